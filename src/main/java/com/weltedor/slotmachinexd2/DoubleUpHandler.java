/*
 * Runs one doubling step of the chance game. It advances chanceCount, shows the matching face,
 * plays a coin sound and doubles the winnings. Then, 500 ms later, it either closes the chance
 * screen or hands over to chanceHandler for another round.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class DoubleUpHandler extends Handler {
	
	final GameScreen activity;
	
	public DoubleUpHandler(GameScreen activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		removeMessages(0);
		
		activity.chanceCount ++;
		// Counts 1-5 show faces 0-4; any other count, including 6 and above, shows face 5.
		if (activity.chanceCount == 1) {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face0);
		} else if (activity.chanceCount == 2) {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face1);
		} else if (activity.chanceCount == 3) {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face2);
		} else if (activity.chanceCount == 4) {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face3);
		} else if (activity.chanceCount == 5) {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face4);
		} else {
			activity.chanceFace.setBackgroundResource(R.drawable.sm_face5);
		}
		activity.chanceText.setVisibility(View.INVISIBLE);
		activity.chanceFace.setVisibility(View.VISIBLE);
		if (activity.reelPanel.winnings > 0) {
			if (activity.soundEnabled) {
				SoundManager.play(SoundManager.coin);
			}
		}
		activity.reelPanel.winnings = activity.reelPanel.winnings * 2;
		activity.winDisplay.setValue(activity.reelPanel.winnings);
		
		// Past 100000 the chance screen closes instead of offering another round; e.g. 64000
		// doubles to 128000 and ends it.
		if (activity.reelPanel.winnings > 100000) {
			activity.hideChanceHandler.sendEmptyMessageDelayed(0, 500);
		} else {
		    activity.chanceHandler.sendEmptyMessageDelayed(0, 500);
		}
		
	}

}
