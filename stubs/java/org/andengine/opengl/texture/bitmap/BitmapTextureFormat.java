/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

public enum BitmapTextureFormat {
    /**
     * The only constant here, while AndEngine has more formats.
     */
    RGBA_8888(Bitmap.Config.ARGB_8888);

    private final Bitmap.Config mConfig;

    BitmapTextureFormat(Bitmap.Config pConfig) { mConfig = pConfig; }

    public Bitmap.Config getBitmapConfig() { return mConfig; }
}
