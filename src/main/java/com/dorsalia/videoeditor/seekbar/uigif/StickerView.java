package com.dorsalia.videoeditor.seekbar.uigif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sticker placed over the video preview. Its content sits inside a border MARGIN_DP in from every
 * side; the sticker is moved by dragging it, removed with the control on the top-left corner and
 * resized and turned with the control on the bottom-right corner.
 *
 * The screens read the placement back from the view itself (getX/getY, getWidth/getHeight,
 * getRotation) and the services draw the sticker in that box scaled to a square of its width. So
 * the view stays square, is moved only with setX/setY, sized only through its layout params and
 * turned only with setRotation about its centre.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * SeekBarStop is called when a move or a resize ends, SeekBarDelete when the delete control is
     * tapped. The argument is the view's tag as a number, 0 when it has none.
     */
    public interface StickerViewListners {
        void SeekBarStop(int tag);

        void SeekBarDelete(int tag);
    }

    /**
     * Inset of the content on every side. ApplyGifService draws the sticker frames inside it
     * (x + 20 and width - 44 at 540 px, about 15 dp on each side at 1080 px), and the Fix views
     * use the same inset so that they cover the edited view exactly.
     */
    static final int MARGIN_DP = 15;
    static final int BUTTON_DP = 30;
    static final int SIZE_DP = 100;

    static final int CONTROL_DELETE = 0;
    static final int CONTROL_SCALE = 1;
    static final int CONTROL_EDIT = 2;

    protected StickerViewListners stickerListners;
    private final boolean editable;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downRawX, downRawY, downX, downY;

    public StickerView(Context context) {
        this(context, true);
    }

    /**
     * A view that is not editable shows only its content: no border, no controls, and touches go
     * to its click listener.
     */
    protected StickerView(Context context, boolean editable) {
        super(context);
        this.editable = editable;
        int size = dpToPx(SIZE_DP);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));

        int margin = dpToPx(MARGIN_DP);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(getMainView(), mainParams);

        if (editable) {
            setWillNotDraw(false);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(dpToPx(1));
            borderPaint.setColor(Color.WHITE);
            addControl(CONTROL_DELETE, Gravity.TOP | Gravity.LEFT).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.removeView(StickerView.this);
                    }
                    if (stickerListners != null) {
                        stickerListners.SeekBarDelete(tagValue());
                    }
                }
            });
            addControl(CONTROL_SCALE, Gravity.BOTTOM | Gravity.RIGHT).setOnTouchListener(new ScaleTouchListener());
        }
    }

    /**
     * The content view. It is called from the constructor, before the subclass's own field
     * initialisers have run, so it must create the view itself.
     */
    protected abstract View getMainView();

    public void setStickerViewListners(StickerViewListners listners) {
        stickerListners = listners;
    }

    protected View addControl(int kind, int gravity) {
        int size = dpToPx(BUTTON_DP);
        View control = new ControlView(getContext(), kind);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    protected int tagValue() {
        try {
            return Integer.parseInt(String.valueOf(getTag()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int dpToPx(float dp) {
        return (int) (dp * (getResources().getDisplayMetrics().densityDpi / 160f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int margin = dpToPx(MARGIN_DP);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, borderPaint);
    }

    /**
     * Dragging the body moves the whole view. Raw coordinates are used because the view itself
     * moves under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stickerListners != null) {
                    stickerListners.SeekBarStop(tagValue());
                }
                break;
        }
        return true;
    }

    /**
     * The bottom-right control: the distance of the finger from the sticker's centre sets the
     * side, its angle about the centre the rotation. The centre stays where it is.
     */
    class ScaleTouchListener implements OnTouchListener {
        float centreRawX, centreRawY, centreX, centreY, startDistance, startAngle, startRotation;
        int startSize;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    int[] parentOnScreen = new int[2];
                    ((View) getParent()).getLocationOnScreen(parentOnScreen);
                    centreX = getX() + getWidth() / 2f;
                    centreY = getY() + getHeight() / 2f;
                    centreRawX = parentOnScreen[0] + centreX;
                    centreRawY = parentOnScreen[1] + centreY;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startRotation = getRotation();
                    startSize = getLayoutParams().width;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int size = Math.max(dpToPx(2 * BUTTON_DP), Math.round(startSize * distance(event) / startDistance));
                    setRotation(startRotation + angle(event) - startAngle);
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = size;
                    params.height = size;
                    setLayoutParams(params);
                    setX(centreX - size / 2f);
                    setY(centreY - size / 2f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (stickerListners != null) {
                        stickerListners.SeekBarStop(tagValue());
                    }
                    break;
            }
            return true;
        }

        private float distance(MotionEvent event) {
            return (float) Math.hypot(event.getRawX() - centreRawX, event.getRawY() - centreRawY);
        }

        private float angle(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getRawY() - centreRawY, event.getRawX() - centreRawX));
        }
    }

    /**
     * A round corner control: a cross for delete, a diagonal double arrow for resize and rotate,
     * a "T" for editing the text.
     */
    static class ControlView extends View {
        private final int kind;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ControlView(Context context, int kind) {
            super(context);
            this.kind = kind;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = getWidth() / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#4fa2f2"));
            canvas.drawCircle(r, r, r, paint);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 5);
            float a = r * 0.55f, b = r * 1.45f;
            if (kind == CONTROL_DELETE) {
                canvas.drawLine(a, a, b, b, paint);
                canvas.drawLine(a, b, b, a, paint);
            } else if (kind == CONTROL_SCALE) {
                canvas.drawLine(a, a, b, b, paint);
                canvas.drawLine(a, a, r, a, paint);
                canvas.drawLine(a, a, a, r, paint);
                canvas.drawLine(b, b, r, b, paint);
                canvas.drawLine(b, b, b, r, paint);
            } else {
                canvas.drawLine(a, a, b, a, paint);
                canvas.drawLine(r, a, r, b, paint);
            }
        }
    }
}
