/*
 * The ten digit bitmaps are loaded once, at the given scale, when the view is built. setValue
 * stores the number and invalidates. onDraw then pads from the left and draws one bitmap per
 * digit.
 */
package com.weltedor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.weltedor.slotmachinexd2.R;
import com.weltedor.util.BitmapUtil;

/**
 * Shows an int right-aligned in digitCount digits, one digit bitmap (60 design pixels wide) each.
 * A value with more digits shows its last digitCount.
 */
public final class NumberDisplay extends View {
	static final int[] DIGITS = { R.drawable.sm_count0, R.drawable.sm_count1, R.drawable.sm_count2,
			R.drawable.sm_count3, R.drawable.sm_count4, R.drawable.sm_count5, R.drawable.sm_count6,
			R.drawable.sm_count7, R.drawable.sm_count8, R.drawable.sm_count9 };

	/**
	 * Index i holds the bitmap for digit i.
	 */
	public Bitmap[] bitmaps = new Bitmap[10];
	public int digitCount = 1;
	public int value = 0;

	public NumberDisplay(Context context, double scale) {
		super(context);
		for (int i = 0; i < 10; i++) {
			bitmaps[i] = BitmapUtil.loadBitmap(getResources(), DIGITS[i], scale);
		}
	}

	public void setValue(int value) {
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The sign is dropped, so -42 draws as 42.
		String digits = Integer.toString(Math.abs(value));
		if (digits.length() > digitCount) {
			// Keeps the last digitCount digits: 12345 with digitCount 3 draws 345.
			digits = digits.substring(digits.length() - digitCount);
		}
		// Leading space right-aligns the number: 42 with digitCount 5 starts 3 digit widths in.
		// Each digit is spaced by the width of digit 0.
		int x = (digitCount - digits.length()) * bitmaps[0].getWidth();
		for (int i = 0; i < digits.length(); i++) {
			// Subtracting '0' turns the character into its bitmap index.
			canvas.drawBitmap(bitmaps[digits.charAt(i) - '0'], x, 0, null);
			x += bitmaps[0].getWidth();
		}
	}
}
