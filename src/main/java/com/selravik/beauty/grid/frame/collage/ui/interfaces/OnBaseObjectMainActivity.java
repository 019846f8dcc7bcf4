/*
 * Two no-argument hooks, onAttach and onLoadResource, that implementers define without results.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnBaseObjectMainActivity {
    void onAttach();

    void onLoadResource();
}
