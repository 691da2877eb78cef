/*
 * Shows the settings popup on tap at the screen's offsetX/offsetY with no gravity, then calls
 * update so the popup applies its current settings.
 */
package com.weltedor.slotmachinexd2;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

final class ShowPopupListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ShowPopupListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		gameView.settingsPopup.showAtLocation(gameView, Gravity.NO_GRAVITY, gameView.offsetX, gameView.offsetY);
		gameView.settingsPopup.update();
	}
}
