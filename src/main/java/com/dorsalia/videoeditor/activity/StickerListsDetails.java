/*
 * Holds the placement, timing and image data of one sticker overlay as a mutable bean, with a
 * static list shared across the process for collecting them. The single constructor sets every
 * field. Paired get and set methods can change the fields later and store values with no checks.
 */
package com.dorsalia.videoeditor.activity;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

public class StickerListsDetails {

	/**
	 * There is one list for the whole process, created when the class loads and kept until the
	 * process ends. ArrayList is unsynchronized, so callers on different threads must coordinate
	 * access.
	 */
	public static List<StickerListsDetails> stickerLists=new ArrayList<StickerListsDetails>();

	/**
	 * Arguments are copied field by field with no validation: no check relates stTime to etTime,
	 * and sizes or scales may be zero or negative. The parameter order differs from the field
	 * order; for example, stXPreview and stYPreview come after canvasW.
	 */
	public StickerListsDetails(String url, String stickerNm, int stickerPosition, double stickerAngle, int wd, int ht, double stX, double stY, List<BitmapDrawable> bitDw, int  overlayPlaycounter, long stTime, long etTime,float scaleX,float scaleY,int canvasH, int canvasW, double stXPreview, double stYPreview, int animPlayTime) 
	{
		this.url=url;
		this.stickerNm=stickerNm;
		this.stickerPosition=stickerPosition;
		this.stickerAngle=stickerAngle;
		this.wd=wd;
		this.ht=ht;
		this.stX=stX;
		this.stY=stY;
		this.stXPreview=stXPreview;
		this.stYPreview=stYPreview;
		this.bitDw=bitDw;
		this.overlayPlaycounter=overlayPlaycounter;
		this.stTime=stTime;
		this.etTime=etTime;
		this.scaleX=scaleX;
		this.scaleY=scaleY;
		this.canvasH=canvasH;
		this.canvasW=canvasW;
		this.animPlayTime=animPlayTime;
	}

	/**
	 * Java runs these initializers before the constructor body, and the one constructor assigns
	 * every field, so these defaults are always overwritten.
	 */
	public String url=null;
	public String stickerNm=null;
	public int stickerPosition=0;
	public double stickerAngle=0.0000000;
	public int wd=10,ht=10;
	public double stX=0.0,stY=0.0;
	public double stXPreview=0.0,stYPreview=0.0;
	/**
	 * The list reference is stored, not copied, both here and in setStickerBD, so later changes
	 * made through that list show through getStickerBD. This field is package-private, like
	 * animPlayTime.
	 */
	List<BitmapDrawable> bitDw;
	public int overlayPlaycounter=1;
	public long stTime=0;
	public long etTime=0;
	public float scaleX=0;
	public float scaleY=0;
	public int canvasH=0;
	public int canvasW=0;
	int animPlayTime=0;
	
	public void setStickerUrl(String url) {
		this.url = url;
	}

	public String getStickerUrl() {
		return url;
	}

	public void setStickerName(String stickerNm) {
		this.stickerNm = stickerNm;
	}

	public String getStickerName() {
		return stickerNm;
	}

	public void setStickerPostions(int stickerPosition) {
		this.stickerPosition = stickerPosition;
	}

	public int getStickerPostions() {
		return stickerPosition;
	}

	public void setStickerAngle(double stickerAngle) {
		this.stickerAngle= stickerAngle;
	}

	public double getStickerAngle() {
		return stickerAngle;
	}

	public void setStickerWidth(int wd) {
		this.wd = wd;
	}

	public int getStickerWidth() {
		return wd;
	}

	public void setStickerHeight(int ht) {
		this.ht = ht;
	}

	public int getStickerHeight() {
		return ht;
	}

	public void setStickerX(double stX) {
		this.stX = stX;
	}

	public double getStickerX() {
		return stX;
	}
	
	public void setStickerY(double stY) {
		this.stY = stY;
	}

	public double getStickerY() {
		return stY;
	}
	
	
	public void setStickerXPreview(double stXPreview) {
		this.stXPreview = stXPreview;
	}

	public double getStickerXPreview() {
		return stXPreview;
	}
	
	public void setStickerYPreview(double stYPreview) {
		this.stYPreview = stYPreview;
	}

	public double getStickerYPreview() {
		return stYPreview;
	}
	/**
	 * Null is accepted, and getStickerBD then returns null.
	 */
	public void setStickerBD(List<BitmapDrawable> bitDw) {
		this.bitDw = bitDw;
	}

	public List<BitmapDrawable> getStickerBD() {
		return bitDw;
	}
	public void setStickerCounter(int overlayPlaycounter) {
		this.overlayPlaycounter = overlayPlaycounter;
	}

	public int getStickerCounter() {
		return overlayPlaycounter;
	}
	public void setStickerStartTime(long stTime) {
		this.stTime = stTime;
	}

	public long getStickerStartTime() {
		return stTime;
	}
	public void setStickerEndTime(long etTime) {
		this.etTime = etTime;
	}

	public long getStickerEndTime() {
		return etTime;
	}

	public void setStickerScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public float getStickerScaleX() {
		return scaleX;
	}
	
	public void setStickerScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getStickerScaleY() {
		return scaleY;
	}
	
	public void setStickerCanvasH(int canvasH) {
		this.canvasH = canvasH;
	}

	public int getStickerCanvasH() {
		return canvasH;
	}
	
	public void setStickerCanvasW(int canvasW) {
		this.canvasW = canvasW;
	}

	public int getStickerCanvasW() {
		return canvasW;
	}
	
	/**
	 * Outside the package, this is the only way to change animPlayTime, since the field itself is
	 * package-private.
	 */
	public void  setStickerAnimPlayTime(int animPlayTime) {
		this.animPlayTime = animPlayTime;
	}

	public int  getStickerAnimPlayTime() {
		return animPlayTime;
	}
	
	

}
