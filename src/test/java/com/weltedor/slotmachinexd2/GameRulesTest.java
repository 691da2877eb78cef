/*
 * Checks the rules beneath the game's jobs by setting panel and screen fields directly and calling
 * payout, spin, the handlers, saveOption or score, with no buttons involved. Tests that call
 * panel.spin pause the controller first, so the game thread is stopped while they read and reset
 * reel state, and they resume at the end. award resets collections, badges, win flags and winnings
 * before each score, so one award never carries into the next. The deck test builds a ShuffledDeck
 * on its own.
 */
package com.weltedor.slotmachinexd2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/** The rules that the game's jobs rest on. */
public class GameRulesTest extends GameTestBase {

	/**
	 * Scores only the line through reels 0, 1 and 2, using their middle symbols, and returns what
	 * payout gives for it.
	 */
	private int pay(int first, int second, int third) {
		panel.reels[0].middleSymbol = first;
		panel.reels[1].middleSymbol = second;
		panel.reels[2].middleSymbol = third;
		return panel.payout(0, 1, 2);
	}

	@Test
	public void payoutOfThreeAlikeAndMixes() {
		open();
		panel.bet = 8;
		// Index 0 is unused so a symbol reads its own entry; at bet 8, symbol 1 pays 400 (50 bets)
		// and symbol 8 pays 32 (4 bets).
		int[] threeAlike = { 0, 400, 160, 80, 20, 20, 24, 16, 32 };
		for (int symbol = 1; symbol <= 8; symbol++) {
			assertEquals(threeAlike[symbol], pay(symbol, symbol, symbol));
		}
		assertTrue(panel.winningReels[0] && panel.winningReels[2]);
		// A pair pays when it sits on the outer reels, 5, 6, 5 paying half of 8, but 2, 5, 5 and
		// 5, 5, 2 pay nothing.
		assertEquals(4, pay(5, 6, 5));
		assertEquals(0, pay(5, 6, 7));
		assertEquals(12, pay(2, 4, 3));
		assertEquals(0, pay(2, 5, 5));
		assertEquals(0, pay(5, 5, 2));
		assertFalse(panel.bonusActive);

		assertEquals(12, pay(9, 9, 9));
		// Three 9s pay 12 and also start a bonus, queuing the chance screen; three 10s pay five
		// bets, 40, and the screen is attached 500 ms later.
		assertTrue(panel.bonusActive && panel.chanceScreenHandler.hasMessages(0));
		assertEquals(40, pay(10, 10, 10));
		idle(500);
		assertEquals(screen.gameLayer, screen.chanceLayer.getParent());
	}

	/** Scores one spin from empty collections and no winnings, as spin() leaves them. */
	private int award(int... middle) throws InterruptedException {
		screen.winFlags.reset();
		for (ReelRenderer reel : panel.reels) {
			reel.showBadge = false;
		}
		Arrays.fill(panel.held1, false);
		Arrays.fill(panel.held2, false);
		Arrays.fill(panel.held3, false);
		// Winnings start at 0, so the value returned is what this one spin paid.
		panel.winnings = 0;
		score(middle);
		return panel.winnings;
	}

	@Test
	public void fullGridAwards() throws Exception {
		open();
		// Set so the check below can show that the full seven grid switches auto play off.
		screen.autoPlay = true;
		// nine sevens, and the full seven collection on top
		assertEquals(8800, award(1, 1, 1, 1, 1, 1, 1, 1, 1));
		assertFalse(screen.autoPlay);
		// The full seven grid badges the centre reel, holds the seven collection and forces its
		// release on the next spin.
		assertTrue(panel.reels[4].showBadge && panel.hold1 && panel.forceRelease1);
		assertEquals(0, panel.creditCap);
		assertEquals(2000, award(2, 3, 4, 4, 3, 2, 2, 2, 2));
		assertEquals(800, award(5, 6, 7, 8, 5, 6, 7, 8, 5));
		assertFalse(panel.bonusActive);
		// nine bells with their collection, nine keys with theirs: both open the chance screen
		assertEquals(3224, award(9, 9, 9, 9, 9, 9, 9, 9, 9));
		assertTrue(panel.bonusActive && panel.hold3 && panel.forceRelease3);
		assertEquals(4040, award(10, 10, 10, 10, 10, 10, 10, 10, 10));
		assertTrue(panel.hold2 && panel.forceRelease2);
		idle(500);
		assertEquals(screen.gameLayer, screen.chanceLayer.getParent());
	}

	@Test
	public void linesAndScatteredSevens() throws Exception {
		open();
		// Only flag 0 is set for the top row of 2s; the 5s on reels 0, 4 and 8 set flag 6.
		assertEquals(160, award(2, 2, 2, 5, 6, 9, 3, 8, 4));
		assertArrayEquals(new boolean[] { true, false, false, false, false, false, false, false }, screen.winFlags.flags);
		assertEquals(20, award(5, 2, 9, 3, 5, 8, 9, 4, 5));
		assertArrayEquals(new boolean[] { false, false, false, false, false, false, true, false }, screen.winFlags.flags);
		// three sevens off the lines double the bet twice
		assertEquals(32, award(1, 2, 5, 3, 6, 1, 7, 1, 4));
		// The badge goes to reel 5, one of the three scattered sevens, and not to reel 4.
		assertTrue(panel.reels[5].showBadge && !panel.reels[4].showBadge);
		// sevens that paid on a line don't count again
		assertEquals(400, award(1, 1, 1, 1, 5, 2, 6, 3, 8));
		assertFalse(panel.reels[3].showBadge);
	}

	/**
	 * Records each reel's speed, or 0 if it is not spinning, then clears the spinning flags so the
	 * next spin() call starts from rest.
	 */
	private int[] speeds() {
		int[] speeds = new int[9];
		for (int i = 0; i < 9; i++) {
			speeds[i] = panel.reels[i].spinning ? panel.reels[i].speed : 0;
			panel.reels[i].spinning = false;
		}
		panel.spinning = false;
		return speeds;
	}

	@Test
	public void heldColumnsChangeTheStopOrder() {
		open();
		controller.pause();
		panel.spin();
		// Speeds follow 76 + 27·column + 9·row, so reel 5 gets 76 + 54 + 9 = 139.
		assertArrayEquals(new int[] { 76, 103, 130, 85, 112, 139, 94, 121, 148 }, speeds());
		panel.leftHeld = true;
		panel.spin();
		// A held column keeps speed 0 and the free columns take the lowest speeds in order, so
		// they stop earlier.
		assertArrayEquals(new int[] { 0, 76, 103, 0, 85, 112, 0, 94, 121 }, speeds());
		panel.leftHeld = true;
		panel.rightHeld = true;
		panel.spin();
		// With both outer columns held, the centre column alone spins at the left column's usual
		// speeds.
		assertArrayEquals(new int[] { 0, 76, 0, 0, 85, 0, 0, 94, 0 }, speeds());
		// all three held: nothing would stop, so all nine spin
		panel.leftHeld = true;
		panel.centerHeld = true;
		panel.rightHeld = true;
		panel.spin();
		assertArrayEquals(new int[] { 76, 103, 130, 85, 112, 139, 94, 121, 148 }, speeds());
		// spin() clears all three hold flags.
		assertFalse(panel.leftHeld || panel.centerHeld || panel.rightHeld);
		controller.resume();
	}

	@Test
	public void collectionsEndOnTheirTimerOrForcedRelease() {
		open();
		controller.pause();
		// Timer 1 at 25 empties its grid and resets to 0; grid 2 empties through forceRelease2
		// with its timer only at 3; timer 3 at 38 just advances to 39 and keeps its cells.
		Arrays.fill(panel.held1, true);
		Arrays.fill(panel.held2, true);
		Arrays.fill(panel.held3, true);
		panel.holdTimer1 = 25;
		panel.holdTimer2 = 3;
		panel.forceRelease2 = true;
		panel.holdTimer3 = 38;
		panel.spin();
		assertArrayEquals(new boolean[9], panel.held1);
		assertArrayEquals(new boolean[9], panel.held2);
		assertFalse(panel.forceRelease2);
		assertTrue(panel.held3[8]);
		assertEquals(39, panel.holdTimer3);
		assertEquals(0, panel.holdTimer1);
		controller.resume();
	}

	@Test
	public void countdownSpinsAfterTwoTicksUnlessABonusRuns() {
		open();
		controller.pause();
		panel.bonusActive = true;
		// During a bonus one tick resets the count to 2 and posts no further tick.
		screen.countdownHandler.sendEmptyMessage(0);
		idle(1);
		assertEquals(2, screen.countdown);
		assertFalse(screen.countdownHandler.hasMessages(0));

		panel.bonusActive = false;
		screen.countdownHandler.sendEmptyMessage(0);
		idle(1);
		assertEquals(1, screen.countdown);
		assertFalse(panel.spinning);
		// One second after the first tick the count is back at 2 and a spin has begun.
		idle(1000);
		assertEquals(2, screen.countdown);
		assertTrue(panel.spinning);
		controller.resume();
	}

	@Test
	public void chanceResultAndDoubling() {
		open();
		// Each row holds a roll, a choice and 1 for a win or 0 for a loss, checked by which
		// handler got the message.
		int[][] rolls = { { 1, GameScreen.CHOICE_LOW, 1 }, { 4, GameScreen.CHOICE_HIGH, 1 },
				{ 4, GameScreen.CHOICE_LOW, 0 }, { 2, GameScreen.CHOICE_HIGH, 0 } };
		for (int[] roll : rolls) {
			screen.chanceRoll = roll[0];
			screen.chanceChoice = roll[1];
			screen.resultHandler.sendEmptyMessage(0);
			idle(1);
			assertEquals(roll[2] == 1, screen.doubleUpHandler.hasMessages(0));
			assertEquals(roll[2] == 0, screen.loseHandler.hasMessages(0));
			screen.doubleUpHandler.removeMessages(0);
			screen.loseHandler.removeMessages(0);
		}

		panel.winnings = 800;
		screen.doubleUpHandler.sendEmptyMessage(0);
		idle(1);
		assertEquals(1600, panel.winnings);
		assertTrue(screen.chanceHandler.hasMessages(0));
		screen.chanceHandler.removeMessages(0);
		// Doubling 60000 to 120000 queues the hide handler instead of another chance round, ending
		// the round at this size.
		panel.winnings = 60000;
		screen.doubleUpHandler.sendEmptyMessage(0);
		idle(1);
		assertEquals(120000, panel.winnings);
		assertTrue(screen.hideChanceHandler.hasMessages(0) && !screen.chanceHandler.hasMessages(0));
	}

	@Test
	public void savedBalanceRefillsAndReadsBack() throws Exception {
		open();
		panel.credits = 3;
		panel.winnings = 10;
		// With 3 credits and 10 winnings the saved balance is 110, the credits read as 100 plus
		// the 10 winnings.
		game.saveOption();
		assertEquals(110, prefs().getInt("BANK_MONEY", 0));
		close();

		// a missing, empty or non-numeric option.txt leaves the balance from the preferences
		for (String text : new String[] { null, "", "abc" }) {
			prefs().edit().putInt("BANK_MONEY", 2500).commit();
			optionFile().delete();
			if (text != null) {
				writeOptionFile(text);
			}
			open();
			assertEquals(2500, panel.credits);
			close();
		}
	}

	@Test
	public void deckDealsTheWholeTableBeforeRepeating() {
		// The deck is built with a null argument. Its 34 draws give counts 1, 2, 3, 4, 4, 4, 4, 4,
		// 5 and 3 for values 1 to 10.
		ShuffledDeck deck = new ShuffledDeck(null);
		int[] counts = new int[11];
		for (int i = 0; i < 34; i++) {
			counts[deck.nextValue()]++;
		}
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 4, 4, 4, 4, 5, 3 }, counts);
		assertEquals(0, deck.pool.size());
		// Once the pool is empty the next draw refills all 34 and takes one, leaving 33.
		deck.nextValue();
		assertEquals(33, deck.pool.size());
	}
}
