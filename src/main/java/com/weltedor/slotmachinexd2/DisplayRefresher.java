/*
 * Redraws the game's overlay views from SlotView state on the handler's thread. Callers use
 * scheduleRefresh, which posts a what-0 message 1 ms later; handleMessage drops any other pending
 * what-0 messages and then rebuilds every view in one pass. Each pass paints three rows of nine
 * cells from held1, held2 and held3, and a countdown digit per row from its holdLimit minus
 * holdTimer. It also swaps hold buttons against bonus layers by the locked flag and pushes bet,
 * winnings, credits and auto-play state into their displays. handleMessage only reads SlotView
 * fields and writes to views.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class DisplayRefresher extends Handler
{
	final SlotView game;
	
	/**
	 * Raised by each scheduleRefresh call.
	 */
	public boolean refreshPending = false;

	public DisplayRefresher(SlotView gameInstance) {
		this.game = gameInstance;
	}

	/**
	 * Can be called many times in a row: a burst of calls made before the first message is handled
	 * ends in a single redraw, because handleMessage removes the others.
	 */
	public final void scheduleRefresh()
	{
		refreshPending = true;
		this.sendEmptyMessageDelayed(0, 1);
	}


	public final void handleMessage(Message m)
	{
		// Removing the remaining what-0 messages here merges several scheduled refreshes into this
		// one pass; without it every call would repaint all views again.
		this.removeMessages(0);

		// Cell i of the first row shows the seven image when held1[i] is true and no background
		// (resource 0) otherwise. Indices 0 to 8 map to bonusSeven1 to bonusSeven9, so held1 needs
		// at least nine entries.
		if (game.held1[0]) game.activity.bonusSeven1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven1.setBackgroundResource(0);
		if (game.held1[1]) game.activity.bonusSeven2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven2.setBackgroundResource(0);
		if (game.held1[2]) game.activity.bonusSeven3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven3.setBackgroundResource(0);
		if (game.held1[3]) game.activity.bonusSeven4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven4.setBackgroundResource(0);
		if (game.held1[4]) game.activity.bonusSeven5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven5.setBackgroundResource(0);
		if (game.held1[5]) game.activity.bonusSeven6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven6.setBackgroundResource(0);
		if (game.held1[6]) game.activity.bonusSeven7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven7.setBackgroundResource(0);
		if (game.held1[7]) game.activity.bonusSeven8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven8.setBackgroundResource(0);
		if (game.held1[8]) game.activity.bonusSeven9.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusSeven9.setBackgroundResource(0);

		// Remaining count for the first row: holdLimit1 12 and holdTimer1 5 give 7, which selects
		// sm_count7. Values of 10 or more clear the icon. A negative value matches none of the
		// digit checks, so the icon keeps what it showed before.
		int holdTicks1 = (game.holdLimit1 - game.holdTimer1);
		if (holdTicks1 < 10)
		{
		   if (holdTicks1 == 9) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks1 == 8) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks1 == 7) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks1 == 6) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks1 == 5) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks1 == 4) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks1 == 3) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks1 == 2) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks1 == 1) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks1 == 0) game.activity.bonusSevenIcon.setBackgroundResource(R.drawable.sm_count0) ;
		}
		else game.activity.bonusSevenIcon.setBackgroundResource(0);			

		// The second row repeats the first row's pattern with held2 and the bonusKey views, also
		// drawn with the seven image.
		if (game.held2[0]) game.activity.bonusKey1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey1.setBackgroundResource(0);
		if (game.held2[1]) game.activity.bonusKey2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey2.setBackgroundResource(0);
		if (game.held2[2]) game.activity.bonusKey3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey3.setBackgroundResource(0);
		if (game.held2[3]) game.activity.bonusKey4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey4.setBackgroundResource(0);
		if (game.held2[4]) game.activity.bonusKey5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey5.setBackgroundResource(0);
		if (game.held2[5]) game.activity.bonusKey6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey6.setBackgroundResource(0);
		if (game.held2[6]) game.activity.bonusKey7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey7.setBackgroundResource(0);
		if (game.held2[7]) game.activity.bonusKey8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey8.setBackgroundResource(0);
		if (game.held2[8]) game.activity.bonusKey9.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusKey9.setBackgroundResource(0);

		// Same countdown rule as the first row, using holdLimit2 and holdTimer2 for bonusKeyIcon.
		int holdTicks2 = (game.holdLimit2 - game.holdTimer2);
		if (holdTicks2 < 10)
		{
		   if (holdTicks2 == 9) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks2 == 8) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks2 == 7) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks2 == 6) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks2 == 5) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks2 == 4) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks2 == 3) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks2 == 2) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks2 == 1) game.activity.bonusKeyIcon.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks2 == 0) game.activity.bonusKeyIcon.setBackgroundResource (R.drawable.sm_count0) ;
		}
		else game.activity.bonusKeyIcon.setBackgroundResource(0);			

		// The third row lets held3 drive bonusBell1 to bonusBell9 with the same image.
		if (game.held3[0]) game.activity.bonusBell1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell1.setBackgroundResource(0);
		if (game.held3[1]) game.activity.bonusBell2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell2.setBackgroundResource(0);
		if (game.held3[2]) game.activity.bonusBell3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell3.setBackgroundResource(0);
		if (game.held3[3]) game.activity.bonusBell4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell4.setBackgroundResource(0);
		if (game.held3[4]) game.activity.bonusBell5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell5.setBackgroundResource(0);
		if (game.held3[5]) game.activity.bonusBell6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell6.setBackgroundResource(0);
		if (game.held3[6]) game.activity.bonusBell7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell7.setBackgroundResource(0);
		if (game.held3[7]) game.activity.bonusBell8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell8.setBackgroundResource(0);
		if (game.held3[8]) game.activity.bonusBell9.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.bonusBell9.setBackgroundResource(0);

		// Same countdown rule again, using holdLimit3 and holdTimer3 for bonusBellIcon.
		int holdTicks3 = (game.holdLimit3 - game.holdTimer3);
		if (holdTicks3 < 10)
		{
		   if (holdTicks3 == 9) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks3 == 8) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks3 == 7) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks3 == 6) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks3 == 5) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks3 == 4) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks3 == 3) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks3 == 2) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks3 == 1) game.activity.bonusBellIcon.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks3 == 0) game.activity.bonusBellIcon.setBackgroundResource (R.drawable.sm_count0) ;
		}
		else game.activity.bonusBellIcon.setBackgroundResource(0);			

		// When holdSuppressed is true the visibility of hold buttons and bonus layers is left as
		// it is. A refresh then does not undo a state set elsewhere, such as SymbolHider hiding
		// all six.
		if(game.activity.holdSuppressed == false)
		{
			// Locked shows the hold buttons and hides the bonus layers.
			// Unlocked does the reverse, so only one of the two sets is visible.
			if (game.locked)
			{

				game.activity.bonusSevenLayer.setVisibility(View.INVISIBLE);
				game.activity.bonusKeyLayer.setVisibility(View.INVISIBLE);
				game.activity.bonusBellLayer.setVisibility(View.INVISIBLE);
				game.activity.holdLeftButton.setVisibility(View.VISIBLE);
				game.activity.holdCenterButton.setVisibility(View.VISIBLE);
				game.activity.holdRightButton.setVisibility(View.VISIBLE);
			}
			else
			{
				game.activity.holdLeftButton.setVisibility(View.INVISIBLE);
				game.activity.holdCenterButton.setVisibility(View.INVISIBLE);
				game.activity.holdRightButton.setVisibility(View.INVISIBLE);
				game.activity.bonusSevenLayer.setVisibility(View.VISIBLE);
				game.activity.bonusKeyLayer.setVisibility(View.VISIBLE);
				game.activity.bonusBellLayer.setVisibility(View.VISIBLE);
			}
		}

		// The auto button's selection mirrors autoPlay on every pass, so it follows the flag
		// whatever changed it.
		game.activity.autoButton.setSelectedState(game.activity.autoPlay);

		// The numeric displays are updated last. CreditTicker changes winnings and credits and
		// then schedules a refresh, so each transfer step shows up here.
		game.activity.betDisplay.setValue(game.bet);

		game.activity.winDisplay.setValue(game.winnings);
		game.activity.creditDisplay.setValue(game.credits);

	}
}
