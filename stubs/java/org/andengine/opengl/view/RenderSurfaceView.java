/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/** A plain View that draws the engine's scene and hands its touches to the engine. */
public class RenderSurfaceView extends View {
    private Engine mEngine;
    private IRendererListener mRendererListener;
    private boolean mCreated;

    public RenderSurfaceView(Context pContext) { super(pContext); }

    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        mRendererListener = pRendererListener;
        pEngine.setRenderSurfaceView(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0 || mRendererListener == null || mCreated) return;
        mCreated = true;
        // Fires only once. AndEngine's renderer calls onSurfaceCreated again each time the GL
        // surface is recreated.
        mRendererListener.onSurfaceCreated();
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        if (mEngine != null) mEngine.onDrawFrame(pCanvas, getWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mEngine != null) mEngine.onTouchEvent(pEvent, getWidth(), getHeight());
        return true;
    }
}
