/*
 * Reveals the drawn card in the chance round. It plays a tick, makes chanceText visible, and 100
 * ms later hands scoring to resultHandler.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class RevealHandler extends Handler {
	final GameScreen gameView;	
		
	public RevealHandler(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Drops any further queued message 0, so one reveal runs per pick.
		removeMessages(0);
		//play sound
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.tick);
		}
		//make result visible
		gameView.chanceText.setVisibility(View.VISIBLE);
		//activate slide out transition
		gameView.resultHandler.sendEmptyMessageDelayed(0, 100);
	}
}
