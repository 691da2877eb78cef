/*
 * Moves winnings into credits a step at a time while no bonus is active. Each handled message
 * transfers 100, 10 or 1 depending on the balance, plays the coin sound if sound is enabled, asks
 * redrawHandler for a refresh and posts the next message to game.collectHandler 1 ms later.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

final class CreditTicker extends Handler
{

	final SlotView game;
	
	CreditTicker(SlotView gameInstance) {
		this.game = gameInstance;
	}
	public final void handleMessage(Message m)
	{

		this.removeMessages(0);
	    if (game.bonusActive == false)
	    { 
	        // Largest step first: winnings of 123 take messages moving 100, 10, 10, 1, 1 and 1. At
	        // 0 no further message is posted, so the transfer stops by itself.
	        if (game.winnings > 99)
	        {
	        	game.winnings -= 100;
	        	game.credits += 100;
	        	if(game.activity.soundEnabled) SoundManager.play( SoundManager.coinOut);
	        	game.redrawHandler.scheduleRefresh();
	        	game.collectHandler.sendEmptyMessageDelayed(0, 1);
	        }
	        else if (game.winnings > 9)
	        {
	        	game.winnings -= 10;
	        	game.credits += 10;
	            if(game.activity.soundEnabled) SoundManager.play( SoundManager.coinOut);
	            game.redrawHandler.scheduleRefresh();
	            game.collectHandler.sendEmptyMessageDelayed(0, 1);
	        }
	        else if (game.winnings > 0)
	        {
	        	game.winnings--;
	        	game.credits++;
	            if(game.activity.soundEnabled) SoundManager.play( SoundManager.coinOut);
	            game.redrawHandler.scheduleRefresh();
	            game.collectHandler.sendEmptyMessageDelayed(0, 1);
	        } 
	     }
	}
}
