/*
 * Mutable record for one audio track chosen to be mixed into a video. It holds the media item, the
 * audio and video volumes, the chosen span within the audio, the span of the video it covers, and
 * whether a trimmed copy exists along with its path. AddAudioStaticMember.listof_add_Audio holds
 * these records. The three constructors fill progressively more fields. Fields not passed keep
 * their defaults: the trim flag false, the trimmed path an empty string and the times 0.
 */
package com.dorsalia.videoeditor.addaudiotovideo.util;

import com.dorsalia.videoeditor.addaudiotovideo.audio.MediaItem;

public class SelectedAudioSongList {
    private MediaItem audio_information;
    private int audioVolume = 50;
    private boolean trim_flag;
    /**
     * Starts as an empty string rather than null. Passing null through the eight-argument
     * constructor or the setter replaces it with null.
     */
    private String trimed_audio_path = "";

    /**
     * No constructor sets this field, so it stays 50 until setVideoVolume is called.
     */
    private int videoVolume = 50;

    public int getVideoVolume() {
        return videoVolume;
    }

    public void setVideoVolume(int videoVolume) {
        this.videoVolume = videoVolume;
    }

    public boolean isTrim_flag() {
        return trim_flag;
    }

    public void setTrim_flag(boolean trim_flag) {
        this.trim_flag = trim_flag;
    }

    public String getTrimed_audio_path() {
        return trimed_audio_path;
    }

    public void setTrimed_audio_path(String trimed_audio_path) {
        this.trimed_audio_path = trimed_audio_path;
    }

    public MediaItem getAudio_information() {
        return audio_information;
    }

    public void setAudio_information(MediaItem audio_information) {
        this.audio_information = audio_information;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    /**
     * The audio times are stored as int and widened to long on return. Because the setters take
     * int, no value above Integer.MAX_VALUE can be stored.
     */
    public long getAudioStartTime() {
        return audioStartTime;
    }

    public void setAudioStartTime(int audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public long getAudioEndTime() {
        return audioEndTime;
    }

    public void setAudioEndTime(int audioEndTime) {
        this.audioEndTime = audioEndTime;
    }

    /**
     * Unlike the audio times, the video span is stored as long and its setters accept long.
     */
    public long getVideoStartTimeofAudio() {
        return videoStartTimeofAudio;
    }

    public void setVideoStartTimeofAudio(long videoStartTimeofAudio) {
        this.videoStartTimeofAudio = videoStartTimeofAudio;
    }

    public long getVideoEndTimeofAudio() {
        return videoEndTimeofAudio;
    }

    public void setVideoEndTimeofAudio(long videoEndTimeofAudio) {
        this.videoEndTimeofAudio = videoEndTimeofAudio;
    }

    private int audioStartTime;
    private int audioEndTime;
    private long videoStartTimeofAudio;
    private long videoEndTimeofAudio;

    /**
     * The four-argument form leaves both video span times at 0 and the trim fields at their
     * defaults.
     */
    public SelectedAudioSongList(MediaItem audio_information,
                                 int audioVolume,
                                 int audioStartTime,
                                 int audioEndTime) {
        this.audio_information = audio_information;
        this.audioVolume = audioVolume;
        this.audioStartTime = audioStartTime;
        this.audioEndTime = audioEndTime;
    }

    /**
     * The six-argument form also sets the video span but leaves the trim flag false and the
     * trimmed path empty.
     */
    public SelectedAudioSongList(MediaItem audio_information,
                                 int audioVolume,
                                 int audioStartTime,
                                 int audioEndTime,
                                 long videoStartTimeofAudio,
                                 long videoEndTimeofAudio) {
        this.audio_information = audio_information;
        this.audioVolume = audioVolume;
        this.audioStartTime = audioStartTime;
        this.audioEndTime = audioEndTime;
        this.videoStartTimeofAudio = videoStartTimeofAudio;
        this.videoEndTimeofAudio = videoEndTimeofAudio;
    }

    /**
     * The only constructor that sets the trim fields; the path is stored exactly as passed,
     * including null.
     */
    public SelectedAudioSongList(MediaItem audio_information,
                                 int audioVolume,
                                 int audioStartTime,
                                 int audioEndTime,
                                 long videoStartTimeofAudio,
                                 long videoEndTimeofAudio,
                                 boolean trim_flag,
                                 String trimed_audio_path) {
        this.audio_information = audio_information;
        this.audioVolume = audioVolume;
        this.audioStartTime = audioStartTime;
        this.audioEndTime = audioEndTime;
        this.videoStartTimeofAudio = videoStartTimeofAudio;
        this.videoEndTimeofAudio = videoEndTimeofAudio;
        this.trim_flag = trim_flag;
        this.trimed_audio_path = trimed_audio_path;
    }
}
