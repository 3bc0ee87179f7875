/*
 * Lets the user choose a time range of a video in a square preview and hands the cut to an FFmpeg
 * broadcast helper. When the player is prepared it sets MP_DURATION and the static Start_TIME and
 * END_TIME, and seekLayout builds two range bars: rb for the editable selection and rbs as a
 * progress overlay shown during playback. Dragging rb, or typing exact times in the accurateTrim
 * dialog, updates mintime, maxtime, Start_TIME and END_TIME. Playback runs from the range start
 * while StateObserver polls every 50 ms and stops at the range end. The done dialog keeps or
 * removes the selection and passes source, times, output path and a mode flag to
 * startAllProcessAndRegisterBroadcast.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.videoeditor.seekbar.MvideoView;
import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.util.InputFilterMinMax;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TrimVideoActivity extends Activity {

	/**
	 * True from onCreate until the first onPrepared, which uses it to tell the first prepare
	 * (reset to the full video) from later ones (restore the stored range).
	 */
	boolean activityStarted = false;
	TextView txtStartTime, txtMidTime, txtEndTime;
	ImageButton trimbtndone, backbtn;
	/**
	 * mintime and maxtime hold the current selection in milliseconds. The range listener compares
	 * new thumb values against them to find which thumb moved.
	 */
	int mintime, maxtime, didplayWidth, displayHeight;
	FrameLayout frmLayout;
	private TextView text;
	Button accurateButton;
	RangeSeekBar<Integer> rb;
	/**
	 * Static handle to the running activity, set in onCreate and cleared in onDestroy.
	 */
	public static TrimVideoActivity context;
	private static View adViewLayout;
	public static LinearLayout nativeAdContainer;
	Button btnResetStartTime, btnResetEndTime, btnCancel, ok;
	EditText sHours, sMinut, sSecond, sMiliSecond, endTime1, endTime2,
			endTime3, endTime4;
	Editable eTime, sTime;
	/**
	 * Video length in milliseconds from MediaPlayer.getDuration, used as the upper bound of both
	 * range bars and of any typed end time.
	 */
	public int MP_DURATION;
	ViewGroup layout;
	Uri myUri;
	String videoSource;
	MvideoView mvideoView;
	/**
	 * Parsed dialog fields. second and secondEnd are later overwritten with the total start and
	 * end in whole seconds.
	 */
	long minut, second, secondEnd, minutEnd, hours, hoursEnd;
	/**
	 * Selected start and end in milliseconds. They are static and shared by the seek bar listener,
	 * the exact-time dialog and the done dialog.
	 */
	static long Start_TIME = 0, END_TIME = 0;
	static boolean flag = true;
	PowerManager.WakeLock wakeLock;

	static float height;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trim);
		context = this;

		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);

		mvideoView = (MvideoView) findViewById(R.id.video_view);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);

		activityStarted = true;
		setTopFont();
		videoSource = getIntent().getStringExtra("videouri");
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on but dimmed while editing. It is taken here and in onResume only when
		// not already held, and released in onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

		Display display = getWindowManager().getDefaultDisplay();
		didplayWidth = display.getWidth();
		displayHeight = display.getHeight();

		myUri = Uri.parse(videoSource);

		frmLayout = (FrameLayout) findViewById(R.id.frmLayout);
		RelativeLayout vidViewll = (RelativeLayout) findViewById(R.id.vidViewll);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vidViewll
				.getLayoutParams();

		// square video area, as wide as the screen
		layoutParams.height = didplayWidth;
		layoutParams.width = didplayWidth;

		vidViewll.setLayoutParams(layoutParams);

		// Must run after videoPlayBtn and myUri are assigned, because it sets the video URI and
		// attaches the play button listener.
		VideoSeekBar();
		backbtn = (ImageButton) findViewById(R.id.backButton);
		backbtn.setOnClickListener(new BackClickListener());
		trimbtndone = (ImageButton) findViewById(R.id.trim_button);
		trimbtndone.setOnClickListener(new TrimDoneClickListener());
		accurateButton = (Button) findViewById(R.id.accurateBtn);
		accurateButton.setOnClickListener(new AccurateTrimClickListener());
		frmLayout.setOnClickListener(new VideoViewClickListener());
	}

	class VideoViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Any exception from the toggle is swallowed, for example rb still being null before
			// the video has been prepared.
			try {
				performVideoViewClick();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Toggles playback inside the selection. A pause always rewinds to the range start and hides
	 * the overlay. A play seeks to the range start, starts the video and starts the progress
	 * polling that stops it at the range end.
	 */
	private void performVideoViewClick() {
		if (mvideoView.isPlaying()) {
			mvideoView.pause();
			mvideoView.seekTo(rb.getSelectedMinValue());
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
			rbs.setVisibility(View.INVISIBLE);
			txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
		} else {
			mvideoView.seekTo(rb.getSelectedMinValue());
			mvideoView.start();
			// Moves the overlay's max to the playhead so progress is drawn from the current
			// position.
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_pause);
			rbs.setVisibility(View.VISIBLE);
			txtStartTime.setText(getTimeForTrackFormat(rb.getSelectedMinValue()));
		}
	}

	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finish();
		}
	}

	class AccurateTrimClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (mvideoView.isPlaying()) {
				mvideoView.pause();
			}
			accurateTrim();
		}
	}

	class TrimDoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Opens the done dialog only when checkMemory reports true; otherwise memoryAlert is
			// shown instead.
			if (!new MethodsClass().checkMemory(TrimVideoActivity.this)) {
				new MethodsClass().memoryAlert(TrimVideoActivity.this);
			} else {
				dialogDoneBtn();
			}
		}
	}

	/**
	 * Rebuilds both range bars for the span 0..MP_DURATION with thumbs at i and j, and updates the
	 * three time labels. Example: seekLayout(2000, 7000) shows 00:00:02, 00:00:07 and a length of
	 * 00:00:05.
	 */
	public void seekLayout(int i, int j) {
		txtStartTime.setText("" + getTimeForTrackFormat(i));
		txtEndTime.setText("" + getTimeForTrackFormat(j));
		txtMidTime.setText("" + getTimeForTrackFormat(j - i));
		// Old bars are removed first, so repeated prepares do not stack extra bars in the layout.
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);
		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBarChangeListener());
		rb.setSelectedMinValue(i);
		rb.setSelectedMaxValue(j);
		rbs.setSelectedMinValue(i);
		rbs.setSelectedMaxValue(j);
		layout.addView(rb);
		layout.addView(rbs);

		// The overlay bar is disabled and stays hidden until playback makes it visible.
		rbs.setEnabled(false);
		rbs.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows a dialog for exact start and end times (hours, minutes, seconds, milliseconds),
	 * prefilled from Start_TIME and END_TIME. Input filters limit each field to its range and
	 * digit count.
	 */
	public void accurateTrim() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timepicker);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		lp.copyFrom(dialog.getWindow().getAttributes());

		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.show();
		// The size attributes are applied after show(), so the dialog fills the width with its
		// content height.
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		// Start Time
		sHours = (EditText) dialog.findViewById(R.id.start_time_hh); // start
																		// time
																		// hours
		sHours.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23),
				new InputFilter.LengthFilter(2) });
		sMinut = (EditText) dialog.findViewById(R.id.start_time_mm); // start
																		// time
																		// minut
		sMinut.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		sSecond = (EditText) dialog.findViewById(R.id.start_time_ss); // start
																		// time
																		// second
		sSecond.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		sMiliSecond = (EditText) dialog.findViewById(R.id.start_time_ms);
		sMiliSecond.setFilters(new InputFilter[] {
				new InputFilterMinMax(0, 999), new InputFilter.LengthFilter(3) }); // start
																					// time
																					// MiliSecond

		// End Time
		endTime1 = (EditText) dialog.findViewById(R.id.end_time1); // end hour
		endTime1.setFilters(new InputFilter[] { new InputFilterMinMax(0, 23),
				new InputFilter.LengthFilter(2) });
		endTime2 = (EditText) dialog.findViewById(R.id.end_time2);
		endTime2.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		endTime3 = (EditText) dialog.findViewById(R.id.end_time3);
		endTime3.setFilters(new InputFilter[] { new InputFilterMinMax(0, 59),
				new InputFilter.LengthFilter(2) });
		endTime4 = (EditText) dialog.findViewById(R.id.end_time4);
		endTime4.setFilters(new InputFilter[] {
				new InputFilterMinMax(0, 999), new InputFilter.LengthFilter(3) });

		// getTimeForTrackFormat(int) returns "HH:MM:SS", so splitting on ':' always gives three
		// parts. Example: 83500 gives "00:01:23", with the 500 ms dropped. This is why the
		// millisecond fields are reset to "000".
		String startReset = getTimeForTrackFormat((int) Start_TIME);
		String endReset = getTimeForTrackFormat((int) END_TIME);

		String[] seperatedStartReset = startReset.split(":");
		String[] seperatedEndReset = endReset.split(":");

		sHours.setText(seperatedStartReset[0]);
		sMinut.setText(seperatedStartReset[1]);
		sSecond.setText(seperatedStartReset[2]);
		sMiliSecond.setText("000");
		endTime1.setText(seperatedEndReset[0]);
		endTime2.setText(seperatedEndReset[1]);
		endTime3.setText(seperatedEndReset[2]);
		endTime4.setText("000");

		flag = false;

		btnResetStartTime = (Button) dialog.findViewById(R.id.btnRefresh1);
		btnResetEndTime = (Button) dialog.findViewById(R.id.btnRefresh2);

		// Restores the start fields to the current Start_TIME, discarding edits.
		btnResetStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String startReset = getTimeForTrackFormat((int) Start_TIME);
				String[] seperatedStartReset = startReset.split(":");

				sHours.setText(seperatedStartReset[0]);
				sMinut.setText(seperatedStartReset[1]);
				sSecond.setText(seperatedStartReset[2]);
				sMiliSecond.setText("000");
			}
		});

		// Restores the end fields to the current END_TIME.
		btnResetEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String endReset = getTimeForTrackFormat((int) END_TIME);
				String[] seperatedEndReset = endReset.split(":");

				endTime1.setText(seperatedEndReset[0]);
				endTime2.setText(seperatedEndReset[1]);
				endTime3.setText(seperatedEndReset[2]);
				endTime4.setText("000");
			}
		});

		btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ok = (Button) dialog.findViewById(R.id.pick_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or non-numeric field fails to parse and counts as 0. The millisecond
				// fields are never read.
				try {
					hours = Long.parseLong(sHours.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					hours = 0;
				}

				try {
					minut = Long.parseLong(sMinut.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					minut = 0;
				}

				try {
					second = Long.parseLong(sSecond.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					second = 0;
				}

				try {
					hoursEnd = Long.parseLong(endTime1.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					hoursEnd = 0;
				}

				try {
					minutEnd = Long.parseLong(endTime2.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					minutEnd = 0;
				}

				try {
					secondEnd = Long.parseLong(endTime3.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					secondEnd = 0;
				}

				// Converts to total seconds. Example: 0 h, 1 min, 30 s gives 90, and 0:02:00 gives
				// 120.
				second = (60 * 60 * hours) + (60 * minut) + second;
				secondEnd = (60 * 60 * hoursEnd) + (60 * minutEnd) + secondEnd;
				// The start must be before the end, and the end in milliseconds must not exceed
				// MP_DURATION. Otherwise a toast is shown and the dialog stays open.
				if (second >= secondEnd) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.trimStartTimeSet_toast),
							Toast.LENGTH_SHORT).show();
				} else if ((secondEnd * 1000) > MP_DURATION) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.trimEndTimeSet_toast),
							Toast.LENGTH_SHORT).show();
				} else {

					Start_TIME = second * 1000;
					// END_TIME takes the typed end when it is more than 950 ms before the real
					// end; otherwise it becomes MP_DURATION. With a duration of 125400 and an end
					// of 125 s, the gap is 400, so END_TIME becomes 125400 while the bar shows 125000.
					if (MP_DURATION - (secondEnd * 1000) > 950) {
						END_TIME = secondEnd * 1000;
					} else {
						END_TIME = MP_DURATION;
					}

					// The bars and mintime and maxtime use the whole-second values, so the seek
					// bar listener's next comparison starts from them.
					rb.setSelectedMinValue((int) second * 1000);
					rb.setSelectedMaxValue((int) (secondEnd * 1000));
					mintime = (int) (second * 1000);
					maxtime = (int) (secondEnd * 1000);
					rbs.setSelectedMaxValue((int) (secondEnd * 1000));
					// Seeking to the start and then to the end leaves the preview on the end
					// frame.
					mvideoView.seekTo((int) (second * 1000));
					mvideoView.seekTo((int) (secondEnd * 1000));

					txtStartTime.setText("" + getTimeForTrackFormat((int) second * 1000));
					txtEndTime.setText("" + getTimeForTrackFormat((int) secondEnd * 1000));
					txtMidTime.setText("" + getTimeForTrackFormat((int) ((secondEnd - second) * 1000)));
					dialog.dismiss();
				}
			}
		});

	}
			// dialogDoneBtn
	LinearLayout dialogTrimSelected, dialogTrimNonSelected, transparentLayout;
	TextView dialogtxtTrimSelected, dialogtxtTrimNonSelected;
	Button dialogBtnDone, dialogBtnCancel;
	int val = 1;
	/**
	 * Shows the keep or remove choice. On Done, the choice and the Start_TIME/END_TIME positions
	 * pick one of four FFmpeg requests. Each request gets source URI, two times, output path and a
	 * mode flag under the "trimvideo" action.
	 */
	public void dialogDoneBtn() {
		val = 1;
		final Dialog dialog = new Dialog(TrimVideoActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vid_trim_dialog);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
		dialog.getWindow().setAttributes(lp);

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialogTrimSelected = (LinearLayout) dialog.findViewById(R.id.trimSelected);
		dialogTrimNonSelected = (LinearLayout) dialog.findViewById(R.id.trimNonSelected);

		dialogtxtTrimSelected = (TextView) dialog.findViewById(R.id.txttrimSelected);
		dialogtxtTrimNonSelected = (TextView) dialog.findViewById(R.id.txttrimnonSelected);
		dialogBtnDone = (Button) dialog.findViewById(R.id.btnDone);
		dialogBtnCancel = (Button) dialog.findViewById(R.id.btnCancel);

		// val was just reset to 1, so the keep option always starts highlighted.
		if (val == 1) {
			dialogtxtTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
			dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#000000"));
		} else {
			dialogtxtTrimSelected.setTextColor(Color.parseColor("#000000"));
			dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#4fa2f2"));
		}

		dialogTrimSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogtxtTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
				dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#000000"));
				val = 1;
			}
		});

		dialogTrimNonSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing is refused while the whole video is selected, since nothing would
				// remain; the choice falls back to keep.
				if (Start_TIME == 0 && END_TIME == MP_DURATION) {
					Toast toast = Toast.makeText(
							TrimVideoActivity.this,
							getResources().getString(
									R.string.trim_part_selection_toast),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							0, 200);
					toast.show();
					dialogtxtTrimSelected.setTextColor(Color.parseColor("#4fa2f2"));
					dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#000000"));
					val = 1;
				} else {
					val = 2;
					dialogtxtTrimSelected.setTextColor(Color.parseColor("#000000"));
					dialogtxtTrimNonSelected.setTextColor(Color.parseColor("#4fa2f2"));
				}
			}
		});

		dialogBtnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (val == 1) {// Selected
					// Keep: the progress total is set to the full duration, and the source's
					// extension is reused for the output.
					FFmpegBroadCastReciever.TotalTime = MP_DURATION;
					SharedPref.setPreferences(TrimVideoActivity.this,
							SharedPref.TotalTime_string, (long) MP_DURATION);
					String selectedVideo = myUri.toString().trim();
					// The extension is the text after the last '.' of the URI. With no dot,
					// lastIndexOf returns -1, so the whole string is used.
					String getExt = selectedVideo
							.substring(
									selectedVideo.toString().trim()
											.lastIndexOf(".") + 1, selectedVideo
											.toString().trim().length());
					String selectedExtension = getExt;

					// Forces at least one second of output. Example: Start_TIME 5000 and END_TIME
					// 5400 become 5000..6000.
					if (END_TIME - Start_TIME < 1000) {
						END_TIME = Start_TIME + 1000;
					}

					String outputPath = getVideoOutputPath(selectedExtension);
					try {
						new FFmpegBroadCastReciever()
								.startAllProcessAndRegisterBroadcast(new String[] {
										"" + myUri, "" + Start_TIME,
										"" + END_TIME, outputPath, "1" },
										"trimvideo", TrimVideoActivity.this);

					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					// Non Selected
					if (Start_TIME != 0
							&& END_TIME == MP_DURATION) {
						FFmpegBroadCastReciever.TotalTime = MP_DURATION;
						SharedPref.setPreferences(TrimVideoActivity.this,
								SharedPref.TotalTime_string,
								(long) MP_DURATION);

						String selectedVideo = myUri.toString().trim();
						String getExt = selectedVideo.substring(
								selectedVideo.toString().trim()
										.lastIndexOf(".") + 1, selectedVideo
										.toString().trim().length());
						String selectedExtension = getExt;

						String outputPath = getVideoOutputPath(selectedExtension);

						// Keeps at least one second. Example: Start_TIME 400 is raised to 1000.
						if (Start_TIME < 1000) {
							Start_TIME = 1000;
						}

						try {
							new FFmpegBroadCastReciever()
									.startAllProcessAndRegisterBroadcast(
											new String[] { "" + myUri,
													"" + 0,
													"" + Start_TIME,
													outputPath, "1" },
											"trimvideo", TrimVideoActivity.this);

						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						// The selection starts at 0, so only END_TIME..MP_DURATION remains.
						if (Start_TIME == 0
								&& END_TIME != MP_DURATION) {
							FFmpegBroadCastReciever.TotalTime = MP_DURATION;
							SharedPref.setPreferences(TrimVideoActivity.this,
									SharedPref.TotalTime_string,
									(long) MP_DURATION);
							String selectedVideo = myUri.toString().trim();
							String getExt = selectedVideo.substring(
									selectedVideo.toString().trim()
											.lastIndexOf(".") + 1,
									selectedVideo.toString().trim()
											.length());
							String selectedExtension = getExt;

							String outputPath = getVideoOutputPath(selectedExtension);

							// Leaves at least one second. Example: MP_DURATION 60000 and END_TIME
							// 59500 give END_TIME 59000.
							if (MP_DURATION - END_TIME < 1000) {
								END_TIME = MP_DURATION - 1000;
							}

							try {
								new FFmpegBroadCastReciever()
										.startAllProcessAndRegisterBroadcast(
												new String[] { "" + myUri,
														"" + END_TIME,
														"" + MP_DURATION,
														outputPath, "1" },
												"trimvideo", TrimVideoActivity.this);

							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							// The selection is in the middle, so both outer parts remain. Example:
							// Start_TIME 10000, END_TIME 40000, MP_DURATION 60000 gives a total of
							// 10000 + 20000 = 30000. The mode flag is "0" here, and "1" in the
							// other three requests.
							FFmpegBroadCastReciever.TotalTime = Start_TIME + (MP_DURATION - END_TIME);
							SharedPref.setPreferences(TrimVideoActivity.this,
									SharedPref.TotalTime_string,
									FFmpegBroadCastReciever.TotalTime);
							String selectedVideo = myUri.toString().trim();
							String getExt = selectedVideo.substring(
									selectedVideo.toString().trim()
											.lastIndexOf(".") + 1,
									selectedVideo.toString().trim()
											.length());
							String selectedExtension = getExt;

							// This branch always writes an mp4, whatever the source extension.
							String outputPath = getVideoOutputPath("mp4");

							try {
								new FFmpegBroadCastReciever()
										.startAllProcessAndRegisterBroadcast(
												new String[] { "" + myUri,
														"" + Start_TIME,
														"" + END_TIME,
														outputPath, "0" },
												"trimvideo", TrimVideoActivity.this);

							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Closes the dialog after whichever request was sent.
				dialog.cancel();
			}
		});

		dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	// video seekBar
	RangePlaySeekBar<Integer> rbs;
	/**
	 * Created with the activity, so its Handler is bound to the thread that built the activity.
	 */
	private StateObserver videoStateObserver = new StateObserver();
	Button videoPlayBtn;

	/**
	 * Polls playback on the main thread. Each message updates the overlay and either schedules the
	 * next poll 50 ms later or stops playback at the range end.
	 */
	public class StateObserver extends Handler {
		private boolean alreadyStarted = false;
		private Runnable observerWork = new ProgressObserverRunnable();

		/**
		 * alreadyStarted keeps more than one poll message from being queued at a time.
		 */
		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Cleared first, so the poll scheduled below can queue again.
			alreadyStarted = false;
			rbs.setSelectedMaxValue(mvideoView.getCurrentPosition());
			// Polling continues only while playing and before rb's max. Reaching the end pauses,
			// rewinds to the range start and hides the overlay.
			if (mvideoView.isPlaying()
					&& mvideoView.getCurrentPosition() < rb
							.getSelectedMaxValue()) {

				txtStartTime.setText(getTimeForTrackFormat(mvideoView
						.getCurrentPosition()));
				rbs.setVisibility(View.VISIBLE);
				postDelayed(observerWork, 50);
			} else {
				if (mvideoView.isPlaying()) {
					mvideoView.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
					mvideoView.seekTo(rb.getSelectedMinValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					txtStartTime.setText(getTimeForTrackFormat(rb
							.getSelectedMinValue()));
					rbs.setVisibility(View.INVISIBLE);
				}
				if (!mvideoView.isPlaying()) {
					videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
					rbs.setVisibility(View.INVISIBLE);
					txtStartTime.setText(getTimeForTrackFormat(rb
							.getSelectedMinValue()));
				}
			}
		}

		/**
		 * Runs after the 50 ms delay and re-enters the polling through
		 * startVideoProgressObserving.
		 */
		class ProgressObserverRunnable implements Runnable {

			@Override
			public void run() {
				startVideoProgressObserving();
			}

		}

	}

	/**
	 * Loads the video and attaches the prepare and error listeners. The play button shares the
	 * same toggle as tapping the preview.
	 */
	public void VideoSeekBar() {
		mvideoView.setVideoURI(myUri);
		mvideoView.setOnPreparedListener(new VideoPreparedListener());
		mvideoView.setOnErrorListener(new VideoErrorListener());
		videoPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					performVideoViewClick();
				} catch (Exception e) {
				}
			}
		});
	}

	class VideoErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		 public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returns false, reporting the error as not handled by this listener.
			return false;
		}
	}

	class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
		@Override
		 public void onPrepared(MediaPlayer mp) {
			// The first prepare resets the selection to the whole video. Later prepares rebuild
			// the bars from the stored mintime and maxtime and seek to mintime.
			if (activityStarted) {
				mintime = 0;
				Start_TIME = 0;
				maxtime = mp.getDuration();
				MP_DURATION = mp.getDuration();
				END_TIME = MP_DURATION;
				seekLayout(0, MP_DURATION);
				// Starting and pausing at once, then seeking, leaves the preview paused at 300 ms.
				mvideoView.start();
				mvideoView.pause();
				mvideoView.seekTo(300);
				activityStarted = false;
			} else {
				seekLayout(mintime, maxtime);
				mvideoView.start();
				mvideoView.pause();
				mvideoView.seekTo(mintime);
			}
		}
	}

	/**
	 * Applies each thumb move to the preview, labels, overlay and shared times, keeping the
	 * selection at least 1000 ms long.
	 */
	class RangeSeekBarChangeListener implements
			RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
		@Override
		 public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
				Integer minValue, Integer maxValue, boolean myaction) {
			if (mvideoView.isPlaying()) {
				mvideoView.pause();
				videoPlayBtn.setBackgroundResource(R.drawable.thumb_trim_play);
			}

			// keep the selected range at least one second long
			if (maxtime == maxValue) {
				if ((maxValue - minValue) <= 1000) {
					minValue = maxValue - 1000;
				}
				mvideoView.seekTo(minValue);
			} else if (mintime == minValue) {
				if ((maxValue - minValue) <= 1000) {
					maxValue = minValue + 1000;
				}
				mvideoView.seekTo(maxValue);
			}

			// Writes the clamped values back so the thumbs match what is stored.
			rb.setSelectedMaxValue(maxValue);
			rb.setSelectedMinValue(minValue);
			txtStartTime.setText(getTimeForTrackFormat(minValue));
			txtEndTime.setText(getTimeForTrackFormat(maxValue));
			txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue));

			rbs.setSelectedMinValue(minValue);
			rbs.setSelectedMaxValue(maxValue);

			// Stored both for the next comparison above and for the two dialogs.
			mintime = minValue;
			maxtime = maxValue;
			Start_TIME = mintime;
			END_TIME = maxtime;
		}
	}

	/**
	 * Tints the button background with a fixed color while pressed and clears it on release.
	 * Returning false lets normal click handling continue.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0xe0f47521,
							PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP: {
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				}
				return false;
			}
		});
	}

	/**
	 * Formats milliseconds as minutes:seconds, with minutes unbounded. Example: 125000 gives
	 * minutes 2 and seconds 5, so "2:05", or "02:05" when padMinutes is true.
	 */
	public static String getTimeForTrackFormat(int timeInMilis, boolean padMinutes) {
		int minutes = timeInMilis / 60000;// 60 * 1000 =
										// 60000

		int seconds = (timeInMilis - minutes * 60 * 1000) / 1000;
		String time = ((padMinutes && minutes < 10) ? "0" : "") + minutes + ":";

		if (seconds < 10) {
			time += "0" + seconds;
		} else {
			time += seconds;
		}
		return time;
	}

	/**
	 * Formats milliseconds as HH:MM:SS and drops the remainder. Example: 3725000 gives 1 hour, 62
	 * - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so "01:02:05".
	 */
	public static String getTimeForTrackFormat(int i) {

		long hours = TimeUnit.MILLISECONDS.toHours(i);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(i)
				- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(i));
		long seconds = TimeUnit.MILLISECONDS.toSeconds(i)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(i));

		String value = String.format("%02d:%02d:%02d", hours, minutes, seconds);

		return value;
	}

	/**
	 * Builds a unique output path in VideoEditors/TrimVideo, named "VideoEditor" plus the current
	 * time in milliseconds plus the extension. The folder is created if it is missing.
	 */
	public static String getVideoOutputPath(String selectedExtension) {
		File direct;
		// On API 19 and above, the primary external storage is always used.
		if (Build.VERSION.SDK_INT >= 19) {
			direct = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/VideoEditors/TrimVideo");

			if (!direct.exists()) {
				direct.mkdirs();
			}

		} else if (System.getenv("SECONDARY_STORAGE") != null) {
			direct = new File(System.getenv("SECONDARY_STORAGE")
					+ "/VideoEditors/TrimVideo");
			File internalEx = new File(System.getenv("SECONDARY_STORAGE"));
			if (internalEx.getFreeSpace() < 150000000) {
				direct = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/VideoEditors/TrimVideo");

				if (!direct.exists()) {
					direct.mkdirs();
				}
			} else {
				if (!direct.exists()) {
					// When mkdirs succeeds, the secondary-storage folder is kept.
					if (direct.mkdirs()) {
					} else {
						direct = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/VideoEditors/TrimVideo");

						if (!direct.exists()) {
							direct.mkdirs();
						}
					}
				}
			}
		} else {

			direct = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/VideoEditors/TrimVideo");

			if (!direct.exists()) {
				direct.mkdirs();
			}
		}

		return direct.getAbsolutePath() + "/VideoEditor"
				+ System.currentTimeMillis() + "." + selectedExtension;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Clears the static handle so it no longer refers to this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
	}

	public void setTopFont() {
		TextView heading = (TextView) findViewById(R.id.centerText);
	}
}
