package com.weltedor.smopengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An OpenGL ES 2.0 surface that renders when asked (requestRender). Each frame is cleared and
 * handed to drawScene. A new surface gets a new canvas, so textures of an earlier GL context are
 * uploaded again.
 */
public abstract class GLView extends GLSurfaceView implements GLSurfaceView.Renderer {
	GLCanvas canvas;

	public GLView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	protected abstract void drawScene(GLCanvas canvas);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		canvas = new GLCanvas();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		canvas.setSize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		canvas.clear();
		drawScene(canvas);
	}
}
