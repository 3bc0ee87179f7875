package com.dorsalia.videoeditor.videoutility.staticthings;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Helpers shared by the compress and convert screens: file size and format labels, the input
 * bitrate, the size and reduction estimates of the compress levels, and the cleanup of a cancelled
 * output.
 */
public class StaticMethods {

    /**
     * The input's overall bitrate in bits per second, as a decimal string. It is passed to ffmpeg
     * as -b:v, -minrate and -maxrate once the compress level has scaled it.
     */
    public static String bitRate(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String bit = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (staticVariables.logAreOpen) {
                Log.e("StaticMethods", "value of bitrate is " + bit);
            }
            return bit;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e("StaticMethods", "release failed", e);
            }
        }
    }

    /**
     * Estimated size of the compressed selection: the input bitrate, scaled as StartFfmpegProcess
     * scales it (type 6 keeps 75%, 7 keeps 50%, 8 keeps 25%), times the selected seconds, over 8.
     * For example, 4,000,000 bit/s, type 7 and 10 seconds give 2,500,000 bytes, "2.38MB".
     */
    public static String ExpectedOutputSize(String videoPath, int seconds, int type) {
        long bytes = (long) (Long.parseLong(bitRate(videoPath)) * factor(type)) * seconds / 8;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        long kb = bytes >> 10;
        if (kb >= 1024) {
            return decimalFormat.format(kb / 1024.0) + "MB";
        } else {
            return kb + "KB";
        }
    }

    /**
     * How much smaller the compressed selection is than the whole input, in percent. For the whole
     * clip this is 25, 50 or 75 for types 6, 7 and 8.
     */
    public static int SelectedCompressPercentage(String videoPath, int seconds, int type) {
        long expected = (long) (Long.parseLong(bitRate(videoPath)) * factor(type)) * seconds / 8;
        long size = new File(videoPath).length();
        return (int) (100 - expected * 100 / size);
    }

    /**
     * How much smaller an output of requiredMB megabytes is than the input, in percent.
     */
    public static int SelectedCompressPercentageforCustom(String videoPath, int requiredMB) {
        long size = new File(videoPath).length();
        return (int) (100 - ((long) requiredMB << 20) * 100 / size);
    }

    // The share of the input bitrate each compress level keeps, as in StartFfmpegProcess.bitSet.
    private static double factor(int type) {
        if (type == 6) {
            return 0.75;
        } else if (type == 7) {
            return 0.50;
        } else if (type == 8) {
            return 0.25;
        }
        return 1;
    }

    /**
     * File size as text: whole KB below 1 MB, else MB with up to two decimals, as the progress
     * screen shows the sizes. For example, 5,500,000 bytes give "5.25MB".
     */
    public static String sizeInMBbyFilepath(String filePath) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        long kb = new File(filePath).length() >> 10;
        if (kb >= 1024) {
            return decimalFormat.format(kb / 1024.0) + "MB";
        } else {
            return kb + "KB";
        }
    }

    /**
     * The container of the file, taken from its extension: "/x/clip.mp4" gives "mp4".
     */
    public static String FormatofVideo(String filePath) {
        return filePath.substring(filePath.lastIndexOf(".") + 1);
    }

    /**
     * Deletes a cancelled output and its media store row, so it is not listed in My Studio.
     */
    public static void testDeleteFile(String tobeDeletedfile, Context context) {
        File fdelete = new File(tobeDeletedfile);
        fdelete.delete();
        context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{tobeDeletedfile});
    }
}
