package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite callbacks pass the sprite with its type; other callbacks take no arguments.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int type);

    void OnPhotoDownPhotoFrame();

    void OnPhotoUpPhotoFrame();

    void onDeleteSprite();

    void onScaleUp(Sprite sprite, int type);

    void onReload(Sprite sprite, int type);

    void onDoubleClick(Sprite sprite, int type);
}
