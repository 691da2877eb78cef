/*
 * Starts collecting winnings on tap by queuing the collectHandler of the reel panel after 1 ms.
 * With zero or negative winnings, only the vibration happens.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class CollectListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	CollectListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.vibrationEnabled) {
			gameView.vibrator.vibrate(50);
		}
		SlotView reelPanel = gameView.reelPanel;
		if (reelPanel.winnings > 0) {
			reelPanel.collectHandler.sendEmptyMessageDelayed(0, 1);
		}
	}
}
