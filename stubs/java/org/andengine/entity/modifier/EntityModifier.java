/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * A modifier running for a duration: each update sets the values for the part of the duration passed;
 * onModifierFinished is called once at the end (the entity then drops the modifier).
 */
public abstract class EntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected float mSecondsElapsed;
    protected boolean mFinished;

    public EntityModifier(float pDuration) { mDuration = pDuration; }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        onSetValues(pItem, mDuration <= 0 ? 1 : mSecondsElapsed / mDuration);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    /** Sets the item's values for pPercentageDone (0..1) of the duration. */
    protected abstract void onSetValues(IEntity pItem, float pPercentageDone);

    /**
     * Only subclasses learn of the end here; AndEngine's modifiers also notify registered modifier
     * listeners when they start and finish.
     */
    protected void onModifierFinished(IEntity pItem) { }

    @Override
    public boolean isFinished() { return mFinished; }

    @Override
    public float getDuration() { return mDuration; }

    protected static float span(float pFrom, float pTo, float pPercentageDone) {
        return pFrom + (pTo - pFrom) * pPercentageDone;
    }
}
