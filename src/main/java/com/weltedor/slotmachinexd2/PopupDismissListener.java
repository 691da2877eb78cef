/*
 * Dismisses the settings popup on tap, playing the touch sound first when sound is enabled. It
 * changes no other state.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class PopupDismissListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	PopupDismissListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		gameView.settingsPopup.dismiss();
	}
}
