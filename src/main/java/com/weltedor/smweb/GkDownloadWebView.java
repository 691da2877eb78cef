/*
 * Web view that loads a fixed download page and lets GkDownloadWebViewClient handle link taps.
 * Back finishes the hosting activity, so the context must be a WebG_KActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class GkDownloadWebView extends WebView{ 

	WebG_KActivity activity;

	public GkDownloadWebView(Context context){
		super(context);  
		activity = (WebG_KActivity) context;

		getSettings().setJavaScriptEnabled(false);
		loadUrl("http://www.appstudio.example/apps/gk_download.htm");
		setWebViewClient(new GkDownloadWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
