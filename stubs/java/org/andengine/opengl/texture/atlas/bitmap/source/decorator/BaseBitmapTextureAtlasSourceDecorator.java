/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Loads the decorated source's bitmap (mutable) and lets onDecorateBitmap draw on it. */
public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {
    protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
        mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
    }

    protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

    public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

    @Override
    public int getTextureWidth() { return mBitmapTextureAtlasSource.getTextureWidth(); }

    @Override
    public int getTextureHeight() { return mBitmapTextureAtlasSource.getTextureHeight(); }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
        if (bitmap == null) return null;
        if (!bitmap.isMutable()) bitmap = bitmap.copy(pBitmapConfig, true);
        try {
            onDecorateBitmap(new Canvas(bitmap));
        } catch (Exception e) {
            Log.e("AndEngine", "BaseBitmapTextureAtlasSourceDecorator", e);
        }
        return bitmap;
    }
}
