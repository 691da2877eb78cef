package com.weltedor.ui;

import android.content.Context;

/**
 * An image button with a selected state, such as the lit bet level or a switched-on option.
 */
public final class SelectableButton extends SimpleButton {

	public SelectableButton(Context context) {
		super(context);
	}

	@Override
	public void setStateImages(int normal, int pressed, int selected) {
		setImages(normal, pressed, android.R.attr.state_selected, selected);
	}

	public void setSelectedState(boolean selected) {
		setSelected(selected);
	}
}
