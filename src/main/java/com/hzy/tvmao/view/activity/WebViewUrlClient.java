/*
 * Sends every URL the web view would load through the activity's loadPage, and returning true
 * stops the WebView from loading it itself.
 */
package com.hzy.tvmao.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadPage(view, url);
		return true;
	}
}
