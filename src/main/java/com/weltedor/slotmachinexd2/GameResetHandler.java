package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

final class GameResetHandler extends Handler {
	
	final SlotView game;
	
	GameResetHandler(SlotView game) {
		this.game = game;
	}
	
	/**
	 * Clears the flag and any pending chance-screen message before showing the chance screen.
	 * payout() sends this 500 ms after a bonus line.
	 */
	public final void handleMessage(Message msg) {
		removeMessages(0);
		game.activity.autoPlay = false;
		game.activity.chanceScreenHandler.removeMessages(0);
		game.activity.showChanceScreen();
	}

}
