package com.dorsalia.videoeditor.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Base adapter of the reorderable grid. It keeps its own copy of the items, so reordering moves
 * only that copy and never the caller's list, and gives each item a stable id by identity, so two
 * entries for the same file stay distinct.
 */
public abstract class Ig_BaseDynamicGridAdapter extends BaseAdapter implements Ig_DynamicGridAdapterInterface {

    private Context mContext;
    private ArrayList<Object> mItems = new ArrayList<Object>();
    private IdentityHashMap<Object, Long> mIdMap = new IdentityHashMap<Object, Long>();
    private int mColumnCount;

    public Ig_BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        for (Object item : items) {
            mIdMap.put(item, (long) mIdMap.size());
            mItems.add(item);
        }
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mItems.size()) {
            return -1;
        }
        return mIdMap.get(mItems.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Moves the item at originalPosition to newPosition, shifting the items in between by one.
     * For example, [A,B,C,D] from 0 to 2 gives [B,C,A,D].
     */
    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            Object item = mItems.remove(originalPosition);
            mItems.add(newPosition, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }
}
