/*
 * Uploads an Android Bitmap from a subclass's loadBitmap into a GL 2D texture through a
 * GlTextureUploader. prepareBitmap loads the pixels lazily and fixes the texture size on first
 * use. upload then allocates an id, binds it, and writes the image either directly or into a
 * larger texture at offset (padding, padding). In the larger case it blanks the unused border
 * strips with one-pixel edge bitmaps that a static cache shares across all instances. The bitmap
 * reference is dropped after each upload, so a later re-upload loads the pixels again.
 */
package com.weltedor.smopengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

/**
 * Base class for bitmap textures backed by an android Bitmap.
 */
public abstract class BitmapTexture extends TextureBase {
	/**
	 * Maps a CacheKey (orientation, config, length) to an edge bitmap; shared by every instance,
	 * and no shown code removes entries.
	 */
	private static HashMap bitmapCache = new HashMap();
	/**
	 * One counter for the whole class, not per texture, so the 100-attempt cap is shared by all
	 * retry-limited textures.
	 */
	private static int loadAttempts = 0;
	/**
	 * Single mutable key reused for every cache lookup; only copies of it are stored as map keys.
	 */
	private static CacheKey lookupKey = new CacheKey();

	protected Bitmap bitmap;

	private boolean ready = true;
	private boolean loaded = false;
	private boolean managed = false;
	private boolean retryLimited = false;
	private int padding;

	/**
	 * Loads image data into the bitmap.
	 * 
	 * @return the loaded bitmap.
	 */
	protected abstract Bitmap loadBitmap();

	/**
	 * Create an edge bitmap, or retrieve a matching edge from the cache. Note
	 * that edge bitmaps should not be recycled, because they are returned from
	 * the cache. The only way to remove a bitmap from the cache is by removing
	 * this class from memory.
	 */
	private static Bitmap createEdgeBitmap(boolean vertical,
			Bitmap.Config config, int offset) {
		// Mutating the shared key here is fine because the map holds a copy made at insertion, not
		// this object.
		lookupKey.vertical = vertical;
		lookupKey.config = config;
		lookupKey.length = offset;

		Bitmap bitmap = (Bitmap) bitmapCache.get(lookupKey);

		if (bitmap == null) {
			if (vertical) {
				// A vertical edge is one pixel wide and offset pixels tall, e.g. textureHeight 256
				// gives a 1x256 bitmap.
				bitmap = Bitmap.createBitmap(1, offset, config);
			} else {
				bitmap = Bitmap.createBitmap(offset, 1, config);
			}
			// The key must be copied, or the next call's mutation of lookupKey would change the
			// stored key.
			bitmapCache.put(lookupKey.copy(), bitmap);
		}

		return bitmap;
	}

	/**
	 * Loads only while bitmap is null, and returns null if the subclass produces nothing. Size is
	 * set once, while width is still -1, and padding is counted on both sides: a 100x50 bitmap
	 * with padding 1 gives 102x52.
	 */
	private Bitmap prepareBitmap() {
		if (bitmap == null) {
			bitmap = loadBitmap();
			if (bitmap == null) {
				return null;
			}

			int width = bitmap.getWidth() + padding * 2;
			int height = bitmap.getHeight() + padding * 2;

			if (this.width == -1) {
				setSize(width, height);
			}
		}
		return bitmap;
	}

	@Override
	public final boolean upload(GlTextureUploader uploader) {
		if (!isLoaded()) {
			// Unlimited textures always try. Limited ones bump the shared counter and stop after
			// it passes 100, after which this branch is skipped and the method returns false.
			if (!retryLimited
					|| (retryLimited && ++loadAttempts <= 100)) // maximum 100 load attempts
			{
				Bitmap bitmap = prepareBitmap();
				if (bitmap == null) {
					// The failure state is recorded before throwing, so callers can see the
					// texture failed.
					state = -1;
					throw new RuntimeException("Texture load fail, no bitmap");
				}

				try {
					int bitmapWidth = bitmap.getWidth();
					int bitmapHeight = bitmap.getHeight();

					int textureWidth = getTextureWidth();
					int textureHeight = getTextureHeight();

					id = uploader.getIdAllocator().allocate();
					uploader.bindTexture(this);
					// An exact size match uploads the bitmap as the whole texture. Otherwise the
					// full-size texture is allocated first and filled piece by piece.
					if (bitmapWidth == textureWidth
							&& bitmapHeight == textureHeight) {
						uploader.initializeTexture(this, bitmap);
					} else {
						int internalFormat = GLUtils.getInternalFormat(bitmap);
						int type = GLUtils.getType(bitmap);
						Bitmap.Config config = bitmap.getConfig();

						uploader.initializeTextureSize(this, internalFormat, type);

						// add in the bulk bitmap
						uploader.texSubImage2D(this, padding, padding, bitmap,
								internalFormat, type);

						Bitmap lineBitmap;

						// Left and top strips both start at the origin and cover column 0 and row
						// 0.
						if (padding > 0) {
							// blank the padding border

							// left edge
							lineBitmap = createEdgeBitmap(true, config,
									textureHeight);
							uploader.texSubImage2D(this, 0, 0, lineBitmap, internalFormat,
									type);

							// top edge
							lineBitmap = createEdgeBitmap(false, config,
									textureWidth);
							uploader.texSubImage2D(this, 0, 0, lineBitmap, internalFormat,
									type);
						}

						// With bitmap width 100, padding 1 and texture width 128, column 101 is
						// blanked; only that one column is written.
						if (padding + bitmapWidth < textureWidth) {
							// right edge
							lineBitmap = createEdgeBitmap(true, config,
									textureHeight);
							uploader.texSubImage2D(this, padding + bitmapWidth, 0,
									lineBitmap, internalFormat, type);
						}

						if (padding + bitmapHeight < textureHeight) {
							// bottom edge
							lineBitmap = createEdgeBitmap(false, config,
									textureWidth);
							uploader.texSubImage2D(this, 0, padding + bitmapHeight,
									lineBitmap, internalFormat, type);
						}
					}
				} finally {
					// Runs even if an upload step throws, so the next prepareBitmap call loads
					// fresh pixels.
					this.bitmap = null;
				}
				onUploaded(uploader);

				state = 1;
				ready = true;
			}
		} else {
			// Already-loaded path: while ready is false, only the inner region at (padding,
			// padding) is rewritten, and the borders are left as they are.
			if (!ready) {
				Bitmap bitmap = prepareBitmap();
				int internalFormat = GLUtils.getInternalFormat(bitmap);
				int type = GLUtils.getType(bitmap);
				uploader.texSubImage2D(this, padding, padding, bitmap, internalFormat,
						type);
				this.bitmap = null;
				ready = true;
			}
		}

		return isLoaded() && ready;
	}

	@Override
	public final int getWidth() {
		// Only width is checked because setSize sets width and height together; asking for either
		// size may trigger a bitmap load.
		if (width == -1) {
			prepareBitmap();
		}

		return width;
	}

	@Override
	public final int getHeight() {
		if (width == -1) {
			prepareBitmap();
		}

		return height;
	}

	@Override
	public final int getTarget() {
		return GLES20.GL_TEXTURE_2D;
	}

	@Override
	public final void recycle() {
		// Only drops the reference and does not recycle the Bitmap object itself.
		super.recycle();

		if (bitmap != null) {
			bitmap = null;
		}
	}

	@Override
	public final boolean isManaged() {
		return managed;
	}
}
