/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls its callback once pTimerSeconds have passed; again every pTimerSeconds when auto reset. */
public class TimerHandler implements IUpdateHandler {
    private float mTimerSeconds, mSecondsPassed;
    private boolean mAutoReset, mTriggered;
    private final ITimerCallback mCallback;

    public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) { this(pTimerSeconds, false, pCallback); }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mCallback = pCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mAutoReset) {
            mSecondsPassed += pSecondsElapsed;
            while (mSecondsPassed >= mTimerSeconds && mTimerSeconds > 0) {
                mSecondsPassed -= mTimerSeconds;
                mCallback.onTimePassed(this);
            }
        } else if (!mTriggered) {
            mSecondsPassed += pSecondsElapsed;
            if (mSecondsPassed >= mTimerSeconds) {
                mTriggered = true;
                mCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() { mTriggered = false; mSecondsPassed = 0; }

    public float getTimerSeconds() { return mTimerSeconds; }
    public void setTimerSeconds(float s) { mTimerSeconds = s; }
    public void setAutoReset(boolean a) { mAutoReset = a; }
    public boolean isTimerCallbackTriggered() { return mTriggered; }
}
