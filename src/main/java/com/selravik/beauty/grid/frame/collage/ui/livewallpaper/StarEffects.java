/*
 * The star texture region is loaded once in the constructor and shared by every sprite that
 * addTouch creates. Each sprite runs a scale and a fade in parallel for one random duration. When
 * both finish, it asks the wallpaper service to remove it, so sprites do not accumulate across
 * touches.
 */
package com.selravik.beauty.grid.frame.collage.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Sparkles where the wallpaper is touched: a few small stars around the finger that grow, turn
 * and fade out, each removing itself when its effect ends.
 */
public class StarEffects extends BaseObjectLibsWallpaper {
    private static final int SPARKLES_PER_TOUCH = 3;
    private static final int SPREAD = 40;
    ITextureRegion mStarTTR;

    public StarEffects(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, RectangularShape mRectangularShape) {
        super(pMainBaseLiveWallpaperService);
        mStarTTR = loadTextureRegion("live_wallpaper/", "star.png", 32, 32, mListBitmapTextureAtlas);
    }

    public void addTouch(float x, float y, RectangularShape mRectangularShape) {
        for (int i = 0; i < SPARKLES_PER_TOUCH; i++) {
            // Offsets the touch point by a random amount up to SPREAD each way, then subtracts
            // half the region size so the star is centred there. For example, a touch at 100,100
            // with zero offset and a 32-wide region gives x = 84.
            float pX = x + UtilLib.getInstance().getRandomIndex(-SPREAD, SPREAD) - mStarTTR.getWidth() / 2;
            float pY = y + UtilLib.getInstance().getRandomIndex(-SPREAD, SPREAD) - mStarTTR.getHeight() / 2;
            // The random integer is divided by 10 to get seconds. For example, 7 gives 0.7 s.
            float pDuration = UtilLib.getInstance().getRandomIndex(5, 10) / 10f;
            final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);
            // A random tilt keeps neighbouring stars from looking identical.
            mSprite.setRotation(UtilLib.getInstance().getRandomIndex(0, 89));
            mSprite.registerEntityModifier(new ParallelEntityModifier(
                    new ScaleModifier(pDuration, 0.3f, 1.2f),
                    new AlphaModifier(pDuration, 1f, 0f)) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // Called once per sprite when the parallel modifier completes. mSprite is
                    // captured as final so the callback removes this very sprite.
                    mMainBaseLiveWallpaperService.removeEntity(mSprite);
                }
            });
            // Coordinates are in the local space of the shape passed to this call.
            mRectangularShape.attachChild(mSprite);
        }
    }
}
