/* Plain stand-in for the maker's live wallpaper base on AndEngine (dg.baselivewallpaperandengine, not served): not the maker's code. */
package dg.baselivewallpaperandengine;

import base.libs.andengine.BaseGame;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/** Something shown by the wallpaper: knows the service and keeps the atlases it loads. */
public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected VertexBufferObjectManager mVertexBufferObjectManager;
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pService) {
        mMainBaseLiveWallpaperService = pService;
        mVertexBufferObjectManager = pService.getVertexBufferObjectManager();
    }

    /** A region of the asset pFolder + pFile drawn at pWidth x pHeight; null if unreadable. */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight,
                                            List<BitmapTextureAtlas> pList) {
        return BaseGame.loadAssetTextureRegion(mMainBaseLiveWallpaperService,
                mMainBaseLiveWallpaperService.getTextureManager(), pFolder + pFile, pWidth, pHeight, pList);
    }
}
