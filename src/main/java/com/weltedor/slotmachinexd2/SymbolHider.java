package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the three hold buttons and the three bonus layers (visibility 4 is View.INVISIBLE), then
 * sets renderEnabled.
 */
public final class SymbolHider extends Handler
{

	final SlotView game;
	
	public SymbolHider(SlotView gameInstance) {
		this.game = gameInstance;
	}
    public final void handleMessage(Message m)
    {

    	// Collapses repeated queued messages into one pass.
    	this.removeMessages(0);
    	game.activity.holdLeftButton.setVisibility (4);
    	game.activity.holdRightButton.setVisibility(4);
    	game.activity.holdCenterButton.setVisibility(4);

    	game.activity.bonusSevenLayer.setVisibility(4);
    	game.activity.bonusKeyLayer.setVisibility(4);
    	game.activity.bonusBellLayer.setVisibility(4);

    	game.renderEnabled = true;


    }
}
