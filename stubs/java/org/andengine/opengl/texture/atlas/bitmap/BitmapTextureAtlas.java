/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap;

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
    private final BitmapTextureFormat mFormat;
    private final List<TextureRegion> mRegions = new ArrayList<TextureRegion>();
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

    /**
     * Width, height, texture manager and options are ignored here. In AndEngine the atlas is a GL
     * texture of that size, loaded through the manager, and every source must fit inside it.
     */
    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, BitmapTextureFormat pFormat,
                              TextureOptions pOptions) {
        mFormat = pFormat;
    }

    synchronized TextureRegion addRegion(IBitmapTextureAtlasSource pSource) {
        TextureRegion region = new TextureRegion(this, pSource.getTextureWidth(), pSource.getTextureHeight());
        region.setBitmap(pSource.onLoadBitmap(mFormat.getBitmapConfig()));
        mRegions.add(region);
        mSources.add(pSource);
        return region;
    }

    @Override
    public synchronized void load() {
        for (int i = 0; i < mRegions.size(); i++) {
            if (mRegions.get(i).getBitmap() == null) {
                mRegions.get(i).setBitmap(mSources.get(i).onLoadBitmap(mFormat.getBitmapConfig()));
            }
        }
    }

    @Override
    public synchronized void unload() {
        for (TextureRegion r : mRegions) r.setBitmap(null);
    }
}
