package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class HoldRightListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	HoldRightListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// Toggles rightHeld and shows it on holdRightButton. Taps are ignored unless the
		// reels are locked.
		if (gameView.reelPanel.locked) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			gameView.reelPanel.rightHeld = !gameView.reelPanel.rightHeld;
			gameView.holdRightButton.setSelectedState(gameView.reelPanel.rightHeld);
		}
	}
}
