/*
 * Lets the user place up to five text overlays on a video, each with its own time window, colour
 * and typeface, and saves them as PNG images. onCreate copies the shared
 * TextListsDetails.stickerLists into stickerListsLocal and loads the video; the range bars are
 * built only once the player reports it is prepared. While a text is being edited it lives in a
 * single draggable view, iv_sticker_resize, inside canvas. Finished texts are rebuilt as preview
 * views in canvasMultiSticker and shown only when the range start falls inside their window.
 * stickerPos ties the editor to a list index, and equals the list size for a text not yet added;
 * pressing done writes the local list back to the shared list and renders every preview to disk on
 * a worker thread.
 */
package com.dorsalia.videoeditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.videoeditor.seekbar.RangePlaySeekBar;
import com.dorsalia.videoeditor.seekbar.RangeSeekBar;
import com.dorsalia.videoeditor.seekbar.uigif.PaletteBar;
import com.dorsalia.videoeditor.seekbar.uigif.TVStickerTextView;
import com.dorsalia.videoeditor.seekbar.uigif.TVStickerTextViewFix;
import com.dorsalia.videoeditor.seekbar.uigif.TVStickerView;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps all of its editing state in instance fields that are shared by the listener classes below,
 * so those classes must run on the UI thread after onCreate has assigned the views.
 */
public class AddMultyTextActivity extends Activity {
    private static final String TAG = "BgOverlayActivity";
    public static int mProgressStatus;
    public static String videoPath;
    Button cencel, ok, videoPlayBtn, trimbtndone, btnFontColor, btnFontFace,
            btnFontDone, btnStickerAdd,

    btnAnton_Regular, btnChewy, btnComfortaa_Bold, btnCourgette_Regular,
            btnDancingScript_Bold, btnOpenSans_ExtraBold, btnOrbitron_Black,
            btnPacifico_Regular, btnPermanentMarker, btnShadowsIntoLight,
            btnaileron_thin, btnCormorantInfant_Regular, btnDidactGothic_Regular,
            btnQuicksand_Regular, btnJosefinSans_Regular;
    LinearLayout llTextFontColorLayout, llSelfiLayoutColor;
    RelativeLayout canvas, canvasMultiSticker, getVdViewbottomRightLayout;
    TVStickerTextView iv_sticker_resize;
    LinearLayout ll, llbtnAnton_Regular, llbtnChewy, llbtnComfortaa_Bold,
            llbtnCourgette_Regular, llbtnDancingScript_Bold,
            llbtnOpenSans_ExtraBold, llbtnOrbitron_Black,
            llbtnPacifico_Regular, llbtnPermanentMarker,
            llbtnShadowsIntoLight, llbtnaileron_thin,
            llbtnCormorantInfant_Regular, llbtnDidactGothic_Regular,
            llbtnQuicksand_Regular, llbtnJosefinSans_Regular;
    ScrollView fontFaceScroll;
    PaletteBar colorPicker;
    /**
     * True from onCreate until the first onPrepared, which reads it to decide between a full
     * set-up from the video's duration and a rebuild that keeps the current window.
     */
    boolean activityStarted = false;
    /**
     * Folder that SaveStickersRunnable writes image<i>.png into; createTextDir creates the chain
     * of folders leading to it at start-up.
     */
    String TARGET_BASE_PATH = "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/textdir";
    ImageButton backbtn;
    private VideoView mVideoView = null;
    SeekBar vidPlaySeek;
    RelativeLayout vidViewBgLayout, vdViewTopLeftLayout;
    String videoSource;
    Uri myUri;
    /**
     * displayWidth also serves as the side of the square video area that onCreate sets, and as the
     * reference for centring and offset sums.
     */
    int displayWidth, displayHeight, vWidth, vHeight;
    /**
     * Video length in milliseconds, set on the first preparation; it is the upper bound of both
     * range bars and the default end time of a new text.
     */
    public int MP_DURATION;
    LinearLayout vidViewMainll;
    /**
     * rb is the range bar the user drags to choose the time window of the text being edited; rbs
     * shows the same two values and is kept in step with rb. Both span 0..MP_DURATION and are
     * recreated by every call to seekLayout.
     */
    RangeSeekBar<Integer> rb;
    RangePlaySeekBar<Integer> rbs;
    TextView txtMidTime;
    ViewGroup layout;
    private StateObserver videoStateObserver;
    PowerManager.WakeLock wakeLock;
    /**
     * Selected window in milliseconds. Both values are copied into a list entry by
     * updateListItemSticker and AddListNewItemSticker, and mintime also decides which previews are
     * visible.
     */
    int mintime, maxtime;
    TextView txtStartTime;
    TextView txtEndTime;
    /**
     * Static copies of mintime and maxtime, updated at each point where the window changes.
     */
    static long Start_TIME;
    static long END_TIME;
    Button accurateButton;
    /**
     * Video size passed in the intent, defaulting to 0; onCreate uses it to size the padding
     * strips only when no texts exist yet.
     */
    int vidH, vidW;
    /**
     * Static reference to the running instance, assigned in onCreate and cleared in onDestroy.
     */
    public static AddMultyTextActivity context;
    int deg = 0;
    private int ADD_STICKERS_ACTIVITY = 1111;
    /**
     * Last non-blank text entered in either text dialog, trimmed.
     */
    String textOnVid = "";

    /**
     * Preview views, indexed like stickerListsLocal; the five slots match the limit enforced by
     * StickerAddClickListener, and addMultyStickers refills them from the list each time it runs.
     */
    TVStickerTextViewFix iv_sticker[] = new TVStickerTextViewFix[5];
    int orientation = 0;
    /**
     * Progress dialog shown while the texts are saved; UiFinishRunnable reads it from the worker's
     * completion step.
     */
    ProgressDialog pd = null;

    /**
     * stickerPos is the list index the editor works on: a value below stickerListsLocal.size()
     * edits an existing entry, and a value equal to the size means a new text that has not been
     * appended yet. stickerEdit is 1 when the intent asks to open on an existing entry.
     */
    int stickerPos, stickerEdit = 0;
    /**
     * Working copy of the texts; edits land here and reach TextListsDetails.stickerLists only when
     * SaveStickersRunnable copies them back.
     */
    public List<TextListsDetails> stickerListsLocal = new ArrayList<TextListsDetails>();
    int fWidth, fHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds any content, which is
        // why it comes ahead of super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sampleplayer_multy_text);
        // The static context is set before any other step, so code that reads it during the rest
        // of onCreate already sees this instance.
        context=this;
        setTopFont();
        // Runs before any save can happen, so that TARGET_BASE_PATH exists by the time the worker
        // thread opens files in it.
        createTextDir();
        // The elements are copies of those in TextListsDetails.stickerLists, so that edits reach
        // the shared list only when the texts are saved.
        if (TextListsDetails.stickerLists.size() > 0) {
            stickerListsLocal.clear();
            for (int i = 0; i < TextListsDetails.stickerLists.size(); i++) {
                TextListsDetails t = TextListsDetails.stickerLists.get(i);
                TextListsDetails copy = new TextListsDetails(t.stickerNm, t.stickerPosition, t.stickerAngle, t.wd, t.ht, t.stX, t.stY,
                        t.stTime, t.etTime, t.scaleX, t.scaleY, t.canvasH, t.canvasW, t.stXPreview, t.stYPreview);
                // The constructor takes no colour or typeface, so these two fields are copied
                // separately; without these lines, texts reopened here would lose their styling.
                copy.fontColor = t.fontColor;
                copy.fontFace = t.fontFace;
                stickerListsLocal.add(copy);
            }

        }
        btnFontColor = (Button) findViewById(R.id.btnFontColor);
        btnFontFace = (Button) findViewById(R.id.btnFontFace);
        btnFontDone = (Button) findViewById(R.id.btnFontDone);
        // Gives the three panel buttons the darken-on-press feedback that buttonEffect installs.
        buttonEffect(btnFontColor);
        buttonEffect(btnFontFace);
        buttonEffect(btnFontDone);


        // Containers around each font button; setButtonSelection highlights one of them to mark
        // the typeface of the text being edited.
        llbtnAnton_Regular = (LinearLayout) findViewById(R.id.llAnton_Regular);
        llbtnChewy = (LinearLayout) findViewById(R.id.llChewy);
        llbtnComfortaa_Bold = (LinearLayout) findViewById(R.id.llComfortaa_Bold);
        llbtnCourgette_Regular = (LinearLayout) findViewById(R.id.llCourgette_Regular);
        llbtnDancingScript_Bold = (LinearLayout) findViewById(R.id.llDancingScript_Bold);
        llbtnOpenSans_ExtraBold = (LinearLayout) findViewById(R.id.llOpenSans_ExtraBold);
        llbtnOrbitron_Black = (LinearLayout) findViewById(R.id.llOrbitron_Black);
        llbtnPacifico_Regular = (LinearLayout) findViewById(R.id.llPacifico_Regular);
        llbtnPermanentMarker = (LinearLayout) findViewById(R.id.llPermanentMarker);
        llbtnShadowsIntoLight = (LinearLayout) findViewById(R.id.llShadowsIntoLight);
        llbtnaileron_thin = (LinearLayout) findViewById(R.id.llaileron_thin);
        llbtnCormorantInfant_Regular = (LinearLayout) findViewById(R.id.llCormorantInfant_Regular);
        llbtnDidactGothic_Regular = (LinearLayout) findViewById(R.id.llDidactGothic_Regular);
        llbtnQuicksand_Regular = (LinearLayout) findViewById(R.id.llQuicksand_Regular);
        llbtnJosefinSans_Regular = (LinearLayout) findViewById(R.id.llJosefinSans_Regular);

        btnAnton_Regular = (Button) findViewById(R.id.Anton_Regular);
        btnChewy = (Button) findViewById(R.id.Chewy);
        btnComfortaa_Bold = (Button) findViewById(R.id.Comfortaa_Bold);
        btnCourgette_Regular = (Button) findViewById(R.id.Courgette_Regular);
        btnDancingScript_Bold = (Button) findViewById(R.id.DancingScript_Bold);
        btnOpenSans_ExtraBold = (Button) findViewById(R.id.OpenSans_ExtraBold);
        btnOrbitron_Black = (Button) findViewById(R.id.Orbitron_Black);
        btnPacifico_Regular = (Button) findViewById(R.id.Pacifico_Regular);
        btnPermanentMarker = (Button) findViewById(R.id.PermanentMarker);
        btnShadowsIntoLight = (Button) findViewById(R.id.ShadowsIntoLight);
        btnaileron_thin = (Button) findViewById(R.id.aileron_thin);
        btnCormorantInfant_Regular = (Button) findViewById(R.id.CormorantInfant_Regular);
        btnDidactGothic_Regular = (Button) findViewById(R.id.DidactGothic_Regular);
        btnQuicksand_Regular = (Button) findViewById(R.id.Quicksand_Regular);
        btnJosefinSans_Regular = (Button) findViewById(R.id.JosefinSans_Regular);

        // Each font button draws its label in its own typeface from the assets; the asset paths
        // are the same strings that fontFaceBtnClick stores and FontFaceClickListener compares
        // against.
        btnAnton_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Anton_Regular.ttf"));
        btnChewy.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Chewy.ttf"));
        btnComfortaa_Bold.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Comfortaa_Bold.ttf"));
        btnCourgette_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Courgette_Regular.ttf"));
        btnDancingScript_Bold.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/DancingScript_Bold.ttf"));
        btnOpenSans_ExtraBold.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans_ExtraBold.ttf"));
        btnOrbitron_Black.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Orbitron_Black.ttf"));
        btnPacifico_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Pacifico_Regular.ttf"));
        btnPermanentMarker.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/PermanentMarker.ttf"));
        btnShadowsIntoLight.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/ShadowsIntoLight.ttf"));
        btnaileron_thin.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/aileron_thin.otf"));
        btnCormorantInfant_Regular.setTypeface(Typeface
                .createFromAsset(getAssets(),
                        "fonts/CormorantInfant_Regular.ttf"));
        btnDidactGothic_Regular.setTypeface(Typeface.createFromAsset(
                getAssets(), "fonts/DidactGothic_Regular.ttf"));
        btnQuicksand_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/Quicksand_Regular.ttf"));
        btnJosefinSans_Regular.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/JosefinSans_Regular.ttf"));

        // The same press feedback is added to every font button.
        buttonEffect(btnAnton_Regular);
        buttonEffect(btnChewy);
        buttonEffect(btnComfortaa_Bold);
        buttonEffect(btnCourgette_Regular);
        buttonEffect(btnDancingScript_Bold);
        buttonEffect(btnOpenSans_ExtraBold);
        buttonEffect(btnOrbitron_Black);
        buttonEffect(btnPacifico_Regular);
        buttonEffect(btnPermanentMarker);
        buttonEffect(btnShadowsIntoLight);
        buttonEffect(btnaileron_thin);
        buttonEffect(btnCormorantInfant_Regular);
        buttonEffect(btnDidactGothic_Regular);
        buttonEffect(btnQuicksand_Regular);
        buttonEffect(btnJosefinSans_Regular);
        
        
        // Two strips that setLayoutBg resizes to fill the parts of the square area the video does
        // not cover, on the sides for a portrait video or above and below for a landscape one.
        vdViewTopLeftLayout = (RelativeLayout) findViewById(R.id.topLeftView);
        getVdViewbottomRightLayout = (RelativeLayout) findViewById(R.id.bottomRightView);

        // Set here so that the first onPrepared takes the full set-up branch.
        activityStarted = true;
        // canvas holds at most the one editable text; canvasMultiSticker holds the previews of all
        // texts in the list.
        canvas = (RelativeLayout) findViewById(R.id.gifLayout);

        canvasMultiSticker = (RelativeLayout) findViewById(R.id.gifLayoutMulti);
        btnStickerAdd = (Button) findViewById(R.id.btnaddSticker);

        llTextFontColorLayout = (LinearLayout) findViewById(R.id.textcolorfontlayout);

        // With no extra, the editor starts on a new text at index size(); an intent can instead
        // name an existing index, which seekLayout and stickerEdit use.
        stickerPos = getIntent().getIntExtra("stickerNo",
                stickerListsLocal.size());
        stickerEdit = getIntent().getIntExtra("stickerEditVal", 0);

        vidH = getIntent().getIntExtra("vidH", 0);
        vidW = getIntent().getIntExtra("vidW", 0);

        // Placeholder editor; StickerAddClickListener and editStickerMode replace it with a fresh
        // view before each add or edit.
        iv_sticker_resize = new TVStickerTextView(this);

        // Created here on the UI thread, so its messages are handled on that thread.
        videoStateObserver = new StateObserver();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "VideoMerge");
        //------Seekbar-----------
        vidPlaySeek = (SeekBar) findViewById(R.id.seek_bar);
        vidViewBgLayout = (RelativeLayout) findViewById(R.id.fmlayout);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        backbtn = (ImageButton) findViewById(R.id.backButton);
        trimbtndone = (Button) findViewById(R.id.trim_button);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);

        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);

        fontFaceScroll = (ScrollView) findViewById(R.id.fontScroll);
        llSelfiLayoutColor = (LinearLayout) findViewById(R.id.Selficolorpicker);
        // The palette is built in code and placed in the colour container; its listener is
        // attached further down, once the remaining views are set up.
        colorPicker=new PaletteBar(this);
        llSelfiLayoutColor.addView(colorPicker);



        // The two tab buttons switch the style panel between the colour palette and the font list.
        btnFontColor.setOnClickListener(new FontColorClickListener());
        btnFontFace.setOnClickListener(new FontFaceClickListener());
        videoSource = getIntent().getStringExtra("videouri");
        // The screen size in pixels; only the width is used below, both for the square area and
        // for offsets.
        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        RelativeLayout rout = (RelativeLayout) findViewById(R.id.rout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rout
                .getLayoutParams();
        // Makes the video container a square whose side is the screen width; setLayoutBg,
        // updateListItemSticker and the centring in textAlertNew all assume this square.
        params.height = (int) (displayWidth);
        params.width = (int) (displayWidth);
        rout.setLayoutParams(params);

        // The video comes from the "videouri" intent extra.
        myUri = Uri.parse(videoSource);
        // Starts loading the video; rb and rbs do not exist until onPrepared runs seekLayout, so
        // code that touches them must not run before then.
        VideoSeekBar();
        // Rebuilds previews from the copied list, then empties the editor canvas and shows the add
        // button, so the screen opens with no text in edit.
        addMultyStickers();
        canvas.removeAllViews();
        btnStickerAdd.setVisibility(View.VISIBLE);
        setCanvasVisibility();
        backbtn.setOnClickListener(new BackClickListener());
        btnFontDone.setOnClickListener(new FontDoneClickListener());
        trimbtndone.setOnClickListener(new TrimDoneClickListener());

        canvas.setOnClickListener(new CanvasClickListener());
        btnStickerAdd.setOnClickListener(new StickerAddClickListener());
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performVideoViewClick();
            }
        });
        colorPicker.setListener(new ColorPickListener());
        // With no texts yet, the strips are sized from the intent's video size and a click on the
        // add button is simulated, taking the user straight to entering the first text.
        if (stickerListsLocal.size() <= 0) {
            setLayoutBg(vidH, vidW, displayWidth);
            btnStickerAdd.performClick();
        }
        
    }


    /**
     * Sets the video source and registers the listener that completes set-up once the player is
     * ready.
     */
    public void VideoSeekBar() {
        mVideoView.setVideoURI(myUri);
        mVideoView.setOnPreparedListener(new VideoPreparedListener());
        // Returning false means the error is not marked handled, so VideoView's own error handling
        // goes ahead.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }


    /**
     * Rebuilds both range bars over 0..MP_DURATION and shows the given window in the three labels,
     * with the middle label showing the window length.
     */
    public void seekLayout(int minTime, int maxTime) {

        txtStartTime.setText("" + getTimeForTrackFormat(minTime));
        txtEndTime.setText("" + getTimeForTrackFormat(maxTime));
        txtMidTime.setText("" + getTimeForTrackFormat(maxTime - minTime));

        // Removes the bars from an earlier call so repeated preparations do not stack several
        // pairs in the same container.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rb = null;
            rbs = null;
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);
        rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
        rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

        // Runs whenever rb's values change, whether from a drag or from code; isUserChanged
        // separates the two cases.
        rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(final RangeSeekBar<?> bar,
                                                    Integer minValue, Integer maxValue, boolean isUserChanged) {
                // Playback is paused during a drag so the video can be sought to the moved thumb
                // and show that frame.
                if (mVideoView.isPlaying()) {

                    mVideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                }

                // keep at least one second between the two thumbs
                if (maxtime == maxValue) {

                    // Example: with maxtime 10000 left unchanged and the start dragged to 9500,
                    // the gap is 500, so minValue becomes 9000 and the video seeks to 9000. When
                    // the start is unchanged the end is pushed instead, for example 2000 and 2400
                    // become 2000 and 3000.
                    if ((maxValue - minValue) <= 1000) {
                        minValue = (maxValue - 1000);
                    }
                    // The video seeks to whichever thumb moved, so the preview shows the frame at
                    // that edge of the window.
                    mVideoView.seekTo(minValue);
                } else if (mintime == minValue) {
                    if ((maxValue - minValue) <= 1000) {
                        maxValue = (minValue + 1000);
                    }
                    mVideoView.seekTo(maxValue);
                }

                // Writes the adjusted values back, so the thumbs show the one-second gap that the
                // code above enforces.
                rb.setSelectedMaxValue(maxValue);
                rb.setSelectedMinValue(minValue);

                txtStartTime.setText(getTimeForTrackFormat(minValue));
                txtEndTime.setText(getTimeForTrackFormat(maxValue));
                txtMidTime.setText(getTimeForTrackFormat((maxValue - minValue)));
                // rbs mirrors rb, and the fields below keep the new window for later saving.
                rbs.setSelectedMinValue(minValue);
                rbs.setSelectedMaxValue(maxValue);
                mintime = minValue;
                maxtime = maxValue;
                Start_TIME = mintime;
                END_TIME = maxtime;

                // Only a drag by the user refreshes preview visibility and stores the window;
                // values set from code skip this step.
                if (isUserChanged) {
                    try {
                        if (stickerListsLocal.size() > 0) {

                            // A preview is shown only when mintime lies inside its window, with
                            // both ends included: for a window of 2000..5000, mintime 5000 shows
                            // it and 5001 hides it. Any exception in this loop is swallowed.
                            for (int i = 0; i < stickerListsLocal.size(); i++) {
                                iv_sticker[i].setVisibility(View.INVISIBLE);
                                if ((mintime >= stickerListsLocal.get(i).getStickerStartTime())
                                        && (mintime <= stickerListsLocal.get(i).getStickerEndTime())) {
                                    iv_sticker[i].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }


                    // When the editor holds an existing entry, the new window is saved into that
                    // entry at once; a new text at index size() is left alone.
                    if (stickerListsLocal.size() > stickerPos && (canvas.getChildCount() > 0)) {
                        updateListItemSticker(stickerPos);
                    }
                }


            }

        });
        // In edit mode with an existing index, the bars open on that text's stored window rather
        // than on the full length.
        if (stickerEdit == 1 && !(stickerPos == stickerListsLocal.size())) {

            mintime = (int) stickerListsLocal.get(stickerPos).getStickerStartTime();

            maxtime = (int) stickerListsLocal.get(stickerPos).getStickerEndTime();

            rb.setSelectedMaxValue(maxtime);
            rb.setSelectedMinValue(mintime);
            txtStartTime.setText(getTimeForTrackFormat(mintime));
            txtEndTime.setText(getTimeForTrackFormat(maxtime));
            txtMidTime.setText(getTimeForTrackFormat((maxtime - mintime)));
            rbs.setSelectedMinValue(mintime);
            rbs.setSelectedMaxValue(maxtime);
            Start_TIME = mintime;
            END_TIME = maxtime;
        }

        // rb is added after rbs, so it is the later child of the container.
        layout.addView(rbs);
        layout.addView(rb);
    }

    /**
     * Completes set-up each time the player becomes ready.
     */
    class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {

            // activityStarted is set true in onCreate, so this branch runs on the first
            // preparation and reads the video size and duration before the range bars are built.
            if (activityStarted) {
                // First preparation only: read the video size and duration, make the window the
                // whole video, and build the bars.
                vWidth = mediaPlayer.getVideoWidth();
                vHeight = mediaPlayer.getVideoHeight();
                MP_DURATION = mediaPlayer.getDuration();

                END_TIME = MP_DURATION;
                mintime = 0;
                maxtime = MP_DURATION;
                seekLayout(0, MP_DURATION);
                activityStarted = false;

                // Starting and at once pausing puts the player in a paused state, then seeking
                // shows a frame near the start instead of an empty view.
                mVideoView.start();
                mVideoView.pause();
                mVideoView.seekTo(300);
            } else {
                // Later preparations rebuild the bars and put back the window already chosen,
                // rather than resetting it to the full length.
                seekLayout(mintime, maxtime);
                rb.setSelectedMaxValue(maxtime);
                rb.setSelectedMinValue(mintime);
                rbs.setSelectedMinValue(mintime);
                rbs.setSelectedMaxValue(maxtime);
                mVideoView.start();
                mVideoView.pause();
                mVideoView.seekTo(0);
            }
            // The padding strips follow the VideoView's current laid-out size, which is only
            // meaningful once the view has been measured.
            setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
        }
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
     * Playback is stopped when the activity leaves the foreground.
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
     * Polls the playing video every 50 ms and mirrors its position on vidPlaySeek; it stops
     * polling by itself once playback stops or reaches MP_DURATION.
     */
    public class StateObserver extends Handler {
        /**
         * Posted after each tick, and calls startVideoProgressObserving to queue the next message.
         */
        private Runnable observerWork;
        /**
         * Prevents a second polling loop from starting while a message is already queued.
         */
        private boolean alreadyStarted = false;

        public StateObserver() {
            observerWork = new ObserverWorkRunnable();
        }

        /**
         * Queues a message only if none is pending; performVideoViewClick and the runnable both
         * come in through here.
         */
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so the runnable posted below can queue the next tick.
            alreadyStarted = false;

            // getCurrentPosition is in milliseconds, so vidPlaySeek's progress is kept in
            // milliseconds as well.
            if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() < MP_DURATION) {
                vidPlaySeek.setProgress(mVideoView.getCurrentPosition());

                postDelayed(observerWork, 50);
            } else {
                // At the end of the video playback is paused and the button reset; seeking to the
                // last shown progress keeps the frame in step with the bar.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    mVideoView.seekTo(vidPlaySeek.getProgress());
                }
                if (!mVideoView.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                }


            }
        }

        /**
         * Lets the delayed post re-enter startVideoProgressObserving.
         */
        class ObserverWorkRunnable implements Runnable {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        }
    }

    /**
     * Formats milliseconds as hours, minutes and seconds with two digits each by subtracting the
     * larger units; for example 3725000 ms gives 01:02:05.
     */
    public static String getTimeForTrackFormat(int timeInMills) {
        String timeStr = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(timeInMills),
                TimeUnit.MILLISECONDS.toMinutes(timeInMills) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMills)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMills) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMills)));

        return timeStr;
    }

    /**
     * Scales by densityDpi/160 and truncates, so 10 dp at 480 dpi gives 30 px.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Inverse of the dp conversion, kept as a float, so 30 px at 480 dpi gives 10.0 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Minutes and seconds only, with no hour part: 65000 ms gives "01:05" when incliude is true
     * and "1:05" when it is false, and 600000 ms gives "10:00" in both cases.
     */
    public static String getTimeForTrackFormat(int timeInMills, boolean incliude) {
        int min = timeInMills / 60000;
        int sec = ((timeInMills - min * 60 * 1000) / 1000);
        // The leading zero is added only when incliude is set and the minutes are below ten;
        // seconds below ten are always padded.
        String m = (incliude && min < 10 ? "0" : "") + min + ":";
        if (sec < 10) {
            return m + "0" + sec;
        }
        return m + sec;
    }


    /**
     * Prepares the editor for a new text and opens the text dialog; the textOnVid parameter is not
     * read, because the dialog supplies the text.
     */
    public void setStickers(String textOnVid) {

        try {
            // Pauses playback if it is running, since performVideoViewClick toggles play and
            // pause; any exception here is swallowed.
            if (mVideoView.isPlaying()) {
                performVideoViewClick();

            }
        } catch (Exception e) {

        }
        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);

        // The editor is attached only to an empty canvas and stays hidden until the dialog returns
        // text, so a cancelled dialog leaves nothing visible.
        if (canvas.getChildCount() == 0) {
            try {
                canvas.addView(iv_sticker_resize);
                iv_sticker_resize.setVisibility(View.INVISIBLE);

            } catch (Exception e) {

            }
        }
        // The canvas becomes visible because it now holds the editor, then the dialog opens and
        // the drag, delete and edit callbacks are attached.
        setCanvasVisibility();
        textAlertNew();
        setTVtextlistnerset();

    }


    /**
     * Copies the editor's rotation, size, position and the current window into entry pos. The
     * position is stored in video coordinates by removing the padding on the axis where the video
     * is narrower than the square, and the raw position is kept as the preview position.
     */
    public void updateListItemSticker(int pos) {

        stickerListsLocal.get(pos).setStickerAngle(iv_sticker_resize.getRotation());
        stickerListsLocal.get(pos).setStickerWidth(iv_sticker_resize.getWidth());
        stickerListsLocal.get(pos).setStickerHeight(iv_sticker_resize.getHeight());
        // Example: screen width 1080 and a portrait VideoView 608 wide give diff (1080 - 608) / 2
        // = 236, so an editor at x 400 is stored as x 164, while y is unchanged.
        if (mVideoView.getHeight() > mVideoView.getWidth()) {
            float diff = (displayWidth - mVideoView.getWidth()) / 2;
            stickerListsLocal.get(pos).setStickerX((float) (iv_sticker_resize.getX() - diff));
            stickerListsLocal.get(pos).setStickerY(iv_sticker_resize.getY());
        } else if (mVideoView.getWidth() > mVideoView.getHeight()) {
            // For a landscape video the padding is above and below, so diff uses the VideoView's
            // height and y is the value that gets shifted.
            float diff = (displayWidth - mVideoView.getHeight()) / 2;
            stickerListsLocal.get(pos).setStickerX(iv_sticker_resize.getX());
            stickerListsLocal.get(pos).setStickerY((float) (iv_sticker_resize.getY() - diff));
        } else {
            stickerListsLocal.get(pos).setStickerX(iv_sticker_resize.getX());
            stickerListsLocal.get(pos).setStickerY(iv_sticker_resize.getY());
        }

        // The untranslated position is kept too, since addMultyStickers and editStickerMode place
        // views inside the square area and not inside the video.
        stickerListsLocal.get(pos).setStickerXPreview(iv_sticker_resize.getX());
        stickerListsLocal.get(pos).setStickerYPreview(iv_sticker_resize.getY());

        // The window comes from the shared mintime and maxtime, so the range bars must already
        // show this text's window when this is called.
        stickerListsLocal.get(pos).setStickerStartTime(mintime);
        stickerListsLocal.get(pos).setStickerEndTime(maxtime);

    }

    /**
     * Sets the entry's name and its stickerPosition value.
     */
    public void updateListItemSticker2(int pos, String text, int val) {
        stickerListsLocal.get(pos).setStickerName(text);
        stickerListsLocal.get(pos).setStickerPostions(val);

    }

    /**
     * Stores a colour in the entry; addMultyStickers and editStickerMode apply it when they
     * recreate views. pos must be a valid index.
     */
    public void updateListItemTextColor(int pos, int val) {
        stickerListsLocal.get(pos).setTextColor(val);
    }

    /**
     * Stores the asset path of the typeface, which later calls feed to Typeface.createFromAsset
     * and FontFaceClickListener compares.
     */
    public void updateListItemTextface(int pos, String val) {
        stickerListsLocal.get(pos).setTextFace(val);
    }

    /**
     * Appends a new entry built from the editor's current state, using the same padding offsets as
     * updateListItemSticker, together with the VideoView's size as the canvas size. Being
     * appended, it lands at index size(), which is the value stickerPos holds for a new text.
     */
    public void AddListNewItemSticker(String text, int val) {

        // Portrait video: x is shifted by the side padding.
        if (mVideoView.getHeight() > mVideoView.getWidth()) {
            float diff = (displayWidth - mVideoView.getWidth()) / 2;
            stickerListsLocal.add(new TextListsDetails(text, val, iv_sticker_resize.getRotation(), (int) iv_sticker_resize.getWidth(), (int) iv_sticker_resize.getHeight(), (float) (iv_sticker_resize.getX() - diff),
                    iv_sticker_resize.getY(), mintime, maxtime, iv_sticker_resize.getScaleX(), iv_sticker_resize.getScaleY(), mVideoView.getHeight(), mVideoView.getWidth(), iv_sticker_resize.getX(), iv_sticker_resize.getY()));
        } else if (mVideoView.getWidth() > mVideoView.getHeight()) {
            // Landscape video: y is shifted by the top padding.
            float diff = (displayWidth - mVideoView.getHeight()) / 2;
            stickerListsLocal.add(new TextListsDetails(text, val, iv_sticker_resize.getRotation(), (int) iv_sticker_resize.getWidth(), (int) iv_sticker_resize.getHeight(), iv_sticker_resize.getX(),
                    (float) (iv_sticker_resize.getY() - diff), mintime, maxtime, iv_sticker_resize.getScaleX(), iv_sticker_resize.getScaleY(), mVideoView.getHeight(), mVideoView.getWidth(), iv_sticker_resize.getX(), iv_sticker_resize.getY()));
        } else {
            stickerListsLocal.add(new TextListsDetails(text, val, iv_sticker_resize.getRotation(), (int) iv_sticker_resize.getWidth(), (int) iv_sticker_resize.getHeight(), iv_sticker_resize.getX(),
                    iv_sticker_resize.getY(), mintime, maxtime, iv_sticker_resize.getScaleX(), iv_sticker_resize.getScaleY(), mVideoView.getHeight(), mVideoView.getWidth(), iv_sticker_resize.getX(), iv_sticker_resize.getY()));
        }
    }

    /**
     * Recreates every preview from stickerListsLocal, so after any change to the list the previews
     * and their index tags match the list again.
     */
    public void addMultyStickers() {
        // Both branches clear the preview container, so views left from an earlier rebuild never
        // remain.
        if (stickerListsLocal.size() > 0) {
            canvasMultiSticker.removeAllViews();
        } else {
            canvasMultiSticker.removeAllViews();
        }

        if (stickerListsLocal.size() > 0) {
            // The padding strips are sized from the canvas size recorded with the first entry.
            setLayoutBg(stickerListsLocal.get(0).getStickerCanvasH(), stickerListsLocal.get(0).getStickerCanvasW(), displayWidth);
            for (int i = 0; i < stickerListsLocal.size(); i++) {
                // A new view is made for each entry on every rebuild, replacing whatever that slot
                // held before.
                iv_sticker[i] = new TVStickerTextViewFix(this);
                // Size, rotation and preview position are restored exactly as
                // updateListItemSticker stored them.
                iv_sticker[i].getLayoutParams().width = stickerListsLocal.get(i).getStickerWidth();
                iv_sticker[i].getLayoutParams().height = stickerListsLocal.get(i).getStickerHeight();
                iv_sticker[i].setRotation((float) stickerListsLocal.get(i).getStickerAngle());
                iv_sticker[i].setX((float) stickerListsLocal.get(i).getStickerXPreview());
                iv_sticker[i].setY((float) stickerListsLocal.get(i).getStickerYPreview());

                iv_sticker[i].setFontColor(stickerListsLocal.get(i).getTextColor());
                if (stickerListsLocal.get(i).getTextFace() != null) {
                    iv_sticker[i].setFontFace(Typeface.createFromAsset(
                            getAssets(), stickerListsLocal.get(i).getTextFace()));
                }
                // The tag holds the list index as text; the click listener parses it back, so tags
                // stay correct only as long as the previews are rebuilt after any removal.
                iv_sticker[i].setTag("" + i);
                canvasMultiSticker.addView(iv_sticker[i]);
                // Tapping a preview moves that text into the editor: its preview is removed,
                // editStickerMode builds the editable view, and the range bars jump to the text's
                // stored window.
                iv_sticker[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = (String) v.getTag();

                        // The canvas is emptied first, so the editor slot is free before
                        // editStickerMode adds the new view.
                        canvas.removeAllViews();
                        int pos = Integer.parseInt(tag);
                        setCanvasVisibility();
                        stickerPos = pos;
                        // Removing the preview avoids drawing the text twice while it is being
                        // edited.
                        canvasMultiSticker
                                .removeView(iv_sticker[stickerPos]);


                        editStickerMode(stickerPos);
                        // The window is read from the entry after the editor is built, so later
                        // drags and saves use this text's own times.
                        mintime = (int) stickerListsLocal.get(stickerPos)
                                .getStickerStartTime();

                        maxtime = (int) stickerListsLocal.get(stickerPos).getStickerEndTime();

                        rb.setSelectedMaxValue(maxtime);
                        rb.setSelectedMinValue(mintime);
                        txtStartTime.setText(getTimeForTrackFormat(mintime));
                        txtEndTime.setText(getTimeForTrackFormat(maxtime));
                        txtMidTime.setText(getTimeForTrackFormat((maxtime - mintime)));
                        rbs.setSelectedMinValue(mintime);
                        rbs.setSelectedMaxValue(maxtime);
                        Start_TIME = mintime;
                        END_TIME = maxtime;

                    }
                });

                // Text is set before the visibility check; each preview starts hidden and is shown
                // only if mintime falls inside its window.
                iv_sticker[i].setText(stickerListsLocal.get(i).getStickerName());
                iv_sticker[i].setVisibility(View.INVISIBLE);
                // The editor canvas is emptied on every pass, so once a non-empty list has been
                // rebuilt no text is left in edit, and the add button and done button are shown
                // again.
                canvas.removeAllViews();
                setCanvasVisibility();
                setAddbtnFontLayoutVisibility();
                // Same inclusive test as in the range bar listener, so visibility agrees whether
                // it came from a rebuild or a drag.
                if ((mintime >= stickerListsLocal.get(i).getStickerStartTime())
                        && (mintime <= stickerListsLocal.get(i).getStickerEndTime())) {
                    iv_sticker[i].setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * Replaces the editor with a new view built from entry stickerPos, placed at its stored
     * preview position and styled with its colour and typeface, then attaches the callbacks.
     */
    public void editStickerMode(int stickerPos) {
        iv_sticker_resize = null;
        // A fresh view is needed because the old one may still be attached or hold another text's
        // listeners.
        iv_sticker_resize = new TVStickerTextView(this);
        iv_sticker_resize.getLayoutParams().width = stickerListsLocal.get(stickerPos).getStickerWidth();
        iv_sticker_resize.getLayoutParams().height = stickerListsLocal.get(stickerPos).getStickerHeight();
        iv_sticker_resize.setRotation((float) stickerListsLocal.get(stickerPos).getStickerAngle());
        iv_sticker_resize.setX((float) stickerListsLocal.get(stickerPos).getStickerXPreview());
        iv_sticker_resize.setY((float) stickerListsLocal.get(stickerPos).getStickerYPreview());

        iv_sticker_resize.setText(stickerListsLocal.get(stickerPos).getStickerName());
        iv_sticker_resize.setFontColor(stickerListsLocal.get(stickerPos).getTextColor());
        if (stickerListsLocal.get(stickerPos).getTextFace() != null) {
            iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                    getAssets(), stickerListsLocal.get(stickerPos).getTextFace()));
        }
        // The canvas holds only this one editor.
        canvas.removeAllViews();
        canvas.addView(iv_sticker_resize);

        setLayoutBg(mVideoView.getHeight(), mVideoView.getWidth(), displayWidth);
        setCanvasVisibility();
        setAddbtnFontLayoutVisibility();
        // Callbacks must be attached again because this is a new view object.
        setTVtextlistnerset();

    }

    /**
     * Shows the editor canvas only while it holds a child, so taps on an empty canvas do not reach
     * CanvasClickListener.
     */
    public void setCanvasVisibility() {
        if (canvas.getChildCount() > 0) {
            canvas.setVisibility(View.VISIBLE);
        } else {
            canvas.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the two padding strips around a video of VH by VW inside a square of side diff. When
     * VH equals VW, neither branch runs and the strips keep their earlier size.
     */
    public void setLayoutBg(double VH, double VW, double diff) {

        // Portrait: both strips take the video's height and split the leftover width, and the
        // second is pinned to the right edge.
        if (VH > VW) {
            RelativeLayout.LayoutParams lop = (RelativeLayout.LayoutParams) vdViewTopLeftLayout
                    .getLayoutParams();
            lop.height = (int) VH;
            // The difference is cast to int before halving, so an odd leftover loses a pixel: 1080
            // - 607 = 473 gives strips of 236.
            lop.width = (int) (diff - VW) / 2;
            vdViewTopLeftLayout.setLayoutParams(lop);

            RelativeLayout.LayoutParams llp2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout
                    .getLayoutParams();
            llp2.height = (int) VH;
            llp2.width = (int) (diff - VW) / 2;

            // The rule is added to the existing params, so it stays set on later calls too.
            llp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            getVdViewbottomRightLayout.setLayoutParams(llp2);

        } else if (VW > VH) {
            RelativeLayout.LayoutParams lop = (RelativeLayout.LayoutParams) vdViewTopLeftLayout
                    .getLayoutParams();
            // Landscape: the strips take the video's width and split the leftover height, and the
            // second is pinned to the bottom edge.
            lop.height = (int) (diff - VH) / 2;
            lop.width = (int) VW;
            vdViewTopLeftLayout.setLayoutParams(lop);

            RelativeLayout.LayoutParams llp2 = (RelativeLayout.LayoutParams) getVdViewbottomRightLayout
                    .getLayoutParams();
            llp2.height = (int) (diff - VH) / 2;
            llp2.width = (int) VW;
            llp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            getVdViewbottomRightLayout.setLayoutParams(llp2);
        }

    }

    /**
     * Asks before leaving. Discard finishes the activity without copying stickerListsLocal back,
     * so edits made on this screen are dropped and the shared list stays as it was.
     */
    public void discardAlertSticker() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);

        alertDialogBuilder.setTitle("Info");

        alertDialogBuilder.setMessage("Do you want to Discard all changes.");

        // Not cancelable, so the user has to pick one of the two buttons.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Discard",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * The system back key leaves straight away only when both the local and the shared list are
     * empty; in every other case it asks first.
     */
    @Override
    public void onBackPressed() {
        if (stickerListsLocal.size() <= 0
                && TextListsDetails.stickerLists.size() == stickerListsLocal.size()) {
            super.onBackPressed();
        } else {
            discardAlertSticker();
        }
    }

    /**
     * Tapping the editor canvas commits the current text: previews are rebuilt from the list,
     * which already holds the edits, and the editor is emptied.
     */
    class CanvasClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (canvas.getChildCount() > 0) {
                addMultyStickers();
                canvas.removeAllViews();
                btnStickerAdd.setVisibility(View.VISIBLE);
                setCanvasVisibility();
            }
        }
    }

    /**
     * The on-screen back button applies the same test as onBackPressed: it finishes straight away
     * only when both lists are empty.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (stickerListsLocal.size() > 0
                    || (!(TextListsDetails.stickerLists.size() == stickerListsLocal
                    .size()))) {
                discardAlertSticker();
            } else {
                finish();
            }
        }
    }

    /**
     * Starts a new text if fewer than five exist; otherwise a toast reports the limit.
     */
    class StickerAddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Five is also the length of the iv_sticker array, so this check keeps preview indices
            // inside it.
            if (stickerListsLocal.size() < 5) {
                // Any text in edit is committed first, since a rebuild clears the canvas.
                addMultyStickers();
                canvas.removeAllViews();
                btnStickerAdd.setVisibility(View.VISIBLE);
                // Setting stickerPos to the list size marks the coming text as new, so
                // textAlertNew appends it rather than overwriting an entry.
                stickerPos = stickerListsLocal.size();
                iv_sticker_resize = null;
                // A fresh editor is created so that the new text does not share a view with the
                // one just committed.
                iv_sticker_resize = new TVStickerTextView(
                        AddMultyTextActivity.this);
                setCanvasVisibility();
                setStickers("hii");
            } else {
                Toast.makeText(AddMultyTextActivity.this,
                        getResources().getString(R.string.text_max_alert),
                        Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Asks for the text of a new or current entry. Blank input after trimming does nothing, so the
     * hidden editor stays in the canvas.
     */
    public void textAlertNew() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setHint("Enter Text");
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setPadding(5, 5, 0, 0);
        input.setMaxLines(4);
        alertDialog.setView(input);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed and only non-blank text is accepted.
                        if (!input.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            textOnVid = input.getText().toString().trim();

                            iv_sticker_resize.setText(textOnVid);
                            iv_sticker_resize.setVisibility(View.VISIBLE);
                            // Centres the editor in the square area; for example, with a screen
                            // width of 1080 and an editor 400 wide, x becomes 340, and y is
                            // centred in the same way using the height.
                            float diff = (displayWidth - iv_sticker_resize.getWidth()) / 2;


                            iv_sticker_resize.setX(diff);
                            iv_sticker_resize.setY(((displayWidth - iv_sticker_resize.getHeight()) / 2));

                            // An existing entry (stickerPos below the size) gets its name and
                            // position value updated rather than a new entry being added.
                            if (stickerListsLocal.size() > stickerPos) {
                                if (canvas.getChildCount() > 0) {
                                    updateListItemSticker2(stickerPos,
                                            "", 1);
                                }
                                setCanvasVisibility();

                            }
                            // A new text is appended only while the editor is on the canvas, then
                            // given the whole video as its window.
                            if (stickerPos == stickerListsLocal.size()) {
                                if (canvas.getChildCount() > 0) {
                                    AddListNewItemSticker(textOnVid, 1);
                                    // The window is reset before updateListItemSticker so the new
                                    // entry covers 0..MP_DURATION and the bars show that range.
                                    mintime = 0;
                                    maxtime = MP_DURATION;

                                    rb.setSelectedMaxValue(maxtime);
                                    rb.setSelectedMinValue(mintime);
                                    txtStartTime.setText(getTimeForTrackFormat(mintime));
                                    txtEndTime.setText(getTimeForTrackFormat(maxtime));
                                    txtMidTime.setText(getTimeForTrackFormat((maxtime - mintime)));
                                    rbs.setSelectedMinValue(mintime);
                                    rbs.setSelectedMaxValue(maxtime);
                                    Start_TIME = mintime;
                                    END_TIME = maxtime;

                                    // Writes the editor's geometry and the reset window into the
                                    // entry just appended at stickerPos.
                                    updateListItemSticker(stickerPos);
                                }
                                setCanvasVisibility();
                                setAddbtnFontLayoutVisibility();
                            }

                        }
                    }
                });
        // Cancel removes the editor, so no entry is created and the add button comes back.
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        canvas.removeView(iv_sticker_resize);
                        setCanvasVisibility();
                        setAddbtnFontLayoutVisibility();
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Lets the user change the text of the entry being edited, starting from its current text.
     */
    public void textAlertEdit(String oldtxt) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);
        input.setHint("Enter Text");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setLayoutParams(params);
        input.setPadding(5, 5, 0, 0);
        input.setMaxLines(4);
        alertDialog.setView(input);
        // The field is pre-filled, and the cursor is placed after the last character.
        input.setText(oldtxt);
        input.setSelection(oldtxt.length());
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!input.getText().toString().trim()
                                .equalsIgnoreCase("")) {
                            textOnVid = input.getText().toString().trim();

                            iv_sticker_resize.setText(textOnVid);
                            iv_sticker_resize.setVisibility(View.VISIBLE);

                            // Only an existing entry is renamed; the bars are then set back to the
                            // current window.
                            if (stickerListsLocal.size() > stickerPos) {
                                if (canvas.getChildCount() > 0) {
                                    updateListItemSticker2(stickerPos, textOnVid,
                                            1);
                                }
                                setCanvasVisibility();
                                setAddbtnFontLayoutVisibility();
                            }
                            // Re-applying the window keeps the bars and labels on this text's
                            // times after the dialog closes.
                            rb.setSelectedMaxValue(maxtime);
                            rb.setSelectedMinValue(mintime);
                            txtStartTime.setText(getTimeForTrackFormat(mintime));
                            txtEndTime.setText(getTimeForTrackFormat(maxtime));
                            txtMidTime.setText(getTimeForTrackFormat((maxtime - mintime)));
                            rbs.setSelectedMinValue(mintime);
                            rbs.setSelectedMaxValue(maxtime);
                            Start_TIME = mintime;
                            END_TIME = maxtime;

                        }
                    }
                });
        // Cancel keeps the editor shown and restores the style panel.
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        iv_sticker_resize.setVisibility(View.VISIBLE);
                        setAddbtnFontLayoutVisibility();
                    }
                });
        // show() does not block, so the lines after it run at once and sync the bars while the
        // dialog is still open.
        alertDialog.show();
        rb.setSelectedMaxValue(maxtime);
        rb.setSelectedMinValue(mintime);
        txtStartTime.setText(getTimeForTrackFormat(mintime));
        txtEndTime.setText(getTimeForTrackFormat(maxtime));
        txtMidTime.setText(getTimeForTrackFormat((maxtime - mintime)));
        rbs.setSelectedMinValue(mintime);
        rbs.setSelectedMaxValue(maxtime);
        Start_TIME = mintime;
        END_TIME = maxtime;
    }

    /**
     * Connects the editor's callbacks to the list. Each callback works on stickerPos; the pos
     * argument is not read.
     */
    public void setTVtextlistnerset() {
        iv_sticker_resize
                .setStickerViewListners(new TVStickerView.TVStickerViewListners() {
                    // Called when a drag or resize ends, and saves the new geometry and window
                    // into an existing entry.
                    @Override
                    public void SeekBarStop(int pos) {
                        if (stickerListsLocal.size() > stickerPos) {
                            if (canvas.getChildCount() > 0) {
                                updateListItemSticker(stickerPos);
                            }
                            setCanvasVisibility();
                        }
                    }

                    // Deleting removes the entry and rebuilds the previews; later entries move
                    // down one index, and the rebuild re-tags them to match.
                    @Override
                    public void SeekBarDelete(int pos) {
                        if (stickerListsLocal.size() > stickerPos) {
                            stickerListsLocal.remove(stickerPos);
                            // The rebuild also empties the editor canvas, so the deleted text's
                            // editor disappears.
                            addMultyStickers();
                            canvas.removeAllViews();
                            btnStickerAdd.setVisibility(View.VISIBLE);
                            setCanvasVisibility();
                            setAddbtnFontLayoutVisibility();
                        }
                    }

                    // Opens the edit dialog with the entry's stored name; this needs stickerPos to
                    // be an existing index.
                    @Override
                    public void SeekBarTextChange(int pos) {
                        textAlertEdit(stickerListsLocal.get(stickerPos)
                                .getStickerName());
                    }

                });

    }

    /**
     * Starts saving: shows a modal progress dialog, makes every preview visible so its drawing
     * cache holds the text, and hands the rest to a worker thread.
     */
    class TrimDoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pd = null;
            pd = new ProgressDialog(AddMultyTextActivity.this);
            pd.setMessage("Wait");
            // The dialog is made non-cancelable so the user cannot dismiss it and leave while
            // files are still being written.
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            for (int i = 0; i < stickerListsLocal.size(); i++) {
                if (iv_sticker[i] != null) {
                    iv_sticker[i].setVisibility(View.VISIBLE);
                }
            }
            // File writing happens off the UI thread; the result comes back through
            // UiFinishRunnable.
            Thread th = new Thread(new SaveStickersRunnable());
            th.start();
            // DismissListener clears the local list and finishes the activity whenever the dialog
            // is dismissed with this listener in place.
            pd.setOnDismissListener(new DismissListener());
        }
    }

    /**
     * Creates the chain of folders up to TARGET_BASE_PATH, one level at a time; the results of
     * mkdirs are not checked.
     */
    public void createTextDir() {
        File f1 = new File("sdcard/Android");
        if (!f1.exists()) {
            f1.mkdirs();
        }
        File f = new File("sdcard/Android/data");
        if (!f.exists()) {
            f.mkdirs();
        }
        File f2 = new File("sdcard/Android/data/com.dorsalia.videoeditorwithmusic");
        if (!f2.exists()) {
            f2.mkdirs();
        }
        File f3 = new File("sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files");
        if (!f3.exists()) {
            f3.mkdirs();
        }

        File f4 = new File(
                "/sdcard/Android/data/com.dorsalia.videoeditorwithmusic/.files/textdir");
        if (!f4.exists()) {
            f4.mkdirs();
        }

    }

    /**
     * The shared list is cleared and refilled from the local copy, so it ends up holding exactly
     * the stickers present at save time. Each sticker's drawing cache is written as image<i>.png
     * under TARGET_BASE_PATH, with i matching the list index. A failure on one sticker is noted
     * and the loop moves on to the next.
     */
    class SaveStickersRunnable implements Runnable {
        /**
         * Set to false by any failed sticker; UiFinishRunnable reads it to decide whether to
         * finish.
         */
        boolean saved = true;

        @Override
        public void run() {
            // The shared list is emptied before the loop, so entries are appended in the same
            // order as the local list.
            TextListsDetails.stickerLists.clear();
            for (int i = 0; i < stickerListsLocal.size(); i++) {

                try {
                    iv_sticker[i].setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
            for (int i = 0; i < stickerListsLocal.size(); i++) {
                TextListsDetails.stickerLists.add(stickerListsLocal.get(i));

                try {
                    iv_sticker[i].setVisibility(View.VISIBLE);
                    // Drawing caching is turned on just before reading the cache, which gives a
                    // bitmap of the preview as it currently appears.
                    iv_sticker[i].setDrawingCacheEnabled(true);
                    Bitmap cache = iv_sticker[i].getDrawingCache();
                    FileOutputStream out = new FileOutputStream(TARGET_BASE_PATH + "/" + "image" + i + ".png");
                    try {
                        // PNG is lossless, so the quality value of 95 is ignored for this format.
                        cache.compress(Bitmap.CompressFormat.PNG, 95, out);
                    } finally {
                        out.close();
                    }
                    // Asks the media scanner to index the new file; failures are swallowed inside
                    // scanFile.
                    scanFile(TARGET_BASE_PATH + "/" + "image" + i + ".png");
                } catch (Exception e) {
                    saved = false;
                }
            }
            // The dialog is dismissed and the activity finished on the UI thread, after every file
            // has been attempted. If one failed, the screen stays, so that done can be pressed again.
            runOnUiThread(new UiFinishRunnable());
        }

        /**
         * Runs on the UI thread once every sticker has been attempted.
         */
        class UiFinishRunnable implements Runnable {
            @Override
            public void run() {
                if (!saved) {
                    // The dismiss listener is removed before dismissing, so the DismissListener
                    // does not finish the activity after a failure.
                    pd.setOnDismissListener(null);
                    pd.dismiss();
                    Toast.makeText(AddMultyTextActivity.this, R.string.text_save_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // On success, dismissing fires DismissListener, which also clears the list and
                // finishes, so both paths end the same way.
                pd.dismiss();
                stickerListsLocal.clear();
                System.gc();
                finish();
            }
        }
    }

    /**
     * Ends the screen when the progress dialog closes with this listener attached, after the local
     * list is emptied.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stickerListsLocal.clear();
            System.gc();
            finish();
        }


    }

    /**
     * Registers one file with the media scanner; the completion callback is empty and any
     * exception is swallowed.
     */
    public void scanFile(String fileName) {
        try {
            MediaScannerConnection.scanFile(this,
                    new String[]{fileName}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Switches the bottom bar between edit mode and list mode, based on whether an editor is
     * shown.
     */
    public void setAddbtnFontLayoutVisibility() {
        // Edit mode: the add and done buttons are hidden and the style panel opens on the colour
        // tab.
        if (canvas.getChildCount() > 0 && canvas.getVisibility() == View.VISIBLE) {
            btnStickerAdd.setVisibility(View.GONE);
            llTextFontColorLayout.setVisibility(View.VISIBLE);
            btnFontColor
                    .setBackgroundResource(R.drawable.font_color_blue_icon);
            btnFontFace
                    .setBackgroundResource(R.drawable.font_text_white_icon);
            fontFaceScroll.setVisibility(View.GONE);
            llSelfiLayoutColor.setVisibility(View.VISIBLE);
            trimbtndone.setVisibility(View.GONE);
        } else {
            // List mode: the add and done buttons come back and the style panel is hidden.
            btnStickerAdd.setVisibility(View.VISIBLE);
            llTextFontColorLayout.setVisibility(View.GONE);
            trimbtndone.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Colour tab: marks it as active, hides the font list and shows the palette.
     */
    class FontColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            btnFontColor
                    .setBackgroundResource(R.drawable.font_color_blue_icon);
            btnFontFace
                    .setBackgroundResource(R.drawable.font_text_white_icon);
            fontFaceScroll.setVisibility(View.GONE);
            llSelfiLayoutColor.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Applies a picked colour to the editor and stores it in the entry being edited.
     */
    class ColorPickListener implements PaletteBar.PaletteBarListener {

        @Override
        public void onColorSelected(int color) {
            // Only an existing entry takes the colour; while a new text is still pending,
            // stickerPos equals the size and the pick is ignored.
            if (stickerListsLocal.size() > 0) {
                if (stickerListsLocal.size() > stickerPos) {
                    updateListItemTextColor(stickerPos, color);
                    iv_sticker_resize.setFontColor(color);
                }
            }
        }
    }

    /**
     * Font tab: marks it as active, shows the font list, hides the palette, and highlights the
     * typeface stored for the current entry.
     */
    class FontFaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            btnFontColor
                    .setBackgroundResource(R.drawable.font_color_white_icon);
            btnFontFace
                    .setBackgroundResource(R.drawable.font_text_blue_icon);
            fontFaceScroll.setVisibility(View.VISIBLE);

            // With no existing entry, or an entry without a typeface, nothing is highlighted;
            // paths are compared without regard to case.
            if (stickerListsLocal.size() > stickerPos) {
                if (stickerListsLocal.get(stickerPos).getTextFace() == null) {
                    setButtonSelection(null);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Anton_Regular.ttf")) {
                    setButtonSelection(llbtnAnton_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Chewy.ttf")) {
                    setButtonSelection(llbtnChewy);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Comfortaa_Bold.ttf")) {
                    setButtonSelection(llbtnComfortaa_Bold);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Courgette_Regular.ttf")) {
                    setButtonSelection(llbtnCourgette_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/DancingScript_Bold.ttf")) {
                    setButtonSelection(llbtnDancingScript_Bold);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/OpenSans_ExtraBold.ttf")) {
                    setButtonSelection(llbtnOpenSans_ExtraBold);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Orbitron_Black.ttf")) {
                    setButtonSelection(llbtnOrbitron_Black);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Pacifico_Regular.ttf")) {
                    setButtonSelection(llbtnPacifico_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/PermanentMarker.ttf")) {
                    setButtonSelection(llbtnPermanentMarker);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/ShadowsIntoLight.ttf")) {
                    setButtonSelection(llbtnShadowsIntoLight);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/aileron_thin.otf")) {
                    setButtonSelection(llbtnaileron_thin);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/CormorantInfant_Regular.ttf")) {
                    setButtonSelection(llbtnCormorantInfant_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/DidactGothic_Regular.ttf")) {
                    setButtonSelection(llbtnDidactGothic_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/Quicksand_Regular.ttf")) {
                    setButtonSelection(llbtnQuicksand_Regular);
                } else if (stickerListsLocal.get(stickerPos).getTextFace()
                        .equalsIgnoreCase("fonts/JosefinSans_Regular.ttf")) {
                    setButtonSelection(llbtnJosefinSans_Regular);
                }
            } else {
                setButtonSelection(null);
            }
            llSelfiLayoutColor.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on any font button: stores the asset path in entry stickerPos, applies the
     * typeface to the editor and highlights the button. It needs stickerPos to be an existing
     * index, since ArrayList.get throws for index size().
     */
    public void fontFaceBtnClick(View v) {

        switch (v.getId()) {
            case R.id.Anton_Regular:
                // Each case follows the same three steps; the path string must match the one
                // FontFaceClickListener tests for, or the highlight will not come back when the
                // tab is reopened.
                updateListItemTextface(stickerPos, "fonts/Anton_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Anton_Regular.ttf"));
                setButtonSelection(llbtnAnton_Regular);
                break;
            case R.id.Chewy:
                updateListItemTextface(stickerPos, "fonts/Chewy.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Chewy.ttf"));
                setButtonSelection(llbtnChewy);
                break;
            case R.id.Comfortaa_Bold:
                updateListItemTextface(stickerPos, "fonts/Comfortaa_Bold.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Comfortaa_Bold.ttf"));
                setButtonSelection(llbtnComfortaa_Bold);
                break;
            case R.id.Courgette_Regular:
                updateListItemTextface(stickerPos, "fonts/Courgette_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Courgette_Regular.ttf"));
                setButtonSelection(llbtnCourgette_Regular);
                break;
            case R.id.DancingScript_Bold:
                updateListItemTextface(stickerPos, "fonts/DancingScript_Bold.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/DancingScript_Bold.ttf"));
                setButtonSelection(llbtnDancingScript_Bold);
                break;
            case R.id.OpenSans_ExtraBold:
                updateListItemTextface(stickerPos, "fonts/OpenSans_ExtraBold.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/OpenSans_ExtraBold.ttf"));
                setButtonSelection(llbtnOpenSans_ExtraBold);
                break;
            case R.id.Orbitron_Black:
                updateListItemTextface(stickerPos, "fonts/Orbitron_Black.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Orbitron_Black.ttf"));
                setButtonSelection(llbtnOrbitron_Black);
                break;
            case R.id.Pacifico_Regular:
                updateListItemTextface(stickerPos, "fonts/Pacifico_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Pacifico_Regular.ttf"));
                setButtonSelection(llbtnPacifico_Regular);
                break;
            case R.id.PermanentMarker:
                updateListItemTextface(stickerPos, "fonts/PermanentMarker.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/PermanentMarker.ttf"));
                setButtonSelection(llbtnPermanentMarker);
                break;
            case R.id.ShadowsIntoLight:
                updateListItemTextface(stickerPos, "fonts/ShadowsIntoLight.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/ShadowsIntoLight.ttf"));
                setButtonSelection(llbtnShadowsIntoLight);
                break;
            case R.id.aileron_thin:
                updateListItemTextface(stickerPos, "fonts/aileron_thin.otf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/aileron_thin.otf"));
                setButtonSelection(llbtnaileron_thin);
                break;
            case R.id.CormorantInfant_Regular:
                updateListItemTextface(stickerPos, "fonts/CormorantInfant_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/CormorantInfant_Regular.ttf"));
                setButtonSelection(llbtnCormorantInfant_Regular);
                break;
            case R.id.DidactGothic_Regular:
                updateListItemTextface(stickerPos, "fonts/DidactGothic_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/DidactGothic_Regular.ttf"));
                setButtonSelection(llbtnDidactGothic_Regular);
                break;
            case R.id.Quicksand_Regular:
                updateListItemTextface(stickerPos, "fonts/Quicksand_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/Quicksand_Regular.ttf"));
                setButtonSelection(llbtnQuicksand_Regular);
                break;
            case R.id.JosefinSans_Regular:
                updateListItemTextface(stickerPos, "fonts/JosefinSans_Regular.ttf");
                iv_sticker_resize.setFontFace(Typeface.createFromAsset(
                        getAssets(), "fonts/JosefinSans_Regular.ttf"));
                setButtonSelection(llbtnJosefinSans_Regular);
                break;


        }

    }

    /**
     * Done on the style panel commits the text in edit, in the same way as tapping the canvas.
     */
    class FontDoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (canvas.getChildCount() > 0) {
                addMultyStickers();
                canvas.removeAllViews();
                btnStickerAdd.setVisibility(View.VISIBLE);
                setCanvasVisibility();
            }
        }
    }

    /**
     * Tints a button's background while it is pressed and clears the tint when it is released.
     */
    private void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The filter is applied on top of the existing background, so the button
                        // keeps its look and only the colour changes.
                        v.getBackground().setColorFilter(0x4D000000,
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
                // Returning false leaves the event unconsumed, so the button's click listener
                // still fires.
                return false;
            }
        });
    }

    /**
     * Clears the highlight on every font container, then highlights v; a null v leaves them all
     * cleared.
     */
    public void setButtonSelection(View v) {
        llbtnAnton_Regular.setBackgroundResource(0);
        llbtnChewy.setBackgroundResource(0);
        llbtnComfortaa_Bold.setBackgroundResource(0);
        llbtnCourgette_Regular.setBackgroundResource(0);
        llbtnDancingScript_Bold.setBackgroundResource(0);
        llbtnOpenSans_ExtraBold.setBackgroundResource(0);
        llbtnOrbitron_Black.setBackgroundResource(0);
        llbtnPacifico_Regular.setBackgroundResource(0);
        llbtnPermanentMarker.setBackgroundResource(0);
        llbtnShadowsIntoLight.setBackgroundResource(0);
        llbtnaileron_thin.setBackgroundResource(0);
        llbtnCormorantInfant_Regular.setBackgroundResource(0);
        llbtnDidactGothic_Regular.setBackgroundResource(0);
        llbtnQuicksand_Regular.setBackgroundResource(0);
        llbtnJosefinSans_Regular.setBackgroundResource(0);
        if (v != null) {
            v.setBackgroundResource(R.drawable.thumb_stkr_selection);
        }
    }

    /**
     * Toggles playback. Resuming seeks to vidPlaySeek's position first, so playback continues from
     * the last polled point, and then starts the position observer.
     */
    private void performVideoViewClick() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            videoPlayBtn
                    .setBackgroundResource(R.drawable.video_play);
        } else {
            mVideoView.seekTo(vidPlaySeek.getProgress());
            mVideoView.start();
            // The observer keeps the seek bar moving and resets the button once playback stops.
            videoStateObserver.startVideoProgressObserving();

            videoPlayBtn
                    .setBackgroundResource(R.drawable.video_pause);
        }
    }

    /**
     * Clears the palette and the static instance reference before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {

        colorPicker=null;
        llSelfiLayoutColor.removeAllViews();
        context=null;
        super.onDestroy();
    }

    public void setTopFont()
    {
        TextView top;
        top=(TextView)findViewById(R.id.centerText);


    }
}
