/*
 * Implemented by listeners that react to a filter pick. Only the list position is passed.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Filter item click, identified by list position.
 */
public interface OnListFilter {
    void OnItemFilterClick(int position);
}
