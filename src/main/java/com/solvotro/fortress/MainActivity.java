/*
 * Runs the game as one fullscreen Android activity. It sizes an OpenGlView to the largest
 * 480x320-proportioned area that fits the screen, registers every bundled raw file with the native
 * layer by file name, and passes lifecycle, key and purchase-result events into NdkInteropClass.
 * onCreate writes the screen size, scale, margin, SDK level and data path into static GlobalValues
 * fields. It calls initResource before inflating the layout, then resizes the game view from those
 * values. The lifecycle callbacks pair pause with resume and music stop with music play, and Back
 * or Home pauses the native game behind a confirm dialog.
 */
package com.solvotro.fortress;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solvotro.gamecore.GlobalValues;
import com.solvotro.gamecore.NdkInteropClass;
import com.solvotro.gamecore.OpenGlView;
import com.juzi.main.AppConnect;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity has no instance fields. Everything it computes goes into static GlobalValues fields
 * or crosses to native code through static NdkInteropClass calls, so other code reads sizes and
 * paths from GlobalValues rather than from this object.
 */
public class MainActivity extends Activity {
	
	static {
		// Runs once, when the class is initialised, so it always happens before onCreate and
		// before any NdkInteropClass call made here. Android maps the name to libfortresslib.so in
		// the app's native library directory. If that library cannot be found or linked,
		// UnsatisfiedLinkError is thrown and the class cannot be used.
		System.loadLibrary("fortresslib");
	}
    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order: window feature and flags, then measuring and
        // filling GlobalValues, then initResource, then inflating the layout, then resizing the
        // view. Activity requires this superclass call before the window is touched.
        super.onCreate(savedInstanceState);   
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added. That is why it sits ahead of the layout inflation further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the same constant as both value and mask turns that one flag on and leaves the
        // other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake for as long as this window is visible, so the game is not dimmed
        // during long waves without touches.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getMetrics fills dm in place with the default display's current pixel size. The width
        // and height read below therefore follow the orientation in effect at creation time.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm .widthPixels;
        int height = dm.heightPixels;
        // On Android, System.out is routed to the system log, so this line and the one printing
        // gameview only produce log output.
        System.out.println("width:height  " + width + ":" + height);
        // Only stored for other code to read; nothing else in this class reads it back.
        GlobalValues.SDKVersion = Build.VERSION.SDK_INT;
        
        // Computes one uniform scale from a 480x320 design size. The smaller axis ratio wins, so
        // the whole 3:2 area fits on screen. Example: on an 800x480 screen, scalex = 1.667 and
        // scaley = 1.5, so scale = 1.5. The view then becomes 480 * 1.5 = 720 wide and 320 * 1.5 =
        // 480 high.
        float scalex = width / 480f;
        float scaley = height / 320f;
        // When the width ratio is the smaller one, the scaled width comes back to about the full
        // screen width and the leftover space is vertical. Example: a 480x800 screen gives scale
        // 1.0 and a 480x320 view.
        float scale = scalex < scaley ? scalex : scaley;
        // The casts truncate toward zero. A product that falls just short of a whole number, such
        // as 719.9, becomes 719 rather than 720.
        width  = (int)(480f * scale);
        height = (int)(320f * scale);
        // Both scale rates receive the same value, so anything drawn with them keeps the 3:2
        // aspect ratio. No non-uniform stretch is applied anywhere in this method.
        GlobalValues.WindowWidth  = width;
        GlobalValues.WindowHeight = height;
        GlobalValues.ScaleRateX   = scale;
        GlobalValues.ScaleRateY   = scale;
        // Margin is half of the unused screen width, floored by integer division. Examples:
        // 800x480 gives (800 - 720) / 2 = 40, and 854x480 gives (854 - 720) / 2 = 67. Only the
        // horizontal leftover is measured; leftover height is not turned into any offset here.
        GlobalValues.Margin = (dm.widthPixels - GlobalValues.WindowWidth ) / 2;
        // Uses the app's internal-storage files directory as the root for data paths stored in
        // GlobalValues.
        GlobalValues.DataPathRoot = getFilesDir().getAbsolutePath();
        // Guarantees a trailing separator, so callers can append a bare file name without adding
        // one. A path that already ends with a separator is left unchanged.
        if(!GlobalValues.DataPathRoot.endsWith(File.separator)) {
        	GlobalValues.DataPathRoot +=  File.separator;
        }
        // Runs before setContentView, so the native side receives the file-name map and language
        // list before the layout inflates the OpenGlView.
        initResource();
        // The layout must contain a view with id gameview of type OpenGlView. If the id is
        // missing, findViewById returns null and the layout-params call below fails with a
        // NullPointerException.
        setContentView(R.layout.main);
        OpenGlView gameview = (OpenGlView)findViewById(R.id.gameview);
        System.out.println(gameview);
        // This cast holds only while gameview's parent in the layout is a RelativeLayout; with any
        // other parent it throws ClassCastException.
        RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams)gameview.getLayoutParams();
        // Replaces whatever size the layout file gives the view with the fitted 3:2 size computed
        // above, so the XML size has no effect at runtime.
        layoutparam.width = width;
        layoutparam.height = height;
        // Left and right margins both equal Margin, which centres the view horizontally within the
        // screen width. The top and bottom margins are 0, so no vertical offset is set here.
        layoutparam.setMargins(GlobalValues.Margin, 0, GlobalValues.Margin, 0);
        // Changes to the params object take effect only once they are set back on the view, which
        // also requests a new layout pass.
        gameview.setLayoutParams(layoutparam);
        
    }
    
    /**
     * Builds a map from each bundled file name to the raw resource id that holds its bytes, then
     * passes that map and the multi-language list to NdkInteropClass.initResource in one call. Raw
     * resource names may contain only lowercase letters, digits and underscores. So each id is the
     * file name lowercased with dots and dashes replaced by underscores: "archer_1.bin" maps to
     * R.raw.archer_1_bin.
     */
    void initResource() {

    	// A HashMap keeps one id per key. Putting the same key twice keeps only the later id, and
    	// the earlier file then cannot be reached by name. A raw file that has no entry here is
    	// not in the map passed to native code, even though it ships inside the app.
    	Map<String, Integer> resMap = new HashMap<String, Integer>();
    	// Lists base names of files that exist in several language versions. It is filled with a
    	// single entry just before the hand-off at the end.
    	ArrayList<String> multiLanguage = new ArrayList<String>();
        		
	// Animated figures come as triples that share one base name: .bin, .png and .xml. Adding a
	// figure means adding all three raw files and all three lines here.
	resMap.put("archer_1.bin",                R.raw.archer_1_bin             );
	resMap.put("archer_1.png",                R.raw.archer_1_png             );
	resMap.put("archer_1.xml",                R.raw.archer_1_xml             );

	// Variant suffixes such as 1a and 1e are separate base names with their own three files, not
	// offsets into the plain archer_1 set. Each variant therefore needs its own three entries.
	resMap.put("archer_1a.bin",               R.raw.archer_1a_bin            );
	resMap.put("archer_1a.png",               R.raw.archer_1a_png            );
	resMap.put("archer_1a.xml",               R.raw.archer_1a_xml            );
				
	resMap.put("archer_1e.bin",               R.raw.archer_1e_bin            );
	resMap.put("archer_1e.png",               R.raw.archer_1e_png            );
	resMap.put("archer_1e.xml",               R.raw.archer_1e_xml            );

	resMap.put("archer_2.bin",                R.raw.archer_2_bin             );
	resMap.put("archer_2.png",                R.raw.archer_2_png             );
	resMap.put("archer_2.xml",                R.raw.archer_2_xml             );
				
	resMap.put("archer_2a.bin",               R.raw.archer_2a_bin            );
	resMap.put("archer_2a.png",               R.raw.archer_2a_png            );
	resMap.put("archer_2a.xml",               R.raw.archer_2a_xml            );

	resMap.put("archer_2e.bin",               R.raw.archer_2e_bin            );
	resMap.put("archer_2e.png",               R.raw.archer_2e_png            );
	resMap.put("archer_2e.xml",               R.raw.archer_2e_xml            );

	// arthurhorse follows the same three-file pattern as the numbered figures, even though it has
	// no number in its name.
	resMap.put("arthurhorse.bin",             R.raw.arthurhorse_bin          );
	resMap.put("arthurhorse.png",             R.raw.arthurhorse_png          );
	resMap.put("arthurhorse.xml",             R.raw.arthurhorse_xml          );
				
	resMap.put("ballista_1.bin",              R.raw.ballista_1_bin           );
	resMap.put("ballista_1.png",              R.raw.ballista_1_png           );
	resMap.put("ballista_1.xml",              R.raw.ballista_1_xml           );

	resMap.put("ballista_1a.bin",             R.raw.ballista_1a_bin          );
	resMap.put("ballista_1a.png",             R.raw.ballista_1a_png          );
	resMap.put("ballista_1a.xml",             R.raw.ballista_1a_xml          );

	resMap.put("ballista_2.bin",              R.raw.ballista_2_bin           );
	resMap.put("ballista_2.png",              R.raw.ballista_2_png           );
	resMap.put("ballista_2.xml",              R.raw.ballista_2_xml           );
			
	// The first of several *def.xml entries (basedef, buildingdef, doodaddef, flydef, gatedef,
	// magicdef, motiondef, storydef, towerdef, unitdef, upgradedef). Each stands alone as one XML
	// file, with no .png or .bin under the same base name.
	resMap.put("basedef.xml",                 R.raw.basedef_xml              );
		
	resMap.put("batteringram.bin",            R.raw.batteringram_bin         );
	resMap.put("batteringram.png",            R.raw.batteringram_png         );
	resMap.put("batteringram.xml",            R.raw.batteringram_xml         );
		
	// Background images are numbered 01 to 14 and split into parts. Groups 01 to 03 have only
	// parts _1 and _2, while groups 04 to 14 also have part _3.
	resMap.put("bg01_1.png",                  R.raw.bg01_1_png               );
	resMap.put("bg01_2.png",                  R.raw.bg01_2_png               );
	resMap.put("bg02_1.png",                  R.raw.bg02_1_png               );
	resMap.put("bg02_2.png",                  R.raw.bg02_2_png               );
	resMap.put("bg03_1.png",                  R.raw.bg03_1_png               );
	resMap.put("bg03_2.png",                  R.raw.bg03_2_png               );
	resMap.put("bg04_1.png",                  R.raw.bg04_1_png               );
	resMap.put("bg04_2.png",                  R.raw.bg04_2_png               );
	resMap.put("bg04_3.png",                  R.raw.bg04_3_png               );
	resMap.put("bg05_1.png",                  R.raw.bg05_1_png               );
	resMap.put("bg05_2.png",                  R.raw.bg05_2_png               );
	resMap.put("bg05_3.png",                  R.raw.bg05_3_png               );
	resMap.put("bg06_1.png",                  R.raw.bg06_1_png               );
	resMap.put("bg06_2.png",                  R.raw.bg06_2_png               );
	resMap.put("bg06_3.png",                  R.raw.bg06_3_png               );
	resMap.put("bg07_1.png",                  R.raw.bg07_1_png               );
	resMap.put("bg07_2.png",                  R.raw.bg07_2_png               );
	resMap.put("bg07_3.png",                  R.raw.bg07_3_png               );
	resMap.put("bg08_1.png",                  R.raw.bg08_1_png               );
	resMap.put("bg08_2.png",                  R.raw.bg08_2_png               );
	resMap.put("bg08_3.png",                  R.raw.bg08_3_png               );
	resMap.put("bg09_1.png",                  R.raw.bg09_1_png               );
	resMap.put("bg09_2.png",                  R.raw.bg09_2_png               );
	resMap.put("bg09_3.png",                  R.raw.bg09_3_png               );
	resMap.put("bg10_1.png",                  R.raw.bg10_1_png               );
	resMap.put("bg10_2.png",                  R.raw.bg10_2_png               );
	resMap.put("bg10_3.png",                  R.raw.bg10_3_png               );
	resMap.put("bg11_1.png",                  R.raw.bg11_1_png               );
	resMap.put("bg11_2.png",                  R.raw.bg11_2_png               );
	resMap.put("bg11_3.png",                  R.raw.bg11_3_png               );
	resMap.put("bg12_1.png",                  R.raw.bg12_1_png               );
	resMap.put("bg12_2.png",                  R.raw.bg12_2_png               );
	resMap.put("bg12_3.png",                  R.raw.bg12_3_png               );
	resMap.put("bg13_1.png",                  R.raw.bg13_1_png               );
	resMap.put("bg13_2.png",                  R.raw.bg13_2_png               );
	resMap.put("bg13_3.png",                  R.raw.bg13_3_png               );
	resMap.put("bg14_1.png",                  R.raw.bg14_1_png               );
	resMap.put("bg14_2.png",                  R.raw.bg14_2_png               );
	resMap.put("bg14_3.png",                  R.raw.bg14_3_png               );

	// Eight music tracks, all .mp3. The se_ sound effects further down are all .wav, and both
	// kinds go in as plain raw resources under their full file names.
	resMap.put("bgm_begin.mp3",               R.raw.bgm_begin_mp3            );
	resMap.put("bgm_defeat.mp3",              R.raw.bgm_defeat_mp3           );
	resMap.put("bgm_defense1.mp3",            R.raw.bgm_defense1_mp3         );
	resMap.put("bgm_defense2.mp3",            R.raw.bgm_defense2_mp3         );
	resMap.put("bgm_defense3.mp3",            R.raw.bgm_defense3_mp3         );
	resMap.put("bgm_defense4.mp3",            R.raw.bgm_defense4_mp3         );
	resMap.put("bgm_rest.mp3",                R.raw.bgm_rest_mp3             );
	resMap.put("bgm_victory.mp3",             R.raw.bgm_victory_mp3          );

	// A single image with no .xml partner, unlike the atlas-style pairs such as building or ui.
	resMap.put("blank.png",                   R.raw.blank_png                );

	resMap.put("board_pause.png",             R.raw.board_pause_png       );
	resMap.put("board_purchase.png",          R.raw.board_purchase_png       );

	// Eight boss figures, numbered 1 to 8. Each has the same .bin, .png and .xml triple as the
	// ordinary figures.
	resMap.put("boss_1.bin",                  R.raw.boss_1_bin               );
	resMap.put("boss_1.png",                  R.raw.boss_1_png               );
	resMap.put("boss_1.xml",                  R.raw.boss_1_xml               );
	resMap.put("boss_2.bin",                  R.raw.boss_2_bin               );
	resMap.put("boss_2.png",                  R.raw.boss_2_png               );
	resMap.put("boss_2.xml",                  R.raw.boss_2_xml               );
	resMap.put("boss_3.bin",                  R.raw.boss_3_bin               );
	resMap.put("boss_3.png",                  R.raw.boss_3_png               );
	resMap.put("boss_3.xml",                  R.raw.boss_3_xml               );
	resMap.put("boss_4.bin",                  R.raw.boss_4_bin               );
	resMap.put("boss_4.png",                  R.raw.boss_4_png               );
	resMap.put("boss_4.xml",                  R.raw.boss_4_xml               );
	resMap.put("boss_5.bin",                  R.raw.boss_5_bin               );
	resMap.put("boss_5.png",                  R.raw.boss_5_png               );
	resMap.put("boss_5.xml",                  R.raw.boss_5_xml               );
	resMap.put("boss_6.bin",                  R.raw.boss_6_bin               );
	resMap.put("boss_6.png",                  R.raw.boss_6_png               );
	resMap.put("boss_6.xml",                  R.raw.boss_6_xml               );
	resMap.put("boss_7.bin",                  R.raw.boss_7_bin               );
	resMap.put("boss_7.png",                  R.raw.boss_7_png               );
	resMap.put("boss_7.xml",                  R.raw.boss_7_xml               );
	resMap.put("boss_8.bin",                  R.raw.boss_8_bin               );
	resMap.put("boss_8.png",                  R.raw.boss_8_png               );
	resMap.put("boss_8.xml",                  R.raw.boss_8_xml               );

	resMap.put("bugler.bin",                  R.raw.bugler_bin               );
	resMap.put("bugler.png",                  R.raw.bugler_png               );
	resMap.put("bugler.xml",                  R.raw.bugler_xml               );

	// bugler_a is a separate three-file set rather than a variant generated from bugler, so both
	// sets must ship.
	resMap.put("bugler_a.bin",                R.raw.bugler_a_bin             );
	resMap.put("bugler_a.png",                R.raw.bugler_a_png             );
	resMap.put("bugler_a.xml",                R.raw.bugler_a_xml             );

	// Pairs like this one register only .png and .xml, with no .bin. The three-file pattern
	// therefore does not hold for every base name; doodad, eff, fortress, mui_*, obj, shadow,
	// title, ui, uinum and uioptions are pairs too.
	resMap.put("building.png",                R.raw.building_png             );
	resMap.put("building.xml",                R.raw.building_xml             );

	resMap.put("buildingdef.xml",             R.raw.buildingdef_xml        );

	// Two panel images numbered 1 and 2. The upgrade panels further down use the same numbering
	// with three images.
	resMap.put("buildlist_back1.png",         R.raw.buildlist_back1_png      );	
	resMap.put("buildlist_back2.png",         R.raw.buildlist_back2_png    );

	resMap.put("catapult.bin",                R.raw.catapult_bin             );
	resMap.put("catapult.png",                R.raw.catapult_png             );
	resMap.put("catapult.xml",                R.raw.catapult_xml             );

	resMap.put("cavalry_1.bin",               R.raw.cavalry_1_bin            );
	resMap.put("cavalry_1.png",               R.raw.cavalry_1_png            );
	resMap.put("cavalry_1.xml",               R.raw.cavalry_1_xml            );

	// cavalry_1 has both a and e variants, while cavalry_2 below has only an e variant. Coverage
	// differs from figure to figure.
	resMap.put("cavalry_1a.bin",              R.raw.cavalry_1a_bin           );
	resMap.put("cavalry_1a.png",              R.raw.cavalry_1a_png           );
	resMap.put("cavalry_1a.xml",              R.raw.cavalry_1a_xml           );

	resMap.put("cavalry_1e.bin",              R.raw.cavalry_1e_bin           );
	resMap.put("cavalry_1e.png",              R.raw.cavalry_1e_png           );
	resMap.put("cavalry_1e.xml",              R.raw.cavalry_1e_xml           );

	resMap.put("cavalry_2.bin",               R.raw.cavalry_2_bin            );
	resMap.put("cavalry_2.png",               R.raw.cavalry_2_png            );
	resMap.put("cavalry_2.xml",               R.raw.cavalry_2_xml            );

	resMap.put("cavalry_2e.bin",              R.raw.cavalry_2e_bin           );
	resMap.put("cavalry_2e.png",              R.raw.cavalry_2e_png           );
	resMap.put("cavalry_2e.xml",              R.raw.cavalry_2e_xml           );

	resMap.put("churchman.bin",               R.raw.churchman_bin            );
	resMap.put("churchman.png",               R.raw.churchman_png            );
	resMap.put("churchman.xml",               R.raw.churchman_xml            );

	// crossbowman and crossbowman_e use an underscore before the variant letter, while the
	// numbered figures attach it directly, as in cavalry_1e. The keys must copy each file name
	// exactly.
	resMap.put("crossbowman.bin",             R.raw.crossbowman_bin          );
	resMap.put("crossbowman.png",             R.raw.crossbowman_png          );
	resMap.put("crossbowman.xml",             R.raw.crossbowman_xml          );

	resMap.put("crossbowman_e.bin",           R.raw.crossbowman_e_bin        );
	resMap.put("crossbowman_e.png",           R.raw.crossbowman_e_png        );
	resMap.put("crossbowman_e.xml",           R.raw.crossbowman_e_xml        ); 
		                                      
	// Localised text files put a language code before the extension: cn, en, ja and tw, one file
	// per code. Supporting another language means adding a raw file and a map entry for every such
	// group.
	resMap.put("crusader01_cn.txt",           R.raw.crusader01_cn_txt        ); 
	resMap.put("crusader01_en.txt",           R.raw.crusader01_en_txt        );
	resMap.put("crusader01_ja.txt",           R.raw.crusader01_ja_txt        ); 
	resMap.put("crusader01_tw.txt",           R.raw.crusader01_tw_txt        );

	resMap.put("crusader02_cn.txt",           R.raw.crusader02_cn_txt        );
	resMap.put("crusader02_en.txt",           R.raw.crusader02_en_txt        );
	resMap.put("crusader02_ja.txt",           R.raw.crusader02_ja_txt        );
	resMap.put("crusader02_tw.txt",           R.raw.crusader02_tw_txt        );
                                                
	resMap.put("crusader03_cn.txt",           R.raw.crusader03_cn_txt        ); 
	resMap.put("crusader03_en.txt",           R.raw.crusader03_en_txt        ); 
	resMap.put("crusader03_ja.txt",           R.raw.crusader03_ja_txt        ); 
	resMap.put("crusader03_tw.txt",           R.raw.crusader03_tw_txt        ); 

	// Three images that share the crusader stem with the text files above but use an underscore
	// before the number. These keys cannot be built from the text-file names.
	resMap.put("crusader_01.png",             R.raw.crusader_01_png          );
	resMap.put("crusader_02.png",             R.raw.crusader_02_png          );
	resMap.put("crusader_03.png",             R.raw.crusader_03_png          );

	// Localised images follow the same cn, en, ja and tw suffix rule as the text files, placed
	// before .png.
	resMap.put("defeat_arthurdead_cn.png",    R.raw.defeat_arthurdead_cn_png   );
	resMap.put("defeat_arthurdead_en.png",    R.raw.defeat_arthurdead_en_png   );
	resMap.put("defeat_arthurdead_ja.png",    R.raw.defeat_arthurdead_ja_png   );
	resMap.put("defeat_arthurdead_tw.png",    R.raw.defeat_arthurdead_tw_png   );

	resMap.put("defeat_basedestroy_cn.png",   R.raw.defeat_basedestroy_cn_png  );
	resMap.put("defeat_basedestroy_en.png",   R.raw.defeat_basedestroy_en_png  );
	resMap.put("defeat_basedestroy_ja.png",   R.raw.defeat_basedestroy_ja_png  );
	resMap.put("defeat_basedestroy_tw.png",   R.raw.defeat_basedestroy_tw_png  );

	resMap.put("defeat_cathedral_cn.png",     R.raw.defeat_cathedral_cn_png    );
	resMap.put("defeat_cathedral_en.png",     R.raw.defeat_cathedral_en_png    );
	resMap.put("defeat_cathedral_ja.png",     R.raw.defeat_cathedral_ja_png    );
	resMap.put("defeat_cathedral_tw.png",     R.raw.defeat_cathedral_tw_png    );

	resMap.put("defeat_churchmendead_cn.png", R.raw.defeat_churchmendead_cn_png  );
	resMap.put("defeat_churchmendead_en.png", R.raw.defeat_churchmendead_en_png  );
	resMap.put("defeat_churchmendead_ja.png", R.raw.defeat_churchmendead_ja_png  );
	resMap.put("defeat_churchmendead_tw.png", R.raw.defeat_churchmendead_tw_png  );

	resMap.put("doodad.png",                  R.raw.doodad_png               );
	resMap.put("doodad.xml",                  R.raw.doodad_xml               );
		                                      
	resMap.put("doodaddef.xml",               R.raw.doodaddef_xml          ); 

	resMap.put("eff.png",                     R.raw.eff_png                  );
	resMap.put("eff.xml",                     R.raw.eff_xml                  );

	// Effect files keep their .eff extension in the key, and their ids end in _eff, following the
	// same dot-to-underscore rule as every other entry.
	resMap.put("effect_bigfire.eff",          R.raw.effect_bigfire_eff       );
	resMap.put("effect_blood.eff",            R.raw.effect_blood_eff         ); 
	resMap.put("effect_burn.eff",             R.raw.effect_burn_eff          ); 
	resMap.put("effect_destroy.eff",          R.raw.effect_destroy_eff       ); 
	resMap.put("effect_fire.eff",             R.raw.effect_fire_eff          ); 
	resMap.put("effect_freeze.eff",           R.raw.effect_freeze_eff        ); 
	resMap.put("effect_ftrack.eff",           R.raw.effect_ftrack_eff        ); 
	resMap.put("effect_heal.eff",             R.raw.effect_heal_eff          ); 
	resMap.put("effect_mud.eff",              R.raw.effect_mud_eff           ); 
	resMap.put("effect_stone.eff",            R.raw.effect_stone_eff         ); 
	resMap.put("effect_wooddust.eff",         R.raw.effect_wooddust_eff      ); 

	// Two single images with no .xml partner, listed next to each other.
	resMap.put("endbg.png",                   R.raw.endbg_png                );
	resMap.put("endtext.png",                 R.raw.endtext_png                );

	resMap.put("flag_defeat.png",             R.raw.flag_defeat_png            );
	resMap.put("flag_victory.png",            R.raw.flag_victory_png           );

	resMap.put("flydef.xml",                  R.raw.flydef_xml                 );
	

	// Six numbered font sets. In each one, every language has a .fnt file and a .png with the same
	// base name, so one font in one language takes two entries.
	resMap.put("font1_cn.fnt",                R.raw.font1_cn_fnt             ); 
	resMap.put("font1_cn.png",                R.raw.font1_cn_png             );
	resMap.put("font1_en.fnt",                R.raw.font1_en_fnt             );
	resMap.put("font1_en.png",                R.raw.font1_en_png             );
	resMap.put("font1_ja.fnt",                R.raw.font1_ja_fnt             ); 
	resMap.put("font1_ja.png",                R.raw.font1_ja_png             ); 
	resMap.put("font1_tw.fnt",                R.raw.font1_tw_fnt             ); 
	resMap.put("font1_tw.png",                R.raw.font1_tw_png             ); 

	resMap.put("font2_cn.fnt",                R.raw.font2_cn_fnt             ); 
	resMap.put("font2_cn.png",                R.raw.font2_cn_png             );
	resMap.put("font2_en.fnt",                R.raw.font2_en_fnt             );
	resMap.put("font2_en.png",                R.raw.font2_en_png             );
	resMap.put("font2_ja.fnt",                R.raw.font2_ja_fnt             ); 
	resMap.put("font2_ja.png",                R.raw.font2_ja_png             ); 
	resMap.put("font2_tw.fnt",                R.raw.font2_tw_fnt             ); 
	resMap.put("font2_tw.png",                R.raw.font2_tw_png             ); 

	resMap.put("font3_cn.fnt",                R.raw.font3_cn_fnt             ); 
	resMap.put("font3_cn.png",                R.raw.font3_cn_png             );
	resMap.put("font3_en.fnt",                R.raw.font3_en_fnt             );
	resMap.put("font3_en.png",                R.raw.font3_en_png             );
	resMap.put("font3_ja.fnt",                R.raw.font3_ja_fnt             ); 
	resMap.put("font3_ja.png",                R.raw.font3_ja_png             ); 
	resMap.put("font3_tw.fnt",                R.raw.font3_tw_fnt             ); 
	resMap.put("font3_tw.png",                R.raw.font3_tw_png             ); 

	resMap.put("font4_cn.fnt",                R.raw.font4_cn_fnt             ); 
	resMap.put("font4_cn.png",                R.raw.font4_cn_png             );
	resMap.put("font4_en.fnt",                R.raw.font4_en_fnt             );
	resMap.put("font4_en.png",                R.raw.font4_en_png             );
	resMap.put("font4_ja.fnt",                R.raw.font4_ja_fnt             ); 
	resMap.put("font4_ja.png",                R.raw.font4_ja_png             ); 
	resMap.put("font4_tw.fnt",                R.raw.font4_tw_fnt             ); 
	resMap.put("font4_tw.png",                R.raw.font4_tw_png             ); 

	resMap.put("font5_cn.fnt",                R.raw.font5_cn_fnt             ); 
	resMap.put("font5_cn.png",                R.raw.font5_cn_png             );
	resMap.put("font5_en.fnt",                R.raw.font5_en_fnt             );
	resMap.put("font5_en.png",                R.raw.font5_en_png             );
	resMap.put("font5_ja.fnt",                R.raw.font5_ja_fnt             ); 
	resMap.put("font5_ja.png",                R.raw.font5_ja_png             ); 
	resMap.put("font5_tw.fnt",                R.raw.font5_tw_fnt             ); 
	resMap.put("font5_tw.png",                R.raw.font5_tw_png             ); 
		                                      
	resMap.put("font6_cn.fnt",                R.raw.font6_cn_fnt             ); 
	resMap.put("font6_cn.png",                R.raw.font6_cn_png             );
	resMap.put("font6_en.fnt",                R.raw.font6_en_fnt             );
	resMap.put("font6_en.png",                R.raw.font6_en_png             );
	resMap.put("font6_ja.fnt",                R.raw.font6_ja_fnt             ); 
	resMap.put("font6_ja.png",                R.raw.font6_ja_png             ); 
	resMap.put("font6_tw.fnt",                R.raw.font6_tw_fnt             ); 
	resMap.put("font6_tw.png",                R.raw.font6_tw_png             ); 


	resMap.put("fortress.png",                R.raw.fortress_png             );
	resMap.put("fortress.xml",                R.raw.fortress_xml             );

	// A font pair with no language suffix. It is the only .fnt entry shared by every language.
	resMap.put("fps.fnt",                     R.raw.fps_fnt                  ); 
	resMap.put("fps.png",                     R.raw.fps_png                  );

	resMap.put("gatedef.xml",                 R.raw.gatedef_xml            ); 

	// The plain image is separate from the four localised glory text files that follow.
	resMap.put("glory.png",                   R.raw.glory_png                );

	resMap.put("glory_cn.txt",                R.raw.glory_cn_txt             ); 
	resMap.put("glory_en.txt",                R.raw.glory_en_txt             );
	resMap.put("glory_ja.txt",                R.raw.glory_ja_txt             ); 
	resMap.put("glory_tw.txt",                R.raw.glory_tw_txt             );

	// hammer has a plain set and an _e set, each with the full .bin, .png and .xml triple.
	resMap.put("hammer.bin",                  R.raw.hammer_bin               );
	resMap.put("hammer.png",                  R.raw.hammer_png               );
	resMap.put("hammer.xml",                  R.raw.hammer_xml               );

	resMap.put("hammer_e.bin",                R.raw.hammer_e_bin             );
	resMap.put("hammer_e.png",                R.raw.hammer_e_png             );
	resMap.put("hammer_e.xml",                R.raw.hammer_e_xml             );
		                                      
	resMap.put("helpbg.png",                  R.raw.helpbg_png               );
		                                      
	// The dash in icon-72 becomes an underscore in the id, because raw resource names cannot
	// contain dashes; the key keeps the dash.
	resMap.put("icon-72.png",                 R.raw.icon_72_png              );
	resMap.put("icon.png",                    R.raw.icon_png                 );

	// The key keeps its capital letters while the id is all lowercase. String keys in a HashMap
	// match exactly, case included, so a lookup under "infoplist.strings" would not find this
	// entry.
	resMap.put("InfoPlist.strings",           R.raw.infoplist_strings        );

	resMap.put("knight_1.bin",                R.raw.knight_1_bin             );
	resMap.put("knight_1.png",                R.raw.knight_1_png             );
	resMap.put("knight_1.xml",                R.raw.knight_1_xml             );
				
	resMap.put("knight_1e.bin",               R.raw.knight_1e_bin            );
	resMap.put("knight_1e.png",               R.raw.knight_1e_png            );
	resMap.put("knight_1e.xml",               R.raw.knight_1e_xml            );

	resMap.put("knight_2.bin",                R.raw.knight_2_bin             );
	resMap.put("knight_2.png",                R.raw.knight_2_png             );
	resMap.put("knight_2.xml",                R.raw.knight_2_xml             );

	resMap.put("knight_2e.bin",               R.raw.knight_2e_bin            );
	resMap.put("knight_2e.png",               R.raw.knight_2e_png            );
	resMap.put("knight_2e.xml",               R.raw.knight_2e_xml            );

	resMap.put("letterbox.png",               R.raw.letterbox_png            );

	// Level descriptions numbered 01 to 14. That matches the fourteen background groups above and
	// the fourteen map pairs below.
	resMap.put("level01.xml",                 R.raw.level01_xml            );	
	resMap.put("level02.xml",                 R.raw.level02_xml            );
	resMap.put("level03.xml",                 R.raw.level03_xml            );
	resMap.put("level04.xml",                 R.raw.level04_xml            );	
	resMap.put("level05.xml",                 R.raw.level05_xml            );
	resMap.put("level06.xml",                 R.raw.level06_xml            );
	resMap.put("level07.xml",                 R.raw.level07_xml            );
	resMap.put("level08.xml",                 R.raw.level08_xml            );	
	resMap.put("level09.xml",                 R.raw.level09_xml            );
	resMap.put("level10.xml",                 R.raw.level10_xml            );
	resMap.put("level11.xml",                 R.raw.level11_xml            );
	resMap.put("level12.xml",                 R.raw.level12_xml            );	
	resMap.put("level13.xml",                 R.raw.level13_xml            );
	resMap.put("level14.xml",                 R.raw.level14_xml            );
		
	resMap.put("loading.png",                 R.raw.loading_png              );
	resMap.put("logo.png",                    R.raw.logo_png                 );
		                                      
	resMap.put("magicdef.xml",                R.raw.magicdef_xml           ); 

	resMap.put("mainbg.png",                  R.raw.mainbg_png               );

	// Each map number has a .map file and an .xml file with the same base name. map_sample.xml at
	// the end has no .map partner.
	resMap.put("map01.map",                   R.raw.map01_map                );
	resMap.put("map01.xml",                   R.raw.map01_xml                );
	resMap.put("map02.map",                   R.raw.map02_map                );
	resMap.put("map02.xml",                   R.raw.map02_xml                );
	resMap.put("map03.map",                   R.raw.map03_map                );
	resMap.put("map03.xml",                   R.raw.map03_xml                );
	resMap.put("map04.map",                   R.raw.map04_map                );
	resMap.put("map04.xml",                   R.raw.map04_xml                );	
	resMap.put("map05.map",                   R.raw.map05_map                );
	resMap.put("map05.xml",                   R.raw.map05_xml                );
	resMap.put("map06.map",                   R.raw.map06_map                );
	resMap.put("map06.xml",                   R.raw.map06_xml                );	
	resMap.put("map07.map",                   R.raw.map07_map                );
	resMap.put("map07.xml",                   R.raw.map07_xml                );
	resMap.put("map08.map",                   R.raw.map08_map                );
	resMap.put("map08.xml",                   R.raw.map08_xml                );	
	resMap.put("map09.map",                   R.raw.map09_map                );
	resMap.put("map09.xml",                   R.raw.map09_xml                );
	resMap.put("map10.map",                   R.raw.map10_map                );
	resMap.put("map10.xml",                   R.raw.map10_xml                );	
	resMap.put("map11.map",                   R.raw.map11_map                );
	resMap.put("map11.xml",                   R.raw.map11_xml                );
	resMap.put("map12.map",                   R.raw.map12_map                );
	resMap.put("map12.xml",                   R.raw.map12_xml                );	
	resMap.put("map13.map",                   R.raw.map13_map                );
	resMap.put("map13.xml",                   R.raw.map13_xml                );
	resMap.put("map14.map",                   R.raw.map14_map                );
	resMap.put("map14.xml",                   R.raw.map14_xml                );	
	resMap.put("map_sample.xml",              R.raw.map_sample_xml           );
	                                          
	resMap.put("motiondef.xml",               R.raw.motiondef_xml          ); 

	// Per-language .png and .xml pairs. Here the language code comes after an underscore at the
	// end of the base name.
	resMap.put("mui_cn.png",                  R.raw.mui_cn_png               );
	resMap.put("mui_cn.xml",                  R.raw.mui_cn_xml               );

	resMap.put("mui_en.png",                  R.raw.mui_en_png               );
	resMap.put("mui_en.xml",                  R.raw.mui_en_xml               );

	resMap.put("mui_ja.png",                  R.raw.mui_ja_png               );
	resMap.put("mui_ja.xml",                  R.raw.mui_ja_xml               );

	resMap.put("mui_tw.png",                  R.raw.mui_tw_png               );
	resMap.put("mui_tw.xml",                  R.raw.mui_tw_xml               );

	resMap.put("obj.png",                     R.raw.obj_png                  );
	resMap.put("obj.xml",                     R.raw.obj_xml                  );		
	                                          
	resMap.put("optionsbg.png",               R.raw.optionsbg_png            );
		                                      
	// ourking uses the same three-file pattern, with no variants registered.
	resMap.put("ourking.bin",                 R.raw.ourking_bin              );
	resMap.put("ourking.png",                 R.raw.ourking_png              );
	resMap.put("ourking.xml",                 R.raw.ourking_xml              );
	
	resMap.put("resultbg.png",                R.raw.resultbg_png              );
	
	resMap.put("royalguard.bin",              R.raw.royalguard_bin           );
	resMap.put("royalguard.png",              R.raw.royalguard_png           );
	resMap.put("royalguard.xml",              R.raw.royalguard_xml           );
	                                          
	// royalguard has a, e and plain sets, each one a full triple.
	resMap.put("royalguard_a.bin",            R.raw.royalguard_a_bin         ); 
	resMap.put("royalguard_a.png",            R.raw.royalguard_a_png         );
	resMap.put("royalguard_a.xml",            R.raw.royalguard_a_xml         );
		                                      
	resMap.put("royalguard_e.bin",            R.raw.royalguard_e_bin         ); 
	resMap.put("royalguard_e.png",            R.raw.royalguard_e_png         );
	resMap.put("royalguard_e.xml",            R.raw.royalguard_e_xml         );	
		                                      
	// savage has only e-suffixed sets; no plain savage_1 or savage_2 is registered.
	resMap.put("savage_1e.bin",               R.raw.savage_1e_bin            ); 
	resMap.put("savage_1e.png",               R.raw.savage_1e_png            );
	resMap.put("savage_1e.xml",               R.raw.savage_1e_xml            ); 
                                                
	resMap.put("savage_2e.bin",               R.raw.savage_2e_bin            ); 
	resMap.put("savage_2e.png",               R.raw.savage_2e_png            );
	resMap.put("savage_2e.xml",               R.raw.savage_2e_xml            );
		                                      
	// Sound effects, all .wav. Every key repeats its file name exactly, so a new effect needs both
	// the raw file and its own line here.
	resMap.put("se_arrow.wav",                R.raw.se_arrow_wav             ); 
	resMap.put("se_arrow_d.wav",              R.raw.se_arrow_d_wav           );
	resMap.put("se_ax.wav",                   R.raw.se_ax_wav                );
	resMap.put("se_axe_d.wav",                R.raw.se_axe_d_wav             ); 
	resMap.put("se_btn.wav",                  R.raw.se_btn_wav               );
	resMap.put("se_build.wav",                R.raw.se_build_wav             );
	resMap.put("se_burning.wav",              R.raw.se_burning_wav           );
	resMap.put("se_death1.wav",               R.raw.se_death1_wav            ); 
	resMap.put("se_death2.wav",               R.raw.se_death2_wav            );
	resMap.put("se_death3.wav",               R.raw.se_death3_wav            );
	resMap.put("se_death4.wav",               R.raw.se_death4_wav            ); 
	resMap.put("se_destroy.wav",              R.raw.se_destroy_wav           ); 
	resMap.put("se_draft.wav",                R.raw.se_draft_wav             ); 
	resMap.put("se_fire.wav",                 R.raw.se_fire_wav              );
	resMap.put("se_fireshoot.wav",            R.raw.se_fireshoot_wav         );
	resMap.put("se_heal.wav",                 R.raw.se_heal_wav              );
	resMap.put("se_horn.wav",                 R.raw.se_horn_wav              );
	resMap.put("se_ice.wav",                  R.raw.se_ice_wav               );
	resMap.put("se_ram.wav",                  R.raw.se_ram_wav               );
	resMap.put("se_repair.wav",               R.raw.se_repair_wav            ); 
	resMap.put("se_selunit.wav",              R.raw.se_selunit_wav           );
	resMap.put("se_spear.wav",                R.raw.se_spear_wav             );
	resMap.put("se_spear_d.wav",              R.raw.se_spear_d_wav           ); 
	resMap.put("se_startburn.wav",            R.raw.se_startburn_wav         ); 
	resMap.put("se_stoneshoot.wav",           R.raw.se_stoneshoot_wav        ); 
	resMap.put("se_sword.wav",                R.raw.se_sword_wav             );
	resMap.put("se_sword_d.wav",              R.raw.se_sword_d_wav           ); 
	resMap.put("se_upgrade.wav",              R.raw.se_upgrade_wav           ); 
	resMap.put("se_wrong.wav",                R.raw.se_wrong_wav             ); 

	resMap.put("shadow.png",                  R.raw.shadow_png               );
	resMap.put("shadow.xml",                  R.raw.shadow_xml               );
		                                      
	resMap.put("slave_a.bin",                 R.raw.slave_a_bin              );
	resMap.put("slave_a.png",                 R.raw.slave_a_png              );
	resMap.put("slave_a.xml",                 R.raw.slave_a_xml              );
	                                          
	// spearman goes up to 3 in the plain and e variants, but only 1 has an a variant.
	resMap.put("spearman_1.bin",              R.raw.spearman_1_bin           ); 
	resMap.put("spearman_1.png",              R.raw.spearman_1_png           );
	resMap.put("spearman_1.xml",              R.raw.spearman_1_xml           );

	resMap.put("spearman_1a.bin",             R.raw.spearman_1a_bin          ); 
	resMap.put("spearman_1a.png",             R.raw.spearman_1a_png          );
	resMap.put("spearman_1a.xml",             R.raw.spearman_1a_xml          );

	resMap.put("spearman_1e.bin",             R.raw.spearman_1e_bin          ); 
	resMap.put("spearman_1e.png",             R.raw.spearman_1e_png          );
	resMap.put("spearman_1e.xml",             R.raw.spearman_1e_xml          );

	resMap.put("spearman_2.bin",              R.raw.spearman_2_bin           ); 
	resMap.put("spearman_2.png",              R.raw.spearman_2_png           );
	resMap.put("spearman_2.xml",              R.raw.spearman_2_xml           );

	resMap.put("spearman_2e.bin",             R.raw.spearman_2e_bin          ); 
	resMap.put("spearman_2e.png",             R.raw.spearman_2e_png          );
	resMap.put("spearman_2e.xml",             R.raw.spearman_2e_xml          );

	resMap.put("spearman_3.bin",              R.raw.spearman_3_bin           ); 
	resMap.put("spearman_3.png",              R.raw.spearman_3_png           );
	resMap.put("spearman_3.xml",              R.raw.spearman_3_xml           );

	resMap.put("spearman_3e.bin",             R.raw.spearman_3e_bin          ); 
	resMap.put("spearman_3e.png",             R.raw.spearman_3e_png          );
	resMap.put("spearman_3e.xml",             R.raw.spearman_3e_xml          ); 	

	// Story text numbered 01 to 10, with four language files per number. The story images below
	// use a different stem, story_NN.
	resMap.put("story01_cn.txt",              R.raw.story01_cn_txt           ); 
	resMap.put("story01_en.txt",              R.raw.story01_en_txt           );
	resMap.put("story01_ja.txt",              R.raw.story01_ja_txt           ); 
	resMap.put("story01_tw.txt",              R.raw.story01_tw_txt           ); 

	resMap.put("story02_cn.txt",              R.raw.story02_cn_txt           ); 
	resMap.put("story02_en.txt",              R.raw.story02_en_txt           ); 
	resMap.put("story02_ja.txt",              R.raw.story02_ja_txt          );
	resMap.put("story02_tw.txt",              R.raw.story02_tw_txt           ); 

	resMap.put("story03_cn.txt",              R.raw.story03_cn_txt           ); 
	resMap.put("story03_en.txt",              R.raw.story03_en_txt           ); 
	resMap.put("story03_ja.txt",              R.raw.story03_ja_txt           ); 
	resMap.put("story03_tw.txt",              R.raw.story03_tw_txt           );

	resMap.put("story04_cn.txt",              R.raw.story04_cn_txt           ); 
	resMap.put("story04_en.txt",              R.raw.story04_en_txt           ); 
	resMap.put("story04_ja.txt",              R.raw.story04_ja_txt           ); 
	resMap.put("story04_tw.txt",              R.raw.story04_tw_txt           ); 

	resMap.put("story05_cn.txt",              R.raw.story05_cn_txt           ); 
	resMap.put("story05_en.txt",              R.raw.story05_en_txt           ); 
	resMap.put("story05_ja.txt",              R.raw.story05_ja_txt           ); 
	resMap.put("story05_tw.txt",              R.raw.story05_tw_txt           ); 

	resMap.put("story06_cn.txt",              R.raw.story06_cn_txt           ); 
	resMap.put("story06_en.txt",              R.raw.story06_en_txt           ); 
	resMap.put("story06_ja.txt",              R.raw.story06_ja_txt           ); 
	resMap.put("story06_tw.txt",              R.raw.story06_tw_txt           ); 

	resMap.put("story07_cn.txt",              R.raw.story07_cn_txt           ); 
	resMap.put("story07_en.txt",              R.raw.story07_en_txt           ); 
	resMap.put("story07_ja.txt",              R.raw.story07_ja_txt           ); 
	resMap.put("story07_tw.txt",              R.raw.story07_tw_txt           ); 

	resMap.put("story08_cn.txt",              R.raw.story08_cn_txt           );
	resMap.put("story08_en.txt",              R.raw.story08_en_txt           );
	resMap.put("story08_ja.txt",              R.raw.story08_ja_txt           ); 
	resMap.put("story08_tw.txt",              R.raw.story08_tw_txt           ); 

	resMap.put("story09_cn.txt",              R.raw.story09_cn_txt           ); 
	resMap.put("story09_en.txt",              R.raw.story09_en_txt           );
	resMap.put("story09_ja.txt",              R.raw.story09_ja_txt           ); 
	resMap.put("story09_tw.txt",              R.raw.story09_tw_txt           ); 

	resMap.put("story10_cn.txt",              R.raw.story10_cn_txt           ); 
	resMap.put("story10_en.txt",              R.raw.story10_en_txt           ); 
	resMap.put("story10_ja.txt",              R.raw.story10_ja_txt           ); 
	resMap.put("story10_tw.txt",              R.raw.story10_tw_txt           ); 

	// A single definition XML kept next to the story files. Like the other *def.xml entries, it
	// has no language suffix.
	resMap.put("storydef.xml",                R.raw.storydef_xml           ); 

	// Ten story images, one per story number, shared by every language because they carry no
	// language code.
	resMap.put("story_01.png",                R.raw.story_01_png             );
	resMap.put("story_02.png",                R.raw.story_02_png             );
	resMap.put("story_03.png",                R.raw.story_03_png             );
	resMap.put("story_04.png",                R.raw.story_04_png             );
	resMap.put("story_05.png",                R.raw.story_05_png             );
	resMap.put("story_06.png",                R.raw.story_06_png             );
	resMap.put("story_07.png",                R.raw.story_07_png             );
	resMap.put("story_08.png",                R.raw.story_08_png             );
	resMap.put("story_09.png",                R.raw.story_09_png             );
	resMap.put("story_10.png",                R.raw.story_10_png             );

	// One string table per language code, using the same suffix rule as the other localised files.
	resMap.put("stringtable_cn.xml",          R.raw.stringtable_cn_xml       );
	resMap.put("stringtable_en.xml",          R.raw.stringtable_en_xml       );
	resMap.put("stringtable_ja.xml",          R.raw.stringtable_ja_xml       );
	resMap.put("stringtable_tw.xml",          R.raw.stringtable_tw_xml       );
		                                      
	// swordsman mirrors spearman's numbering: plain and e sets for 1 to 3, and an a set for 1
	// only.
	resMap.put("swordsman_1.bin",             R.raw.swordsman_1_bin          ); 
	resMap.put("swordsman_1.png",             R.raw.swordsman_1_png          );
	resMap.put("swordsman_1.xml",             R.raw.swordsman_1_xml          );

	resMap.put("swordsman_1a.bin",            R.raw.swordsman_1a_bin         ); 
	resMap.put("swordsman_1a.png",            R.raw.swordsman_1a_png         );
	resMap.put("swordsman_1a.xml",            R.raw.swordsman_1a_xml         );

	resMap.put("swordsman_1e.bin",            R.raw.swordsman_1e_bin         ); 
	resMap.put("swordsman_1e.png",            R.raw.swordsman_1e_png         );
	resMap.put("swordsman_1e.xml",            R.raw.swordsman_1e_xml         );

	resMap.put("swordsman_2.bin",             R.raw.swordsman_2_bin          ); 
	resMap.put("swordsman_2.png",             R.raw.swordsman_2_png          );
	resMap.put("swordsman_2.xml",             R.raw.swordsman_2_xml          );

	resMap.put("swordsman_2e.bin",            R.raw.swordsman_2e_bin         ); 
	resMap.put("swordsman_2e.png",            R.raw.swordsman_2e_png         );
	resMap.put("swordsman_2e.xml",            R.raw.swordsman_2e_xml         );

	resMap.put("swordsman_3.bin",             R.raw.swordsman_3_bin          ); 
	resMap.put("swordsman_3.png",             R.raw.swordsman_3_png          );
	resMap.put("swordsman_3.xml",             R.raw.swordsman_3_xml          );

	resMap.put("swordsman_3e.bin",            R.raw.swordsman_3e_bin         ); 
	resMap.put("swordsman_3e.png",            R.raw.swordsman_3e_png         );
	resMap.put("swordsman_3e.xml",            R.raw.swordsman_3e_xml         ); 
		                                      
	// In these image names the language code follows the number directly, with no underscore, as
	// in tacticslevel_1cn. The unnumbered set below attaches it with an underscore.
	resMap.put("tacticslevel_1cn.png",        R.raw.tacticslevel_1cn_png       );
	resMap.put("tacticslevel_1en.png",        R.raw.tacticslevel_1en_png       );
	resMap.put("tacticslevel_1ja.png",        R.raw.tacticslevel_1ja_png       );
	resMap.put("tacticslevel_1tw.png",        R.raw.tacticslevel_1tw_png       );

	resMap.put("tacticslevel_2cn.png",        R.raw.tacticslevel_2cn_png       );
	resMap.put("tacticslevel_2en.png",        R.raw.tacticslevel_2en_png       );
	resMap.put("tacticslevel_2ja.png",        R.raw.tacticslevel_2ja_png       );
	resMap.put("tacticslevel_2tw.png",        R.raw.tacticslevel_2tw_png       );

	resMap.put("tacticslevel_3cn.png",        R.raw.tacticslevel_3cn_png       );
	resMap.put("tacticslevel_3en.png",        R.raw.tacticslevel_3en_png       );
	resMap.put("tacticslevel_3ja.png",        R.raw.tacticslevel_3ja_png       );
	resMap.put("tacticslevel_3tw.png",        R.raw.tacticslevel_3tw_png       );
		                                      
	resMap.put("tacticslevel_4cn.png",        R.raw.tacticslevel_4cn_png       );
	resMap.put("tacticslevel_4en.png",        R.raw.tacticslevel_4en_png       );
	resMap.put("tacticslevel_4ja.png",        R.raw.tacticslevel_4ja_png       );
	resMap.put("tacticslevel_4tw.png",        R.raw.tacticslevel_4tw_png       );
		                                      
	resMap.put("tacticslevel_cn.png",         R.raw.tacticslevel_cn_png        );
	resMap.put("tacticslevel_en.png",         R.raw.tacticslevel_en_png        );
	resMap.put("tacticslevel_ja.png",         R.raw.tacticslevel_ja_png        );
	resMap.put("tacticslevel_tw.png",         R.raw.tacticslevel_tw_png        );
		                                      
	resMap.put("title.png",                   R.raw.title_png                );
	resMap.put("title.xml",                   R.raw.title_xml                );
		                                      
	resMap.put("towerdef.xml",                R.raw.towerdef_xml           ); 
		                                      
	// Two trebuchet sets, each a full triple, with no lettered variants.
	resMap.put("trebuchet_1.bin",             R.raw.trebuchet_1_bin          ); 
	resMap.put("trebuchet_1.png",             R.raw.trebuchet_1_png          );
	resMap.put("trebuchet_1.xml",             R.raw.trebuchet_1_xml          );

	resMap.put("trebuchet_2.bin",             R.raw.trebuchet_2_bin          ); 
	resMap.put("trebuchet_2.png",             R.raw.trebuchet_2_png          );
	resMap.put("trebuchet_2.xml",             R.raw.trebuchet_2_xml          ); 		

	resMap.put("ui.png",                      R.raw.ui_png                   );
	resMap.put("ui.xml",                      R.raw.ui_xml                   );

	resMap.put("uinum.png",                   R.raw.uinum_png                );
	resMap.put("uinum.xml",                   R.raw.uinum_xml                );

	resMap.put("uioptions.png",               R.raw.uioptions_png            );
	resMap.put("uioptions.xml",               R.raw.uioptions_xml            );
		                                      
	resMap.put("unitdef.xml",                 R.raw.unitdef_xml            ); 
		
	resMap.put("unlock.png",                  R.raw.unlock_png                );
	
	resMap.put("upgradebg.png",               R.raw.upgradebg_png            );

	resMap.put("upgradedef.xml",              R.raw.upgradedef_xml           ); 

	// Three numbered panel images, all registered as plain .png with no .xml partners.
	resMap.put("upgrade_back1.png",           R.raw.upgrade_back1_png        );
	resMap.put("upgrade_back2.png",           R.raw.upgrade_back2_png        );
	resMap.put("upgrade_back3.png",           R.raw.upgrade_back3_png        );
	                                          		
	                                          		
	// An unprefixed strings file plus three language-prefixed ones. Unlike the suffix style used
	// above, these put the language first, as zh_CN_, ja_ and zh_TW_, and keep mixed case in the
	// key.
	resMap.put("Localizable.strings",         R.raw.localizable_strings        );	
	resMap.put("zh_CN_Localizable.strings",   R.raw.zh_cn_localizable_strings  );
	resMap.put("ja_Localizable.strings",      R.raw.ja_localizable_strings     );
	resMap.put("zh_TW_Localizable.strings",   R.raw.zh_tw_localizable_strings  );
		
		
	// Only the unprefixed base name goes into the list. The prefixed variants reach native code
	// only through their resMap entries.
	multiLanguage.add("Localizable.strings");
        // The only hand-off to native code. The map and list are built fresh on every call, so if
        // Android recreates the activity and onCreate runs again, the same set is passed again.
        NdkInteropClass.initResource(resMap,multiLanguage);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    }
    
    @Override
    public void onResume() {
    	// Android calls onResume on first launch as well as on every return to the foreground. So
    	// the native resume and music calls also run right after onCreate and onStart, with no
    	// pause before them.
    	super.onResume();
   	    NdkInteropClass.androidGmaeResume();
  	    NdkInteropClass.playBackgroundMusic();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// The counterpart to onResume: the native game is paused and music stopped whenever the
    	// activity leaves the foreground. That includes the path where the exit dialog's OK calls
    	// finish().
    	NdkInteropClass.androidGamePause();
   	    NdkInteropClass.stopBackgroundMusic();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
   	    // Stops all sound, not just music, once the activity is no longer visible. Music has
   	    // already been stopped by then, because Android always calls onPause before onStop.
   	    NdkInteropClass.stopAllSound();
    }

    @Override
    public void onRestart() {
    	super.onRestart();
    	// onStart and onResume always follow onRestart, and onResume calls playBackgroundMusic
    	// again. Coming back from the stopped state therefore makes the music call twice in a row.
    	NdkInteropClass.playBackgroundMusic();
    }
    
    @Override
    public void onDestroy() {
    	// Teardown order: the AppConnect instance for this context is finalized first, then the
    	// platform teardown runs, then the native game is shut down, then the package restart is
    	// requested.
    	AppConnect.getInstance(this).finalize();
    	super.onDestroy();
   	    NdkInteropClass.androidGameShutdown();
   	    // Any exception from getting the service or from restartPackage is caught and dropped, so
   	    // onDestroy returns normally whichever way that call goes.
   	    try {
               ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
               am.restartPackage(getPackageName());
           } catch (Exception ex) {
               
           }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {	 	
  	  // Stays false for Back and Home, so those key-downs are reported as unhandled. The
  	  // superclass is not called for them either, so its default handling of those keys does not
  	  // run from here.
  	  boolean bRet = false;
  	  // Both keys take the same path. The native game is paused before the dialog appears, so play
  	  // does not continue behind it.
  	  if((keyCode == KeyEvent.KEYCODE_BACK)||(keyCode == KeyEvent.KEYCODE_HOME)) {
  		NdkInteropClass.androidGamePause();
  		AlertDialog.Builder builder = new AlertDialog.Builder(this);
  		// With setCancelable(false), Back and touches outside the dialog do not dismiss it. Only
  		// OK or Cancel close it, and each button runs its own follow-up action.
  		builder.setMessage(R.string.exitgame)
  			     .setCancelable(false)
  			     .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
  			         public void onClick(DialogInterface dialog, int id) {
  			              // finish() leads Android through onPause, onStop and onDestroy, which
  			              // stop sound and shut the native game down. No separate cleanup is
  			              // needed in this listener.
  			              finish();
  			         }
  			     })
  			     .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
  			         public void onClick(DialogInterface dialog, int id) {
  			        	 dialog.cancel();
  			        	 // Reverses the pause done before the dialog was shown. Closing a dialog
  			        	 // does not trigger onResume, so without this call the game would stay
  			        	 // paused after Cancel.
  			        	 NdkInteropClass.androidGmaeResume();
  			         }
  			     });
  			         // A new dialog is built and shown for every Back or Home key-down that
  			         // reaches this method.
  			         AlertDialog alert = builder.create();
  			         alert.show();
  	  } else {
  		  // All other keys go to Activity's default handling, and its result is returned
  		  // unchanged.
  		  bRet = super.onKeyDown(keyCode, event);
  	  }
  	return bRet;
    }
     
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Activity requires this superclass call; if an override leaves it out, the platform
        // throws when delivering the change.
        super.onConfigurationChanged(newConfig);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
    }
    
    //付费完成的回调函数
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results whose resultCode equals AppConnect.juzigole are handled. Any other result
		// is ignored entirely, including the superclass call.
		if (resultCode == AppConnect.juzigole) {
			// The purchase outcome arrives as string extras in the returned Intent, read under
			// three fixed keys.
			Bundle bundle = data.getExtras();
			// Each extra is only tested for presence and its text is never parsed. getString
			// returns null when the key is absent, and that skips the matching credit.
			String singlePrice = bundle.getString("171");
			// The three checks are independent. A result that carries all three keys therefore
			// adds 75 + 180 + 400 = 655 through three separate androidAddMoney calls, and a result
			// with none of them adds nothing.
			if (singlePrice != null)
				//付费成功，添加金币
				NdkInteropClass.androidAddMoney(75);

			String doubulePrice = bundle.getString("172");
			if (doubulePrice != null)
				//付费成功，添加金币
				NdkInteropClass.androidAddMoney(180);
			
			String trprice = bundle.getString("173");
			if (trprice != null)
				//付费成功，添加金币
				NdkInteropClass.androidAddMoney(400);
			// The result is passed on to Activity only inside the handled branch, after any
			// credits have been sent to native code.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


}
