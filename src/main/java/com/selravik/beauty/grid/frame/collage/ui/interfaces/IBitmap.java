/*
 * Single-method callback that receives a Bitmap through onCompleted, with no return value.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
    void onCompleted(Bitmap bitmap);
}
