package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite callbacks pass the sprite with its item index; other callbacks take no arguments.
 */
public interface OnSetSpriteForTools {
    void onSetSpriteForTools(Sprite sprite, int pitemIndex);

    void OnPhotoDownPhotoFrame();

    void OnPhotoUpPhotoFrame();

    void onDeleteSprite();

    void onScaleUp(Sprite sprite, int pitemIndex);

    void onReload(Sprite sprite, int pitemIndex);

    void onDoubleClick(Sprite sprite, int pitemIndex);
}
