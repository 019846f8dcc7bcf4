package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Frame item click, given by its image URL and the frame's grid style.
 */
public interface OnListFrame {
    void OnItemFrameClick(String urlFrame, int indexGridStyle);
}
