/*
 * When the splash title animation ends, asks loadingHandler for a message 100 ms later; start and
 * repeat events are ignored.
 */
package com.weltedor.slotmachinexd2;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	
	final SplashView view;
	
	SplashAnimationListener(SplashView view) {
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		view.loadingHandler.sendEmptyMessageDelayed(0, 100);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

}
