/*
 * Asks the hosting activity to show its exit confirmation dialog on tap, after the touch sound
 * when sound is on.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ExitDialogListener implements OnClickListener {
	
	final GameScreen gameView;	
	
	ExitDialogListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		gameView.activity.showExitDialog();
	}
}
