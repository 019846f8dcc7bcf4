/*
 * Keeps two rectangles in view coordinates: mImageRect, where the bitmap is drawn, and mCropRect,
 * which the user edits. fitBitmap recomputes both whenever the bitmap or the view size changes,
 * which resets the crop to the whole bitmap. Touch events then move or size mCropRect inside
 * mImageRect, and getCropRect maps it back to bitmap pixels. mMode remembers which kind of drag
 * began on the last ACTION_DOWN.
 */
package com.selravik.beauty.grid.frame.collage.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view and a crop rectangle over it. A drag inside the rectangle
 * moves it, a drag starting near a corner sizes it; the rectangle stays on the bitmap.
 */
public class CropView extends View {

    /**
     * Drag modes: 0 to 3 are the corner indices used by cornerX and cornerY, MOVE drags the whole
     * rectangle and NONE ignores moves.
     */
    private static final int NONE = -1, MOVE = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private final float mCornerRadius;
    private Bitmap mBitmap;
    private int mMode = NONE;
    private float mLastX, mLastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch radius around each corner, 24 dp, which is 48 pixels at density 2. It also sets
        // the handle size, the stroke width and the minimum crop side.
        mCornerRadius = 24 * getResources().getDisplayMetrics().density;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        fitBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    /**
     * Centres the bitmap at the largest scale that fits; the crop rectangle starts as all of it.
     */
    private void fitBitmap() {
        // Either setBitmap or onSizeChanged may come first, so this waits until both a bitmap and
        // a size exist.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale, h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mCropRect.set(mImageRect);
        invalidate();
    }

    /**
     * The crop rectangle in bitmap pixels.
     */
    public Rect getCropRect() {
        // Needs a fitted bitmap. One ratio serves both axes because the fit keeps the aspect
        // ratio: a 2000-pixel bitmap drawn 500 wide gives 4, so a crop edge 100 pixels inside the
        // image maps to 400.
        float scale = mBitmap.getWidth() / mImageRect.width();
        Rect rect = new Rect(Math.round((mCropRect.left - mImageRect.left) * scale),
                Math.round((mCropRect.top - mImageRect.top) * scale),
                Math.round((mCropRect.right - mImageRect.left) * scale),
                Math.round((mCropRect.bottom - mImageRect.top) * scale));
        // Trims any rounding overshoot past the bitmap bounds.
        rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        // dim what is cut away
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        // Four strips around the crop: full width above and below it, then left and right only
        // between its top and bottom, so no area is dimmed twice.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mPaint);
        canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mPaint);
        mPaint.setColor(Color.WHITE);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), mCornerRadius / 3, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCornerRadius / 8);
        canvas.drawRect(mCropRect, mPaint);
    }

    // corners 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? mCropRect.left : mCropRect.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? mCropRect.top : mCropRect.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the rectangle moves it, but a press within the corner radius
                // picks that corner instead. If two corners are in range, the later index wins.
                mMode = mCropRect.contains(x, y) ? MOVE : NONE;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) <= mCornerRadius) {
                        mMode = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    // The step is clamped so the rectangle stays on the image: when it is 10
                    // pixels from the right edge, a 30-pixel drag to the right moves it only 10.
                    float dx = Math.max(mImageRect.left - mCropRect.left, Math.min(mImageRect.right - mCropRect.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mCropRect.top, Math.min(mImageRect.bottom - mCropRect.bottom, y - mLastY));
                    mCropRect.offset(dx, dy);
                } else if (mMode != NONE) {
                    sizeCorner(x, y);
                }
                invalidate();
                break;
            // Up, cancel and any other action end the drag.
            default:
                mMode = NONE;
        }
        // The last position is updated on every event, so each move is measured from the one
        // before.
        mLastX = x;
        mLastY = y;
        // Returning true keeps the move events coming after the down.
        return true;
    }

    /**
     * Puts the dragged corner at (x, y), kept on the bitmap and a minimum size from the others.
     */
    private void sizeCorner(float x, float y) {
        // Minimum side, twice the corner radius: 96 pixels at density 2.
        float min = 2 * mCornerRadius;
        if (mMode == 0 || mMode == 3) {
            // Each edge is clamped first against the opposite edge minus min, then against the
            // image bound, so the image bound wins when the two conflict.
            mCropRect.left = Math.max(mImageRect.left, Math.min(x, mCropRect.right - min));
        } else {
            mCropRect.right = Math.min(mImageRect.right, Math.max(x, mCropRect.left + min));
        }
        if (mMode < 2) {
            mCropRect.top = Math.max(mImageRect.top, Math.min(y, mCropRect.bottom - min));
        } else {
            mCropRect.bottom = Math.min(mImageRect.bottom, Math.max(y, mCropRect.top + min));
        }
    }
}
