/*
 * Live wallpaper engine service. It sizes the camera to the device display in pixels and stacks
 * two transparent full-screen rectangles. The lower rectangle receives a Background picture whose
 * path is read from shared preferences; the upper one hosts the timed falling stars and the
 * touch-driven StarEffects. AndEngine calls onCreateResources before onCreateScene, so mBackground
 * normally exists when the scene checks it. Launcher scroll offsets go to the Background and raw
 * touches go to StarEffects. onResume reloads the picture only when the saved path has changed
 * since the last load.
 */
package com.selravik.beauty.grid.frame.collage.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {
    Rectangle mRectangleBg;
    Rectangle mRectangleTop;

    @Override
    public EngineOptions onCreateEngineOptions() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The camera is set to the display size, so one scene unit is one screen pixel. Background
        // and SaoBang read these static values.
        ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
        ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();
        Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
        mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        // The first argument enables fullscreen, and RatioResolutionPolicy keeps the camera's
        // aspect ratio when the surface is scaled.
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);
        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }


    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        super.onCreateScene(pOnCreateSceneCallback);
        // Preferences must be initialised before the saved picture path is read below.
        SharePrefUtils.init(this);
        // khoi tao background
        mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);
        if(mBackground != null){
            // An empty stored value means no picture is saved. The scene then starts without one
            // and myFilePath stays empty, so onResume loads any path that appears later.
            myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            if(myFilePath.length() != 0){
                mBackground.reloadBackground(mRectangleBg, myFilePath);
            }
        }

        // Same size as the background layer and attached after it, so the stars render above the
        // picture.
        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);
        // SaoBang registers its own repeating timer on the scene, so no reference to it needs to
        // be kept.
        new SaoBang(this, mRectangleTop);
        mStarEffects = new StarEffects(this, mRectangleTop);
    }

    StarEffects mStarEffects;

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        super.onCreateResources(pOnCreateResourcesCallback);
        // Publishes this running instance in a static field.
        mMainLiveWallpaperServiceStatic = this;
        mBackground = new Background(this);
        // The engine waits for this call before it moves on to scene creation.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;
    public Background mBackground;

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        if (mBackground != null) {
            // Only the horizontal offset is forwarded; vertical offsets are not used.
            mBackground.onOffsetsChanged(pXOffset);
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Marks every scene touch as handled; the star effect is driven from onTouchEvent instead.
        return true;
    }

    @Override
    protected void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Any exception from the effect is caught and dropped, so touch processing continues.
        try {
            if (mStarEffects != null)
                mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
        } catch (Exception e) {

        }
    }

    /**
     * Path of the picture currently shown; onResume compares against it to avoid reloading the
     * same file.
     */
    String myFilePath = "";
    public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
    @Override
    protected synchronized void onResume() {
        super.onResume();
        if(mBackground != null && mRectangleBg != null){
            String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            // Reloads only when a non-empty path differs from the one shown. An empty or unchanged
            // value keeps the current picture.
            if(!myFilePath.equals(filePath) && filePath.length() > 0){
                mBackground.reloadBackground(mRectangleBg, filePath);
                myFilePath = filePath;
            }
        }
    }
}
