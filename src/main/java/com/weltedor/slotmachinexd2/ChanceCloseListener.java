/*
 * Closes the chance screen on tap by handing off entirely to hideChanceScreen, with no idle check
 * or feedback of its own.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;
import android.view.View.OnClickListener;

final class ChanceCloseListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	ChanceCloseListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		gameView.hideChanceScreen();
	}
}
