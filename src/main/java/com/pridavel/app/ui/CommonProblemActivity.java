/*
 * Bare screen that only runs BaseActivity's onCreate and sets no layout of its own.
 */
package com.pridavel.app.ui;

import android.os.Bundle;

public class CommonProblemActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
