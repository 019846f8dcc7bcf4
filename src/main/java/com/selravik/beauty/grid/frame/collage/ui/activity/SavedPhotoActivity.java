/*
 * Shows a just-saved photo with its path, and offers share, set-as-wallpaper, app-detail and back
 * actions, plus an animated promo button and a native ad. onCreate reads the path from the intent,
 * loads the image with Glide, and registers scaling touch listeners on the buttons. The share,
 * wallpaper and rate views call back into OnCustomClick, which routes to onClick by view id.
 * mPhotoSavedPath is the only state; showPhoto, shareImage and setPhotoWallpaper all read it.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class SavedPhotoActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener {

    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int ICON_ORIGIN_WIDTH = 139;
    private static final int FOOTER_ORIGIN_HEIGHT = 133;

    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    @Bind(R.id.text_save_path)
    TextView textPhotoPath;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.image_right_ads)
    ImageView buttonTopAds;
    @Bind(R.id.view_shadow_top_common)
    View viewShadowTop;

    @Bind(R.id.image_share_photo)
    LinearLayout mImageShare;
    @Bind(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;
    @Bind(R.id.image_rate_app)
    LinearLayout mImageVideoMaker;
    @Bind(R.id.image_photo_saved)
    ImageView imagePhotoSaved;
    @Bind(R.id.linear_root_footer)
    LinearLayout rootFooter;
    @Bind(R.id.layoutAds)
    LinearLayout mLayoutAds;

    private String mPhotoSavedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_save_share);
        buttonTopAds.setVisibility(View.VISIBLE);
        // The same drawable serves as placeholder while the GIF decodes, so the button shows the
        // still image until the animation is ready.
        Glide.with(this).load(R.drawable.trigger_ads).asGif().placeholder(R.drawable.trigger_ads).crossFade().into(buttonTopAds);
        UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new mylibsutil.myinterface.OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                UtilLib.getInstance().nextMyListAppOnGooglePlay(SavedPhotoActivity.this, AppConst.NAME_STORE);
            }
        });
        // If the extra is absent the path is null, and the label then reads the title followed by
        // "null" in quotes.
        mPhotoSavedPath = getIntent().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH");
        textPhotoPath.setText(getString(R.string.title_path) + "\"" + mPhotoSavedPath + "\"");
        showPhoto();

        // These three pass this activity as the listener, so OnCustomClick receives them and
        // dispatches by id; the back button gets its own listener instead.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageVideoMaker, this);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new mylibsutil.myinterface.OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        addAdsNative();
    }

    /**
     * Facebook is preferred when it is enabled, with AdMob as its error fallback. AdMob is
     * requested directly only when Facebook is off, and nothing loads when neither is enabled.
     */
    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();
        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    View view = FacebookAds.getInstance().getRenderNativeAd(SavedPhotoActivity.this, NativeAdView.Type.HEIGHT_100);
                    mLayoutAds.addView(view);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(this, "YOUR_FACEBOOK_NATIVE_AD_PLACEMENT_ID");
        } else {
            if (isAdMob) {
                addNativeAdMob();
            }
        }
    }

    private void addNativeAdMob() {
        new CustomNativeExpressAdView(this, "ca-app-pub-0000000000000000/0000000000", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds).loadAds();
    }

    private void showPhoto() {
        // DiskCacheStrategy.SOURCE keeps the original file data in Glide's disk cache rather than
        // the resized result, and the fade_in animation plays once the image is set.
        Glide.with(this)
                .load(mPhotoSavedPath)
                .placeholder(R.drawable.mylibsutil_bg_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .animate(R.anim.fade_in)
                .into(imagePhotoSaved);
    }

    private void shareImage() {
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String msg;
        // The share text is chosen by locale: a localized prefix followed by the store listing
        // address built from getPackageName().
        if (AppUtils.isLocaleVn()) {
            msg = "Ảnh được tạo bởi: " + url;
        } else {
            msg = "Photo create by: " + url;
        }
        UtilLib.getInstance().shareImageAndText(this, mPhotoSavedPath, getString(R.string.app_name), msg);
    }

    private void setPhotoWallpaper() {
        // The path goes into shared preferences first, so it is already saved when the live
        // wallpaper chooser for MainLiveWallpaperService opens.
        SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", mPhotoSavedPath);
        UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so a new action needs both a listener registered in onCreate
        // and a case here; unmatched ids are ignored.
        switch (view.getId()) {
            case R.id.image_share_photo:
                shareImage();
                break;
            case R.id.image_set_wallpaper:
                setPhotoWallpaper();
                break;
            case R.id.image_rate_app:
                UtilLib.getInstance().showDetailApp(this, getPackageName());
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }
}
