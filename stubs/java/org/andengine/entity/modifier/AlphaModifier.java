/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private final float mFrom, mTo;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration);
        mFrom = pFromAlpha;
        mTo = pToAlpha;
    }

    @Override
    protected void onSetValues(IEntity pItem, float p) { pItem.setAlpha(span(mFrom, mTo, p)); }
}
