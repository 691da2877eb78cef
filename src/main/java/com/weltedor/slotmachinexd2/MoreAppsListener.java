/*
 * Opens a separate web activity on tap, choosing one of two by device language. A Korean locale
 * gets WebG_KActivity, and any other language gets WebG_EActivity.
 */
package com.weltedor.slotmachinexd2;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Locale;

final class MoreAppsListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	MoreAppsListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		Configuration config = gameView.getResources().getConfiguration();
		Locale locale = config.locale;
		// getLanguage returns the lowercase ISO code, so only "ko" picks the Korean page, whatever
		// the region.
		if (locale.getLanguage().equals("ko")) {
			Intent intent = (new Intent(gameView.getContext(), com.weltedor.smweb.WebG_KActivity.class));	
			gameView.activity.startActivity(intent);
			// overridePendingTransition must follow startActivity directly to apply to that
			// launch, so both branches call it right after starting.
			gameView.activity.overridePendingTransition(R.anim.sm_slidein_right2left, R.anim.fade_out);
		} else {
			Intent intent = (new Intent(gameView.getContext(), com.weltedor.smweb.WebG_EActivity.class));	
			gameView.activity.startActivity(intent);
			gameView.activity.overridePendingTransition(R.anim.sm_slidein_right2left, R.anim.fade_out);
		}
	}
}
