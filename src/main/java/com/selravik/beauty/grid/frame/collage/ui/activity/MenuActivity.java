/*
 * Launcher screen on the engine base activity. onSetContentView wraps the render surface in a
 * drawer layout whose slide menu holds the more-apps list, and onCreate starts ManagerAds and
 * MenuNative and fires two server calls. The menu scene and slide menu call back into the public
 * methods here to toggle the drawer, open the gallery or start a picker. Picker and frame results
 * come back through onActivityResult, which packs them into an intent for PhotoEditorActivity.
 * onRequestPermissionsResult finishes the storage permission flow for the gallery.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import base.libs.andengine.ConfigScreen;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;
import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.selravik.beauty.grid.frame.collage.ui.adapter.ListAppMenuAdapter;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * The launcher: the engine menu (MenuScene) with a slide menu (MenuNative buttons and the
 * more-apps list).
 */
public class MenuActivity extends BaseActivityAndengine {
    private static final String TAG = "MenuActivity";
    private DrawerLayout drawerLayout;
    private View slideMenu;
    private ListView listMoreApp;
    /**
     * Set by nextPickImageForPhotoEditor and read when that picker's result arrives.
     */
    private boolean isTattoo = false;

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        super.onCreateEngineOptions();
        // Returns the options the base call stored in mEngineOptions.
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // The surface renders mEngine, with this activity passed as the renderer listener.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        // The surface goes into mainView at index 0, beneath its other children, so the layout's
        // views draw over the engine.
        View rootView = View.inflate(this, R.layout.activity_menu, null);
        ((FrameLayout) rootView.findViewById(R.id.mainView)).addView(mRenderSurfaceView, 0);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawerLayout);
        slideMenu = rootView.findViewById(R.id.mainViewLayoutMenu);
        listMoreApp = (ListView) rootView.findViewById(R.id.listMoreApp);
        // The three views are looked up before setContentView; onCreate uses listMoreApp right
        // after super.onCreate, which depends on this method having run inside it.
        setContentView(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and released in onDestroy.
        ManagerAds.getInstance(this);
        MenuNative.handlerMenuNative(this);
        listMoreApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are MoreApp items; the tapped row's package goes to openDownloadApp.
                openDownloadApp(((MoreApp) parent.getItemAtPosition(position)).getPackage());
            }
        });
        // Both requests run asynchronously, so their callbacks can arrive after the activity has
        // begun finishing.
        getAppInfo();
        getMoreApps();
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        MenuScene menuScene = new MenuScene(this);
        menuScene.loadResource();
        menuScene.attach();
        // The engine is given mainScene from the base, after MenuScene has loaded its resources
        // and attached.
        return mainScene;
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, pairing with getInstance in onCreate.
        ManagerAds.destroyInstance();
        super.onDestroy();
    }

    private void getAppInfo() {
        getWebService().getAppInfo(getPackageName()).enqueue(new NetworkCallback<NetResponse<AppInfo>>() {
            @Override
            public void onSuccess(NetResponse<AppInfo> response) {
                // The isFinishing check keeps updateApp from running on a closing activity; the
                // response data is passed on unchecked.
                if (!isFinishing()) updateApp(MenuActivity.this, response.getData());
            }

            @Override
            public void onFailed(NetworkError error) {
                // On failure nothing is shown; the error is only logged.
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * The list is cached on every success and read back from the cache when the server fails.
     */
    private void getMoreApps() {
        getWebService().getMoreApps(getPackageName()).enqueue(new NetworkCallback<NetResponse<List<MoreApp>>>() {
            @Override
            public void onSuccess(NetResponse<List<MoreApp>> response) {
                List<MoreApp> list = response.getData();
                // A null list leaves the cache and the list untouched; an empty list is cached and
                // shown as empty.
                if (list == null) return;
                cacheData(new Gson().toJson(list));
                showMoreApps(list);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
                // When no JSON has been stored, the list is left without an adapter.
                String json = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_APP, "");
                if (!TextUtils.isEmpty(json)) {
                    // The TypeToken keeps the generic element type, so Gson builds MoreApp objects
                    // and not maps.
                    showMoreApps(new Gson().<List<MoreApp>>fromJson(json, new TypeToken<List<MoreApp>>() {
                    }.getType()));
                }
            }
        });
    }

    private void showMoreApps(List<MoreApp> list) {
        // A new adapter replaces any earlier one each time.
        listMoreApp.setAdapter(new ListAppMenuAdapter(this, list));
    }

    public void toggleSlideMenu() {
        if (drawerLayout.isDrawerOpen(slideMenu)) {
            drawerLayout.closeDrawer(slideMenu);
        } else {
            drawerLayout.openDrawer(slideMenu);
        }
    }

    /**
     * Callers ask for the storage permission (request 107) first; a grant comes back through
     * onRequestPermissionsResult.
     */
    public void openMyPhoto() {
        startActivity(new Intent(this, PhotoGalleryActivity.class));
    }

    public void nextPickImageForPhotoEditor(boolean isTattoo) {
        // Passed on by onActivityResult as BUNDLE_KEY_IS_SORT_TAB.
        this.isTattoo = isTattoo;
        Intent intent = new Intent(this, PickImageExtendsActivity.class);
        intent.putExtra(PickImageExtendsActivity.KEY_ACTION, PickImageExtendsActivity.ACTION_PICK_ONE);
        // Both pickers use PICK_IMAGE_SCREEN; onActivityResult tells them apart by whether the
        // result holds a path list.
        startActivityForResult(intent, RequestCode.PICK_IMAGE_SCREEN);
    }

    public void nextPickListImageForPhotoCollage() {
        Intent intent = new Intent(this, PickImageExtendsActivity.class);
        intent.putExtra(PickImageExtendsActivity.KEY_ACTION, PickImageExtendsActivity.ACTION_PICK_LIST);
        // The list picker is bounded by MIN_SIZE_SELECT_PHOTO and MAX_SIZE_SELECT_PHOTO photos.
        intent.putExtra(PickImageExtendsActivity.KEY_LIMIT_MIN_IMAGE, AppConst.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra(PickImageExtendsActivity.KEY_LIMIT_MAX_IMAGE, AppConst.MAX_SIZE_SELECT_PHOTO);
        startActivityForResult(intent, RequestCode.PICK_IMAGE_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, starts nothing.
        if (resultCode != RESULT_OK || data == null) return;
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        if (requestCode == RequestCode.PICK_IMAGE_SCREEN) {
            ArrayList<String> pathList = data.getStringArrayListExtra(PickImageExtendsActivity.KEY_DATA_RESULT);
            // A path list means the multi-photo picker: the photo count becomes the grid style, so
            // 4 photos ask for style 4, and editing starts at the first image.
            if (pathList != null) {
                if (pathList.isEmpty()) return;
                intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
                intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
                intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, pathList.size());
                intent.putExtra(AppConst.BUNDLE_KEY_IMAGE_INDEX, 0);
            } else {
                String path = data.getStringExtra(PickImageExtendsActivity.KEY_PATH_IMAGE_RESULT);
                // A blank path starts nothing.
                if (ExtraUtils.isBlank(path)) return;
                intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
                intent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path);
                intent.putExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, isTattoo);
            }
        } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            // A frames-screen result opens the editor in frame mode, passing the frame's file path
            // and the selected frame object through unchanged.
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            intent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", data.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
            intent.putExtra("BUNDLE_KEY_FRAME_SELECTED", data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED"));
        } else {
            // Other request codes start nothing.
            return;
        }
        // Reached only after one branch has set the editor type and its extras.
        startActivity(intent);
    }

    /**
     * Request 107 (storage for the gallery): a grant opens it, a denial explains and retries, a
     * denial for good offers the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the gallery request is handled; other codes stop after super.
        if (requestCode != RequestCode.CODE_NEXT_MY_PHOTO) return;
        final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // The current state is checked instead of grantResults, which also covers an interrupted
        // request whose grantResults is empty.
        if (AppUtils.isPermissionAllow(this, permission)) {
            openMyPhoto();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // No rationale after a denial means asking again would show nothing, so only the
            // settings page is offered.
            AppUtils.showRememberDialog(this);
        } else {
            AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry uses the same request code, so its answer returns to this method.
                    AppUtils.requestPermission(MenuActivity.this, permission, RequestCode.CODE_NEXT_MY_PHOTO);
                }
            });
        }
    }
}
