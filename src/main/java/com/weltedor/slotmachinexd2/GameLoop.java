/*
 * Runs as a background polling loop that animates the nine reels and scores each spin once every
 * reel has stopped. Each pass checks stopRequested, sleeps 100 ms while slotView is idle, and
 * otherwise advances the spinning reels only after frameMillis has passed since lastTickMillis. A
 * stopping reel removes itself from slotView.stoppingReels, and the reel that empties it runs the
 * scoring. Scoring checks the full-grid awards, then line and scattered payouts when no full-grid
 * award hit, then the three held-cell bonuses. Timing, reel positions and results all live in
 * fields of ZSlotMachine, SlotView and each ReelRenderer, and the loop keeps nothing of its own
 * between passes.
 */
package com.weltedor.slotmachinexd2;

// GameLoop — background loop that advances the spinning reels on every
// frame tick and scores the result once the last reel has stopped.
final class GameLoop implements Runnable
{

    /**
     * Source of the stop flag, the frame timing fields and slotView, which every pass reads.
     */
    final ZSlotMachine slotMachine;

    GameLoop(ZSlotMachine slotMachine)
    {
        this.slotMachine = slotMachine;
    }

    @Override
    public final void run()
    {
        do
        {
            // This is the loop's only break, tested at the start of every pass. A stop set during
            // a pass takes effect only after that pass, including any scoring in progress, has
            // finished.
            if (slotMachine.stopRequested)
            {
                break;
            }

            // While idle the thread polls every 100 ms instead of busy-waiting. An interrupt only
            // cuts the sleep short and the loop carries on. The continue goes to the while(true)
            // test, so the next pass starts at the stop check again.
            if (slotMachine.slotView.idle)
            {
                try
                {
                    Thread.sleep(100L);
                }
                catch (InterruptedException ie)
                {
                    // ignore
                }

                continue;
            }

            // now is stored on slotMachine rather than in a local, and lastTickMillis is copied
            // from it on each tick. The frame gate therefore always compares two wall-clock
            // readings.
            slotMachine.now = System.currentTimeMillis();

            if (slotMachine.slotView.renderEnabled)
            {
                // Frame gate example with frameMillis 30 and lastTickMillis 1000: at now 1025 the
                // difference 25 is below 30, so the else branch yields. At now 1031 a tick runs
                // and lastTickMillis becomes 1031. Because it is set to now rather than advanced
                // by frameMillis, a late frame produces one tick, not a burst of catch-up ticks.
                if (slotMachine.now - slotMachine.lastTickMillis >= slotMachine.frameMillis)
                {
                    slotMachine.lastTickMillis = slotMachine.now;

                    // Reels only advance while reelsRunning is true; it is cleared below once the
                    // last stopping reel is done.
                    if (slotMachine.slotView.reelsRunning)
                    {
                        // The reel indices 0-8 are the same cell indices that stopPositions,
                        // winningReels, the held arrays and payout use below.
                        for (int index = 0; index < 9; index++)
                        {
                            if (slotMachine.slotView.reels[index].spinning)
                            {
                                ReelRenderer rr = slotMachine.slotView.reels[index];

                                // speed works as a tick countdown: it drops by one per frame and
                                // the reel stops on the frame it goes below zero. A reel starting
                                // at speed 3 moves on four frames (3→2, 2→1, 1→0, 0→-1) and stops
                                // on the fourth. On each of those frames clipTop also moves up by
                                // one slotSize.
                                rr.speed--;
                                rr.clipTop -= rr.slotSize;

                                // A full symbol has scrolled past: shift the symbols and draw a new one on top
                                if (rr.clipTop <= 0)
                                {
                                    rr.clipTop = rr.height;
                                    rr.bottomSymbol = rr.middleSymbol;
                                    rr.middleSymbol = rr.topSymbol;
                                    rr.topSymbol = rr.deck.nextValue();
                                }

                                // On stopping, clipTop is set to height minus margin as the
                                // resting offset. The middleSymbol held at this moment is the
                                // reel's result, which scoring copies into stopPositions.
                                if (rr.speed < 0)
                                {
                                    if (rr.game.activity.soundEnabled)
                                    {
                                        SoundManager.play(SoundManager.tick);
                                    }

                                    rr.clipTop = rr.height - rr.margin;
                                    rr.spinning = false;

                                    SlotView sv = rr.game;

                                    // Any exception from the remove is swallowed so the loop
                                    // thread keeps running. The emptiness check right after still
                                    // runs either way.
                                    try
                                    {
                                        sv.stoppingReels.remove(rr);
                                    }
                                    catch (Exception e)
                                    {
                                        // ignore
                                    }

                                    // Last reel stopped: score the spin
                                    if (sv.stoppingReels.size() == 0)
                                    {
                                        // Clearing reelsRunning means later frames skip the reel
                                        // loop entirely. The scoring below therefore runs once per
                                        // spin, on the frame where the last stopping reel removed
                                        // itself.
                                        sv.reelsRunning = false;

                                        // The nine middle symbols are copied into stopPositions
                                        // first, so every check below reads the same snapshot of
                                        // the grid.
                                        for (int i = 0; i < 9; i++)
                                        {
                                            sv.stopPositions[i] = sv.reels[i].middleSymbol;
                                        }

                                        // Reset before the line checks. The scattered count below
                                        // skips any cell still marked true, so marks left over
                                        // from the previous spin would otherwise exclude cells
                                        // from it.
                                        for (int i = 0; i < 9; i++)
                                        {
                                            sv.winningReels[i] = false;
                                        }

                                        // spinWin collects every award for this spin. The
                                        // full-grid checks below are independent ifs, so each one
                                        // that holds adds its own amount rather than replacing an
                                        // earlier one.
                                        int spinWin = 0;
                                        boolean isSevenWin = false;

                                        if (sv.stopPositions[0] == 1 && sv.stopPositions[1] == 1 &&
                                                sv.stopPositions[2] == 1 && sv.stopPositions[3] == 1 &&
                                                sv.stopPositions[4] == 1 && sv.stopPositions[5] == 1 &&
                                                sv.stopPositions[6] == 1 && sv.stopPositions[7] == 1 &&
                                                sv.stopPositions[8] == 1)
                                        {
                                            isSevenWin = true;
                                        }

                                        if (isSevenWin)
                                        {
                                            for (int i = 0; i < 9; i++)
                                            {
                                                sv.reels[i].showBadge = true;
                                            }
                                            // Pays 1000 times the bet, so a bet of 3 adds 3000.
                                            // This is the only award in the loop that zeroes
                                            // creditCap.
                                            spinWin += sv.bet * 1000;
                                            sv.creditCap = 0;
                                            // Each win clears autoPlay and removes the queued
                                            // countdown message. Every award below repeats
                                            // this step.
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                        }

                                        boolean isBarGroupAWin = false;

                                        // Each full-grid check requires all nine cells, indices
                                        // 0-8, to pass the same test. A single failing cell rules
                                        // that award out.
                                        if (sv.isSymbolGroupA(sv.stopPositions[0]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[1]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[2]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[3]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[4]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[5]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[6]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[7]) &&
                                                sv.isSymbolGroupA(sv.stopPositions[8]))
                                        {
                                            isBarGroupAWin = true;
                                        }

                                        if (isBarGroupAWin)
                                        {
                                            for (int i = 0; i < 9; i++)
                                            {
                                                sv.reels[i].showBadge = true;
                                            }
                                            // Pays 250 times the bet, so a bet of 2 adds 500.
                                            // Unlike the wild and bonus awards, it does not set
                                            // bonusActive or post the chance screen.
                                            spinWin += sv.bet * 250;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                        }

                                        boolean isWildWin = false;

                                        if (sv.isWildSymbol(sv.stopPositions[0]) &&
                                                sv.isWildSymbol(sv.stopPositions[1]) &&
                                                sv.isWildSymbol(sv.stopPositions[2]) &&
                                                sv.isWildSymbol(sv.stopPositions[3]) &&
                                                sv.isWildSymbol(sv.stopPositions[4]) &&
                                                sv.isWildSymbol(sv.stopPositions[5]) &&
                                                sv.isWildSymbol(sv.stopPositions[6]) &&
                                                sv.isWildSymbol(sv.stopPositions[7]) &&
                                                sv.isWildSymbol(sv.stopPositions[8]))
                                        {
                                            isWildWin = true;
                                        }

                                        if (isWildWin)
                                        {
                                            for (int i = 0; i < 9; i++)
                                            {
                                                sv.reels[i].showBadge = true;
                                            }
                                            // The pending chance-screen message is removed before a new
                                            // one is posted 500 ms ahead, so several wins in one
                                            // spin leave only one queued.
                                            spinWin += sv.bet * 500;
                                            sv.bonusActive = true;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                            sv.chanceScreenHandler.removeMessages(0);
                                            sv.chanceScreenHandler.sendEmptyMessageDelayed(0, 500L);
                                        }

                                        boolean isBonusWin = false;

                                        if (sv.isBonusSymbol(sv.stopPositions[0]) &&
                                                sv.isBonusSymbol(sv.stopPositions[1]) &&
                                                sv.isBonusSymbol(sv.stopPositions[2]) &&
                                                sv.isBonusSymbol(sv.stopPositions[3]) &&
                                                sv.isBonusSymbol(sv.stopPositions[4]) &&
                                                sv.isBonusSymbol(sv.stopPositions[5]) &&
                                                sv.isBonusSymbol(sv.stopPositions[6]) &&
                                                sv.isBonusSymbol(sv.stopPositions[7]) &&
                                                sv.isBonusSymbol(sv.stopPositions[8]))
                                        {
                                            isBonusWin = true;
                                        }

                                        if (isBonusWin)
                                        {
                                            for (int i = 0; i < 9; i++)
                                            {
                                                sv.reels[i].showBadge = true;
                                            }
                                            // Pays 400 times the bet, so a bet of 2 adds 800. Like
                                            // the wild award, it sets bonusActive and reposts the
                                            // single chance-screen message for 500 ms later.
                                            spinWin += sv.bet * 400;
                                            sv.bonusActive = true;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                            sv.chanceScreenHandler.removeMessages(0);
                                            sv.chanceScreenHandler.sendEmptyMessageDelayed(0, 500L);
                                        }

                                        // groupBWin starts true and becomes false if any cell fails
                                        // isSymbolGroupB, so it ends true only when all nine pass.
                                        sv.groupBWin = true;

                                        if (!sv.isSymbolGroupB(sv.stopPositions[0]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[1]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[2]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[3]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[4]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[5]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[6]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[7]) ||
                                                !sv.isSymbolGroupB(sv.stopPositions[8]))
                                        {
                                            sv.groupBWin = false;
                                        }

                                        if (sv.groupBWin)
                                        {
                                            for (int i = 0; i < 9; i++)
                                            {
                                                sv.reels[i].showBadge = true;
                                            }
                                            // Pays 100 times the bet, so a bet of 4 adds 400.
                                            spinWin += sv.bet * 100;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                        }

                                        // No full-grid win: check the eight lines
                                        if (!isSevenWin && !isWildWin && !isBonusWin &&
                                                !isBarGroupAWin && !sv.groupBWin)
                                        {
                                            // payout takes three cell indices. A positive result
                                            // marks the line and is added: flags 0-2 are rows
                                            // top to bottom, 3-5 columns left to right, 6 is
                                            // 0-4-8, and 7 is 2-4-6. The lines are checked
                                            // independently, so one cell can pay on several.
                                            int topRowWin = sv.payout(0, 1, 2);

                                            // payout's result is added as returned and is not
                                            // multiplied by sv.bet here, unlike the full-grid
                                            // awards. Example: if only the top row returns 30 and
                                            // the down diagonal returns 20, flags 0 and 6 are set
                                            // and spinWin rises by 50. This method sets winFlags
                                            // entries to true but never resets them.
                                            if (topRowWin > 0)
                                            {
                                                sv.activity.winFlags.flags[0] = true;
                                                spinWin += topRowWin;
                                            }

                                            int midRowWin = sv.payout(3, 4, 5);

                                            if (midRowWin > 0)
                                            {
                                                sv.activity.winFlags.flags[1] = true;
                                                spinWin += midRowWin;
                                            }

                                            int botRowWin = sv.payout(6, 7, 8);

                                            if (botRowWin > 0)
                                            {
                                                sv.activity.winFlags.flags[2] = true;
                                                spinWin += botRowWin;
                                            }

                                            int leftColWin = sv.payout(0, 3, 6);

                                            if (leftColWin > 0)
                                            {
                                                sv.activity.winFlags.flags[3] = true;
                                                spinWin += leftColWin;
                                            }

                                            int midColWin = sv.payout(1, 4, 7);

                                            if (midColWin > 0)
                                            {
                                                sv.activity.winFlags.flags[4] = true;
                                                spinWin += midColWin;
                                            }

                                            int rightColWin = sv.payout(2, 5, 8);

                                            if (rightColWin > 0)
                                            {
                                                sv.activity.winFlags.flags[5] = true;
                                                spinWin += rightColWin;
                                            }

                                            int diagDownWin = sv.payout(0, 4, 8);

                                            if (diagDownWin > 0)
                                            {
                                                sv.activity.winFlags.flags[6] = true;
                                                spinWin += diagDownWin;
                                            }

                                            int diagUpWin = sv.payout(2, 4, 6);

                                            if (diagUpWin > 0)
                                            {
                                                sv.activity.winFlags.flags[7] = true;
                                                spinWin += diagUpWin;
                                            }
                                        }

                                        // Scattered sevens not on a winning line double the bet per extra seven
                                        if (!isSevenWin && !isWildWin && !isBonusWin &&
                                                !isBarGroupAWin && !sv.groupBWin)
                                        {
                                            // Runs under the same no-full-grid condition as the
                                            // line checks and after them. It counts cells whose
                                            // stopped symbol is 1 and that are not marked in
                                            // winningReels.
                                            int sevenCount = 0;

                                            for (int i = 0; i < 9; i++)
                                            {
                                                if (sv.stopPositions[i] == 1 && !sv.winningReels[i])
                                                {
                                                    sevenCount++;
                                                }
                                            }

                                            // A single such cell pays nothing. Two or more get a
                                            // badge and pay the bet doubled once per cell after
                                            // the first: with bet 5 and three cells, sevenBonus
                                            // goes 5→10→20.
                                            if (sevenCount > 1)
                                            {
                                                for (int i = 0; i < 9; i++)
                                                {
                                                    if (sv.stopPositions[i] == 1 && !sv.winningReels[i])
                                                    {
                                                        sv.reels[i].showBadge = true;
                                                    }
                                                }

                                                int sevenBonus = sv.bet;

                                                for (int i = 1; i < sevenCount; i++)
                                                {
                                                    sevenBonus *= 2;
                                                }

                                                spinWin += sevenBonus;
                                            }
                                        }

                                        // From here on the held-cell bonuses are checked whatever
                                        // happened above, full-grid award or not. Example: all
                                        // nine middle symbols equal to 1 with bet 1 gives 1000
                                        // from the full-grid seven award plus 100 from the held1
                                        // bonus below, 1100 in all.
                                        sv.spinning = false;

                                        // Each cell whose middle symbol is 1 is marked in held1.
                                        // This method only sets entries and never clears them, so
                                        // marks from earlier spins still count toward the full
                                        // set.
                                        if (sv.reels[0].middleSymbol == 1)
                                        {
                                            sv.held1[0] = true;
                                        }

                                        if (sv.reels[1].middleSymbol == 1)
                                        {
                                            sv.held1[1] = true;
                                        }

                                        if (sv.reels[2].middleSymbol == 1)
                                        {
                                            sv.held1[2] = true;
                                        }

                                        if (sv.reels[3].middleSymbol == 1)
                                        {
                                            sv.held1[3] = true;
                                        }

                                        if (sv.reels[4].middleSymbol == 1)
                                        {
                                            sv.held1[4] = true;
                                        }

                                        if (sv.reels[5].middleSymbol == 1)
                                        {
                                            sv.held1[5] = true;
                                        }

                                        if (sv.reels[6].middleSymbol == 1)
                                        {
                                            sv.held1[6] = true;
                                        }

                                        if (sv.reels[7].middleSymbol == 1)
                                        {
                                            sv.held1[7] = true;
                                        }

                                        if (sv.reels[8].middleSymbol == 1)
                                        {
                                            sv.held1[8] = true;
                                        }

                                        // allHeld1 stays true only if all nine held1 entries are
                                        // set. The first false entry ends the scan early.
                                        boolean allHeld1 = true;

                                        for (int i = 0; i < 9; i++)
                                        {
                                            if (!sv.held1[i])
                                            {
                                                allHeld1 = false;
                                                break;
                                            }
                                        }

                                        if (allHeld1)
                                        {
                                            sv.hold1 = true;
                                            sv.forceRelease1 = true;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                            // Adds 100 times the bet through double arithmetic
                                            // truncated back to int, so a bet of 3 adds 300.
                                            spinWin = (int) (spinWin + 100.0d * sv.bet);
                                        }

                                        // The same marking is done for middle symbol 10 into
                                        // held2. It accumulates across spins the same way as
                                        // held1.
                                        if (sv.reels[0].middleSymbol == 10)
                                        {
                                            sv.held2[0] = true;
                                        }

                                        if (sv.reels[1].middleSymbol == 10)
                                        {
                                            sv.held2[1] = true;
                                        }

                                        if (sv.reels[2].middleSymbol == 10)
                                        {
                                            sv.held2[2] = true;
                                        }

                                        if (sv.reels[3].middleSymbol == 10)
                                        {
                                            sv.held2[3] = true;
                                        }

                                        if (sv.reels[4].middleSymbol == 10)
                                        {
                                            sv.held2[4] = true;
                                        }

                                        if (sv.reels[5].middleSymbol == 10)
                                        {
                                            sv.held2[5] = true;
                                        }

                                        if (sv.reels[6].middleSymbol == 10)
                                        {
                                            sv.held2[6] = true;
                                        }

                                        if (sv.reels[7].middleSymbol == 10)
                                        {
                                            sv.held2[7] = true;
                                        }

                                        if (sv.reels[8].middleSymbol == 10)
                                        {
                                            sv.held2[8] = true;
                                        }

                                        boolean allHeld2 = true;

                                        for (int i = 0; i < 9; i++)
                                        {
                                            if (!sv.held2[i])
                                            {
                                                allHeld2 = false;
                                                break;
                                            }
                                        }

                                        // A full held2 set adds 5 times the bet, sets hold2 and
                                        // forceRelease2, and, like the wild award, sets
                                        // bonusActive and reposts the chance-screen message.
                                        if (allHeld2)
                                        {
                                            sv.hold2 = true;
                                            sv.forceRelease2 = true;
                                            sv.bonusActive = true;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                            sv.chanceScreenHandler.removeMessages(0);
                                            sv.chanceScreenHandler.sendEmptyMessageDelayed(0, 500L);
                                            spinWin = (int) (spinWin + 5.0d * sv.bet);
                                        }

                                        // The same marking is done for middle symbol 9 into held3.
                                        if (sv.reels[0].middleSymbol == 9)
                                        {
                                            sv.held3[0] = true;
                                        }

                                        if (sv.reels[1].middleSymbol == 9)
                                        {
                                            sv.held3[1] = true;
                                        }

                                        if (sv.reels[2].middleSymbol == 9)
                                        {
                                            sv.held3[2] = true;
                                        }

                                        if (sv.reels[3].middleSymbol == 9)
                                        {
                                            sv.held3[3] = true;
                                        }

                                        if (sv.reels[4].middleSymbol == 9)
                                        {
                                            sv.held3[4] = true;
                                        }

                                        if (sv.reels[5].middleSymbol == 9)
                                        {
                                            sv.held3[5] = true;
                                        }

                                        if (sv.reels[6].middleSymbol == 9)
                                        {
                                            sv.held3[6] = true;
                                        }

                                        if (sv.reels[7].middleSymbol == 9)
                                        {
                                            sv.held3[7] = true;
                                        }

                                        if (sv.reels[8].middleSymbol == 9)
                                        {
                                            sv.held3[8] = true;
                                        }

                                        boolean allHeld3 = true;

                                        for (int i = 0; i < 9; i++)
                                        {
                                            if (!sv.held3[i])
                                            {
                                                allHeld3 = false;
                                                break;
                                            }
                                        }

                                        // A full held3 set adds 3 times the bet, so a bet of 4
                                        // adds 12. It has the same bonusActive and chance-screen
                                        // effects as held2.
                                        if (allHeld3)
                                        {
                                            sv.hold3 = true;
                                            sv.forceRelease3 = true;
                                            sv.bonusActive = true;
                                            sv.activity.autoPlay = false;
                                            sv.activity.countdownHandler.removeMessages(0);
                                            sv.chanceScreenHandler.removeMessages(0);
                                            sv.chanceScreenHandler.sendEmptyMessageDelayed(0, 500L);
                                            spinWin = (int) (spinWin + 3.0d * sv.bet);
                                        }

                                        // The win sound plays at most once per spin, however many
                                        // awards added to spinWin.
                                        if (spinWin > 0 && sv.activity.soundEnabled)
                                        {
                                            SoundManager.play(SoundManager.win);
                                        }

                                        // Winnings are updated and options saved before the
                                        // redraw, so the saved total already includes this spin.
                                        sv.winnings += spinWin;
                                        sv.activity.activity.saveOption();
                                        sv.requestRedraw();
                                        // Setting idle makes the following passes sleep in 100 ms
                                        // steps until other code clears it for the next spin.
                                        sv.idle = true;
                                        // Example: a losing spin after a reset raises pendingCount
                                        // to 1 and sets locked. A second losing spin raises it to
                                        // 2, which clears locked and resets the count to 0. Any
                                        // winning spin clears locked and resets the count at once.
                                        sv.pendingCount++;

                                        if (sv.pendingCount > 1 || spinWin > 0)
                                        {
                                            sv.locked = false;
                                            sv.pendingCount = 0;
                                        }
                                        else
                                        {
                                            sv.locked = true;
                                        }

                                        sv.redrawHandler.scheduleRefresh();

                                        // The pending countdown message is always removed. A new
                                        // countdown from 2 starts one second later only if no award
                                        // above cleared autoPlay.
                                        sv.activity.countdownHandler.removeMessages(0);

                                        if (sv.activity.autoPlay)
                                        {
                                            // The countdown restarts at 2, and its first message
                                            // is delivered 1000 ms after the spin is scored.
                                            sv.activity.countdown = 2;
                                            sv.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The redraw is requested on every frame that passes the gate, including
                    // frames where no reel is moving.
                    slotMachine.slotView.requestRedraw();
                }
                else
                {
                    // When the next frame is not yet due, the thread yields instead of sleeping,
                    // so it keeps polling the clock at full rate.
                    Thread.yield();
                }
            }
            else
            {
                // With rendering disabled the loop also only yields. It keeps cycling through the
                // stop and idle checks without advancing any reel.
                Thread.yield();
            }
        }
        while (true);
    }

}
