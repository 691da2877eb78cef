package com.weltedor.smweb;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Unlike the download clients, it keeps every tapped link in the same web view and never opens an
 * external app. Load errors are ignored.
 */
final class PrivacyPolicyWebViewClient extends WebViewClient{
	/** Owner */
	final PrivacyPolicyWebView webView;
	
	/** Constructor */
	PrivacyPolicyWebViewClient(PrivacyPolicyWebView webView){
		super();
		this.webView = webView;
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public final void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// True is returned because the URL was already loaded explicitly on the line above.
		return true;
	}
}
