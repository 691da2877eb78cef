package com.weltedor.slotmachinexd2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

public class Splash extends Activity {
	
	/**
	 * Sets up a portrait, title-less, full-screen window. requestWindowFeature has to run before
	 * setContentView, or the platform throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
		this.setContentView(new SplashView(this));
	}

	/**
     * Hides the system bars 
     */
    private void hideSystemUi() {
    	getWindow().getDecorView().setSystemUiVisibility(
    	        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    	        // Set the content to appear under the system bars so that the
    	        // content doesn't resize when the system bars hide and show.
    	        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    	        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    	        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    	        // Hide navigation bar
    	        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    	        // Finally, hide status
    	        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus comes back after dialogs or after the bars are swiped in, so the immersive flags
        // are applied again to hide the bars.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
        	hideSystemUi();
        }
    }
}
