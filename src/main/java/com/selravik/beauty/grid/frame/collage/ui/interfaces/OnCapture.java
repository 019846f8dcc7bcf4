/*
 * Capture result callback: onSuccess receives a file path string, and onFail takes nothing.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnCapture {
    void onSuccess(String filePath);
    void onFail();
}
