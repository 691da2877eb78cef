package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class Option3ToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	Option3ToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles bottomRowDone and shows it on holdCenterButton. Taps are ignored unless the
		// reels are locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.bottomRowDone = !gameView.reelPanel.bottomRowDone;
			gameView.holdCenterButton.setSelectedState(gameView.reelPanel.bottomRowDone);
		}
	}
}
