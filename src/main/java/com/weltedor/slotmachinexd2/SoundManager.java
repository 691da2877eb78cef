package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;

/**
 * Keeps one process-wide SoundPool and the load ids of its clips in static state, so any class can
 * play a sound by the index constants below. Constructing an instance loads the clips; until then,
 * and after release, play does nothing.
 */
public final class SoundManager {

	static Context context;
	static ArrayList sounds;
	/**
	 * Each constant is an index into sounds and matches the order of the load calls in the
	 * constructor, so adding a clip means keeping both in step.
	 */
	static int ding = 0;
	static int coin = 1;
	static int spin = 2;
	static int coinOut = 3;
	static int delete = 4;
	static int deal = 5;
	static int win = 6;
	static int lose = 7;
	static int touch = 8;
	static int beep = 9;
	static int bjDeal = 10;
	static int boing = 11;
	static int tick = 12;
	static SoundPool soundPool = null;

	public SoundManager(Context context) {
		SoundManager.context = context;
		sounds = new ArrayList();
		// At most 2 streams play at once on the music stream. A failing load skips all later ones,
		// and play for a later index then fails silently.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		try {
			sounds.add(soundPool.load(context, R.raw.sm_ding, 1));
			sounds.add(soundPool.load(context, R.raw.sm_coin, 1));
			sounds.add(soundPool.load(context, R.raw.sm_spin, 1));
			sounds.add(soundPool.load(context, R.raw.sm_coinout, 1));
			sounds.add(soundPool.load(context, R.raw.su_delete, 1));
			sounds.add(soundPool.load(context, R.raw.sm_deal, 1));
			sounds.add(soundPool.load(context, R.raw.sm_win, 1));	
			sounds.add(soundPool.load(context, R.raw.sm_lose, 1));
			sounds.add(soundPool.load(context, R.raw.sm_touch, 1));
			sounds.add(soundPool.load(context, R.raw.pp_beep4, 1));
			sounds.add(soundPool.load(context, R.raw.bj_deal, 1));	
			sounds.add(soundPool.load(context, R.raw.sm_boing, 1));
			sounds.add(soundPool.load(context, R.raw.tick, 1));
		} catch (Exception e) {

		}
	}

	public static void release() {
		try {
			soundPool.release();
			soundPool = null;
		} catch (Exception e) {

		}
	}

	public static void play(int soundId) {
		if (soundPool != null) {
			try {
				// Plays at full left and right volume, priority 0, no loop and normal rate.
				soundPool.play((Integer) sounds.get(soundId), 1, 1, 0, 0, 1.0f);
			} catch (Exception e) {

			}
		}
	}

}
