/*
 * Holds static state for the add-audio feature that other classes read and clear: the video URL
 * and duration, the list of selected audio tracks, the gallery activity and a progress dialog. It
 * also builds output and temp file paths under a VideoEditors folder on external storage, creating
 * the folders as a side effect. It formats millisecond times as hh:mm:ss. It empties a directory
 * while removing the matching MediaStore audio rows and asking the media scanner to rescan each
 * path.
 */
package com.dorsalia.videoeditor.addaudiotovideo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorsalia.videoeditor.activity.FirstActivity;
import com.dorsalia.videoeditor.addaudiotovideo.audio.ActivityAudioGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddAudioStaticMember {
    public static String video_url = null;
    public static long add_audio_video_duration;

    /**
     * TrimAudioBroadcast finishes this activity and sets the field to null after a successful
     * trim.
     */
    public static ActivityAudioGallery activity_audio_gallery_context;
    public static List<SelectedAudioSongList> listof_add_Audio = new ArrayList<SelectedAudioSongList>();

    /**
     * Example: 3,725,000 ms gives hours 1, minutes 62−60=2 and seconds 3725−3720=5, so "01:02:05".
     * The hours field is not wrapped at 24.
     */
    public static String getTimeForTrackFormat(final int timeInMilliSeconds) {
        return String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                        .toHours(timeInMilliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(timeInMilliSeconds)));
    }

    /**
     * Both broadcast receivers dismiss this dialog and set the field to null, so check it for null
     * before use.
     */
    public static ProgressDialog progress_dialog;

    /**
     * Returns dir/name.format without checking that the file exists, e.g. name "out" and format
     * "mp3" give ".../VideoEditors/AddAudio/out.mp3". On API 19 and above the primary external
     * storage is always used.
     */
    public static String getAudioPath(String video_Name, String format) {
        File dir;
        if (Build.VERSION.SDK_INT >= 19) {
            dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/VideoEditors/AddAudio");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {

            // Below API 19, SECONDARY_STORAGE is used only when it has at least 150,000,000 bytes
            // free and its folder exists or can be created. Otherwise the primary storage is used,
            // and the result of that fallback mkdirs is not checked.
            if (System.getenv("SECONDARY_STORAGE") != null) {
                dir = new File(System.getenv("SECONDARY_STORAGE")
                        + "/VideoEditors/AddAudio");
                if (new File(System.getenv("SECONDARY_STORAGE"))
                        .getFreeSpace() < 150000000) {
                    dir = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/VideoEditors/AddAudio");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            dir = new File(Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/VideoEditors/AddAudio");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        }
                    }
                }

            } else {

                dir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/VideoEditors/AddAudio");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        return dir.getAbsolutePath() + "/" + video_Name + "." + format;
    }

    /**
     * Chooses the storage the same way as getAudioPath, but builds paths in the dot-prefixed
     * ".Temp" folder.
     */
    public static String getTempPath(String video_Name, String format) {
        File dir;
        if (Build.VERSION.SDK_INT >= 19) {
            dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/VideoEditors/.Temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {

            if (System.getenv("SECONDARY_STORAGE") != null) {
                dir = new File(System.getenv("SECONDARY_STORAGE")
                        + "/VideoEditors/.Temp");
                if (new File(System.getenv("SECONDARY_STORAGE"))
                        .getFreeSpace() < 150000000) {
                    dir = new File(Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/VideoEditors/.Temp");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            dir = new File(Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/VideoEditors/.Temp");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        }
                    }
                }

            } else {

                dir = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/VideoEditors/.Temp");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
        return dir.getAbsolutePath() + "/" + video_Name + "." + format;
    }

    /**
     * Empties the parent directory of path rather than path itself: ".../.Temp/a.mp3" clears every
     * entry in ".Temp". Each child is handled in its own try, so one failure does not stop the
     * rest.
     */
    public static void deleteAllDirFile(Context contex, String path) {

        File f = new File(new File(path).getParent());

        if (f.isDirectory()) {
            String[] children = f.list();
            for (String aChildren : children) {
                try {
                    File file = new File(f, aChildren);
                    file.delete();
                    // Removes the MediaStore audio row whose DATA column equals the deleted path,
                    // then rescans that path so the media library drops it.
                    contex.getContentResolver().delete(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.MediaColumns.DATA + "=?",
                            new String[]{file.toString()});
                    scanMediaCard(file.toString());

                } catch (Exception e) {
                }

            }
        }
    }

    /**
     * The scan uses the static FirstActivity.context, and any exception, including one from a null
     * path, is swallowed.
     */
    public static void scanMediaCard(String path) {
        try {

            MediaScannerConnection.scanFile(FirstActivity.context,
                    new String[]{path.trim()}, null,
                    new MediaScanNoOpListener());
        } catch (Exception e) {
        }
    }

    /**
     * The completion callback does nothing, so callers never learn when or whether a scan
     * finished.
     */
    static class MediaScanNoOpListener
            implements
            MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }

    }

}
