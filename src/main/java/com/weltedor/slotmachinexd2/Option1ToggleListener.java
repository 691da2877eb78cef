package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class Option1ToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	Option1ToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles topRowDone and shows it on holdLeftButton. Taps are ignored unless the reels are
		// locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.topRowDone = !gameView.reelPanel.topRowDone;
			gameView.holdLeftButton.setSelectedState(gameView.reelPanel.topRowDone);
		}
	}
}
