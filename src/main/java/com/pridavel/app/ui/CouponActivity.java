/*
 * Screen that only sets the activity_conpon layout on top of BaseActivity, with no view setup or
 * data loading of its own.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

import com.pridavel.app.R;

public class CouponActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conpon);
    }
}
