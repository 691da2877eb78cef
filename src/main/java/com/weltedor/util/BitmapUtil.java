package com.weltedor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The art is drawn for the 1440×2400 design board, so each drawable is decoded at its own pixel
 * size and then scaled by the board's scale.
 */
public final class BitmapUtil {

	public static Bitmap loadBitmap(Resources resources, int id, double scale) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
		int width = Math.max(1, (int) (bitmap.getWidth() * scale));
		int height = Math.max(1, (int) (bitmap.getHeight() * scale));
		if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		bitmap.recycle();
		return scaled;
	}
}
