/*
 * Records a LOW pick for the chance round, mirroring the high choice. The three choice buttons are
 * disabled, CHOICE_LOW is stored, and revealHandler is queued after 10 ms.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ChoiceLowListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ChoiceLowListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.vibrationEnabled) {
			gameView.vibrator.vibrate(100);
		}
		gameView.bonusCloseButton.setActive(false);
		gameView.bonusFruitButton.setActive(false);
		gameView.bonusBarButton.setActive(false);
		gameView.chanceChoice = GameScreen.CHOICE_LOW;
		gameView.revealHandler.sendEmptyMessageDelayed(0, 10);
	}
}
