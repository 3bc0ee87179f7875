package com.dorsalia.videoeditor.gallery.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class contains application specific settings like support for video only
 * , videos and pics, single or multiple file adapter.
 */
public class Ig_InputLibraryConfig {

    /**
     * Shared instance returned by getSettings. It is created on the first call and never cleared
     * here.
     */
    private static Ig_InputLibraryConfig config;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    private String VIDEO_TEXT_SETTINGS = "InputLibrarySettings";
    /**
     * These fields are preference key names, not stored values. Each getter's default is the same
     * text as its key, so an unset key reads back as that text.
     */
    String input="video";
    String videoCount ="single";
    String GalleryType ="common";

    /**
     * Instantiates the input library settings.
     *
     * @param context the context
     */
    public Ig_InputLibraryConfig(Context context) {
        // All settings live in one private preferences file named by VIDEO_TEXT_SETTINGS.
        this.appSharedPrefs = context.getSharedPreferences(
                VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Gets the settings.
     *
     * @param context the context
     * @return the settings
     */
    public static Ig_InputLibraryConfig getSettings(Context context) {
        // Only the first caller's context is used. Later calls return that same instance whatever
        // context they pass.
        if (config == null)
            config = new Ig_InputLibraryConfig(context);
        return config;
    }
    public void  set_Input_Type(String value){
        // commit() writes synchronously on the calling thread before returning.
        prefsEditor.putString(input,value).commit();
    }
    public String get_Input_Type(){
        return appSharedPrefs.getString(input,"video");
    }

    public void  set_Videocount_Type(String value){
        prefsEditor.putString(videoCount,value).commit();
    }
    public String get_Videocount_Type(){
        return appSharedPrefs.getString(videoCount,"single");
    }

    public void  set_GalleryType(String value){
        prefsEditor.putString(GalleryType,value).commit();
    }
    public String get_GalleryType(){
        return appSharedPrefs.getString(GalleryType,"common");
    }

}
