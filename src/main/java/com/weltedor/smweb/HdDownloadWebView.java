/*
 * Web view that loads a fixed HD download page and lets HdDownloadWebViewClient handle link taps.
 * Back finishes the hosting activity, so the context must be a WebSActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class HdDownloadWebView extends WebView{ 

	WebSActivity activity;

	public HdDownloadWebView(Context context){
		super(context);  
		activity = (WebSActivity) context;

		getSettings().setJavaScriptEnabled(false);
		loadUrl("http://www.appstudio.example/apps/downloadhd.htm");
		setWebViewClient(new HdDownloadWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
