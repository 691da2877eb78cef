package com.weltedor.slotmachinexd2;

import android.os.Handler;
import android.os.Message;

public final class ResultHandler extends Handler {
	final GameScreen gameView;	
		
	public ResultHandler(GameScreen inGameView) {
		gameView = inGameView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		removeMessages(0);
		// Rolls 0 to 2 win on LOW and 3 to 5 win on HIGH. A win queues doubleUpHandler and a loss
		// queues loseHandler, each after 1000 ms.
		if (gameView.chanceRoll < 3 && gameView.chanceChoice == GameScreen.CHOICE_LOW) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.win);
			}
			gameView.doubleUpHandler.sendEmptyMessageDelayed(0, 1000);
		} else if (gameView.chanceRoll >= 3 && gameView.chanceChoice == GameScreen.CHOICE_HIGH) {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.win);
			}
			gameView.doubleUpHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			if (gameView.soundEnabled) {
				SoundManager.play(SoundManager.lose);
			}
			gameView.loseHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
