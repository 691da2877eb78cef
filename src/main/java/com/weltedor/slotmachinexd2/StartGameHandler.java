/*
 * Last step of the splash chain: opens the ZSlotMachine activity with a slide-in and fade-out
 * transition, then finishes the splash so it leaves the back stack.
 */
package com.weltedor.slotmachinexd2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class StartGameHandler extends Handler {
	
	final SplashView view;
	
	StartGameHandler(SplashView view) {
		this.view = view;
	}
	
	public final void handleMessage(Message msg) {
		Intent intent = new Intent(view.splash, ZSlotMachine.class);
		view.splash.startActivity(intent);
	    view.splash.overridePendingTransition(R.anim.splash_slidein_right2left, R.anim.splash_fade_out);
	    view.splash.finish();
	}

}
