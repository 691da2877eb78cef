package com.weltedor.smopengl;

import android.graphics.Bitmap;

/**
 * What a texture needs to reach GL: texture ids, binding, and the image uploads.
 */
public interface GlTextureUploader {

	interface IdAllocator {
		int allocate();
	}

	IdAllocator getIdAllocator();

	void bindTexture(TextureBase texture);

	/** Uploads a bitmap that fills the whole texture. */
	void initializeTexture(TextureBase texture, Bitmap bitmap);

	/** Allocates the texture at its full size with no image yet. */
	void initializeTextureSize(TextureBase texture, int format, int type);

	void texSubImage2D(TextureBase texture, int xOffset, int yOffset, Bitmap bitmap, int format, int type);
}
