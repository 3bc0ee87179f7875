/*
 * Persists app flags and per-screen ad settings in one private SharedPreferences file named by
 * VIDEO_TEXT_SETTINGS, with a typed setter and getter pair for each value. Callers normally get
 * the shared instance through getSettings, which builds it once from the first Context it receives
 * and then reuses it. Every setter writes through the one stored Editor and commits at once, so
 * the value is on disk when the call returns and later getters see it. Getters read straight from
 * the preferences with a fixed default per key, so an absent key yields that default rather than
 * an error.
 */
package com.dorsalia.ffmpeg;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps no copies of stored values; each getter asks the preferences object, so the file is the
 * single source of truth for every flag and counter below.
 */
public class FFmpegSettings {
    /**
     * Read side of the store, assigned once in the constructor and used by every getter.
     */
    private SharedPreferences appSharedPrefs;
    /**
     * One Editor created in the constructor and reused by every setter; because each setter
     * commits right after its put, no edit is left pending between calls.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Instance cached by getSettings; null until the first call and never reset in this class.
     */
    private static FFmpegSettings settings = null;
    /**
     * Name of the preferences file; changing it points the class at a different file, so values
     * saved under the old name would read back as their defaults.
     */
    private String VIDEO_TEXT_SETTINGS = "videosettings";


    /**
     * Each string here is the key stored on disk, not just a label: editing a string orphans
     * whatever was saved under the old key.
     */
    private String  Successflag ="Successflag";
    private String  Faidin ="Faidin";
    private String  isNoUse ="isNoUse";
    private String  WaitFlag ="WaitFlag";
    /**
     * Field and key differ in case: the stored key is "repeatAudio", not "Repeataudio".
     */
    private String  Repeataudio ="repeatAudio";
    /**
     * Stored key is the lowercase "viewtype"; setViewType and getViewType both go through this
     * field, so they stay consistent.
     */
    private String  viewType ="viewtype";



    /**
     * Multy ad keys come in pairs, a boolean switch plus an int counter whose getter defaults to
     * 20, unlike the -1 default of the per-screen native counters further down.
     */
    private String  galleryMultyAds ="galleryMultyAds";
    private String  galleryMultyAdsCounter ="galleryMultyAdsCounter";

    private String  galleryMultyAdsInside ="galleryMultyAdsInside";
    private String  galleryMultyAdsCounterInside ="galleryMultyAdsCounterInside";


    private String  outputMultyAds ="outputMultyAds";
    private String  outputMultyAdsCounter ="outputMultyAdsCounter";

    private String  AudioListMultyAds ="AudioListMultyAds";
    private String  AudioListMultyAdsCounter ="AudioListMultyAdsCounter";

    /**
     * Per-screen native ad group of five keys: one boolean switch, then _Counter_ and
     * _Init_Counter_ ints, each in a _Firebase and an _App variant. The methods named ..._parse
     * write the _Firebase keys and those named ..._app write the _App keys.
     */
    private String Gallery_activity_native_ads = "Gallery_activity_native_ads";
    private String Gallery_activity_native_ads_Counter_Firebase= "Gallery_activity_native_ads_Counter_Firebase";
    private String Gallery_activity_native_ads_Counter_App= "Gallery_activity_native_ads_Counter_App";
    private String Gallery_activity_native_ads_Init_Counter_Firebase= "Gallery_activity_native_ads_Init_Counter_Firebase";
    private String Gallery_activity_native_ads_Init_Counter_App= "Gallery_activity_native_ads_Init_Counter_App";

    private String Gallery_Inside_activity_native_ads = "Gallery_Inside_activity_native_ads";
    private String Gallery_Inside_activity_native_ads_Counter_Firebase= "Gallery_Inside_activity_native_ads_Counter_Firebase";
    private String Gallery_Inside_activity_native_ads_Counter_App= "Gallery_Inside_activity_native_ads_Counter_App";
    private String Gallery_Inside_activity_native_ads_Init_Counter_Firebase= "Gallery_Inside_activity_native_ads_Init_Counter_Firebase";
    private String Gallery_Inside_activity_native_ads_Init_Counter_App= "Gallery_Inside_activity_native_ads_Init_Counter_App";

    private String Output_activity_native_ads = "Output_activity_native_ads";
    private String Output_activity_native_ads_Counter_Firebase= "Output_activity_native_ads_Counter_Firebase";
    private String Output_activity_native_ads_Counter_App= "Output_activity_native_ads_Counter_App";
    private String Output_activity_native_ads_Init_Counter_Firebase= "Output_activity_native_ads_Init_Counter_Firebase";
    private String Output_activity_native_ads_Init_Counter_App= "Output_activity_native_ads_Init_Counter_App";


    private String Progress_activity_native_ads = "Progress_activity_native_ads";
    private String Progress_activity_native_ads_Counter_Firebase= "Progress_activity_native_ads_Counter_Firebase";
    private String Progress_activity_native_ads_Counter_App= "Progress_activity_native_ads_Counter_App";
    private String Progress_activity_native_ads_Init_Counter_Firebase= "Progress_activity_native_ads_Init_Counter_Firebase";
    private String Progress_activity_native_ads_Init_Counter_App= "Progress_activity_native_ads_Init_Counter_App";

    private String Exit_activity_native_ads = "Exit_activity_native_ads";
    private String Exit_activity_native_ads_Counter_Firebase= "Exit_activity_native_ads_Counter_Firebase";
    private String Exit_activity_native_ads_Counter_App= "Exit_activity_native_ads_Counter_App";
    private String Exit_activity_native_ads_Init_Counter_Firebase= "Exit_activity_native_ads_Init_Counter_Firebase";
    private String Exit_activity_native_ads_Init_Counter_App= "Exit_activity_native_ads_Init_Counter_App";

    private String AudioList_activity_native_ads = "AudioList_activity_native_ads";
    private String AudioList_activity_native_ads_Counter_Firebase= "AudioList_activity_native_ads_Counter_Firebase";
    private String AudioList_activity_native_ads_Counter_App= "AudioList_activity_native_ads_Counter_App";
    private String AudioList_activity_native_ads_Init_Counter_Firebase= "AudioList_activity_native_ads_Init_Counter_Firebase";
    private String AudioList_activity_native_ads_Init_Counter_App= "AudioList_activity_native_ads_Init_Counter_App";



    /**
     * FB_Reload keys follow the same five-key layout as the per-screen groups above, with the same
     * false and -1 defaults.
     */
    private String FB_Reload_native_ads = "FB_Reload_native_ads";
    private String FB_Reload_native_ads_Counter_Firebase= "FB_Reload_native_ads_Counter_Firebase";
    private String FB_Reload_native_ads_Counter_App= "FB_Reload_native_ads_Counter_App";
    private String FB_Reload_native_ads_Init_Counter_Firebase= "FB_Reload_native_ads_Init_Counter_Firebase";
    private String FB_Reload_native_ads_Init_Counter_App= "FB_Reload_native_ads_Init_Counter_App";





    /**
     * Counter kept at 1 or more by set_Fb_request_Counter, and read as 1 when never written.
     */
    private String fbRequestCounter = "fbRequestCounter";
    private String purchaseFlag = "purchaseFlag";



    /**
     * Returns the cached instance, creating it on the first call only. The Context passed on later
     * calls is ignored, so the preferences come from whichever Context arrived first.
     */
    public static FFmpegSettings getSettings(Context context) {
        if (settings == null)
            settings = new FFmpegSettings(context);
        return settings;
    }

    /**
     * Opens the file in MODE_PRIVATE, which limits access to the calling app, and creates the
     * Editor up front so setters never need to. Being public, it can also build instances beside
     * the cached one; each gets its own Editor over the same file name.
     */
    public FFmpegSettings(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(this.VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = this.appSharedPrefs.edit();
    }

    /**
     * Overwrites the stored int and commits synchronously; the boolean returned by commit is not
     * passed back, so the caller cannot tell whether the write succeeded.
     */
    public void SetSuccessFlagVideo(int success) {
        this.prefsEditor.putInt(this.Successflag, success).commit();
    }

    /**
     * Returns 0 when nothing has been saved yet.
     */
    public int getSuccessFlagVideo() {
        return this.appSharedPrefs.getInt(this.Successflag, 0);
    }

    public void SetFaidInFlag(int success) {
        this.prefsEditor.putInt(this.Faidin, success).commit();
    }

    /**
     * Defaults to 1, not 0 as getSuccessFlagVideo does, so an unset value reads as 1.
     */
    public int getFaidInFlag() {
        return this.appSharedPrefs.getInt(this.Faidin, 1);
    }

    public void setViewType(int success) {
        this.prefsEditor.putInt(this.viewType, success).commit();
    }

    /**
     * An unset view type reads as 1.
     */
    public int getViewType() {
        return this.appSharedPrefs.getInt(this.viewType, 1);
    }



    /**
     * Stored as a boolean; reading this key with getInt would throw ClassCastException, so the
     * key's type must stay fixed across versions of the data.
     */
    public void set_Gallery_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.Gallery_activity_native_ads, success).commit();
    }

    /**
     * False until a value is written.
     */
    public boolean get_Gallery_activity_native() {
        return this.appSharedPrefs.getBoolean(this.Gallery_activity_native_ads, false);
    }



    /**
     * Despite the _parse suffix, writes the key ending in _Counter_Firebase.
     */
    public void set_Gallery_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.Gallery_activity_native_ads_Counter_Firebase, success).commit();
    }

    /**
     * Returns -1 when the key was never written, so callers can tell an unset counter from any
     * stored non-negative count; a stored -1 reads the same as unset.
     */
    public int get_Gallery_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.Gallery_activity_native_ads_Counter_Firebase, -1);
    }

    /**
     * Writes the _App counter, kept apart from the _Firebase one; nothing here combines or
     * compares the two.
     */
    public void set_Gallery_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.Gallery_activity_native_ads_Counter_App, success).commit();
    }

    public int get_Gallery_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.Gallery_activity_native_ads_Counter_App, -1);
    }


    /**
     * Writes the _Init_Counter_Firebase key, separate from the plain counter above.
     */
    public void set_Gallery_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.Gallery_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    /**
     * Same -1 default as the other gallery counters.
     */
    public int get_Gallery_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.Gallery_activity_native_ads_Init_Counter_Firebase, -1);
    }

    /**
     * Writes the _Init_Counter_App key.
     */
    public void set_Gallery_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.Gallery_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_Gallery_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.Gallery_activity_native_ads_Init_Counter_App, -1);
    }



    /**
     * Gallery_Inside methods mirror the Gallery group one for one but use their own keys, so the
     * two screens never share values.
     */
    public void set_Gallery_Inside_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.Gallery_Inside_activity_native_ads, success).commit();
    }

    public boolean get_Gallery_Inside_activity_native() {
        return this.appSharedPrefs.getBoolean(this.Gallery_Inside_activity_native_ads, false);
    }



    /**
     * Writes the _Counter_Firebase key for the inside gallery.
     */
    public void set_Gallery_Inside_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.Gallery_Inside_activity_native_ads_Counter_Firebase, success).commit();
    }

    /**
     * -1 when unset.
     */
    public int get_Gallery_Inside_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.Gallery_Inside_activity_native_ads_Counter_Firebase, -1);
    }

    public void set_Gallery_Inside_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.Gallery_Inside_activity_native_ads_Counter_App, success).commit();
    }

    public int get_Gallery_Inside_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.Gallery_Inside_activity_native_ads_Counter_App, -1);
    }

    /**
     * Writes the _Init_Counter_Firebase key for the inside gallery.
     */
    public void set_Gallery_Inside_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.Gallery_Inside_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    public int get_Gallery_Inside_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.Gallery_Inside_activity_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_Gallery_Inside_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.Gallery_Inside_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_Gallery_Inside_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.Gallery_Inside_activity_native_ads_Init_Counter_App, -1);
    }



    /**
     * Output screen switch; false until set.
     */
    public void set_Output_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.Output_activity_native_ads, success).commit();
    }

    public boolean get_Output_activity_native() {
        return this.appSharedPrefs.getBoolean(this.Output_activity_native_ads, false);
    }

    /**
     * Writes the Output _Counter_Firebase key.
     */
    public void set_Output_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.Output_activity_native_ads_Counter_Firebase, success).commit();
    }

    /**
     * -1 when unset.
     */
    public int get_Output_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.Output_activity_native_ads_Counter_Firebase, -1);
    }

    public void set_Output_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.Output_activity_native_ads_Counter_App, success).commit();
    }

    public int get_Output_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.Output_activity_native_ads_Counter_App, -1);
    }

    /**
     * Writes the Output _Init_Counter_Firebase key.
     */
    public void set_Output_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.Output_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    public int get_Output_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.Output_activity_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_Output_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.Output_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_Output_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.Output_activity_native_ads_Init_Counter_App, -1);
    }

    /**
     * Progress screen switch; false until set.
     */
    public void set_Progress_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.Progress_activity_native_ads, success).commit();
    }

    public boolean get_Progress_activity_native() {
        return this.appSharedPrefs.getBoolean(this.Progress_activity_native_ads, false);
    }

    /**
     * Writes the Progress _Counter_Firebase key.
     */
    public void set_Progress_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.Progress_activity_native_ads_Counter_Firebase, success).commit();
    }

    public int get_Progress_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.Progress_activity_native_ads_Counter_Firebase, -1);
    }

    public void set_Progress_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.Progress_activity_native_ads_Counter_App, success).commit();
    }

    public int get_Progress_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.Progress_activity_native_ads_Counter_App, -1);
    }

    /**
     * Writes the Progress _Init_Counter_Firebase key.
     */
    public void set_Progress_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.Progress_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    /**
     * -1 when unset.
     */
    public int get_Progress_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.Progress_activity_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_Progress_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.Progress_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_Progress_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.Progress_activity_native_ads_Init_Counter_App, -1);
    }

    /**
     * Exit screen switch; false until set.
     */
    public void set_Exit_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.Exit_activity_native_ads, success).commit();
    }

    public boolean get_Exit_activity_native() {
        return this.appSharedPrefs.getBoolean(this.Exit_activity_native_ads, false);
    }

    /**
     * Writes the Exit _Counter_Firebase key.
     */
    public void set_Exit_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.Exit_activity_native_ads_Counter_Firebase, success).commit();
    }

    public int get_Exit_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.Exit_activity_native_ads_Counter_Firebase, -1);
    }

    public void set_Exit_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.Exit_activity_native_ads_Counter_App, success).commit();
    }

    public int get_Exit_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.Exit_activity_native_ads_Counter_App, -1);
    }

    /**
     * Writes the Exit _Init_Counter_Firebase key.
     */
    public void set_Exit_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.Exit_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    /**
     * -1 when unset.
     */
    public int get_Exit_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.Exit_activity_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_Exit_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.Exit_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_Exit_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.Exit_activity_native_ads_Init_Counter_App, -1);
    }



    /**
     * AudioList screen switch; false until set.
     */
    public void set_AudioList_activity_native(boolean success) {
        this.prefsEditor.putBoolean(this.AudioList_activity_native_ads, success).commit();
    }

    public boolean get_AudioList_activity_native() {
        return this.appSharedPrefs.getBoolean(this.AudioList_activity_native_ads, false);
    }

    /**
     * Writes the AudioList _Counter_Firebase key.
     */
    public void set_AudioList_activity_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.AudioList_activity_native_ads_Counter_Firebase, success).commit();
    }

    public int get_AudioList_activity_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.AudioList_activity_native_ads_Counter_Firebase, -1);
    }

    public void set_AudioList_activity_native_counter_app(int success) {
        this.prefsEditor.putInt(this.AudioList_activity_native_ads_Counter_App, success).commit();
    }

    public int get_AudioList_activity_native_counter_app() {
        return this.appSharedPrefs.getInt(this.AudioList_activity_native_ads_Counter_App, -1);
    }

    /**
     * Writes the AudioList _Init_Counter_Firebase key.
     */
    public void set_AudioList_activity_native_init_parse(int success) {
        this.prefsEditor.putInt(this.AudioList_activity_native_ads_Init_Counter_Firebase, success).commit();
    }

    public int get_AudioList_activity_native_init_parse() {
        return this.appSharedPrefs.getInt(this.AudioList_activity_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_AudioList_activity_native_init_app(int success) {
        this.prefsEditor.putInt(this.AudioList_activity_native_ads_Init_Counter_App, success).commit();
    }

    public int get_AudioList_activity_native_init_app() {
        return this.appSharedPrefs.getInt(this.AudioList_activity_native_ads_Init_Counter_App, -1);
    }



    /**
     * FB_Reload switch; false until set.
     */
    public void set_FB_Reload_native(boolean success) {
        this.prefsEditor.putBoolean(this.FB_Reload_native_ads, success).commit();
    }

    public boolean get_FB_Reload_native() {
        return this.appSharedPrefs.getBoolean(this.FB_Reload_native_ads, false);
    }

    /**
     * Writes the FB_Reload _Counter_Firebase key.
     */
    public void set_FB_Reload_native_counter_parse(int success) {
        this.prefsEditor.putInt(this.FB_Reload_native_ads_Counter_Firebase, success).commit();
    }

    public int get_FB_Reload_native_counter_parse() {
        return this.appSharedPrefs.getInt(this.FB_Reload_native_ads_Counter_Firebase, -1);
    }

    public void set_FB_Reload_native_counter_app(int success) {
        this.prefsEditor.putInt(this.FB_Reload_native_ads_Counter_App, success).commit();
    }

    public int get_FB_Reload_native_counter_app() {
        return this.appSharedPrefs.getInt(this.FB_Reload_native_ads_Counter_App, -1);
    }

    /**
     * Writes the FB_Reload _Init_Counter_Firebase key.
     */
    public void set_FB_Reload_native_init_parse(int success) {
        this.prefsEditor.putInt(this.FB_Reload_native_ads_Init_Counter_Firebase, success).commit();
    }

    /**
     * -1 when unset.
     */
    public int get_FB_Reload_native_init_parse() {
        return this.appSharedPrefs.getInt(this.FB_Reload_native_ads_Init_Counter_Firebase, -1);
    }

    public void set_FB_Reload_native_init_app(int success) {
        this.prefsEditor.putInt(this.FB_Reload_native_ads_Init_Counter_App, success).commit();
    }

    public int get_FB_Reload_native_init_app() {
        return this.appSharedPrefs.getInt(this.FB_Reload_native_ads_Init_Counter_App, -1);
    }




    /**
     * Writes the galleryMultyAds key even though the method name carries no Gallery prefix.
     */
    public void set_Multy_ads(boolean success) {
        this.prefsEditor.putBoolean(this.galleryMultyAds, success).commit();
    }

    public boolean get_Multy_ads() {
        return this.appSharedPrefs.getBoolean(this.galleryMultyAds, false);
    }

    /**
     * Writes galleryMultyAdsCounter; no range check, so 0 or negative values are stored as given.
     */
    public void set_Multy_ads_counter_parse(int success) {
        this.prefsEditor.putInt(this.galleryMultyAdsCounter, success).commit();
    }

    /**
     * Defaults to 20 rather than -1, so an unset counter reads as a usable positive number; after
     * set_Multy_ads_counter_parse(5) it returns 5.
     */
    public int get_Multy_ads_counter_parse() {
        return this.appSharedPrefs.getInt(this.galleryMultyAdsCounter, 20);
    }

    /**
     * Inside variant uses the galleryMultyAdsInside key, separate from the plain gallery switch.
     */
    public void set_Multy_ads_Inside(boolean success) {
        this.prefsEditor.putBoolean(this.galleryMultyAdsInside, success).commit();
    }

    public boolean get_Multy_ads_Inside() {
        return this.appSharedPrefs.getBoolean(this.galleryMultyAdsInside, false);
    }

    public void set_Multy_ads_counter_parse_Inside(int success) {
        this.prefsEditor.putInt(this.galleryMultyAdsCounterInside, success).commit();
    }

    /**
     * Defaults to 20 like the other Multy counters.
     */
    public int get_Multy_ads_counter_parse_Inside() {
        return this.appSharedPrefs.getInt(this.galleryMultyAdsCounterInside, 20);
    }


    /**
     * Output variant writes outputMultyAds.
     */
    public void set_Multy_ads_Output(boolean success) {
        this.prefsEditor.putBoolean(this.outputMultyAds, success).commit();
    }

    public boolean get_Multy_ads_Output() {
        return this.appSharedPrefs.getBoolean(this.outputMultyAds, false);
    }

    public void set_Multy_ads_counter_parse_Output(int success) {
        this.prefsEditor.putInt(this.outputMultyAdsCounter, success).commit();
    }

    /**
     * Defaults to 20 when unset.
     */
    public int get_Multy_ads_counter_parse_Output() {
        return this.appSharedPrefs.getInt(this.outputMultyAdsCounter, 20);
    }

    /**
     * AudioList variant writes AudioListMultyAds.
     */
    public void set_Multy_ads_AudioList(boolean success) {
        this.prefsEditor.putBoolean(this.AudioListMultyAds, success).commit();
    }

    public boolean get_Multy_ads_AudioList() {
        return this.appSharedPrefs.getBoolean(this.AudioListMultyAds, false);
    }

    public void set_Multy_ads_counter_parse_AudioList(int success) {
        this.prefsEditor.putInt(this.AudioListMultyAdsCounter, success).commit();
    }

    /**
     * Defaults to 20 when unset.
     */
    public int get_Multy_ads_counter_parse_AudioList() {
        return this.appSharedPrefs.getInt(this.AudioListMultyAdsCounter, 20);
    }

    /**
     * Clamps the value before storing so the saved counter is never below 1: 0 or -5 become 1,
     * while 3 is stored as 3.
     */
    public void set_Fb_request_Counter(int counter) {
        if (counter < 1) {
            counter = 1;
        }
        this.prefsEditor.putInt(this.fbRequestCounter, counter).commit();
    }

    /**
     * Defaults to 1, matching the floor the setter enforces, so values from this class always read
     * as 1 or more.
     */
    public int get_Fb_request_Counter() {
        return this.appSharedPrefs.getInt(this.fbRequestCounter, 1);
    }

}
