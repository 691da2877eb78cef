/*
 * Web view that shows an event page picked by the device language, Korean or otherwise, and lets
 * EventWebViewClient handle link taps. Pressing Back finishes the hosting activity, so the context
 * passed in must be a WebEActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.Locale;

public final class EventWebView extends WebView{ 

	WebEActivity activity;

	public EventWebView(Context context){
		super(context);  
		activity = (WebEActivity) context;

		getSettings().setJavaScriptEnabled(false);
		
		if (Locale.getDefault().getLanguage().equals("ko")) {
			loadUrl("http://www.appstudio.example/apps/event_kor.htm");
		}else{
			loadUrl("http://www.appstudio.example/apps/event_eng.htm");
		}
		
		setWebViewClient(new EventWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // The finish request is made, and the key event is still passed on to WebView's default
	     // handling.
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
