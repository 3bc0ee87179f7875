package com.dorsalia.videoeditor.addaudiotovideo.audio;

/**
 * One song of the device's media store: its file path, title and duration in milliseconds.
 */
public class MediaItem {
	private String path;
	private String title;
	private long duration;

	public MediaItem(String path, String title, long duration) {
		this.path = path;
		this.title = title;
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public long getDuration() {
		return duration;
	}
}
