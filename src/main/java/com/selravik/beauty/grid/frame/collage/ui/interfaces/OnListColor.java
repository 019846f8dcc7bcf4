package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Color item click, identified by color index.
 */
public interface OnListColor {
    void OnItemColorClick(int colorIndex);
}
