/*
 * Drives the started game through its jobs under Robolectric and checks what the screen, the
 * preferences and the started activities show afterwards. Most tests call GameTestBase.open, which
 * fills the shared controller, game, screen and panel fields. They then press buttons or set panel
 * fields directly. They move time forward with idle on the main looper, or block in waitSpin until
 * the game thread has ended a spin. Tests that read reel results seed GameConfig.RANDOM before
 * spinning. Setting frameMillis to 16 slows the game thread, so a spin is still running when a
 * later tap or check arrives.
 */
package com.weltedor.slotmachinexd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.weltedor.ui.SimpleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** One test for each job of the game, run from the started activity. */
public class GameJobsTest extends GameTestBase {

	@Test
	public void splashShowsTitleThenStartsTheGame() {
		// Splash is built on its own rather than through open, and the SplashView is taken as the
		// first child of the content view.
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		SplashView view = (SplashView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.sm_wigo_title, imageOf(view.titleImage));
		// Polls in 50 ms steps until the layout holds a second child, the loading image, giving up
		// after 50 rounds so a missing image fails at the assert below instead of looping.
		for (int i = 0; i < 50 && view.layout.getChildCount() < 2; i++) {
			idle(50);
		}
		assertEquals(R.drawable.loading, imageOf(view.layout.getChildAt(1)));
		// The splash must still be open when the loading image appears and be finishing 150 ms
		// later, which checks the delay before the game starts.
		assertFalse(splash.get().isFinishing());
		idle(150);
		assertTrue(splash.get().isFinishing());
		assertEquals(ZSlotMachine.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensWithSavedSettings() throws Exception {
		// Saved bet level 3 shows as a bet of 24, eight per level, and the credits come straight
		// from BANK_MONEY.
		prefs().edit().putInt("BET_MONEY", 3).putInt("BANK_MONEY", 5000).putBoolean("SOUND", false)
				.putBoolean("VIBRATION", false).commit();
		open();
		assertEquals(5000, screen.creditDisplay.value);
		assertEquals(24, screen.betDisplay.value);
		assertLit(screen.bet3Button);
		assertFalse(screen.soundEnabled || screen.soundToggleButton.isSelected());
		assertFalse(screen.vibrationEnabled || screen.vibrationToggleButton.isSelected());
		// Closed here so the second open creates a fresh activity that reads the changed
		// preferences and option file.
		close();

		// option.txt wins over the preferences; an unknown level lights bet 1
		prefs().edit().putInt("BET_MONEY", 4).commit();
		// An option.txt holding 777 overrides BANK_MONEY, and the saved level 4 matches none of
		// the bet buttons 1, 2, 3 and 5.
		writeOptionFile("777");
		open();
		assertEquals(777, screen.creditDisplay.value);
		assertLit(screen.bet1Button);
	}

	/**
	 * Passes only if the given button is the one selected among the four bet buttons; a view
	 * outside the four would require all of them to be unselected.
	 */
	private void assertLit(View lit) {
		for (View bet : new View[] { screen.bet1Button, screen.bet2Button, screen.bet3Button, screen.bet5Button }) {
			assertEquals(bet == lit, bet.isSelected());
		}
	}

	@Test
	public void spinTakesTheBetAndScoresTheReels() throws Exception {
		open();
		panel.credits = 1000;
		panel.winnings = 10;
		screen.bet3Button.performClick();
		// Seed 1 fixes the reel stops, so the bottom-row win checked below repeats on every run.
		GameConfig.RANDOM = new Random(1);
		screen.spinButton.performClick();
		// 986 = 1000 − (24 − 10): the bet of 24 uses up the 10 in winnings and takes the other 14
		// from credits, leaving winnings free for the new award of 12.
		assertEquals(986, panel.credits);
		waitSpin();
		for (ReelRenderer reel : panel.reels) {
			assertFalse(reel.spinning);
		}
		// 7, 6, 7 on the bottom row: a group B pair pays half the bet
		assertTrue(screen.winFlags.flags[2]);
		assertEquals(12, panel.winnings);
		assertEquals(986, screen.creditDisplay.value);
		assertEquals(12, screen.winDisplay.value);
		// The saved balance is credits plus winnings, 986 + 12 = 998.
		assertEquals(998, prefs().getInt("BANK_MONEY", 0));

		waitSpin();
		// With 3 credits and no winnings there is too little for the bet of 24, and after the tap
		// the credits read 100.
		panel.credits = 3;
		panel.winnings = 0;
		screen.spinButton.performClick();
		assertEquals(100, panel.credits);
		waitSpin();
	}

	@Test
	public void betButtonsSetTheBet() throws Exception {
		open();
		screen.bet2Button.performClick();
		// The bet display updates only after the looper runs, while panel.bet at the level-5 tap
		// below is already set without idling.
		idle(5);
		assertEquals(16, screen.betDisplay.value);
		assertEquals(2, prefs().getInt("BET_MONEY", 0));
		assertLit(screen.bet2Button);
		screen.bet5Button.performClick();
		assertEquals(40, panel.bet);
		assertLit(screen.bet5Button);

		// With frames slowed the spin is still running when bet 1 is tapped, so the bet, the saved
		// level and the lit button all stay at level 5.
		game.frameMillis = 16;
		screen.spinButton.performClick();
		screen.bet1Button.performClick();
		assertEquals(40, panel.bet);
		assertEquals(5, prefs().getInt("BET_MONEY", 0));
		assertLit(screen.bet5Button);
		waitSpin();
	}

	@Test
	public void coinOutMovesWinningsIntoCredits() {
		open();
		panel.winnings = 235;
		panel.credits = 1000;
		screen.coinOutButton.performClick();
		// Each tick moves 100 while at least 100 remain, then 10 while at least 10 remain, then 1:
		// 235, 135, 35, 25, 15, 5, 4. The credits rise by the same amount each time, so winnings
		// plus credits stay 1235.
		int[] winnings = { 135, 35, 25, 15, 5, 4 };
		for (int left : winnings) {
			idle(1);
			assertEquals(left, panel.winnings);
			assertEquals(1235 - left, panel.credits);
		}
		// The extra 50 ms drains the last 4 and lets both displays catch up.
		idle(50);
		assertEquals(0, screen.winDisplay.value);
		assertEquals(1235, screen.creditDisplay.value);

		// nothing moves during a bonus
		panel.winnings = 50;
		panel.bonusActive = true;
		screen.coinOutButton.performClick();
		idle(50);
		assertEquals(50, panel.winnings);
	}

	@Test
	public void autoPlaySpinsAgainAfterALosingSpin() throws Exception {
		open();
		// Seed 7 makes the first automatic spin a loss, so winnings stay 0 and the countdown to
		// the next spin runs.
		GameConfig.RANDOM = new Random(7);
		screen.autoButton.performClick();
		assertTrue(screen.autoPlay && screen.autoButton.isSelected());
		assertFalse(panel.idle);
		waitSpin();
		assertEquals(0, panel.winnings);
		// The panel stays idle 1900 ms after the loss and is spinning again by 2000 ms.
		idle(1900);
		assertTrue(panel.idle);
		idle(100);
		assertFalse(panel.idle);
		waitSpin();

		// Opening the menu switches auto play off and also drops the pending countdown message, so
		// no further spin starts on its own.
		screen.menuButton.performClick();
		assertFalse(screen.autoPlay || screen.autoButton.isSelected());
		assertFalse(screen.countdownHandler.hasMessages(0));
	}

	@Test
	public void aHeldColumnKeepsItsReels() throws Exception {
		open();
		// Scoring these nine middle symbols locks the panel and shows both hold buttons, while the
		// seven collection layer stays hidden.
		score(1, 2, 5, 3, 6, 9, 4, 7, 10);
		assertTrue(panel.locked);
		assertEquals(View.VISIBLE, screen.holdLeftButton.getVisibility());
		assertEquals(View.VISIBLE, screen.holdRightButton.getVisibility());
		assertEquals(View.INVISIBLE, screen.bonusSevenLayer.getVisibility());

		screen.holdLeftButton.performClick();
		assertTrue(screen.holdLeftButton.isSelected());
		screen.spinButton.performClick();
		// Reels are indexed row by row in a 3×3 grid, so 0, 3 and 6 form the left column. The
		// hold's selected state clears as soon as the spin starts.
		assertFalse(panel.reels[0].spinning || panel.reels[3].spinning || panel.reels[6].spinning);
		assertFalse(screen.holdLeftButton.isSelected());
		waitSpin();
		// The held reels keep the middle symbols 1, 3 and 4 that score gave them.
		assertEquals(1, panel.reels[0].middleSymbol);
		assertEquals(3, panel.reels[3].middleSymbol);
		assertEquals(4, panel.reels[6].middleSymbol);
	}

	@Test
	public void collectionsFillAndExpire() throws Exception {
		open();
		score(1, 2, 5, 3, 1, 9, 4, 7, 10);
		// Collection cells follow reel positions, cell n matching reel n − 1, so the symbol 1 at
		// reels 0 and 4 fills cells 1 and 5 and reel 1's symbol 2 leaves cell 2 empty.
		assertEquals(R.drawable.sm_ch_seven, imageOf(screen.bonusSeven1));
		assertEquals(R.drawable.sm_ch_seven, imageOf(screen.bonusSeven5));
		assertEquals(0, imageOf(screen.bonusSeven2));
		assertEquals(R.drawable.sm_ch_seven, imageOf(screen.bonusBell6));
		assertEquals(R.drawable.sm_ch_seven, imageOf(screen.bonusKey9));

		// the countdown digit shows under ten spins left
		panel.holdTimer1 = 18;
		// scheduleRefresh only posts the redraw, so the idle that follows is what lets the icon
		// change.
		panel.redrawHandler.scheduleRefresh();
		idle(5);
		// The digits fit a count of 25 − holdTimer1: 18 shows 7, while 15 leaves 10 and shows no
		// digit.
		assertEquals(R.drawable.sm_count7, imageOf(screen.bonusSevenIcon));
		panel.holdTimer1 = 15;
		panel.redrawHandler.scheduleRefresh();
		idle(5);
		assertEquals(0, imageOf(screen.bonusSevenIcon));

		// the grid empties when its spins run out
		panel.holdTimer1 = 25;
		// Frames are slowed so held1 is read while the spin that cleared it is still running.
		game.frameMillis = 16;
		screen.spinButton.performClick();
		for (boolean held : panel.held1) {
			assertFalse(held);
		}
		waitSpin();

		// a full key grid pays five bets and opens the chance screen
		Arrays.fill(panel.held2, true);
		// Every key cell but cell 5 is already held, so the 10 on reel 4 completes the grid and
		// pays five bets of 8, 40 in all.
		panel.held2[4] = false;
		panel.winnings = 0;
		game.frameMillis = 0;
		score(2, 5, 3, 6, 10, 7, 8, 9, 3);
		assertEquals(40, panel.winnings);
		idle(500);
		assertEquals(screen.gameLayer, screen.chanceLayer.getParent());
	}

	@Test
	public void chanceScreenDoublesOrLoses() throws Exception {
		open();
		panel.winnings = 100;
		// Opened directly with 100 in winnings, so the double-or-lose round starts without a bonus
		// spin.
		screen.showChanceScreen();
		idle(600);
		assertEquals(View.INVISIBLE, screen.spinButton.getVisibility());
		assertTrue(screen.bonusFruitButton.isEnabled() && screen.bonusBarButton.isEnabled());

		// tap goes through real touch events. The first choice disables both buttons, so the
		// second tap cannot change chanceChoice.
		tap(win());
		assertFalse(screen.bonusFruitButton.isEnabled() || screen.bonusBarButton.isEnabled());
		int choice = screen.chanceChoice;
		tap(lose());
		assertEquals(choice, screen.chanceChoice);
		// After 1200 ms a win has doubled 100 to 200, and 500 ms later the buttons accept the next
		// round.
		idle(1200);
		assertEquals(200, screen.winDisplay.value);
		assertEquals(R.drawable.sm_face0, imageOf(screen.chanceFace));
		idle(500);
		assertTrue(screen.bonusFruitButton.isEnabled());

		// A loss clears all winnings, and 1200 ms after the result the chance layer is removed and
		// the spin controls return.
		lose().performClick();
		idle(1200);
		assertEquals(0, panel.winnings);
		assertEquals(R.drawable.sm_face6, imageOf(screen.chanceFace));
		idle(1200);
		assertNull(screen.chanceLayer.getParent());
		assertEquals(View.VISIBLE, screen.spinButton.getVisibility());
		assertFalse(panel.bonusActive);

		// the close button brings the controls back
		screen.showChanceScreen();
		idle(600);
		screen.bonusCloseButton.performClick();
		idle(600);
		assertNull(screen.chanceLayer.getParent());
		assertEquals(View.VISIBLE, screen.menuButton.getVisibility());
	}

	/**
	 * Picks the button that wins for the current roll: fruit when chanceRoll is 3 or more, bar
	 * below 3.
	 */
	private SimpleButton win() {
		return screen.chanceRoll >= 3 ? screen.bonusFruitButton : screen.bonusBarButton;
	}

	private SimpleButton lose() {
		return screen.chanceRoll >= 3 ? screen.bonusBarButton : screen.bonusFruitButton;
	}

	@Test
	public void menuTogglesHelpMoreAppsAndExit() throws Exception {
		open();
		screen.menuButton.performClick();
		screen.menuButton.performClick();
		assertTrue(screen.menuOpen && screen.menuPopup.isShowing());
		screen.soundToggleButton.performClick();
		screen.vibrationToggleButton.performClick();
		// Both preferences are read with a default of true, so the check fails if the toggle never
		// wrote its key.
		assertFalse(screen.soundEnabled || screen.soundToggleButton.isSelected() || prefs().getBoolean("SOUND", true));
		assertFalse(screen.vibrationEnabled || prefs().getBoolean("VIBRATION", true));
		// Outside Korean settings the settings image is sm_slotmachine; the Korean test expects
		// sm_casino.
		assertEquals(R.drawable.sm_slotmachine, imageOf(screen.settingsLayer.getChildAt(1)));

		// Menu child 4 opens help, child 3 opens the more-apps page and child 5 the exit dialog;
		// under the Korean pack, child 5 opens settings instead.
		screen.menuLayer.getChildAt(4).performClick();
		assertFalse(screen.menuOpen || screen.menuPopup.isShowing());
		assertTrue(screen.helpPopup.isShowing());
		screen.helpLayer.getChildAt(0).performClick();
		assertFalse(screen.helpPopup.isShowing());

		screen.menuLayer.getChildAt(3).performClick();
		assertEquals("com.weltedor.smweb.WebG_EActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		screen.menuLayer.getChildAt(5).performClick();
		// The positive button keeps the game running and only the negative one exits.
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertFalse(game.isFinishing());
		panel.credits = 4321;
		screen.menuLayer.getChildAt(5).performClick();
		exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		// Exiting finishes the activity, asks the game thread to stop, releases the shared sound
		// player and saves the credits.
		assertTrue(game.isFinishing() && game.stopRequested);
		assertNull(GameScreen.soundPlayer);
		assertEquals(4321, prefs().getInt("BANK_MONEY", 0));
		// The join is bounded at 2 s, so a thread that never stops fails the check below rather
		// than hanging the run.
		game.gameThread.join(2000);
		assertFalse(game.gameThread.isAlive());
	}

	private static AlertDialog exitDialog() {
		// Takes the newest AlertDialog Robolectric recorded and requires it to be on screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanSettingsBannerAndMoreApps() {
		// The Korean locale plus the PACK extra of 1 select the Korean settings image, banner and
		// more-apps page.
		open(new Intent(RuntimeEnvironment.getApplication(), ZSlotMachine.class).putExtra("PACK", 1));
		screen.menuLayer.getChildAt(5).performClick();
		assertTrue(screen.settingsPopup.isShowing());
		assertEquals(R.drawable.sm_casino, imageOf(screen.settingsLayer.getChildAt(1)));
		screen.settingsLayer.getChildAt(0).performClick();
		assertFalse(screen.settingsPopup.isShowing());

		assertEquals(R.drawable.sm_grb, imageOf(screen.koreanBanner));
		// The banner image is gone 1500 ms after opening.
		idle(1500);
		assertEquals(0, imageOf(screen.koreanBanner));

		screen.menuLayer.getChildAt(3).performClick();
		assertEquals("com.weltedor.smweb.WebG_KActivity", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToExitAndVolumeKeysChangeMusic() {
		open();
		AudioManager audio = (AudioManager) game.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		// Music volume starts at 5 so one step up and one down can be seen as 6 and back to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Do you want to Exit?", shadowOf(exitDialog()).getMessage().toString());
	}

	@Test
	public void pauseSavesAndResumeWaitsForTheUnlock() throws Exception {
		open();
		panel.credits = 4321;
		panel.winnings = 9;
		controller.pause();
		// Pausing saves credits plus winnings, 4321 + 9 = 4330, to the preferences and as plain
		// text to option.txt, then stops the game thread.
		assertEquals(4330, prefs().getInt("BANK_MONEY", 0));
		assertEquals("4330", new String(Files.readAllBytes(optionFile().toPath()), "UTF-8"));
		assertNull(game.gameThread);
		controller.resume();
		assertTrue(game.gameThread.isAlive());

		controller.pause();
		KeyguardManager keyguard = (KeyguardManager) game.getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard restricts input, resume does not restart the game thread. The thread
		// starts only on ACTION_USER_PRESENT, and the receiver for it is unregistered afterwards.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		controller.resume();
		assertNull(game.gameThread);
		shadowOf(keyguard).setinRestrictedInputMode(false);
		game.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(1);
		assertNotNull(game.gameThread);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_USER_PRESENT)));
	}

	@Test
	public void adsLoadFromTheFifthCreation() {
		// With 3 saved creations the first open keeps ads off, so the background view stays hidden
		// and exit shows no interstitial, while the next open loads one.
		prefs().edit().putInt("ADMOBCOUNT", 3).commit();
		open();
		assertEquals(View.INVISIBLE, screen.backgroundView.getVisibility());
		assertFalse(exitShowsInterstitial());
		close();

		open();
		assertTrue(game.interstitialAd.isLoaded());
		assertTrue(exitShowsInterstitial());
	}

	private boolean exitShowsInterstitial() {
		final boolean[] shown = { false };
		// The flag records onAdClosed, so true means the exit path showed the interstitial and it
		// closed before onClick returned.
		game.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0] = true;
			}
		});
		// The listener is called directly with a null dialog and the negative button that exits.
		new ExitConfirmListener(game).onClick(null, DialogInterface.BUTTON_NEGATIVE);
		return shown[0];
	}
}
