/*
 * Handles a tap on the bet-5 control, and taps during a spin are ignored. Otherwise it plays touch
 * feedback, sets the bet level to 5 and saves it, then leaves bet5Button as the only selected bet
 * button.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class Bet5Listener implements OnClickListener {
	
	final GameScreen gameView;	
		
	Bet5Listener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (!gameView.reelPanel.spinning) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			if (gameView.vibrationEnabled) {
				gameView.vibrator.vibrate(50);
			}
			gameView.reelPanel.setBetLevel(5);
			gameView.saveBetMoney();
			gameView.bet1Button.setSelectedState(false);
			gameView.bet2Button.setSelectedState(false);
			gameView.bet3Button.setSelectedState(false);
			gameView.bet5Button.setSelectedState(true);
		}
	}
}
