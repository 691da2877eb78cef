package com.weltedor.slotmachinexd2;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ChanceSlideInListener implements AnimationListener {
	
	final GameScreen gameView;	
		
	ChanceSlideInListener(GameScreen inGameView) {
		gameView = inGameView;
	}

	/**
	 * When the animation ends, the next chance step is queued on chanceHandler 10 ms later instead
	 * of running inside the callback.
	 */
	public final void onAnimationEnd(Animation animation) {
		gameView.chanceHandler.sendEmptyMessageDelayed(0, 10);
	}
	
	//The resources of this method are empty because there is nothing to do with such an event
	public final void onAnimationStart(Animation animation) {
	}
	
	//The resources of this method are empty because there is nothing to do with such an event
	public final void onAnimationRepeat(Animation animation) {
	}
}
