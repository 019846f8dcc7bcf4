/* Plain stand-in for the maker's AndEngine base (base.libs.andengine, not served): not the maker's code. */
package base.libs.andengine;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A game activity in AndEngine's order: onCreate runs iniConfigScreen, onCreateEngineOptions, makes
 * mEngine, then onSetContentView. Once the surface view has its size (after onCreate), onCreateScene
 * builds the scene (a fallback does it a second after resuming if the view is never laid out).
 * The engine's loop runs between onResume and onPause.
 */
public class BaseGame extends FragmentActivity implements IRendererListener {
    private static final long SCENE_FALLBACK_MS = 1000;
    protected Engine mEngine;
    protected EngineOptions mEngineOptions;
    protected Camera mCamera;
    protected RenderSurfaceView mRenderSurfaceView;
    protected FrameLayout mainView;
    protected LinearLayout layoutAdomb;
    protected Scene mainScene;
    public VertexBufferObjectManager mVertexBufferObjectManager;
    private boolean mMultiTouch, mSceneCreated;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCreateScene = new Runnable() {
        @Override
        public void run() {
            if (mSceneCreated || isFinishing()) return;
            mSceneCreated = true;
            mEngine.setScene(onCreateScene());
        }
    };

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        iniConfigScreen();
        mEngineOptions = onCreateEngineOptions();
        setRequestedOrientation(mEngineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mEngine = new Engine(mEngineOptions);
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
        onSetContentView();
    }

    /** Fills ConfigScreen with the display's size in pixels. */
    public void iniConfigScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = dm.widthPixels;
        ConfigScreen.SCREENHEIGHT = dm.heightPixels;
        ConfigScreen.mScreenOrientation = dm.widthPixels > dm.heightPixels
                ? ScreenOrientation.LANDSCAPE_FIXED : ScreenOrientation.PORTRAIT_FIXED;
    }

    /** A camera of the screen's size. */
    public EngineOptions onCreateEngineOptions() {
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT), mCamera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(mMultiTouch);
        return mEngineOptions;
    }

    public void setMultiTouch(boolean pMultiTouch) { mMultiTouch = pMultiTouch; }

    /** Shows a surface view of the engine; subclasses may build their own layout around another one. */
    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView);
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    @Override
    public void onSurfaceCreated() { mHandler.post(mCreateScene); }

    @Override
    public void onResume() {
        super.onResume();
        mEngine.start();
        mHandler.postDelayed(mCreateScene, SCENE_FALLBACK_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEngine.stop();
    }

    @Override
    protected void onDestroy() {
        mEngine.stop();
        mHandler.removeCallbacks(mCreateScene);
        super.onDestroy();
    }

    public Scene getMainScene() { return mainScene; }
    public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

    /** Takes an entity off the scene: no longer a touch area, detached from its parent. */
    public void removeEntity(IEntity pEntity) {
        if (pEntity == null) return;
        if (mainScene != null && pEntity instanceof ITouchArea) mainScene.unregisterTouchArea((ITouchArea) pEntity);
        pEntity.detachSelf();
    }

    /** A region of the asset pFolder + pFile drawn at pWidth x pHeight; its atlas goes into pList. */
    public ITextureRegion loadTextureRegion(String pFolder, String pFile, int pWidth, int pHeight,
                                            List<BitmapTextureAtlas> pList) {
        return loadAssetTextureRegion(this, getTextureManager(), pFolder + pFile, pWidth, pHeight, pList);
    }

    /** Reads an asset image scaled to pWidth x pHeight (as is when those are not positive); null if unreadable. */
    public static ITextureRegion loadAssetTextureRegion(Context pContext, TextureManager pTextureManager,
                                                        String pPath, int pWidth, int pHeight,
                                                        List<BitmapTextureAtlas> pList) {
        Bitmap bitmap;
        try (InputStream in = pContext.getAssets().open(pPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("BaseGame", "Cannot read asset " + pPath, e);
            return null;
        }
        if (bitmap == null) return null;
        if (pWidth > 0 && pHeight > 0 && (bitmap.getWidth() != pWidth || bitmap.getHeight() != pHeight)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, pWidth, pHeight, true);
        }
        return createTextureRegion(pTextureManager, bitmap, pList);
    }

    /** A loaded atlas holding just pBitmap, added to pList; returns its region. */
    public static ITextureRegion createTextureRegion(TextureManager pTextureManager, final Bitmap pBitmap,
                                                     List<BitmapTextureAtlas> pList) {
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(pTextureManager, pBitmap.getWidth(), pBitmap.getHeight(),
                BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
                new IBitmapTextureAtlasSource() {
                    @Override
                    public int getTextureWidth() { return pBitmap.getWidth(); }

                    @Override
                    public int getTextureHeight() { return pBitmap.getHeight(); }

                    @Override
                    public Bitmap onLoadBitmap(Bitmap.Config pConfig) { return pBitmap; }
                }, 0, 0);
        atlas.load();
        pList.add(atlas);
        return region;
    }
}
