/*
 * Handles a tap on the bet-10 control. While the reels are not spinning it plays touch feedback,
 * sets the bet level to 10 and saves it through the screen. It then clears the selected state of
 * all four bet buttons shown here.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class Bet10Listener implements OnClickListener {
	
	final GameScreen gameView;	
		
	Bet10Listener(GameScreen inGameView) {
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
			gameView.reelPanel.setBetLevel(10);
			gameView.saveBetMoney();
			gameView.bet1Button.setSelectedState(false);
			gameView.bet2Button.setSelectedState(false);
			gameView.bet3Button.setSelectedState(false);
			gameView.bet5Button.setSelectedState(false);
		}
	}
}
