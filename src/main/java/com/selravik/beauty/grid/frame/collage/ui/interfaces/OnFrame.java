package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Click on a frame item, identified by frame index.
 */
public interface OnFrame {
    void onItemFrameClick(int frameIndex);
}
