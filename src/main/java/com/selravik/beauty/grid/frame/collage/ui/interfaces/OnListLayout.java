/*
 * Single-method listener that receives the integer index of a clicked layout item.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnListLayout {
    void OnItemLayoutClick(int layoutIndex);
}
