/*
 * Ends the chance game with a loss. It shows face 6, resets chanceCount, zeroes the winnings on
 * screen and closes the chance screen 500 ms later.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class ResetFaceHandler extends Handler {
	
	final GameScreen activity;
	
	public ResetFaceHandler(GameScreen activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		removeMessages(0);
		activity.chanceFace.setBackgroundResource(R.drawable.sm_face6);
		activity.chanceCount = 0;
		activity.chanceText.setVisibility(View.INVISIBLE);
		activity.chanceFace.setVisibility(View.VISIBLE);
		// The coin-out sound plays only when there were winnings to lose.
		if (activity.reelPanel.winnings > 0) {
			if (activity.soundEnabled) {
				SoundManager.play(SoundManager.coinOut);
			}
		}
		activity.reelPanel.winnings = 0;
		activity.winDisplay.setValue(activity.reelPanel.winnings);
		activity.hideChanceHandler.sendEmptyMessageDelayed(0, 500);
	}

}
