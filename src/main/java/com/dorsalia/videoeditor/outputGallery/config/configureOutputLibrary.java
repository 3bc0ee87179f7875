/*
 * Holds the output gallery's tab setup: relative folder paths for each kind of edit, the tab
 * titles, and a factory that builds the fragment for a tab position. Titles and factory cases
 * share one order, so title i belongs to the fragment that getfragment(i) returns. The pager
 * adapter asks getfragment for each page it shows. The title list stays empty until
 * addFragmentsinArraylist runs.
 */
package com.dorsalia.videoeditor.outputGallery.config;

import androidx.fragment.app.Fragment;

import com.dorsalia.videoeditor.outputGallery.fragments.fragmentAll.Fragment_All;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentAudio.Fragment_VideoToMp3;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_AddAudio;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_CompressVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_ConvertedVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_EffectVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_FilterVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_MergeVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_TextOnVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_TrimVideo;
import com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo.Fragment_VideoSpeed;

import java.util.ArrayList;

public class configureOutputLibrary {

    /**
     * This is the root folder name, and each path below is a subfolder of it; folder names do not
     * always match the constant names, e.g. fragmentFilterVideo points at EffectsVideo and
     * fragmentEffectVideo at OverlayVideo.
     */
    public static String fragmentAllAudioVideo = "VideoEditors";
    public static String fragmentTrimVideo = "VideoEditors/TrimVideo";
    public static String fragmentMergeVideo = "VideoEditors/VideoMerge";
    public static String fragmentCompressVideo = "VideoEditors/CompressVideo";
    public static String fragmentVidSpeedVideo = "VideoEditors/VideoSpeed";
    public static String fragmentAddAudio = "VideoEditors/AddAudio";
    public static String fragmentFilterVideo = "VideoEditors/EffectsVideo";
    public static String fragmentEffectVideo = "VideoEditors/OverlayVideo";
    public static String fragmentTextOnVideo = "VideoEditors/TextOnVideo";
    public static String fragmentVideotoAudio = "VideoEditors/VideoTomp3";
    public static String fragmentConvertedVideo = "VideoEditors/ConvertVideo";


    // Tab titles, one per fragment
    public  static  ArrayList fragmentsArrayList = new ArrayList();
    /**
     * The list is cleared before adding, so repeated calls leave exactly eleven titles instead of
     * duplicates; inserting or reordering a title needs the same change in getfragment's case
     * numbers.
     */
    public   static void   addFragmentsinArraylist(){
        fragmentsArrayList.clear();
        fragmentsArrayList.add("All");
        fragmentsArrayList.add("Trim");
        fragmentsArrayList.add("Merge");
        fragmentsArrayList.add("Filter");
        fragmentsArrayList.add("Video Speed");
        fragmentsArrayList.add("Add Audio");
        fragmentsArrayList.add("Compress");
        fragmentsArrayList.add("Video to mp3");
        fragmentsArrayList.add("Effects");
        fragmentsArrayList.add("Text on Video");
        fragmentsArrayList.add("Converted");

    }


    public static void refFragments(){
    }


    /**
     * A new fragment is built on every call, even for a position already shown, e.g. 7 gives a new
     * Fragment_VideoToMp3, matching the title Video to mp3.
     */
    public static Fragment getfragment(int fragmentPos){
        Fragment obj = null;
        switch (fragmentPos){
            case 0:
                obj = new Fragment_All();
                break;

            case 1:
                obj = new Fragment_TrimVideo();
                break;

            case 2:
                obj = new Fragment_MergeVideo();
                break;

            case 3:
                obj = new Fragment_FilterVideo();
                break;

            case 4:
                obj = new Fragment_VideoSpeed();
                break;

            case 5:
                obj = new Fragment_AddAudio();
                break;

            case 6:
                obj = new Fragment_CompressVideo();
                break;

            case 7:
                obj = new Fragment_VideoToMp3();
                break;

            case 8:
                obj = new Fragment_EffectVideo();
                break;

            case 9:
                obj = new Fragment_TextOnVideo();
                break;

            case 10:
                obj = new Fragment_ConvertedVideo();
                break;

            // Positions outside 0 to 10 leave obj unset, so null is returned.
            default:
                break;
        }
        return obj;
    }
}
