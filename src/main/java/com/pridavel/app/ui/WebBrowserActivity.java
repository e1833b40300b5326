/*
 * Loads the "url" extra in a WebView with JavaScript enabled and shows the "title" extra in the
 * top bar. Back first steps through the WebView's own history and closes the activity only when
 * there is nothing left to go back to.
 */
package com.pridavel.app.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridavel.app.R;
import com.pridavel.app.view.TopbarView;

/**
 * 网页：标题取 "title"，地址取 "url"
 */
public class WebBrowserActivity extends BaseActivity {

    private TopbarView mTopbarView;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        mTopbarView = (TopbarView) findViewById(R.id.topbar);
        mWebView = (WebView) findViewById(R.id.webview);
        mTopbarView.setCenterText(getIntent().getStringExtra("title"));
        mTopbarView.setLeftView(true, true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
