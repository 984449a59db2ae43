// Stand-in for libfortresslib, the native game engine, which is not rebuilt: Robolectric hands it
// NdkInteropClass's native calls (robolectric.properties names it), and it records what it is given
// so that a run can show it.
package com.solvotro.gamecore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NdkInteropClass.class)
public class FortressLib {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static boolean androidGameInit(int width, int height, String fontPath) {
		calls.add("androidGameInit " + width + " " + height + " " + fontPath);
		return true;
	}

	@Implementation
	protected static void androidGameUpdate(float delta) {
		calls.add("androidGameUpdate " + delta);
	}

	@Implementation
	protected static void androidGameRender() {
		calls.add("androidGameRender");
	}

	@Implementation
	protected static void androidGameShutdown() {
		calls.add("androidGameShutdown");
	}

	@Implementation
	protected static void androidTouchBegin(float x, float y, int id) {
		calls.add("androidTouchBegin " + x + " " + y + " " + id);
	}

	@Implementation
	protected static void androidTouchMove(float x, float y, int id) {
		calls.add("androidTouchMove " + x + " " + y + " " + id);
	}

	@Implementation
	protected static void androidTouchEnd(float x, float y, int id) {
		calls.add("androidTouchEnd " + x + " " + y + " " + id);
	}

	@Implementation
	protected static void androidGamePause() {
		calls.add("androidGamePause");
	}

	@Implementation
	protected static void androidGmaeResume() {
		calls.add("androidGmaeResume");
	}

	@Implementation
	protected static void androidAddMoney(int i) {
		calls.add("androidAddMoney " + i);
	}
}
