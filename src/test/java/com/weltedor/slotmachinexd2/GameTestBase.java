package com.weltedor.slotmachinexd2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts ZSlotMachine under Robolectric, runs the main looper beside the game thread, and stops
 * the thread after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<ZSlotMachine> controller;
	ZSlotMachine game;
	GameScreen screen;
	SlotView panel;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GameConfig.OPTION_PREFS, Context.MODE_PRIVATE);
	}

	/** Creates and resumes the game from the given intent, with frames as fast as they come. */
	void open(Intent intent) {
		controller = Robolectric.buildActivity(ZSlotMachine.class, intent).setup();
		game = controller.get();
		screen = game.gameView;
		panel = game.slotView;
		game.frameMillis = 0;
		idle(10);
	}

	void open() {
		open(new Intent(RuntimeEnvironment.getApplication(), ZSlotMachine.class));
	}

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the game thread to finish the spin, then shows its result. */
	void waitSpin() throws InterruptedException {
		for (int i = 0; i < 5000 && (!panel.idle || panel.spinning); i++) {
			Thread.sleep(2);
		}
		assertTrue("the spin ended", panel.idle && !panel.spinning);
		idle(5);
	}

	/**
	 * Lets the game thread stop all nine reels on these middle symbols and score them, as at the
	 * end of a spin.
	 */
	void score(int... middle) throws InterruptedException {
		controller.pause();
		panel.stoppingReels.clear();
		for (int i = 0; i < 9; i++) {
			ReelRenderer reel = panel.reels[i];
			reel.middleSymbol = middle[i];
			reel.clipTop = reel.height - reel.margin;
			reel.speed = 0;
			reel.spinning = true;
			panel.stoppingReels.add(reel);
		}
		panel.bet = panel.betLevel * 8;
		panel.spinning = true;
		panel.reelsRunning = true;
		panel.idle = false;
		controller.resume();
		waitSpin();
	}

	static File optionFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "option.txt");
	}

	static void writeOptionFile(String text) throws IOException {
		Files.write(optionFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A finger's tap: down and up on the view, then the click it posts. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle(10);
	}

	static int imageOf(View view) {
		Drawable background = view.getBackground();
		return background == null ? 0 : shadowOf(background).getCreatedFromResId();
	}
}
