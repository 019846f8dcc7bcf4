package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Frame item click, given by category and index within it.
 */
public interface OnListFrame {
    void OnItemFrameClick(String mFrameCategory, int frameCategoryItemIndex);
}
