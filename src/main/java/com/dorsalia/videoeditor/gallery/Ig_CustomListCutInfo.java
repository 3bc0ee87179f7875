/*
 * Pairs a segment name, which the drag-and-drop grid loads as a thumbnail path, with an integer
 * progress value.
 */
package com.dorsalia.videoeditor.gallery;

public class Ig_CustomListCutInfo {

    private String segmentName;
    private int progress;


    public Ig_CustomListCutInfo(String segmentname, int progress) {
        super();
        this.segmentName = segmentname;
        this.progress = progress;
    }

    public String getSegmentname() {
        return segmentName;
    }

    public void setSegmentname(String segmentname) {
        this.segmentName = segmentname;
    }

    public int getProgressVal() {
        return progress;
    }

    public void setProgressVal(int progress) {
        this.progress = progress;
    }
}
