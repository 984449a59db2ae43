/*
 * Renders the game by driving the native engine through NdkInteropClass. The constructor
 * initialises the engine, onSurfaceChanged starts the game at the surface size, and each
 * onDrawFrame sends the elapsed time and then renders. Touches are scaled into game space by
 * GlobalValues' rates before they are passed on.
 */
package com.solvotro.gamecore;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// the game's GL view: starts the engine, drives its frames and hands it every finger
public class OpenGlView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private long lastFrameTime;

	public OpenGlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		NdkInteropClass.init(context);
		setRenderer(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		NdkInteropClass.androidGameInit(width, height, "/system/fonts/DroidSansFallback.ttf");
		// Restarting the clock here keeps the first frame's delta from counting time spent before
		// the surface existed.
		lastFrameTime = System.nanoTime();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		// Nanoseconds become seconds: a 20 ms gap gives 0.02.
		NdkInteropClass.androidGameUpdate((now - lastFrameTime) / 1e9f);
		lastFrameTime = now;
		NdkInteropClass.androidGameRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		// Dividing by the scale maps screen pixels to game units: with a rate of 1.5, an x of 150
		// becomes 100.
		float x = event.getX(index) / GlobalValues.ScaleRateX;
		float y = event.getY(index) / GlobalValues.ScaleRateY;
		int id = event.getPointerId(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			NdkInteropClass.androidTouchBegin(x, y, id);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event carries every finger, so each pointer is sent, not only the one at the
			// action index.
			for (int i = 0; i < event.getPointerCount(); i++) {
				NdkInteropClass.androidTouchMove(event.getX(i) / GlobalValues.ScaleRateX,
						event.getY(i) / GlobalValues.ScaleRateY, event.getPointerId(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			NdkInteropClass.androidTouchEnd(x, y, id);
			break;
		}
		return true;
	}
}
