package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class HoldLeftListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	HoldLeftListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles leftHeld and shows it on holdLeftButton. Taps are ignored unless the reels are
		// locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.leftHeld = !gameView.reelPanel.leftHeld;
			gameView.holdLeftButton.setSelectedState(gameView.reelPanel.leftHeld);
		}
	}
}
