/*
 * Shows the device's songs in a list and, when one is tapped, opens a full-screen dialog for
 * choosing a time range, setting a volume and previewing the clip. The chosen range lives in the
 * static startTime and endTime fields. The RangeSeekBar listener, the play button and the
 * StateObserver polling loop all read and write these fields. On Done the selection is added to
 * AddAudioStaticMember.listof_add_Audio, either as the whole file or as a trimmed copy produced by
 * the TrimAudioProcess service, and the range is returned through the launching intent. The one
 * mediaPlayer field is replaced or released at each step, and playflag records whether a preview
 * is running.
 */
package com.dorsalia.videoeditor.addaudiotovideo.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.addaudiotovideo.Process.TrimAudioProcess;
import com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter.RangeSeekBar;
import com.dorsalia.videoeditor.addaudiotovideo.audioseekcutter.RangeSeekBarPlay;
import com.dorsalia.videoeditor.addaudiotovideo.broadcast.TrimAudioBroadcast;
import com.dorsalia.videoeditor.addaudiotovideo.util.AddAudioStaticMember;
import com.dorsalia.videoeditor.addaudiotovideo.util.SelectedAudioSongList;
import com.dorsalia.videoeditor.gallery.Ig_Utilities;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Acts as the seek-bar listener for itself, and keeps the dialog, the player and the range views
 * as fields so the inner listener classes can share them.
 */
public class ActivityAudioGallery extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	CustomAdapter audioAdapter;
	Dialog dialog;
	ViewGroup layout;
	/**
	 * Selected range in milliseconds, reset to 0 and the full duration each time the dialog opens.
	 */
	static int startTime;
	static int endTime;
	MediaPlayer mediaPlayer;
	/**
	 * Static reference to the current activity, read by the static helpers getDimension and
	 * convertToDps.
	 */
	static Context context;
	TextView musicTitle;
	/**
	 * Raw volume slider position from 0 to 100, stored with the selected song; the actual player
	 * gain is kept separately in seek_audioVolume.
	 */
	int audioVolume = 100;
	Ig_Utilities util;
	FFmpegSettings settings;
	int musicPosition = 0;
	Uri audioUri;

	RangeSeekBarPlay<Integer> seekBarInvisible;
	RangeSeekBar<Integer> seekBarMain;
	public ListView videoList;
	TextView textViewLeft;
	TextView textViewMid;
	TextView textViewRight;
	Button dialogBtnCancel;
	Button dialogBtnPlay;
	Button dialogBtnDone;
	private ImageView back_from_activity;
	boolean playFlagOnSeek = false;
	boolean playflag = false;
	public static int gridCol = 2;
	/**
	 * Index into UtilFunctions.SONGS_LIST of the tapped song, or -1 when no valid song is
	 * selected; Done only records a selection when it is not -1.
	 */
	int pos = -1;
	/**
	 * Cleared while the list is flung and set again when it is touched or settles.
	 */
	public static boolean loadImageFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_list);
		setTopFont();
		settings = FFmpegSettings.getSettings(this);
		getIntent();
		videoList = (ListView) findViewById(R.id.galleryListview);
		back_from_activity = (ImageView) findViewById(R.id.back_from_activity);
		util = new Ig_Utilities();
		context = ActivityAudioGallery.this;
		AddAudioStaticMember.activity_audio_gallery_context = ActivityAudioGallery.this;
		AudioView();
		back_from_activity.setOnClickListener(new BackClickListener());
	}

	public void AudioView() {
		// Reloads the song list into the shared static list on every call, so positions from item
		// clicks always index this freshly built list.
		UtilFunctions.SONGS_LIST = UtilFunctions.listOfSongs(this);
		audioAdapter = new CustomAdapter(this, R.layout.audio_list_adaptor_new,
				UtilFunctions.SONGS_LIST);
		videoList.setAdapter(audioAdapter);
		videoList.setOnItemClickListener(new ItemClickListener());
		videoList.setOnScrollListener(new ListScrollListener());
	}

	/**
	 * Formats a byte count with two decimals in the largest unit below the next power of 1024. For
	 * example, 1536 gives "1.50 KB" and 500 gives "500 Byte"; exact powers such as 1024 print as
	 * "1 KB".
	 */
	public String setBytes(long size) {
		String hrSize = "";
		double b = size;
		DecimalFormat dec = new DecimalFormat("0.00");
		if (b < 1024) {
			hrSize = size + " Byte";
		} else if (b < (1024 * 1024)) {
			if (b == 1024) {
				hrSize = "1 KB";
			} else {
				hrSize = dec.format((float) (b / 1024)) + " KB";
			}
		} else if (b < (1024 * 1024 * 1024)) {
			if (b == (1024 * 1024)) {
				hrSize = "1 MB";
			} else {
				hrSize = dec.format((float) (b / (1024 * 1024))) + " MB";
			}
		} else {
			if (b == (1024 * 1024 * 1024)) {
				hrSize = "1 GB";
			} else {
				hrSize = dec.format((float) (b / (1024 * 1024 * 1024))) + " GB";
			}
		}
		return hrSize;
	}

	@Override
	protected void onPause() {
		// Pauses only a running preview, so that onResume can restart it from the same point.
		if (playflag) {
			mediaPlayer.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (playflag) {
			mediaPlayer.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A running preview is stopped before release; otherwise any idle player is just released.
		if (playflag) {
			mediaPlayer.stop();
			mediaPlayer.release();
			playflag = false;
		} else if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Reports true only when an active network exists and is connected.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Returns the shorter screen side in pixels, using the static context cast back to this
	 * activity.
	 */
	private static int getDimension() {
		Display display = ((ActivityAudioGallery) context).getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		int dimension = 0;
		if (width > height) {
			dimension = height;
		} else
			dimension = width;
		return dimension;
	}

	/**
	 * Multiplies by the display density and rounds half up; for example, 10 at density 2.75 gives
	 * 27.5 + 0.5 = 28.
	 */
	public static int convertToDps(int px) {
		float px1 = px * context.getResources().getDisplayMetrics().density;
		int dp = (int) (px1 + 0.5f);
		return dp;
	}

	/**
	 * Same scaling without truncation, so the added 0.5 stays in the result.
	 */
	public static double convertToDpsDouble(int px) {
		float px1 = px * context.getResources().getDisplayMetrics().density;
		return (double) (px1 + 0.5f);
	}

	/**
	 * Loads the bold font from assets and upper-cases the existing title text.
	 */
	public void setTopFont() {
		TextView tv = (TextView) findViewById(R.id.add_music_list_title);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/OpenSans_Bold.ttf");
		tv.setTypeface(tf);
		tv.setText(tv.getText().toString().toUpperCase());
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Releases any running preview before a new song is probed and the dialog is rebuilt.
			if (playflag) {
				mediaPlayer.release();
			}
			try {
				pos = position;
				// The stored path is treated as a URI string, and the same string is later used as
				// a file path and data source.
				audioUri = Uri.parse(UtilFunctions.SONGS_LIST.get(position)
						.getPath());
				// Redraws the list so that the row at pos can reflect the new selection.
				audioAdapter.notifyDataSetChanged();
				// probe that the file can actually be played
				try {
					MediaPlayer mediaPlayerProcess = MediaPlayer.create(
							ActivityAudioGallery.this, audioUri);
					mediaPlayerProcess.start();
					mediaPlayerProcess.stop();
					mediaPlayerProcess.release();
				} catch (Exception e) {
				}
				DoneWithselectAudio(audioUri);
			} catch (Exception e) {
				Toast.makeText(ActivityAudioGallery.this,
						getString(R.string.audio_notsupport_alert),
						Toast.LENGTH_LONG).show();
				// Any failure while opening the dialog leaves the selection cleared.
				pos = -1;
			}
		}
	}

	class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A redraw is requested on touch scroll and on idle, but not during a fling.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				loadImageFlag = false;
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				loadImageFlag = true;
				audioAdapter.notifyDataSetChanged();
			}
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				loadImageFlag = true;
				audioAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * Builds the trimming dialog for one song. A fresh player is prepared to read the duration
	 * into MP_DURATION and endTime before the range bars are created, because seekLayout needs
	 * that duration as its upper bound. The listeners are attached only after a successful
	 * prepare, so a failed song never gets a working Done button.
	 */
	public void DoneWithselectAudio(Uri pathtesting) {
		dialog = new Dialog(this, R.style.myTheme);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window windows = dialog.getWindow();
		windows.setGravity(Gravity.CENTER);
		windows.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setContentView(R.layout.singlethumb_audio_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
		dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		dialogBtnDone = (Button) dialog.findViewById(R.id.btnDone);
		dialogBtnPlay = (Button) dialog.findViewById(R.id.btnplay);
		SeekBar audio_volume_seekbar = (SeekBar) dialog
				.findViewById(R.id.audio_volume_seekbar);
		audio_volume_seekbar.setMax(100);
		// The slider starts at full volume; seek_audioVolume is set to 100 alongside it, and that
		// value is applied to the player when preview starts.
		audio_volume_seekbar.setProgress(100);
		audio_volume_seekbar.setOnSeekBarChangeListener(audio_volume_seek_listner);
		seek_audioVolume = 100;
		this.musicTitle = (TextView) dialog.findViewById(R.id.txt_title);
		// Resets the position and start of the range so that a previous song's selection does not
		// carry over.
		musicPosition = 0;
		startTime = 0;
		musicTitle.setText(new File(pathtesting.toString()).getName());
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// A player is prepared here only to read the duration. If prepare fails, the dialog is
		// dismissed and a not-supported message is shown.
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(pathtesting.toString());
			mediaPlayer.prepare();
			MP_DURATION = mediaPlayer.getDuration();
			endTime = MP_DURATION;
		} catch (Exception e) {
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(this, getString(R.string.audio_notsupport_alert),
					Toast.LENGTH_LONG).show();
			pos = -1;
			return;
		}
		seekLayout(0, MP_DURATION);
		dialogBtnCancel.setOnClickListener(new CancelClickListener());
		dialogBtnDone.setOnClickListener(new DoneClickListener());
		dialogBtnPlay.setOnClickListener(new PlayButtonListener());
		dialog.setOnCancelListener(new DialogCancelListener());
	}

	private SeekBar.OnSeekBarChangeListener audio_volume_seek_listner = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				// Maps the slider onto a log curve: 0 gives 1 - log 100 / log 100 = 0, 50 gives
				// about 0.15, and 90 gives 1 - log 10 / log 100 = 0.5. Exceptions, such as when
				// there is no player, are ignored.
				audioVolume = progress;
				// map the linear progress onto a logarithmic volume curve
				seek_audioVolume = (float) (1 - (Math
						.log(100 - progress) / Math.log(100)));
				mediaPlayer.setVolume(seek_audioVolume, seek_audioVolume);
			} catch (Exception e) {
			}
		}
	};

	float seek_audioVolume = 100;

	class DialogCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling the dialog with back releases the player so that no preview keeps playing
			// behind the list.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				playflag = false;
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Records the position and drops the current player; the next play press builds a new one.
		musicPosition = progress;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	class DoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Rejects ranges of one millisecond or less; startTime and endTime are in
			// milliseconds.
			if (endTime - startTime <= 1) {
				Toast.makeText(ActivityAudioGallery.this,
						getString(R.string.trim_audio_alert), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Range values go back as strings on the intent that started this activity, which
			// becomes the result intent.
			Intent intent = getIntent();
			intent.putExtra("path", audioUri.toString());
			intent.putExtra("starttime", "" + startTime);
			intent.putExtra("endtime", "" + endTime);
			intent.putExtra("duration", "" + (endTime - startTime));
			// Stops the polling loop and releases the player before leaving the dialog.
			videoStateObserver.removeCallbacksAndMessages(null);
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				playflag = false;
			}
			// A range that covers at least the song's full duration is stored untrimmed with the
			// original URI, and the activity finishes at once. A shorter range starts a trim into
			// a temp file instead.
			if (pos != -1) {
				if ((endTime - startTime) >= UtilFunctions.SONGS_LIST.get(pos)
						.getDuration()) {
					AddAudioStaticMember.listof_add_Audio
							.add(new SelectedAudioSongList(UtilFunctions.SONGS_LIST
									.get(pos), audioVolume, startTime, endTime,
									0L, AddAudioStaticMember.add_audio_video_duration,
									false, audioUri.toString()));
					setResult(RESULT_OK, intent);
					finish();
				} else {
					TrimAudioBroadcast.only_once = 0;
					String s = System.currentTimeMillis() + "";
					// Takes the text after the last dot as the extension; for example,
					// ".../song.mp3" gives "mp3". The trimmed copy keeps the same format.
					String track_extension = audioUri.toString().trim()
							.substring(
									audioUri.toString().trim()
											.lastIndexOf(".") + 1,
									audioUri.toString().trim().length());
					String outputfilepath = AddAudioStaticMember
							.getTempPath("trimed" + s, track_extension);
					Intent mintent = new Intent(ActivityAudioGallery.this,
							TrimAudioProcess.class);
					// The service receives the start time and the length of the range (end minus
					// start), both formatted by getTimeForTrackFormat. It does not receive the end
					// point.
					mintent.putExtra("trim_start_time",
							(AddAudioStaticMember.getTimeForTrackFormat(startTime)));
					mintent.putExtra(
							"trim_end_time",
							(AddAudioStaticMember
									.getTimeForTrackFormat(endTime - startTime)));
					mintent.putExtra("inputpath", audioUri.toString());
					mintent.putExtra("outputpath", outputfilepath);
					startService(mintent);
					// The entry is flagged as trimmed and points at the output path, which is
					// filled only once the service has written it.
					AddAudioStaticMember.listof_add_Audio
							.add(new SelectedAudioSongList(UtilFunctions.SONGS_LIST
									.get(pos), audioVolume, startTime, endTime,
									0L, AddAudioStaticMember.add_audio_video_duration,
									true, outputfilepath));

					AddAudioStaticMember.progress_dialog = new ProgressDialog(
							ActivityAudioGallery.this);
					AddAudioStaticMember.progress_dialog.setTitle("wait");
					AddAudioStaticMember.progress_dialog.show();
					// The result is set but the activity is not finished here, and the progress
					// dialog stays open while the trim runs.
					setResult(RESULT_OK, intent);
				}
			}
			dialog.dismiss();
		}
	}

	class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// pos is cleared and the list redrawn only when a player exists; the dialog is
			// dismissed in either case.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
				playflag = false;
				pos = -1;
				audioAdapter.notifyDataSetChanged();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Splits milliseconds into h:m:ss; only seconds are zero-padded and hours appear only when
	 * nonzero. For example, 3,725,000 gives "1:2:05" and 65,000 gives "1:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0) {
			finalTimerString = hours + ":";
		}
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}
		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}

	class PlayButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				// Hides the progress bar before toggling; the observer shows it again while
				// playback is inside the range.
				seekBarInvisible.setVisibility(View.INVISIBLE);
				performVideoViewClick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rebuilds both range bars over 0 to MP_DURATION inside the dialog's seek layout, first
	 * removing views left from an earlier song. The playback bar is added before the main bar, so
	 * the main bar is drawn over it, and it is disabled so that only the main bar takes touches.
	 */
	public void seekLayout(int start, int end) {
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			seekBarMain = null;
			seekBarInvisible = null;
		}
		layout = (ViewGroup) dialog.findViewById(R.id.seekLayout);
		textViewLeft = (TextView) dialog.findViewById(R.id.left_pointer);
		textViewMid = (TextView) dialog.findViewById(R.id.mid_pointer);
		textViewRight = (TextView) dialog.findViewById(R.id.right_pointer);
		textViewLeft.setText(util.milliSecondsToTimer(start));
		textViewRight.setText(util.milliSecondsToTimer(end));
		seekBarMain = new RangeSeekBar<Integer>(0, MP_DURATION,
				ActivityAudioGallery.this);
		seekBarInvisible = new RangeSeekBarPlay<Integer>(0, MP_DURATION,
				ActivityAudioGallery.this);
		seekBarMain.setOnRangeSeekBarChangeListener(new RangeChangeListener());
		layout.addView(seekBarInvisible);
		layout.addView(seekBarMain);
		this.seekBarMain.setSelectedMinValue(start);
		this.seekBarMain.setSelectedMaxValue(end);
		seekBarInvisible.setSelectedMinValue(start);
		seekBarInvisible.setSelectedMaxValue(end);
		seekBarInvisible.setEnabled(false);
		seekBarInvisible.setVisibility(View.INVISIBLE);
	}

	class RangeChangeListener implements
			RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
				Integer minValue, Integer maxValue) {
			textViewLeft.setText(util.milliSecondsToTimer(minValue));
			textViewRight.setText(util.milliSecondsToTimer(maxValue));
			textViewMid.setText("" + util.milliSecondsToTimer(minValue));
			// Stores the new range in the shared fields that Done and the observer read, and
			// mirrors it on the playback bar.
			startTime = minValue;
			endTime = maxValue;
			seekBarInvisible.setSelectedMinValue(minValue);
			seekBarInvisible.setSelectedMaxValue(maxValue);
			// Moving the range handles during preview pauses playback and resets the play button.
			if (playflag) {
				playflag = false;
				seekBarInvisible.setVisibility(View.INVISIBLE);
				mediaPlayer.pause();
				dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
			}
		}
	}

	/**
	 * Toggles preview. Pausing seeks back to the range start, so the next play restarts there.
	 * Playing always builds and prepares a new player from audioUri, seeks to the range start,
	 * applies the current gain and starts the polling loop; if prepare fails, playflag is reset
	 * and nothing plays.
	 */
	private void performVideoViewClick() {

		if (playflag) {
			playflag = false;
			mediaPlayer.pause();
			mediaPlayer.seekTo(seekBarMain.getSelectedMinValue());
			dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_play);
			seekBarInvisible.setVisibility(View.INVISIBLE);
		} else {
			playflag = true;
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(audioUri.toString());
				mediaPlayer.prepare();
			} catch (Exception e) {
				playflag = false;
				return;
			}
			mediaPlayer.seekTo(seekBarMain.getSelectedMinValue());
			mediaPlayer.start();
			mediaPlayer.setVolume(seek_audioVolume, seek_audioVolume);
			// The playback bar's upper handle marks the current position, and the observer moves
			// it during playback.
			seekBarInvisible.setSelectedMaxValue(mediaPlayer
					.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			dialogBtnPlay.setBackgroundResource(R.drawable.atv_music_pause);
		}
	}

	/**
	 * Full length of the current song in milliseconds, used as the upper bound of both range bars.
	 */
	public static int MP_DURATION = 0;
	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Polls playback on the thread that created it, the activity's thread, about every 50 ms.
	 * alreadyStarted keeps at most one poll message pending, and handleMessage clears it before
	 * deciding whether to post the next poll.
	 */
	private class StateObserver extends Handler {
		private boolean alreadyStarted = false;
		private Runnable observerWork = new ObserverRunnable();

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Cleared first so that the reposted runnable can queue the next message.
			alreadyStarted = false;
			if (playflag) {
				seekBarInvisible.setSelectedMaxValue(mediaPlayer
						.getCurrentPosition());
				seekBarInvisible.setVisibility(View.INVISIBLE);
				// While the player is playing and has not passed the range end, the handler
				// schedules the next poll, shows the progress bar and updates the middle time
				// label.
				if (mediaPlayer.isPlaying()
						&& mediaPlayer.getCurrentPosition() < seekBarMain
								.getSelectedMaxValue()) {
					postDelayed(observerWork, 50);
					seekBarInvisible.setVisibility(View.VISIBLE);
					textViewMid.setText(""
							+ util.milliSecondsToTimer(seekBarInvisible
									.getSelectedMaxValue()));
				} else if (mediaPlayer.isPlaying() || playflag) {
					// playback reached the end of the selected range
					mediaPlayer.pause();
					dialogBtnPlay
							.setBackgroundResource(R.drawable.atv_music_play);
					// At the range end the player rewinds to the range start and the progress bar
					// resets, so the next play starts from the selection again.
					mediaPlayer
							.seekTo(seekBarMain.getSelectedMinValue().intValue());
					seekBarInvisible.setSelectedMinValue(seekBarMain
							.getSelectedMinValue());
					seekBarInvisible.setVisibility(View.INVISIBLE);
					playflag = false;
				}
			}
		}

		/**
		 * Runs each delayed poll by sending a new message through the same guard.
		 */
		class ObserverRunnable implements Runnable {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		}
	}

}
