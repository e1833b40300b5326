/*
 * Screen for entering the payment password. Its next button only opens PayManageActivity; nothing
 * on this screen reads or sends a password.
 */
package com.pridavel.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

public class InputPayPwdActivity extends BaseActivity {
    private TopbarView mTopbarView;
    private Button mNextButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        initView();
        setUpView();
    }

    private void initView() {
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mNextButton = (Button) findViewById(R.id.button_next);

    }
    
    private void setUpView(){
        mTopbarView.setCenterText("输入支付密码");
        mTopbarView.setLeftView(true, true);
        // The listener starts PayManageActivity without extras and leaves this screen on the back
        // stack.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InputPayPwdActivity.this,PayManageActivity.class);
                startActivity(intent);
            }
        });
    }
}
