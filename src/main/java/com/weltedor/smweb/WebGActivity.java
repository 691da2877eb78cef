/*
 * An activity whose whole content is a GoogleDownloadWebView, created in onCreate.
 */
package com.weltedor.smweb;

import android.app.Activity;
import android.os.Bundle;

public class WebGActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new GoogleDownloadWebView(this));
	}
}
