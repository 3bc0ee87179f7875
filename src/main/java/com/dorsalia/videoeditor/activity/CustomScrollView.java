/*
 * A ScrollView that reports each scroll position change to at most one listener, passing itself
 * with the new and old x and y. The callback runs after the base class has handled the change, and
 * setting a new listener replaces the previous one.
 */
package com.dorsalia.videoeditor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	  private OnScrollChangedListener mOnScrollChangedListener;
	  public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
	    mOnScrollChangedListener = onScrollChangedListener;
	  }
	  @Override
	  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
	    super.onScrollChanged(x, y, oldX, oldY);
	    // With no listener set, scrolling works as in a plain ScrollView.
	    if (mOnScrollChangedListener != null) {
	      mOnScrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
	    }
	  }
	  
	  public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }

	  public CustomScrollView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public CustomScrollView(Context context) {
	    super(context);
	  }
	  
	  public interface OnScrollChangedListener {
	    void onScrollChanged(ScrollView who, int x, int y, int oldX, int oldY);
	  }
	}
