/*
 * Previews a video, attaches one audio track to a time window of it, trims that track, mixes
 * volumes and then hands the job to a background export service. Shared state lives in the static
 * AddAudioStaticMember: the activity reads and writes only entry 0 of listof_add_Audio, plus the
 * video path and duration. While the video plays, runTimeAudioControl reposts itself every 200 ms
 * and starts or releases a second MediaPlayer as the position enters or leaves the audio window.
 * It also switches the video gain between the selected and unselected levels. Volumes are kept as
 * 0..100 integers and turned into gains by 1 - ln(100 - p) / ln(100). The trim dialog drives its
 * own preview player, polled by StateObserver every 100 ms.
 */
package com.dorsalia.videoeditor.addaudiotovideo;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.activity.SharedPref;
import com.dorsalia.videoeditor.activity.progressShowActivity;
import com.dorsalia.videoeditor.addaudiotovideo.Process.AddAudioWithVideoProcess;
import com.dorsalia.videoeditor.addaudiotovideo.Process.TrimAudioProcess;
import com.dorsalia.videoeditor.addaudiotovideo.audio.ActivityAudioGallery;
import com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter.RangeSeekBar;
import com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter.RangeSeekBarPlay;
import com.dorsalia.videoeditor.addaudiotovideo.broadcast.TrimAudioBroadcast;
import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;
import com.dorsalia.videoeditor.addaudiotovideo.util.SelectedAudioSongList;
import com.dorsalia.videoeditor.addaudiotovideo.videorangeseekbar.MediaModel;
import com.dorsalia.videoeditor.addaudiotovideo.videorangeseekbar.WindowedSeekBar;
import com.dorsalia.videoeditor.gallery.Ig_Utilities;
import com.dorsalia.videoeditor.seekbar.MvideoView;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.HashMap;

public class AddMusicActivity extends Activity {
    /**
     * Path of the attached audio's source file, read from entry 0 when the edit dialog opens. It
     * is the data source for every preview player and the input of a trim request.
     */
    private String audioUri;
    private TextView musicTitle;
    private Button dialogBtnCancel, dialogBtnDone, dialogBtnPlay;
    private Dialog dialog;
    private TextView textViewLeft;
    private TextView textViewMid;
    private TextView textViewRight;
    /**
     * Rebuilt by seekLayout for each trim dialog with range 0..track duration in ms. Its selected
     * min and max are the trim start and end inside the audio.
     */
    RangeSeekBar<Integer> seekBarMain;
    /**
     * Disabled overlay drawn under seekBarMain. During preview its max thumb follows the playback
     * position, so it shows progress rather than a range.
     */
    RangeSeekBarPlay<Integer> seekBarInvisible;

    /**
     * Trim bounds in ms inside the audio. They are loaded from entry 0 when the dialog opens, kept
     * current by the range listener, and written back only by the dialog's Done button.
     */
    private int startTime, endTime;
    private ViewGroup layout;
    /**
     * Request code for the audio gallery; onActivityResult reacts only to this value.
     */
    private int REQUEST_FOR_ADD_AUDIO = 100;
    private Intent intent_from_video_gallery;
    private View.OnClickListener add_audio_button_listner = new AddAudioButtonListener();
    /**
     * Video level used by the play toggle and by onPrepared. The unselected-part bar overwrites
     * it, and the all-part bar also sets it.
     */
    private int all_video_volume = 100;
    private int audioVolume = 100;
    /**
     * True while the trim dialog preview is playing. StateObserver stops polling as soon as it
     * reads false, and changing the range or pausing clears it.
     */
    private boolean playflag;
    /**
     * Save choice in the done dialog: 1 sends flag "trim" to the service, any other value (2)
     * sends "not_trim". It is reset to 1 each time the done dialog is built.
     */
    private short check_selected_or_not_selected = 1;
    private View.OnClickListener delete_audio_button_listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forces full video gain once the audio is removed. With 99, 100 - 99 = 1, ln 1 = 0,
            // so the gain is 1 - 0 = 1.0.
            if (video_controll_mideaplayer != null) {
                all_video_volume = 99;
                final float volume = (float) (1 - (Math.log(100 - all_video_volume) / Math.log(100)));
                video_controll_mideaplayer.setVolume(volume, volume);
            }
            // Stops the 200 ms sync loop first so it cannot recreate the audio player from the
            // entry that is about to be cleared.
            audio_control_handler.removeCallbacks(control_selected_audio);
            selected_video_for_add_audio.pause();
            video_play_pause_button.setBackgroundResource(R.drawable.thumb_trim_play);
            if (first_audio_medeaplayer != null) {
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            // Clears the shared entry, drops the inflated window seek bar and brings back the add
            // button. An empty list makes the next add click open the gallery again.
            if (AddAudioStaticMember.listof_add_Audio.size() >= 1) {
                AddAudioStaticMember.listof_add_Audio.clear();
                video_rannge_linerlayout.removeAllViews();
                add_audio_button.setVisibility(View.VISIBLE);
                top_edit_delete_layout.setVisibility(View.INVISIBLE);
            }
        }
    };
    private View.OnClickListener done_button_listner = new DoneButtonListener();
    private View.OnClickListener edit_audio_button_listner = new EditAudioButtonListener();
    private Handler audio_control_handler = new Handler();
    /**
     * Attached to the volume bar of the trim dialog. It changes both the live preview gain and the
     * stored level of entry 0.
     */
    private SeekBar.OnSeekBarChangeListener audio_volume_seek_listner = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {
                // Same logarithmic curve as the video volume. For example, progress 50 gives 1 -
                // ln(50)/ln(100), about 0.15. Any exception is swallowed. A preview player that
                // the dialog has already released is skipped, so the model volume is still
                // updated.
                seek_audioVolume = (float) (1 - (Math.log(100 - progress) / Math
                        .log(100)));
                if (editbutton_audio_medeaplayer != null)
                    editbutton_audio_medeaplayer.setVolume(seek_audioVolume, seek_audioVolume);
                // Stores the raw 0..100 level. runTimeAudioControl converts it to a gain each time
                // it creates the synced audio player.
                AddAudioStaticMember.listof_add_Audio.get(0).setAudioVolume(progress);
            } catch (Exception e) {

            }
        }
    };
    /**
     * One tick of the audio sync loop; runTimeAudioControl posts this same runnable again at its
     * end, so the loop runs until removed.
     */
    private Runnable control_selected_audio = new Runnable() {

        @Override
        public void run() {
            runTimeAudioControl();
        }
    };
    /**
     * When the video ends, a playing synced audio player is released so it does not keep sounding,
     * and the button returns to the play icon.
     */
    private MediaPlayer.OnCompletionListener selected_video_complete_listner = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (first_audio_medeaplayer != null && first_audio_medeaplayer.isPlaying()) {
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            video_play_pause_button.setBackgroundResource(R.drawable.thumb_trim_play);
        }
    };
    /**
     * Video level inside the audio window, applied by runTimeAudioControl on entry and exported as
     * "selected_video_volume".
     */
    private int selected_video_volume = 100;
    /**
     * Video level outside the audio window, applied when playback leaves the window and exported
     * under the "video_volume" key.
     */
    private int unselected_video_volume = 100;
    private Ig_Utilities util = new Ig_Utilities();
    /**
     * Runs video_view_seek_update; updateVideoViewSeek reposts it every 500 ms.
     */
    private Handler video_control_seek_handler = new Handler();
    private SeekBar.OnSeekBarChangeListener video_control_seek_listner = new VideoControlSeekListener();
    private Runnable video_view_seek_update = new Runnable() {

        @Override
        public void run() {
            updateVideoViewSeek();

        }
    };
    /**
     * Video level for the export without audio. The all-part volume bar and
     * VideoVolumeSeekListener set it.
     */
    private int video_volume_class = 100;
    private SeekBar.OnSeekBarChangeListener video_volume_seek_listner = new VideoVolumeSeekListener();
    /**
     * These two labels live inside the view inflated by viewCreation. They are found only after
     * that view is added, and the window listener writes the mapped times into them.
     */
    private TextView videorage_leftthum_time;
    private TextView videorage_rightthum_time;
    /**
     * Screen width in pixels. It makes the preview area square and sizes the window seek bar.
     */
    private int width;
    private int height;
    /**
     * Static handle to the running activity, set in onCreate and cleared in onDestroy.
     */
    public static AddMusicActivity addMusicActivity_context;
    /**
     * floor and ceiling bound the ms range that the window seek bar's 0..100 percentages map onto.
     * onPrepared sets them to 0 and the video duration.
     */
    private double floor;
    private double ceiling;
    private String video_url;
    /**
     * Stops both polling loops and releases both audio players, nulling them so later null checks
     * skip them. onDestroy and the export Done button call it.
     */
    private void releaseHandlers() {
        video_control_seek_handler.removeCallbacks(video_view_seek_update);

        audio_control_handler.removeCallbacks(control_selected_audio);
        if (first_audio_medeaplayer != null) {
            first_audio_medeaplayer.release();
            first_audio_medeaplayer = null;
        }
        if (editbutton_audio_medeaplayer != null) {
            editbutton_audio_medeaplayer.release();
            editbutton_audio_medeaplayer = null;
        }
    }
    private RelativeLayout add_audio_button;
    private ImageButton delete_audio_button;
    private ImageButton edit_audio_button;
    /**
     * Preview player of the trim dialog. It is replaced on every dialog open and on every play
     * press, and released on cancel, Done, pause of the activity and export.
     */
    private MediaPlayer editbutton_audio_medeaplayer = null;

    /**
     * Player for the trimmed audio while the video plays; null means nothing is sounding.
     * runTimeAudioControl creates it only when null, and every exit point releases and nulls it.
     */
    private MediaPlayer first_audio_medeaplayer = null;
    /**
     * Gain from 0 to 1 chosen in the trim dialog. It starts at full and is applied each time the
     * preview starts.
     */
    private float seek_audioVolume = 1.0f;

    /**
     * Player behind the VideoView, captured in onPrepared. It is null until the video is prepared,
     * so gain changes made before that are skipped or fail inside try blocks.
     */
    private MediaPlayer video_controll_mideaplayer;
    private long video_duration;
    private TextView video_end_time;
    private TextView audio_song_title;
    private Button video_play_pause_button;
    private LinearLayout video_rannge_linerlayout;

    private TextView video_start_time;

    private RelativeLayout video_view_layout;

    private SeekBar video_control_seekbar;

    private ImageButton setting;
    private SeekBar seek_selected_part_volume;
    private SeekBar seek_unselected_part_volume;
    private SeekBar seek_all_part_volume;

    private MvideoView selected_video_for_add_audio;

    private LinearLayout 	top_edit_delete_layout;

    private ImageButton done;
    private ImageButton back_button;
    /**
     * Dereferences the views found by initilizeVariable, so onCreate must call it after that
     * method.
     */
    void setListener() {
        video_control_seekbar
                .setOnSeekBarChangeListener(video_control_seek_listner);
        add_audio_button.setOnClickListener(add_audio_button_listner);
        delete_audio_button.setOnClickListener(delete_audio_button_listner);
        edit_audio_button.setOnClickListener(edit_audio_button_listner);
        selected_video_for_add_audio
                .setOnCompletionListener(selected_video_complete_listner);
        done.setOnClickListener(done_button_listner);

        setting.setOnClickListener(volume_setting);

    }
    /**
     * Handler that polls the trim dialog preview. Every message checks the position against the
     * selected end and either schedules the next check in 100 ms or pauses and rewinds.
     */
    private class StateObserver extends Handler {

        /**
         * Guards against queuing a second message while one is pending. handleMessage clears it so
         * the posted observerWork can start the next round.
         */
        private boolean alreadyStarted = false;
        private Runnable observerWork = new ProgressObserverTask();
        class ProgressObserverTask implements Runnable {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        }
        private void startVideoProgressObserving() {
            if (! alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;

            // Once playflag is false the chain ends, because nothing below posts again.
            if(playflag){

                // Moves the overlay's max thumb to the current preview position, so the overlay's
                // selected span grows as playback advances.
                seekBarInvisible.setSelectedMaxValue(editbutton_audio_medeaplayer.getCurrentPosition());
                seekBarInvisible.setVisibility(View.INVISIBLE);

                // Still playing and before the selected end: check again in 100 ms and show the
                // position in the middle label.
                if (editbutton_audio_medeaplayer.isPlaying() && editbutton_audio_medeaplayer.getCurrentPosition() < seekBarMain.getSelectedMaxValue()) {
                    postDelayed(observerWork, 100);
                    seekBarInvisible.setVisibility(View.VISIBLE);
                    textViewMid.setText(util.milliSecondsToTimer(seekBarInvisible.getSelectedMaxValue())+"");
                }else if(editbutton_audio_medeaplayer.isPlaying() || playflag){
                    editbutton_audio_medeaplayer.pause();
                    dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
                    editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setSelectedMinValue(seekBarMain.getSelectedMinValue());
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    playflag = false;
                }
            }
        }
    }
    public StateObserver videoStateObserver = new StateObserver();

    View.OnClickListener volume_setting = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            volumeSetting();

        }
    };
    /**
     * Order matters: views are found before listeners are set, the video path comes from the
     * "videouri" extra, and the static list is cleared before the video is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addmusic);

        addMusicActivity_context = AddMusicActivity.this;

        setTopFont();
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        height = metrics.heightPixels;

        width = metrics.widthPixels;

        initilizeVariable();

        setListener();
        try {
            // Passes the temp path from AddAudioStaticMember.getTempPath to deleteAllDirFile. Any
            // exception is only logged, so a failed cleanup never blocks the screen.
            AddAudioStaticMember.deleteAllDirFile(getApplicationContext(),
                    AddAudioStaticMember.getTempPath("temp","mp3"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent_from_video_gallery = getIntent();
        if (intent_from_video_gallery != null) {
            // Kept in a field for the preview and copied to the static field, which the export
            // code reads.
            video_url = intent_from_video_gallery.getStringExtra("videouri");
            AddAudioStaticMember.video_url = video_url;
        }
        top_edit_delete_layout.setVisibility(View.INVISIBLE);

        // Sets both dimensions of the preview container to the screen width, making it a square.
        ViewGroup.LayoutParams params = video_view_layout.getLayoutParams();
        params.height = width;
        params.width = width;
        // size() >= 0 holds for any list, so this clears whatever entry an earlier visit left
        // whenever the list exists.
        if (AddAudioStaticMember.listof_add_Audio != null
                && AddAudioStaticMember.listof_add_Audio.size() >= 0)
            AddAudioStaticMember.listof_add_Audio.clear();
        // Loading is asynchronous; duration, seek bar max and floor/ceiling exist only after
        // VideoPreparedListener runs.
        controlVideo(selected_video_for_add_audio, video_url);
        video_view_layout.setOnClickListener(new VideoViewClickListener());
        video_play_pause_button.setOnClickListener(new PlayPauseButtonListener());
        back_button.setOnClickListener(new BackButtonListener());
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Stops the video position updates and the audio sync loop and releases the synced player. The
     * gallery opens only when no audio is attached yet.
     */
    private class AddAudioButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            video_control_seek_handler
                    .removeCallbacks(video_view_seek_update);
            audio_control_handler.removeCallbacks(control_selected_audio);
            if (first_audio_medeaplayer != null) {
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            if (AddAudioStaticMember.listof_add_Audio.size() < 1) {

                startActivityForResult(new Intent(AddMusicActivity.this,ActivityAudioGallery.class), REQUEST_FOR_ADD_AUDIO);
                video_play_pause_button
                        .setBackgroundResource(R.drawable.thumb_trim_play);
            }
        }
    }
    /**
     * resultCode is not checked. The screen reacts when the gallery returns any intent and the
     * shared list then holds an entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUEST_FOR_ADD_AUDIO) {
                if (AddAudioStaticMember.listof_add_Audio.size() >= 1) {
                    // Builds the window seek bar from a MediaModel created with the whole video
                    // duration and places it at position tag 0.
                    MediaModel mediaModel = new MediaModel("name-",0.00,100.00,0.00 ,(int)video_duration);
                    video_rannge_linerlayout.addView(viewCreation(this,mediaModel.getLv(),mediaModel.getRv(),0));
                    // These lookups succeed only now, because the labels are part of the view just
                    // added to the layout.
                    videorage_leftthum_time = (TextView)findViewById(R.id.videorage_leftthumb_time) ;
                    videorage_rightthum_time = (TextView)findViewById(R.id.videorage_rightthumb_time) ;
                    videorage_leftthum_time.setText(util.milliSecondsToTimer(0));
                    // Starts the labels at 0 and the full video length, matching a window that
                    // spans the whole video.
                    videorage_rightthum_time.setText(util.milliSecondsToTimer(video_duration));
                    add_audio_button.setVisibility(View.GONE);
                    top_edit_delete_layout.setVisibility(View.VISIBLE);
                    audio_song_title.setText(AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getTitle());
                }
            }
        }
    }
    void initilizeVariable() {
        selected_video_for_add_audio = (MvideoView) findViewById(R.id.video_view_for_add_audio);
        video_play_pause_button = (Button) findViewById(R.id.videoplay_pause_btn);
        video_view_layout = (RelativeLayout) findViewById(R.id.video_view_layout);
        video_control_seekbar = (SeekBar) findViewById(R.id.videoview_control_seekbar);
        add_audio_button = (RelativeLayout) findViewById(R.id.addmusicbtn);
        edit_audio_button = (ImageButton) findViewById(R.id.edit_musicbtn);
        delete_audio_button = (ImageButton) findViewById(R.id.delete_musicbtn);

        video_start_time = (TextView) findViewById(R.id.start_video_time);
        video_end_time = (TextView) findViewById(R.id.end_video_time);

        video_rannge_linerlayout = (LinearLayout)findViewById(R.id.videorange_linerlayout);
        done = (ImageButton)findViewById(R.id.add_music_audio_done);
        setting = (ImageButton)findViewById(R.id.video_volume_setting);
        top_edit_delete_layout = (LinearLayout)findViewById(R.id.top_edit_delete_layout);
        audio_song_title = (TextView)findViewById(R.id.song_title);
        back_button = (ImageButton)findViewById(R.id.backButton);
    }

    /**
     * setVideoPath begins preparing the video; the prepared listener runs later with the
     * underlying MediaPlayer.
     */
    private void controlVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new VideoPreparedListener());
    }

    /**
     * Runs once the video is ready. It captures the player, applies the current video level and
     * publishes the duration that the seek bar, end label and window mapping depend on.
     */
    private class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            video_controll_mideaplayer = mp;
            final float volume1 = (float) (1 - (Math.log(100 - all_video_volume) / Math
                    .log(100)));

            video_controll_mideaplayer.setVolume(volume1, volume1);

            // The max is set in ms so progress values equal playback positions and can be passed
            // straight to seekTo.
            video_control_seekbar.setMax(video_controll_mideaplayer
                    .getDuration());

            video_duration = video_controll_mideaplayer.getDuration();

            // Published statically for code that reads the video length outside this activity.
            AddAudioStaticMember.add_audio_video_duration = video_duration;
            floor = 0;
            // Window thumbs map from 0% to 0 ms and from 100% to the full duration.
            ceiling = video_duration;
            video_end_time.setText(AddAudioStaticMember
                    .getTimeForTrackFormat((int) video_duration));
        }
    }
    /**
     * Toggles video playback from either the preview area or the button. It restores the all-video
     * gain first, then starts or pauses together with the audio sync.
     */
    private void performVideoViewClick(MvideoView videoView, Button videoview_pla_pause_btn) {
        // Skipped until onPrepared has supplied the player.
        if (video_controll_mideaplayer != null) {
            // logarithmic volume curve; 100 would make log(0)
            if (all_video_volume == 100)
                all_video_volume = 99;
            final float volume = (float) (1 - (Math.log(100 - all_video_volume) / Math.log(100)));
            video_controll_mideaplayer.setVolume(volume, volume);
        }

        // On start it begins the 500 ms position updates and, with audio attached, an immediate
        // sync tick that may start the audio at once.
        if (!videoView.isPlaying()) {

            videoView.start();
            updateVideoViewSeek();
            if (AddAudioStaticMember.listof_add_Audio.size() >= 1) {
                runTimeAudioControl();
            } else
                audio_control_handler.removeCallbacks(control_selected_audio);
            videoview_pla_pause_btn
                    .setBackgroundResource(R.drawable.thumb_trim_pause);
        } else {

            // On pause the synced audio is released rather than paused. The next sync tick after
            // resuming creates a fresh player and seeks it to the matching offset.
            videoView.pause();
            if (AddAudioStaticMember.listof_add_Audio.size() >= 1) {
                if (first_audio_medeaplayer != null
                        && first_audio_medeaplayer.isPlaying()) {
                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.release();
                    first_audio_medeaplayer = null;
                }
            }
            videoview_pla_pause_btn
                    .setBackgroundResource(R.drawable.thumb_trim_play);
        }
    }
    /**
     * Only user drags seek the video. setProgress calls from updateVideoViewSeek arrive with
     * fromUser false, so they cause no feedback seek.
     */
    private class VideoControlSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser)
                selected_video_for_add_audio.seekTo(progress);
        }
    }
    /**
     * Prepares shared state for the progress screen: input and output paths in SharedPref, the
     * input's duration as TotalTime (static and in prefs), a cleared result flag and the success
     * flag set to 1.
     */
    private void SetFlagsandDurationForProcessActivity(String InputFilePath_string, String OutputFilePath_string) {
        SharedPref.setPreferencesPath(this,
                SharedPref.inputfilepath_string, InputFilePath_string);
        SharedPref.setPreferencesPath(this,
                SharedPref.outputfilepath_string, OutputFilePath_string);

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(InputFilePath_string);
        String duration_string = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // parseLong needs a numeric string. If the retriever finds no duration it returns null,
        // and parseLong then throws NumberFormatException.
        FFmpegBroadCastReciever.TotalTime = Long.parseLong(duration_string);

        SharedPref.setPreferences(this,
                SharedPref.TotalTime_string,
                Long.parseLong(duration_string));

        FFmpegBroadCastReciever.FFmpegResultFlag = false;
        FFmpegSettings.getSettings(this)
                .SetSuccessFlagVideo(1);
    }
    /**
     * Copies the video position to the seek bar and start label, then reposts itself every 500 ms
     * until the callback is removed.
     */
    private void updateVideoViewSeek() {
        video_control_seekbar.setProgress(selected_video_for_add_audio.getCurrentPosition());
        video_start_time.setText(AddAudioStaticMember.getTimeForTrackFormat(selected_video_for_add_audio.getCurrentPosition()));
        video_control_seek_handler.postDelayed(video_view_seek_update, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Leaving the screen pauses the video and releases both audio players. playflag is cleared
     * only when a preview player existed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (selected_video_for_add_audio != null) {
                selected_video_for_add_audio.pause();
                video_play_pause_button.setBackgroundResource(R.drawable.thumb_trim_play);
            }
            if (first_audio_medeaplayer != null) {
                first_audio_medeaplayer.pause();
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }
            if (editbutton_audio_medeaplayer != null) {
                editbutton_audio_medeaplayer.pause();
                editbutton_audio_medeaplayer.release();
                editbutton_audio_medeaplayer = null;
                playflag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static handle and stops both loops so no posted runnable touches released players
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addMusicActivity_context != null)
            addMusicActivity_context = null;
        releaseHandlers();
    }

    /**
     * One 200 ms sync tick. It acts only when exactly one entry exists and reposts itself in every
     * case; each branch also needs the video to be playing, so while paused the loop only reposts.
     */
    private void runTimeAudioControl() {
        if (AddAudioStaticMember.listof_add_Audio.size() == 1) {

            // Entry case: the position lies inside the window [start, end], playback is running
            // and no synced player exists yet.
            if (selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio
                    .get(0).getVideoStartTimeofAudio()
                    && selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio
                    .get(0).getVideoEndTimeofAudio()
                    && selected_video_for_add_audio.isPlaying()
                    && first_audio_medeaplayer == null) {

                String trimed_audio_path = AddAudioStaticMember.listof_add_Audio
                        .get(0).getTrimed_audio_path();
                try {
                    first_audio_medeaplayer = new MediaPlayer();
                    first_audio_medeaplayer.setDataSource(trimed_audio_path);
                    first_audio_medeaplayer.prepare();
                    // Looping repeats the audio when the trimmed track is shorter than the window.
                    first_audio_medeaplayer.setLooping(true);
                } catch (Exception ex) {
                }

                // Converts the stored 0..100 level, e.g. 50 gives 1 - ln 50 / ln 100, about 0.15.
                float volume = (float) (1 - (Math.log(100 - AddAudioStaticMember.listof_add_Audio
                        .get(0).getAudioVolume()) / Math.log(100)));

                first_audio_medeaplayer.start();
                long start_time_of_audio = AddAudioStaticMember.listof_add_Audio
                        .get(0).getVideoStartTimeofAudio();

                // Offset into the audio that matches the video. For example, window 3000..8000
                // with the video at 4500 gives 1500 ms.
                long use_start_time = video_controll_mideaplayer
                        .getCurrentPosition() - start_time_of_audio;
                // Seeks only when the offset lies within the audio; otherwise the audio plays from
                // its start.
                if (first_audio_medeaplayer.getDuration() > use_start_time)
                    first_audio_medeaplayer.seekTo((int)use_start_time);

                first_audio_medeaplayer.setVolume(volume, volume);

                // 99 is the highest level the formula maps to full gain: ln(1) = 0 gives 1.0.
                if (selected_video_volume == 100)
                    selected_video_volume = 99;

                final float selected_part_video_volume = (float) (1 - (Math
                        .log(100 - selected_video_volume) / Math.log(100)));

                video_controll_mideaplayer.setVolume(selected_part_video_volume,
                        selected_part_video_volume);

            }
            // Exit past the end: at or beyond the window end the synced player is released and the
            // video returns to the unselected level.
            if (selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio
                    .get(0).getVideoEndTimeofAudio()
                    && selected_video_for_add_audio.isPlaying()) {
                if (first_audio_medeaplayer != null
                        && first_audio_medeaplayer.isPlaying()) {

                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.release();
                    first_audio_medeaplayer = null;

                    if (unselected_video_volume == 100)
                        unselected_video_volume = 99;

                    final float unselected_part_video_volume = (float) (1 - (Math
                            .log(100 - unselected_video_volume) / Math
                            .log(100)));
                    video_controll_mideaplayer.setVolume(
                            unselected_part_video_volume,
                            unselected_part_video_volume);
                }
            }
            // Exit before the start: a backward seek to or below the window start releases the
            // synced player the same way.
            if (selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio
                    .get(0).getVideoStartTimeofAudio() && selected_video_for_add_audio.isPlaying()) {
                if (first_audio_medeaplayer != null
                        && first_audio_medeaplayer.isPlaying()) {

                    first_audio_medeaplayer.pause();
                    first_audio_medeaplayer.release();
                    first_audio_medeaplayer = null;

                    if (unselected_video_volume == 100)
                        unselected_video_volume = 99;
                    final float unselected_part_video_volume = (float) (1 - (Math
                            .log(100 - unselected_video_volume) / Math
                            .log(100)));
                    video_controll_mideaplayer.setVolume(
                            unselected_part_video_volume,
                            unselected_part_video_volume);
                }
            }

        }
        // Reposted unconditionally, so only removeCallbacks in the listeners, releaseHandlers or
        // onDestroy ends the loop.
        audio_control_handler.postDelayed(control_selected_audio, 200);
    }

    /**
     * Stops both loops, pauses the video and releases the synced player before opening the trim
     * dialog, so two players never sound together.
     */
    private class EditAudioButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            video_control_seek_handler
                    .removeCallbacks(video_view_seek_update);

            audio_control_handler.removeCallbacks(control_selected_audio);
            if (selected_video_for_add_audio != null
                    && selected_video_for_add_audio.isPlaying())
                selected_video_for_add_audio.pause();
            if (first_audio_medeaplayer != null
                    && first_audio_medeaplayer.isPlaying()) {
                first_audio_medeaplayer.pause();
                first_audio_medeaplayer.release();
                first_audio_medeaplayer = null;
            }

            // The dialog works on the original source, not on the trimmed file, so bounds are
            // chosen against the full track.
            audioUri = AddAudioStaticMember.listof_add_Audio.get(0).getAudio_information().getPath();

            DoneWithselectAudio();

        }
    }
    /**
     * Builds the trim dialog. It loads the stored bounds and volume, prepares a preview player
     * synchronously, then builds the range bars from that player's duration; the buttons then
     * commit, discard or preview.
     */
    public void DoneWithselectAudio() {

        dialog = new Dialog(AddMusicActivity.this, R.style.myTheme);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.singlethumb_audio_dialog);
        // Stored bounds in ms inside the audio, shown as the initial selection.
        startTime = (int) AddAudioStaticMember.listof_add_Audio
                .get(0).getAudioStartTime();
        endTime = (int) AddAudioStaticMember.listof_add_Audio
                .get(0).getAudioEndTime();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        video_play_pause_button
                .setBackgroundResource(R.drawable.thumb_trim_play);

        dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialogBtnDone = (Button) dialog.findViewById(R.id.btnDone);
        dialogBtnPlay = (Button) dialog.findViewById(R.id.btnplay);

        SeekBar audio_volume_seekbar = (SeekBar) dialog
                .findViewById(R.id.audio_volume_seekbar);
        // Range 0..100 matches the volume formula used everywhere else.
        audio_volume_seekbar.setMax(100);
        audio_volume_seekbar.setProgress(AddAudioStaticMember.listof_add_Audio
                .get(0).getAudioVolume());
        audio_volume_seekbar
                .setOnSeekBarChangeListener(audio_volume_seek_listner);
        musicTitle = (TextView) dialog.findViewById(R.id.txt_title);
        musicTitle.setText(new File(audioUri).getName());

        // Releases a preview player left from an earlier dialog before making a new one.
        if (editbutton_audio_medeaplayer != null) {
            editbutton_audio_medeaplayer.release();
            editbutton_audio_medeaplayer = null;
        }
        editbutton_audio_medeaplayer = new MediaPlayer();
        try {
            editbutton_audio_medeaplayer.setDataSource(audioUri.toString());
            editbutton_audio_medeaplayer.prepare();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Must follow prepare(), because the bar range comes from the preview player's duration.
        seekLayout(startTime, endTime,
                editbutton_audio_medeaplayer.getDuration(), dialog);
        // Cancel discards edits: the model keeps its earlier bounds because only Done writes them.
        // The observer's pending messages are dropped and the dialog references are nulled.
        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (editbutton_audio_medeaplayer != null) {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                }
                dialog.dismiss();

                dialog = null;
                dialogBtnCancel = null;
                dialogBtnDone = null;
                dialogBtnPlay = null;
                musicTitle = null;

                playflag = false;
                videoStateObserver.removeCallbacksAndMessages(null);
            }
        });

        // Done writes the bounds to entry 0 before checking them. A span of 1 ms or less shows an
        // alert and leaves the dialog open, but the bounds are already stored.
        dialogBtnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectedAudioSongList selectedAudioSongList = AddAudioStaticMember.listof_add_Audio
                        .get(0);
                selectedAudioSongList
                        .setAudioStartTime(startTime);
                selectedAudioSongList.setAudioEndTime(endTime);
                if (editbutton_audio_medeaplayer != null) {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                    playflag = false;
                }
                if ((endTime - startTime) <= 1) {
                    Toast.makeText(AddMusicActivity.this,
                            getString(R.string.trim_audio_alert),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only a selection shorter than the full track is trimmed by the service; a
                    // full-length selection uses the source file as is.
                    if ((endTime - startTime) < AddAudioStaticMember.listof_add_Audio
                            .get(0).getAudio_information().getDuration()) {
                        // Reset to 0 before each trim request is sent.
                        TrimAudioBroadcast.only_once = 0;

                        // Output goes to a temp path named "trim" plus the current millis, reusing
                        // the source's extension: everything after the last dot, e.g. "mp3".
                        String mp3path = AddAudioStaticMember
                                .getTempPath("trim" + System.currentTimeMillis(),audioUri
                                        .toString()
                                        .trim()
                                        .substring(
                                                audioUri
                                                        .toString()
                                                        .trim()
                                                        .lastIndexOf(
                                                                ".") + 1,
                                                audioUri.toString()
                                                        .trim().length()));

                        // The model points at the output path at once, before the service has
                        // written it.
                        AddAudioStaticMember.listof_add_Audio
                                .get(0)
                                .setTrimed_audio_path(mp3path);
                        Intent trim_audio_intent = new Intent(
                                AddMusicActivity.this,
                                TrimAudioProcess.class);
                        trim_audio_intent
                                .putExtra(
                                        "trim_start_time",
                                        AddAudioStaticMember
                                                .getTimeForTrackFormat(startTime));
                        // "trim_end_time" carries the length, not the end. For start 5000 and end
                        // 20000 it gets the formatted 15000.
                        trim_audio_intent.putExtra("trim_end_time",
                                AddAudioStaticMember
                                        .getTimeForTrackFormat((endTime - startTime)));
                        trim_audio_intent.putExtra("inputpath",
                                audioUri.toString());

                        trim_audio_intent.putExtra("outputpath", mp3path);
                        startService(trim_audio_intent);
                        // The progress dialog is stored statically, where code outside this
                        // activity can reach and close it.
                        AddAudioStaticMember.progress_dialog = new ProgressDialog(
                                AddMusicActivity.this);
                        AddAudioStaticMember.progress_dialog.setTitle("wait");
                        AddAudioStaticMember.progress_dialog.show();

                        dialog.dismiss();
                    } else {
                        // Full-length case: no trim job runs, and the source file itself becomes
                        // the audio that is synced and exported.
                        AddAudioStaticMember.listof_add_Audio
                                .get(0)
                                .setTrimed_audio_path(audioUri);

                        dialog.dismiss();
                    }
                }
            }
        });
        // Toggles the preview; the overlay is hidden first and shown again by StateObserver while
        // playback is inside the range.
        dialogBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    seekBarInvisible.setVisibility(View.INVISIBLE);

                    performVideoViewClick();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Runs when the dialog is dismissed by back press; it only releases the preview player.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (editbutton_audio_medeaplayer != null) {
                    editbutton_audio_medeaplayer.release();
                    editbutton_audio_medeaplayer = null;
                    playflag = false;
                }
            }
        });
    }
    /**
     * Preview toggle. Pause rewinds to the selected start. Play builds a new prepared player,
     * seeks to the start, applies seek_audioVolume and starts the 100 ms observer.
     */
    private void performVideoViewClick() {
        if(playflag){

            playflag = false;
            editbutton_audio_medeaplayer.pause();
            editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
            dialogBtnPlay.setBackgroundResource((R.drawable.atv_music_play));
            seekBarInvisible.setVisibility(View.INVISIBLE);


        }
        else{
            playflag = true;
            if (editbutton_audio_medeaplayer != null) {
                editbutton_audio_medeaplayer.release();
                editbutton_audio_medeaplayer = null;
            }

            editbutton_audio_medeaplayer = new MediaPlayer();
            try {
                editbutton_audio_medeaplayer.setDataSource(audioUri.toString());
                editbutton_audio_medeaplayer.prepare();
            } catch (Exception e) {
            }
            editbutton_audio_medeaplayer.seekTo(seekBarMain.getSelectedMinValue());
            editbutton_audio_medeaplayer.start();
            editbutton_audio_medeaplayer.setVolume(seek_audioVolume, seek_audioVolume);

            // Moves the overlay's max thumb to the start position so progress is drawn from the
            // beginning of the range.
            seekBarInvisible.setSelectedMaxValue(editbutton_audio_medeaplayer.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            dialogBtnPlay.setBackgroundResource((R.drawable.atv_music_pause));
        }
    }
    /**
     * Recreates both range bars inside the given dialog's seekLayout container. It empties any
     * container left from an earlier dialog and wires the listener that keeps startTime/endTime
     * and the labels current.
     */
    public void seekLayout(int startPos, int endPos, int trackduration, Dialog dialog){

        if(layout != null){
            layout.removeAllViews();
            layout = null;
            seekBarMain = null;
            seekBarInvisible = null;
        }
        layout = ((ViewGroup) dialog.findViewById(R.id.seekLayout));
        textViewLeft = ((TextView) dialog.findViewById(R.id.left_pointer));
        textViewMid = ((TextView) dialog.findViewById(R.id.mid_pointer));
        textViewRight = ((TextView) dialog.findViewById(R.id.right_pointer));

        // Labels are filled from the fields, not the parameters; DoneWithselectAudio passes the
        // same values, so they agree.
        textViewLeft.setText(util.milliSecondsToTimer(startTime));
        textViewRight.setText(util.milliSecondsToTimer(endTime));
        seekBarMain = new RangeSeekBar<Integer>(0, trackduration, this);
        seekBarInvisible = new RangeSeekBarPlay<Integer>(0, trackduration, this);
        seekBarMain.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {

                textViewLeft.setText(util.milliSecondsToTimer(minValue));
                textViewRight.setText(util.milliSecondsToTimer(maxValue));
                textViewMid.setText(util.milliSecondsToTimer(minValue)+"");
                startTime = minValue;
                endTime = maxValue;

                // Keeps the overlay's bounds equal to the chosen range.
                seekBarInvisible.setSelectedMinValue(minValue);
                seekBarInvisible.setSelectedMaxValue(maxValue);

                // Moving a thumb during preview pauses without seeking; the next play press starts
                // again from the new minimum.
                if (playflag) {
                    playflag = false;
                    seekBarInvisible.setVisibility(View.INVISIBLE);
                    editbutton_audio_medeaplayer.pause();
                    dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
                }

            }
        });

        // The overlay is added first so the draggable bar is drawn above it.
        layout.addView(seekBarInvisible);
        layout.addView(seekBarMain);
        // Initial selection comes from the stored bounds, after both bars are attached to the
        // container.
        seekBarMain.setSelectedMinValue(startPos);
        seekBarMain.setSelectedMaxValue(endPos);

        seekBarInvisible.setSelectedMinValue(startPos);
        seekBarInvisible.setSelectedMaxValue(endPos);
        // The overlay never takes input; it only shows playback progress.
        seekBarInvisible.setEnabled(false);
        seekBarInvisible.setVisibility(View.INVISIBLE);


    }
    /**
     * Inflates the window seek bar for the attached audio. Thumbs are placed as percentages of
     * ceiling, e.g. lv 15000 with ceiling 60000 gives 25%; its listener maps moves back to ms and
     * stores them in entry 0.
     */
    public View viewCreation(Context mContext, double lv, double rv, int pos) {
        View outer_view = LayoutInflater.from(mContext).inflate(R.layout.videorange_seekbar_view, null);
        WindowedSeekBar seekBar = (WindowedSeekBar) outer_view.findViewById(R.id.windowedseekbar);
        // The bar is sized to the screen width less 25 dp, and its layout width is then taken from
        // getWidth1.
        seekBar.setViewWidth(width-dpToPx(25));
        seekBar.getLayoutParams().width = seekBar.getWidth1();
        seekBar.invalidate();
        seekBar.temp();
        seekBar.setLeftThumb(((100 * lv) / ceiling));
        seekBar.setRightThumb(((100 * rv) / ceiling));
        final TextView tv1 = (TextView) outer_view.findViewById(R.id.textView1);
        final TextView tv2 = (TextView) outer_view.findViewById(R.id.textView2);
        final TextView tv3 = (TextView) outer_view.findViewById(R.id.textView3);
        final TextView tv4 = (TextView) outer_view.findViewById(R.id.textView4);
        final TextView tv5 = (TextView) outer_view.findViewById(R.id.textView5);

        final Button button1 = (Button)outer_view.findViewById(R.id.btnDeleteView);
        // The same position tag goes on the delete button and the bar, so both can be matched to
        // their item.
        button1.setTag(pos);
        seekBar.setTag(pos);
        seekBar.setSeekBarChangeListener(new WindowedSeekBar.SeekBarChangeListener() {
            @Override
            public void SeekBarValueChanged(int progress1, int maxValue1, int progress2, int maxValue2, int slider_pos, int action) {
                tv1.setText("Thumb 1 Value :" + progress1 + " % ");
                tv2.setText("Thumb 2 Value :" + progress2 + " %");

                // map thumb percentages to video time in milliseconds
                double d = ((ceiling - floor) / 100.0);
                // With floor 0 and ceiling 60000, d = 600, so thumbs at 25 and 75 give 15000 and
                // 45000 ms.
                double value1 = floor + (d * progress1);
                double value2 = floor + (d * progress2);

                videorage_leftthum_time.setText(util.milliSecondsToTimer((long)value1));
                videorage_rightthum_time.setText(util.milliSecondsToTimer((long)value2));

                // Only action 2 changes the model; action 1 just updates a label, so the stored
                // window follows drags reported with action 2.
                if (action == 1) {

                    tv5.setText("Action Stop "+ action);
                } else if (action == 2) {
                    if (AddAudioStaticMember.listof_add_Audio.size() == 1) {
                        AddAudioStaticMember.listof_add_Audio.get(0).setVideoStartTimeofAudio((long) value1);
                        AddAudioStaticMember.listof_add_Audio.get(0).setVideoEndTimeofAudio((long) value2);
                    }
                }
            }

            @Override
            public void SeekBarStop(int action) {
                if (action == 2) {
                    tv5.setText("Action Stop " + action);
                }
            }
        });
        return outer_view;
    }
    /**
     * Converts with the physical horizontal density xdpi over the default 160, e.g. 25 dp at xdpi
     * 320 gives 50 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
    /**
     * Export entry point. With audio attached it stops playback and offers the done dialog;
     * without audio it starts the no-audio export at once.
     */
    private class DoneButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AddAudioStaticMember.listof_add_Audio.size() > 0) {
                final Dialog done_dialog = new Dialog(AddMusicActivity.this,R.style.myTheme);
                done_dialog.getWindow();
                done_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                done_dialog.setContentView(R.layout.done_dialog);
                try {
                    if(selected_video_for_add_audio != null){
                        selected_video_for_add_audio.pause();
                        video_play_pause_button.setBackgroundResource(R.drawable.thumb_trim_play);
                    }

                    if(first_audio_medeaplayer != null){
                        first_audio_medeaplayer.pause();
                        first_audio_medeaplayer.release();
                        first_audio_medeaplayer = null;
                    }
                    if(editbutton_audio_medeaplayer != null){
                        editbutton_audio_medeaplayer.pause();
                        editbutton_audio_medeaplayer.release();
                        editbutton_audio_medeaplayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Defaults the choice to the selected-part option each time the dialog is built.
                check_selected_or_not_selected = 1;
                LinearLayout save_selected_layout = (LinearLayout) done_dialog
                        .findViewById(R.id.save_selected_layout);
                LinearLayout save_unselected_layout = (LinearLayout) done_dialog
                        .findViewById(R.id.save_unselected_layout);
                final TextView selection_tv = (TextView) done_dialog
                        .findViewById(R.id.save_selected_txtid);
                final TextView unselection_tv = (TextView) done_dialog
                        .findViewById(R.id.save_unselected_txtid);

                final Button done_dialog_done_btn = (Button) done_dialog
                        .findViewById(R.id.btnDone);
                Button done_dialog_cancel_btn = (Button) done_dialog
                        .findViewById(R.id.btnCancel);
                // The unselected option is hidden when the window covers the whole video: start 0
                // and end within 500 ms of the duration. For example, with 60000 ms, an end of
                // 59600 hides it.
                if (AddAudioStaticMember.listof_add_Audio.size() > 0)
                      if (AddAudioStaticMember.listof_add_Audio.get(0)
                            .getVideoStartTimeofAudio() == 0
                            && AddAudioStaticMember.listof_add_Audio.get(0)
                            .getVideoEndTimeofAudio() >= video_duration - 500)
                        save_unselected_layout.setVisibility(View.GONE);

                save_selected_layout
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                check_selected_or_not_selected = 1;
                                unselection_tv
                                        .setTextColor(getApplicationContext()
                                                .getResources().getColor(
                                                        R.color.text_color));
                                selection_tv
                                        .setTextColor(getApplicationContext()
                                                .getResources().getColor(
                                                        R.color.colorPrimary));
                            }
                        });

                save_unselected_layout
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                check_selected_or_not_selected = 2;
                                unselection_tv
                                        .setTextColor(getApplicationContext()
                                                .getResources().getColor(
                                                        R.color.colorPrimary));
                                selection_tv
                                        .setTextColor(getApplicationContext()
                                                .getResources().getColor(
                                                        R.color.text_color));
                            }
                        });

                done_dialog_cancel_btn
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                done_dialog.dismiss();
                            }
                        });

                done_dialog_done_btn
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // Stops both loops and releases players before any export intent
                                // is sent.
                                releaseHandlers();
                                // Both branches send the same keys and differ only in "flag":
                                // "not_trim" for choice 2, "trim" for choice 1.
                                if (check_selected_or_not_selected != 1) {

                                    releaseHandlers();
                                    Intent audio_with_video_intent = new Intent(
                                            AddMusicActivity.this,
                                            AddAudioWithVideoProcess.class);

                                    String all_video_volume_for_service = ""
                                            + all_video_volume;
                                    String trim_audio_path = AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getTrimed_audio_path();

                                    String video_url = AddAudioStaticMember.video_url;

                                    String audio_volume_value = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0).getAudioVolume();
                                    String video_volume = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0).getVideoVolume();
                                    String audio_start_time = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getVideoStartTimeofAudio();
                                    String audio_end_time = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getVideoEndTimeofAudio();
                                    // Output file named "video" plus the current millis with
                                    // extension mp4, from getAudioPath.
                                    String mp4path = AddAudioStaticMember
                                            .getAudioPath(
                                                    "video"
                                                            + System.currentTimeMillis(),
                                                    "mp4");
                                    // Sets paths, duration and flags for the progress screen
                                    // before the service starts.
                                    SetFlagsandDurationForProcessActivity(
                                            video_url, mp4path);
                                    HashMap<String, String> selected_part_audio_map = new HashMap<String, String>();
                                    selected_part_audio_map.put(
                                            "audio_inputpath",
                                            trim_audio_path);
                                    selected_part_audio_map.put(
                                            "video_inputpath", video_url);
                                    selected_part_audio_map.put(
                                            "audio_volume",
                                            audio_volume_value);
                                    // The "video_volume" key carries the unselected level; the
                                    // selected level goes under its own key.
                                    selected_part_audio_map.put(
                                            "video_volume", ""
                                                    + unselected_video_volume);
                                    selected_part_audio_map.put(
                                            "selected_video_volume", ""
                                                    + selected_video_volume);
                                    selected_part_audio_map
                                            .put("audio_start_time",
                                                    audio_start_time);
                                    selected_part_audio_map.put(
                                            "audio_end_time",
                                            audio_end_time);
                                    selected_part_audio_map.put(
                                            "video_outputpath", mp4path);
                                    selected_part_audio_map.put("flag",
                                            "not_trim");
                                    audio_with_video_intent.putExtra(
                                            "input_data",
                                            selected_part_audio_map);
                                    startService(audio_with_video_intent);
                                    // The progress screen opens in a new task with flag
                                    // "Fragment_AddAudio".
                                    Intent process_intent = new Intent(
                                            AddMusicActivity.this,
                                            progressShowActivity.class);
                                    process_intent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    process_intent.putExtra("flag",
                                            "Fragment_AddAudio");
                                    startActivity(process_intent);
                                    done_dialog.dismiss();
                                } else if (AddAudioStaticMember.listof_add_Audio
                                        .size() > 0) {

                                    Intent audio_with_video_intent = new Intent(
                                            AddMusicActivity.this,
                                            AddAudioWithVideoProcess.class);

                                    String all_video_volume_for_service = ""
                                            + all_video_volume;
                                    String trim_audio_path = AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getTrimed_audio_path();

                                    String video_url = AddAudioStaticMember.video_url;

                                    String audio_volume_value = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0).getAudioVolume();
                                    String video_volume = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0).getVideoVolume();
                                    String audio_start_time = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getVideoStartTimeofAudio();
                                    String audio_end_time = ""
                                            + AddAudioStaticMember.listof_add_Audio
                                            .get(0)
                                            .getVideoEndTimeofAudio();

                                    String mp4path = AddAudioStaticMember
                                            .getAudioPath(
                                                    "video"
                                                            + System.currentTimeMillis(),
                                                    "mp4");
                                    SetFlagsandDurationForProcessActivity(
                                            video_url, mp4path);

                                    HashMap<String, String> selected_part_audio_map = new HashMap<String, String>();
                                    selected_part_audio_map.put(
                                            "audio_inputpath",
                                            trim_audio_path);
                                    selected_part_audio_map.put(
                                            "video_inputpath", video_url);
                                    selected_part_audio_map.put(
                                            "audio_volume",
                                            audio_volume_value);
                                    selected_part_audio_map.put(
                                            "video_volume", ""
                                                    + unselected_video_volume);
                                    selected_part_audio_map.put(
                                            "selected_video_volume", ""
                                                    + selected_video_volume);
                                    selected_part_audio_map
                                            .put("audio_start_time",
                                                    audio_start_time);
                                    selected_part_audio_map.put(
                                            "audio_end_time",
                                            audio_end_time);
                                    selected_part_audio_map.put(
                                            "video_outputpath", mp4path);
                                    selected_part_audio_map.put("flag",
                                            "trim");
                                    audio_with_video_intent.putExtra(
                                            "input_data",
                                            selected_part_audio_map);
                                    startService(audio_with_video_intent);
                                    Intent process_intent = new Intent(
                                            AddMusicActivity.this,
                                            progressShowActivity.class);
                                    process_intent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    process_intent.putExtra("flag",
                                            "Fragment_AddAudio");
                                    startActivity(process_intent);
                                    done_dialog.dismiss();
                                }

                            }
                        });

                done_dialog.setCanceledOnTouchOutside(false);
                done_dialog.setCancelable(true);
                // A window of 2 ms or less shows an alert instead of the done dialog.
                if (AddAudioStaticMember.listof_add_Audio
                        .get(0).getVideoEndTimeofAudio()
                        - AddAudioStaticMember.listof_add_Audio
                        .get(0).getVideoStartTimeofAudio() <= 2) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.done_button_alert),
                            Toast.LENGTH_LONG).show();

                } else {
                    done_dialog.show();
                }
            } else {
                // No audio attached: the export gets null audio paths, zero audio times (the
                // service parses them) and only the video volume from video_volume_class.
                selected_video_for_add_audio.pause();

                // Only the video is paused here; no audio player exists on this path.
                video_play_pause_button.setBackgroundResource(R.drawable.thumb_trim_play);


                Intent audio_with_video_intent = new Intent(
                        AddMusicActivity.this,
                        AddAudioWithVideoProcess.class);

                String all_video_volume_for_service = "" + all_video_volume;
                // Output file named "without_audio" plus the current millis with extension mp4.
                String without_audio_path = AddAudioStaticMember
                        .getAudioPath("without_audio"
                                + System.currentTimeMillis(), "mp4");
                String video_url = AddAudioStaticMember.video_url;

                String video_volume = "" + video_volume_class;

                HashMap<String, String> without_audio = new HashMap<String, String>();
                without_audio.put("audio_inputpath", null);
                without_audio.put("video_inputpath", video_url);
                without_audio.put("audio_volume", null);
                without_audio.put("video_volume", video_volume);

                without_audio.put("audio_start_time", "0");
                without_audio.put("audio_end_time", "0");
                without_audio
                        .put("video_outputpath", without_audio_path);
                audio_with_video_intent.putExtra("input_data", without_audio);
                startService(audio_with_video_intent);
                // In this path the progress state is set after the service start rather than
                // before.
                SetFlagsandDurationForProcessActivity(video_url,
                        without_audio_path);
                Intent intent1 = new Intent(AddMusicActivity.this,
                        progressShowActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("flag", "Fragment_AddAudio");
                startActivity(intent1);
            }

        }
    }

    /**
     * Tapping the preview area and the button share the same toggle.
     */
    private class VideoViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            performVideoViewClick(selected_video_for_add_audio,video_play_pause_button);

        }
    }

    private class PlayPauseButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            performVideoViewClick(selected_video_for_add_audio,video_play_pause_button);
        }
    }

    private class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {

            AddMusicActivity.this.finish();
        }
    }

    /**
     * Volume dialog. When audio covers only part of the video (start not 0, or end more than 500
     * ms before the duration) it shows the selected and unselected bars; otherwise it shows only
     * the all-video bar.
     */
    void volumeSetting(){
        final Dialog dialog = new Dialog(AddMusicActivity.this, R.style.myTheme);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.video_volume_setting_dialog);
        dialog.show();
        seek_selected_part_volume = (SeekBar) dialog.findViewById(R.id.selected_video_volume);
        seek_unselected_part_volume = (SeekBar) dialog.findViewById(R.id.unselected_video_volume);
        seek_all_part_volume = (SeekBar) dialog.findViewById(R.id.all_video_volume);
        LinearLayout se_pr_vr_linerlayout = (LinearLayout) dialog.findViewById(R.id.all_video_volume_layout);
        LinearLayout sl_un_se = (LinearLayout) dialog.findViewById(R.id.selecte_unselect_layout);
        // Progress is set before the listeners are attached, so loading the dialog changes no
        // volume.
        seek_selected_part_volume.setProgress(selected_video_volume);
        seek_unselected_part_volume.setProgress(unselected_video_volume);
        seek_all_part_volume.setProgress(all_video_volume);
        if (AddAudioStaticMember.listof_add_Audio.size() > 0
                && (AddAudioStaticMember.listof_add_Audio
                .get(0).getVideoStartTimeofAudio() != 0
                || (AddAudioStaticMember.listof_add_Audio
                .get(0).getVideoEndTimeofAudio() < (video_duration - 500)))) {
            seek_all_part_volume.setVisibility(View.GONE);
            se_pr_vr_linerlayout.setVisibility(View.GONE);
        } else {
            seek_selected_part_volume.setVisibility(View.GONE);
            seek_unselected_part_volume.setVisibility(View.GONE);
            sl_un_se.setVisibility(View.GONE);
        }
        seek_selected_part_volume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    float video_volume = 0f;

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        try {
                            // Capped at 99 so the gain tops out at 1.0 instead of reaching ln 0.
                            if (progress == 100) {
                                progress = 99;
                            }
                            selected_video_volume = progress;
                            // Applied live only while playback is inside the window. Otherwise the
                            // stored level takes effect the next time runTimeAudioControl enters
                            // the window.
                            if (selected_video_for_add_audio
                                    .getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio
                                    .get(0).getVideoStartTimeofAudio()
                                    && selected_video_for_add_audio
                                    .getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio
                                    .get(0).getVideoEndTimeofAudio()
                                    && selected_video_for_add_audio.isPlaying()) {
                                video_volume = (float) (1 - (Math
                                        .log(100 - selected_video_volume) / Math
                                        .log(100)));
                                video_controll_mideaplayer.setVolume(video_volume,
                                        video_volume);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
        seek_unselected_part_volume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {

                        // This listener has no try block and calls get(0), but its bar is visible
                        // only when the list holds an entry.
                        if (progress == 100)
                            progress = 99;
                        // Besides the unselected level, this also sets all_video_volume, which the
                        // play toggle applies on the next start.
                        all_video_volume = progress;

                        unselected_video_volume = progress;

                        // Applied live only when the position is outside the window, past the end
                        // or before the start, while playing.
                        if (selected_video_for_add_audio.getCurrentPosition() >= AddAudioStaticMember.listof_add_Audio
                                .get(0).getVideoEndTimeofAudio()
                                && selected_video_for_add_audio.isPlaying()) {
                            final float volume = (float) (1 - (Math
                                    .log(100 - unselected_video_volume) / Math
                                    .log(100)));
                            video_controll_mideaplayer.setVolume(volume, volume);
                        }
                        if (selected_video_for_add_audio.getCurrentPosition() <= AddAudioStaticMember.listof_add_Audio
                                .get(0).getVideoStartTimeofAudio()
                                && selected_video_for_add_audio.isPlaying()) {
                            final float volume = (float) (1 - (Math
                                    .log(100 - unselected_video_volume) / Math
                                    .log(100)));
                            video_controll_mideaplayer.setVolume(volume, volume);

                        }
                    }
                });


        seek_all_part_volume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    float video_volume = 0f;

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    // Sets all four stored levels at once, so the selected and unselected parts
                    // and the no-audio export all use the same value afterwards.
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        try {
                            all_video_volume = progress;

                            video_volume_class = progress;

                            selected_video_volume = progress;

                            unselected_video_volume = progress;
                            video_volume = (float) (1 - (Math
                                    .log(100 - progress) / Math.log(100)));
                            // Applied immediately; before the video is prepared the null player
                            // throws and the try block ignores it.
                            video_controll_mideaplayer
                                    .setVolume(video_volume, video_volume);

                        } catch (Exception e) {
                        }
                    }
                });
    }
    public void setTopFont() {
        TextView addmusic = (TextView)findViewById(R.id.add_music_preview_title);

    }
    /**
     * Stores a video level for the no-audio export, applies it live and copies it into entry 0's
     * video volume when audio exists.
     */
    private class VideoVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
        float video_volume = 0f;

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {

                video_volume_class = progress;

                video_volume = (float) (1 - (Math.log(100 - progress) / Math
                        .log(100)));

                video_controll_mideaplayer.setVolume(video_volume,
                        video_volume);
                // The raw 0..100 level is stored, the same scale as the audio volume.
                if (AddAudioStaticMember.listof_add_Audio.size() > 0)
                    AddAudioStaticMember.listof_add_Audio.get(0)
                            .setVideoVolume(progress);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
