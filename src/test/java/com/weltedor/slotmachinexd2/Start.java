package com.weltedor.slotmachinexd2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start command: launches Splash as Android would, follows it into ZSlotMachine and prints
 * what the game screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Runs Splash until it has started the game and finished; returns the intent it started. */
	static Intent runSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent started = null;
		for (int i = 0; i < 100 && (started == null || !splash.isFinishing()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (started == null) {
				started = shadowOf(splash).getNextStartedActivity();
			}
		}
		if (started == null || !splash.isFinishing()) {
			throw new AssertionError("Splash did not start the game");
		}
		return started;
	}

	@Test
	public void start() {
		Intent started = runSplash();
		ActivityController<ZSlotMachine> game = Robolectric.buildActivity(ZSlotMachine.class, started).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		GameScreen screen = game.get().gameView;
		System.out.println("Splash started " + started.getComponent().getClassName());
		System.out.println("credits " + screen.creditDisplay.value + ", winnings " + screen.winDisplay.value + ", bet " + screen.betDisplay.value);
		game.pause().stop().destroy();
	}
}
