/*
 * Privacy policy screen that, in onCreate, sets its layout and title and loads a fixed policy page
 * into a WebView. The BaseActivity hooks are left empty, so all setup happens in onCreate.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.seldeno.app.R;

public class PrivacyActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onLoadData() {
    }

    @Override
    public void onBindViews() {
    }

    @Override
    public void onSetListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy);
        setTitle(R.string.title_privacy);
        webView = (WebView) findViewById(R.id.wv);
        webView.loadUrl("https://www.appvendor.example/privacy_policy.html");

    }
}
