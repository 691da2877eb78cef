/*
 * The constructor compiles one shader program and leaves it in use with blending on, so each draw
 * only binds a texture and sets two attribute pointers. drawImageRegion finds or creates a
 * HeldTexture for the bitmap and has it upload through this canvas, which serves as its uploader
 * and id allocator. It then maps the target rectangle to clip space and the source rectangle to
 * texture coordinates. setSize must run first so the pixel mapping matches the viewport.
 */
package com.weltedor.smopengl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * Draws bitmaps as alpha-blended textured quads, in the view's pixels from the top-left. One
 * canvas lives for one GL context, and each bitmap gets one texture in it, uploaded on its first
 * draw.
 */
public final class GLCanvas implements GlTextureUploader, GlTextureUploader.IdAllocator {
	private static final String VERTEX_SHADER = "attribute vec2 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "  vTexCoord = aTexCoord;\n"
			+ "  gl_Position = vec4(aPosition, 0.0, 1.0);\n"
			+ "}\n";
	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
			+ "}\n";

	/**
	 * Keyed by Bitmap instance. This class adds entries and never removes them.
	 */
	final HashMap<Bitmap, BitmapTexture> textures = new HashMap<Bitmap, BitmapTexture>();
	/**
	 * Holds one quad: four vertices of x, y, u, v floats at 4 bytes each, so 64 bytes with a
	 * 16-byte stride.
	 */
	private final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	/**
	 * source and target are refilled by each drawBitmap call.
	 */
	private final Rect source = new Rect();
	private final Rect target = new Rect();
	private final int[] ids = new int[1];
	private final int position;
	private final int texCoord;
	/**
	 * Both sizes stay 1 until setSize replaces them.
	 */
	private int width = 1;
	private int height = 1;

	GLCanvas() {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		GLES20.glUseProgram(program);
		position = GLES20.glGetAttribLocation(program, "aPosition");
		texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		GLES20.glEnableVertexAttribArray(position);
		GLES20.glEnableVertexAttribArray(texCoord);
		// Android bitmaps reach GL with premultiplied alpha.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private static int compile(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);
		return shader;
	}

	void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		// Sets the viewport to the same size that drawImageRegion divides by.
		GLES20.glViewport(0, 0, width, height);
	}

	void clear() {
		// Clears to opaque black.
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	public void drawBitmap(Bitmap bitmap, int x, int y) {
		source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The whole bitmap is drawn 1:1 with its top-left corner at (x, y).
		target.set(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
		drawImageRegion(bitmap, source, target);
	}

	public void drawImageRegion(Bitmap bitmap, Rect src, Rect dst) {
		BitmapTexture texture = textures.get(bitmap);
		if (texture == null) {
			texture = new HeldTexture(bitmap);
			textures.put(bitmap, texture);
		}
		// TextureBase keeps id at 0 until upload, so upload must come before bindTexture.
		texture.upload(this);
		bindTexture(texture);
		// These are texel sizes in the power-of-two texture, which turn src pixels into 0 to 1
		// coordinates. A 100-pixel-wide image sits in a 128-wide texture, so src.right = 100 maps
		// to 0.78125.
		float u = 1f / texture.getTextureWidth();
		float v = 1f / texture.getTextureHeight();
		// Pixels become clip space with y flipped. With width 800, x = 200 gives 200 * 2 / 800 - 1
		// = -0.5; with height 600, y = 0 gives top = 1.
		float left = dst.left * 2f / width - 1f;
		float right = dst.right * 2f / width - 1f;
		float top = 1f - dst.top * 2f / height;
		float bottom = 1f - dst.bottom * 2f / height;
		quad.clear();
		// The order left-top, left-bottom, right-top, right-bottom makes two triangles as a strip.
		quad.put(new float[] { left, top, src.left * u, src.top * v,
				left, bottom, src.left * u, src.bottom * v,
				right, top, src.right * u, src.top * v,
				right, bottom, src.right * u, src.bottom * v });
		quad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
		// texCoord starts two floats into each 16-byte vertex, and position starts at float 0.
		quad.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public IdAllocator getIdAllocator() {
		return this;
	}

	@Override
	public int allocate() {
		// Generates one new texture name per call.
		GLES20.glGenTextures(1, ids, 0);
		return ids[0];
	}

	@Override
	public void bindTexture(TextureBase texture) {
		GLES20.glBindTexture(texture.getTarget(), texture.id);
	}

	@Override
	public void initializeTexture(TextureBase texture, Bitmap bitmap) {
		// glTexParameteri and texImage2D act on the texture bound to the target, so the texture
		// must be bound before this call.
		setParameters(texture);
		GLUtils.texImage2D(texture.getTarget(), 0, bitmap, 0);
	}

	@Override
	public void initializeTextureSize(TextureBase texture, int format, int type) {
		setParameters(texture);
		// Null data reserves storage at the full power-of-two size without any image.
		GLES20.glTexImage2D(texture.getTarget(), 0, format, texture.getTextureWidth(),
				texture.getTextureHeight(), 0, format, type, null);
	}

	@Override
	public void texSubImage2D(TextureBase texture, int xOffset, int yOffset, Bitmap bitmap, int format, int type) {
		GLUtils.texSubImage2D(texture.getTarget(), 0, xOffset, yOffset, bitmap, format, type);
	}

	private static void setParameters(TextureBase texture) {
		GLES20.glTexParameteri(texture.getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(texture.getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Clamping keeps sampling at an edge from wrapping to the opposite side.
		GLES20.glTexParameteri(texture.getTarget(), GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(texture.getTarget(), GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * The texture of one given bitmap.
	 */
	private static final class HeldTexture extends BitmapTexture {
		private final Bitmap source;

		HeldTexture(Bitmap source) {
			this.source = source;
		}

		@Override
		protected Bitmap loadBitmap() {
			// Returns the same bitmap on each load.
			return source;
		}
	}
}
