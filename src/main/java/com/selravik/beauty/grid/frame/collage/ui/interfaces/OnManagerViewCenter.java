/*
 * Single no-argument callback, onHideViewCenter, with no return value.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnManagerViewCenter {
    void onHideViewCenter();
}
