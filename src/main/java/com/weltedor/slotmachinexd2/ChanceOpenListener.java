package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ChanceOpenListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ChanceOpenListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	/**
	 * Works only when idle. It cancels auto play and its pending countdown message, then shows the
	 * chance screen.
	 */
	public final void onClick(View v) {
		if (gameView.reelPanel.idle) {
			gameView.autoPlay = false;
			gameView.autoButton.setSelectedState(gameView.autoPlay);
			gameView.countdownHandler.removeMessages(0);
			if (gameView.vibrationEnabled) {
				gameView.vibrator.vibrate(100);
			}
			gameView.showChanceScreen();
		}
	}
}
