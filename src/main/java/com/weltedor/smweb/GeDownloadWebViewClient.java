/*
 * Sends each URL the page navigates to to an external ACTION_VIEW activity. If starting one
 * throws, the URL is loaded in this WebView instead.
 */
package com.weltedor.smweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GeDownloadWebViewClient extends WebViewClient{
	/** Owner */
	final GeDownloadWebView webView;
	
	/** Constructor */
	GeDownloadWebViewClient(GeDownloadWebView webView){
		super();
		this.webView = webView;
	}
	
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	public final void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			webView.activity.startActivity(intent);
		} catch (Exception e) {
			view.loadUrl(url);
		}
		// Returning true stops the WebView from loading the URL on its own. The catch branch is
		// the only in-view load.
		return true;
	}
}
