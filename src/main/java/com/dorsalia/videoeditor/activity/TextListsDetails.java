/*
 * Holds the placement, timing and text style of one text overlay as a mutable bean, plus a static
 * list shared across the process for collecting them. The constructor takes layout and timing
 * values and fixes the style to white with no font face. setTextColor and setTextFace can change
 * the style afterwards.
 */
package com.dorsalia.videoeditor.activity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class TextListsDetails {
	
	/**
	 * Holds TextListsDetails entries and is a different list from
	 * StickerListsDetails.stickerLists. It is created when the class loads and is unsynchronized.
	 */
	public static List<TextListsDetails> stickerLists=new ArrayList<TextListsDetails>();

	/**
	 * The constructor does no validation, and unlike StickerListsDetails it takes no url, image
	 * list, play counter or animation time.
	 */
	public TextListsDetails(String stickerNm, int stickerPosition, double stickerAngle, int wd, int ht, double stX, double stY, long stTime, long etTime,float scaleX,float scaleY,int canvasH, int canvasW, double stXPreview, double stYPreview) 
	{
		
		this.stickerNm=stickerNm;
		this.stickerPosition=stickerPosition;
		this.stickerAngle=stickerAngle;
		this.wd=wd;
		this.ht=ht;
		this.stX=stX;
		this.stY=stY;
		this.stXPreview=stXPreview;
		this.stYPreview=stYPreview;
		this.stTime=stTime;
		this.etTime=etTime;
		this.scaleX=scaleX;
		this.scaleY=scaleY;
		this.canvasH=canvasH;
		this.canvasW=canvasW;
		// Color.WHITE is the ARGB int 0xFFFFFFFF, so every new entry starts white whatever the
		// arguments are.
		this.fontColor=Color.WHITE;
		this.fontFace=null;
	}
	
	/**
	 * The constructor reassigns every one of these fields after the initializers run, so no
	 * initial value survives construction.
	 */
	public String stickerNm=null;
	public int stickerPosition=0;
	public double stickerAngle=0.0000000;
	public int wd=10,ht=10;
	public double stX=0.0,stY=0.0;
	public double stXPreview=0.0,stYPreview=0.0;
	public float scaleX=0;
	public float scaleY=0;
	public int canvasH=0;
	public int canvasW=0;
	/**
	 * This field has no initializer and holds a packed ARGB color. setTextColor accepts any int,
	 * including ones with zero alpha, which draw fully transparent.
	 */
	public int fontColor;
	public String fontFace=null;
	public long stTime=0;
	public long etTime=0;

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
	
	public void setTextColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getTextColor() {
		return fontColor;
	}
	
	/**
	 * The value is stored as given; null is allowed and is also the starting value.
	 */
	public void setTextFace(String fontFace) {
		this.fontFace = fontFace;
	}

	public String getTextFace() {
		return fontFace;
	}

}
