package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Click on a frame item, identified by photo index.
 */
public interface OnFrame {
    void onItemFrameClick(int photoIndex);
}
