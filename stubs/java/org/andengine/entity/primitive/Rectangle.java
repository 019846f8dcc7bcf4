/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A rectangle filled with its colour. */
public class Rectangle extends RectangularShape {
    private final Paint mPaint = new Paint();

    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVbom) {
        super(pX, pY, pWidth, pHeight, pVbom);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (getAlpha() <= 0) return;
        mPaint.setColor(mColor.getARGBPackedInt());
        pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
    }
}
