/*
 * CacheKey is compared by value on its three fields. copy() returns a separate instance with the
 * same fields, so later changes to this key leave the copy unchanged.
 */
package com.weltedor.smopengl;

import android.graphics.Bitmap;

/**
 * Key of BitmapTexture's edge-bitmap cache: one edge per direction, config and length.
 */
final class CacheKey {
	boolean vertical;
	Bitmap.Config config;
	int length;

	CacheKey copy() {
		CacheKey key = new CacheKey();
		key.vertical = vertical;
		key.config = config;
		key.length = length;
		return key;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof CacheKey)) {
			return false;
		}
		CacheKey key = (CacheKey) other;
		return vertical == key.vertical && config == key.config && length == key.length;
	}

	@Override
	public int hashCode() {
		// Equal keys give equal hashes: the config's hash times 31, plus twice the length, plus 1
		// when vertical. For example, a vertical key of length 8 with a null config hashes to 0 +
		// 16 + 1 = 17.
		return (config == null ? 0 : config.hashCode()) * 31 + length * 2 + (vertical ? 1 : 0);
	}
}
