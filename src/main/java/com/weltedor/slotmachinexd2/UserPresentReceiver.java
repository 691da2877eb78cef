package com.weltedor.slotmachinexd2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ZSlotMachine.onResume while the keyguard is up, and unregistered by onPause: once
 * the user unlocks, it starts the game and unregisters itself.
 */
final class UserPresentReceiver extends BroadcastReceiver {

	final ZSlotMachine slotMachine;

	UserPresentReceiver(ZSlotMachine slotMachine) {
		this.slotMachine = slotMachine;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			slotMachine.startGame();
			slotMachine.unregisterReceiver(this);
			slotMachine.userPresentReceiver = null;
		}
	}
}
