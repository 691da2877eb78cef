/*
 * Web view that picks the standard or HD download page from the display's shorter side and lets
 * GoogleDownloadWebViewClient handle link taps. Back finishes the hosting activity, so the context
 * must be a WebGActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;

public final class GoogleDownloadWebView extends WebView{ 

	WebGActivity activity;

	public GoogleDownloadWebView(Context context){
		super(context);  
		activity = (WebGActivity) context;

		getSettings().setJavaScriptEnabled(false);
		WindowManager w = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		int val = height;
		// val becomes the shorter side, so orientation does not matter: a 720x1280 display gives
		// 720, which is over 560 and selects the HD page, while 480x800 gives the standard page.
		if(height > width) val = width;
		
		if(val > 560)
			loadUrl("http://www.appstudio.example/apps/google_downloadhd.htm");
		else
			loadUrl("http://www.appstudio.example/apps/google_download.htm");
		setWebViewClient(new GoogleDownloadWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
