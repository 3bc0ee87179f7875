/*
 * Static helpers used by the gallery activity. Four getters read ad flags and counters from
 * FFmpegSettings. Two routers turn a chosen video URI into an Intent for the editing screen that
 * matches a mode string. They compare that string against fixed, case-sensitive names in an
 * if-else chain, put the URI into the Intent as an extra and start the target from the gallery
 * activity. A name that matches no branch starts nothing. One further helper writes a list of
 * image URIs to the log.
 */
package com.dorsalia.videoeditor.gallery.config;

import android.content.Intent;
import android.util.Log;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.ActivityEffect_Apply;
import com.dorsalia.videoeditor.activity.BgOverlayActivity;
import com.dorsalia.videoeditor.activity.TextPreviewActivity;
import com.dorsalia.videoeditor.activity.TrimVideoActivity;
import com.dorsalia.videoeditor.activity.VidSpeedActivity;
import com.dorsalia.videoeditor.activity.VideoToMp3Activity;
import com.dorsalia.videoeditor.addaudiotovideo.AddMusicActivity;
import com.dorsalia.videoeditor.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoeditor.videoutility.ActivityCompress;
import com.dorsalia.videoeditor.videoutility.ActivityConvert;

import java.util.List;

/**
 * Holds no state; every member is static and works only on the gallery activity or the plain
 * values passed in.
 */
public class Ig_appCode {

    /**
     * Each getter fetches the settings through the gallery activity and returns the stored value
     * unchanged. The Inside pair calls the _Inside accessors and the Outside pair calls the plain
     * ones.
     */
    public static boolean getmultflagforgallaryInside(Ig_GalleryActivityNew igan){
        // The settings object is looked up again on every call; nothing is cached in this class.
        FFmpegSettings settings = FFmpegSettings.getSettings(igan);
        boolean getreturnValue=settings.get_Multy_ads_Inside();
        return getreturnValue;
    }
    public static int getmultflagCountforgallaryInside(Ig_GalleryActivityNew igan){
        FFmpegSettings settings = FFmpegSettings.getSettings(igan);
        int getreturnValue=settings.get_Multy_ads_counter_parse_Inside();
        return getreturnValue;
    }
    public static boolean getmultflagforgallaryOutside(Ig_GalleryActivityNew igan){
        FFmpegSettings settings = FFmpegSettings.getSettings(igan);
        boolean getreturnValue=settings.get_Multy_ads();
        return getreturnValue;
    }
    public static int getmultflagCountforgallaryOutside(Ig_GalleryActivityNew igan){
        FFmpegSettings settings = FFmpegSettings.getSettings(igan);
        int getreturnValue = settings.get_Multy_ads_counter_parse();
        return getreturnValue;
    }



    public static void cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew gallery_activity_new){
    }
    /**
     * Reads the mode from the activity's isHalfviewVisibleflag field at the moment of the call, so
     * that field must already hold the intended mode. Because equals is called on the field
     * itself, a null field throws NullPointerException instead of falling through.
     */
    public static void selectOnevideo(String uri,int flag,Ig_GalleryActivityNew gallery_activity_new) {

        if (gallery_activity_new.isHalfviewVisibleflag.equals("trimvideo")) {
            Intent intmp=new Intent(gallery_activity_new,TrimVideoActivity.class);
            intmp.putExtra("videouri",uri);
            gallery_activity_new.startActivity(intmp);
        } else if (gallery_activity_new.isHalfviewVisibleflag.equals("videotomp3")) {
            Intent intmp=new Intent(gallery_activity_new, VideoToMp3Activity.class);
            intmp.putExtra("videouri",uri);
            gallery_activity_new.startActivity(intmp);
        } else if(gallery_activity_new.isHalfviewVisibleflag.equals("videospeed")){
            Intent intmp=new Intent(gallery_activity_new, VidSpeedActivity.class);
            // VidSpeedActivity receives the URI under "VideoPath", as it does in the camera path
            // below; every other target here reads "videouri".
            intmp.putExtra("VideoPath",uri);
            gallery_activity_new.startActivity(intmp);

        } else if(gallery_activity_new.isHalfviewVisibleflag.equals("filter")){
            Intent intmp=new Intent(gallery_activity_new, BgOverlayActivity.class);
            intmp.putExtra("videouri",uri);
            gallery_activity_new.startActivity(intmp);
        }else if(gallery_activity_new.isHalfviewVisibleflag.equals("textonvideo")){
            Intent iftext=new Intent(gallery_activity_new, TextPreviewActivity.class);
            iftext.putExtra("videouri",uri);
            gallery_activity_new.startActivity(iftext);
        }
        else if(gallery_activity_new.isHalfviewVisibleflag.equals("Effect")){
            Intent iftext=new Intent(gallery_activity_new, ActivityEffect_Apply.class);
            iftext.putExtra("videouri",uri);
            gallery_activity_new.startActivity(iftext);
        }else if(gallery_activity_new.isHalfviewVisibleflag.equals("Compressvideo")){
            Intent iftext=new Intent(gallery_activity_new, ActivityCompress.class);
            iftext.putExtra("videouri",uri);
            gallery_activity_new.startActivity(iftext);
        }
        else if(gallery_activity_new.isHalfviewVisibleflag.equals("Convertvideo")){
            // This chain has no AddAudio branch, so in that mode picking a video from the list
            // launches nothing, unlike the camera variant.
            Intent iftext=new Intent(gallery_activity_new, ActivityConvert.class);
            iftext.putExtra("videouri",uri);
            gallery_activity_new.startActivity(iftext);
        }

    }
    /**
     * Routes the URI the same way, but takes the mode as a parameter instead of reading it from
     * the activity, and also covers AddAudio. The branches appear in a different order, but no two
     * names overlap, so a given mode reaches the same screen in both methods.
     */
    public static void selectOnevideobyCamera(String videouri,Ig_GalleryActivityNew gallery_activity_new, String isHalfviewVisibleflag) {

        // Matching is exact: for example, "compressvideo" in lower case matches no branch and
        // nothing is started.
        if (isHalfviewVisibleflag.equals("videotomp3")) {

            Intent intmp3 = new Intent(gallery_activity_new, VideoToMp3Activity.class);
            intmp3.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(intmp3);

        } else if (isHalfviewVisibleflag.equals("trimvideo")) {
            Intent intmp = new Intent(gallery_activity_new, TrimVideoActivity.class);
            intmp.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(intmp);
        }else if(isHalfviewVisibleflag.equals("videospeed")){
            // Only "videospeed" passes the URI under "VideoPath"; every other mode uses "videouri".
            Intent cupIntent = new Intent(gallery_activity_new, VidSpeedActivity.class);
            cupIntent.putExtra("VideoPath", videouri);
            gallery_activity_new.startActivity(cupIntent);
        }else if(isHalfviewVisibleflag.equals("textonvideo")){
            Intent intmp = new Intent(gallery_activity_new, TextPreviewActivity.class);
            intmp.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(intmp);
        }
        else if(isHalfviewVisibleflag.equals("Effect")){
            Intent Effect = new Intent(gallery_activity_new, ActivityEffect_Apply.class);
            Effect.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(Effect);
        }else if(isHalfviewVisibleflag.equals("filter")){
            Intent filter = new Intent(gallery_activity_new, BgOverlayActivity.class);
            filter.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(filter);
        }else if(isHalfviewVisibleflag.equals("Compressvideo")){
            Intent Compressvideo = new Intent(gallery_activity_new, ActivityCompress.class);
            Compressvideo.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(Compressvideo);
        }
        else if(isHalfviewVisibleflag.equals("Convertvideo")){
            Intent Convertvideo = new Intent(gallery_activity_new, ActivityConvert.class);
            Convertvideo.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(Convertvideo);
        }
        else if(isHalfviewVisibleflag.equals("AddAudio")){
            Intent AddAudio = new Intent(gallery_activity_new, AddMusicActivity.class);
            AddAudio.putExtra("videouri", videouri);
            gallery_activity_new.startActivity(AddAudio);
        }

    }

    public static void selectMultiVideoonDoneButton(String videopath, Ig_GalleryActivityNew gallery_activity_new) {
    }


    public static void showBannerAndInterstitial(Ig_GalleryActivityNew gallery_activity_new) {
    }

    public static void showInterstitialBackInsideGallery(Ig_GalleryActivityNew gallery_activity_new) {
    }

    public static void loadAdsOnGalleryBackpressed(FFmpegSettings settings, int nonVideoClickCounter) {

    }

    public static int DisplayThumbnailsActualBitmapListSizeforPicsvideo() {
        int DisplayThumbnailsActualBitmapListSize= 0;
        return DisplayThumbnailsActualBitmapListSize;
    }
    public static void selectMultiImageforPicsvideo(String imageuri,List<String> imageuriList,int flag,Ig_GalleryActivityNew gallery_activity_new) {
        // Writes one error-level log line per entry, such as "imageuri 0==" followed by the first
        // URI. An empty list logs nothing, while a null list or a null entry throws
        // NullPointerException.
        for(int i=0;i<imageuriList.size();i++){
            Log.e("Ig_appCode", "imageuri " + i + "==" + imageuriList.get(i).toString());
        }
    }
}
