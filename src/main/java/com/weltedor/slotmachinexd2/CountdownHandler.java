/*
 * Ticks a once-per-second countdown on the game screen and spins the reels when it reaches zero.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

public final class CountdownHandler extends Handler {
	
	final GameScreen activity;
	
	public CountdownHandler(GameScreen activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		removeMessages(0);
		// Nothing is reposted while bonusActive, so the countdown stays stopped until something
		// sends a new message.
		if (!activity.reelPanel.bonusActive) {
			activity.countdown --;
			if (activity.countdown <= 0) {
				// The reset to 2 happens before spin(), and no message is sent on this path.
				activity.countdown = 2;
				activity.reelPanel.spin();
			} else {
				sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

}
