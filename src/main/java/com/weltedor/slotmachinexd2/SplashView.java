/*
 * Builds the splash screen. It fits a fixed design-size AbsoluteLayout into the portrait screen
 * with one uniform scale, centres it, shows the title image and starts its animation. The
 * animation's end starts a handler chain: SplashAnimationListener, then loadingHandler adding the
 * loading image, then startHandler opening the game. scale is shared with LoadingHandler for
 * placing its image.
 */
package com.weltedor.slotmachinexd2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class SplashView extends LinearLayout {

	Splash splash;
	AbsoluteLayout layout;
	ImageView titleImage;
	int width;
	int height;
	int longSide;
	int shortSide;
	int offsetX;
	int offsetY;
	double scale = 1;
	public int margin = 70;
	public LoadingHandler loadingHandler = new LoadingHandler(this);
	public StartGameHandler startHandler = new StartGameHandler(this);

	public SplashView(Context context) {
		super(context);
		// The hosting context must be the Splash activity, or this cast throws.
		this.splash = (Splash) context;
		this.setGravity(Gravity.CENTER);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Splash.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// width always takes the shorter display side, so the layout is computed for portrait
		// whatever the current orientation.
		if (metrics.widthPixels < metrics.heightPixels) {
			shortSide = metrics.widthPixels;
			longSide = metrics.heightPixels;
		} else {
			shortSide = metrics.heightPixels;
			longSide = metrics.widthPixels;
		}
		this.width = shortSide;
		this.height = longSide;
		int navBarHeight = 0;
		Resources res = this.getResources();
		int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
		// Adds the navigation bar height to the long side when that system dimension exists;
		// otherwise height stays as measured.
		if (resourceId > 0) {
		    navBarHeight = res.getDimensionPixelSize(resourceId);
		}
		this.height = this.height + navBarHeight;
		double widthRatio = width * 1.0 / GameConfig.SCREEN_WIDTH;
		double heightRatio = height * 1.0 / GameConfig.SCREEN_HEIGHT;
		// Uniform fit: the smaller ratio wins. E.g. ratios 0.5 and 0.6 give scale 0.5, which fills
		// the width and leaves equal bands above and below through offsetY.
		if (widthRatio <= heightRatio) {
			scale = widthRatio;
		} else {
			scale = heightRatio;
		}
		int scaleWidth = (int) (GameConfig.SCREEN_WIDTH * scale);
		int scaleHeight = (int) (GameConfig.SCREEN_HEIGHT * scale);
		offsetX = (width - scaleWidth) / 2;
		offsetY = (height - scaleHeight) / 2;
		this.layout = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams((int) (GameConfig.SCREEN_WIDTH * scale), (int) (GameConfig.SCREEN_HEIGHT * scale), offsetX, offsetY);
		this.addView(layout, params);

		this.setBackgroundColor(Color.BLACK);
		AbsoluteLayout.LayoutParams imgParams = null;
		layout.setBackgroundResource(R.drawable.sm_splash);
		this.titleImage = new ImageView(context);
		this.titleImage.setBackgroundResource(R.drawable.sm_wigo_title);
		imgParams = new AbsoluteLayout.LayoutParams((int) (GameConfig.SCREEN_WIDTH * scale), (int) (GameConfig.SCREEN_HEIGHT * scale), 0, 0);
		this.layout.addView(titleImage, imgParams);
		
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.splashdown);
		// fillAfter keeps the title in its end state once the animation finishes.
		animation.setFillAfter(true);
		animation.setAnimationListener(new SplashAnimationListener(this));
		titleImage.startAnimation(animation);

	}

}
