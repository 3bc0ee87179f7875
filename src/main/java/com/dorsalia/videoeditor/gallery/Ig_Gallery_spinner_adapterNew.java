/*
 * Supplies the drop-down rows for the gallery activity's spinner from a list of strings. For each
 * row it inflates a fresh layout, gives the row matching the spinner's current selection one dot
 * drawable and every other row another, then sets the row's label from the list.
 */
package com.dorsalia.videoeditor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class Ig_Gallery_spinner_adapterNew  extends ArrayAdapter<String>
{
	/**
	 * Same list reference passed to the superclass, so getCount and getDropDownView index the same
	 * data.
	 */
	List<String> objects;
	int resId;

	/**
	 * Needed to read gallerySpinner's current selection while building each drop-down row.
	 */
	Ig_GalleryActivityNew act;
	LayoutInflater inflater;
	public Ig_Gallery_spinner_adapterNew(Ig_GalleryActivityNew activity,
			List<String> objects, int resourceId) {
		super(activity,resourceId,objects);	
		this.objects = objects;
		this.resId = resourceId;
		act = activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		// convertView is not reused: every call inflates a new row, so the selection dot is
		// recomputed for each row shown.
		View vi= inflater.inflate(R.layout.ig_speener_new_adapter, parent,false);
		TextView tv;
		// The row layout must contain a TextView with this id, or findViewById returns null.
		tv = (TextView) vi.findViewById(R.id.image);		
		if(act.gallerySpinner.getSelectedItemPosition()==position)
		{
			tv.setBackgroundResource(R.drawable.ig_dot2);
		}
		else
		{
			tv.setBackgroundResource(R.drawable.ig_dot1);
		}
		// The same variable is reused for the label; the row layout must also contain a TextView
		// with the company id.
		tv = (TextView) vi.findViewById(R.id.company);
		tv.setText(objects.get(position));
		return vi;
	}	

	@Override
	public int getCount() {
		return super.getCount();
	}
}
