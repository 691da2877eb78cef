/*
 * Flips the sound setting on tap and shows it on soundToggleButton. It stores the setting under
 * SOUND in the option preferences with a synchronous commit.
 */
package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

final class SoundToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	SoundToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		// The touch sound plays before the flip, without checking the setting, so it is heard on
		// every tap, including the tap that turns sound on.
		SoundManager.play(SoundManager.touch);
		gameView.soundEnabled = !gameView.soundEnabled;
		gameView.soundToggleButton.setSelectedState(gameView.soundEnabled);
		//record sound setting
		SharedPreferences prefs = gameView.activity.getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("SOUND", gameView.soundEnabled);
		editor.commit();
	}
}
