/*
 * Shows the merchant-entry screen. Its button opens BusinessApllyMessageActivity, and the
 * agreement text gets a green, non-underlined clickable link appended that opens
 * UserFarmAgreementActivity.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavel.app.R;

public class BusinessEnterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView order_tobar_back;
    private TextView order_tobar_enter;
    private ImageView order_tobar_right;
    private LinearLayout order_layout_topbar_left;
    private Button business_enter_button;
    private TextView hezuo_xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_enter);
        initView();
        initListener();
    }

    private void initListener() {
        business_enter_button.setOnClickListener(this);
        hezuo_xieyi.setOnClickListener(this);
        order_layout_topbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        order_tobar_back = (ImageView) findViewById(R.id.imageview_topbar_left_backImage);
        order_tobar_back.setVisibility(View.VISIBLE);
        order_tobar_back.setImageResource(R.mipmap.return_key);
        order_tobar_enter = (TextView) findViewById(R.id.toolbar_topname);
        order_tobar_enter.setText("商家入驻");
        order_tobar_right = (ImageView) findViewById(R.id.imageview_message);
        order_tobar_right.setVisibility(View.GONE);
        order_layout_topbar_left = (LinearLayout) findViewById(R.id.layout_topbar_left);
        order_layout_topbar_left.setVisibility(View.VISIBLE);
        business_enter_button = (Button) findViewById(R.id.business_enter_button);
        hezuo_xieyi = (TextView) findViewById(R.id.hezuo_xieyi);
        // The link is appended after the text the layout already put in the view, so that text
        // comes first and the agreement title last. The span covers the whole title, from 0 to its
        // length.
        String string = hezuo_xieyi.getText().toString().trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        String substring = "《农场战略合作协议》";
        SpannableString span = new SpannableString(substring);
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text and drops the default underline; calling super first keeps
                // the rest of the standard link styling.
                ds.setColor(getResources().getColor(R.color.color_49b152));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), UserFarmAgreementActivity.class);
                startActivity(intent);
            }
        }, 0, substring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from flashing a colored background.
        hezuo_xieyi.setHighlightColor(Color.TRANSPARENT);
        hezuo_xieyi.append(span);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the link
        // would not respond.
        hezuo_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Only business_enter_button has a case, so any other view registered with this listener,
        // such as hezuo_xieyi, falls through with no action here.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.business_enter_button:
                intent.setClass(this, BusinessApllyMessageActivity.class);
                startActivity(intent);
                break;
        }
    }
}
