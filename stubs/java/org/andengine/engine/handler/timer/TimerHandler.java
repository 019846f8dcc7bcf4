/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once pTimerSeconds have passed; again every pTimerSeconds when auto reset. */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mCallback;
    private float mSecondsPassed;
    private boolean mTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mCallback = pCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTriggered) return;
        mSecondsPassed += pSecondsElapsed;
        while (mSecondsPassed >= mTimerSeconds && !mTriggered) {
            mSecondsPassed -= mTimerSeconds;
            // With auto reset and a period of zero or less, this stub fires once and then stops,
            // where AndEngine's auto-reset loop keeps firing.
            mTriggered = !mAutoReset || mTimerSeconds <= 0;
            mCallback.onTimePassed(this);
        }
    }
}
