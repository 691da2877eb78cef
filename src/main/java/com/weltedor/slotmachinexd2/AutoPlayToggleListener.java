package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class AutoPlayToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	AutoPlayToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		if (gameView.vibrationEnabled) {
			gameView.vibrator.vibrate(100);
		}
		gameView.autoPlay = !gameView.autoPlay;
		gameView.autoButton.setSelectedState(gameView.autoPlay);
		// Turning auto on spins at once. Turning it off removes the queued countdown message so it
		// does not fire.
		if (gameView.autoPlay) {
			gameView.reelPanel.spin();
		} else {
			gameView.countdownHandler.removeMessages(0);
		}
	}
}
