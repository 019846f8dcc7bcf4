/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.input.touch;

import android.view.MotionEvent;

/** One pointer's touch in scene coordinates. */
public class TouchEvent {
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL, ACTION_DOWN = MotionEvent.ACTION_DOWN,
            ACTION_MOVE = MotionEvent.ACTION_MOVE, ACTION_UP = MotionEvent.ACTION_UP;
    private final float mX, mY;
    private final int mAction, mPointerID;

    private TouchEvent(float pX, float pY, int pAction, int pPointerID) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mPointerID = pPointerID;
    }

    /** The MotionEvent it came from is not kept. */
    public static TouchEvent obtain(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
        // Always builds a new object. AndEngine takes events from a pool and expects them back
        // through recycle().
        return new TouchEvent(pX, pY, pAction, pPointerID);
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getAction() { return mAction; }
    public int getPointerID() { return mPointerID; }
    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
    public boolean isActionMove() { return mAction == ACTION_MOVE; }
    public boolean isActionCancel() { return mAction == ACTION_CANCEL; }
}
