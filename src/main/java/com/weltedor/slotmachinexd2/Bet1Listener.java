/*
 * Click handler for the bet-1 button. When the reels are not spinning it plays the touch sound and
 * a 50 ms vibration if those are enabled, sets the reel panel's bet level to 1 and saves it. It
 * then marks bet 1 as the only selected button of the four.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;

// Bet1Listener — sets bet level to 1
final class Bet1Listener implements View.OnClickListener
{

    final GameScreen host;

    Bet1Listener(GameScreen host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        // A click while reelPanel reports spinning does nothing at all, so this button cannot
        // change the bet during a spin.
        if (!host.reelPanel.spinning)
        {
            if (host.soundEnabled)
            {
                SoundManager.play(SoundManager.touch);
            }

            if (host.vibrationEnabled)
            {
                GameScreen.vibrator.vibrate(50L);
            }

            host.reelPanel.setBetLevel(1);
            host.saveBetMoney();
            host.bet1Button.setSelectedState(true);
            host.bet2Button.setSelectedState(false);
            host.bet3Button.setSelectedState(false);
            host.bet5Button.setSelectedState(false);
        }
    }

}
