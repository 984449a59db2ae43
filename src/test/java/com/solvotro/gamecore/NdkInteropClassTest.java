/*
 * Steps the activity's lifecycle one call at a time to check engine pause, resume and shutdown and
 * the music that follows them. It then checks file lookup by name and by language, sound playback
 * and volume, and opening pages and quitting.
 */
package com.solvotro.gamecore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.juzi.main.AppConnect;
import com.solvotro.fortress.MainActivity;

import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// the engine's services, called as the engine calls them once MainActivity has started
@RunWith(RobolectricTestRunner.class)
public class NdkInteropClassTest {
	ActivityController<MainActivity> game;
	/**
	 * Saved so that each test's locale change can be undone.
	 */
	Locale locale = Locale.getDefault();

	@Before
	public void launch() {
		// Gives the shadow media player info for every data source, 1000 ms long and prepared
		// without delay, so the sound files can be played.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		FortressLib.calls.clear();
		game = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void quiet() {
		NdkInteropClass.setBackgroundMusic("");
		// The players are static and outlive the activity, so each test stops them; the default
		// locale is then restored.
		NdkInteropClass.stopAllSound();
		Locale.setDefault(locale);
	}

	@Test
	public void leavingAndComingBackPausesTheEngineAndItsMusic() {
		NdkInteropClass.setBackgroundMusic("bgm_begin.mp3");
		NdkInteropClass.playSound("se_btn.wav", 100, true);
		game.pause();
		assertFalse(NdkInteropClass.bgPlayer.isPlaying());
		game.resume();
		assertTrue(NdkInteropClass.bgPlayer.isPlaying());
		game.pause().stop();
		// Stopping the activity empties the sound player map.
		assertTrue(NdkInteropClass.players.isEmpty());
		game.restart();
		// Restart brings the music back without an engine call: the three resumes in the list come
		// from setup and the two resume steps.
		assertTrue(NdkInteropClass.bgPlayer.isPlaying());
		AppConnect sdk = AppConnect.getInstance(game.get());
		game.resume().pause().stop().destroy();
		// Destroy releases the SDK, so getInstance builds a new one.
		assertNotSame(sdk, AppConnect.getInstance(game.get()));
		assertEquals(Arrays.asList("androidGmaeResume", "androidGamePause", "androidGmaeResume", "androidGamePause",
				"androidGmaeResume", "androidGamePause", "androidGameShutdown"), FortressLib.calls);
	}

	private static String readAt(FileInfo info) throws Exception {
		// Reads exactly length bytes starting at startPos, without moving the stream.
		ByteBuffer bytes = ByteBuffer.allocate((int) info.length);
		new FileInputStream(info.fd).getChannel().read(bytes, info.startPos);
		return new String(bytes.array(), StandardCharsets.UTF_8);
	}

	@Test
	public void theEngineReadsGameFilesByName() throws Exception {
		assertEquals("\"start\" = \"Start game\";\n", NdkInteropClass.getFileContent("Localizable.strings"));
		// The second argument names the charset the file is decoded with.
		assertEquals("\"start\" = \"开始游戏\";\n", NdkInteropClass.getFileContent("zh_CN_Localizable.strings", "UTF-8"));
		byte[] png = NdkInteropClass.getFileBytes("ui.png");
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		assertTrue(NdkInteropClass.getFd("ui.png").valid());
		FileInfo info = NdkInteropClass.getFileInfo("data/ui.png");
		assertEquals(png.length, info.length);
		// The first PNG byte, 0x89, is not valid UTF-8, so only bytes 1 to 3 are compared.
		assertEquals("PNG", readAt(info).substring(1, 4));
	}

	@Test
	public void localizableStringsFollowTheDeviceLanguage() throws Exception {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		// Simplified Chinese, Traditional Chinese and Japanese each get their own file; French
		// falls back to the English one.
		assertEquals("\"start\" = \"开始游戏\";\n", readAt(NdkInteropClass.getFileInfo("Localizable.strings")));
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertEquals("\"start\" = \"開始遊戲\";\n", readAt(NdkInteropClass.getFileInfo("Localizable.strings")));
		Locale.setDefault(Locale.JAPAN);
		assertEquals("\"start\" = \"ゲームスタート\";\n", readAt(NdkInteropClass.getFileInfo("Localizable.strings")));
		Locale.setDefault(Locale.FRANCE);
		assertEquals("\"start\" = \"Start game\";\n", readAt(NdkInteropClass.getFileInfo("Localizable.strings")));
	}

	@Test
	public void anUnknownFileGivesNothing() {
		// An unknown name gives an empty string for text, but null for bytes and for file info.
		assertEquals("", NdkInteropClass.getFileContent("nothing.txt"));
		assertNull(NdkInteropClass.getFileBytes("nothing.txt"));
		assertNull(NdkInteropClass.getFileInfo("nothing.txt"));
	}

	@Test
	public void soundsPlayOnceOrLoopedAtTheirVolume() {
		NdkInteropClass.playSound("se_btn.wav", 40);
		MediaPlayer sound = NdkInteropClass.players.get("se_btn.wav");
		assertTrue(sound.isPlaying());
		assertFalse(sound.isLooping());
		// Volume is a percentage: 40 becomes 0.4 on the player.
		assertEquals(0.4f, shadowOf(sound).getLeftVolume(), 0.001f);
		NdkInteropClass.stopSound("se_btn.wav");
		assertFalse(sound.isPlaying());
		// The same player is kept per file name and reused, this time looping.
		NdkInteropClass.playSound("se_btn.wav", 100, true);
		assertTrue(sound.isPlaying() && sound.isLooping());

		NdkInteropClass.setBackgroundMusic("bgm_rest.mp3");
		NdkInteropClass.playBackgroundMusic();
		NdkInteropClass.setBackgroundVolumn(50);
		MediaPlayer music = NdkInteropClass.bgPlayer;
		assertTrue(music.isPlaying() && music.isLooping());
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0.001f);
		NdkInteropClass.stopAllSound();
		assertFalse(music.isPlaying() || sound.isPlaying());
	}

	@Test
	public void theEngineOpensPagesAndQuits() {
		// The engine opens a page by starting an ACTION_VIEW intent for the URL.
		NdkInteropClass.openUrl("https://example.com/help");
		Intent page = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("https://example.com/help"), page.getData());
		NdkInteropClass.stopApp();
		assertTrue(game.get().isFinishing());
	}
}
