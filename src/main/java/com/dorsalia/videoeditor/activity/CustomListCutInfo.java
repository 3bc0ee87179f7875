/*
 * Holds a segment name and an integer progress value, both of which can be changed after
 * construction through the getter and setter pairs.
 */
package com.dorsalia.videoeditor.activity;

public class CustomListCutInfo {
	private String segmentName;
	private int progress;
	
	public CustomListCutInfo(String segmentName, int progress) {
		super();
		this.segmentName = segmentName;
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
	public void setProgressVal(int progressVal) {
		this.progress = progressVal;
	}
	
	

}
