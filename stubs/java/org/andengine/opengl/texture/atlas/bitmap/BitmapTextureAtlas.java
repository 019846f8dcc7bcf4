/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bitmaps of its regions: each region gets its source's bitmap when created; unload() drops
 * them (their sprites then draw nothing) and load() reads them again from the sources.
 */
public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;
    private final BitmapTextureFormat mFormat;
    private final TextureOptions mTextureOptions;
    private final List<TextureRegion> mRegions = new ArrayList<TextureRegion>();
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
    private boolean mLoaded;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
        this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pOptions) {
        this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pOptions);
    }

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, BitmapTextureFormat pFormat) {
        this(pTextureManager, pWidth, pHeight, pFormat, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, BitmapTextureFormat pFormat,
                              TextureOptions pOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
        mFormat = pFormat;
        mTextureOptions = pOptions;
    }

    synchronized TextureRegion addRegion(IBitmapTextureAtlasSource pSource, int pX, int pY) {
        TextureRegion region = new TextureRegion(this, pX, pY, pSource.getTextureWidth(), pSource.getTextureHeight());
        region.setBitmap(pSource.onLoadBitmap(mFormat.getBitmapConfig()));
        mRegions.add(region);
        mSources.add(pSource);
        return region;
    }

    @Override
    public synchronized void load() {
        mLoaded = true;
        for (int i = 0; i < mRegions.size(); i++) {
            if (mRegions.get(i).getBitmap() == null) {
                mRegions.get(i).setBitmap(mSources.get(i).onLoadBitmap(mFormat.getBitmapConfig()));
            }
        }
    }

    @Override
    public synchronized void unload() {
        mLoaded = false;
        for (TextureRegion r : mRegions) r.setBitmap(null);
    }

    public synchronized void clearTextureAtlasSources() {
        unload();
        mRegions.clear();
        mSources.clear();
    }

    @Override
    public boolean isLoadedToHardware() { return mLoaded; }

    @Override
    public int getWidth() { return mWidth; }

    @Override
    public int getHeight() { return mHeight; }

    public BitmapTextureFormat getBitmapTextureFormat() { return mFormat; }

    public TextureOptions getTextureOptions() { return mTextureOptions; }

    public Bitmap.Config getBitmapConfig() { return mFormat.getBitmapConfig(); }
}
