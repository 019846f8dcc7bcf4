/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine.camera;

/** The part of the scene shown on the surface (scaled to the surface's size). */
public class Camera {
    private final float mX, mY, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() { return mX; }
    public float getYMin() { return mY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
