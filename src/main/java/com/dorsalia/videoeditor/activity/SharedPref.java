/*
 * Stores and reads a few app-wide values in the default SharedPreferences of the given Context:
 * long timings, two file path strings and a boolean flag. Each setter writes one key and commits
 * it right away. Each getter reads storage only when the key matches one of the public key
 * constants, ignoring case, and otherwise returns a fixed fallback. All methods are static and
 * share no state except the preferences file itself.
 */
package com.dorsalia.videoeditor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref 
{

	
	 // Shared Preferences keys
    public static String TotalTime_string = "TotalTime_string";
    public static String Crash_Flag = "Crash_Flag";
    public static String Crash_Time = "Crash_Time";
    public static String inputfilepath_string = "inputfilepath_string";
    public static String outputfilepath_string = "outputfilepath_string";
       
    public static void setPreferences(Context context, String key, Long value) 
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        //putLong Value
        editor.putLong(key, value);
        // commit() writes synchronously on the calling thread and its boolean result is not
        // checked; a null value throws when it is unboxed for putLong.
        editor.commit();
    }   
    
    public static Long getPreferences(Context context, String key) 
    {
    	Long itemId = (long) 0;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // The match ignores case, but the read uses key exactly as passed, so "totaltime_string"
        // passes this check yet reads its own separately stored entry. A null key throws here.
        if(key.equalsIgnoreCase(TotalTime_string))
        {
        	 itemId = settings.getLong(key, 0);
        	 return itemId;
        }
        
       
        return itemId;
    }
    
    public static void setPreferences_Crash_Time(Context context, String key, Long value) 
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
       
        editor.putLong(key, value);
        editor.commit();
    }   
    
    public static Long getPreferences_Crash_Time(Context context, String key) 
    {
    	Long itemId =  (long) 0;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        
        // Follows the same pattern as getPreferences, but only Crash_Time reads from storage; any
        // other key yields 0.
        if(key.equalsIgnoreCase(Crash_Time))
        {
        	 itemId = settings.getLong(key, 0);
        	 return itemId;
        }
        
       return itemId;
    }

    //Set File paths
    public static void setPreferencesPath(Context context, String key, String value)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        //putString Value
        editor.putString(key, value);
        editor.commit();
    }
    
    //Get file path
    public static String getPreferencesPath(Context context, String key) 
    {
    	String itemId = "";

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

       
        // There are two independent checks: a matching key with no stored entry gives "0", while a
        // key matching neither constant gives "".
        if(key.equalsIgnoreCase(inputfilepath_string))
        {
        	 itemId = settings.getString(key, "0");	        	
        }
        if(key.equalsIgnoreCase(outputfilepath_string))
        {
        	 itemId = settings.getString(key, "0");	        	
        }
        
        return itemId;
    }
    
    
    //Set Crash Flags
    public static void setPreferencesCrashFlag(Context context, String key, Boolean value)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        //putBoolean Value
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    //Get Crash Flags
    public static Boolean getPreferencesCrashFlag(Context context, String key) 
    {
    	Boolean itemId = false ;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

       
        // Only Crash_Flag is read; a missing entry or any other key gives false.
        if(key.equalsIgnoreCase(Crash_Flag))
        {
        	 itemId = settings.getBoolean(key, false);	        	
        }
       
        
        return itemId;
    }

}
