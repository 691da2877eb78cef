/*
 * Click handler for the help popup's close control. It plays the touch sound if the host has sound
 * enabled, then dismisses host.helpPopup.
 */
package com.weltedor.slotmachinexd2;

import android.view.View;

// HelpCloseListener — closes the help popup
final class HelpCloseListener implements View.OnClickListener
{

    final GameScreen host;

    HelpCloseListener(GameScreen host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        if (host.soundEnabled)
        {
            SoundManager.play(SoundManager.touch);
        }

        host.helpPopup.dismiss();
    }

}
