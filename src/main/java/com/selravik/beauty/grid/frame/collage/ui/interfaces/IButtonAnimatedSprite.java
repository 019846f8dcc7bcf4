/*
 * Touch-stage callbacks for an AnimatedSprite (click, down, up, move out, move). Each handler
 * receives the sprite and returns an AnimatedSprite to its caller.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
    AnimatedSprite onClick(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onDown(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onUp(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onMoveOut(AnimatedSprite mAnimatedSprite);

    AnimatedSprite onMove(AnimatedSprite mAnimatedSprite);
}
