/*
 * Stores the app's persisted flags and ad-related counters in one private SharedPreferences file,
 * named by VIDEO_TEXT_SETTINGS, with one typed setter and getter pair per key. Callers usually get
 * the shared instance through getSettings, which builds it lazily on the first call and returns
 * that same object afterwards. Every setter writes through the single editor created in the
 * constructor and commits at once, so the value is on disk before the setter returns. Getters read
 * straight from the preferences and fall back to a per-key default when nothing has been stored,
 * so those defaults decide behaviour on a fresh install or after the data is cleared.
 */
package com.dorsalia.videoeditor.gallery;

import android.content.Context;
import android.content.SharedPreferences;

public class Ig_FFmpegSettings 
   {
   /**
    * Lazily created shared instance; it stays null until the first getSettings call and is never
    * reset afterwards.
    */
   private static Ig_FFmpegSettings settings;
   /**
    * Both handles come from the same preferences file, so anything a setter commits is visible to
    * the getters on the next read.
    */
   private SharedPreferences appSharedPrefs; 
   /**
    * One editor is reused by every setter; because each put is followed straight away by commit,
    * no staged change is left waiting between calls.
    */
   private SharedPreferences.Editor prefsEditor;
   /**
    * Name of the preferences file; changing this string makes every previously stored value
    * unreachable, since the getters would then read a different, empty file.
    */
   private String VIDEO_TEXT_SETTINGS="videosettings";
   /**
    * These strings are the stored key names, not values; renaming one orphans whatever was saved
    * under the old name, and the getter falls back to its default.
    */
   private String Successflag="Successflag";
   private String Faidin="Faidin";
   private String WaitFlag="WaitFlag";
   private String Repeataudio="repeatAudio";
   
   private String purchaseFlag="purchaseFlag";
   private String isNoUse="isNoUse";
   private String viewType="type";
   
   /**
    * Each ad slot from here down has five keys: an on/off flag, plus App and Firebase variants of
    * a counter and of an init counter.
    */
   private String Gallery_activity_native_ads			="Gallery_activity_native_ads";
   private String Gallery_activity_native_ads_Counter_App 		="Gallery_activity_native_ads_Counter_App";
   private String Gallery_activity_native_ads_Counter_Firebase	="Gallery_activity_native_ads_Counter_Firebase";
   private String Gallery_activity_native_ads_Init_Counter_App 	="Gallery_activity_native_ads_Init_Counter_App";
   private String Gallery_activity_native_ads_Init_Counter_Firebase		="Gallery_activity_native_ads_Init_Counter_Firebase";

   private String Gallery_Inside_activity_native_ads			="Gallery_Inside_activity_native_ads";
   private String Gallery_Inside_activity_native_ads_Counter_App 		="Gallery_Inside_activity_native_ads_Counter_App";
   private String Gallery_Inside_activity_native_ads_Counter_Firebase	="Gallery_Inside_activity_native_ads_Counter_Firebase";
   private String Gallery_Inside_activity_native_ads_Init_Counter_App 	="Gallery_Inside_activity_native_ads_Init_Counter_App";
   private String Gallery_Inside_activity_native_ads_Init_Counter_Firebase		="Gallery_Inside_activity_native_ads_Init_Counter_Firebase";
   
   private String Output_activity_native_ads				="Output_activity_native_ads";
   private String Output_activity_native_ads_Counter_App 		="Output_activity_native_ads_Counter_App";
   private String Output_activity_native_ads_Counter_Firebase	="Output_activity_native_ads_Counter_Firebase";
   private String Output_activity_native_ads_Init_Counter_App 	="Output_activity_native_ads_Init_Counter_App";
   private String Output_activity_native_ads_Init_Counter_Firebase		="Output_activity_native_ads_Init_Counter_Firebase";
   
   private String Progress_activity_native_ads				="Progress_activity_native_ads";
   private String Progress_activity_native_ads_Counter_App 		="Progress_activity_native_ads_Counter_App";
   private String Progress_activity_native_ads_Counter_Firebase	="Progress_activity_native_ads_Counter_Firebase";
   private String Progress_activity_native_ads_Init_Counter_App 	="Progress_activity_native_ads_Init_Counter_App";
   private String Progress_activity_native_ads_Init_Counter_Firebase		="Progress_activity_native_ads_Init_Counter_Firebase";
   
   private String Exit_activity_native_ads				="Exit_activity_native_ads";
   private String Exit_activity_native_ads_Counter_App 		="Exit_activity_native_ads_Counter_App";
   private String Exit_activity_native_ads_Counter_Firebase	="Exit_activity_native_ads_Counter_Firebase";
   private String Exit_activity_native_ads_Init_Counter_App 	="Exit_activity_native_ads_Init_Counter_App";
   private String Exit_activity_native_ads_Init_Counter_Firebase		="Exit_activity_native_ads_Init_Counter_Firebase";
   
   private String FB_Reload_native_ads				="FB_Reload_native_ads";
   private String FB_Reload_native_ads_Counter_App 		="FB_Reload_native_ads_Counter_App";
   private String FB_Reload_native_ads_Counter_Firebase	="FB_Reload_native_ads_Counter_Firebase";
   private String FB_Reload_native_ads_Init_Counter_App 	="FB_Reload_native_ads_Init_Counter_App";
   private String FB_Reload_native_ads_Init_Counter_Firebase		="FB_Reload_native_ads_Init_Counter_Firebase";
   
   /**
    * The Multy keys pair a flag with a single counter, and their defaults differ from pair to
    * pair; see the getters below.
    */
   private String galleryMultyAds  = "galleryMultyAds";
   private String galleryMultyAdsCounter = "galleryMultyAdsCounter";
   
   private String galleryMultyAdsInside  = "galleryMultyAdsInside";
   private String galleryMultyAdsCounterInside = "galleryMultyAdsCounterInside";
   /**
    * Key for the one counter whose setter clamps its input, see set_Fb_request_Counter.
    */
   private String fbRequestCounter =  "fbRequestCounter";
   
   private String outputMultyAds  = "outputMultyAds";
   private String outputMultyAdsCounter = "outputMultyAdsCounter";   
   
   public static Ig_FFmpegSettings getSettings(Context context)
   {
   	// The first call fixes which Context supplies the preferences; later calls ignore their
   	// argument and return the existing instance.
   	if(settings==null)
   	{
   		settings=new Ig_FFmpegSettings(context);
   	}
   	return settings;
   }
   /**
    * Also callable directly; any instance opens the same named file in MODE_PRIVATE, so the data
    * is readable only by this app, but each instance gets its own editor.
    */
   public Ig_FFmpegSettings(Context context)
   {
   	this.appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS,
				Context.MODE_PRIVATE);
   	this.prefsEditor = appSharedPrefs.edit();
   }
   public void SetSuccessFlagVideo(int mposition)
	{
		// commit writes synchronously and returns a success boolean, which is discarded here;
		// every setter in this class follows the same pattern.
		prefsEditor.putInt(Successflag, mposition).commit();
	}
	public int getSuccessFlagVideo()
	{
		// Returns 0 until a value has been stored.
		return appSharedPrefs.getInt(Successflag, 0);
	}
	
	public void SetFaidInFlag(int mposition)
	{
		prefsEditor.putInt(Faidin, mposition).commit();
	}
	public int getFaidInFlag()
	{
		// Defaults to 1, not 0, when nothing has been stored.
		return appSharedPrefs.getInt(Faidin, 1);
	}
	
	public void setViewType(int value)
	{
		prefsEditor.putInt(viewType, value).commit();
	}
	public int getViewType()
	{
		// Also defaults to 1 when unset, so a fresh install reads view type 1.
		return appSharedPrefs.getInt(viewType, 1);
	}
	
	public void set_Gallery_activity_native(boolean value) 
   	{
		// All per-slot on/off flags default to false, so each ad slot stays off until a caller
		// explicitly stores true.
		prefsEditor.putBoolean(Gallery_activity_native_ads, value).commit();
   	}
   public boolean get_Gallery_activity_native()
   	{
   		return appSharedPrefs.getBoolean(Gallery_activity_native_ads, false);
   	}
   /**
    * Accessors with _parse in their name map to the keys ending in Counter_Firebase; accessors
    * with _app map to the keys ending in Counter_App.
    */
   public void set_Gallery_activity_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(Gallery_activity_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_Gallery_activity_native_counter_parse() 
   	{
   		// Every per-slot counter and init counter defaults to -1 when unset, so a never-stored
   		// value can be told apart from a stored 0.
   		return appSharedPrefs.getInt(Gallery_activity_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_Gallery_activity_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(Gallery_activity_native_ads_Counter_App, value).commit();
   	}
   public int get_Gallery_activity_native_counter_app()
   	{
   		return appSharedPrefs.getInt(Gallery_activity_native_ads_Counter_App, -1);
   	}
   
   /**
    * The init_parse and init_app pair uses the separate Init_Counter keys, so it is stored
    * independently of the plain counters above and writing one never changes the other.
    */
   public void set_Gallery_activity_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(Gallery_activity_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_Gallery_activity_native_init_parse()
   	{
   		return appSharedPrefs.getInt(Gallery_activity_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_Gallery_activity_native_init_app(int value)
   	{
   		prefsEditor.putInt(Gallery_activity_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_Gallery_activity_native_init_app()
   	{
   		return appSharedPrefs.getInt(Gallery_activity_native_ads_Init_Counter_App, -1);
   	}
   
   
   /**
    * The Inside slot repeats the gallery pattern exactly (flag default false, counters default -1)
    * but on its own Inside keys, so the two slots never share state.
    */
   public void set_Gallery_Inside_activity_native(boolean value) 
   	{
		prefsEditor.putBoolean(Gallery_Inside_activity_native_ads, value).commit();
   	}
   public boolean get_Gallery_Inside_activity_native()
   	{
   		return appSharedPrefs.getBoolean(Gallery_Inside_activity_native_ads, false);
   	}
   public void set_Gallery_Inside_activity_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(Gallery_Inside_activity_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_Gallery_Inside_activity_native_counter_parse() 
   	{
   		return appSharedPrefs.getInt(Gallery_Inside_activity_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_Gallery_Inside_activity_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(Gallery_Inside_activity_native_ads_Counter_App, value).commit();
   	}
   public int get_Gallery_Inside_activity_native_counter_app()
   	{
   		return appSharedPrefs.getInt(Gallery_Inside_activity_native_ads_Counter_App, -1);
   	}
   
   public void set_Gallery_Inside_activity_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(Gallery_Inside_activity_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_Gallery_Inside_activity_native_init_parse()
   	{
   		return appSharedPrefs.getInt(Gallery_Inside_activity_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_Gallery_Inside_activity_native_init_app(int value)
   	{
   		prefsEditor.putInt(Gallery_Inside_activity_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_Gallery_Inside_activity_native_init_app()
   	{
   		return appSharedPrefs.getInt(Gallery_Inside_activity_native_ads_Init_Counter_App, -1);
   	}
   
   /**
    * The Output slot follows the same five-accessor pattern and defaults, keyed by the Output
    * strings.
    */
   public void set_Output_activity_native(boolean value) 
   	{
		prefsEditor.putBoolean(Output_activity_native_ads, value).commit();
   	}
   public boolean get_Output_activity_native()
   	{
   		return appSharedPrefs.getBoolean(Output_activity_native_ads, false);
   	}
   public void set_Output_activity_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(Output_activity_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_Output_activity_native_counter_parse() 
   	{
   		return appSharedPrefs.getInt(Output_activity_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_Output_activity_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(Output_activity_native_ads_Counter_App, value).commit();
   	}
   public int get_Output_activity_native_counter_app()
   	{
   		return appSharedPrefs.getInt(Output_activity_native_ads_Counter_App, -1);
   	}
   
   public void set_Output_activity_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(Output_activity_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_Output_activity_native_init_parse()
   	{
   		return appSharedPrefs.getInt(Output_activity_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_Output_activity_native_init_app(int value)
   	{
   		prefsEditor.putInt(Output_activity_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_Output_activity_native_init_app()
   	{
   		return appSharedPrefs.getInt(Output_activity_native_ads_Init_Counter_App, -1);
   	}
   
   /**
    * The Progress slot follows the same pattern; its flag and four counters are stored under the
    * Progress keys.
    */
   public void set_Progress_activity_native(boolean value) 
   	{
		prefsEditor.putBoolean(Progress_activity_native_ads, value).commit();
   	}
   public boolean get_Progress_activity_native()
   	{
   		return appSharedPrefs.getBoolean(Progress_activity_native_ads, false);
   	}
   public void set_Progress_activity_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(Progress_activity_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_Progress_activity_native_counter_parse() 
   	{
   		return appSharedPrefs.getInt(Progress_activity_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_Progress_activity_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(Progress_activity_native_ads_Counter_App, value).commit();
   	}
   public int get_Progress_activity_native_counter_app()
   	{
   		return appSharedPrefs.getInt(Progress_activity_native_ads_Counter_App, -1);
   	}
   
   public void set_Progress_activity_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(Progress_activity_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_Progress_activity_native_init_parse()
   	{
   		return appSharedPrefs.getInt(Progress_activity_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_Progress_activity_native_init_app(int value)
   	{
   		prefsEditor.putInt(Progress_activity_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_Progress_activity_native_init_app()
   	{
   		return appSharedPrefs.getInt(Progress_activity_native_ads_Init_Counter_App, -1);
   	}
   
   /**
    * The Exit slot follows the same pattern, with its own Exit keys and the same false and -1
    * defaults.
    */
   public void set_Exit_activity_native(boolean value) 
   	{
		prefsEditor.putBoolean(Exit_activity_native_ads, value).commit();
   	}
   public boolean get_Exit_activity_native()
   	{
   		return appSharedPrefs.getBoolean(Exit_activity_native_ads, false);
   	}
   public void set_Exit_activity_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(Exit_activity_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_Exit_activity_native_counter_parse() 
   	{
   		return appSharedPrefs.getInt(Exit_activity_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_Exit_activity_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(Exit_activity_native_ads_Counter_App, value).commit();
   	}
   public int get_Exit_activity_native_counter_app()
   	{
   		return appSharedPrefs.getInt(Exit_activity_native_ads_Counter_App, -1);
   	}
   
   public void set_Exit_activity_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(Exit_activity_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_Exit_activity_native_init_parse()
   	{
   		return appSharedPrefs.getInt(Exit_activity_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_Exit_activity_native_init_app(int value)
   	{
   		prefsEditor.putInt(Exit_activity_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_Exit_activity_native_init_app()
   	{
   		return appSharedPrefs.getInt(Exit_activity_native_ads_Init_Counter_App, -1);
   	}
   
   /**
    * The FB_Reload slot is the last of the five-key slots; it uses the same defaults as the
    * others.
    */
   public void set_FB_Reload_native(boolean value) 
   	{
		prefsEditor.putBoolean(FB_Reload_native_ads, value).commit();
   	}
   public boolean get_FB_Reload_native()
   	{
   		return appSharedPrefs.getBoolean(FB_Reload_native_ads, false);
   	}
   public void set_FB_Reload_native_counter_parse(int value) 
   	{
   		prefsEditor.putInt(FB_Reload_native_ads_Counter_Firebase, value).commit();
   	}
   public int get_FB_Reload_native_counter_parse() 
   	{
   		return appSharedPrefs.getInt(FB_Reload_native_ads_Counter_Firebase, -1);
   	}
   
   public void set_FB_Reload_native_counter_app(int value) 
   	{
   		prefsEditor.putInt(FB_Reload_native_ads_Counter_App, value).commit();
   	}
   public int get_FB_Reload_native_counter_app()
   	{
   		return appSharedPrefs.getInt(FB_Reload_native_ads_Counter_App, -1);
   	}
   
   public void set_FB_Reload_native_init_parse(int value) 
   	{
   		prefsEditor.putInt(FB_Reload_native_ads_Init_Counter_Firebase, value).commit();
   	}
   public int get_FB_Reload_native_init_parse()
   	{
   		return appSharedPrefs.getInt(FB_Reload_native_ads_Init_Counter_Firebase, -1);
   	}

   
   public void set_FB_Reload_native_init_app(int value)
   	{
   		prefsEditor.putInt(FB_Reload_native_ads_Init_Counter_App, value).commit();
   	}
   public int get_FB_Reload_native_init_app()
   	{
   		return appSharedPrefs.getInt(FB_Reload_native_ads_Init_Counter_App, -1);
   	}
   
	 /**
	  * Unlike the per-slot flags above, this flag defaults to true, so the feature is on until
	  * false is stored.
	  */
	 public void set_Multy_ads(boolean value) 
	   	{
			prefsEditor.putBoolean(galleryMultyAds, value).commit();
	   	}
	   public boolean get_Multy_ads()
	   	{
	   		return appSharedPrefs.getBoolean(galleryMultyAds, true);
	   	}
	   public void set_Multy_ads_counter_parse(int value) 
	   	{
		   prefsEditor.putInt(galleryMultyAdsCounter, value).commit();
	   	}
	   public int get_Multy_ads_counter_parse()
	   	{
		   // Reads 20 until a counter has been stored, unlike the -1 default of the per-slot
		   // counters.
		   return appSharedPrefs.getInt(galleryMultyAdsCounter, 20);
	   	}
	   
	   public void set_Multy_ads_Inside(boolean value) 
	   	{
			prefsEditor.putBoolean(galleryMultyAdsInside, value).commit();
	   	}
	   public boolean get_Multy_ads_Inside()
	   	{
	   		// This pair matches the gallery pair: the flag defaults to true and the counter to 20.
	   		return appSharedPrefs.getBoolean(galleryMultyAdsInside, true);
	   	}
	   public void set_Multy_ads_counter_parse_Inside(int value) 
	   	{
		   prefsEditor.putInt(galleryMultyAdsCounterInside, value).commit();
	   	}
	   public int get_Multy_ads_counter_parse_Inside()
	   	{
		   return appSharedPrefs.getInt(galleryMultyAdsCounterInside, 20);
	   	}
	   
	   public void set_Multy_ads_Output(boolean value) 
	   	{
			prefsEditor.putBoolean(outputMultyAds, value).commit();
	   	}
	   public boolean get_Multy_ads_Output()
	   	{
	   	// The output pair differs from both gallery pairs: the flag defaults to false and the
	   	// counter below to -1.
	   	return appSharedPrefs.getBoolean(outputMultyAds, false);
	   	}
	   public void set_Multy_ads_counter_parse_Output(int value) 
	   	{
		   prefsEditor.putInt(outputMultyAdsCounter, value).commit();
	   	}
	   public int get_Multy_ads_counter_parse_Output()
	   	{
		   return appSharedPrefs.getInt(outputMultyAdsCounter, -1);
	   	}
	   
	   
	   public void set_Fb_request_Counter(int value) 
	   	{
		   // Values below 1, including 0 and negatives, are stored as 1; for example
		   // set_Fb_request_Counter(-5) stores 1, so any value written here is at least 1,
		   // matching the getter's default.
		   if(value<1)
			   value=1;
		   prefsEditor.putInt(fbRequestCounter, value).commit();
	   	}
	   public int get_Fb_request_Counter()
	   	{
		   return appSharedPrefs.getInt(fbRequestCounter, 1);
	   	}
}
