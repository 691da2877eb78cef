package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class Option2ToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	Option2ToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles middleRowDone and shows it on holdRightButton. Taps are ignored unless the reels
		// are locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.middleRowDone = !gameView.reelPanel.middleRowDone;
			gameView.holdRightButton.setSelectedState(gameView.reelPanel.middleRowDone);
		}
	}
}
