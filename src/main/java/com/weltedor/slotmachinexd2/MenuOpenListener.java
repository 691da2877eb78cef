package com.weltedor.slotmachinexd2;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

final class MenuOpenListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	MenuOpenListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// menuOpen stops the menu popup from being shown twice. Opening it ends auto play and
		// removes the pending countdown message.
		if (!gameView.menuOpen) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.touch);
			}
			if (gameView.vibrationEnabled) {
				gameView.vibrator.vibrate(50);
			}
			gameView.autoPlay = false;
			gameView.autoButton.setSelectedState(false);
			gameView.countdownHandler.removeMessages(0);
			gameView.menuOpen = true;
			gameView.menuPopup.showAtLocation(gameView, Gravity.NO_GRAVITY, gameView.offsetX, gameView.offsetY);
			gameView.menuPopup.update();
		}
	}
}
