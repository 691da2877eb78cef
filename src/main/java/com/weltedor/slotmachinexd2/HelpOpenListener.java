/*
 * Swaps the menu popup for the help popup on tap. The menu is dismissed and menuOpen cleared, then
 * help is shown at the screen's offsetX/offsetY and refreshed with update.
 */
package com.weltedor.slotmachinexd2;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

final class HelpOpenListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	HelpOpenListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		gameView.menuPopup.dismiss();
		gameView.menuOpen = false;
		gameView.helpPopup.showAtLocation(gameView, Gravity.NO_GRAVITY, gameView.offsetX, gameView.offsetY);
		gameView.helpPopup.update();
	}
}
