/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.shape;

import android.graphics.Canvas;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A shape of a width and height; rotation and scale centres start at its middle. */
public abstract class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth, mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVbom) {
        super(pX, pY);
        mWidth = pWidth;
        mHeight = pHeight;
        resetRotationCenter();
        resetScaleCenter();
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setWidth(float pWidth) { mWidth = pWidth; }
    public void setHeight(float pHeight) { mHeight = pHeight; }
    public void setSize(float pWidth, float pHeight) { mWidth = pWidth; mHeight = pHeight; }
    public float getWidthScaled() { return mWidth * mScaleX; }
    public float getHeightScaled() { return mHeight * mScaleY; }
    public void resetRotationCenter() { setRotationCenter(mWidth * 0.5f, mHeight * 0.5f); }
    public void resetScaleCenter() { setScaleCenter(mWidth * 0.5f, mHeight * 0.5f); }

    /** True when the scene point lies inside this shape (rotation and scale taken into account). */
    @Override
    public boolean contains(float pX, float pY) {
        float[] p = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mWidth && p[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    protected void clip(Canvas pCanvas) { pCanvas.clipRect(0, 0, mWidth, mHeight); }
}
