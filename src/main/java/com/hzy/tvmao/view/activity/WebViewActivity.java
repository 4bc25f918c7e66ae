/*
 * Shows a web page in an activity: onCreate asks for the indeterminate progress window feature
 * before the content is set, onBindViews configures the WebView with JavaScript, default caching
 * and its own client classes, and onLoadData loads the extra's URL. The back key walks back
 * through page history before closing.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldeno.app.R;

/**
 * Hosts a WebView for the page given in the "url" intent extra. onBindViews creates mHandler and
 * webView, so it must run before onLoadData or loadPage gets nulls.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;
    Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //可加载进度条
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Content is set after the feature request, which Android requires to happen before
        // setContentView.
        setContentView(R.layout.activity_webview);
    }
    @Override
    public void onLoadData() {
        Bundle extra = getIntent().getExtras();
        String url = extra.getString("url");

        loadPage(webView, url);
    }
    @Override
    public void onBindViews() {
        mHandler = new WebViewProgressHandler(this);
        webView=(WebView) findViewById(R.id.webView_wv);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);



        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
    }

    @Override
    public void onSetListeners() {

    }

    public void loadPage(WebView mWebView, String url) {
            // Message 0 goes to WebViewProgressHandler before the load starts.
            mHandler.sendEmptyMessage(0);
            mWebView.loadUrl(url);

    }

    @Override
    public boolean handleKeyPress(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
            } else {
                finish();
            }
            // Back is always consumed: it goes back a page or finishes.
            return true;
        }
        return super.handleKeyPress(keyCode, keyEvent);
    }
}
