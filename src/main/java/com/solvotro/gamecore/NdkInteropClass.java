/*
 * Acts as a static bridge between Java and the native game: it holds one Context and a
 * key-to-resource-id map, plays sound effects and looping background music through MediaPlayer,
 * and reads raw resources as text, bytes or file descriptors. init must run before any method that
 * touches context, and initResource must supply the map before any lookup by key. A key missing
 * from the map unboxes null and throws NullPointerException, which most methods catch but getFd
 * does not. Effect players are cached per key and reused, while the background player is recreated
 * on each playBackgroundMusic. appPurchase opens BuyActivity with the product index carried in the
 * intent flags.
 */
package com.solvotro.gamecore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.solvotro.fortress.BuyActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

//以下的类，不只是用来和ndk进行互操作，也用来控制游戏音频等
public final class NdkInteropClass {
	/**
	 * Stays null until init runs; resource reads, audio creation and activity launches all depend
	 * on it.
	 */
	static Context context;

	static MediaPlayer bgPlayer;

	static Map<String, Integer> resources = new HashMap<String, Integer>();
	static Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	
	static ArrayList<String> multiLanguage = new ArrayList<String>();
	
	/**
	 * Divisor that maps game volume to MediaPlayer's 0.0 to 1.0 range, so 50 becomes 0.5.
	 */
	static int gameMaxVolumn = 100;
	/**
	 * Refreshed from the music stream's maximum by init and setBackgroundVolumn, and printed
	 * there; the volume scaling uses gameMaxVolumn.
	 */
	static int systemMaxVolumn = 20;
	static String gameBackgroundMusic = "";
	/**
	 * -1 means no background volume has been set, so playBackgroundMusic leaves a new player at
	 * its default volume.
	 */
	static float bgVolumn = -1f;

	// 游戏核心方法，添加于此
	public static void init(Context _context) {
		if (context != _context) {
			context = _context;
		}
		AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);   
	    systemMaxVolumn = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static void initResource(Map<String, Integer> _resources,ArrayList<String> _multiLanguage) {
		// Both collections are kept by reference, so later lookups see the caller's map and list.
		resources = _resources;
		multiLanguage=_multiLanguage;
	}
	
	public static void playSound(String key,int gameVolumn) {
		playSound(key,gameVolumn, false);
	}

	/**
	 * @param gameVolumn 游戏音量大小，比如100
	 */
	public static void playSound(final String key,int gameVolumn, boolean isLoop) {		
		// Pauses any sound still playing under this key, so a replay restarts a cached player from
		// position 0 instead of overlapping it.
		stopSound(key);	
		MediaPlayer player = players.get(key);
		if (player == null) {
			try {
				// A missing key throws when unboxed, leaving player null. The prepare call then
				// fails inside its own try, and nothing plays.
				int id = resources.get(key);
				player = MediaPlayer.create(context, id);
				players.put(key, player);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				player.prepare();
			} catch (Exception e) {
			}
		}else{
			try {
				player.seekTo(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (player != null) {
			try {
				// For example, a gameVolumn of 30 gives 0.3 on both channels.
				float volumn=(float)gameVolumn/gameMaxVolumn;
				player.setVolume(volumn,volumn);
				player.setLooping(isLoop);
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setBackgroundVolumn(int gameVolumn) {
		AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);   
	    systemMaxVolumn = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volumn=(float)gameVolumn/gameMaxVolumn;
		System.out.println("systemMaxVolumn:"+systemMaxVolumn+" volumn:"+gameVolumn+" _volumn:"+volumn);
		// Stored before use, so a player created later by playBackgroundMusic picks up this volume
		// even if setVolume throws because no background player exists yet.
		bgVolumn=volumn;
		try {
			bgPlayer.setVolume(bgVolumn,bgVolumn);
		} catch (Exception e) {
		}
	}
	
	public static void setBackgroundMusic(String bgm) {
		gameBackgroundMusic=bgm;
	}
	
	public static void playBackgroundMusic() {
		if(gameBackgroundMusic!=null&&gameBackgroundMusic!=""){
			// Stops and releases the previous background player first, so only one track plays at
			// a time.
			stopBackgroundMusic();
			try {
				int id = resources.get(gameBackgroundMusic);
				bgPlayer = MediaPlayer.create(context, id);
				// Applies the stored volume only after setBackgroundVolumn has run.
				if(bgVolumn!=-1)
				bgPlayer.setVolume(bgVolumn,bgVolumn);
				bgPlayer.prepare();
			} catch (Exception e) {
			}
			if (bgPlayer != null) {
				try {
					bgPlayer.setLooping(true);
					bgPlayer.start();
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	
	public static void stopBackgroundMusic() {
		if (bgPlayer != null) {
			try {
				// Stop, reset and release share one try, so an exception at any step skips the
				// rest silently.
				bgPlayer.stop();
				bgPlayer.reset();
				bgPlayer.release();
			} catch (Exception e) {
				
			}
		}
	}

	public static void stopSound(String key) {
		MediaPlayer player = players.get(key);
		if (player != null) {
			try {
				if(player.isPlaying()){
					// Pauses rather than stops, keeping the player cached so playSound can seek it
					// to 0 and start it again.
					player.pause();
				}
				
			} catch (Exception e) {
			}
		}
	}

	public static void stopAllSound() {
		// Unlike stopSound, releases every cached player and empties the cache, so the next
		// playSound for any key creates a new player.
		stopBackgroundMusic();
		Iterator<MediaPlayer> iter = players.values().iterator();
		while (iter.hasNext()) {
			MediaPlayer player=iter.next();
			try {
				player.stop();
				player.release();
			} catch (Exception e) {
			}
		}
		players.clear();
	}

	// 本地接口方法，由ndk实现
	public static native void androidAccelerometer(float x, float y, float z);

	public static native boolean androidGameInit(int width, int height,
			String fontPath);

	public static native void androidGameUpdate(float delta);

	public static native void androidGameRender();

	public static native void androidGameShutdown();

	public static native void androidTouchBegin(float x, float y, int id);

	public static native void androidTouchMove(float x, float y, int id);

	public static native void androidTouchEnd(float x, float y, int id);

	public static native void androidGamePause();

	public static native void androidGmaeResume();

	public static native void androidAddMoney(int i);

	public static native void androidSetShowAbout(boolean i);

	public static String getFileContent(String key) {
		return getFileContent(key,null);
	}

	public static String getFileContent(String key,String encoding) {
		// Appends "\n" after each line, so the result always ends with a newline. A null encoding
		// uses the platform default charset. On failure the method returns whatever was read,
		// possibly an empty string.
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			int id = resources.get(key);
			if(encoding==null){
				reader=new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));
			}else{
				reader=new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id),encoding));
			}		
			String tmp = "";
			while ((tmp = reader.readLine()) != null) {
				sb.append(tmp).append("\n");
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(reader!=null){
				try {
					reader.close();
				} catch (IOException e) {					
				}
			}
		}
		return sb.toString();
	}

	public static byte[] getFileBytes(String key) {
		byte[] content=null;
		BufferedInputStream bi=null;  
		ByteArrayOutputStream bo=null; 
		try {
			int id = resources.get(key);
			bi = new BufferedInputStream(context.getResources().openRawResource(id)); 
			bo = new ByteArrayOutputStream();  
			// Copies in 1024-byte chunks. content stays null if the key is missing or reading
			// fails.
			byte temp[] = new byte[1024];  
			int size = -1;  
			while ((size = bi.read(temp)) != -1){ // 边读边写  
				bo.write(temp,0,size);  
			}  
			content=bo.toByteArray();
		}catch (Exception e){
		}finally{
			if(bi!=null){
				try {
					bi.close();
				} catch (IOException e) {
				}
			 }
			 if(bo!=null){
				 try {
					bo.close();
				} catch (IOException e) {
				}
			 }
		}
		return content;
	}

	public static FileDescriptor getFd(String key) {
		// There is no try here, so a missing key throws NullPointerException to the caller.
		int id = resources.get(key);
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
		FileDescriptor fd = null;
		if (afd != null) {
			fd = afd.getFileDescriptor();
		}
		return fd;
	}

	public static FileInfo getFileInfo(String key) {
		FileInfo info = null;
		// Keeps only the last path segment as the key, so "sounds/menu.ogg" becomes "menu.ogg".
		if(key.indexOf("/")>-1){
			String[] strTmp = key.split("/");
			key=strTmp[strTmp.length - 1];
		}	
		// Listed keys get a language prefix, with the country added for Chinese: zh-CN gives
		// "zh_CN_menu.ogg" and English gives "en_menu.ogg". If the prefixed key is absent, the
		// plain key is kept.
		if(multiLanguage.contains(key)){
			String lang=Locale.getDefault().getLanguage();
			if("zh".equals(lang)){
				lang=lang+"_"+Locale.getDefault().getCountry();
			}					
			String tmpKey=lang+"_"+key;
			if (resources.containsKey(tmpKey)){
				key=tmpKey;
			}
		}
		// Returns null for an unknown key. startPos and length locate the resource's bytes within
		// the file behind fd.
		if (resources.containsKey(key)) {
			int id = resources.get(key);
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(
					id);
			if (afd != null) {
				info = new FileInfo();
				info.fd = afd.getFileDescriptor();
				info.startPos = afd.getStartOffset();
				info.length = afd.getLength();
			}
		}
		return info;
	}

	public static void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void stopApp() {
		// Only finishes when context is an Activity; otherwise the call does nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.finish();
		}
	}

	public static void test() {
		System.out.println("-----------test");
	}

	public static void appPurchase(int i) {
		System.out.println("-----------------i:" + i);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			Intent intent = new Intent(context, BuyActivity.class);
			// The index travels as the intent's flags and is read back by BuyActivity's observer,
			// where 0 to 4 selects product11 to product15.
			intent.setFlags(i);
			activity.startActivity(intent);
		}
	}
}
