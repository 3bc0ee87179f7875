package com.dorsalia.videoeditor.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose cells can be moved by dragging. A long press (through the activity's
 * startEditMode) lifts the cell as a floating copy that follows the finger. Each time the copy's
 * centre enters another cell, the drag listener hears the move and the adapter reorders its items;
 * lifting the finger reports the drop.
 */
public class Ig_DynamicGridView extends GridView {

    private static final int INVALID_ID = -1;

    private OnDropListener mDropListener;
    private OnDragListener mDragListener;
    private OnItemClickListener mUserItemClickListener;

    private boolean mIsEditMode = false;
    private boolean mCellIsMobile = false;
    private int mMobilePosition = INVALID_POSITION;
    private BitmapDrawable mHoverCell;
    private Rect mHoverCellCurrentBounds;
    private Rect mHoverCellOriginalBounds;

    private int mDownX = -1;
    private int mDownY = -1;
    private int mLastEventX = -1;
    private int mLastEventY = -1;
    private int mActivePointerId = INVALID_ID;
    /**
     * Pixels moved per step when the dragged cell reaches the top or bottom edge.
     */
    private int mSmoothScrollAmountAtEdge;

    private OnItemClickListener mLocalItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored while a cell is being moved.
            if (!mIsEditMode && isEnabled() && mUserItemClickListener != null) {
                mUserItemClickListener.onItemClick(parent, view, position, id);
            }
        }
    };

    public Ig_DynamicGridView(Context context) {
        super(context);
        init(context);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Ig_DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setOnItemClickListener(mLocalItemClickListener);
        mSmoothScrollAmountAtEdge = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnDropListener(OnDropListener dropListener) {
        this.mDropListener = dropListener;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        this.mDragListener = dragListener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mUserItemClickListener = listener;
        super.setOnItemClickListener(mLocalItemClickListener);
    }

    /**
     * Enters edit mode and lifts the cell at position, if it is on screen.
     */
    public void startEditMode(int position) {
        requestDisallowInterceptTouchEvent(true);
        mIsEditMode = true;
        if (position != INVALID_POSITION) {
            startDragAtPosition(position);
        }
    }

    public void stopEditMode() {
        mIsEditMode = false;
        requestDisallowInterceptTouchEvent(false);
    }

    private void startDragAtPosition(int position) {
        View selectedView = getChildAt(position - getFirstVisiblePosition());
        if (selectedView != null) {
            mMobilePosition = position;
            mHoverCell = getHoverView(selectedView);
            selectedView.setVisibility(View.INVISIBLE);
            mCellIsMobile = true;
            if (mDragListener != null) {
                mDragListener.onDragStarted(position);
            }
        }
    }

    /**
     * Draws the cell into a bitmap placed over the cell's own bounds.
     */
    private BitmapDrawable getHoverView(View v) {
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        mHoverCellOriginalBounds = new Rect(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
        mHoverCellCurrentBounds = new Rect(mHoverCellOriginalBounds);
        drawable.setBounds(mHoverCellCurrentBounds);
        return drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mActivePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_ID) {
                    break;
                }
                int pointerIndex = event.findPointerIndex(mActivePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                mLastEventX = (int) event.getX(pointerIndex);
                mLastEventY = (int) event.getY(pointerIndex);
                if (mCellIsMobile) {
                    // The floating cell follows the finger; the grid itself does not scroll.
                    mHoverCellCurrentBounds.offsetTo(mHoverCellOriginalBounds.left + mLastEventX - mDownX,
                            mHoverCellOriginalBounds.top + mLastEventY - mDownY);
                    mHoverCell.setBounds(mHoverCellCurrentBounds);
                    invalidate();
                    handleCellSwitch();
                    handleMobileCellScroll();
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_ID;
                touchEventsEnded();
                if (mIsEditMode) {
                    if (mDropListener != null) {
                        mDropListener.onActionDrop();
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The drag ends when the finger that started it is lifted.
                int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(index) == mActivePointerId) {
                    mActivePointerId = INVALID_ID;
                    touchEventsEnded();
                    if (mIsEditMode && mDropListener != null) {
                        mDropListener.onActionDrop();
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * When the floating cell's centre is over another cell, the dragged item moves there: the
     * listener hears (from, to) first, then the adapter reorders, in adapter positions.
     */
    private void handleCellSwitch() {
        int target = pointToPosition(mHoverCellCurrentBounds.centerX(), mHoverCellCurrentBounds.centerY());
        if (target == INVALID_POSITION || target == mMobilePosition) {
            return;
        }
        int from = mMobilePosition;
        if (mDragListener != null) {
            mDragListener.onDragPositionsChanged(from, target);
        }
        mMobilePosition = target;
        ((Ig_DynamicGridAdapterInterface) getAdapter()).reorderItems(from, target);
        // Lay the cells out at once, so the next move reads the new order.
        layoutChildren();
    }

    private void handleMobileCellScroll() {
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        if (mHoverCellCurrentBounds.top <= 0 && offset > 0) {
            smoothScrollBy(-mSmoothScrollAmountAtEdge, 0);
        } else if (mHoverCellCurrentBounds.bottom >= height && (offset + extent) < range) {
            smoothScrollBy(mSmoothScrollAmountAtEdge, 0);
        }
    }

    private void touchEventsEnded() {
        if (mCellIsMobile) {
            mCellIsMobile = false;
            mMobilePosition = INVALID_POSITION;
            mHoverCell = null;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
            invalidate();
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // The cell under the floating copy stays hidden while it is dragged.
        for (int i = 0; i < getChildCount(); i++) {
            boolean hidden = mCellIsMobile && getFirstVisiblePosition() + i == mMobilePosition;
            getChildAt(i).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHoverCell != null) {
            mHoverCell.draw(canvas);
        }
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }
}
