/*
 * Drops further pending what-0 messages, then asks the game screen to close the chance screen;
 * DoubleUpHandler and ResetFaceHandler schedule it.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

public final class HideChanceHandler extends Handler {
	
	final GameScreen activity;
	
	public HideChanceHandler(GameScreen activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		removeMessages(0);
		activity.hideChanceScreen();
	}

}
