/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves from (fromX, fromY) to (toX, toY); the arguments come as fromX, toX, fromY, toY. */
public class MoveModifier extends EntityModifier {
    private final float mFromX, mToX, mFromY, mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValues(IEntity pItem, float p) { pItem.setPosition(span(mFromX, mToX, p), span(mFromY, mToY, p)); }
}
