/*
 * Image result callback: onCompleted receives a Bitmap, and onFail reports failure without
 * arguments.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
    void onCompleted(Bitmap bitmap);
    void onFail();
}
