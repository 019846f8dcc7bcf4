/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers together; finishes when the longest has finished. */
public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    /**
     * No modifiers gives a duration of 0 here, finished at the first update; AndEngine throws
     * IllegalArgumentException for an empty list.
     */
    public ParallelEntityModifier(IEntityModifier... pModifiers) {
        super(longest(pModifiers));
        mModifiers = pModifiers;
    }

    private static float longest(IEntityModifier[] pModifiers) {
        float d = 0;
        for (IEntityModifier m : pModifiers) d = Math.max(d, m.getDuration());
        return d;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (!mFinished) {
            for (IEntityModifier m : mModifiers) m.onUpdate(pSecondsElapsed, pItem);
        }
        return super.onUpdate(pSecondsElapsed, pItem);
    }

    @Override
    protected void onSetValues(IEntity pItem, float pPercentageDone) { }
}
