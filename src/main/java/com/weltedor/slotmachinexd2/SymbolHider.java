/*
 * Runs on the handler's thread when a what-0 message arrives. It first clears other pending what-0
 * messages, so several sends produce one pass. Unlike DisplayRefresher, it hides both sets of
 * controls at once.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the three hold buttons and the three bonus layers, then sets renderEnabled.
 */
public final class SymbolHider extends Handler
{

	final SlotView game;
	
	public SymbolHider(SlotView gameInstance) {
		this.game = gameInstance;
	}
    public final void handleMessage(Message m)
    {

    	this.removeMessages(0);
    	game.activity.holdLeftButton.setVisibility(View.INVISIBLE);
    	game.activity.holdCenterButton.setVisibility(View.INVISIBLE);
    	game.activity.holdRightButton.setVisibility(View.INVISIBLE);

    	game.activity.bonusSevenLayer.setVisibility(View.INVISIBLE);
    	game.activity.bonusKeyLayer.setVisibility(View.INVISIBLE);
    	game.activity.bonusBellLayer.setVisibility(View.INVISIBLE);

    	game.renderEnabled = true;


    }
}
