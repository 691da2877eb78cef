package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

final class ChanceScreenHandler extends Handler {
	
	final SlotView game;
	
	ChanceScreenHandler(SlotView game) {
		this.game = game;
	}
	
	/**
	 * Clears the flag and any pending countdown message before showing the chance screen.
	 * payout() sends this 500 ms after a bonus line.
	 */
	public final void handleMessage(Message msg) {
		removeMessages(0);
		game.activity.autoPlay = false;
		game.activity.countdownHandler.removeMessages(0);
		game.activity.showChanceScreen();
	}

}
