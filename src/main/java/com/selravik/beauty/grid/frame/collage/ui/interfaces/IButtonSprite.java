/*
 * Touch-stage callbacks for a plain Sprite. Each handler receives the sprite and returns a Sprite.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
    Sprite onClick(Sprite mSprite);

    Sprite onDown(Sprite mSprite);

    Sprite onUp(Sprite mSprite);

    Sprite onMoveOut(Sprite mSprite);

    Sprite onMove(Sprite mSprite);
}
