package com.dorsalia.videoeditor.addaudiotovideo.audio;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * The song list of the audio gallery, read from the media store.
 */
public class UtilFunctions {
	/**
	 * The list shown by ActivityAudioGallery; rows are looked up in it by list position.
	 */
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();

	/**
	 * Every audio row of the external media store with its path, title and duration (ms), sorted
	 * by title. A failed query gives an empty list.
	 */
	public static ArrayList<MediaItem> listOfSongs(Context context) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		String[] projection = { MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION };
		Cursor c = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, MediaStore.Audio.Media.TITLE + " ASC");
		if (c == null) {
			return list;
		}
		while (c.moveToNext()) {
			list.add(new MediaItem(c.getString(0), c.getString(1), c.getLong(2)));
		}
		c.close();
		return list;
	}
}
