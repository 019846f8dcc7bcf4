/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.util.modifier;

public interface IModifier<T> {
    boolean isFinished();

    float onUpdate(float pSecondsElapsed, T pItem);

    void reset();

    float getDuration();

    void setAutoUnregisterWhenFinished(boolean pAuto);

    boolean isAutoUnregisterWhenFinished();

    void addModifierListener(IModifierListener<T> pListener);

    boolean removeModifierListener(IModifierListener<T> pListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
