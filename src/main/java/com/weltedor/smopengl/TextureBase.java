package com.weltedor.smopengl;

/**
 * A GL texture: its id, its load state and its size. The GL texture is sized up to powers of two,
 * so it can be larger than the image it holds.
 */
public abstract class TextureBase {
	/** The GL texture id, 0 until uploaded. */
	protected int id = 0;
	/** -1 failed, 0 not loaded, 1 loaded. */
	protected int state = 0;
	/** The image size, -1 until known. */
	protected int width = -1;
	protected int height = -1;
	private int textureWidth;
	private int textureHeight;

	protected void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		textureWidth = Integer.highestOneBit(Math.max(1, width * 2 - 1));
		textureHeight = Integer.highestOneBit(Math.max(1, height * 2 - 1));
	}

	public int getTextureWidth() {
		return textureWidth;
	}

	public int getTextureHeight() {
		return textureHeight;
	}

	public boolean isLoaded() {
		return state == 1;
	}

	/**
	 * Called once the image has reached GL.
	 */
	protected void onUploaded(GlTextureUploader uploader) {
	}

	/**
	 * Forgets the upload, so the next upload loads the image again.
	 */
	public void recycle() {
		state = 0;
		id = 0;
	}

	public abstract boolean upload(GlTextureUploader uploader);

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract int getTarget();

	public abstract boolean isManaged();
}
