/* Plain stand-in for the maker's live wallpaper base on AndEngine (dg.baselivewallpaperandengine, not served): not the maker's code. */
package dg.baselivewallpaperandengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import base.libs.andengine.BaseGame;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.util.List;

/**
 * A wallpaper service running the engine stand-in. Its first wallpaper engine creates the game:
 * onCreateEngineOptions, onCreateResources, then (when that reports finished) onCreateScene. While visible (onResume .. onPause) the loop updates the scene and each wallpaper
 * engine draws it on its surface; touches and home-screen offsets are passed on.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    protected org.andengine.engine.Engine mEngine;
    protected EngineOptions mEngineOptions;
    protected Camera mCamera;
    protected Scene mScene;
    private int mSurfaceWidth, mSurfaceHeight;

    @Override
    public WallpaperService.Engine onCreateEngine() {
        createGame();
        return new LiveWallpaperEngine();
    }

    private void createGame() {
        if (mEngine != null) return;
        mEngineOptions = onCreateEngineOptions();
        if (mCamera == null) mCamera = mEngineOptions.getCamera();
        mEngine = new org.andengine.engine.Engine(mEngineOptions);
        try {
            onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    try {
                        onCreateScene(new OnCreateSceneCallback() {
                            @Override
                            public void onCreateSceneFinished(Scene pScene) {
                                mEngine.setScene(pScene);
                            }
                        });
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pCallback) throws Exception { }

    /** Makes mScene (the service hears its touches when it is an IOnSceneTouchListener). */
    @Override
    public void onCreateScene(OnCreateSceneCallback pCallback) throws Exception {
        mScene = new Scene();
        if (this instanceof IOnSceneTouchListener) mScene.setOnSceneTouchListener((IOnSceneTouchListener) this);
        pCallback.onCreateSceneFinished(mScene);
    }

    public Scene getmScene() { return mScene; }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

    public void removeEntity(IEntity pEntity) {
        if (pEntity == null) return;
        if (mScene != null && pEntity instanceof ITouchArea) mScene.unregisterTouchArea((ITouchArea) pEntity);
        pEntity.detachSelf();
    }

    /** A region of the image file at pPath, made no larger than pWidth x pHeight (aspect kept); null if unreadable. */
    public ITextureRegion loadTextureRegion(String pPath, int pWidth, int pHeight, List<BitmapTextureAtlas> pList) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pPath, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (pWidth > 0 && pHeight > 0 && o.outWidth / (o.inSampleSize * 2) >= pWidth
                && o.outHeight / (o.inSampleSize * 2) >= pHeight) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(pPath, o);
        if (bitmap == null) return null;
        float scale = pWidth > 0 && pHeight > 0
                ? Math.min(1f, Math.min(pWidth / (float) bitmap.getWidth(), pHeight / (float) bitmap.getHeight())) : 1f;
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return BaseGame.createTextureRegion(getTextureManager(), bitmap, pList);
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                                    int pXPixelOffset, int pYPixelOffset) { }

    /** Passes the touch (surface pixels) to the scene's touch areas and listener. */
    protected void onTouchEvent(MotionEvent pEvent) {
        int w = mSurfaceWidth > 0 ? mSurfaceWidth : (int) mCamera.getWidth();
        int h = mSurfaceHeight > 0 ? mSurfaceHeight : (int) mCamera.getHeight();
        mEngine.onTouchEvent(pEvent, w, h);
    }

    protected synchronized void onResume() { mEngine.start(); }

    protected synchronized void onPause() { mEngine.stop(); }

    @Override
    public void onDestroy() {
        if (mEngine != null) mEngine.stop();
        super.onDestroy();
    }

    /** Draws the scene on its surface after each update while the surface exists. */
    public class LiveWallpaperEngine extends WallpaperService.Engine implements IUpdateHandler {
        private SurfaceHolder mHolder;
        private int mWidth, mHeight;

        LiveWallpaperEngine() { mEngine.registerUpdateHandler(this); }

        @Override
        public void onCreate(SurfaceHolder pHolder) {
            super.onCreate(pHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
            super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
            mHolder = pHolder;
            mSurfaceWidth = mWidth = pWidth;
            mSurfaceHeight = mHeight = pHeight;
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder pHolder) {
            mHolder = null;
            super.onSurfaceDestroyed(pHolder);
        }

        @Override
        public void onVisibilityChanged(boolean pVisible) {
            if (pVisible) onResume(); else onPause();
        }

        @Override
        public void onTouchEvent(MotionEvent pEvent) { MainBaseLiveWallpaperService.this.onTouchEvent(pEvent); }

        @Override
        public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
                                     int pXPixelOffset, int pYPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
                    pXPixelOffset, pYPixelOffset);
        }

        @Override
        public void onDestroy() {
            mEngine.unregisterUpdateHandler(this);
            super.onDestroy();
        }

        @Override
        public void onUpdate(float pSecondsElapsed) { drawFrame(); }

        private void drawFrame() {
            SurfaceHolder holder = mHolder;
            if (holder == null) return;
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) return;
            try {
                mEngine.onDrawFrame(canvas, mWidth, mHeight);
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
