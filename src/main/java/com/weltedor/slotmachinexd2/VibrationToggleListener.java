/*
 * Flips the vibration setting on tap and shows it on vibrationToggleButton. It stores the setting
 * under VIBRATION in the option preferences.
 */
package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

final class VibrationToggleListener implements OnClickListener {
	
	final GameScreen gameView;	
		
	VibrationToggleListener(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	public final void onClick(View v) {
		if (gameView.soundEnabled) {
			SoundManager.play(SoundManager.touch);
		}
		// Unlike the sound toggle, the tap sound here depends on the current sound setting. The
		// toggle itself does not vibrate.
		gameView.vibrationEnabled = !gameView.vibrationEnabled;
		gameView.vibrationToggleButton.setSelectedState(gameView.vibrationEnabled);
		//record vibration setting
		SharedPreferences prefs = gameView.activity.getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("VIBRATION", gameView.vibrationEnabled);
		// commit writes synchronously and returns whether the write succeeded. That result is not
		// checked.
		editor.commit();
	}
}
