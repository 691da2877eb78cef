/*
 * Closes the menu popup on tap and clears menuOpen, so the open guard on the menu button lets the
 * menu be shown again.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ClosePopupListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ClosePopupListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		gameView.menuOpen = false;
		gameView.menuPopup.dismiss();
	}
}
