/*
 * Second step of the splash chain: adds the loading image on top of the splash layout, then hands
 * off to startHandler after 100 ms.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

final class LoadingHandler extends Handler {
	
	final SplashView view;
	
	LoadingHandler(SplashView view) {
		this.view = view;
	}
	
	public final void handleMessage(Message msg) {
		ImageView loadingImage = new ImageView(view.getContext());
		loadingImage.setBackgroundResource(R.drawable.loading);
		// Design box 456×224 placed at (500, 1450), each value scaled by the splash view's fit
		// factor.
		view.layout.addView(loadingImage, new AbsoluteLayout.LayoutParams((int) (456 * view.scale), (int) (224 * view.scale), (int) (500 * view.scale), (int) (1450 * view.scale)));
		view.startHandler.sendEmptyMessageDelayed(0, 100);
	}

}
