/*
 * Starts a spin on tap, after a 50 ms vibration when vibration is enabled. This listener makes no
 * state check of its own before calling spin.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class SpinListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	SpinListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.vibrationEnabled) {
			gameView.vibrator.vibrate(50);
		}
		gameView.reelPanel.spin();
	}
}
