/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the update loop on the main looper (about 60 steps a second while started): update handlers,
 * then the scene (its modifiers, handlers and children); then asks the surface view to redraw.
 * Draws the scene with a Canvas, the camera scaled to the surface, and turns MotionEvents into
 * scene touches.
 */
public class Engine {
    private static final long FRAME_MS = 16;
    private static Engine sCurrent;
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private View mView;
    private boolean mRunning;
    private long mLastTick;

    /**
     * Updates run here on the main looper, measured from the last tick or from start(), and
     * drawing follows invalidate; AndEngine runs updates on its own update thread and draws on the
     * GL thread.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            mHandler.postDelayed(this, FRAME_MS);
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastTick) / 1000f;
            mLastTick = now;
            onUpdate(seconds);
            if (mView != null) mView.invalidate();
        }
    };

    public Engine(EngineOptions pEngineOptions) { mEngineOptions = pEngineOptions; }

    /** Stand-in: the engine that ran or got a scene last (what a screen capture draws). */
    public static Engine getCurrent() { return sCurrent; }

    public Camera getCamera() { return mEngineOptions.getCamera(); }
    public TextureManager getTextureManager() { return mTextureManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

    public void setScene(Scene pScene) {
        mScene = pScene;
        sCurrent = this;
    }

    public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
    public void unregisterUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.remove(pHandler); }
    public void setRenderSurfaceView(View pView) { mView = pView; }

    public synchronized void start() {
        sCurrent = this;
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, FRAME_MS);
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler h : mUpdateHandlers) h.onUpdate(pSecondsElapsed);
        if (mScene != null) mScene.onUpdate(pSecondsElapsed);
    }

    /** The surface's size: the view's once laid out, else the camera's. */
    public int getSurfaceWidth() {
        return mView != null && mView.getWidth() > 0 ? mView.getWidth() : (int) getCamera().getWidth();
    }

    public int getSurfaceHeight() {
        return mView != null && mView.getHeight() > 0 ? mView.getHeight() : (int) getCamera().getHeight();
    }

    /** Draws the scene on a surface of pWidth x pHeight pixels. */
    public void onDrawFrame(Canvas pCanvas, int pWidth, int pHeight) {
        Scene scene = mScene;
        if (scene == null) return;
        Camera camera = getCamera();
        int save = pCanvas.save();
        pCanvas.scale(pWidth / camera.getWidth(), pHeight / camera.getHeight());
        pCanvas.translate(-camera.getXMin(), -camera.getYMin());
        scene.onDraw(pCanvas);
        pCanvas.restoreToCount(save);
    }

    /** Passes each pointer of a MotionEvent on a surface of pWidth x pHeight to the scene. */
    public boolean onTouchEvent(MotionEvent pEvent, int pWidth, int pHeight) {
        Scene scene = mScene;
        if (scene == null || pWidth <= 0 || pHeight <= 0) return false;
        int masked = pEvent.getActionMasked();
        boolean handled = false;
        for (int i = 0; i < pEvent.getPointerCount(); i++) {
            int action;
            if (masked == MotionEvent.ACTION_MOVE || masked == MotionEvent.ACTION_CANCEL) {
                action = masked;
            } else if (i != pEvent.getActionIndex()) {
                continue;
            } else {
                action = masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_POINTER_DOWN
                        ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP;
            }
            int id = pEvent.getPointerId(i);
            if (id != 0 && !mEngineOptions.getTouchOptions().needsMultiTouch()) continue;
            Camera c = getCamera();
            float x = c.getXMin() + pEvent.getX(i) * c.getWidth() / pWidth;
            float y = c.getYMin() + pEvent.getY(i) * c.getHeight() / pHeight;
            handled |= scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, id, pEvent));
        }
        return handled;
    }
}
