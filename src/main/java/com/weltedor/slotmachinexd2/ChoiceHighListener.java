/*
 * Records a HIGH pick for the chance round. It disables the three choice buttons so no second pick
 * can be made, stores CHOICE_HIGH, and queues revealHandler after 10 ms.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ChoiceHighListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ChoiceHighListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.vibrationEnabled) {
			gameView.vibrator.vibrate(100);
		}
		gameView.bonusCloseButton.setActive(false);
		gameView.bonusFruitButton.setActive(false);
		gameView.bonusBarButton.setActive(false);
		gameView.chanceChoice = GameScreen.CHOICE_HIGH;
		gameView.revealHandler.sendEmptyMessageDelayed(0, 10);
	}
}
