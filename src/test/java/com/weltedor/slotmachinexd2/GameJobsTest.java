package com.weltedor.slotmachinexd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class GameJobsTest extends GameTestBase {

	@Test
	public void chanceScreen() throws Exception {
		open();
		score(1, 2, 5, 3, 6, 9, 4, 7, 10);
		screen.showChanceScreen();
		idle(1000);
		assertEquals(View.INVISIBLE, screen.spinButton.getVisibility());
		assertTrue(screen.bonusFruitButton.isEnabled());
		assertEquals(5, panel.winnings);
		assertEquals(R.drawable.sm_ch_seven, imageOf(screen.bonusSeven1));
		System.out.println("roll " + screen.chanceRoll + " card " + imageOf(screen.chanceText));
	}
}
