/*
 * Binds each recycled or new row from the MediaItem at its position, and reads the highlighted row
 * from the host activity's pos on every bind. A change to pos therefore shows only after the rows
 * are rebound.
 */
package com.dorsalia.videoeditor.addaudiotovideo.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorsalia.videoeditor.gallery.Ig_Utilities;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

/**
 * Song rows of ActivityAudioGallery: title and duration, with the row the user picked (the
 * activity's pos) shown in the primary colour.
 */
public class CustomAdapter extends ArrayAdapter<MediaItem> {
	int resId;
	ActivityAudioGallery act;
	LayoutInflater inflater;
	Ig_Utilities util = new Ig_Utilities();

	public CustomAdapter(Context context, int resourceId, List<MediaItem> objects) {
		super(context, resourceId, objects);
		this.resId = resourceId;
		// The cast means this adapter can only be built with an ActivityAudioGallery as its
		// context; any other context throws here.
		act = (ActivityAudioGallery) context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows are inflated only when the list has no recycled view to hand over.
		if (vi == null) {
			vi = inflater.inflate(resId, parent, false);
		}
		MediaItem item = getItem(position);
		TextView title = (TextView) vi.findViewById(R.id.audio_title);
		TextView duration = (TextView) vi.findViewById(R.id.audio_duration);
		title.setText(item.getTitle());
		duration.setText(util.milliSecondsToTimer(item.getDuration()));
		// Both colours are set on every bind, so a recycled row does not keep the highlight of the
		// position it last showed.
		int color = act.pos == position ? R.color.colorPrimary : R.color.text_color;
		title.setTextColor(act.getResources().getColor(color));
		return vi;
	}
}
