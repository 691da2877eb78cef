/*
 * Handles the confirming exit button by shutting the game down in order. It first stops the reel
 * loop and saves options, then cancels queued handler messages, closes open popups, recycles
 * bitmaps and releases sound. Last it finishes the activity and shows the interstitial ad if one
 * has loaded. stopRequested is set before anything is freed so the reel loop breaks at the top of
 * its next pass.
 */
package com.weltedor.slotmachinexd2;

import android.content.DialogInterface;

// ExitConfirmListener — tears down the game and closes the app
final class ExitConfirmListener implements DialogInterface.OnClickListener
{

    final ZSlotMachine slotMachine;

    ExitConfirmListener(ZSlotMachine slotMachine)
    {
        this.slotMachine = slotMachine;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        slotMachine.stopRequested = true;
        slotMachine.saveOption();
        slotMachine.gameView.autoPlay = false;
        // Only messages with what code 0 are removed from each handler. This covers the delayed
        // countdown, chance-screen and redraw steps that the game loop posts.
        slotMachine.gameView.countdownHandler.removeMessages(0);
        slotMachine.gameView.chanceHandler.removeMessages(0);
        slotMachine.gameView.revealHandler.removeMessages(0);
        slotMachine.gameView.resultHandler.removeMessages(0);
        slotMachine.gameView.doubleUpHandler.removeMessages(0);
        slotMachine.gameView.loseHandler.removeMessages(0);
        slotMachine.slotView.redrawHandler.removeMessages(0);

        // Each popup is dismissed and its field set to null. A popup that was never opened, or was
        // already cleared, fails the null check and is skipped.
        if (slotMachine.gameView.menuPopup != null)
        {
            slotMachine.gameView.menuPopup.dismiss();
            slotMachine.gameView.menuPopup = null;
        }

        if (slotMachine.gameView.helpPopup != null)
        {
            slotMachine.gameView.helpPopup.dismiss();
            slotMachine.gameView.helpPopup = null;
        }

        if (slotMachine.gameView.settingsPopup != null)
        {
            slotMachine.gameView.settingsPopup.dismiss();
            slotMachine.gameView.settingsPopup = null;
        }

        // Each display holds ten digit bitmaps, and symbols holds ten as well.
        for (int i = 0; i < 10; i++)
        {
            ZSlotMachine.recycleBitmap(slotMachine.gameView.betDisplay.bitmaps[i]);
            ZSlotMachine.recycleBitmap(slotMachine.gameView.winDisplay.bitmaps[i]);
            ZSlotMachine.recycleBitmap(slotMachine.gameView.creditDisplay.bitmaps[i]);
        }

        ZSlotMachine.recycleBitmap(slotMachine.slotView.background);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.slotBack);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.slotSkin);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.mask);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.focus);

        for (int i = 0; i < 10; i++)
        {
            ZSlotMachine.recycleBitmap(slotMachine.slotView.symbols[i]);
        }

        ZSlotMachine.recycleBitmap(slotMachine.slotView.horizontalLine);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.verticalLine);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.diagonalLineA);
        ZSlotMachine.recycleBitmap(slotMachine.slotView.diagonalLineB);

        // Sound is released only while the shared soundPlayer field is set, and the field is then
        // nulled so later checks see it gone.
        if (GameScreen.soundPlayer != null)
        {
            SoundManager.release();
            GameScreen.soundPlayer = null;
        }

        // finish() does not stop this method, so the interstitial check and show still run
        // afterwards in the same call.
        slotMachine.finish();

        if (slotMachine.interstitialAd.isLoaded())
        {
            slotMachine.interstitialAd.show();
        }
    }

}
