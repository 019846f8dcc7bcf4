/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final ITexture mTexture;
    private final float mWidth, mHeight;
    /**
     * Keeps the region's pixels as a bitmap, which AndEngine's TextureRegion does not; it holds
     * texture coordinates instead.
     */
    private Bitmap mBitmap;

    public TextureRegion(ITexture pTexture, float pWidth, float pHeight) {
        mTexture = pTexture;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public ITexture getTexture() { return mTexture; }
    public Bitmap getBitmap() { return mBitmap; }
    public void setBitmap(Bitmap pBitmap) { mBitmap = pBitmap; }
}
