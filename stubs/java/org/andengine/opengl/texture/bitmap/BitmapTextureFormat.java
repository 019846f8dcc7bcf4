/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

public enum BitmapTextureFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888), RGB_565(Bitmap.Config.RGB_565), RGBA_4444(Bitmap.Config.ARGB_4444),
    A_8(Bitmap.Config.ALPHA_8);

    private final Bitmap.Config mConfig;

    BitmapTextureFormat(Bitmap.Config pConfig) { mConfig = pConfig; }

    public Bitmap.Config getBitmapConfig() { return mConfig; }
}
