/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;
import org.andengine.util.exception.DeepCopyNotSupportedException;

/** Gives a bitmap of getTextureWidth() x getTextureHeight(); implement either onLoadBitmap. */
public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
    default IBitmapTextureAtlasSource deepCopy() { throw new DeepCopyNotSupportedException(); }

    default Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) { return onLoadBitmap(pBitmapConfig, false); }

    default Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig, boolean pMutable) { return onLoadBitmap(pBitmapConfig); }
}
