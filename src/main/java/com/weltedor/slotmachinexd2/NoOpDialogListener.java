/*
 * Dialog click listener whose onClick takes no action for any button index. Choosing that button
 * leaves game state and saved options unchanged.
 */
package com.weltedor.slotmachinexd2;

import android.content.DialogInterface;

// NoOpDialogListener — dialog button that does nothing
final class NoOpDialogListener implements DialogInterface.OnClickListener
{

    final ZSlotMachine slotMachine;

    NoOpDialogListener(ZSlotMachine slotMachine)
    {
        this.slotMachine = slotMachine;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // No-op
    }

}
