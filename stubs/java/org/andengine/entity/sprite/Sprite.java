/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Draws its texture region's bitmap over its bounds, flipped if set, tinted by its colour and alpha. */
public class Sprite extends RectangularShape {
    protected final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal, mFlippedVertical;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVbom) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVbom);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVbom) {
        super(pX, pY, pWidth, pHeight, pVbom);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() { return mTextureRegion; }
    public boolean isFlippedHorizontal() { return mFlippedHorizontal; }
    public boolean isFlippedVertical() { return mFlippedVertical; }
    public void setFlippedHorizontal(boolean pFlipped) { mFlippedHorizontal = pFlipped; }
    public void setFlippedVertical(boolean pFlipped) { mFlippedVertical = pFlipped; }

    /**
     * Draws the region's bitmap on an Android Canvas and tints it with a colour-matrix filter,
     * whereas AndEngine's Sprite draws its texture through OpenGL ES with a vertex buffer and
     * shader.
     */
    @Override
    protected void draw(Canvas pCanvas) {
        Bitmap bitmap = mTextureRegion == null ? null : mTextureRegion.getBitmap();
        if (bitmap == null || bitmap.isRecycled() || getAlpha() <= 0) return;
        int save = pCanvas.save();
        pCanvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, mWidth / 2, mHeight / 2);
        mPaint.setAlpha(Math.round(Math.min(1, getAlpha()) * 255));
        if (mColor.getRed() != 1 || mColor.getGreen() != 1 || mColor.getBlue() != 1) {
            ColorMatrix m = new ColorMatrix();
            m.setScale(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), 1);
            mPaint.setColorFilter(new ColorMatrixColorFilter(m));
        } else {
            mPaint.setColorFilter(null);
        }
        pCanvas.drawBitmap(bitmap, null, new RectF(0, 0, mWidth, mHeight), mPaint);
        pCanvas.restoreToCount(save);
    }
}
