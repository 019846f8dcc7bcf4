/*
 * Listener with two no-argument click handlers, one for back and one for save.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnToolsTop {
    public void OnBackClick();

    public void OnSaveClick();
}
