/*
 * Web view that loads a fixed privacy policy page and keeps link taps inside itself through
 * PrivacyPolicyWebViewClient. Back finishes the hosting activity, so the context must be a
 * WebNoticeActivity or the cast throws.
 */
package com.weltedor.smweb;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

public final class PrivacyPolicyWebView extends WebView{ 

	WebNoticeActivity activity;

	public PrivacyPolicyWebView(Context context){
		super(context);  
		activity = (WebNoticeActivity) context;

		getSettings().setJavaScriptEnabled(false);
		loadUrl("http://www.appstudio.example/privacy_policy.htm");
		setWebViewClient(new PrivacyPolicyWebViewClient(this));
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	 activity.finish();  
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	   
 }
