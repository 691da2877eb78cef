/*
 * Web view that loads a fixed download page and lets GeDownloadWebViewClient handle link taps.
 * Back finishes the hosting activity, so the context must be a WebG_EActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class GeDownloadWebView extends WebView{ 

	WebG_EActivity activity;

	public GeDownloadWebView(Context context){
		super(context);  
		activity = (WebG_EActivity) context;

		getSettings().setJavaScriptEnabled(false);
		loadUrl("http://www.appstudio.example/apps/ge_download.htm");
		setWebViewClient(new GeDownloadWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
