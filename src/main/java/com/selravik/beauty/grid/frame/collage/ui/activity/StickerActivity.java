/*
 * Shows sticker categories as tabbed pages and returns a chosen sticker's saved file path to the
 * activity that opened it. onCreate chooses between fetching the category list from the app
 * service and reading a JSON copy kept in shared preferences. Both paths fill arrStickers and then
 * call setStickerAdapter, which builds the pager, the title and the tab icons from that list. A
 * sticker click records the pick and checks write-storage permission. It then downloads the image
 * with Glide, saves it as PNG under the sticker folder and finishes with RESULT_OK and the path. A
 * native ad is also placed in layoutAds.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.custom.TabIconIndicator;
import com.selravik.beauty.grid.frame.collage.ui.fragment.ListStickerFragment;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnStickerClickListener;
import com.selravik.beauty.grid.frame.collage.ui.model.Data;
import com.selravik.beauty.grid.frame.collage.ui.model.ListSticker;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * arrStickers is shared by the adapter, the header title and the tab icons, so it must be filled
 * before setStickerAdapter runs.
 */
public class StickerActivity extends BaseActivity implements OnStickerClickListener {
    /**
     * Reference screen height in pixels that the tab strip height is scaled from in resizeLayout.
     */
    public static final int ORIGIN_HEIGHT_SCREEN = 1920;
    private static final String TAG =StickerActivity.class.getSimpleName();
    /**
     * Request code matched in onRequestPermissionsResult to resume the pending save.
     */
    private static final int REQUEST_WRITE_STORAGE = 1111;
    private List<ListSticker> arrStickers;
    private String mJsonCached;
    /**
     * Last list received from the network; it is written only in the success path of
     * getListStickers.
     */
    private Data mData;
    /**
     * Holds the last clicked sticker so the save can resume after a permission prompt.
     */
    private StickerClick mStickerDataSelected;
    /**
     * When true, changeIndexForTab moves the category named by AppConst.FIRST_TAB_STICKER_NAME to
     * the first tab.
     */
    private boolean mIsSortTab = false;

    @Bind(R.id.root_title_bar)
    RelativeLayout rootHeader;

    @Bind(R.id.image_back)
    ImageView buttonBackHome;

    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    private ViewPager mViewPager;
    private TabIconIndicator mTabPageIndicator;
    LinearLayout layoutAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        ButterKnife.bind(this);
        // Reads the sort flag from the launching intent; a missing key gives false.
        mIsSortTab = getIntent().getExtras().getBoolean("IS_SORT_TAB", false);
        mViewPager = (ViewPager) findViewById(R.id.pager_sticker);
        mTabPageIndicator = (TabIconIndicator) findViewById(R.id.indicator_sticker);

        // Keeps this many pages on each side of the current one alive, so nearby category
        // fragments are not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(AppConst.LIMIT_STICKER_PAGE_LOAD);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header title matching the selected category.
                setPageTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        resizeLayout();

        // Records this opening under the sticker counter key; the IsReload result below chooses
        // between a network refresh and the cached JSON.
        CacheCounter.getInstance().countOpenApp(
                "CACHE_STICKER_COUNTER",
                AppConst.RELOAD_STICKER_TIME_POINT);

        // The list is fetched only when a reload is due and a connection exists; otherwise the
        // cache is used, and loadDataFromCache itself turns to the network when nothing is cached.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(StickerActivity.this)) {
                getListStickers();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                // Back returns RESULT_CANCELED, so the caller gets no sticker path.
                StickerActivity.this.setResult(RESULT_CANCELED);
                StickerActivity.this.finish();
            }
        });

        layoutAds = (LinearLayout) findViewById(R.id.layoutAds);
        addAdsNative();
    }

    private void addAdsNative() {
        // The Facebook ad is tried first and its onError falls back to AdMob; with neither
        // enabled, no ad is added.
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();

        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    // The rendered ad view is appended to layoutAds, which onCreate finds before
                    // calling addAdsNative.
                    View adView = FacebookAds.getInstance().getRenderNativeAd(StickerActivity.this,NativeAdView.Type.HEIGHT_100);
                    layoutAds.addView(adView);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }
            });
            FacebookAds.getInstance().initNativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }
    }

    private void addNativeAdMob() {
        // Requests a full-width native express ad 100 units high and places it into layoutAds.
        new CustomNativeExpressAdView(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdSize(AdSize.FULL_WIDTH,100),layoutAds).loadAds();
    }

    private void loadDataFromCache() {
        // The empty default means no cached list; the network is then tried, and without a
        // connection the activity shows a message and closes.
        mJsonCached = SharePrefUtils.getString("CACHE_STICKER", "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(StickerActivity.this)) {
                getListStickers();
            } else {
                T.show(R.string.message_not_connect_network);
                StickerActivity.this.finish();
            }
        } else {
            L.d(TAG,"LOAD [STICKERS] FROM CACHED");
            // Parses the cached JSON back into the same Data shape that getListStickers stores.
            Data cachedData = new Gson().fromJson(mJsonCached, Data.class);
            arrStickers = cachedData.getListCateSticker();

            setStickerAdapter();
        }
    }

    private void setPageTitle(int position) {
        // Guards against a title update before any list is loaded; position comes from the pager
        // and must be a valid index.
        if (arrStickers != null && !arrStickers.isEmpty()) {
            textTitle.setText(arrStickers.get(position).getName());
        }
    }

    public int getTaskId() {
        return super.getTaskId();
    }

    private void resizeLayout() {
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(StickerActivity.this);

        int screenHeight = metrics.heightPixels;

        // Scales 210 px on a 1920 px screen to the device: on a 1280 px screen the height is 1280
        // * 210 / 1920 = 140 px. Multiplying before dividing keeps integer precision.
        int heightTop = screenHeight * 210 / ORIGIN_HEIGHT_SCREEN;

        // Set height top
        mTabPageIndicator.getLayoutParams().height = heightTop;
        // The layout params and the indicator's own height are both set to the same value.
        mTabPageIndicator.setLayoutHeight(heightTop);
    }

    private void setStickerAdapter() {
        // Reorders first so that page 0, the title and the icons all agree on the order.
        arrStickers = changeIndexForTab();
        if (arrStickers != null && !arrStickers.isEmpty()) {
            // The first page is not reported as a page change, so its title is set here directly.
            setPageTitle(0);
            mViewPager.setAdapter(new ListStickerAdapter(getSupportFragmentManager()));
            // Icons follow the adapter's page order, so tab i shows the icon of category i.
            mTabPageIndicator.setFolderIcon(getStickerTabIcon());
            mTabPageIndicator.setViewPager(mViewPager);
            mTabPageIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the same list object, changed in place. The first category whose folder matches
     * FIRST_TAB_STICKER_NAME, ignoring case, moves to index 0, so [a, b, x] with x matching
     * becomes [x, a, b]. The list is unchanged when sorting is off or nothing matches.
     */
    private List<ListSticker> changeIndexForTab() {
        List<ListSticker> arr = arrStickers;
        ListSticker sticker;
        if (arr != null && !arr.isEmpty() && mIsSortTab) {
            String firstTabName = AppConst.FIRST_TAB_STICKER_NAME;
            for (int i = 0, count = arr.size(); i < count; i++) {
                sticker = arr.get(i);
                if (sticker.getFolder().equalsIgnoreCase(firstTabName)) {
                    arr.remove(i);
                    arr.add(0, sticker);
                    // Stopping after the move avoids walking over indexes shifted by the remove
                    // and add.
                    break;
                }
            }
        }
        return arr;
    }


    /**
     * Collects one icon string per category, in list order.
     */
    private String[] getStickerTabIcon() {
        ArrayList<String> icons = new ArrayList<>();
        for (ListSticker item : arrStickers) {
            icons.add(item.getIcon());
        }
        return icons.toArray(new String[icons.size()]);
    }

    /**
     * Each page reads arrStickers directly, so the list must not change size while this adapter is
     * attached.
     */
    private class ListStickerAdapter extends FragmentPagerAdapter {

        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Alternates page backgrounds: even positions use bg_sticker_common and odd ones use
            // bg_sticker_common_1.
            int i = position % 2 == 0 ?
                    R.color.bg_sticker_common :
                    R.color.bg_sticker_common_1;

            return ListStickerFragment.newInstance(arrStickers.get(position), i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrStickers.get(position).getName();
        }

        @Override
        public int getCount() {
            return arrStickers.size();
        }
    }

    @Override
    public void onStickerClick(Object data, int position) {
        if (data instanceof ListSticker) {
            // The index is stored plus one, so the sticker at position 0 maps to image_1.png; only
            // ListSticker payloads are handled.
            mStickerDataSelected = new StickerClick(position + 1, (ListSticker) data);
            // When permission is missing, a request is shown and onRequestPermissionsResult
            // resumes the save with the stored selection.
            if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                saveStickerToLocal();
        }
    }

    private void saveStickerToLocal() {
        final String rootPath = AppConst.ROOT_SAVE_STICKER;
        // The root folder is created before downloading so the PNG write has a directory.
        ExtraUtils.createFolder(rootPath);

        UtilLib.getInstance().showLoading(
                StickerActivity.this,
                getString(R.string.message_download_in_app),
                null);

        // Builds the download URL from the category folder and the 1-based index, so folder cat
        // with index 3 ends in cat/image_3.png; Locale.US keeps the number in ASCII digits.
        String urlImage = String.format(
                Locale.US,
                "http://203.0.113.10/APP/PhotoEditor/Sticker/%s/image_%d.png",
                mStickerDataSelected.getData().getFolder(),
                mStickerDataSelected.getPosition());

        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Every callback hides the loading dialog opened above.
                        UtilLib.getInstance().hideLoading();
                        // The target path uses the same folder and index, formatted into
                        // AppConst.SAVE_STICKER_PATH.
                        String targetPath = String.format(
                                Locale.getDefault(),
                                AppConst.SAVE_STICKER_PATH,
                                mStickerDataSelected.getData().getFolder(),
                                mStickerDataSelected.getPosition());

                        // The bitmap is written only when the path resolves inside the sticker
                        // root, so a folder name whose .. leads outside it gets the save error
                        // message.
                        if (isInsideFolder(rootPath, targetPath)
                                && ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath);
                        } else {
                            T.show(R.string.error_save_image);
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.message_not_connect_network);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. A separator is appended so
     * that a sibling such as /stickers2 does not pass for base /stickers, and any I/O error while
     * resolving counts as outside.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the saved file path to the caller under BUNDLE_KEY_STICKER_PATH with RESULT_OK.
     */
    private void finishActivityAndReturn(String path) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_STICKER_PATH", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cacheData(String json) {
        // Overwrites the single cached copy that loadDataFromCache and the network failure path
        // read.
        SharePrefUtils.putString("CACHE_STICKER", json);
    }

    private void getListStickers() {
        L.d(TAG,"LIST STICKERS SIZE: STARTING.... ");
        UtilLib.getInstance().showLoading(StickerActivity.this);
        // Requests the list for the current locale, lower-cased.
        getAppService()
                .getListSticker(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        mData = response.getData();

                        arrStickers = mData.getListCateSticker();

                        // The response is serialised and cached before display, so a later offline
                        // opening shows this list.
                        cacheData(new Gson().toJson(mData));

                        setStickerAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        UtilLib.getInstance().hideLoading();
                        L.d(TAG,"LIST STICKERS FAILED: " + error.getMessage());

                        // On failure the cached copy is used if present; with none, the activity
                        // shows a message and closes.
                        mJsonCached = SharePrefUtils.getString("CACHE_STICKER", "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG,"LOAD STICKERS FROM CACHED");
                            Data cachedData = new Gson().fromJson(mJsonCached, Data.class);
                            arrStickers = cachedData.getListCateSticker();

                            setStickerAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            StickerActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Pairs the 1-based sticker index with its category, for building both the URL and the file
     * path.
     */
    private class StickerClick {
        private int position;
        private ListSticker data;

        public StickerClick(int position, ListSticker data) {
            this.position = position;
            this.data = data;
        }

        public int getPosition() {
            return position;
        }

        public ListSticker getData() {
            return data;
        }
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts a request and
     * returns false so the caller stops.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        } else {
            AppUtils.requestPermission(this, permission, requestCode);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // Checks the permission state again instead of reading grantResults.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveStickerToLocal();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAppSettings();
            } else {
                // Otherwise a dialog explains the need, and its button repeats the request with
                // the same code.
                showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(StickerActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(StickerActivity.this, permission, requestCode);
            }
        }, null);
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(StickerActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's system settings page, where the permission can be granted by
                // hand.
                ExtraUtils.openAppSettings(StickerActivity.this, StickerActivity.this.getPackageName());
            }
        }, null);
    }
}
