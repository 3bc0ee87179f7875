package com.dorsalia.videoeditor.outputGallery;

/**
 * One row of My Studio: the file's path, its kind ("V" video, "A" audio, "I" image) and the ad-row
 * flag. Audio rows also carry the album id for their album art.
 */
public class Customlist_Fragment {
    public String url;
    // Kept as the caller's literal: the adapters compare it with ==.
    public String status;
    boolean flag;
    long albumID;

    public Customlist_Fragment(String url, String status, boolean flag) {
        this.url = url;
        this.status = status;
        this.flag = flag;
    }

    public Customlist_Fragment(String url, String status, boolean flag, long albumID) {
        this(url, status, flag);
        this.albumID = albumID;
    }

    public boolean getFlag() {
        return flag;
    }

    public long getAlbumID() {
        return albumID;
    }
}
