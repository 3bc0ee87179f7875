/*
 * Holds one gallery item, either a url with an optional id that defaults to "0" or an arbitrary
 * object, along with a boolean flag that every constructor sets.
 */
package com.dorsalia.videoeditor.gallery;

public class Ig_MediaModel 
{
	public String url = null;
	public String imgId = "0";
	boolean flag;
	Object ob;
	
	public Ig_MediaModel(boolean flag)
	{
		this.flag = flag;
	}
	
	public Ig_MediaModel(String img , boolean flag)
	{
		this.url = img;
		this.flag = flag;
	}
	
	public Ig_MediaModel(String img ,String id ,boolean flag)
	{
		this.url = img;
		this.flag = flag;
		this.imgId = id;
	}
	
	public Ig_MediaModel(Object obj ,boolean flag)
	{
		this.ob = obj;
		this.flag = flag;
	}
	public boolean getFlag()
	{
		return flag;
	}
	public Object getObj()
	{
		return ob;
	}
	
}
