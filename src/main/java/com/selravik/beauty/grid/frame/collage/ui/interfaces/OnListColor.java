package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Color item click, given by its packed colour.
 */
public interface OnListColor {
    void OnItemColorClick(int color);
}
