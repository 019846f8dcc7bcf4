/*
 * Touch handling for a menu button sprite. onAreaTouched follows a press through down, move, and
 * up or cancel, changes scale and alpha as feedback, and forwards each phase to the IButtonSprite
 * from setIButtonSprite. isPressed links the phases, so a click needs a down first. Every callback
 * is skipped while no IButtonSprite is set.
 */
package com.selravik.beauty.grid.frame.collage.ui.base;

import com.selravik.beauty.grid.frame.collage.ui.interfaces.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite button: pressed it shrinks a little and fades; released inside it reports onClick to its
 * IButtonSprite, released or dragged outside it springs back.
 */
public class BaseSpriteMenu extends Sprite {
    private IButtonSprite mIButtonSprite;
    /**
     * True from a down until release; moves are forwarded and clicks counted only while it is set.
     */
    private boolean isPressed = false;

    public BaseSpriteMenu(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Local coordinates start at the sprite's own corner, so inside means 0..width by
        // 0..height, edges included.
        boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalY >= 0
                && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY <= getHeight();
        if (pSceneTouchEvent.isActionDown()) {
            isPressed = true;
            setScale(0.95f);
            setAlpha(0.7f);
            if (mIButtonSprite != null) mIButtonSprite.onDown(this);
        } else if (pSceneTouchEvent.isActionMove() && isPressed) {
            // Moving outside ends the press for good: isPressed goes false, so a later up gives
            // onUp but no click, even back inside.
            if (inside) {
                if (mIButtonSprite != null) mIButtonSprite.onMove(this);
            } else {
                release();
                if (mIButtonSprite != null) mIButtonSprite.onMoveOut(this);
            }
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            // A cancel, an up outside, or an up with no press first gives onUp only.
            boolean click = isPressed && inside && pSceneTouchEvent.isActionUp();
            release();
            if (mIButtonSprite != null) {
                mIButtonSprite.onUp(this);
                if (click) mIButtonSprite.onClick(this);
            }
        }
        // Always consumes the event, so touch areas beneath the sprite never see it.
        return true;
    }

    private void release() {
        isPressed = false;
        setScale(1f);
        setAlpha(1f);
    }

    public void setIButtonSprite(IButtonSprite mIButtonSprite) {
        this.mIButtonSprite = mIButtonSprite;
    }
}
