package com.weltedor.slotmachinexd2;

import com.google.android.gms.ads.AdListener;

// AdCloseListener — empty handler for when an ad is dismissed
final class AdCloseListener extends AdListener
{

    final ZSlotMachine slotMachine;

    AdCloseListener(ZSlotMachine slotMachine)
    {
        this.slotMachine = slotMachine;
    }

    /**
     * Closing the ad triggers no game action.
     */
    @Override
    public final void onAdClosed()
    {
        // No-op
    }

}
