/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/** An image file from the assets, at its own size. */
public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final AssetManager mAssetManager;
    private final String mAssetPath;
    private final int mWidth, mHeight;

    private AssetBitmapTextureAtlasSource(AssetManager pAssetManager, String pAssetPath, int pWidth, int pHeight) {
        mAssetManager = pAssetManager;
        mAssetPath = pAssetPath;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
        }
        return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, Math.max(0, o.outWidth),
                Math.max(0, o.outHeight));
    }

    @Override
    public int getTextureWidth() { return mWidth; }

    @Override
    public int getTextureHeight() { return mHeight; }

    @Override
    public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = pBitmapConfig;
        try (InputStream in = mAssetManager.open(mAssetPath)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + mAssetPath, e);
            return null;
        }
    }

    @Override
    public AssetBitmapTextureAtlasSource deepCopy() {
        return new AssetBitmapTextureAtlasSource(mAssetManager, mAssetPath, mWidth, mHeight);
    }
}
