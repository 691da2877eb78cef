/*
 * Handler that, on any message, drops further pending what-0 messages and removes the koreanBanner
 * background drawable.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

final class BackgroundClearHandler extends Handler {
	
	final GameScreen activity;
	
	BackgroundClearHandler(GameScreen activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		removeMessages(0);
		activity.koreanBanner.setBackgroundResource(0);
	}

}
