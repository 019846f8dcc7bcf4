/*
 * Portrait AndEngine screen that blurs a photo passed by file path and returns the saved result
 * path. A caller starts it with startBlurActivityForResult. onCreate reads the path and sizes the
 * bottom bar, and onCreateScene loads the image into a RectangleBlur in the background. The blur
 * tool callbacks act on that rectangle. apply checks storage permission and then captures the
 * rectangle's screen area to a JPEG, sometimes shows a full-screen ad, and finishes with the path
 * as the result.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.selravik.beauty.grid.frame.collage.ui.components.MyFile;
import com.selravik.beauty.grid.frame.collage.ui.components.MyScreenCapture;
import com.selravik.beauty.grid.frame.collage.ui.components.blur.ManagerToolsBlur;
import com.selravik.beauty.grid.frame.collage.ui.components.blur.OnToolsPhoto;
import com.selravik.beauty.grid.frame.collage.ui.components.blur.RectangleBlur;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnCapture;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

public class BlurActivity extends BaseGame implements
        OnToolsPhoto, View.OnClickListener {
    private static final String TAG = "BlurActivity";

    private ManagerToolsBlur managerToolsBlur;
    private String pathFileBlur;


    private RectangleBlur rectangleBlur;
    private MyScreenCapture myScreenCapture;
    /**
     * 50dp in pixels when a banner can show, otherwise 0; it is subtracted from both the blur area
     * and the capture area.
     */
    private int heightViewBannerAds;
    /**
     * heightLayoutBlur comes from the tools layout's global-layout callback and stays 0 until that
     * fires. heightLayoutBottom is 8% of screen height.
     */
    private int heightLayoutBlur, heightLayoutBottom;
    private RelativeLayout layoutBottom;

    /**
     * ENGINE INIT
     */
    @SuppressWarnings("deprecation")
    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        // Set after super.iniConfigScreen so the fixed portrait orientation overrides the base
        // default.
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Multi-touch is enabled before super builds mEngineOptions, and that field, filled by
        // super, is what gets returned.
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // SET RENDER VIEW
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        // add view above render view
        View v = View.inflate(this, R.layout.blur_activity, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        mainView.addView(this.mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
        setContentView(v);

        // load ADS
        ManagerAds.getInstance(this).reloadAds(this);
        if (ManagerAds.getInstance(this).isFacebook()) {
            FacebookAds.getInstance().setMyAdViewAdListener(
                    new FacebookAds.MyAdViewAdListener() {
                        @Override
                        public void onError() {
                            // If the Facebook banner fails, an AdmobAds banner is loaded into the
                            // same layout as a fallback.
                            AdmobAds.getInstance().addAdView_For_LayoutView(BlurActivity.this,
                                    layoutAdomb,
                                    "ca-app-pub-0000000000000000/0000000000",
                                    true);
                        }

                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
            FacebookAds.getInstance().addAdView_For_LayoutView(
                    this,
                    R.id.layoutAdmob, v,
                    "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
        } else {
            AdmobAds.getInstance().addAdView_For_LayoutView(this,
                    layoutAdomb,
                    "ca-app-pub-0000000000000000/0000000000", true);
        }

    }


    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields "" rather than null.
            pathFileBlur = bundle.getString("BUNDLE_KEY_PATH_FILE_BLUR", "");
        }
        // A missing or empty path finishes the activity with no result.
        if (pathFileBlur == null || pathFileBlur.length() == 0) {
            finish();
        }
        heightViewBannerAds = (int) ExtraUtils.convertDpToPixel(
                50f, this);
        // With no network, or when AdmobAds reports it will not show, the reserved banner height
        // drops to 0 so the blur area can take that space.
        if (!UtilLib.getInstance().haveNetworkConnection(this)
                || !AdmobAds.getInstance().isShow()) {
            heightViewBannerAds = 0;
        }
        // For example, a 1920px screen gives (1920 / 100) * 8 = 153.6, truncated to 153.
        heightLayoutBottom = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * 8f);

        // mainView is already set here because onSetContentView runs during super.onCreate.
        layoutBottom = (RelativeLayout) mainView
                .findViewById(R.id.layoutBottom);
        layoutBottom.getLayoutParams().height = heightLayoutBottom;

        // The callback records the measured height of the blur tools layout; initUI later
        // subtracts it from the screen height.
        managerToolsBlur = new ManagerToolsBlur(BlurActivity.this, new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout(int layoutHeight) {
                Log.e("A", " layoutBlur.getViewTreeObserver()");
                heightLayoutBlur = layoutHeight;
            }
        });
        managerToolsBlur.findID(mainView);
        managerToolsBlur.setOnToolsPhoto(this);


    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Touch areas bind on action down, and traversal runs front to back so the topmost entity
        // receives the touch first.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        mainScene.setBackground(new Background(0, 0, 0));
        // Loading starts from scene creation because initUI attaches the rectangle to mainScene,
        // which exists only from this point.
        showStart();
        return mainScene;
    }

    private void initUI() {
        myScreenCapture = new MyScreenCapture();
        // For example, screen 1920, tools 300 and banner 150 give a rectangle 1470 high spanning
        // the full screen width.
        float heightRectangleBlur = ConfigScreen.SCREENHEIGHT - heightLayoutBlur - heightViewBannerAds;
        rectangleBlur = new RectangleBlur(this, 0, 0, ConfigScreen.SCREENWIDTH, heightRectangleBlur, getVertexBufferObjectManager());
        mainScene.attachChild(rectangleBlur);
        rectangleBlur.reLoad(Uri.fromFile(new File(pathFileBlur)), false);

    }

    public void showStart() {
        // initUI runs off the UI thread through doBackGround, and onCompleted hides the spinner
        // that run() shows.
        final IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                initUI();
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        };

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UtilLib.getInstance().showLoading(BlurActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }

    private void revokeGrantUriPermission(Uri uri) {
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    public void startSavePhoto() {
        // The capture rectangle is computed from the rectangle's current size just before
        // capturing. The JPEG format is a static field, so it applies to every MyScreenCapture.
        MyFile.init(BlurActivity.this);
        calculateRectangleCapture();
        MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
        myScreenCapture.capture(BlurActivity.this, "Picture"
                + System.currentTimeMillis() + ".jpg", 0, new OnCapture() {

            @Override
            public void onSuccess(final String pathFile) {
                // The dialog step goes through handlerDoWork rather than running directly in the
                // capture callback. A failed capture is only logged, and the activity stays open.
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        showSaveWithAdsDialog(pathFile);
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    /**
     * pHeightCapture simplifies to the rectangle's integer height, since the transparent term
     * cancels the other subtractions. With screen 1920x1080, banner 150, bottom 153 and rectangle
     * 1080x1470: transparent is 147, capture height 1470, x (1080 - 1080) / 2 = 0, y 1920 - 1470 =
     * 450.
     */
    public void calculateRectangleCapture() {
        int pHeightTRANSPARENT =  ConfigScreen.SCREENHEIGHT - heightViewBannerAds -heightLayoutBottom - (int) rectangleBlur.getHeight();

        int pHeightCapture = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) rectangleBlur.getWidth()) / 2;
        int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture;
        int pWidthCapture = (int) rectangleBlur.getWidth();
        myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);

    }

    private void showSaveWithAdsDialog(final String pathFile) {
        // The full-screen ad is offered only when getRandomIndex(0, 3) returns 0. Both branches
        // end in returnActivity, and the close callback returns whether or not an ad was shown.
        if (UtilLib.getInstance().getRandomIndex(0, 3) == 0) {
            ManagerAds.getInstance(BlurActivity.this).showFullBanner(
                    new ManagerAds.OnListenerManagerAds() {
                        @Override
                        public void OnCloseAds(boolean isShowAds) {
                            returnActivity(pathFile);
                        }
                    });
        } else {
            returnActivity(pathFile);
        }
    }

    private void returnActivity(String pathFile) {
        Intent returnIntent = new Intent();
        // The result uses the same extra key the caller used to pass the input path.
        returnIntent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", pathFile);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns true when the permission is already granted. Otherwise it requests it and returns
     * false, and the outcome arrives in onRequestPermissionsResult with the same request code.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        boolean isPermissionExternalStorage = true;
        if (!AppUtils.isPermissionAllow(BlurActivity.this, permission)) {
            AppUtils.requestPermission(this, permission, requestCode);
            isPermissionExternalStorage = false;
        }
        return isPermissionExternalStorage;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code SAVE_PHOTO must match apply(). With no rationale to show (the user chose not
        // to be asked again), the only route left is app settings.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(BlurActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings();
            } else {
                // The deny dialog's positive button asks again with the same request code, so a
                // grant comes back here and starts the save. Its negative button does nothing.
                showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(BlurActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    private void openAppSettings() {
        // The positive button opens this app's system settings page, and the negative button just
        // closes the dialog.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(BlurActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * The caller reads the saved file path from onActivityResult under "BUNDLE_KEY_PATH_FILE_BLUR"
     * when the result is RESULT_OK.
     */
    public static void startBlurActivityForResult(Activity mActivity, String pathFile, int requestCode) {
        Intent intent = new Intent(mActivity, BlurActivity.class);
        intent.putExtra("BUNDLE_KEY_PATH_FILE_BLUR", pathFile);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void apply() {
        // Saving starts only when write-storage permission is already granted; otherwise it
        // resumes from onRequestPermissionsResult after a grant.
        if (isPermissionAllow(RequestCode.SAVE_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

    public interface OnGlobalLayoutListener {
        void onGlobalLayout(int heightViewBlur);
    }

    @Override
    public synchronized void OnBorderClick(int idButton) {
        rectangleBlur.OnBorderClick(idButton);
    }


    @Override
    public synchronized void OnSeekBarChange(int progress) {
        rectangleBlur.resizeBorder(progress);
    }

    @Override
    public synchronized void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel) {
        rectangleBlur.addPhotoBlur(blurLevel, true);
    }

    @Override
    public void onClick(View v) {

    }

    public ManagerToolsBlur getManagerToolsBlur() {
        return managerToolsBlur;
    }

    public void setManagerToolsBlur(ManagerToolsBlur managerToolsBlur) {
        this.managerToolsBlur = managerToolsBlur;
    }

    @Override
    protected void onDestroy() {
        // Both networks' ad views are destroyed, since either may have been loaded into the
        // layout.
        super.onDestroy();
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();
    }
}
