/*
 * Renders and runs a nine-reel slot grid on a GL view. loadResources builds the bitmaps and reels,
 * and spin charges the bet and starts every unheld reel with staggered stop numbers. payout scores
 * one three-reel line from the middle symbols, and drawScene paints the background, every reel and
 * the win lines flagged on the activity. Money moves between winnings and credits, with winnings
 * spent first. activity must be set before spin, payout or a drawScene after loading, since they
 * dereference it.
 */
package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.weltedor.smopengl.GLView;

import java.util.ArrayList;
import java.util.Random;

/**
 * Nine reels in a 3×3 grid: reels 0-2 share y 357, 3-5 share 747 and 6-8 share 1137, in design
 * pixels. Lines are drawn from activity.winFlags.flags.
 */
public final class SlotView extends GLView {

	public GameScreen activity;

	public Bitmap background;
	public Bitmap slotBack;
	public Bitmap slotSkin;
	public Bitmap mask;
	public Bitmap focus;
	public Bitmap horizontalLine;
	public Bitmap verticalLine;
	public Bitmap diagonalLineA;
	public Bitmap diagonalLineB;
	Rect bounds;
	/**
	 * Design-to-screen factor; every design-pixel coordinate in this class is multiplied by it and
	 * truncated to int.
	 */
	double scale = 1.0;
	public Resources resources;
	/**
	 * Gate for requestRedraw; while false, this class never calls requestRender.
	 */
	public boolean renderEnabled = false;
	public boolean idle = true;
	public Random random = new Random(System.currentTimeMillis());
	public boolean reelsRunning = false;
	public boolean spinning = false;
	/**
	 * bet stays 0 until setBetLevel or spin sets it to betLevel × 8.
	 */
	public int betLevel = 1;
	public int bet = 0;
	/**
	 * Winnings carried from earlier results; spin spends them before touching credits.
	 */
	public int winnings = 0;
	public int credits = 100000;
	public int creditCap = 100000;
	Paint paint = new Paint();
	public Bitmap[] symbols = new Bitmap[10];
	/**
	 * Row-major: reels 0-2 are the top row, 3-5 the middle and 6-8 the bottom. Created in
	 * loadResources, so every slot is null before it runs.
	 */
	public ReelRenderer[] reels = new ReelRenderer[9];
	public boolean groupBWin = false;
	public boolean hold1 = false;
	public boolean hold2 = false;
	public boolean hold3 = false;
	public SymbolHider initHandler = new SymbolHider(this);
	/**
	 * Rebuilt on every spin with each reel stopReel was called for, including reels that were
	 * already spinning.
	 */
	ArrayList stoppingReels = new ArrayList();
	int[] stopPositions = new int[9];
	int pendingCount = 0;
	boolean[] winningReels = new boolean[9];
	public DisplayRefresher redrawHandler = new DisplayRefresher(this);
	/**
	 * Each spin bumps holdTimerN; once it passes holdLimitN (25, 35 or 40 spins) or forceReleaseN
	 * is set, holdN, heldN and the timer are all cleared. E.g. holdTimer1 reaches 26 on the 26th
	 * spin after a reset and is zeroed there.
	 */
	int holdLimit1 = 25;
	int holdLimit2 = 35;
	int holdLimit3 = 40;
	boolean forceRelease1 = false;
	int holdTimer1 = 0;
	boolean[] held1 = new boolean[9];
	boolean forceRelease2 = false;
	int holdTimer2 = 0;
	boolean[] held2 = new boolean[9];
	boolean forceRelease3 = false;
	int holdTimer3 = 0;
	boolean[] held3 = new boolean[9];
	public CreditTicker collectHandler = new CreditTicker(this);
	public boolean locked = false;
	/**
	 * Column holds last one spin: spin skips the held column's reels, then clears all three flags.
	 */
	public boolean leftHeld = false;
	public boolean centerHeld = false;
	public boolean rightHeld = false;
	/**
	 * Set by payout on a triple 9 or 10; while true, spin does nothing and CountdownHandler stops
	 * ticking.
	 */
	public boolean bonusActive = false;
	public ChanceScreenHandler chanceScreenHandler = new ChanceScreenHandler(this);
	/**
	 * 225 design pixels, scaled; subtracted from every reel y and from the diagonal line y to
	 * shift the grid upward.
	 */
	int topOffset = 0;

	public SlotView(Context androidContext, double scale) {
		super(androidContext);
		this.resources = androidContext.getResources();
		this.scale = scale;
		// bounds is a square of 109 design pixels at the current scale.
		bounds = new Rect(0, 0, (int) (109 * this.scale), (int) (109 * this.scale));
	}

	/**
	 * Starts one reel unless it is already spinning or highlighted: it reshuffles the deck, stores
	 * stopNumber + 1 in speed and sets clipTop to height minus margin. The reel is queued in
	 * stoppingReels either way, so that list can hold a reel this call did not restart.
	 */
	private void stopReel(int reelNumber, int stopNumber) {
		ReelRenderer thisReel = reels[reelNumber];
		if (!thisReel.spinning && !thisReel.highlighted) {
			thisReel.deck.reshuffle();
			thisReel.speed = stopNumber + 1;
			thisReel.clipTop = thisReel.height - thisReel.margin;
			thisReel.spinning = true;
		}
		stoppingReels.add(reels[reelNumber]);
	}

	/**
	 * Groups are disjoint: A is 2-4 and B is 5-8; symbols 1, 9 and 10 belong to neither, so they
	 * pay only as triples.
	 */
	public static boolean isSymbolGroupA(int symbol) {
		return symbol == 2 || symbol == 3 || symbol == 4;
	}

	public static boolean isSymbolGroupB(int symbol) {
		return symbol == 5 || symbol == 6 || symbol == 7 || symbol == 8;
	}

	public static boolean isWildSymbol(int symbol) {
		return symbol == 10;
	}

	public static boolean isBonusSymbol(int symbol) {
		return symbol == 9;
	}

	/**
	 * Scores the line through three reels from their middle symbols and returns the amount without
	 * adding it to the winnings field, which the local variable shadows. The int cast truncates
	 * fractional multiples, so with bet 8 a ×2.5 pays 20 and ×1.5 pays 12. A symbol outside 1-10
	 * pays 0. Calling it for several lines can hit a bonus more than once; each call replaces the
	 * pending chance-screen message.
	 */
	public final int payout(int reel1, int reel2, int reel3) {
		int winnings = 0;
		int symbol1 = reels[reel1].middleSymbol;
		int symbol2 = reels[reel2].middleSymbol;
		int symbol3 = reels[reel3].middleSymbol;
		if (symbol1 == symbol2 && symbol1 == symbol3) {
			switch (symbol1) {
			case 9:
				// Symbols 9 and 10 start a bonus. Removing before sending keeps one pending message,
				// which shows the chance screen after 500 ms.
				bonusActive = true;
				activity.autoPlay = false;
				activity.countdownHandler.removeMessages(0);
				chanceScreenHandler.removeMessages(0);
				chanceScreenHandler.sendEmptyMessageDelayed(0, 500);
				winnings = (int) (bet * 1.5);
				break;
			case 1:
				// Only a triple of symbol 1 marks its reels in winningReels.
				winningReels[reel1] = true;
				winningReels[reel2] = true;
				winningReels[reel3] = true;
				winnings = bet * 50;
				break;
			case 2:
				winnings = bet * 20;
				break;
			case 3:
				winnings = bet * 10;
				break;
			case 4:
				winnings = (int) (bet * 2.5);
				break;
			case 5:
				winnings = (int) (bet * 2.5);
				break;
			case 6:
				winnings = (int) (bet * 3.0);
				break;
			case 7:
				winnings = (int) (bet * 2.0);
				break;
			case 8:
				winnings = (int) (bet * 4.0);
				break;
			case 10:
				bonusActive = true;
				activity.autoPlay = false;
				activity.countdownHandler.removeMessages(0);
				chanceScreenHandler.removeMessages(0);
				chanceScreenHandler.sendEmptyMessageDelayed(0, 500);
				winnings = (int) (bet * 5.0);
				break;
			}
		} else {
			// Two of a kind in group B pays half the bet only when all three are group B. With bet
			// 16, 5,5,7 pays 8; 5,6,7 pays 0; and 5,5,2 reaches neither branch and pays 0.
			if (isSymbolGroupB(symbol1) && isSymbolGroupB(symbol2)) {
				if (isSymbolGroupB(symbol3)) {
					if (symbol1 == symbol2) {
						winnings = (int) (bet * 0.5);
					} else if (symbol1 == symbol3) {
						winnings = (int) (bet * 0.5);
					} else if (symbol2 == symbol3) {
						winnings = (int) (bet * 0.5);
					}
				}
			} else {
				// Reached only when the first two are not both group B; any all-group-A mix pays
				// 1.5× bet, e.g. 2,4,3 with bet 8 pays 12.
				if (isSymbolGroupA(symbol1) && isSymbolGroupA(symbol2) && isSymbolGroupA(symbol3)) {
					winnings = (int) (bet * 1.5);
				}
			}
		}
		return winnings;
	}

	/**
	 * Fills the symbol, line and frame bitmaps at the current scale. It then creates all nine
	 * reels, each wired to this view with its own ShuffledDeck and its index.
	 */
	public final void loadResources() {
		background = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_backgl, this.scale);
		symbols[0] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s1, this.scale);
		symbols[1] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s2, this.scale);
		symbols[2] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s3, this.scale);
		symbols[3] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s4, this.scale);
		symbols[4] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s5, this.scale);
		symbols[5] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s6, this.scale);
		symbols[6] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s7, this.scale);
		symbols[7] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s8, this.scale);
		symbols[8] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s9, this.scale);
		symbols[9] = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_s10, this.scale);
		horizontalLine = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_line1, this.scale);
		verticalLine = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_line4, this.scale);
		diagonalLineA = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_line7, this.scale);
		diagonalLineB = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_line8, this.scale);
		slotBack = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_slot_back, this.scale);
		slotSkin = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_slot_skin2, this.scale);
		mask = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_mask, this.scale);
		focus = com.weltedor.util.BitmapUtil.loadBitmap(this.resources, R.drawable.sm_focus2, this.scale);

		// Green anti-aliased stroke, 6 design pixels wide.
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth((int) (6 * this.scale));
		this.paint.setColor(Color.GREEN);

		Random random = new Random(System.currentTimeMillis());
		for (int count = 0; count < 9; count++) {
			reels[count] = new ReelRenderer(this.scale);
			reels[count].game = this;
			reels[count].deck = new ShuffledDeck(reels[count]);
			reels[count].index = count;
		}
		// Each reel's offset sits 27 right of and 24 below its position in design pixels. With
		// scale 0.5, reel 3 lands at x (int) 67.5 = 67 and y 373 − 112 = 261.
		this.topOffset = (int) (225 * this.scale);
		reels[0].setPosition((int) (135 * scale), (int) (357 * scale) - topOffset);
		reels[0].setOffset((int) (162 * scale), (int) (381 * scale) - topOffset);
		reels[1].setPosition((int) (531 * scale), (int) (357 * scale) - topOffset);
		reels[1].setOffset((int) (558 * scale), (int) (381 * scale) - topOffset);
		reels[2].setPosition((int) (927 * scale), (int) (357 * scale) - topOffset);
		reels[2].setOffset((int) (954 * scale), (int) (381 * scale) - topOffset);
		reels[3].setPosition((int) (135 * scale), (int) (747 * scale) - topOffset);
		reels[3].setOffset((int) (162 * scale), (int) (771 * scale) - topOffset);
		reels[4].setPosition((int) (531 * scale), (int) (747 * scale) - topOffset);
		reels[4].setOffset((int) (558 * scale), (int) (771 * scale) - topOffset);
		reels[5].setPosition((int) (927 * scale), (int) (747 * scale) - topOffset);
		reels[5].setOffset((int) (954 * scale), (int) (771 * scale) - topOffset);
		reels[6].setPosition((int) (135 * scale), (int) (1137 * scale) - topOffset);
		reels[6].setOffset((int) (162 * scale), (int) (1161 * scale) - topOffset);
		reels[7].setPosition((int) (531 * scale), (int) (1137 * scale) - topOffset);
		reels[7].setOffset((int) (558 * scale), (int) (1161 * scale) - topOffset);
		reels[8].setPosition((int) (927 * scale), (int) (1137 * scale) - topOffset);
		reels[8].setOffset((int) (954 * scale), (int) (1161 * scale) - topOffset);
		// Seeds each reel's three visible symbols from its deck, bottom first, so middleSymbol,
		// which payout reads, is set before any spin.
		for (int count = 0; count < 9; count++) {
			if (this.reels[count].game != null) {
				this.reels[count].bottomSymbol = this.reels[count].deck.nextValue();
				this.reels[count].middleSymbol = this.reels[count].deck.nextValue();
				this.reels[count].topSymbol = this.reels[count].deck.nextValue();
			}
		}
		// Schedules a redraw, then messages initHandler 1 ms later, so that step runs from its
		// message queue rather than inside this call.
		redrawHandler.scheduleRefresh();
		initHandler.sendEmptyMessageDelayed(0, 1);
	}

	/**
	 * Ignored while spinning; otherwise bet becomes level × 8, e.g. level 3 gives 24.
	 */
	public final void setBetLevel(int betLevel) {
		if (!this.spinning) {
			this.betLevel = betLevel;
			this.bet = this.betLevel * 8;
			redrawHandler.scheduleRefresh();
		}
	}

	// reel0 = (int) (135 * scale), (int) (357 * scale)
	// reel1 = (int) (531 * scale), (int) (357 * scale)
	// reel2 = (int) (927 * scale), (int) (357 * scale)
	// reel3 = (int) (135 * scale), (int) (747 * scale)
	// reel4 = (int) (531 * scale), (int) (747 * scale)
	// reel5 = (int) (927 * scale), (int) (747 * scale)
	// reel6 = (int) (135 * scale), (int) (1137 * scale)
	// reel7 = (int) (531 * scale), (int) (1137 * scale)
	// reel8 = (int) (927 * scale), (int) (1137 * scale)

	@Override
	protected final void drawScene(com.weltedor.smopengl.GLCanvas canvas) {
		// Nothing is painted until loadResources has set background. Bitmap draws swallow their
		// exceptions so one failed draw does not stop the rest of the frame; the reel draws are
		// not wrapped.
		if (this.background != null) {
			try {
				canvas.drawBitmap(this.background, 0, 0);
			} catch (Exception e) {

			}
			reels[0].draw(canvas);
			reels[1].draw(canvas);
			reels[2].draw(canvas);
			reels[3].draw(canvas);
			reels[4].draw(canvas);
			reels[5].draw(canvas);
			reels[6].draw(canvas);
			reels[7].draw(canvas);
			reels[8].draw(canvas);

			// Flags 0-2 draw horizontal lines at design y 275, 665 and 1055. Flags 3-5 draw
			// vertical lines at x 275, 673 and 1071. Flags 6-7 draw the two diagonals, which,
			// unlike the others, are shifted up by topOffset.
			if (activity.winFlags.flags[0]) {
				try {
					canvas.drawBitmap(horizontalLine, 0, (int) (275 * scale));
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[1]) {
				try {
					canvas.drawBitmap(horizontalLine, 0, (int) (665 * scale));
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[2]) {
				try {
					canvas.drawBitmap(horizontalLine, 0, (int) (1055 * scale));
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[3]) {
				try {
					canvas.drawBitmap(verticalLine, (int) (275 * scale), 0);
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[4]) {
				try {
					canvas.drawBitmap(verticalLine, (int) (673 * scale), 0);
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[5]) {
				try {
					canvas.drawBitmap(verticalLine, (int) (1071 * scale), 0);
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[6]) {
				try {
					canvas.drawBitmap(diagonalLineA, 0, (int) (216 * scale) - topOffset);
				} catch (Exception e) {

				}
			}
			if (activity.winFlags.flags[7]) {
				try {
					canvas.drawBitmap(diagonalLineB, 0, (int) (216 * scale) - topOffset);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Does nothing while a spin runs or a bonus is active. The bet is recomputed and paid from
	 * winnings first, then credits: with bet 16, winnings of 20 leave 4, while winnings of 10
	 * become 0 and take 6 from credits. Credits below 5 are refilled to 100. Every deck is
	 * reshuffled, held reels included.
	 */
	public final void spin() {
		if (!this.spinning && !this.bonusActive) {
			this.locked = false;
			this.hold1 = false;
			this.hold2 = false;
			this.hold3 = false;
			this.groupBWin = false;
			this.idle = false;
			if (activity.soundEnabled) {
				SoundManager.play(SoundManager.spin);
			}
			this.spinning = true;
			activity.winFlags.reset();
			for (int count = 0; count < 9; count++) {
				reels[count].showBadge = false;
				reels[count].deck.reshuffle();
			}
			bet = betLevel * 8;
			if (this.winnings >= this.bet) {
				this.winnings -= this.bet;
			} else if (this.winnings > 0) {
				this.credits -= this.bet - this.winnings;
				this.winnings = 0;
			} else {
				credits -= this.bet;
			}
			if (credits < 5) {
				credits = 100;
			}
			this.holdTimer1++;
			if (forceRelease1 || holdTimer1 > holdLimit1) {
				this.hold1 = false;
				this.forceRelease1 = false;
				this.holdTimer1 = 0;
				for (int index = 0; index < 9; index++) {
					held1[index] = false;
				}
			}
			this.holdTimer2++;
			if (forceRelease2 || holdTimer2 > holdLimit2) {
				this.hold2 = false;
				this.forceRelease2 = false;
				this.holdTimer2 = 0;
				for (int index = 0; index < 9; index++) {
					held2[index] = false;
				}
			}
			this.holdTimer3++;
			if (forceRelease3 || holdTimer3 > holdLimit3) {
				this.hold3 = false;
				this.forceRelease3 = false;
				this.holdTimer3 = 0;
				for (int index = 0; index < 9; index++) {
					held3[index] = false;
				}
			}
			this.redrawHandler.scheduleRefresh();
			// With no holds, stop numbers are 75, 84, 93 for reels 0, 3, 6, then 102, 111, 120 for
			// 1, 4, 7 and 129, 138, 147 for 2, 5, 8, rising by 9 per reel. A held column is
			// skipped and later columns take over its numbers: holding the left column gives the
			// centre 75, 84, 93 and the right 102, 111, 120.
			while (true) {
				this.stoppingReels.clear();
				int index = 5;
				// leftHeld covers reels 0, 3 and 6. centerHeld covers 1, 4 and 7, and
				// rightHeld covers 2, 5 and 8.
				if (!leftHeld) {
					this.stopReel(0, 75);
					this.stopReel(3, 84);
					this.stopReel(6, 93);
					index = 8;
				}
				if (!centerHeld) {
					int count1 = index + 1;
					this.stopReel(1, 30 + 9 * index);
					index = count1 + 1;
					int count2 = index;
					this.stopReel(4, 30 + 9 * count1);
					count1 = index + 1;
					index = count1;
					this.stopReel(7, 30 + 9 * count2);
				}
				if (!rightHeld) {
					int count1 = index + 1;
					this.stopReel(2, 30 + 9 * index);
					this.stopReel(5, 30 + 9 * count1);
					this.stopReel(8, 30 + 9 * (count1 + 1));
				}
				// With all three columns held nothing would start, so the holds are dropped and
				// the loop runs again with every reel.
				if (!this.leftHeld || !this.centerHeld || !this.rightHeld) {
					break;
				}
				this.leftHeld = false;
				this.centerHeld = false;
				this.rightHeld = false;
			}
			// Holds last one spin: the flags and all three hold buttons are reset here.
			leftHeld = false;
			centerHeld = false;
			rightHeld = false;
			activity.holdLeftButton.setSelectedState(false);
			activity.holdRightButton.setSelectedState(false);
			activity.holdCenterButton.setSelectedState(false);
			this.reelsRunning = true;
		}
	}

	/**
	 * Renders only when renderEnabled, so callers may use it at any time without checking.
	 */
	public final void requestRedraw() {
		if (renderEnabled) {
			requestRender();
		}
	}

}
