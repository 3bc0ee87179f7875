/*
 * Draws a two-thumb range selector as an ImageView: a coloured band between the two thumb bitmaps,
 * with the bitmaps painted on top. A touch-down picks a thumb, and moves drag that thumb or slide
 * the whole window between them. After each event the positions are clamped and reported to the
 * listener as percents and pixel edges. All geometry uses the width given to setViewWidth rather
 * than the measured width. So setViewWidth must come before temp() and the thumb setters, and it
 * must exceed both bitmap widths combined, because calculateThumbValue divides by what remains.
 */
package com.dorsalia.videoeditor.addaudiotovideo.videorangeseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

public class WindowedSeekBar extends ImageView {

    private SeekBarChangeListener scl;
    private String TAG;
    /**
     * Which thumb the current gesture drags: 1 left, 2 right, 0 none. Down sets it, up or cancel
     * clears it, and it chooses which clamp block runs after the switch.
     */
    private int selectedThumb;
    int actionVal;
    int seekDuration;
    /**
     * Smallest pixel gap kept between thumblX and thumbrX; 0 until setMinRange converts a
     * percentage into pixels.
     */
    private int minwindow;
    private Paint paint;
    private Bitmap thumbl;
    private Bitmap thumbr;
    /**
     * Right edge of the left thumb, since its bitmap is drawn at thumblX minus its width; the
     * left-thumb clamps keep it at least that width.
     */
    private int thumblX;
    /**
     * Left edge of the right thumb; the clamps keep it at most getWidth1() minus the right
     * bitmap's width.
     */
    private int thumbrX;
    float x1, y1, x2, y2, dx, dy;
    /**
     * Track width in pixels for all position math; it stays 0 until setViewWidth.
     */
    public int viewWidth;
    /**
     * Distance between the touch-down point and the grabbed thumb's edge, so a drag shifts the
     * thumb by the finger's travel instead of snapping its edge to the finger.
     */
    private int offset;
    /**
     * Percent positions from the last calculateThumbValue call. They only update while a listener
     * is set, and the window drag reads them to stop at 0 and 100.
     */
    private int thumb1Value;
    private int thumb2Value;

    public WindowedSeekBar(Context context) {
        super(context);
        this.TAG = getClass().getSimpleName();
        this.actionVal = 3;
        this.minwindow = 0;
        this.paint = new Paint();
        this.thumbl = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_leftthumb);
        this.thumbr = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_rightthumb);
        this.viewWidth = 0;
    }

    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.TAG = getClass().getSimpleName();
        this.actionVal = 3;
        this.minwindow = 0;
        this.paint = new Paint();
        this.thumbl = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_leftthumb);
        this.thumbr = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_rightthumb);
        this.viewWidth = 0;
    }

    public WindowedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.TAG = getClass().getSimpleName();
        this.actionVal = 3;
        this.minwindow = 0;
        this.paint = new Paint();
        this.thumbl = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_leftthumb);
        this.thumbr = BitmapFactory.decodeResource(getResources(), R.drawable.videorange_rightthumb);
        this.viewWidth = 0;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Grows the layout height to the thumb bitmap when the view is shorter. It then places the
     * left thumb at its leftmost spot and the right thumb's left edge at half of viewWidth. It
     * needs viewWidth already set and layout params present.
     */
    private void init() {
        if (this.thumbl.getHeight() > getHeight()) {
            getLayoutParams().height = this.thumbl.getHeight();
        }
        getLayoutParams().width = getWidth1();
        this.thumblX = this.thumbl.getWidth();
        this.thumbrX = getWidth1() / 2;
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener scl) {
        this.scl = scl;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint1 = new Paint();
        int color = Color.parseColor("#4fa2f2");
        paint1.setAntiAlias(true);
        paint1.setColor(color);
        // The band runs from the left bitmap's left edge to the right bitmap's right edge and is
        // as tall as the left bitmap.
        canvas.drawRect(new Rect(this.thumblX - this.thumbl.getWidth(), 0, this.thumbrX + this.thumbr.getWidth(), this.thumbl.getHeight()), paint1);
        canvas.drawBitmap(this.thumbl, (float) (this.thumblX - this.thumbl.getWidth()), 0.0f, this.paint);
        canvas.drawBitmap(this.thumbr, (float) this.thumbrX, 0.0f, this.paint);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currentX = (int) event.getX();
        int action = event.getAction();
        // The actionVal sent to the listener is 0 down, 1 move, 2 up or cancel, and 3 before any
        // touch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The left thumb is hit when x lies in [thumblX - width, thumblX]; otherwise the
                // right thumb is tested over [thumbrX, thumbrX + left bitmap width]. A touch on
                // neither leaves selectedThumb as it was, which is 0 after any up or cancel.
                if (currentX < this.thumblX - this.thumbl.getWidth() || currentX > this.thumblX) {
                    if (currentX >= this.thumbrX && currentX <= this.thumbrX + this.thumbl.getWidth()) {
                        this.selectedThumb = 2;
                        this.offset = this.thumbrX - currentX;
                    }
                } else {
                    this.selectedThumb = 1;
                    // Example: thumblX 100 and a touch at 90 give offset -10; a move to 130 then
                    // sets thumblX to 140, keeping the 10 px grab point.
                    this.offset = currentX - this.thumblX;
                }
                // Start of the gesture, the reference point for dx and dy when the whole window is
                // dragged.
                this.x1 = event.getX();
                this.y1 = event.getY();
                this.actionVal = 0;
                break;
            case MotionEvent.ACTION_UP:
                this.selectedThumb = 0;
                this.actionVal = 2;
                if (this.scl != null) {
                    this.scl.SeekBarStop(this.actionVal);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.selectedThumb == 1) {
                    this.thumblX = currentX - this.offset;
                    if (this.thumblX < this.thumbl.getWidth()) {
                        this.thumblX = this.thumbl.getWidth();
                    }
                } else if (this.selectedThumb == 2) {
                    this.thumbrX = this.offset + currentX;
                } else if (currentX > this.thumblX && currentX < this.thumbrX) {
                    // Dragging between the thumbs moves the whole window horizontally
                    float moveX = (float) ((int) event.getX());
                    float moveY = (float) ((int) event.getY());
                    this.dx = moveX - this.x1;
                    this.dy = moveY - this.y1;
                    // Only mostly-horizontal motion moves the window. x1 and y1 advance only when
                    // a shift is applied, so blocked or vertical motion carries over into the next
                    // dx.
                    if (Math.abs(this.dx) > Math.abs(this.dy)) {
                        if (this.dx > 0.0f) {
                            // A rightward shift is allowed only while the right thumb's last
                            // percent is below 100. The clamps below then keep the right thumb
                            // inside the track and pull the left thumb back to keep the minimum
                            // gap.
                            if (this.thumb2Value < 100) {
                                this.thumblX = (int) (((float) this.thumblX) + this.dx);
                                this.thumbrX = (int) (((float) this.thumbrX) + this.dx);
                                this.x1 = moveX;
                                this.y1 = moveY;
                                if (this.thumbrX > getWidth1() - this.thumbr.getWidth()) {
                                    this.thumbrX = getWidth1() - this.thumbr.getWidth();
                                }
                                if (this.thumbrX <= this.thumbl.getWidth() + 1 + this.minwindow) {
                                    this.thumbrX = this.thumbl.getWidth() + 1 + this.minwindow;
                                }
                                if (this.thumbrX <= this.thumblX + this.minwindow) {
                                    this.thumblX = (this.thumbrX - 1) - this.minwindow;
                                }
                            }
                        } else if (this.thumb1Value > 0) {
                            this.thumblX = (int) (((float) this.thumblX) + this.dx);
                            this.thumbrX = (int) (((float) this.thumbrX) + this.dx);
                            this.x1 = moveX;
                            this.y1 = moveY;
                            if (this.thumblX < this.thumbl.getWidth()) {
                                this.thumblX = this.thumbl.getWidth();
                            }
                            if (this.thumblX >= getWidth1() - (this.thumbr.getWidth() + this.minwindow)) {
                                this.thumblX = getWidth1() - (this.thumbr.getWidth() + this.minwindow);
                            }
                            if (this.thumblX > this.thumbrX - this.minwindow) {
                                this.thumbrX = this.thumblX + 1 + this.minwindow;
                            }
                        }
                    }
                }
                // Every move reports action 1, even when nothing was dragged.
                this.actionVal = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.selectedThumb = 0;
                this.actionVal = 2;
                if (this.scl != null) {
                    this.scl.SeekBarStop(this.actionVal);
                    break;
                }
                break;
        }
        // The right thumb is pinned inside the track and kept at least minwindow + 1 px past the
        // left bitmap, then the left thumb is pushed back. Example with minwindow 46: thumblX 200
        // and thumbrX dragged to 230 give thumblX = 229 - 46 = 183.
        if (this.selectedThumb == 2) {
            if (this.thumbrX > getWidth1() - this.thumbr.getWidth()) {
                this.thumbrX = getWidth1() - this.thumbr.getWidth();
            }
            if (this.thumbrX <= this.thumbl.getWidth() + 1 + this.minwindow) {
                this.thumbrX = this.thumbl.getWidth() + 1 + this.minwindow;
            }
            if (this.thumbrX <= this.thumblX + this.minwindow) {
                this.thumblX = (this.thumbrX - 1) - this.minwindow;
            }
        } else if (this.selectedThumb == 1) {
            // The left thumb is held at least its own width from the start and far enough from the
            // right end to leave minwindow. If the gap is then too small, the right thumb is
            // pushed to thumblX + 1 + minwindow.
            if (this.thumblX < this.thumbl.getWidth()) {
                this.thumblX = this.thumbl.getWidth();
            }
            if (this.thumblX >= getWidth1() - (this.thumbr.getWidth() + this.minwindow)) {
                this.thumblX = getWidth1() - (this.thumbr.getWidth() + this.minwindow);
            }
            if (this.thumblX > this.thumbrX - this.minwindow) {
                this.thumbrX = this.thumblX + 1 + this.minwindow;
            }
        }
        invalidate();
        // The listener gets values on every event, including down, and returning true keeps the
        // move and up events of the gesture coming to this view.
        if (this.scl != null) {
            calculateThumbValue();
            this.scl.SeekBarValueChanged(this.thumb1Value, this.thumblX, this.thumb2Value, this.thumbrX, getWidth1(), this.actionVal);
        }
        return true;
    }

    /**
     * Maps pixel edges to integer percents over the track left after both bitmaps. Example:
     * viewWidth 500 and 20 px thumbs give thumbLen 460, so thumblX 20 gives 0, thumbrX 250 gives
     * 23000/460 = 50, and thumbrX 480 gives 100.
     */
    private void calculateThumbValue() {
        int thumbLen = getWidth1() - (this.thumbl.getWidth() + this.thumbr.getWidth());
        this.thumb1Value = ((this.thumblX - this.thumbl.getWidth()) * 100) / thumbLen;
        this.thumb2Value = ((this.thumbrX - this.thumbl.getWidth()) * 100) / thumbLen;
    }

    /**
     * Converts minrange, a percent of the track, into whole pixels: track 460 and minrange 10 give
     * 46. It then reapplies the right-thumb and left-thumb clamps so the current window keeps the
     * new gap, and reports with the last touch's actionVal.
     */
    public void setMinRange(double minrange) {
        this.seekDuration = getWidth1() - (this.thumbl.getWidth() + this.thumbr.getWidth());
        this.minwindow = (int) (((double) this.seekDuration) * minrange / 100.0d);
        if (this.thumbrX > getWidth1() - this.thumbr.getWidth()) {
            this.thumbrX = getWidth1() - this.thumbr.getWidth();
        }
        if (this.thumbrX <= this.thumbl.getWidth() + 1 + this.minwindow) {
            this.thumbrX = this.thumbl.getWidth() + 1 + this.minwindow;
        }
        if (this.thumbrX <= this.thumblX + this.minwindow) {
            this.thumblX = (this.thumbrX - 1) - this.minwindow;
        }
        if (this.thumblX < this.thumbl.getWidth()) {
            this.thumblX = this.thumbl.getWidth();
        }
        if (this.thumblX >= getWidth1() - (this.thumbr.getWidth() + this.minwindow)) {
            this.thumblX = getWidth1() - (this.thumbr.getWidth() + this.minwindow);
        }
        if (this.thumblX > this.thumbrX - this.minwindow) {
            this.thumbrX = this.thumblX + 1 + this.minwindow;
        }
        invalidate();
        if (this.scl != null) {
            calculateThumbValue();
            this.scl.SeekBarValueChanged(this.thumb1Value, this.thumblX, this.thumb2Value, this.thumbrX, getWidth1(), this.actionVal);
        }
    }

    /**
     * Places the right thumb from a percent, adding 1 to values under 100 first. With track 460
     * and a 20 px left bitmap, 49 becomes 50 and gives 230 + 20 = 250, which calculateThumbValue
     * reports as 50. 100 stays 100, which puts thumbrX at the right limit.
     */
    public void setRightThumb(double rightThumb) {
        if (rightThumb < 100.0d) {
            rightThumb += 1.0d;
        }
        this.seekDuration = getWidth1() - (this.thumbl.getWidth() + this.thumbr.getWidth());
        this.thumbrX = (int) (((double) this.seekDuration) * rightThumb / 100.0d);
        this.thumbrX += this.thumbl.getWidth();
        if (this.thumbrX > getWidth1() - this.thumbr.getWidth()) {
            this.thumbrX = getWidth1() - this.thumbr.getWidth();
        }
        if (this.thumbrX <= this.thumbl.getWidth() + 1 + this.minwindow) {
            this.thumbrX = this.thumbl.getWidth() + 1 + this.minwindow;
        }
        if (this.thumbrX <= this.thumblX + this.minwindow) {
            this.thumblX = (this.thumbrX - 1) - this.minwindow;
        }
        invalidate();
        if (this.scl != null) {
            calculateThumbValue();
            this.scl.SeekBarValueChanged(this.thumb1Value, this.thumblX, this.thumb2Value, this.thumbrX, getWidth1(), this.actionVal);
        }
    }

    /**
     * Same mapping for the left thumb, followed by the left-thumb clamps: 0 becomes 1, so with
     * track 460 thumblX is 4 + 20 = 24, reported as 400/460 = 0.
     */
    public void setLeftThumb(double leftThumb) {
        if (leftThumb < 100.0d) {
            leftThumb += 1.0d;
        }
        this.seekDuration = getWidth1() - (this.thumbl.getWidth() + this.thumbr.getWidth());
        this.thumblX = (int) (((double) this.seekDuration) * leftThumb / 100.0d);
        this.thumblX += this.thumbl.getWidth();
        if (this.thumblX < this.thumbl.getWidth()) {
            this.thumblX = this.thumbl.getWidth();
        }
        if (this.thumblX >= getWidth1() - (this.thumbr.getWidth() + this.minwindow)) {
            this.thumblX = getWidth1() - (this.thumbr.getWidth() + this.minwindow);
        }
        if (this.thumblX > this.thumbrX - this.minwindow) {
            this.thumbrX = this.thumblX + 1 + this.minwindow;
        }
        invalidate();
        if (this.scl != null) {
            calculateThumbValue();
            this.scl.SeekBarValueChanged(this.thumb1Value, this.thumblX, this.thumb2Value, this.thumbrX, getWidth1(), this.actionVal);
        }
    }

    public void setViewWidth(int widths) {
        this.viewWidth = widths;
    }

    /**
     * All geometry reads this value, not the measured View width.
     */
    public int getWidth1() {
        return this.viewWidth;
    }

    /**
     * Public entry to init(); call it after setViewWidth, once the view has layout params.
     */
    public void temp() {
        init();
    }

    /**
     * SeekBarStop fires on up or cancel with action 2. SeekBarValueChanged carries both percents,
     * both pixel edges, the track width and the action code after every touch event and every
     * setter call.
     */
    public interface SeekBarChangeListener {
        void SeekBarStop(int action);

        void SeekBarValueChanged(int leftValue, int leftX, int rightValue, int rightX, int width, int action);
    }
}
