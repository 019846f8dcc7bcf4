/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFromX, mToX, mFromY, mToY;

    public ScaleModifier(float pDuration, float pFrom, float pTo) { this(pDuration, pFrom, pTo, pFrom, pTo, null); }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        this(pDuration, pFrom, pTo, pFrom, pTo, pListener);
    }

    public ScaleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public ScaleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY,
                         IEntityModifierListener pListener) {
        super(pDuration, pListener);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValues(IEntity pItem, float p) { pItem.setScale(span(mFromX, mToX, p), span(mFromY, mToY, p)); }
}
