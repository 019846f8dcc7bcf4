/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A modifier running for a duration: each update sets the values for the part of the duration passed;
 * listeners hear of the start and of the end (onModifierFinished).
 */
public abstract class EntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected float mSecondsElapsed;
    protected boolean mFinished, mStarted, mAutoUnregisterWhenFinished = true;
    private final List<IModifierListener<IEntity>> mListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();

    public EntityModifier(float pDuration, IEntityModifierListener pListener) {
        mDuration = pDuration;
        if (pListener != null) mListeners.add(pListener);
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) return 0;
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
        }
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

    protected void onModifierStarted(IEntity pItem) {
        for (IModifierListener<IEntity> l : mListeners) l.onModifierStarted(this, pItem);
    }

    protected void onModifierFinished(IEntity pItem) {
        for (IModifierListener<IEntity> l : mListeners) l.onModifierFinished(this, pItem);
    }

    @Override
    public void reset() { mSecondsElapsed = 0; mFinished = false; mStarted = false; }

    @Override
    public boolean isFinished() { return mFinished; }

    @Override
    public float getDuration() { return mDuration; }

    public float getSecondsElapsed() { return mSecondsElapsed; }

    @Override
    public void setAutoUnregisterWhenFinished(boolean pAuto) { mAutoUnregisterWhenFinished = pAuto; }

    @Override
    public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }

    @Override
    public void addModifierListener(IModifierListener<IEntity> pListener) { mListeners.add(pListener); }

    @Override
    public boolean removeModifierListener(IModifierListener<IEntity> pListener) { return mListeners.remove(pListener); }

    protected static float span(float pFrom, float pTo, float pPercentageDone) {
        return pFrom + (pTo - pFrom) * pPercentageDone;
    }
}
