package com.weltedor.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * An image button. While it is off (setActive(false)) it shows its disabled image and takes no
 * tap.
 */
public class SimpleButton extends View {

	public SimpleButton(Context context) {
		super(context);
	}

	public final void setImages(int normal, int pressed) {
		setStateImages(normal, pressed, normal);
	}

	public void setStateImages(int normal, int pressed, int disabled) {
		setImages(normal, pressed, -android.R.attr.state_enabled, disabled);
	}

	/**
	 * The given state's image wins over the pressed one, and the normal image shows otherwise.
	 */
	final void setImages(int normal, int pressed, int state, int stateImage) {
		StateListDrawable images = new StateListDrawable();
		images.addState(new int[] { state }, getResources().getDrawable(stateImage));
		images.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressed));
		images.addState(new int[0], getResources().getDrawable(normal));
		setBackground(images);
	}

	public final void setActive(boolean active) {
		setEnabled(active);
	}
}
