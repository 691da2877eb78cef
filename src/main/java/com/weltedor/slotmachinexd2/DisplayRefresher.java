package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

/**
 * Copies game state onto the activity's views: held cells, hold countdown digits, hold/bonus
 * visibility, auto state and the bet, winnings and credits counters.
 */
public final class DisplayRefresher extends Handler
{
	final SlotView game;
	
	public boolean refreshPending = false;

	public DisplayRefresher(SlotView gameInstance) {
		this.game = gameInstance;
	}

	/**
	 * Many calls within a millisecond cost one redraw, because handleMessage clears the remaining
	 * queued messages.
	 */
	public final void scheduleRefresh()
	{
		refreshPending = true;
		this.sendEmptyMessageDelayed(0, 1);
	}


	public final void handleMessage(Message m)
	{
		// Posts from scheduleRefresh that are still queued are dropped here, so each burst redraws
		// once.
		this.removeMessages(0);

		// Each of the nine cells shows the seven image while held. Resource 0 clears the
		// background, so a released cell goes blank.
		if (game.held1[0]) game.activity.hold1Cell0.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell0.setBackgroundResource(0);
		if (game.held1[1]) game.activity.hold1Cell1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell1.setBackgroundResource(0);
		if (game.held1[2]) game.activity.hold1Cell2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell2.setBackgroundResource(0);
		if (game.held1[3]) game.activity.hold1Cell3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell3.setBackgroundResource(0);
		if (game.held1[4]) game.activity.hold1Cell4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell4.setBackgroundResource(0);
		if (game.held1[5]) game.activity.hold1Cell5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell5.setBackgroundResource(0);
		if (game.held1[6]) game.activity.hold1Cell6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell6.setBackgroundResource(0);
		if (game.held1[7]) game.activity.hold1Cell7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell7.setBackgroundResource(0);
		if (game.held1[8]) game.activity.hold1Cell8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold1Cell8.setBackgroundResource(0);

		// The remaining hold count is shown as a single digit. For example, limit 20 and timer 14
		// gives 6 and shows sm_count6. A value of 10 or more clears the digit. A negative value
		// matches no branch and leaves the previous image in place.
		int holdTicks1 = (game.holdLimit1 - game.holdTimer1);
		if (holdTicks1 < 10)
		{
		   if (holdTicks1 == 9) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks1 == 8) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks1 == 7) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks1 == 6) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks1 == 5) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks1 == 4) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks1 == 3) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks1 == 2) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks1 == 1) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks1 == 0) game.activity.hold1Count.setBackgroundResource(R.drawable.sm_count0) ;
		}
		else game.activity.hold1Count.setBackgroundResource(0);			

		if (game.held2[0]) game.activity.hold2Cell0.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell0.setBackgroundResource(0);
		if (game.held2[1]) game.activity.hold2Cell1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell1.setBackgroundResource(0);
		if (game.held2[2]) game.activity.hold2Cell2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell2.setBackgroundResource(0);
		if (game.held2[3]) game.activity.hold2Cell3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell3.setBackgroundResource(0);
		if (game.held2[4]) game.activity.hold2Cell4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell4.setBackgroundResource(0);
		if (game.held2[5]) game.activity.hold2Cell5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell5.setBackgroundResource(0);
		if (game.held2[6]) game.activity.hold2Cell6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell6.setBackgroundResource(0);
		if (game.held2[7]) game.activity.hold2Cell7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell7.setBackgroundResource(0);
		if (game.held2[8]) game.activity.hold2Cell8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold2Cell8.setBackgroundResource(0);

		// Same countdown rule as the first hold group, using holdLimit2 and holdTimer2.
		int holdTicks2 = (game.holdLimit2 - game.holdTimer2);
		if (holdTicks2 < 10)
		{
		   if (holdTicks2 == 9) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks2 == 8) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks2 == 7) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks2 == 6) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks2 == 5) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks2 == 4) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks2 == 3) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks2 == 2) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks2 == 1) game.activity.hold2Count.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks2 == 0) game.activity.hold2Count.setBackgroundResource (R.drawable.sm_count0) ;
		}
		else game.activity.hold2Count.setBackgroundResource(0);			

		if (game.held3[0]) game.activity.hold3Cell0.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell0.setBackgroundResource(0);
		if (game.held3[1]) game.activity.hold3Cell1.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell1.setBackgroundResource(0);
		if (game.held3[2]) game.activity.hold3Cell2.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell2.setBackgroundResource(0);
		if (game.held3[3]) game.activity.hold3Cell3.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell3.setBackgroundResource(0);
		if (game.held3[4]) game.activity.hold3Cell4.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell4.setBackgroundResource(0);
		if (game.held3[5]) game.activity.hold3Cell5.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell5.setBackgroundResource(0);
		if (game.held3[6]) game.activity.hold3Cell6.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell6.setBackgroundResource(0);
		if (game.held3[7]) game.activity.hold3Cell7.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell7.setBackgroundResource(0);
		if (game.held3[8]) game.activity.hold3Cell8.setBackgroundResource(R.drawable.sm_ch_seven); 
		else game.activity.hold3Cell8.setBackgroundResource(0);

		// Same countdown rule as the first hold group, using holdLimit3 and holdTimer3.
		int holdTicks3 = (game.holdLimit3 - game.holdTimer3);
		if (holdTicks3 < 10)
		{
		   if (holdTicks3 == 9) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count9) ;
		   if (holdTicks3 == 8) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count8) ;
		   if (holdTicks3 == 7) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count7) ;
		   if (holdTicks3 == 6) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count6) ;
		   if (holdTicks3 == 5) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count5) ;
		   if (holdTicks3 == 4) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count4) ;
		   if (holdTicks3 == 3) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count3) ;
		   if (holdTicks3 == 2) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count2) ;
		   if (holdTicks3 == 1) game.activity.hold3Count.setBackgroundResource(R.drawable.sm_count1) ;
		   if (holdTicks3 == 0) game.activity.hold3Count.setBackgroundResource (R.drawable.sm_count0) ;
		}
		else game.activity.hold3Count.setBackgroundResource(0);			

		// While holdSuppressed is set, this pass leaves hold-button and bonus-layer visibility
		// untouched.
		if(game.activity.holdSuppressed == false)
		{
			// Locked shows the hold buttons (0 is View.VISIBLE) and hides the bonus layers.
			// Unlocked does the reverse, so only one of the two sets is visible.
			if (game.locked)
			{

				game.activity.bonusSevenLayer.setVisibility(4);
				game.activity.bonusKeyLayer.setVisibility(4);
				game.activity.bonusBellLayer.setVisibility(4);
				game.activity.holdLeftButton.setVisibility(0);
				game.activity.holdRightButton.setVisibility(0);
				game.activity.holdCenterButton.setVisibility(0);
			}
			else
			{
				game.activity.holdLeftButton.setVisibility (4);
				game.activity.holdRightButton.setVisibility(4);
				game.activity.holdCenterButton.setVisibility(4);
				game.activity.bonusSevenLayer.setVisibility(0);
				game.activity.bonusKeyLayer.setVisibility(0);
				game.activity.bonusBellLayer.setVisibility(0);
			}
		}

		game.activity.autoButton.setValue(game.activity.autoState);

		// reel1 shows the bet, reel2 the winnings and reel3 the credits.
		game.activity.reel1.setValue(game.bet);

		game.activity.reel2.setValue(game.winnings);
		game.activity.reel3.setValue(game.credits);

	}
}
