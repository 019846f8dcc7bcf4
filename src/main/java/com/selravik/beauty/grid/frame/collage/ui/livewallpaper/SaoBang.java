/*
 * Spawns a shooting-star sprite on the given shape every five seconds. A repeating TimerHandler
 * registered on the scene calls addSaoBang. Each star starts just above the top edge at a random
 * x, is rotated along its flight line, and moves 600 pixels left or right down to the camera's
 * bottom over a random duration. The sprite is removed once its move finishes. The star texture is
 * loaded once in the constructor and shared by every star.
 */
package com.selravik.beauty.grid.frame.collage.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
    TimerHandler mTimerHandler;

    public SaoBang(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
        super(pMainBaseLiveWallpaperService);
        pw = mRectangularShape.getWidth();
        mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
        handlerAddSaoBang(mRectangularShape);
    }

    float pw = 0;
    ITextureRegion mStarTTR;

    public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
        // The true argument makes the timer repeat, so the callback fires every 5 seconds of
        // engine time while it stays registered.
        mTimerHandler = new TimerHandler(5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                addSaoBang(mRectangularShape);
            }
        });
        mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
    }

    public void addSaoBang(final RectangularShape mRectangularShape) {
        float pX = UtilLib.getInstance().getRandomIndex(100, (int)mRectangularShape.getWidth());
        // The negative texture height places the whole sprite above the visible top, so it enters
        // from off-screen.
        float pY = -mStarTTR.getHeight();
        float pToX = pX + 600;
        if (UtilLib.getInstance().getRandomIndex(0, 1) == 0) {
            pToX = pX - 600;
        }
        float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
        final Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);

        float deltaX = pToX - pX;
        float deltaY = pToY - pY;
        // Example for a 100-pixel-tall texture, flying from (300,-100) to (900,1920): deltaX is
        // 600 and deltaY is 2020. atan2 gives about 1.28 rad, which is roughly 73.5 degrees, and
        // subtracting 90 gives about -16.5 degrees, tilting the sprite along its path.
        float radians = (float) Math.atan2(deltaY, deltaX);
        float angle = (float) (180 * radians / 3.14 - 90);
        mSprite.setRotation(angle);
        // Removing the sprite when the move ends keeps finished stars from piling up on the shape.
        MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                 mMainBaseLiveWallpaperService.removeEntity(mSprite);
            }
        };
        mSprite.registerEntityModifier(moveModifier);
        mRectangularShape.attachChild(mSprite);
    }
}
