package com.hzy.tvmao.view.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hzy.tvmao.TmApp;
import com.seldeno.app.R;

/**
 * Shows page-load progress as a percentage in the WebViewActivity title.
 */
class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity webActivity;

    WebViewChromeClient(WebViewActivity activity) {
        webActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the handler also gets message 1 and the title shows the web view label
        // instead of the percentage.
        if (newProgress == 100) {
            this.webActivity.mHandler.sendEmptyMessage(1);
            this.webActivity.setTitle(TmApp.getInstance().getResources().getString(R.string.text_webview));
        } else {
            this.webActivity.setTitle(newProgress + "%");
        }
        super.onProgressChanged(view, newProgress);
    }
}
