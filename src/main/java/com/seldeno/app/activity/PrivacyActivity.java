/*
 * Shows the privacy policy in a WebView and picks the page by the device language: Chinese gets
 * the base page and every other language gets a page named after its code.
 */
package com.seldeno.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.seldeno.app.R;

import java.util.Locale;

/**
 * 显示隐私协议
 */
public class PrivacyActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_page);
        setTitle(R.string.privacy_policy);
        webView = (WebView) findViewById(R.id.myWebView);

        // The lowercased language code picks the page; for example "en" loads
        // privacy_policy_en.html and "zh" loads privacy_policy.html.
        String language = Locale.getDefault().getLanguage().toLowerCase();
        Log.d("BaseActivity", "onCreate: " + language);
        if (!"zh".equals(language)) {
            webView.loadUrl("https://www.tv-remote.example/privacy_policy_" + language + ".html");
        } else {
            webView.loadUrl("https://www.tv-remote.example/privacy_policy.html");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }
}
