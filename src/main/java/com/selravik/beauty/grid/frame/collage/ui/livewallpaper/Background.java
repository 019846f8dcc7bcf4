/*
 * Loads a picture into a sprite that fills the camera height. If that scaling leaves the picture
 * narrower than the camera, it is widened to the camera width plus 100 pixels. reloadBackground
 * first unloads the texture atlases held from the previous load and removes the previous sprite,
 * so repeated reloads replace the picture instead of stacking sprites. The width left over beyond
 * the camera becomes w_scroll, and onOffsetsChanged multiplies it by the launcher offset to slide
 * the sprite left.
 */
package com.selravik.beauty.grid.frame.collage.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
    ITextureRegion bgTTR;
    /**
     * Horizontal travel available for scrolling. It stays 0 until a picture loads, so offset
     * changes then move nothing.
     */
    float w_scroll = 0;

    public Background(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        super(pMainBaseLiveWallpaperService);
    }

    Sprite mSpriteBG = null;

    public void reloadBackground(Rectangle mRectangleBg , String pathFile) {
        // Xoa TextureAtlas cu
        if (mListBitmapTextureAtlas != null) {
            for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
                mBitmapTextureAtlas.unload();
            }
            mListBitmapTextureAtlas.clear();
        }

        if (mSpriteBG != null) {
            mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
        }

        bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
        if (bgTTR != null) {
            float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
            float newW = (newH * bgTTR.getWidth()) / bgTTR.getHeight();
            // Example with a 1080x1920 camera: a 1000x1000 picture gets newW 1920, so w_scroll is
            // 840. A 1000x2500 picture gets newW 768, which is below 1080, so it becomes 1180 wide
            // by 2950 high and w_scroll is 100.
            if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
                newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
                newH = (newW * bgTTR.getHeight()) / bgTTR.getWidth();
            }
            scaleX = newW / bgTTR.getWidth();
            scaleY = newH / bgTTR.getHeight();

            w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
            mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR, mVertexBufferObjectManager);
            mRectangleBg.attachChild(mSpriteBG);
        }
    }

    float scaleX = 0;
    float scaleY = 0;

    public void onOffsetsChanged(float pXOffset) {
        // With w_scroll 840, an offset of 0.5 puts the sprite at x = -420, showing its middle.
        float x = w_scroll * pXOffset;
        if (mSpriteBG != null) {
            mSpriteBG.setPosition(-x, mSpriteBG.getY());
        }
    }
}
