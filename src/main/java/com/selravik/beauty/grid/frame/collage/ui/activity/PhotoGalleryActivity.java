/*
 * Shows the saved photos as a grid, asks for permission to read storage when needed, and opens a
 * detail screen for a tapped photo. onCreate binds the views and then either loads at once or
 * requests the permission. onRequestPermissionsResult loads on a grant, or shows one of two
 * dialogs on a denial. Loading lists and sorts the save folder on a worker thread, then sets the
 * adapter on the UI thread, or closes the screen when nothing is found. mPhotoFiles, filled by
 * that load, is the list passed to the detail screen.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.adapter.GalleryAdapter;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "PhotoGalleryActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;

    public static boolean FILE_CHANGED = false;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;
    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Bind(R.id.grid_gallery_photo)
    GridView gridPhoto;
    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAds;

    /**
     * Stays null until a load finds at least one file; after that it is an ArrayList, which is why
     * the cast to Serializable in gotoPhotoDetail works.
     */
    private List<File> mPhotoFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_gallery);
        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);
        // On first launch without the permission nothing is loaded here; the grid fills only once
        // onRequestPermissionsResult sees the grant.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reloadPhoto();
        } else {
            requestPermission();
        }

        addAdsNative();
    }


    /**
     * Facebook takes priority when both flags are set. AdMob is used directly only when Facebook
     * is off, and as a fallback when the Facebook ad reports an error. With neither flag set, no
     * ad is added.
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
                    View view = FacebookAds.getInstance().getRenderNativeAd(PhotoGalleryActivity.this, NativeAdView.Type.HEIGHT_100);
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

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Annotated for API 23 because shouldShowRequestPermissionRationale on Activity exists only
     * from that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHOW_PHOTO:
                if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    reloadPhoto();
                } else {
                    // After a denial, a false rationale result is taken to mean the user blocked
                    // further prompts, so the AppUtils remember dialog is shown instead of asking
                    // again; otherwise the deny dialog offers to ask once more.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        L.e(TAG, "Click button REMEMBER DENIED");
                        AppUtils.showRememberDialog(this);
                    } else {
                        showDenyDialog();
                        L.e(TAG, "DENIED");
                    }
                }
                break;
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener issues the request again, so this flow can repeat until the user
                // either grants the permission or blocks the prompt.
                requestPermission();
            }
        });
    }


    private void reloadPhoto() {
        // Only failures while starting the worker thread reach this catch; errors inside the
        // thread's run do not. A null message is shown as the text "null" because of the string
        // concatenation.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG, "FILE CHANGED: " + FILE_CHANGED);
        // The reload is asynchronous, so the flag is cleared right after the worker starts, not
        // after the grid has been refreshed.
        if (FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED = false;
        }
    }

    private void showListPhoto() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Listing the folder runs off the main thread. The result comes back through
                // runOnUiThread because the grid and the toasts must be touched on the UI thread.
                final File[] files = getListImageFromSDCard();
                PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null array (missing folder) and an empty one are treated alike: a
                        // message is shown and the screen closes.
                        if (files != null && files.length > 0) {
                            mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                            gridPhoto.setAdapter(new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles));
                            L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                        } else {
                            T.show(R.string.message_no_photo);
                            finish();
                        }

                    }
                });
            }
        }).start();
    }

    private File[] getListImageFromSDCard() {
        String dir = AppConst.PATH_FILE_SAVE_PHOTO;
        File folder = new File(dir);
        File[] listFile;
        if (folder.exists()) {
            listFile = folder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean result = false;
                    // A name passes when it ends with any listed extension. endsWith is
                    // case-sensitive, so for example "a.JPG" passes only if the list holds ".JPG"
                    // in that exact case.
                    for (String extension : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(extension)) {
                            result = true;
                            break;
                        }
                    }
                    return result;
                }
            });
            if (listFile != null) {
                // listFiles gives no order: sorted by name ("Picture" + time), then reversed
                // through Arrays.asList, which is backed by the array, newest first.
                Arrays.sort(listFile);
                List<File> fileList = Arrays.asList(listFile);
                Collections.reverse(fileList);
            }
        } else {
            // A missing folder yields null, which showListPhoto handles by finishing the activity.
            listFile = null;
        }
        return listFile;
    }

    @OnClick({R.id.image_back})
    public void onClick(View view) {
        onBackPressed();
    }

    private void gotoPhotoDetail(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_SELECTED", path);
        // The whole list is passed along with the chosen absolute path, in the grid's newest-first
        // order.
        bundle.putSerializable("LIST_PHOTO", (Serializable) mPhotoFiles);
        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is cast to File, so GalleryAdapter must return File objects from
        // getItem.
        File file = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(file.getAbsolutePath());
    }
}
