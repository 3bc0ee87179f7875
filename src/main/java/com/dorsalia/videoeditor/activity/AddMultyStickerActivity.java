/*
 * Lets the user place up to five animated stickers over a square video preview, each with its own
 * time range, position, rotation and scale. onCreate copies the shared
 * StickerListsDetails.stickerLists into stickerListsLocal and starts preparing the video; the
 * range seek bars are built only once the player reports its duration. A picker button calls
 * setStickers, which may first copy the sticker's frames out of the assets on a worker thread;
 * addStickers then decodes them and, back on the UI thread, records the editable view
 * iv_sticker_resize into stickerListsLocal. Placed stickers are redrawn as fixed views on
 * canvasMultiSticker by addMultyStickers, and tapping one reopens it for editing. Done writes the
 * local list back into the shared list, while Discard finishes without touching it.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.res.AssetManager;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar.OnRangeSeekBarChangeListener;
import com.dorsalia.videoeditor.seekbar.uigif.StickerImageViewImage;
import com.dorsalia.videoeditor.seekbar.uigif.StickerImageViewImageFix;
import com.dorsalia.videoeditor.seekbar.uigif.StickerView;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AddMultyStickerActivity extends Activity {

	/**
	 * Points at the running instance; set in onCreate and cleared in onDestroy.
	 */
	public static AddMultyStickerActivity context;

	int displayHeight, displayWidth, vidH, vidW;
	StickerImageViewImage iv_sticker_resize;
	String efctName = "none";
	ProgressDialog pd = null;
	/**
	 * Sticker and overlay frames are read from sub-folders of this directory as img0000.png,
	 * img0001.png and so on. copyFileOrDir fills it from the assets.
	 */
	static final String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/";
	AnimationDrawable animSticker;
	int deg = 0;
	RelativeLayout canvas,canvasMultiSticker, vidViewBgLayout,
			vdViewTopLeftLayout, getVdViewbottomRightLayout;
	LinearLayout ll;
	String gfNm = "none", gfNmSticker = "stkr_turtle";
	/**
	 * gifImageCount is the highest frame index of the chosen sticker. animPlayVal is the
	 * per-sticker value set by each picker button (100, 150 or 200) and stored as the anim play
	 * time. animVal is the frame step that addStickers computes.
	 */
	int animPlayVal = 0, animVal = 1, gifImageCount = 0, imCounter = 0;
	List<BitmapDrawable> bitDw;
	ImageView imOverlay;
	String imOverlayPath = null;
	/**
	 * One fixed preview view per placed sticker, at the same index as its entry in
	 * stickerListsLocal. The length of 5 matches the limit enforced in AddStickerClickListener.
	 */
	StickerImageViewImageFix[] iv_sticker = new StickerImageViewImageFix[5];

	/**
	 * Selected range in milliseconds. Every place that changes it also copies it into the static
	 * Start_TIME and END_TIME.
	 */
	int mintime, maxtime;
	/**
	 * Filled in by VideoPreparedListener and zero until the player is prepared, so the seek bars
	 * are only valid after that.
	 */
	public int MP_DURATION;
	boolean activityStarted = false;
	Uri myUri;

	private VideoView mVideoView = null;
	ImageButton backbtn;
	Button accurateButton, cencel, ok, videoPlayBtn;
	LinearLayout vidViewMainll;
	ViewGroup layout;
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	SeekBar vidPlaySeek;
	Button trimbtndone;
	public static String videoPath;
	String videoSource;
	TextView txtEndTime, txtStartTime, txtMidTime;
	private static final String TAG = "BgOverlayActivity";
	static long END_TIME, Start_TIME;
	int orientation = 0;
	public static int mProgressStatus;
	PowerManager.WakeLock wakeLock;
	/**
	 * False while a loading dialog is showing. Every picker button checks it, so a second sticker
	 * cannot start loading until the dialog's dismiss listener sets it back to true.
	 */
	boolean progStart = true;
	Button btnStickerAdd,btnturtle,btnbdayb,btnbdayc,btnbird, btnColorHeart, btnghost, 
	btngiraffdance, btnhello, btnstaystrong, btnthankyou, btntwity;
	Button btn_stkr2_amazing,btn_stkr2_awesome,btn_stkr2_behappy,btn_stkr2_boys,btn_stkr2_doll,btn_stkr2_femalecap,
	btn_stkr2_friendsforevera,btn_stkr2_gogle,btn_stkr2_hey,btn_stkr2_hurray,btn_stkr2_loove,btn_stkr2_summera,
	btn_stkr2_summeratree,btn_stkr2_tomato,btn_stkr3_sixteen;

	LinearLayout llturtle,llbdayb,llbdayc,llbird,llColorHeart, llghost, llgiraffdance, llhello, llstaystrong, llthankyou, lltwity;
	LinearLayout ll_stkr2_amazing,ll_stkr2_awesome,ll_stkr2_behappy,ll_stkr2_boys,ll_stkr2_doll,
	ll_stkr2_femalecap,ll_stkr2_friendsforevera,ll_stkr2_gogle,ll_stkr2_hey,ll_stkr2_hurray,ll_stkr2_loove,ll_stkr2_summera,ll_stkr2_summeratree,
	ll_stkr2_tomato,ll_stkr3_sixteen;
	
	ScrollView horizontalScroll;
	/**
	 * stickerPos is the index in stickerListsLocal being edited; a value equal to the list size
	 * means a new sticker not yet stored. stickerEdit comes from the intent, and 1 makes
	 * seekLayout restore that sticker's saved range.
	 */
	int stickerPos,stickerEdit=0;
	
	/**
	 * Working copy edited by this screen; the shared list is only replaced in
	 * TrimDoneClickListener.
	 */
	public List<StickerListsDetails> stickerListsLocal = new ArrayList<StickerListsDetails>();
	private int ADD_STICKERS_ACTIVITY = 1111;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sampleplayersticker);
		context = this;
		progStart = true;
		setTopFont();

		// With an empty shared list the local copy stays empty, so back with nothing placed
		// finishes without asking.
		if(StickerListsDetails.stickerLists.size() > 0)
		{
			stickerListsLocal.clear();
			for (int isl = 0; isl < StickerListsDetails.stickerLists.size(); isl++) 
			{
				// A copy, so that edits reach the shared list only when done is pressed.
				StickerListsDetails s = StickerListsDetails.stickerLists.get(isl);
				stickerListsLocal.add(new StickerListsDetails(s.url, s.stickerNm, s.stickerPosition, s.stickerAngle, s.wd, s.ht, s.stX, s.stY,
						s.bitDw, s.overlayPlaycounter, s.stTime, s.etTime, s.scaleX, s.scaleY, s.canvasH, s.canvasW, s.stXPreview, s.stYPreview, s.animPlayTime));
			}
		}

		vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
		getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);

		activityStarted = true;
		canvas = (RelativeLayout) findViewById(R.id.gifLayout);
		canvasMultiSticker = (RelativeLayout) findViewById(R.id.gifLayoutMulti);
		horizontalScroll = (ScrollView) findViewById(R.id.horizontalscrollView);
		btnStickerAdd = (Button) findViewById(R.id.btnaddSticker);
		// With no "stickerNo" extra the default is the local list size, which marks a new sticker
		// slot.
		stickerPos = getIntent().getIntExtra("stickerNo", stickerListsLocal.size());
		stickerEdit = getIntent().getIntExtra("stickerEditVal",0);
		gfNm = getIntent().getStringExtra("overlayName");
		efctName = getIntent().getStringExtra("EffectName");
		vidH = getIntent().getIntExtra("vidH", 0);
		vidW = getIntent().getIntExtra("vidW", 0);
		iv_sticker_resize = new StickerImageViewImage(this);
		iv_sticker_resize.setImageResource(R.drawable.addsticker);
		imOverlay = (ImageView) findViewById(R.id.imOverlay);
		overlayBtnListners();

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");
		vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
		vidViewBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		trimbtndone = (Button) findViewById(R.id.trim_button);
		backbtn = (ImageButton) findViewById(R.id.backButton);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);

		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);

		videoSource = getIntent().getStringExtra("videouri");

		// The screen width is the side of the square preview and feeds the centring and offset
		// arithmetic in setLayoutBg, addStickers and updateListItemSticker.
		Display display = getWindowManager().getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();

		// square preview area as wide as the screen
		RelativeLayout rout = (RelativeLayout) findViewById(R.id.rout);
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) rout
				.getLayoutParams();
		lparams.height = displayWidth;
		lparams.width = displayWidth;
		rout.setLayoutParams(lparams);

		// When an overlay name is given, its first frame img0000.png is shown, sized to the vidH
		// by vidW values passed in the intent.
		if (gfNm.equalsIgnoreCase("none")) {
			imOverlay.setImageDrawable(null);
		} else {
			String ivpath = TARGET_BASE_PATH + gfNm + "/" + "img0000.png";
			RelativeLayout.LayoutParams imparams = (RelativeLayout.LayoutParams) imOverlay
					.getLayoutParams();
			imparams.height = vidH;
			imparams.width = vidW;
			imOverlay.setLayoutParams(imparams);

			imOverlay.setImageDrawable(new BitmapDrawable(getResources(), ivpath));
		}

		// VideoSeekBar only starts preparation; rb and rbs stay null until VideoPreparedListener
		// runs, so code reached before then cannot use them.
		myUri = Uri.parse(videoSource);
		VideoSeekBar();
		// Because mintime is still 0 here, addMultyStickers only makes visible the stickers whose
		// start time is 0.
		addMultyStickers();
		// The editing canvas starts empty and hidden, the add button is shown and the sticker
		// picker is hidden.
		canvas.removeAllViews();
		btnStickerAdd.setVisibility(View.VISIBLE);
		horizontalScroll.setVisibility(View.GONE);
		setCanvasVisibility();

		backbtn.setOnClickListener(new BackButtonClickListener());
		trimbtndone.setOnClickListener(new TrimDoneClickListener());
		canvas.setOnClickListener(new CanvasClickListener());
		btnStickerAdd.setOnClickListener(new AddStickerClickListener());
		videoPlayBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				performVideoViewClick();
			}
		});
	}


	/**
	 * Sets the video source and attaches the listeners; seek bar construction waits for the
	 * prepared callback.
	 */
	public void VideoSeekBar() {
		mVideoView.setVideoURI(myUri);
		mVideoView.setOnPreparedListener(new VideoPreparedListener());

		mVideoView.setOnErrorListener(new VideoErrorListener());
	}

	/**
	 * Rebuilds both range bars over 0..MP_DURATION and writes the three time labels. For example,
	 * min 0 and max 65000 ms give "00:00:00", "00:01:05" and a span of "00:01:05".
	 */
	public void seekLayout(int minseekVal, int maxSeekVal) {

		txtStartTime.setText("" + getTimeForTrackFormat(minseekVal));
		txtEndTime.setText("" + getTimeForTrackFormat(maxSeekVal));
		txtMidTime.setText("" + getTimeForTrackFormat(maxSeekVal - minseekVal));

		// Removes the previous bars, so a second prepare does not stack a new pair beside the old
		// one.
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);

		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this); // 0 to "duration" ms

		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

		rb.setOnRangeSeekBarChangeListener(new RangeChangeListener());

		// When editing an existing sticker, its stored range replaces the full-length default on
		// both bars and in the shared time fields.
		if (stickerEdit == 1	&& stickerPos != stickerListsLocal.size()) {
			mintime = (int) stickerListsLocal.get(stickerPos).getStickerStartTime();
			maxtime = (int) stickerListsLocal.get(stickerPos).getStickerEndTime();
			rb.setSelectedMaxValue(maxtime);
			rb.setSelectedMinValue(mintime);

			txtStartTime.setText(getTimeForTrackFormat((int)mintime));
			txtEndTime.setText(getTimeForTrackFormat((int)maxtime));
			txtMidTime.setText(getTimeForTrackFormat((int)(maxtime - mintime)));

			rbs.setSelectedMinValue(mintime);
			rbs.setSelectedMaxValue(maxtime);

			Start_TIME = mintime;
			END_TIME = maxtime;
		}

		layout.addView(rbs);
		layout.addView(rb);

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
	 * Pauses and stops playback whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (mVideoView != null) {
			mVideoView.pause();
			mVideoView.stopPlayback();
		}
	}

	/**
	 * Resizes the overlay image to the current video view size, then toggles playback. On start it
	 * seeks to the seek bar position and starts the progress observer.
	 */
	private void performVideoViewClick() {
		RelativeLayout.LayoutParams imparams = (RelativeLayout.LayoutParams) imOverlay
				.getLayoutParams();
		imparams.height = mVideoView.getHeight();
		imparams.width = mVideoView.getWidth();
		imOverlay.setLayoutParams(imparams);
		imOverlay.setVisibility(View.VISIBLE);

		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			videoPlayBtn.setBackgroundResource(R.drawable.video_play);
		} else {
			mVideoView.seekTo(vidPlaySeek.getProgress());
			mVideoView.start();
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.video_pause);

		}

	}

	private StateObserver videoStateObserver = new StateObserver();

	/**
	 * Polls the player on the handler's thread, moving vidPlaySeek every 50 ms while the video
	 * plays.
	 */
	public class StateObserver extends Handler {

		/**
		 * Stops a second start call from creating a parallel polling chain. It is set when a
		 * message is queued and cleared when that message is handled. observerWork then calls
		 * startVideoProgressObserving again, so at most one message is pending.
		 */
		private boolean alreadyStarted = false;

		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {

			alreadyStarted = false;

			// Keeps polling only while playing and before MP_DURATION; otherwise the loop ends
			// without rescheduling.
			if (mVideoView.isPlaying()
					&& mVideoView.getCurrentPosition() < MP_DURATION) {

				vidPlaySeek.setProgress(mVideoView.getCurrentPosition());

				postDelayed(observerWork, 50);
			} else {
				// If the end is reached while still playing, playback pauses and the player jumps
				// back to the last progress value shown.
				if (mVideoView.isPlaying()) {
					mVideoView.pause();

					videoPlayBtn.setBackgroundResource(R.drawable.video_play);

					int progPos = vidPlaySeek.getProgress();
					mVideoView.seekTo(progPos);
				}

				if (!mVideoView.isPlaying()) {
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}

			}

		}
	}

	/**
	 * Splits milliseconds into hours, minutes within the hour and seconds within the minute. For
	 * example, 3725000 ms gives 1 hour, 62-60=2 minutes and 3725-3720=5 seconds, so "01:02:05".
	 */
	public static String getTimeForTrackFormat(int timeInMilli) {
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(timeInMilli),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilli)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilli)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilli)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilli)));

	}

	/**
	 * Minutes are not wrapped into hours. For example, 125000 ms gives minutes 2 and seconds 5, so
	 * "02:05" with forceHours or "2:05" without it; 3725000 ms gives "62:05".
	 */
	public static String getTimeForTrackFormat(int timeInMilli, boolean forceHours) {
		int minutes = (int) (timeInMilli / (1000 * 60));
		int seconds = (int) ((timeInMilli - minutes * 60 * 1000) / 1000);
		String minutesString = (forceHours && minutes < 10 ? "0" : "")
				+ minutes + ":";
		String secondsString = (seconds >= 10 ? "" : "0") + seconds;
		return minutesString + secondsString;
	}

	/**
	 * Builds a unique .mp4 path named after the current time in milliseconds inside
	 * VideoEditors/EffectsVideo, creating the folder if needed. From SDK 19 the path is always
	 * under primary external storage. Below that, the SECONDARY_STORAGE environment variable is
	 * used only when it is set, has at least 150,000,000 bytes free, and its folder exists or can
	 * be created.
	 */
	public static String getVideoOutputPath(String fileName) {
		File outDir;
		if (Build.VERSION.SDK_INT >= 19) {
			outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
		} else if (System.getenv("SECONDARY_STORAGE") != null) {
			outDir = new File(System.getenv("SECONDARY_STORAGE") + "/VideoEditors/EffectsVideo");
			// fall back to primary storage when secondary storage is low on space or not writable
			if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
				outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/VideoEditors/EffectsVideo");
				if (!outDir.exists()) {
					outDir.mkdirs();
				}
			} else if (!outDir.exists() && !outDir.mkdirs()) {
				outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/VideoEditors/EffectsVideo");
				if (!outDir.exists()) {
					outDir.mkdirs();
				}
			}
		} else {
			outDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoEditors/EffectsVideo");
			if (!outDir.exists()) {
				outDir.mkdirs();
			}
		}
		return outDir.getAbsolutePath() + "/VideoEditor" + System.currentTimeMillis() + ".mp4";
	}

	/**
	 * Stores the duration, sets END_TIME to the whole length and builds the seek bars. The start,
	 * pause and seek sequence leaves the player paused at 300 ms, or at 0 ms in the other branch.
	 */
	class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
		public void onPrepared(MediaPlayer mp) {
			if (activityStarted) {
				MP_DURATION = mp.getDuration();
				END_TIME = MP_DURATION;

				seekLayout(0, MP_DURATION);

				mVideoView.start();
				mVideoView.pause();
				mVideoView.seekTo(300);

			} else {
				seekLayout(mintime, maxtime);

				mVideoView.start();
				mVideoView.pause();
				mVideoView.seekTo(0);
			}

		}
	}

	class VideoErrorListener implements MediaPlayer.OnErrorListener {
		/**
		 * Returning false reports the error as not handled, so the player's default error handling
		 * applies.
		 */
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return false;
		}
	}

	/**
	 * Asks for confirmation when the local list holds stickers or its size differs from the shared
	 * list. For example, two shared stickers that were both deleted here leave sizes 2 and 0, so
	 * the dialog is shown. Only when both lists are empty does it finish directly.
	 */
	class BackButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if(stickerListsLocal.size() > 0 || StickerListsDetails.stickerLists.size() != stickerListsLocal.size())
			{
			discardAlertSticker();
			}else
			{
			finish();
			}
		}
	}

	/**
	 * Works out which thumb moved by comparing the new values with the stored mintime and maxtime.
	 * It enforces a span of at least 1000 ms by moving the other thumb, and seeks the video to the
	 * thumb that moved. If both values differ from the stored ones, neither the clamp nor the seek
	 * runs.
	 */
	class RangeChangeListener implements
			OnRangeSeekBarChangeListener<Integer> {
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
				Integer minValue, Integer maxValue,boolean isFinalYes) {

			if (mVideoView.isPlaying()) {
				mVideoView.pause();

				videoPlayBtn.setBackgroundResource(R.drawable.video_play);
			}

			// Max unchanged means the min thumb moved. For example, with maxtime 8000 and a new
			// min of 7500, the span of 500 is at most 1000, so min becomes 7000 and the video
			// seeks to 7000.
			if (maxtime == (int) maxValue) {
				if (((int) maxValue - (int) minValue) <= 1000) {
					minValue = (int) maxValue - 1000;
				}

				mVideoView.seekTo((int) minValue);
			} else if (mintime == (int) minValue) {
				if (((int) maxValue - (int) minValue) <= 1000) {
					maxValue = (int) minValue + 1000;
				}

				mVideoView.seekTo((int) maxValue);
			}

			rb.setSelectedMaxValue(maxValue);
			rb.setSelectedMinValue(minValue);

			txtStartTime.setText(getTimeForTrackFormat(minValue));
			txtEndTime.setText(getTimeForTrackFormat(maxValue));
			txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue));

			rbs.setSelectedMinValue(minValue);
			rbs.setSelectedMaxValue(maxValue);

			mintime = (int) minValue;
			maxtime = (int) maxValue;

			Start_TIME = mintime;
			END_TIME = maxtime;
			
	    // On release, each fixed sticker is shown only if the new start time lies inside its own
	    // range. The sticker open for editing then gets the new range and current geometry saved
	    // into its entry. Any exception in the visibility loop, such as an empty array slot, is
	    // ignored.
	    if(isFinalYes){	
			
			try {
				if (stickerListsLocal.size() > 0) {

					for (int ist = 0; ist < stickerListsLocal.size(); ist++) {
						iv_sticker[ist].setVisibility(View.GONE);
						if (mintime >= stickerListsLocal.get(ist).getStickerStartTime() && mintime <= stickerListsLocal.get(ist).getStickerEndTime()) 
						{
							iv_sticker[ist].setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
			}
			
			if(canvas.getChildCount() > 0){
			updateListItemSticker(stickerPos);
			}
			}
		}
	}

	/**
	 * Pauses playback, sizes the side bars and makes sure the editable view is on the canvas,
	 * hidden until frames are ready. In edit mode it shows the thumbnail at once. Otherwise it
	 * shows a blocking dialog and loads the frames, copying them from the assets first if the
	 * folder does not hold enough files.
	 */
	public void setStickers(final String gfName, int imPositions, boolean edit,
			int timeAnim) {
		try {
			if(mVideoView.isPlaying()){
				performVideoViewClick();
				}
		} catch (Exception e) {
		}
		
		setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(),
				displayWidth);

		if (canvas.getChildCount() == 0) {
			try {
				iv_sticker_resize.setImageDrawable(null);
				canvas.addView(iv_sticker_resize);
				iv_sticker_resize.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
		}

		setCanvasVisibility();

		File stkrF = new File(TARGET_BASE_PATH + gfName);

		File[] listFile = stkrF.listFiles();

		// The folder must hold more files than imPositions. For example, imPositions 4 needs at
		// least 5 files (img0000 to img0004); fewer, or a missing folder, sends the call to
		// copyAssetsFile.
		if (listFile != null && listFile.length > imPositions) {

			if (edit) {
				iv_sticker_resize.setImageResource(getImageResource(gfName));
				iv_sticker_resize.setVisibility(View.VISIBLE);
			} else {
				pd = new ProgressDialog(this);
				pd.setMessage("loading");
				pd.show();
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				// Blocks the picker buttons until UpdateStickerCanvasRunnable dismisses this
				// dialog.
				progStart = false;
				pd.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						progStart = true;
					}
				});

				addStickers(gfName, imPositions, timeAnim);
			}
		} else {
			copyAssetsFile(gfName, imPositions, timeAnim);
		}

		// Listeners are attached on every call because several callers replace iv_sticker_resize
		// with a new view before reaching here.
		setStickerListners();

	}

	/**
	 * Shows the loading dialog through the UI thread, then copies the sticker folder and calls
	 * addStickers on a new thread. addStickers starts a thread of its own for decoding.
	 */
	public void copyAssetsFile(final String gfName, final int imPositions,
			final int timeAnim) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new ShowProgressRunnable());

				copyFileOrDir(gfName);
				addStickers(gfName, imPositions, timeAnim);
			}

			class ShowProgressRunnable implements Runnable {

				@Override
				public void run() {
					pd = new ProgressDialog(AddMultyStickerActivity.this);
					pd.setMessage("loading");
					pd.show();
					pd.setCanceledOnTouchOutside(false);
					pd.setCancelable(false);
					progStart = false;
					pd.setOnDismissListener(new ProgressDismissListener());

				}

				class ProgressDismissListener implements OnDismissListener {

					@Override
					public void onDismiss(DialogInterface dialog) {
						progStart = true;
					}
				}

			}

		}).start();
	}

	/**
	 * Decodes a subset of frames 0..positions off the UI thread and then updates the views on the
	 * UI thread. The step grows by one for each further 15 frames: up to 15 is 1, 16 to 30 is 2,
	 * up to 90 is 6, and above 90 the previous animVal is kept. For example, positions 22 gives
	 * step 2, which loads frames 0, 2, ..., 22, or 12 drawables.
	 */
	public void addStickers(final String gfNm, final int positions,
			final int timeAnim) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				if (positions <= 15) {
					animVal = 1;
				} else if (positions <= 30) {
					animVal = 2;
				} else if (positions <= 45) {
					animVal = 3;
				} else if (positions <= 60) {
					animVal = 4;
				} else if (positions <= 75) {
					animVal = 5;
				} else if (positions <= 90) {
					animVal = 6;
				}

				bitDw = new ArrayList<BitmapDrawable>();

				for (int i = 0; i <= positions; i = i + animVal) {

					// File names are zero-padded to four digits: frame 7 becomes img0007.png,
					// frame 12 img0012.png, and frame 105 img0105.png.
					if (i < 10) {
						imOverlayPath = TARGET_BASE_PATH + gfNm + "/" + "img000"
								+ i + ".png";
					} else if (i < 100) {
						imOverlayPath = TARGET_BASE_PATH + gfNm + "/" + "img00"
								+ i + ".png";
					} else {
						imOverlayPath = TARGET_BASE_PATH + gfNm + "/" + "img0"
								+ i + ".png";
					}
					bitDw.add(new BitmapDrawable(getResources(), imOverlayPath));

				}

				// View and dialog changes must happen on the UI thread, so the result is posted
				// there.
				runOnUiThread(new UpdateStickerCanvasRunnable());

			}
			// Dismisses the dialog, which re-enables the picker through its dismiss listener. It
			// then centres the editable view in the square preview at (displayWidth - size) / 2;
			// for example, a 300 px view in a 1080 px preview lands at 390.
			class UpdateStickerCanvasRunnable implements Runnable {
				@Override
				public void run() {

					pd.dismiss();
					iv_sticker_resize.setVisibility(View.VISIBLE);
					iv_sticker_resize.setImageResource(getImageResource(gfNm));
					int l = (displayWidth - iv_sticker_resize.getHeight()) / 2;

					iv_sticker_resize
							.setX((displayWidth - iv_sticker_resize.getWidth()) / 2);
					iv_sticker_resize.setY(l);

					// An existing slot only gets its content fields replaced (name, frames, step,
					// timing), keeping its geometry and range.
					if (stickerListsLocal.size() > stickerPos) {
						if(canvas.getChildCount() > 0){
						updateListItemSticker2(stickerPos, gfNm,positions, animVal,bitDw, timeAnim);
						}
						setCanvasVisibility();
					}

					// A new slot is appended, its range reset to the whole video, and its geometry
					// and range written by updateListItemSticker. The times captured in
					// AddListNewItemSticker are overwritten right after. The earlier branch was
					// tested before the append, so only one branch runs per call.
					if (stickerPos == stickerListsLocal.size()) {
						
						if(canvas.getChildCount() > 0){
						AddListNewItemSticker(gfNm,positions, animVal,bitDw, timeAnim);

						mintime = 0;
						maxtime = MP_DURATION;

						rb.setSelectedMaxValue(maxtime);
						rb.setSelectedMinValue(mintime);

						txtStartTime.setText(getTimeForTrackFormat(mintime));
						txtEndTime.setText(getTimeForTrackFormat(maxtime));
						txtMidTime.setText(getTimeForTrackFormat(maxtime - mintime));

						rbs.setSelectedMinValue(mintime);
						rbs.setSelectedMaxValue(maxtime);

						Start_TIME = mintime;
						END_TIME = maxtime;
						updateListItemSticker(stickerPos);
						}
						setCanvasVisibility();
					}

				}

			}
		}).start();
	}

	/**
	 * Stores the editable view's rotation, size, scale, range and position. The saved X and Y are
	 * measured from the video frame, which is centred inside the square preview. A portrait video
	 * drops the side margin from X; for example, a 1080 preview with a 608 wide video gives a
	 * margin of 236, so X 500 is stored as 264. A landscape video drops the top margin from Y
	 * instead. The raw preview coordinates are kept separately for redisplay.
	 */
	public void updateListItemSticker(int stickerPos2) {
		stickerListsLocal.get(stickerPos2).setStickerAngle(iv_sticker_resize.getRotation());
		stickerListsLocal.get(stickerPos2).setStickerWidth(iv_sticker_resize.getWidth());
		stickerListsLocal.get(stickerPos2).setStickerHeight(iv_sticker_resize.getHeight());
		
		if(mVideoView.getHeight() > mVideoView.getWidth()){
			stickerListsLocal.get(stickerPos2).setStickerX((iv_sticker_resize.getX() - (displayWidth - mVideoView.getWidth())/2));
			stickerListsLocal.get(stickerPos2).setStickerY(iv_sticker_resize.getY());
			}else if(mVideoView.getWidth() > mVideoView.getHeight()){
			int minusYSticker = (displayWidth - mVideoView.getHeight())/2;
			stickerListsLocal.get(stickerPos2).setStickerX((iv_sticker_resize.getX()));
			stickerListsLocal.get(stickerPos2).setStickerY((iv_sticker_resize.getY() - minusYSticker));
			}else
			{
			stickerListsLocal.get(stickerPos2).setStickerX(iv_sticker_resize.getX());
			stickerListsLocal.get(stickerPos2).setStickerY(iv_sticker_resize.getY());
			}
		stickerListsLocal.get(stickerPos2).setStickerXPreview(iv_sticker_resize.getX());
		stickerListsLocal.get(stickerPos2).setStickerYPreview(iv_sticker_resize.getY());
		stickerListsLocal.get(stickerPos2).setStickerStartTime(mintime);
		stickerListsLocal.get(stickerPos2).setStickerEndTime(maxtime);
		stickerListsLocal.get(stickerPos2).setStickerScaleX(iv_sticker_resize.getScaleX());
		stickerListsLocal.get(stickerPos2).setStickerScaleY(iv_sticker_resize.getScaleY());
	}

	/**
	 * Changes only the content fields of an entry; position, size and range are left as they were.
	 */
	public void updateListItemSticker2(int stickerPos2, String gfName, int animImagesPostion, int animImageCounter,List<BitmapDrawable> bDwAll, int animPlayingTime) {
		stickerListsLocal.get(stickerPos2).setStickerName(gfName);
		stickerListsLocal.get(stickerPos2).setStickerPostions(animImagesPostion);
		stickerListsLocal.get(stickerPos2).setStickerBD(bDwAll);
		stickerListsLocal.get(stickerPos2).setStickerCounter(animImageCounter);
		stickerListsLocal.get(stickerPos2).setStickerAnimPlayTime(animPlayingTime);
	}

	/**
	 * Appends a new entry for the editable view, using the same margin subtraction as
	 * updateListItemSticker. It also records the video view's height and width as the canvas size,
	 * and the current rotation, scale and raw preview position.
	 */
	public void AddListNewItemSticker(String gfName, int animImagesPostion, int animImageCounter,List<BitmapDrawable> bDwAll, int animPlayingTime) 
	{
		if(mVideoView.getHeight() > mVideoView.getWidth()){
			int minusXSticker = (displayWidth - mVideoView.getWidth())/2;
			
			stickerListsLocal.add(new StickerListsDetails(videoSource,gfName, animImagesPostion, iv_sticker_resize.getRotation(),iv_sticker_resize.getWidth(),iv_sticker_resize.getHeight(), 
					(iv_sticker_resize.getX()-minusXSticker),iv_sticker_resize.getY(),
					bDwAll,animImageCounter, (int)mintime, (int)maxtime, iv_sticker_resize.getScaleX(),
					iv_sticker_resize.getScaleY(),mVideoView.getHeight(),mVideoView.getWidth(),iv_sticker_resize.getX(),iv_sticker_resize.getY(),animPlayingTime));
			
		}else if(mVideoView.getWidth() > mVideoView.getHeight()){
		int minusYSticker = (displayWidth - mVideoView.getHeight())/2;
		stickerListsLocal.add(new StickerListsDetails(videoSource,gfName, animImagesPostion, iv_sticker_resize.getRotation(),iv_sticker_resize.getWidth(),iv_sticker_resize.getHeight(),
		(iv_sticker_resize.getX()),(iv_sticker_resize.getY()-minusYSticker),
				bDwAll,animImageCounter, (int)mintime, (int)maxtime, iv_sticker_resize.getScaleX(),
				iv_sticker_resize.getScaleY(),mVideoView.getHeight(),mVideoView.getWidth(),iv_sticker_resize.getX(),iv_sticker_resize.getY(),animPlayingTime));
		
		}else
		{
		stickerListsLocal.add(new StickerListsDetails(videoSource,gfName, animImagesPostion, iv_sticker_resize.getRotation(),iv_sticker_resize.getWidth(),iv_sticker_resize.getHeight(),
		iv_sticker_resize.getX(),iv_sticker_resize.getY(),
		bDwAll,animImageCounter, (int)mintime, (int)maxtime, iv_sticker_resize.getScaleX(),
		iv_sticker_resize.getScaleY(),mVideoView.getHeight(),mVideoView.getWidth(),iv_sticker_resize.getX(),iv_sticker_resize.getY(),animPlayingTime));
		}
	}

	public void addMultyStickers() 
	{
		if(stickerListsLocal.size() > 0)
		{
			canvasMultiSticker.removeAllViews();
		}else
		{
			canvasMultiSticker.removeAllViews();
		}

		// The side bars are sized from the canvas size stored with the first sticker.
		if (stickerListsLocal.size() > 0) 
		{
			setLayoutBg(stickerListsLocal.get(0).getStickerCanvasH(),stickerListsLocal.get(0).getStickerCanvasW(),displayWidth);
			
			// Rebuilds every fixed view from the list. The index doubles as the view's tag, so
			// tags match list positions again after a deletion.
			for (int im = 0; im < stickerListsLocal.size(); im++) 
			{
				iv_sticker[im] = new StickerImageViewImageFix(this);
				iv_sticker[im].getLayoutParams().width = stickerListsLocal.get(im).getStickerWidth();
				iv_sticker[im].getLayoutParams().height = stickerListsLocal.get(im).getStickerHeight();

				iv_sticker[im].setRotation((float) stickerListsLocal.get(im).getStickerAngle());
				iv_sticker[im].setX((float) stickerListsLocal.get(im).getStickerXPreview());
				iv_sticker[im].setY((float) stickerListsLocal.get(im).getStickerYPreview());
				iv_sticker[im].setTag(im+"");
				canvasMultiSticker.addView(iv_sticker[im]);
				
				// Turns a fixed sticker back into the editable one. It removes the fixed view and
				// loads that entry into edit mode, then restores the entry's range on both bars
				// and in the shared time fields.
				iv_sticker[im].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						String stkrTag = (String) v.getTag();
						canvas.removeAllViews();
						int positionSticker = Integer.parseInt(stkrTag);

						setCanvasVisibility();
						stickerPos = positionSticker;
						canvasMultiSticker.removeView(iv_sticker[stickerPos]);
						editStickerMode(stickerPos);

						mintime = (int) stickerListsLocal.get(stickerPos).getStickerStartTime();
						maxtime = (int) stickerListsLocal.get(stickerPos).getStickerEndTime();

						rb.setSelectedMaxValue(maxtime);
						rb.setSelectedMinValue(mintime);

						txtStartTime.setText(getTimeForTrackFormat(mintime));
						txtEndTime.setText(getTimeForTrackFormat(maxtime));
						txtMidTime.setText(getTimeForTrackFormat(maxtime - mintime));

						btnStickerAdd.setVisibility(Button.VISIBLE);
						horizontalScroll.setVisibility(ScrollView.GONE);

						rbs.setSelectedMinValue(mintime);
						rbs.setSelectedMaxValue(maxtime);
						
						Start_TIME = mintime;
						END_TIME = maxtime;
					}
				});
				iv_sticker[im].setImageResource(getImageResource(stickerListsLocal.get(im).getStickerName()));

				// A sticker is visible only when mintime lies within its start and end times, both
				// inclusive.
				iv_sticker[im].setVisibility(View.GONE);
				if (mintime >= stickerListsLocal.get(im).getStickerStartTime() && mintime <= stickerListsLocal.get(im).getStickerEndTime()) 
				{
					iv_sticker[im].setVisibility(View.VISIBLE);
				}

			}
			
		}
	}

	/**
	 * Maps a sticker name to its thumbnail drawable, ignoring case. Any name not listed, including
	 * the stkr_angrybird default, yields stkr_angrybird.
	 */
	public int getImageResource(String resNm) {
		int strkImg = R.drawable.stkr_angrybird;
		if (resNm.equalsIgnoreCase("stkr_angrybird")) {
			strkImg = R.drawable.stkr_angrybird;
		} else if (resNm.equalsIgnoreCase("stkr_bday")) {
			strkImg = R.drawable.stkr_bday;
		} else if (resNm.equalsIgnoreCase("stkr_bdayb")) {
			strkImg = R.drawable.stkr_bdayb;
		}else if (resNm.equalsIgnoreCase("stkr_bdayc")) {
			strkImg = R.drawable.stkr_bdayc;
		}else if (resNm.equalsIgnoreCase("stkr_bird")) {
			strkImg = R.drawable.stkr_bird;
		}else if (resNm.equalsIgnoreCase("stkr_dancing")) {
			strkImg = R.drawable.stkr_dancing;
		} else if (resNm.equalsIgnoreCase("stkr_dancingbanana")) {
			strkImg = R.drawable.stkr_dancingbanana;
		}else if (resNm.equalsIgnoreCase("stkr_ghost")) {
			strkImg = R.drawable.stkr_ghost;
		} else if (resNm.equalsIgnoreCase("stkr_giraffdance")) {
			strkImg = R.drawable.stkr_giraffdance;
		} else if (resNm.equalsIgnoreCase("stkr_hello")) {
			strkImg = R.drawable.stkr_hello;
		} else if (resNm.equalsIgnoreCase("stkr_mankeydance")) {
			strkImg = R.drawable.stkr_mankeydance;
		} else if (resNm.equalsIgnoreCase("stkr_peguing")) {
			strkImg = R.drawable.stkr_peguing;
		} else if (resNm.equalsIgnoreCase("stkr_staystrong")) {
			strkImg = R.drawable.stkr_staystrong;
		} else if (resNm.equalsIgnoreCase("stkr_thankyou")) {
			strkImg = R.drawable.stkr_thankyou;
		} else if (resNm.equalsIgnoreCase("stkr_turtle")) {
			strkImg = R.drawable.stkr_turtle;
		} else if (resNm.equalsIgnoreCase("stkr_twity")) {
			strkImg = R.drawable.stkr_twity;

		} else if (resNm.equalsIgnoreCase("stkr2_amazing")) {
			strkImg = R.drawable.stkr2_amazing;
		} else if (resNm.equalsIgnoreCase("stkr2_awesome")) {
			strkImg = R.drawable.stkr2_awesome;
		} else if (resNm.equalsIgnoreCase("stkr2_baloon")) {
			strkImg = R.drawable.stkr2_baloon;
		} else if (resNm.equalsIgnoreCase("stkr2_behappy")) {
			strkImg = R.drawable.stkr2_behappy;
		} else if (resNm.equalsIgnoreCase("stkr2_boys")) {
			strkImg = R.drawable.stkr2_boys;
		} else if (resNm.equalsIgnoreCase("stkr2_doll")) {
			strkImg = R.drawable.stkr2_doll;
		} else if (resNm.equalsIgnoreCase("stkr2_femalecap")) {
			strkImg = R.drawable.stkr2_femalecap;
		} else if (resNm.equalsIgnoreCase("stkr2_friendsforever")) {
			strkImg = R.drawable.stkr2_friendsforever;
		} else if (resNm.equalsIgnoreCase("stkr2_friendsforevera")) {
			strkImg = R.drawable.stkr2_friendsforevera;
		} else if (resNm.equalsIgnoreCase("stkr2_gogle")) {
			strkImg = R.drawable.stkr2_gogle;
		} else if (resNm.equalsIgnoreCase("stkr2_hearta")) {
			strkImg = R.drawable.stkr2_hearta;
		} else if (resNm.equalsIgnoreCase("stkr2_hey")) {
			strkImg = R.drawable.stkr2_hey;
		} else if (resNm.equalsIgnoreCase("stkr2_hurray")) {
			strkImg = R.drawable.stkr2_hurray;
		} else if (resNm.equalsIgnoreCase("stkr2_loove")) {
			strkImg = R.drawable.stkr2_loove;
		} else if (resNm.equalsIgnoreCase("stkr2_splash")) {
			strkImg = R.drawable.stkr2_splash;
		} else if (resNm.equalsIgnoreCase("stkr2_summera")) {
			strkImg = R.drawable.stkr2_summera;
		} else if (resNm.equalsIgnoreCase("stkr2_summertree")) {
			strkImg = R.drawable.stkr2_summertree;
		} else if (resNm.equalsIgnoreCase("stkr2_tomato")) {
			strkImg = R.drawable.stkr2_tomato;
		} else if (resNm.equalsIgnoreCase("stkr3_sixteen")) {
			strkImg = R.drawable.stkr3_sixteen;
		}

		return strkImg;
	}

	/**
	 * Replaces the editable view with a fresh one loaded from entry posiSti. It restores the
	 * entry's size, rotation and preview position, and puts the view alone on the canvas.
	 */
	public void editStickerMode(int posiSti) {
		iv_sticker_resize = null;
		iv_sticker_resize = new StickerImageViewImage(this);

		gfNmSticker = stickerListsLocal.get(posiSti).getStickerName();
		gifImageCount = stickerListsLocal.get(posiSti).getStickerPostions();

		animPlayVal = stickerListsLocal.get(posiSti).getStickerAnimPlayTime();

		// With edit set to true, setStickers shows the thumbnail directly and starts no loading
		// thread.
		setStickers(gfNmSticker, gifImageCount, true, animPlayVal);

		iv_sticker_resize.getLayoutParams().width = stickerListsLocal.get(posiSti).getStickerWidth();
		iv_sticker_resize.getLayoutParams().height = stickerListsLocal.get(posiSti).getStickerHeight();

		iv_sticker_resize.setRotation((float) stickerListsLocal.get(posiSti).getStickerAngle());
		iv_sticker_resize.setX((float) stickerListsLocal.get(posiSti).getStickerXPreview());
		iv_sticker_resize.setY((float) stickerListsLocal.get(posiSti).getStickerYPreview());

		canvas.removeAllViews();
		canvas.addView(iv_sticker_resize);

		setLayoutBg(mVideoView.getHeight(),mVideoView.getWidth(),displayWidth);
		setCanvasVisibility();

		// After 500 ms on this thread, setStickers runs again for the same entry, reapplying the
		// thumbnail, side bars and listeners to the attached view.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setStickers(gfNmSticker, gifImageCount, true, animPlayVal);
			}
		}, 500);
	}

	/**
	 * Copies an asset path to the same relative path under TARGET_BASE_PATH. An empty listing is
	 * treated as a file and copied; otherwise the folder is created and each child is copied
	 * recursively. Paths starting with images, sounds or webkit are neither created nor descended
	 * into. For example, "stkr_turtle" creates its folder and then copies
	 * "stkr_turtle/img0000.png" and the rest. IO errors end the copy silently.
	 */
	private void copyFileOrDir(String path) {
		AssetManager assetManager = this.getAssets();
		String assets[] = null;
		try {
			assets = assetManager.list(path);
			if (assets.length == 0) {
				copyFile(path);
			} else {
				String fullPath = TARGET_BASE_PATH + path;
				File dir = new File(fullPath);
				if (!dir.exists()) {
					if (!path.startsWith("images")
							&& !path.startsWith("sounds")
							&& !path.startsWith("webkit"))
						dir.mkdirs();
				}
				for (int i = 0; i < assets.length; ++i) {
					String p;
					if (path.equals(""))
						p = "";
					else
						p = path + "/";

					if (!path.startsWith("images")
							&& !path.startsWith("sounds")
							&& !path.startsWith("webkit"))
						copyFileOrDir(p + assets[i]);
				}
			}
		} catch (IOException ex) {
		}
	}

	/**
	 * Streams the asset into the target file in 1 KB chunks, and any failure is ignored. The
	 * target path is then passed to the media scanner.
	 */
	private void copyFile(String filename) {
		AssetManager assetManager = this.getAssets();
		String newFileName = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(filename);
			// a trailing ".jpg" is stripped from the target file name
			if (filename.endsWith(".jpg"))
				newFileName = TARGET_BASE_PATH
						+ filename.substring(0, filename.length() - 4);
			else
				newFileName = TARGET_BASE_PATH + filename;
			out = new FileOutputStream(newFileName);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;
		} catch (Exception e) {
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}

		try {
			MediaScannerConnection.scanFile(this, new String[] { newFileName },
					null, new OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		} catch (Exception e) {
		}

	}

	/**
	 * The canvas is visible only while it holds the editable sticker view.
	 */
	public void setCanvasVisibility() {
		if (canvas.getChildCount() > 0) {
			canvas.setVisibility(View.VISIBLE);
		} else {
			canvas.setVisibility(View.GONE);
		}
	}

	private static int convertDpToPixel(float dp, Context context) {
		// Scales by densityDpi / 160; for example, at 480 dpi 10 dp becomes 30 px, and
		// convertPixelsToDp reverses it.
		return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}

	public static float convertPixelsToDp(float px, Context context) {
		return px / (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	/**
	 * Tints the view's background while pressed and clears the tint on release. Returning false
	 * lets the normal click handling still run.
	 */
	public static void buttonEffect(View button) {

		button.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {

					view.getBackground().setColorFilter(0xe0f47521, Mode.SRC_ATOP);
					view.invalidate();
					break;
				}

				case MotionEvent.ACTION_UP: {

					view.getBackground().clearColorFilter();
					view.invalidate();
					break;

				}

				}

				return false;
			}

		});

	}

	/**
	 * Sizes the two bars around the video centred in the square preview; callers pass displayWidth
	 * as the third argument. For a portrait video each bar is as tall as the video and (square -
	 * width) / 2 wide, with the second bar aligned right. For a landscape video each bar is as
	 * wide as the video and (square - height) / 2 tall, with the second at the bottom; for
	 * example, 1080 with a 1080x608 video gives bars 1080 by 236. Equal sides change nothing.
	 */
	public void setLayoutBg(double vidH, double vidW, double displayHeight) {
		RelativeLayout.LayoutParams lparams;
		RelativeLayout.LayoutParams lparams2;
		int Height = 0, Width = 0;
		
		if (vidH>vidW) {
			lparams = (RelativeLayout.LayoutParams) vdViewTopLeftLayout.getLayoutParams();
			lparams.height =  (int) vidH;
			lparams.width = (int) (displayHeight - vidW)/2;
			vdViewTopLeftLayout.setLayoutParams(lparams);
			Height = lparams.height;
			Width = lparams.width;
	
			lparams2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
			lparams2.height =  Height;
			lparams2.width = Width;
			lparams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			getVdViewbottomRightLayout.setLayoutParams(lparams2);
	
			
		} else if (vidW>vidH) {
			lparams = (RelativeLayout.LayoutParams) vdViewTopLeftLayout.getLayoutParams();
			lparams.height =  (int) (displayHeight - vidH)/2;
			lparams.width = (int) vidW;
			vdViewTopLeftLayout.setLayoutParams(lparams);
			Height = lparams.height;
			Width = lparams.width;
	
			lparams2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout.getLayoutParams();
			lparams2.height =  Height;
			lparams2.width = Width;
			lparams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			getVdViewbottomRightLayout.setLayoutParams(lparams2);
		}
		
	}

	/**
	 * Binds each picker row and button. Each click, while progStart is true, sets the sticker
	 * name, its highest frame index and its anim play value. It then highlights the row and loads
	 * the sticker as new through setStickers.
	 */
	public void overlayBtnListners() {
		llturtle = (LinearLayout) findViewById(R.id.ll_stkr_turtle);
		llbdayb = (LinearLayout) findViewById(R.id.ll_stkr_bdayb);
		llbdayc = (LinearLayout) findViewById(R.id.ll_stkr_bdayc);
		llbird = (LinearLayout) findViewById(R.id.ll_stkr_bird);
		
		llColorHeart = (LinearLayout) findViewById(R.id.ll_stkr_dancing);
		llghost = (LinearLayout) findViewById(R.id.ll_stkr_ghost);
		llgiraffdance = (LinearLayout) findViewById(R.id.ll_stkr_giraffdance);
		llhello = (LinearLayout) findViewById(R.id.ll_stkr_hello);
		llstaystrong = (LinearLayout) findViewById(R.id.ll_stkr_staystrong);
		llthankyou = (LinearLayout) findViewById(R.id.ll_stkr_thankyou);
		lltwity = (LinearLayout) findViewById(R.id.ll_stkr_twity);
		
		ll_stkr2_amazing = (LinearLayout)findViewById(R.id.ll_stkr2_amazing);
		ll_stkr2_awesome = (LinearLayout)findViewById(R.id.ll_stkr2_awesome);
		ll_stkr2_behappy = (LinearLayout)findViewById(R.id.ll_stkr2_behappy);
		ll_stkr2_boys = (LinearLayout)findViewById(R.id.ll_stkr2_boys);
		ll_stkr2_doll = (LinearLayout)findViewById(R.id.ll_stkr2_doll);
		ll_stkr2_femalecap = (LinearLayout)findViewById(R.id.ll_stkr2_femalecap);
		ll_stkr2_friendsforevera = (LinearLayout)findViewById(R.id.ll_stkr2_friendsforevera);
		ll_stkr2_gogle = (LinearLayout)findViewById(R.id.ll_stkr2_gogle);
		ll_stkr2_hey = (LinearLayout)findViewById(R.id.ll_stkr2_hey);
		ll_stkr2_hurray = (LinearLayout)findViewById(R.id.ll_stkr2_hurray);
		ll_stkr2_loove = (LinearLayout)findViewById(R.id.ll_stkr2_loove);
		ll_stkr2_summera = (LinearLayout)findViewById(R.id.ll_stkr2_summera);
		ll_stkr2_summeratree = (LinearLayout)findViewById(R.id.ll_stkr2_summertree);
		ll_stkr2_tomato = (LinearLayout)findViewById(R.id.ll_stkr2_tomato);
		ll_stkr3_sixteen = (LinearLayout)findViewById(R.id.ll_stkr2_sixteen);

		btnturtle = (Button) findViewById(R.id.btn_stkr_turtle);
		btnbdayb = (Button) findViewById(R.id.btn_stkr_bdayb);
		btnbdayc = (Button) findViewById(R.id.btn_stkr_bdayc);
		btnbird = (Button) findViewById(R.id.btn_stkr_bird);
		
		btnColorHeart = (Button) findViewById(R.id.btn_stkr_dancing);
		btnghost = (Button) findViewById(R.id.btn_stkr_ghost);
		btngiraffdance = (Button) findViewById(R.id.btn_stkr_giraffdance);
		btnhello = (Button) findViewById(R.id.btn_stkr_hello);
		btnstaystrong = (Button) findViewById(R.id.btn_stkr_staystrong);
		btnthankyou = (Button) findViewById(R.id.btn_stkr_thankyou);
		btntwity = (Button) findViewById(R.id.btn_stkr_twity);
		
		btn_stkr2_amazing = (Button)findViewById(R.id.btn_stkr2_amazing);
		btn_stkr2_awesome = (Button)findViewById(R.id.btn_stkr2_awesome);
		btn_stkr2_behappy = (Button)findViewById(R.id.btn_stkr2_behappy);
		btn_stkr2_boys = (Button)findViewById(R.id.btn_stkr2_boys);
		btn_stkr2_doll = (Button)findViewById(R.id.btn_stkr2_doll);
		btn_stkr2_femalecap = (Button)findViewById(R.id.btn_stkr2_femalecap);
		btn_stkr2_friendsforevera = (Button)findViewById(R.id.btn_stkr2_friendsforevera);
		btn_stkr2_gogle = (Button)findViewById(R.id.btn_stkr2_gogle);
		btn_stkr2_hey = (Button)findViewById(R.id.btn_stkr2_hey);
		btn_stkr2_hurray = (Button)findViewById(R.id.btn_stkr2_hurray);
		btn_stkr2_loove = (Button)findViewById(R.id.btn_stkr2_loove);
		btn_stkr2_summera = (Button)findViewById(R.id.btn_stkr2_summera);
		btn_stkr2_summeratree = (Button)findViewById(R.id.btn_stkr2_summertree);
		btn_stkr2_tomato = (Button)findViewById(R.id.btn_stkr2_tomato);
		btn_stkr3_sixteen = (Button)findViewById(R.id.btn_stkr3_sixteen);

		btnturtle.setOnClickListener(new TurtleClickListener());
		btnbdayb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_bdayb";
					gifImageCount = 15;
					animPlayVal = 200;
					setButtonSelection(llbdayb);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnbdayc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_bdayc";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(llbdayc);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnbird.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_bird";
					gifImageCount = 5;
					animPlayVal = 200;
					setButtonSelection(llbird);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnColorHeart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_dancing";
					gifImageCount = 5;
					animPlayVal = 200;
					setButtonSelection(llColorHeart);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnghost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_ghost";
					gifImageCount = 7;
					animPlayVal = 200;
					setButtonSelection(llghost);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btngiraffdance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_giraffdance";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(llgiraffdance);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnhello.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_hello";
					gifImageCount = 9;
					animPlayVal = 200;
					setButtonSelection(llhello);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnstaystrong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_staystrong";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(llstaystrong);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btnthankyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_thankyou";
					gifImageCount = 11;
					animPlayVal = 200;
					setButtonSelection(llthankyou);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		btntwity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr_twity";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(lltwity);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		
		btn_stkr2_amazing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_amazing";
					gifImageCount = 15;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_amazing);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		
		btn_stkr2_awesome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_awesome";
					gifImageCount = 10;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_awesome);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		
		btn_stkr2_behappy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_behappy";
					gifImageCount = 5;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_behappy);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}

			}
		});
		
		btn_stkr2_boys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_boys";
					gifImageCount = 15;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_boys);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_doll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_doll";
					gifImageCount = 7;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_doll);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_femalecap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_femalecap";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_femalecap);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_friendsforevera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_friendsforevera";
					gifImageCount = 3;
					animPlayVal = 100;
					setButtonSelection(ll_stkr2_friendsforevera);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_gogle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_gogle";
					gifImageCount = 4;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_gogle);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_hey.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_hey";
					gifImageCount = 15;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_hey);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_hurray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_hurray";
					gifImageCount = 9;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_hurray);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_loove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_loove";
					gifImageCount = 14;
					animPlayVal = 150;
					setButtonSelection(ll_stkr2_loove);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_summera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_summera";
					gifImageCount = 4;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_summera);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_summeratree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_summertree";
					gifImageCount = 3;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_summeratree);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr2_tomato.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr2_tomato";
					gifImageCount = 5;
					animPlayVal = 200;
					setButtonSelection(ll_stkr2_tomato);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
		btn_stkr3_sixteen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (progStart) {
					gfNmSticker = "stkr3_sixteen";
					gifImageCount = 22;
					animPlayVal = 100;
					setButtonSelection(ll_stkr3_sixteen);
					setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
				}
			}
		});
		
	}

	class TurtleClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (progStart) {
				gfNmSticker = "stkr_turtle";
				gifImageCount = 4;
				animPlayVal = 200;

				setButtonSelection(llturtle);
				setStickers(gfNmSticker, gifImageCount, false, animPlayVal);
			}

		}
	}

	/**
	 * Clears the highlight on every picker row, then highlights the given one; null leaves none
	 * highlighted.
	 */
	public void setButtonSelection(View btnseleTag) {
		llturtle.setBackgroundResource(0);
		llbdayb.setBackgroundResource(0);
		llbdayc.setBackgroundResource(0);
		llbird.setBackgroundResource(0);
		llColorHeart.setBackgroundResource(0);
		llghost.setBackgroundResource(0);
		llgiraffdance.setBackgroundResource(0);
		llhello.setBackgroundResource(0);
		llstaystrong.setBackgroundResource(0);
		llthankyou.setBackgroundResource(0);
		lltwity.setBackgroundResource(0);
		ll_stkr2_amazing.setBackgroundResource(0);
		ll_stkr2_awesome.setBackgroundResource(0);
		ll_stkr2_behappy.setBackgroundResource(0);
		ll_stkr2_boys.setBackgroundResource(0);
		ll_stkr2_doll.setBackgroundResource(0);
		ll_stkr2_femalecap.setBackgroundResource(0);
		ll_stkr2_friendsforevera.setBackgroundResource(0);
		ll_stkr2_gogle.setBackgroundResource(0);
		ll_stkr2_hey.setBackgroundResource(0);
		ll_stkr2_hurray.setBackgroundResource(0);
		ll_stkr2_loove.setBackgroundResource(0);
		ll_stkr2_summera.setBackgroundResource(0);
		ll_stkr2_summeratree.setBackgroundResource(0);
		ll_stkr2_tomato.setBackgroundResource(0);
		ll_stkr3_sixteen.setBackgroundResource(0);
		
		if (btnseleTag != null) {
			btnseleTag
					.setBackgroundResource(R.drawable.thumb_stkr_selection);
		}

	}

	/**
	 * Commits any sticker still on the canvas by rebuilding the fixed views. It then replaces the
	 * shared list's contents with the local entries themselves, clears the local list and
	 * finishes.
	 */
	class TrimDoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (canvas.getChildCount() > 0) {
				addMultyStickers();
				canvas.removeAllViews();
				btnStickerAdd.setVisibility(Button.VISIBLE);
				horizontalScroll.setVisibility(ScrollView.GONE);
				setCanvasVisibility();
			}

			StickerListsDetails.stickerLists.clear();
			
			for (int il = 0; il < stickerListsLocal.size(); il++) 
			{
				StickerListsDetails.stickerLists.add(stickerListsLocal.get(il));
			}
			
			stickerListsLocal.clear();
			
			System.gc();

			finish();

		}
	}

	/**
	 * Allows at most five stickers, matching the size of the iv_sticker array. It commits the
	 * current edit and opens the picker. Setting stickerPos to the list size marks a new slot, and
	 * a fresh editable view replaces the old one.
	 */
	class AddStickerClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (stickerListsLocal.size() < 5) 
			{
				progStart = true;
				addMultyStickers();
				canvas.removeAllViews();
				btnStickerAdd.setVisibility(Button.GONE);
				horizontalScroll.setVisibility(ScrollView.VISIBLE);
				stickerPos = stickerListsLocal.size();
				iv_sticker_resize = null;
				iv_sticker_resize = new StickerImageViewImage(AddMultyStickerActivity.this);
				setCanvasVisibility();
				setButtonSelection(null);
			}else
			{
				Toast.makeText(AddMultyStickerActivity.this, getResources().getString(R.string.sticker_max_alert),Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Tapping the canvas ends editing: the fixed views are rebuilt from the list and the editable
	 * view is removed.
	 */
	class CanvasClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (canvas.getChildCount() > 0) {
				addMultyStickers();
				canvas.removeAllViews();
				btnStickerAdd.setVisibility(Button.VISIBLE);
				horizontalScroll.setVisibility(ScrollView.GONE);
				setCanvasVisibility();
			}
		}
	}

	/**
	 * Applies the same confirmation rule as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {

		if(stickerListsLocal.size() > 0 || StickerListsDetails.stickerLists.size() != stickerListsLocal.size())
		{
		discardAlertSticker();
		}else
		{
		super.onBackPressed();
			progStart = true;
		}

	}

	/**
	 * A non-cancelable dialog. Discard finishes without copying the local list back, so the shared
	 * list keeps its previous contents.
	 */
	public void discardAlertSticker() 
	{
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);

		alertbox.setTitle("Info");
		alertbox.setMessage("Do you want to Discard all changes.");
		alertbox.setCancelable(false);

		alertbox.setPositiveButton("Discard", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1)
			{
				arg0.cancel();
				finish();
			}
		});

		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				arg0.cancel();      
			}
		});
		alertbox.create().show();
	}

	/**
	 * Wires the editable view's callbacks. SeekBarStop saves its current geometry and range when
	 * its entry already exists. SeekBarDelete removes that entry and rebuilds the fixed views,
	 * which renumbers their tags, then closes the editor.
	 */
	public void setStickerListners() 
	{
		iv_sticker_resize.setStickerViewListners(new StickerView.StickerViewListners() {

			@Override
			public void SeekBarStop(int tag) {
				if (stickerListsLocal.size() > stickerPos) {

					if(canvas.getChildCount() > 0){
					updateListItemSticker(stickerPos);
					}
					setCanvasVisibility();
				}

			}

			@Override
			public void SeekBarDelete(int tag) {
				if (stickerListsLocal.size() > stickerPos) {
					stickerListsLocal.remove(stickerPos);
					addMultyStickers();
					canvas.removeAllViews();
					btnStickerAdd.setVisibility(Button.VISIBLE);
					horizontalScroll.setVisibility(ScrollView.GONE);
					setCanvasVisibility();
				}
			}
		});
	}

	/**
	 * Clears the static instance reference so it no longer points at the destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		context = null;
		progStart = true;
	}
	
	public void setTopFont()
	{	
	    TextView tv=(TextView)findViewById(R.id.centerText);
	}

}
