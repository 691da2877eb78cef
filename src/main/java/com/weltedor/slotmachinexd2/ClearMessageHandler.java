/*
 * Message handler whose handleMessage only removes any still-queued messages with what code 0 from
 * its own queue, so delivering one cancels the rest.
 */
package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that simply clears its own pending messages.
 */

public final class ClearMessageHandler extends Handler
{

    final ZSlotMachine machine;

    public boolean active = false;

    public ClearMessageHandler(ZSlotMachine machine)
    {
        this.machine = machine;
    }

    @Override
    public final void handleMessage (Message msg)
    {
        this.removeMessages(0);
    }

}
