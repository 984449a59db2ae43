package com.solvotro.fortress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.juzi.main.AppConnect;
import com.solvotro.gamecore.FortressLib;
import com.solvotro.gamecore.GlobalValues;
import com.solvotro.gamecore.NdkInteropClass;
import com.solvotro.gamecore.OpenGlView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainActivityTest {
	MainActivity activity;
	OpenGlView view;

	// the game as the launcher starts it on an 800x480 screen
	@Before
	public void launch() {
		FortressLib.calls.clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.solvotro.fortress");
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		view = (OpenGlView) activity.findViewById(R.id.gameview);
	}

	@Test
	public void startsTheGameLetterboxedAndDrivesItsFrames() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The view is 720x480 on an 800x480 screen, so each margin is (800 - 720) / 2 = 40, and a
		// rate of 1.5 maps the view to 480x320 game units.
		assertEquals(1.5f, GlobalValues.ScaleRateX, 0f);
		assertEquals(40, GlobalValues.Margin);
		assertTrue(GlobalValues.DataPathRoot.endsWith(File.separator));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(720, 480, 40, 40), Arrays.asList(view.getWidth(), view.getHeight(), params.leftMargin, params.rightMargin));
		// WAV files begin with the RIFF header, so these four bytes show the resource was read.
		assertEquals("RIFF", new String(NdkInteropClass.getFileBytes("se_btn.wav"), 0, 4)); // the engine has the resource table

		// The renderer callbacks are called directly, with the view's own size.
		view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		SystemClock.sleep(20);
		view.onDrawFrame(null);
		// The 20 ms sleep is the whole gap between the two frame times, so the update gets 0.02
		// seconds.
		assertEquals(Arrays.asList("androidGmaeResume", "androidGameInit 720 480 /system/fonts/DroidSansFallback.ttf",
				"androidGameUpdate 0.02", "androidGameRender"), FortressLib.calls);
	}

	/**
	 * Builds an event with one pointer per finger, with ids 0, 1 and so on in argument order, and
	 * sends it through the view's normal dispatch.
	 */
	private void touch(int action, float[]... fingers) {
		PointerProperties[] properties = new PointerProperties[fingers.length];
		PointerCoords[] coords = new PointerCoords[fingers.length];
		for (int i = 0; i < fingers.length; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = fingers[i][0];
			coords[i].y = fingers[i][1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void touchesReachTheEngineInGameSpace() {
		// 150 and 75 divided by 1.5 give the engine 100 and 50.
		touch(MotionEvent.ACTION_DOWN, new float[] {150, 75});
		touch(MotionEvent.ACTION_MOVE, new float[] {300, 150});
		touch(MotionEvent.ACTION_UP, new float[] {300, 150});
		assertEquals(Arrays.asList("androidGmaeResume", "androidTouchBegin 100.0 50.0 0",
				"androidTouchMove 200.0 100.0 0", "androidTouchEnd 200.0 100.0 0"), FortressLib.calls);
	}

	@Test
	public void eachFingerKeepsItsOwnPointerId() {
		float[] first = {30, 30};
		float[] second = {600, 450};
		// The action's index bits name pointer 1 as the finger going down, so only id 1 begins, at
		// 600 / 1.5 = 400 and 450 / 1.5 = 300.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second);
		touch(MotionEvent.ACTION_MOVE, first, second);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), first, second);
		assertEquals(Arrays.asList("androidGmaeResume", "androidTouchBegin 400.0 300.0 1",
				"androidTouchMove 20.0 20.0 0", "androidTouchMove 400.0 300.0 1", "androidTouchEnd 400.0 300.0 1"),
				FortressLib.calls);
	}

	private AlertDialog pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		AlertDialog dialog = pressBack();
		// Entry 1: the game pauses before asking.
		assertEquals("androidGamePause", FortressLib.calls.get(1));
		assertEquals(activity.getString(R.string.exitgame), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's queued work run before checking that the activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelResumesTheGameAndOtherKeysAskNothing() {
		pressBack().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Entry 2: cancelling resumes the paused game.
		assertEquals("androidGmaeResume", FortressLib.calls.get(2));
		assertFalse(activity.isFinishing());

		// Clears the back-key dialog so the null check sees only what the A key opens.
		ShadowAlertDialog.reset();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void paymentResultCreditsGoldForEachPaidPrice() {
		Intent paid = new Intent().putExtra("171", "1").putExtra("173", "1");
		// The same extras credit different gold by result code: 75 with juzigole and 400 with
		// juzigole + 1.
		activity.onActivityResult(0, AppConnect.juzigole, paid);
		activity.onActivityResult(0, AppConnect.juzigole + 1, paid);
		assertEquals(Arrays.asList("androidGmaeResume", "androidAddMoney 75", "androidAddMoney 400"), FortressLib.calls);
	}
}
