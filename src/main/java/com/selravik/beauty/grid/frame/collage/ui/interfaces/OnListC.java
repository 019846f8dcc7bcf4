package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Filter item click, identified by list position.
 */
public interface OnListC {
    void OnItemFilterClick(int position);
}
