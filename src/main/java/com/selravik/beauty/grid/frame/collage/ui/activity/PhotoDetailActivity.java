/*
 * Shows a list of photo files, passed in the launching intent, as swipeable pages, and lets the
 * user share, set as wallpaper, delete or edit the page on screen. onCreate reads the list and the
 * selected path and picks the starting page. showListPhoto then checks storage read permission: it
 * builds the pager adapter if permission is granted and requests it otherwise, and
 * onRequestPermissionsResult calls showListPhoto again on a grant. The activity and the adapter
 * share mPhotoFiles: a deletion removes from it and rebuilds the adapter, and deleting the last
 * photo closes the screen. A native ad is added to the footer container on creation.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.fragment.BaseFragment;
import com.selravik.beauty.grid.frame.collage.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.util.List;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnCustomClickListener {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private final static int REQUEST_CODE_SHOW_PHOTO = 2222;
    private static final String TAG = "PhotoDetailActivity";
    private final static int ICON_ORIGIN_HEIGHT = 117;
    private final static int ICON_ORIGIN_WIDTH = 139;
    private static final int FOOTER_ORIGIN_HEIGHT = 178;
    @Bind(R.id.pager_photo)
    ViewPager mPager;
    @Bind(R.id.image_back_gallery)
    ImageView mImageBack;
    @Bind(R.id.image_edit_photo)
    ImageView mImageEdit;
    @Bind(R.id.image_share_photo)
    LinearLayout mImageShare;
    @Bind(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;
    @Bind(R.id.image_delete_photo)
    LinearLayout mImageDelete;
    @Bind(R.id.linear_root_footer)
    LinearLayout rootFooter;
    private ListImageAdapter mAdapter;
    /**
     * Deserialized from the "LIST_PHOTO" extra and null when that extra is missing. The adapter
     * reads it live, so removing an entry changes the page count.
     */
    private List<File> mPhotoFiles;
    /**
     * Page shown when the adapter is built. It stays 0 if no file matches the selected path, and
     * is reset to 0 after a deletion.
     */
    private int mInitialPosition = 0;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAds;

    private CustomNativeExpressAdView customNativeExpressAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        String imageSelectedPath = bundle.getString("IMAGE_SELECTED");
        mPhotoFiles = (List<File>) bundle.getSerializable("LIST_PHOTO");
        // When the list extra is missing the pager gets no adapter, so hasCurrentPhoto stays false
        // and every action below is skipped.
        if (mPhotoFiles != null) {
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            int size = mPhotoFiles.size();
            // For example, with three files where the second one's absolute path equals
            // IMAGE_SELECTED, mInitialPosition becomes 1 and the pager opens on the second page.
            for (int i = 0; i < size; i++) {
                String path = mPhotoFiles.get(i).getAbsolutePath();
                if (path.equals(imageSelectedPath)) {
                    mInitialPosition = i;
                    L.d(TAG, "INITIAL POSITION:" + mInitialPosition);
                    break;
                }
            }
            showListPhoto();
        }
        // Share, wallpaper and delete go to this activity's OnCustomClick. Back and edit go to the
        // onBackOrEditClick field, which is set during construction and so is non-null here.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageDelete, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageBack, onBackOrEditClick);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageEdit, onBackOrEditClick);

        addAdsNative();
    }


    /**
     * Facebook takes priority when both flags are set, and a Facebook load error falls back to
     * AdMob. With neither flag set, no ad is shown.
     */
    private void addAdsNative() {
        boolean isAdMob = ManagerAds.getInstance(this).isAdmob();
        boolean isFacebook = ManagerAds.getInstance(this).isFacebook();

        if (isFacebook) {
            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                @Override
                public void onAdLoaded() {
                    // The rendered ad view is appended to the footer's ad container only once
                    // loading has succeeded.
                    View view = FacebookAds.getInstance().getRenderNativeAd(PhotoDetailActivity.this, NativeAdView.Type.HEIGHT_100);
                    mLayoutAds.addView(view);
                }

                @Override
                public void onError() {
                    addNativeAdMob();
                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().initNativeAd(PhotoDetailActivity.this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        } else if (isAdMob) {
            addNativeAdMob();
        }

    }

    /**
     * Builds a full-width AdMob view 100 dp tall with mLayoutAds as its container; the instance is
     * not kept in a field.
     */
    private void addNativeAdMob() {
        new CustomNativeExpressAdView(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds).loadAds();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, the pager is built exactly as if permission had been present from the start.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showListPhoto();
                L.e("Click button isPermissionAllow");
            } else {
                // Set DENIED
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    L.e("Click button DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    L.e("DENIED");
                    showDenyDialog();
                }
            }
        }

    }

    /**
     * The dialog's button starts a fresh request, which leads back to onRequestPermissionsResult;
     * the user can loop until they grant or refuse for good.
     */
    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    /**
     * getItem creates a new ImageFragment for the current index rather than fetching the visible
     * one, so the file returned is the mPhotoFiles entry at that index. Callers check
     * hasCurrentPhoto first, because with no adapter the cast chain has nothing to read.
     */
    private File getCurrentPhoto() {
        return ((ImageFragment) ((ListImageAdapter) mPager.getAdapter()).getItem(mPager.getCurrentItem())).getImageSource();
    }

    /**
     * False while the pager has no pages: no list was passed, storage was refused, or the last
     * photo was deleted.
     */
    private boolean hasCurrentPhoto() {
        return mPager.getAdapter() != null && mPhotoFiles.size() > 0;
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Every route into the pager passes through here: creation, a permission grant, and a
     * deletion. A new adapter is built each time. With permission but an empty list, the screen
     * shows a message and closes. Without permission it only requests it, leaving the pager empty
     * until the result arrives.
     */
    private void showListPhoto() {
        if (AppUtils.isPermissionAllow(PhotoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(mInitialPosition);
            } else {
                T.show(R.string.message_no_photo);
                finish();
            }
        } else {
            requestPermission();
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        // Share, wallpaper and delete each act on the page currently shown, and do nothing when no
        // page exists.
        switch (view.getId()) {
            case R.id.image_share_photo:
                if (hasCurrentPhoto()) {
                    shareImage(getCurrentPhoto());
                }
                break;
            case R.id.image_set_wallpaper: {
                if (!hasCurrentPhoto()) {
                    break;
                }
                // The path is written under "KEY_SAVE_PATH_PHOTO_BACKGROUND" before the live
                // wallpaper chooser for MainLiveWallpaperService opens, so the preference already
                // holds it when the chooser appears.
                SharePrefUtils.putString("KEY_SAVE_PATH_PHOTO_BACKGROUND", getCurrentPhoto().getAbsolutePath());
                UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
                break;
            }
            case R.id.image_delete_photo:
                if (hasCurrentPhoto()) {
                    deletePhoto(getCurrentPhoto());
                }
                break;

        }
    }

    /**
     * Confirmation is asked only if the file still exists on disk; a file already gone makes the
     * action do nothing.
     */
    private void deletePhoto(final File file) {
        if (file != null && file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.message_confirm_delete_photo);
            builder.setPositiveButton(R.string.text_button_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The steps after the delete run only when File.delete reports success.
                    // Otherwise the dialog just closes and the list is untouched.
                    if (file != null && file.delete()) {
                        ExtraUtils.scanFile(PhotoDetailActivity.this, file.getAbsolutePath());
                        T.show(R.string.message_photo_deleted);
                        // Removing from the shared list and then rebuilding through showListPhoto
                        // reopens the pager at the first page. For example, deleting the only
                        // remaining photo leaves an empty list, so showListPhoto shows the
                        // no-photo message and finishes.
                        mAdapter.removePosition(mPager.getCurrentItem());
                        mInitialPosition = 0;
                        showListPhoto();
                        // Sets the static flag on PhotoGalleryActivity to record that a file was
                        // removed.
                        PhotoGalleryActivity.FILE_CHANGED = true;
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.text_button_no, null);
            builder.create().show();
        }
    }

    /**
     * The share text is built from the app's package name, with one of two prefix sentences chosen
     * by AppUtils.isLocaleVn. It is sent along with the image path and the app name.
     */
    private void shareImage(File file) {
        String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
        if (AppUtils.isLocaleVn()) {
            msg = "Ảnh được tạo bởi: " + msg;
        } else {
            msg = "Photo create by: " + msg;
        }

        UtilLib.getInstance().shareImageAndText(this, file.getAbsolutePath(), getString(R.string.app_name), msg);
    }

    /**
     * Back simply finishes. Edit opens PhotoEditorActivity with the current file's absolute path
     * and the PHOTO_EDITOR type, and is skipped when there is no page.
     */
    private OnCustomClickListener onBackOrEditClick = new OnCustomClickListener() {
        @Override
        public void OnCustomClick(View view, MotionEvent event) {
            switch (view.getId()) {
                case R.id.image_back_gallery:
                    finish();
                    break;
                case R.id.image_edit_photo:
                    if (!hasCurrentPhoto()) {
                        break;
                    }
                    Intent intent = new Intent(PhotoDetailActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", getCurrentPhoto().getAbsolutePath());
                    intent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * A single pager page: an ImageView filling the page, which Glide loads from the page's file.
     */
    public static class ImageFragment extends BaseFragment {
        private File mImageFile;
        private ImageView mImage;

        public static ImageFragment newInstance(File image) {
            ImageFragment imageFragment = new ImageFragment();
            imageFragment.init(image);
            return imageFragment;
        }

        public void init(File imageFile) {
            mImageFile = imageFile;
            // Kept in the arguments too, so a page that the system recreates finds its file.
            Bundle args = new Bundle();
            args.putSerializable("IMAGE_FILE", imageFile);
            setArguments(args);
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_INSIDE shrinks a large photo to fit without cropping and never enlarges a
            // small one.
            mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return mImage;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The field is reset from the arguments before loading, so the load below works
            // whether the page came from newInstance or from recreation.
            mImageFile = (File) getArguments().getSerializable("IMAGE_FILE");
            // Glide shows the placeholder drawable until loading finishes, caches the original
            // source data on disk, and fades the image in.
            Glide.with(this)
                    .load(mImageFile.getAbsolutePath())
                    .placeholder(R.drawable.mylibsutil_bg_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .animate(R.anim.fade_in)
                    .into(mImage);
        }
    }

    /**
     * Pager adapter that reads the activity's mPhotoFiles directly, so its count and pages follow
     * the current list.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {

        public ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Removes the file from the shared list and notifies the pager. The caller then rebuilds
         * the adapter anyway, so the pager ends up with a fresh set of pages.
         */
        public void removePosition(int pos) {
            mPhotoFiles.remove(pos);
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone on
            // notifyDataSetChanged. All pages are recreated, so none keeps showing a deleted file.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new page for the file at this index; getCurrentPhoto relies on this to
            // read the file without the fragment being shown.
            return ImageFragment.newInstance(mPhotoFiles.get(position));
        }

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }
    }
}
