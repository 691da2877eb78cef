/*
 * Hosts the slot game as a full-screen portrait activity that builds one GameScreen and runs a
 * game loop on a background thread tied to the lifecycle. onResume starts the loop, or, after a
 * pause with the keyguard up, registers a user-present receiver instead. onPause saves the bank,
 * then stops and joins the thread, and onDestroy releases sound and joins again if needed. The
 * activity also counts its creations in preferences to decide when to load an interstitial ad,
 * routes Back to an exit dialog, and maps the volume keys to the music stream.
 */
package com.weltedor.slotmachinexd2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ZSlotMachine extends Activity {
	
	/**
	 * Lifecycle codes kept in state: onCreate and startGame set RUNNING, onPause sets PAUSED, and
	 * onStop sets STOPPED. INIT holds only until onCreate ends.
	 */
	public static int STATE_INIT = 0;
	public static int STATE_RUNNING = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_STOPPED = 3;

	GameScreen gameView = null;
	SlotView slotView = null;
	
	public int state = STATE_INIT;
	/**
	 * Set from the PACK intent extra in onCreate, and true only when that extra equals 1.
	 */
	public boolean packMode = false;
	/**
	 * Set false in startGame, and true before each join of gameThread in onPause and onDestroy.
	 */
	public boolean stopRequested = false;
	/**
	 * Null while no loop runs. startGame creates a thread only when this is null, and onPause and
	 * onDestroy reset it after joining, so these paths start at most one loop thread at a time.
	 */
	public Thread gameThread = null;
	
	/**
	 * Reset to the wall-clock time each time startGame runs.
	 */
	long lastTickMillis;
	long now;
	
    float frameMillis = 16;

    public Runnable gameLoop = new GameLoop(this);
    public ClearMessageHandler uiHandler = new ClearMessageHandler(this);
    
    //admob
    public InterstitialAd interstitialAd;
    
    //lock
    public boolean wasLocked = false;
	/**
	 * Registered in onResume only while the keyguard restricts input, and unregistered and cleared
	 * in onPause.
	 */
	UserPresentReceiver userPresentReceiver;
    
    /**
     * Recycles a bitmap and swallows any exception, including the NullPointerException a null
     * argument would raise, so a null bitmap is ignored.
     */
    public static void recycleBitmap(Bitmap bitmap) {
		try {
			bitmap.recycle();
		} catch (Exception e) {
		}
	}
	
	/**
     * Hides the system bars 
     */
    private void hideSystemUi() {
    	// Immersive sticky mode lets a swipe show the bars only for a moment. The layout flags
    	// keep the content sized as if the bars were hidden, so showing the bars does not resize
    	// it.
    	getWindow().getDecorView().setSystemUiVisibility(
    	        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    	        // Set the content to appear under the system bars so that the
    	        // content doesn't resize when the system bars hide and show.
    	        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    	        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    	        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    	        // Hide navigation bar
    	        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    	        // Finally, hide status
    	        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags each time the window regains focus, such as after the exit dialog
        // closes.
        if (hasFocus) {
        	hideSystemUi();
        }
    }
    
	/**
	 * Builds a two-button confirmation dialog. The positive button is labelled Cancel and the
	 * negative button Ok, and each has its own listener.
	 */
	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setIcon(R.drawable.sm_icon);
		builder.setMessage("Do you want to Exit?");
		builder.setPositiveButton("Cancel", new NoOpDialogListener(this));
		builder.setNegativeButton("Ok", new ExitConfirmListener(this));
		builder.show();
	}
	
	
    protected final void startGame() {
        // Runs on every resume that proceeds. It restarts the loop after a pause, but creates a
        // thread only when gameThread is null, so repeated calls do not start a second loop.
        if (state != STATE_RUNNING) {
            state = STATE_RUNNING;
        }
        stopRequested = false;
        
        lastTickMillis = System.currentTimeMillis();
        if (gameThread == null) {
        	gameThread = new Thread(gameLoop);
        	gameThread.start();
        }
        // uiHandler is switched on and given its first message 10 ms later on every start.
        uiHandler.active = true;
        uiHandler.sendEmptyMessageDelayed(0, 10);
    }
    
	/**
	 * Saves credits plus winnings as the bank, both to preferences and to a text file. Below 5
	 * credits, the credit count is first reset to 100; for example, credits 3 and winnings 10
	 * store 110.
	 */
	public final void saveOption() {
		SharedPreferences prefs = getSharedPreferences(GameConfig.OPTION_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (gameView.reelPanel.credits < 5) {
			gameView.reelPanel.credits = 100;
		}
		editor.putInt("BANK_MONEY", gameView.reelPanel.credits + gameView.reelPanel.winnings);
		editor.commit();
		
		String fileName = getFilesDir().getAbsolutePath() + "option.txt";
		String data = "" + (gameView.reelPanel.credits + gameView.reelPanel.winnings);
		BufferedWriter w;
		try {
			// Writes the same total as UTF-8 text, replacing any earlier contents. An IOException
			// is ignored, and the preference value has already been committed by then.
			w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF8"));
			w.write(data);
			w.close();
		} catch (IOException e) {
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // PACK defaults to 0, so a missing extra leaves packMode false.
        int flag = intent.getIntExtra("PACK", 0);
        if (flag == 1) {
        	packMode = true;
        }
        
        //admob
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdCloseListener(this));
        
        //control ads
        SharedPreferences prefs = getSharedPreferences(GameConfig.OPTION_PREFS, MODE_PRIVATE);
    	// Counts activity creations. The counter is incremented and committed before the check, so
    	// creations 1 to 4 skip the ad and every later one requests it.
    	int admobCount = prefs.getInt("ADMOBCOUNT", 0);
    	SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ADMOBCOUNT", ++admobCount);
		editor.commit();
		if (admobCount >= 5) { //load an ad from the fifth creation on
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
		
		hideSystemUi();
		// Builds and attaches the screen only if none exists yet.
		if (gameView == null) {
			gameView = new GameScreen(this);
			setContentView(gameView);
		}
		state = STATE_RUNNING;
	}
	
	@Override
	public void onDestroy() {
		//release all resources
        if (GameScreen.soundPlayer != null) {
        	SoundManager.release();
        	GameScreen.soundPlayer = null;
        }
        // Stops and joins the loop thread if it is still set. The null check covers the case where
        // onPause has already cleared it.
        stopRequested = true;
        if (gameThread != null) {
	        try {
	        	gameThread.join();
	        } catch(Exception e) {
	        }
	        gameThread = null;
        }
        super.onDestroy();
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first Back event of a key hold opens the dialog. Repeat events fall through
            // to super.
            if (event.getRepeatCount() == 0) {
                consumed = true;
                showExitDialog();
            }
            break;
        // Volume keys adjust the music stream and show the system volume panel. They are consumed
        // so the default key handling does not also run.
        case KeyEvent.KEYCODE_VOLUME_UP:
        	AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        	consumed = true;
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        	consumed = true;
            break;
        }
        if (consumed) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onPause() {
		// Marks wasLocked so the next onResume checks the keyguard, and saves the bank before
		// stopping the thread.
		wasLocked = true;
		state = STATE_PAUSED;
		saveOption();
        stopRequested = true;
        // Blocks the UI thread until the loop thread ends. If gameThread is already null, join
        // throws a NullPointerException, which the catch ignores.
        try {
        	gameThread.join();
        } catch (Exception e) {
        }
        gameThread = null;
		// Unregisters a receiver still waiting for unlock, so the next resume can register a fresh
		// one.
		if (userPresentReceiver != null) {
			unregisterReceiver(userPresentReceiver);
			userPresentReceiver = null;
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After a pause, if the keyguard still restricts input, this registers UserPresentReceiver
		// for ACTION_USER_PRESENT instead of starting here. Otherwise, and on the first resume,
		// the game starts at once.
		if (wasLocked) {
            KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode()) {
            	IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                userPresentReceiver = new UserPresentReceiver(this);
                registerReceiver(userPresentReceiver, filter);
            } else {
            	startGame();
            }
        } else {
        	startGame();
        }
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
    
	@Override
	public void onStop() {
		super.onStop();
		// Only records STOPPED, because onPause, which Android calls before onStop, has already
		// stopped the loop thread.
		state = STATE_STOPPED;
	}
}
