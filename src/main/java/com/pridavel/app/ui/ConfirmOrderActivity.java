/*
 * Screen that shows a toolbar titled "确认订单" with its left view enabled, plus a next button whose
 * click is passed to confirmOrder. onCreate must set the content view before initView, so the
 * findViewById lookups find the topbar and button. initView must also run before setUpView, which
 * uses the fields it fills.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

public class ConfirmOrderActivity extends BaseActivity {

    private TopbarView mTopbarView;

    private Button mNextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        setUpView();
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mNextButton = (Button) findViewById(R.id.button_next);
    }

    private void setUpView() {
        mTopbarView.setCenterText("确认订单");
        mTopbarView.setLeftView(true, true);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmOrder();
            }
        });
    }

    protected void confirmOrder() {

    }

}
