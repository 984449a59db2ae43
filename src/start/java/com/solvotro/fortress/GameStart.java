package com.solvotro.fortress;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.vending.billing.MarketBillingService;
import com.solvotro.gamecore.FortressLib;
import com.solvotro.gamecore.OpenGlView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The start: the device's part and no more. Under Robolectric, on an 800x480 landscape screen, it
// starts MainActivity as the launcher does, gives the game view's renderer its surface size and a
// few frames, and prints what the engine stand-in received. Run: mvn -q test-compile exec:exec@start
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameStart {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(GameStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		MarketBillingService.handToDevice(new MarketBillingService());
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		OpenGlView view = (OpenGlView) activity.findViewById(R.id.gameview);
		view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		for (int frame = 0; frame < 3; frame++) {
			SystemClock.sleep(16);
			view.onDrawFrame(null);
		}
		for (String call : FortressLib.calls) {
			System.out.println("engine: " + call);
		}
	}
}
