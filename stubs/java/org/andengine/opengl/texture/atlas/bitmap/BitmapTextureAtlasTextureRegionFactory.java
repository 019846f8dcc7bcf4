/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }

    public static String getAssetBasePath() { return sAssetBasePath; }

    public static TextureRegion createFromSource(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource,
                                                 int pTextureX, int pTextureY) {
        return pAtlas.addRegion(pSource, pTextureX, pTextureY);
    }

    public static TextureRegion createFromSource(BuildableBitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource) {
        return pAtlas.addRegion(pSource, 0, 0);
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
                                                int pTextureX, int pTextureY) {
        return createFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pTextureX, pTextureY);
    }

    public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager,
                                                String pAssetPath, int pTextureX, int pTextureY) {
        return createFromSource(pAtlas, AssetBitmapTextureAtlasSource.create(pAssetManager, sAssetBasePath + pAssetPath),
                pTextureX, pTextureY);
    }

    public static TextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
        return createFromSource(pAtlas, AssetBitmapTextureAtlasSource.create(pContext.getAssets(),
                sAssetBasePath + pAssetPath));
    }
}
