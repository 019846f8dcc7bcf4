/* Plain stand-in for AndEngine GLES2 (the game engine, not served): not the engine itself. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();

    /**
     * pFullscreen and pResolutionPolicy are ignored here; AndEngine keeps both in its options.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
    public Camera getCamera() { return mCamera; }
    public RenderOptions getRenderOptions() { return mRenderOptions; }
    public TouchOptions getTouchOptions() { return mTouchOptions; }

    /** GL render settings: nothing to set when drawing with a Canvas. */
    public static class RenderOptions {
        public RenderOptions setDithering(boolean p) { return this; }
        public RenderOptions setMultiSampling(boolean p) { return this; }
    }

    public static class TouchOptions {
        private boolean mNeedsMultiTouch;

        public TouchOptions setNeedsMultiTouch(boolean p) { mNeedsMultiTouch = p; return this; }
        public boolean needsMultiTouch() { return mNeedsMultiTouch; }
    }
}
