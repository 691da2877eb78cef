package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class HoldCenterListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	HoldCenterListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles centerHeld, then shows it on holdCenterButton. Taps are ignored unless the reels
		// are locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.centerHeld = !gameView.reelPanel.centerHeld;
			gameView.holdCenterButton.setSelectedState(gameView.reelPanel.centerHeld);
		}
	}
}
