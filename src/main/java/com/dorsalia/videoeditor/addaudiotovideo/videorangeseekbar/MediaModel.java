/*
 * Holds a url plus two pairs of doubles: seekleftThumb and seekrightThumb, read and written
 * through the seek-prefixed accessors, and myleftVal and myrightVal, through getLv, setLv, getRv
 * and setRv. The constructor takes the url, then the seek pair, then the other pair.
 */
package com.dorsalia.videoeditor.addaudiotovideo.videorangeseekbar;

public class MediaModel {
    public double myleftVal, myrightVal, seekleftThumb, seekrightThumb;
    public String url;

    public MediaModel(String url, double seekleftThumb, double seekrightThumb, double myleftVal, double myrightval) {
        // These zero and null assignments are overwritten just below, so a new instance holds
        // exactly the constructor arguments.
        this.myleftVal = 0;
        this.myrightVal = 0;
        this.seekleftThumb = 0;
        this.seekrightThumb = 0;
        this.url = null;
        this.url = url;
        this.seekleftThumb = seekleftThumb;
        this.seekrightThumb = seekrightThumb;
        this.myleftVal = myleftVal;
        this.myrightVal = myrightval;
    }

    public double seekgetLv() {
        return this.seekleftThumb;
    }

    public void seeksetLv(double seekleftThumb) {
        this.seekleftThumb = seekleftThumb;
    }

    public double seekgetRv() {
        return this.seekrightThumb;
    }

    public void seeksetRv(double seekrightThumb) {
        this.seekrightThumb = seekrightThumb;
    }

    public double getLv() {
        return this.myleftVal;
    }

    public void setLv(double myleftVal) {
        this.myleftVal = myleftVal;
    }

    public double getRv() {
        return this.myrightVal;
    }

    public void setRv(double myrightVal) {
        this.myrightVal = myrightVal;
    }
}
