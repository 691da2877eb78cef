/*
 * Sets up one round of the high/low chance game when its message arrives. It hides the bonus and
 * hold controls, and charges a 5-credit stake when there are no winnings to gamble. It then draws
 * a hidden card from six faces and enables the three choice buttons.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ChanceRoundHandler extends Handler {
	final GameScreen gameView;	
		
	public ChanceRoundHandler(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Drops any other queued message 0, so several sends in a row run the setup once.
		removeMessages(0);
		gameView.bonusSevenLayer.setVisibility(View.INVISIBLE);
		gameView.holdLeftButton.setVisibility(View.INVISIBLE);
		gameView.holdRightButton.setVisibility(View.INVISIBLE);
		gameView.holdCenterButton.setVisibility(View.INVISIBLE);
		//check if no winnings
		if (gameView.reelPanel.winnings <= 0) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.coin);
			}
			gameView.reelPanel.credits -= 5;
			if (gameView.reelPanel.credits <= 0) {
				gameView.reelPanel.credits = 1000;
			}
			gameView.reelPanel.winnings = 5;
			gameView.winDisplay.setValue(gameView.reelPanel.winnings);
			gameView.creditDisplay.setValue(gameView.reelPanel.credits);
		}
		gameView.chanceFace.setVisibility(View.INVISIBLE);
		gameView.chanceText.setVisibility(View.INVISIBLE);
		// The roll is 0 to 5. ResultHandler later counts 0 to 2 as low and 3 to 5 as high, so each
		// side wins three of the six faces.
		gameView.chanceRoll = gameView.random.nextInt(6);
		//setup for HI/LO game
		switch (gameView.chanceRoll) {
			case 0 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s2);
				break;
			case 1 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s3);
				break;
			case 2 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s4);
				break;
			case 3 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s5);
				break;
			case 4 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s7);
				break;
			case 5 :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s8);
				break;
			// nextInt(6) never leaves 0..5, so this branch only repeats the face of case 0.
			default :
				gameView.chanceText.setBackgroundResource(R.drawable.sm_s2);
				break;
		}
		// The choice buttons are enabled only now, and each choice listener disables them again on
		// tap, so one pick is made per round.
		gameView.bonusCloseButton.setActive(true);
		gameView.bonusFruitButton.setActive(true);
		gameView.bonusBarButton.setActive(true);
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.beep);
		}
	}
}
