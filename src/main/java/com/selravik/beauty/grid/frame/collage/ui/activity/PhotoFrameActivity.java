/*
 * Lets the user pick a photo frame through a two-page pager that cannot be swiped: page 0 lists
 * frame categories and page 1 lists the frames of the chosen category. The category list is
 * fetched from the network or read from JSON cached in shared preferences, depending on a reload
 * counter and on connectivity, and the pager gets its adapter only once that list is non-empty.
 * Fragments report clicks through onPassDataToActivity, which either stores the chosen category
 * (which fragments read back through getDataFromActivity) or starts downloading the chosen frame
 * image. Once write-storage permission is held, the image is saved as a PNG and its path is
 * returned to the caller with RESULT_OK.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.custom.NonSwipeableViewPager;
import com.selravik.beauty.grid.frame.collage.ui.fragment.FrameCategoryFragment;
import com.selravik.beauty.grid.frame.collage.ui.fragment.ListFrameFragment;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.ICommunicateActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.Redirect;
import com.selravik.beauty.grid.frame.collage.ui.model.Data;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {

    private static final String TAG = "PhotoFrameActivity";
    /**
     * Fixes the pager at two pages: categories at position 0 and the frame list at position 1.
     */
    private static final int MAX_PAGE = 2;
    /**
     * Matched in onRequestPermissionsResult so that a save deferred for the permission prompt can
     * resume.
     */
    private static final int REQUEST_WRITE_STORAGE = 1212;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    @Bind(R.id.view_shadow_top_common)
    View viewShadow;
    @Bind(R.id.pager_frames)
    NonSwipeableViewPager mViewPager;
    /**
     * Categories shown on page 0; while this is null or empty, setFramesAdapter leaves the pager
     * without an adapter.
     */
    private List<PhotoFrames> arrData;
    /**
     * Set on a category click; it supplies the page 1 title, the value returned by
     * getDataFromActivity and the object put in the result intent.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * This and the position below are kept so that a save postponed by a permission request can be
     * retried with the same frame and index.
     */
    private PhotoFrames mPhotoFrameSelected;
    private int mPhotoFramePosition;
    private String mJsonCached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame);
        ButterKnife.bind(this);
        setPageTitle(getString(R.string.text_title_photo_frames));
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onBackPressed();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 always shows the fixed title. On the other page the title is getNameEn
                // when the upper-cased locale equals "EN", and getNameVi otherwise.
                if(position == 0){
                    setPageTitle(getString(R.string.text_title_photo_frames));
                    return;
                }

                // With no category chosen yet, the title is left unchanged.
                if(mPhotoCategorySelected == null) return;

                if(AppUtils.getCurrentLocale().toUpperCase().equals("EN")){
                    setPageTitle(mPhotoCategorySelected.getNameEn());
                }
                else{
                    setPageTitle(mPhotoCategorySelected.getNameVi());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Counts this open under CACHE_FRAMES_COUNTER. When IsReload reports true and a network is
        // available, the list is fetched fresh; in every other case the cache is tried first.
        CacheCounter.getInstance().countOpenApp("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT);
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this))
                getListCategoryFrames();
            else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }

    }

    /**
     * Falls back to the network when nothing is cached, and shows a message and closes the
     * activity when there is neither a cache nor a connection.
     */
    private void loadDataFromCache() {
        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListCategoryFrames();
            } else {
                T.show(R.string.message_not_connect_network);
                finish();
            }
        } else {
            L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
            // The cached string is the Gson form of a whole Data object written by
            // cacheFramesData, so it parses back as Data.
            Data cachedData = new Gson().fromJson(mJsonCached, Data.class);
            arrData = cachedData.getListPhotoFrames();
            setFramesAdapter();
        }
    }

    private void setPageTitle(String title) {
        textTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        // On page 0, back leaves with RESULT_CANCELED; on page 1 it returns to the categories
        // instead of closing.
        if (mViewPager.getCurrentItem() == 0) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    private void cacheFramesData(String json) {
        SharePrefUtils.putString("CACHE_FRAMES", json);
    }

    /**
     * Shows a loading indicator and requests the list for the lower-cased locale. On success the
     * response is cached and the pager is filled; on failure the cache is used if present, and the
     * activity is closed otherwise.
     */
    private void getListCategoryFrames() {
        L.d(TAG, "getListCategoryFrames STARTING...");
        UtilLib.getInstance().showLoading(this);
        getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase())
                .enqueue(new NetworkCallback<NetResponse<Data>>() {
                    @Override
                    public void onSuccess(NetResponse<Data> response) {
                        UtilLib.getInstance().hideLoading();
                        Data data = response.getData();
                        arrData = data.getListPhotoFrames();
                        L.e("getListCategoryFrames arrData = " + arrData);
                        //set adapter to list photo
                        // Only a successful response is cached, so the failure path below reads
                        // the last good copy.
                        cacheFramesData(new Gson().toJson(data));
                        setFramesAdapter();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
                        UtilLib.getInstance().hideLoading();


                        // Mirrors loadDataFromCache but makes no second network attempt, so a
                        // failed request with an empty cache always ends the activity.
                        mJsonCached = SharePrefUtils.getString("CACHE_FRAMES", "");
                        if (!TextUtils.isEmpty(mJsonCached)) {
                            L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
                            Data cachedData = new Gson().fromJson(mJsonCached, Data.class);
                            arrData = cachedData.getListPhotoFrames();
                            setFramesAdapter();
                        } else {
                            T.show(R.string.message_not_connect_network);
                            finish();
                        }
                    }
                });
    }



    /**
     * Position 0 builds a FrameCategoryFragment holding the category list, and any other position
     * builds a ListFrameFragment. Both receive this activity as their callback for clicks and for
     * reading the selected category.
     */
    private class ListCategoryFrameAdapter extends FragmentPagerAdapter {

        public ListCategoryFrameAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this) : ListFrameFragment.newInstance(PhotoFrameActivity.this);
        }

        @Override
        public int getCount() {
            return MAX_PAGE;
        }
    }

    private void setFramesAdapter() {

        // Without categories no adapter is installed, so the pager stays empty.
        if (this.arrData == null || this.arrData.isEmpty()) {
            return;
        }

        // Each call installs a fresh adapter, and this runs after both a cache load and a network
        // load.
        this.mViewPager.setAdapter(new ListCategoryFrameAdapter(getSupportFragmentManager()));
    }

    private void nextToListFrame() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Puts the saved file path and mPhotoCategorySelected under the two bundle keys, sets
     * RESULT_OK and closes.
     */
    private void finishActivityAndReturn(String path, PhotoFrames typeFrame) {
        Intent intent = new Intent();
        intent.putExtra("BUNDLE_KEY_FRAME_PATH", path);
        intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Makes sure the save folder exists, shows a loading dialog, and builds the image URL from the
     * frame's folder name and the clicked position using the US locale.
     */
    private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
        ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);

        UtilLib.getInstance().showLoading(PhotoFrameActivity.this, getString(R.string.message_download_in_app), null);
        final String urlImage = String.format(Locale.US,
                AppConst.URL_PHOTO_FRAME_IMAGE, itemToSave.getNameFolder(), position);
        Glide.with(this)
                .load(urlImage)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UtilLib.getInstance().hideLoading();

                        // The save path uses the same folder name and position, so each frame
                        // index maps to its own file.
                        String targetPath = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH,itemToSave.getNameFolder(), position);
                        // A successful PNG write closes the activity with that path; a failed
                        // write shows an error and keeps the user on the list.
                        if (ExtraUtils.saveBitmapToPNG(resource, targetPath)) {
                            finishActivityAndReturn(targetPath, itemToSave);
                        } else {
                            T.show(R.string.error_save_image);
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        UtilLib.getInstance().hideLoading();
                        T.show(R.string.error_save_image);
                    }

                    // The loading dialog is hidden here too, so a cleared request does not leave
                    // it showing.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        UtilLib.getInstance().hideLoading();
                    }
                });

    }


    @Override
    public void onPassDataToActivity(Redirect redirect, Object data, int position) {

        // Data that is not a PhotoFrames is ignored for both redirect kinds.
        if (!(data instanceof PhotoFrames)) return;

        switch (redirect) {
            case FRAME_CATEGORY_CLICK:
                // The category is stored before switching pages, so ListFrameFragment and the page
                // title can read it.
                mPhotoCategorySelected = (PhotoFrames) data;
                nextToListFrame();
                return;
            case PHOTO_FRAME_ITEM_CLICK:
                mPhotoFrameSelected = (PhotoFrames) data;
                mPhotoFrameSelected.setPositionClick(position);
                mPhotoFramePosition = position;
                // When the permission is missing, it is requested and the save is deferred to
                // onRequestPermissionsResult, which reuses the stored frame and position.
                if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                }
                return;
        }
    }

    @Override
    public Object getDataFromActivity() {
        return mPhotoCategorySelected;
    }


    /**
     * Returns true only when the permission is already granted; otherwise it issues the request as
     * a side effect and returns false.
     */
    boolean isPermissionAllow(int requestCode, String permission) {
        if (!AppUtils.isPermissionAllow(this, permission)) {
            AppUtils.requestPermission(this, permission, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Checks the permission again instead of reading grantResults. On a grant, the
                // deferred save runs.
                if (AppUtils.isPermissionAllow(PhotoFrameActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
                } else {
                    // After a denial with no rationale to show, the user is pointed to the app
                    // settings; otherwise a dialog explains the denial and can ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
                    }
                }
                break;
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks again with the same request code, which leads back into
                // onRequestPermissionsResult.
                AppUtils.requestPermission(PhotoFrameActivity.this, permission, requestCode);
            }
        }, null);

    }

    private void openAppSettings() {
        // The dialog's button opens this package's system settings page, where the permission can
        // be granted by hand.
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
            }
        }, null);
    }

}
