/*
 * Contract for grid adapters that can move an item and report their column count.
 */
package com.dorsalia.videoeditor.dynamicgrid;

public interface Ig_DynamicGridAdapterInterface {

    public void reorderItems(int originalPosition, int newPosition);
    public int getColumnCount();

}
