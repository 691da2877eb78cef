/*
 * An activity whose whole content is a PrivacyPolicyWebView, created in onCreate.
 */
package com.weltedor.smweb;

import android.app.Activity;
import android.os.Bundle;

public class WebNoticeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new PrivacyPolicyWebView(this));
	}
}
