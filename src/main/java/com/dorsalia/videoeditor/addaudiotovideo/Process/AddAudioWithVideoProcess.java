/*
 * Combines a video with a chosen audio file, or changes only the video's own audio volume, by
 * building ffmpeg argument lists. onCreate puts the service in the foreground; onStartCommand
 * reads the job map, probes both durations with MediaMetadataRetriever, and writes a concat list
 * that repeats the audio until it covers the video. It then turns the 0-100 volumes into gains and
 * the millisecond times into whole seconds before choosing a job method. Each job method starts a
 * worker thread that may first run merge_audio_thread, and for the "trim" flag trim_video_thread,
 * joining each before the main call. The result goes to sendBroadCast, which ends the job.
 */
package com.dorsalia.videoeditor.addaudiotovideo.Process;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.ffmpeg.Videokit;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the add-audio ffmpeg jobs through Videokit on worker threads. Inputs come in the HashMap
 * extra "input_data". The outcome is broadcast on action "com.dorsalia.AddAudio" with status
 * "add_audio_sucess" or "add_audio_fail".
 */
public class AddAudioWithVideoProcess extends Service {
    /**
     * Built in onCreate and passed to startForeground, so it stays in place for as long as the
     * service runs.
     */
    Notification myNotification;
    /**
     * Audio length in milliseconds from metadata. It stays 0 when no audio path is given or the
     * probe fails. Worker threads compare it with video_duration_long to decide whether the
     * repeated-audio merge runs.
     */
    private long audio_duration_long = 0;
    /**
     * Raw end time from input_data, in milliseconds. It is read only by trim_video_thread, which
     * needs the unrounded value.
     */
    private String audio_end_time_trim = null;
    /**
     * When this is null, onStartCommand skips the audio steps and can only run
     * volumeControlOfVideo.
     */
    private String audio_inputpath = null;
    /**
     * Raw start time in milliseconds, copied for trim_video_thread. The job methods get a
     * whole-second copy instead.
     */
    private String audio_start_time_trim = null;
    /**
     * Only the exact value "trim" sends the job to addAudioToVideoSelectedPart; any other value
     * goes to addAudioToVideo.
     */
    private String flag = "";
    /**
     * Every value in the map is read as a String, including numbers such as volumes and times.
     */
    private HashMap<String, String> input_data = null;
    /**
     * Set in onStartCommand to a temp path that uses the audio file's extension, so the concat
     * copy keeps the source container. A worker thread replaces it with the original audio path
     * when the audio is already at least as long as the video.
     */
    private String merge_audio_path = null;
    /**
     * A Thread object can be started only once, so this merge runs at most once per service
     * instance. When it runs, merged_path_string already holds the list file path, not the list
     * text.
     */
    Thread merge_audio_thread = new Thread(new Runnable() {
        public void run() {
            Log.d("merging", "start");
            // The concat demuxer reads the list file and joins the repeated audio without
            // re-encoding. The extension of merge_audio_path decides the output container. The list
            // holds absolute paths, which the demuxer refuses unless -safe 0 is given.
            if (Videokit.getInstance().process(new String[]{"-f", "concat", "-safe", "0", "-i", AddAudioWithVideoProcess.this.merged_path_string, "-codec", "copy", "-y", AddAudioWithVideoProcess.this.merge_audio_path})) {
                // The result is only logged. The joining worker uses merge_audio_path either way.
                Log.d("merging", "start");
                Log.e("Audio Cut Process", "success");
                return;
            }
            Log.d("merging", "start");
            Log.e("Audio Cut Process", "fail");
        }
    });
    /**
     * This field has two meanings. It first collects the concat list text, one line per audio
     * repeat. After the list is written to disk, onStartCommand replaces it with the list file's
     * path, which merge_audio_thread passes to -i.
     */
    private String merged_path_string = "";
    /**
     * Pid of the last running service whose process name contains "add_audio_with_video_process",
     * found in onStartCommand. sendBroadCast kills this process. It keeps the int default of 0 if
     * nothing matches.
     */
    private int process_id;
    /**
     * Running total of the repeated audio length in milliseconds, used only to end the concat-list
     * loop.
     */
    private long temp_audio_duration_long = 0;
    /**
     * Assigned on the worker thread just before trim_video_thread starts, because that thread
     * reads it as its output file.
     */
    private String trim_video_path = null;
    /**
     * Cuts the original video to the stretch between the audio start and end times.
     * addAudioToVideoSelectedPart then uses that cut as its input 0.
     */
    Thread trim_video_thread = new Thread(new Runnable() {
        public void run() {
            // The millisecond start is cast to int and formatted as HH:MM:SS, so the fraction of a
            // second is dropped. For example, "75500" becomes 75500 ms, which formats as
            // "00:01:15".
            String startTime = AddAudioWithVideoProcess.getTimeForTrackFormat((int) Float.parseFloat(AddAudioWithVideoProcess.this.audio_start_time_trim));
            float parseFloat = Float.parseFloat(AddAudioWithVideoProcess.this.audio_start_time_trim);
            // Length in milliseconds is end minus start, truncated to int and then formatted. For
            // example, start "5000" and end "65000" give 60000 ms, which formats as "00:01:00".
            // Parsing the int's text back as a float returns the same whole number.
            String duration = AddAudioWithVideoProcess.getTimeForTrackFormat((int) Float.parseFloat("" + ((int) (Float.parseFloat(AddAudioWithVideoProcess.this.audio_end_time_trim) - parseFloat))));
            Log.e("Audio Cut Process", "" + startTime);
            // Both streams are stream-copied, so nothing is re-encoded and -y overwrites any
            // earlier temp file. Success or failure is only logged; the joining worker goes on
            // either way.
            if (Videokit.getInstance().process(new String[]{"-i", AddAudioWithVideoProcess.this.video_inputpath, "-ss", startTime, "-t", duration, "-acodec", "copy", "-vcodec", "copy", "-y", AddAudioWithVideoProcess.this.trim_video_path})) {
                Log.e("Audio Cut Process", "video trim success");
            } else {
                Log.e("Audio Cut Process", "video trim fail");
            }
        }
    });
    /**
     * Video length in milliseconds. It is the target the concat loop must reach, and it decides
     * whether the merge runs.
     */
    private long video_duration_long = 0;
    /**
     * Whole seconds of the video from integer division. For example, 83450 ms gives "83".
     */
    private String video_duration_trim;
    private String video_inputpath = null;

    /**
     * Enters the foreground before any job can start, with an ongoing notification whose tap opens
     * progressShowActivity.
     */
    @Override
    public void onCreate() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent intent = new Intent(this, progressShowActivity.class);
        this.myNotification = builder.setContentTitle("Videos Editor Notification").setContentText("Video generation in Progress...").setTicker("Notification!").setWhen(System.currentTimeMillis()).setContentIntent(PendingIntent.getActivity(this, 0, intent, 268435456)).setOngoing(true).setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).build();
        // The same notification id is used every time, so a new start replaces the notification
        // instead of adding another one.
        startForeground(2291, this.myNotification);
        super.onCreate();
    }

    /**
     * Runs once per start request. It reads the job map, measures durations, prepares the
     * repeated-audio list, converts the values, and hands off to one job method. All ffmpeg work
     * happens on threads the job methods start, so this method returns right after dispatch.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isAudioAvailable;
        String audioEndTime;
        String audioVolume;
        String audioStartTime;
        String selectedVideoVolume;
        String videoVolume;
        String fileExtension;
        String videoOutputPath;
        String progress;
        Log.e("service  addAudio", " " + intent + " " + flags + " " + startId);
        // Scans up to 1000 running services. Later matches overwrite earlier ones, so the pid kept
        // is that of the last match.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
        for (int index = 0; index < runningServices.size(); index++) {
            if (runningServices.get(index).process.contains("add_audio_with_video_process")) {
                this.process_id = runningServices.get(index).pid;
            }
        }
        // With a null intent, every local input stays null and the path fields keep their earlier
        // values, which are null on a fresh instance.
        if (intent != null) {
            // The extra is cast unchecked to a HashMap of strings. A missing "input_data" extra
            // gives null here.
            this.input_data = (HashMap) intent.getSerializableExtra("input_data");
            this.audio_inputpath = this.input_data.get("audio_inputpath");
            this.video_inputpath = this.input_data.get("video_inputpath");
            audioVolume = this.input_data.get("audio_volume");
            videoVolume = this.input_data.get("video_volume");
            selectedVideoVolume = this.input_data.get("selected_video_volume");
            audioStartTime = this.input_data.get("audio_start_time");
            audioEndTime = this.input_data.get("audio_end_time");
            progress = this.input_data.get("progress");
            this.flag = this.input_data.get("flag");
            videoOutputPath = this.input_data.get("video_outputpath");
            // Stored in fields because trim_video_thread runs later on another thread and cannot
            // see these locals.
            this.audio_start_time_trim = audioStartTime;
            this.audio_end_time_trim = audioEndTime;
        } else {
            progress = null;
            videoOutputPath = null;
            selectedVideoVolume = null;
            videoVolume = null;
            audioVolume = null;
            audioEndTime = null;
            audioStartTime = null;
        }
        // The durations are in milliseconds. If any step throws, the video is assumed to have
        // audio, and the durations keep whatever was read before the failure, else 0.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(this.video_inputpath);
            // Any non-null value for the has-audio key counts as an audio track. Only a null
            // result means the video has none.
            isAudioAvailable = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null;
            this.video_duration_long = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (this.audio_inputpath != null) {
                // The same retriever is pointed at the audio file after the video has been
                // measured. A failure here still leaves the video values already read.
                mediaMetadataRetriever.setDataSource(this.audio_inputpath);
                long parseLong = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                this.audio_duration_long = parseLong;
                this.temp_audio_duration_long = parseLong;
            }
        } catch (Exception ignored) {
            isAudioAvailable = true;
        } finally {
            try {
                // Release runs even after a failed probe. Its own failure is ignored, so it cannot
                // hide the probe result.
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        if (this.audio_inputpath != null) {
            // repeat the audio in the concat list until it covers the whole video
            while (true) {
                StringBuilder mergeEntry = new StringBuilder();
                mergeEntry.append(this.merged_path_string);
                // Each line takes the concat list form file '<path>'. The path is wrapped in
                // single quotes, so each single quote inside it is written as '\''.
                mergeEntry.append("file '");
                mergeEntry.append(this.audio_inputpath.replace("'", "'\\''"));
                mergeEntry.append("'\n");
                this.merged_path_string = mergeEntry.toString();
                // The test comes after appending, so the list always holds at least one entry. The
                // check for a zero or negative audio length stops the loop when adding would never
                // reach the video length.
                if (this.temp_audio_duration_long >= this.video_duration_long || this.audio_duration_long <= 0) {
                    break;
                }
                this.temp_audio_duration_long += this.audio_duration_long;
                StringBuilder audioDurationMessage = new StringBuilder();
                audioDurationMessage.append("");
                audioDurationMessage.append(this.audio_duration_long);
                Log.e("mergeaa_duration", audioDurationMessage.toString());
                StringBuilder videoDurationMessage = new StringBuilder();
                videoDurationMessage.append("");
                videoDurationMessage.append(this.video_duration_long);
                Log.e("mergevideo_duration", videoDurationMessage.toString());
            }
            try {
                // The list file is written before any merge thread can start. A write failure
                // ends the job with a fail broadcast.
                write_data_in_file_audio_file(this.merged_path_string);
            } catch (IOException e) {
                e.printStackTrace();
                sendBroadCast(this.process_id, "com.dorsalia.AddAudio", "add_audio_fail", this);
                return 2;
            }
            // From here on the field holds the list file's path, which is the value
            // merge_audio_thread reads when it runs.
            this.merged_path_string = mergeAudioPath();
            // The extension is the trimmed text after the last dot, for example "mp3" for
            // "/music/song.mp3". With no dot, lastIndexOf gives -1, so the whole trimmed path is
            // used as the extension.
            this.merge_audio_path = AddAudioStaticMember.getTempPath("merge", this.audio_inputpath.trim().substring(this.audio_inputpath.trim().lastIndexOf(".") + 1, this.audio_inputpath.trim().length()));
        }
        if (this.video_inputpath != null) {
            // Derived the same way as the audio extension. addAudioToVideo compares it
            // case-sensitively with "mp4". addAudioToVideoSelectedPart ignores case when the video
            // has audio but not when it has none.
            fileExtension = this.video_inputpath.trim().substring(this.video_inputpath.trim().lastIndexOf(".") + 1, this.video_inputpath.trim().length());
        } else {
            fileExtension = null;
        }
        // These logs show the raw inputs; a matching block further down logs the values again
        // after conversion.
        StringBuilder audioPathMessage = new StringBuilder();
        audioPathMessage.append("  ");
        audioPathMessage.append(this.audio_inputpath);
        Log.e("audio_inputpath", audioPathMessage.toString());
        StringBuilder videoPathMessage = new StringBuilder();
        videoPathMessage.append("  ");
        videoPathMessage.append(this.video_inputpath);
        Log.e("video_inputpath", videoPathMessage.toString());
        StringBuilder audioVolumeMessage = new StringBuilder();
        audioVolumeMessage.append("  ");
        audioVolumeMessage.append(audioVolume);
        Log.e("audio_volume", audioVolumeMessage.toString());
        StringBuilder videoVolumeMessage = new StringBuilder();
        videoVolumeMessage.append("  ");
        videoVolumeMessage.append(Float.parseFloat(videoVolume) / 100.0f);
        Log.e("video_volume", videoVolumeMessage.toString());
        StringBuilder startTimeMessage = new StringBuilder();
        startTimeMessage.append("  ");
        startTimeMessage.append(audioStartTime);
        Log.e("audio_start_time", startTimeMessage.toString());
        StringBuilder endTimeMessage = new StringBuilder();
        endTimeMessage.append("  ");
        endTimeMessage.append(audioEndTime);
        Log.e("audio_end_time", endTimeMessage.toString());
        StringBuilder progressMessage = new StringBuilder();
        progressMessage.append("  ");
        progressMessage.append(progress);
        Log.e("progress", progressMessage.toString());
        StringBuilder outputPathMessage = new StringBuilder();
        outputPathMessage.append("  ");
        outputPathMessage.append(videoOutputPath);
        Log.e("video_outputpath", outputPathMessage.toString());
        StringBuilder extensionMessage = new StringBuilder();
        extensionMessage.append("  ");
        extensionMessage.append(fileExtension);
        Log.e("extention", extensionMessage.toString());
        StringBuilder audioAvailableMessage = new StringBuilder();
        audioAvailableMessage.append("  ");
        audioAvailableMessage.append(isAudioAvailable);
        Log.e("isAudioAvailable", audioAvailableMessage.toString());
        StringBuilder segmentVolumeMessage = new StringBuilder();
        segmentVolumeMessage.append("  ");
        segmentVolumeMessage.append(selectedVideoVolume);
        Log.e("video_segmente_volume", segmentVolumeMessage.toString());
        // volumes arrive as 0-100 slider values and are mapped onto a logarithmic gain
        if (videoVolume != null) {
            // If the text does not parse, the outer catch leaves videoVolume as its raw text, and
            // that text is passed on unchanged as the volume filter value.
            try {
                // The gain is 1 - ln(100 - p) / ln(100). For p = 0 this gives 0, which is silent.
                // For p = 50 it gives about 0.15, for p = 90 it gives 0.5, and for p = 99 it gives
                // 1.0. The formula needs p below 100, so 100 is moved to 99 because ln(0) is
                // negative infinity.
                int videoVolumePercent = (int) Float.parseFloat(videoVolume);
                if (videoVolumePercent == 100) {
                    videoVolumePercent = 99;
                }
                try {
                    StringBuilder videoVolumeLog = new StringBuilder();
                    videoVolumeLog.append("  ");
                    videoVolumeLog.append(videoVolumePercent);
                    Log.e("video_volume11", videoVolumeLog.toString());
                    StringBuilder videoVolumeValue = new StringBuilder();
                    videoVolumeValue.append("");
                    videoVolumeValue.append((float) (1.0d - (Math.log((double) (100 - videoVolumePercent)) / Math.log(100.0d))));
                    videoVolume = videoVolumeValue.toString();
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
        }
        if (audioVolume != null) {
            // Unlike the video volume, this parse is not inside a try, so a non-numeric value
            // throws out of onStartCommand before any job starts.
            int audioVolumePercent = (int) Float.parseFloat(audioVolume);
            StringBuilder audioVolumeLog = new StringBuilder();
            audioVolumeLog.append("  ");
            audioVolumeLog.append(audioVolumePercent);
            Log.e("video_volume11", audioVolumeLog.toString());
            StringBuilder audioVolumeValue = new StringBuilder();
            audioVolumeValue.append("");
            // The inline check is the same 100-to-99 clamp, followed by the same log curve as the
            // video volume.
            audioVolumeValue.append((float) (1.0d - (Math.log((double) (100 - (audioVolumePercent == 100 ? 99 : audioVolumePercent))) / Math.log(100.0d))));
            audioVolume = audioVolumeValue.toString();
        }
        if (selectedVideoVolume != null) {
            // This volume applies to the part of the original audio that plays under the new
            // audio. It uses the same clamp and curve.
            int segmentVolumePercent = (int) Float.parseFloat(selectedVideoVolume);
            if (segmentVolumePercent == 100) {
                segmentVolumePercent = 99;
            }
            StringBuilder segmentVolumeLog = new StringBuilder();
            segmentVolumeLog.append("  ");
            segmentVolumeLog.append(segmentVolumePercent);
            Log.e("video_volume11", segmentVolumeLog.toString());
            StringBuilder segmentVolumeValue = new StringBuilder();
            segmentVolumeValue.append("");
            segmentVolumeValue.append((float) (1.0d - (Math.log((double) (100 - segmentVolumePercent)) / Math.log(100.0d))));
            selectedVideoVolume = segmentVolumeValue.toString();
        }
        StringBuilder startSecondsBuilder = new StringBuilder();
        startSecondsBuilder.append("");
        // The millisecond inputs become whole seconds for the atrim filters. For example, "65800"
        // becomes 65.8, which truncates to "65". The fraction is dropped, not rounded.
        startSecondsBuilder.append((int) (Float.parseFloat(audioStartTime) / 1000.0f));
        String startSeconds = startSecondsBuilder.toString();
        StringBuilder endSecondsBuilder = new StringBuilder();
        endSecondsBuilder.append("");
        endSecondsBuilder.append((int) (Float.parseFloat(audioEndTime) / 1000.0f));
        String endSeconds = endSecondsBuilder.toString();
        StringBuilder durationBuilder = new StringBuilder();
        durationBuilder.append("");
        // Integer division drops the milliseconds, so 83999 ms gives 83 seconds.
        durationBuilder.append(this.video_duration_long / 1000);
        this.video_duration_trim = durationBuilder.toString();
        StringBuilder finalAudioPathMessage = new StringBuilder();
        finalAudioPathMessage.append("  ");
        finalAudioPathMessage.append(this.audio_inputpath);
        Log.e("audio_inputpath", finalAudioPathMessage.toString());
        StringBuilder finalVideoPathMessage = new StringBuilder();
        finalVideoPathMessage.append("  ");
        finalVideoPathMessage.append(this.video_inputpath);
        Log.e("video_inputpath", finalVideoPathMessage.toString());
        StringBuilder finalAudioVolumeMessage = new StringBuilder();
        finalAudioVolumeMessage.append("  ");
        finalAudioVolumeMessage.append(audioVolume);
        Log.e("audio_volume", finalAudioVolumeMessage.toString());
        StringBuilder finalVideoVolumeMessage = new StringBuilder();
        finalVideoVolumeMessage.append("  ");
        finalVideoVolumeMessage.append(videoVolume);
        Log.e("video_volume", finalVideoVolumeMessage.toString());
        StringBuilder finalStartTimeMessage = new StringBuilder();
        finalStartTimeMessage.append("  ");
        finalStartTimeMessage.append(startSeconds);
        Log.e("audio_start_time", finalStartTimeMessage.toString());
        StringBuilder finalEndTimeMessage = new StringBuilder();
        finalEndTimeMessage.append("  ");
        finalEndTimeMessage.append(endSeconds);
        Log.e("audio_end_time", finalEndTimeMessage.toString());
        StringBuilder finalProgressMessage = new StringBuilder();
        finalProgressMessage.append("  ");
        finalProgressMessage.append(progress);
        Log.e("progress", finalProgressMessage.toString());
        StringBuilder finalOutputPathMessage = new StringBuilder();
        finalOutputPathMessage.append("  ");
        finalOutputPathMessage.append(videoOutputPath);
        Log.e("video_outputpath", finalOutputPathMessage.toString());
        StringBuilder finalExtensionMessage = new StringBuilder();
        finalExtensionMessage.append("  ");
        finalExtensionMessage.append(fileExtension);
        Log.e("extention", finalExtensionMessage.toString());
        StringBuilder finalAudioAvailableMessage = new StringBuilder();
        finalAudioAvailableMessage.append("  ");
        finalAudioAvailableMessage.append(isAudioAvailable);
        Log.e("isAudioAvailable", finalAudioAvailableMessage.toString());
        StringBuilder finalSegmentVolumeMessage = new StringBuilder();
        finalSegmentVolumeMessage.append("  ");
        finalSegmentVolumeMessage.append(selectedVideoVolume);
        Log.e("video_segmente_volume", finalSegmentVolumeMessage.toString());
        // Passed to ffmpeg as the -progress target, where it writes key=value progress lines while
        // a job runs.
        String videoTextFilePath1 = FFmpegBroadCastReciever.getVideoTextFilePath1();
        if (this.audio_inputpath != null) {
            StringBuilder flagMessage = new StringBuilder();
            flagMessage.append("  ");
            flagMessage.append(this.flag);
            Log.e("Add Audio Process", flagMessage.toString());
            // The comparison is exact and case-sensitive. Any other flag value, including an empty
            // one, takes the whole-video path.
            if (this.flag.equals("trim")) {
                StringBuilder trimFlagMessage = new StringBuilder();
                trimFlagMessage.append(" true== ");
                trimFlagMessage.append(this.flag);
                Log.e("Add Audio Process", trimFlagMessage.toString());
                addAudioToVideoSelectedPart(this.audio_inputpath, this.video_inputpath, audioVolume, videoVolume, selectedVideoVolume, startSeconds, endSeconds, videoTextFilePath1, fileExtension, isAudioAvailable, videoOutputPath, this);
            } else {
                StringBuilder otherFlagMessage = new StringBuilder();
                otherFlagMessage.append("Else==");
                otherFlagMessage.append(this.flag);
                Log.e("Add Audio Process", otherFlagMessage.toString());
                addAudioToVideo(this.audio_inputpath, this.video_inputpath, audioVolume, videoVolume, selectedVideoVolume, startSeconds, endSeconds, videoTextFilePath1, fileExtension, isAudioAvailable, videoOutputPath, this);
            }
        } else if (isAudioAvailable) {
            volumeControlOfVideo(this.video_inputpath, videoVolume, isAudioAvailable, videoTextFilePath1, videoOutputPath, fileExtension, this);
        }
        return 2;
    }

    /**
     * Puts the new audio over the whole video. There are four variants: whether the video already
     * has audio, and whether the extension is exactly "mp4". Each variant runs on its own thread.
     * It first ensures merge_audio_path names audio long enough for the video, then runs one
     * ffmpeg command and reports through sendBroadCast. startTime and endTime are whole seconds
     * here.
     */
    public void addAudioToVideo(final String audioPath, final String videoPath, final String audioVolume, final String videoVolume, final String selectedVideoVolume, final String startTime, final String endTime, final String progressPath, final String extension, boolean isAudioAvailable, final String outputPath, final Context context) {
        if (isAudioAvailable) {
            float parseFloat = Float.parseFloat(startTime);
            // Length of the selected span in whole seconds, for example start "10" and end "25"
            // give "15". The new audio is cut to this length before mixing.
            final String audio_duration = "" + ((int) (Float.parseFloat(endTime) - parseFloat));
            if (extension.equals("mp4")) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // The repeated-audio file is made only when the audio is shorter than
                            // the video. The join makes sure that file is complete before ffmpeg
                            // opens it below.
                            if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                                AddAudioWithVideoProcess.this.merge_audio_thread.start();
                                AddAudioWithVideoProcess.this.merge_audio_thread.join();
                            } else {
                                // Audio at least as long as the video is used directly, so the
                                // merge temp path is never created.
                                AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                            }
                        } catch (InterruptedException ignored) {
                        }
                        // Builds the filter graph, for example with start 10 and end 25. The
                        // video's audio splits into 0-10, 10-25 and 25-end. The outer parts get
                        // videoVolume and the middle gets selectedVideoVolume. The new audio is
                        // cut to 0-15 and gets audioVolume. asetpts restarts each piece at zero so
                        // the mix and concat line up.
                        StringBuilder filter = new StringBuilder();
                        filter.append("[0:a]atrim=0:");
                        filter.append(startTime);
                        filter.append(",asetpts=PTS-STARTPTS[v_aud1];[0:a]atrim=");
                        filter.append(startTime);
                        filter.append(":");
                        filter.append(endTime);
                        filter.append(",asetpts=PTS-STARTPTS[v_aud2];[0:a]atrim=start=");
                        filter.append(endTime);
                        filter.append(",asetpts=PTS-STARTPTS[v_aud3];[1:a]atrim=0:");
                        filter.append(audio_duration);
                        filter.append(",asetpts=PTS-STARTPTS[aud1];[v_aud1]volume=");
                        filter.append(videoVolume);
                        filter.append("[vv_aud1];[v_aud2]volume=");
                        filter.append(selectedVideoVolume);
                        filter.append("[vv_aud2];[v_aud3]volume=");
                        filter.append(videoVolume);
                        filter.append("[vv_aud3];[aud1]volume=");
                        filter.append(audioVolume);
                        // amix with duration=shortest makes the mixed middle as long as the
                        // shorter of its two inputs. concat n=3 with v=0 and a=1 then joins the
                        // three audio pieces in order into [aout].
                        filter.append("[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out];[vv_aud1][m_out][vv_aud3]concat=n=3:v=0:a=1[aout]");
                        // Maps video from input 0 and the filtered audio. There is no -c:v copy
                        // here, so the video is encoded again at -q:v 5. -shortest ends the file
                        // with its shortest stream.
                        if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-filter_complex", filter.toString(), "-map", "0:v", "-map", "[aout]", "-q:v", "5", "-shortest", "-y", outputPath})) {
                            Log.e("process", "success mp4");
                            AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                            // Success and failure both end in sendBroadCast, which also stops this
                            // service.
                            service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                            return;
                        }
                        Log.e("process", "fail");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                    }
                }).start();
                return;
            }
            // Same graph and mapping as the mp4 branch; the only difference is that the audio is
            // encoded at 32k.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    // Identical filter to the mp4 branch: three pieces of the video's audio, the
                    // middle one mixed with the cut new audio, then joined back in order.
                    StringBuilder filter = new StringBuilder();
                    filter.append("[0:a]atrim=0:");
                    filter.append(startTime);
                    filter.append(",asetpts=PTS-STARTPTS[v_aud1];[0:a]atrim=");
                    filter.append(startTime);
                    filter.append(":");
                    filter.append(endTime);
                    filter.append(",asetpts=PTS-STARTPTS[v_aud2];[0:a]atrim=start=");
                    filter.append(endTime);
                    filter.append(",asetpts=PTS-STARTPTS[v_aud3];[1:a]atrim=0:");
                    filter.append(audio_duration);
                    filter.append(",asetpts=PTS-STARTPTS[aud1];[v_aud1]volume=");
                    filter.append(videoVolume);
                    filter.append("[vv_aud1];[v_aud2]volume=");
                    filter.append(selectedVideoVolume);
                    filter.append("[vv_aud2];[v_aud3]volume=");
                    filter.append(videoVolume);
                    filter.append("[vv_aud3];[aud1]volume=");
                    filter.append(audioVolume);
                    filter.append("[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out];[vv_aud1][m_out][vv_aud3]concat=n=3:v=0:a=1[aout]");
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-filter_complex", filter.toString(), "-map", "0:v", "-map", "[aout]", "-q:v", "5", "-b:a", "32k", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success excuding mp4");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        } else if (extension.equals("mp4")) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    // The first video stream is copied and the first audio stream of the music is
                    // taken. -shortest cuts the result to the shorter of the two.
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        } else {
            // Used when the extension is anything but exact "mp4".
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    // The video is encoded again at -qscale:v 5 instead of being copied, and the
                    // audio is encoded at 32k.
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-filter_complex", "[1:a]apad", "-strict", "experimental", "-map", "0:v:0", "-map", "1:a:0", "-b:a", "32k", "-qscale:v", "5", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        }
    }

    /**
     * Like addAudioToVideo, but the output holds only the selected stretch of video. Each worker
     * first makes sure merge_audio_path is set. It then cuts the video to the audio start and end
     * through trim_video_thread, using the millisecond fields rather than these second values, and
     * uses that cut as input 0. videoVolume is not used in any of these commands.
     */
    public void addAudioToVideoSelectedPart(final String audioPath, final String videoPath, final String audioVolume, final String videoVolume, final String selectedVideoVolume, final String startTime, final String endTime, final String progressPath, final String extension, boolean isAudioAvailable, final String outputPath, final Context context) {
        if (isAudioAvailable) {
            float parseFloat = Float.parseFloat(startTime);
            // Selected span in whole seconds. The new audio is cut to this length before it is
            // mixed with the clip's own audio.
            final String audio_duration = "" + ((int) (Float.parseFloat(endTime) - parseFloat));
            // This check ignores case, so "MP4" also takes this branch. The no-audio check below
            // is case-sensitive.
            if (extension.equalsIgnoreCase("mp4")) {
                Log.e("addelectedPart", "111111");
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                                AddAudioWithVideoProcess.this.merge_audio_thread.start();
                                AddAudioWithVideoProcess.this.merge_audio_thread.join();
                            } else {
                                AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                            }
                        } catch (InterruptedException ignored) {
                        }
                        AddAudioWithVideoProcess owner = AddAudioWithVideoProcess.this;
                        StringBuilder trimName = new StringBuilder();
                        trimName.append("trimvideotest");
                        trimName.append(System.currentTimeMillis());
                        // The millisecond timestamp in the name keeps each cut in a separate temp
                        // file, which takes the source video's extension.
                        owner.trim_video_path = AddAudioStaticMember.getTempPath(trimName.toString(), videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1, videoPath.trim().length()));
                        // trim_video_path must be assigned before this start, because the thread
                        // reads the field when it runs.
                        AddAudioWithVideoProcess.this.trim_video_thread.start();
                        try {
                            // The join makes sure the cut file is complete before the ffmpeg call
                            // below opens it.
                            AddAudioWithVideoProcess.this.trim_video_thread.join();
                        } catch (InterruptedException ignored) {
                        }
                        Log.e("addVideoSelectedPart", "1111112222");
                        // The clip's own audio gets selectedVideoVolume and the cut new audio gets
                        // audioVolume. The two are mixed to the shorter length, and [m_out] is
                        // mapped directly with no concat, because the clip is already only the
                        // selected stretch.
                        StringBuilder filter = new StringBuilder();
                        filter.append("[1:a]atrim=0:");
                        filter.append(audio_duration);
                        filter.append(",asetpts=PTS-STARTPTS[aud1];[0:a]volume=");
                        filter.append(selectedVideoVolume);
                        filter.append("[vv_aud2];[aud1]volume=");
                        filter.append(audioVolume);
                        filter.append("[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]");
                        // Input 0 is the cut clip, not the original video, so the times inside the
                        // clip start at zero.
                        if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", AddAudioWithVideoProcess.this.trim_video_path, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-filter_complex", filter.toString(), "-map", "0:v", "-map", "[m_out]", "-q:v", "5", "-shortest", "-y", outputPath})) {
                            Log.e("process", "success mp4");
                            AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                            service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                            return;
                        }
                        Log.e("process", "fail mp4");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                    }
                }).start();
                return;
            }
            // Same steps as the mp4 branch, with the audio encoded at 32k.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    AddAudioWithVideoProcess owner = AddAudioWithVideoProcess.this;
                    StringBuilder trimName = new StringBuilder();
                    trimName.append("trimvideotest");
                    trimName.append(System.currentTimeMillis());
                    owner.trim_video_path = AddAudioStaticMember.getTempPath(trimName.toString(), videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1, videoPath.trim().length()));
                    AddAudioWithVideoProcess.this.trim_video_thread.start();
                    try {
                        AddAudioWithVideoProcess.this.trim_video_thread.join();
                    } catch (InterruptedException ignored) {
                    }
                    StringBuilder filter = new StringBuilder();
                    filter.append("[1:a]atrim=0:");
                    filter.append(audio_duration);
                    filter.append(",asetpts=PTS-STARTPTS[aud1];[0:a]volume=");
                    filter.append(selectedVideoVolume);
                    filter.append("[vv_aud2];[aud1]volume=");
                    filter.append(audioVolume);
                    filter.append("[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]");
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", AddAudioWithVideoProcess.this.trim_video_path, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-filter_complex", filter.toString(), "-map", "0:v", "-map", "[m_out]", "-q:v", "5", "-b:a", "32k", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success excuding mp4");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        } else if (extension.equals("mp4")) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    AddAudioWithVideoProcess owner = AddAudioWithVideoProcess.this;
                    StringBuilder trimName = new StringBuilder();
                    trimName.append("trimvideotest");
                    trimName.append(System.currentTimeMillis());
                    owner.trim_video_path = AddAudioStaticMember.getTempPath(trimName.toString(), videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1, videoPath.trim().length()));
                    AddAudioWithVideoProcess.this.trim_video_thread.start();
                    try {
                        AddAudioWithVideoProcess.this.trim_video_thread.join();
                    } catch (InterruptedException ignored) {
                    }
                    // The cut clip's video is copied and the music's first audio stream is mapped.
                    // -shortest cuts the result to the shorter of the two.
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", AddAudioWithVideoProcess.this.trim_video_path, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-strict", "experimental", "-c:v", "copy", "-map", "0:v:0", "-map", "1:a:0", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        } else {
            // Reached when the extension is not exact "mp4" and the video has no audio track.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (AddAudioWithVideoProcess.this.audio_duration_long < AddAudioWithVideoProcess.this.video_duration_long) {
                            AddAudioWithVideoProcess.this.merge_audio_thread.start();
                            AddAudioWithVideoProcess.this.merge_audio_thread.join();
                        } else {
                            AddAudioWithVideoProcess.this.merge_audio_path = audioPath;
                        }
                    } catch (InterruptedException ignored) {
                    }
                    AddAudioWithVideoProcess owner = AddAudioWithVideoProcess.this;
                    StringBuilder trimName = new StringBuilder();
                    trimName.append("trimvideotest");
                    trimName.append(System.currentTimeMillis());
                    owner.trim_video_path = AddAudioStaticMember.getTempPath(trimName.toString(), videoPath.trim().substring(videoPath.trim().lastIndexOf(".") + 1, videoPath.trim().length()));
                    AddAudioWithVideoProcess.this.trim_video_thread.start();
                    try {
                        AddAudioWithVideoProcess.this.trim_video_thread.join();
                    } catch (InterruptedException ignored) {
                    }
                    // The clip's video is encoded again at -qscale:v 5 and the music is encoded at
                    // 32k.
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", AddAudioWithVideoProcess.this.trim_video_path, "-i", AddAudioWithVideoProcess.this.merge_audio_path, "-filter_complex", "[1:a]apad", "-strict", "experimental", "-map", "0:v:0", "-map", "1:a:0", "-b:a", "32k", "-qscale:v", "5", "-shortest", "-y", outputPath})) {
                        Log.e("process", "success");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    Log.e("process", "fail");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                }
            }).start();
            return;
        }
    }

    /**
     * Changes only the loudness of the video's own audio. It runs one ffmpeg command on a new
     * thread and reports through sendBroadCast. It is reached only when no audio path was given
     * and the video has an audio track.
     */
    public void volumeControlOfVideo(final String videoPath, final String videoVolume, boolean isAudioAvailable, final String progressPath, final String outputPath, final String extension, final Context context) {
        new Thread(new Runnable() {
            public void run() {
                Log.e("volume_control_video", " " + progressPath);
                Log.e("volume_control_video", " " + videoPath);
                Log.e("volume_control_video", " " + outputPath);
                if (extension.equalsIgnoreCase("mp4")) {
                    // For mp4, the video is copied and a single volume filter scales the existing
                    // audio track.
                    if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-strict", "experimental", "-vcodec", "copy", "-af", "volume=" + videoVolume, "-q:v", "5", "-y", outputPath})) {
                        Log.e("process", "successsssssss");
                        AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                        service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                        return;
                    }
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                    Log.e("process", "fail");
                } else if (Videokit.getInstance().process(new String[]{"-progress", progressPath, "-i", videoPath, "-strict", "experimental", "-filter_complex", "[0:a]volume=" + videoVolume + "[vv_aud2];[0:a]volume=" + videoVolume + "[av_aud1];[vv_aud2][av_aud1]amix=inputs=2:duration=shortest[m_out]", "-map", "0:v", "-map", "[m_out]", "-q:v", "5", "-b:a", "32k", "-shortest", outputPath})) {
                    Log.e("process", "successsssssss");
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_sucess", context);
                } else {
                    AddAudioWithVideoProcess service = AddAudioWithVideoProcess.this;
                    service.sendBroadCast(service.process_id, "com.dorsalia.AddAudio", "add_audio_fail", context);
                    Log.e("process", "fail");
                }
            }
        }).start();
    }

    /**
     * Ends a job. It stores 2 for the "add_audio_sucess" status and 3 for any other status in
     * FFmpegSettings, then broadcasts the status and kills the process found in onStartCommand.
     * The flag and the broadcast come before killProcess because, when that pid is this process,
     * the lines after it may not run.
     */
    public void sendBroadCast(int pid, String action, String status, Context context) {
        FFmpegSettings settings = FFmpegSettings.getSettings(context);
        // The match is exact against the spelling used by every caller, so any other text counts
        // as failure.
        if (status.equals("add_audio_sucess")) {
            settings.SetSuccessFlagVideo(2);
        } else {
            settings.SetSuccessFlagVideo(3);
        }
        Log.e("sedn", "broadcast method calling" + status);
        // The intent carries only the action and the "status" extra. Receivers learn nothing else
        // about the job from it.
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
        android.os.Process.killProcess(pid);
        context.stopService(new Intent(context, AddAudioWithVideoProcess.class));
        Toast.makeText(context, "trim process broadcast calling", Toast.LENGTH_SHORT).show();
    }

    /**
     * Overwrites mergefile.txt with the list text in the platform's default charset. Write
     * failures are thrown as IOException.
     */
    private void write_data_in_file_audio_file(String content) throws IOException {
        FileOutputStream fileOutputStream = null;
        try {
            // The path comes from mergeAudioPath, the same one the merge step later reads, so both
            // sides agree on one file.
            File file = new File(mergeAudioPath());
            // Opening the stream creates or empties the file, so the createNewFile call after it
            // finds the file already present.
            fileOutputStream = new FileOutputStream(file);
            try {
                file.createNewFile();
                fileOutputStream.write(content.getBytes());
                fileOutputStream.flush();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            throw new IOException(e);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The name is fixed at the root of external storage, so each job overwrites the previous job's
     * list file.
     */
    private String mergeAudioPath() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StringBuilder path = new StringBuilder();
        path.append(externalStorageDirectory);
        path.append("/mergefile.txt");
        return path.toString();
    }

    /**
     * Formats milliseconds as HH:MM:SS. Minutes and seconds are taken modulo the next unit up, but
     * hours are not wrapped. For example, 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 -
     * 3720 = 5 seconds, so "01:02:05".
     */
    public static String getTimeForTrackFormat(long millis) {
        return String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))});
    }

    /**
     * Binding is not supported, so the service can only be driven through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
