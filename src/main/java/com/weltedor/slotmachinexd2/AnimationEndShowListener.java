package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Runs when the chance layer's animation ends. It restores the main controls, removes the chance
 * layer, shows the bonus layer again and clears bonusActive.
 */
final class AnimationEndShowListener implements AnimationListener {
	
	final GameScreen gameView;	
	
	AnimationEndShowListener(GameScreen inGameView) {
		gameView = inGameView;
	}

	public final void onAnimationEnd(Animation animation) {
		//restore control buttons
		gameView.reelPanel.setVisibility(View.VISIBLE);
		gameView.menuButton.setVisibility(View.VISIBLE);
		gameView.autoButton.setVisibility(View.VISIBLE);
		gameView.coinOutButton.setVisibility(View.VISIBLE);
		gameView.spinButton.setVisibility(View.VISIBLE);
		gameView.bet1Button.setVisibility(View.VISIBLE);
		gameView.bet2Button.setVisibility(View.VISIBLE);
		gameView.bet3Button.setVisibility(View.VISIBLE);
		gameView.bet5Button.setVisibility(View.VISIBLE);
		// The three hold buttons end hidden, while every other control is made visible.
		gameView.holdLeftButton.setVisibility(View.INVISIBLE);
		gameView.holdRightButton.setVisibility(View.INVISIBLE);
		gameView.holdCenterButton.setVisibility(View.INVISIBLE);
		//remove the chance layer from the screen
		gameView.gameLayer.removeView(gameView.chanceLayer);
		//put back bonus layer 
		gameView.bonusSevenLayer.setVisibility(View.VISIBLE);
		//reset bonus flag
		gameView.reelPanel.bonusActive = false;
	}

	//The resources of this method are empty because there is nothing to do with such an event
	public final void onAnimationStart(Animation animation) {
	}
	
	//The resources of this method are empty because there is nothing to do with such an event
	public final void onAnimationRepeat(Animation animation) {
	}
}
