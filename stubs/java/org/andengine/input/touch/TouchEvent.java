/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.input.touch;

import android.view.MotionEvent;

/** One pointer's touch in scene coordinates. */
public class TouchEvent {
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL, ACTION_DOWN = MotionEvent.ACTION_DOWN,
            ACTION_MOVE = MotionEvent.ACTION_MOVE, ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE,
            ACTION_UP = MotionEvent.ACTION_UP;
    private float mX, mY;
    private final int mAction, mPointerID;
    private final MotionEvent mMotionEvent;

    public TouchEvent(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
        mMotionEvent = pMotionEvent;
    }

    public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
        return new TouchEvent(pX, pY, pAction, pPointerID, pMotionEvent);
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void set(float pX, float pY) { mX = pX; mY = pY; }
    public int getAction() { return mAction; }
    public int getPointerID() { return mPointerID; }
    public MotionEvent getMotionEvent() { return mMotionEvent; }
    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
    public boolean isActionMove() { return mAction == ACTION_MOVE; }
    public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
    public boolean isActionOutside() { return mAction == ACTION_OUTSIDE; }
}
