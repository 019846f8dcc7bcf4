/*
 * Runs the photo editing screen on a game-engine scene in one of three modes taken from the
 * launching intent: a single photo, a grid collage, or a photo inside a decorative frame. onCreate
 * reads the mode and its inputs and builds the Android-view tool panels over mainView.
 * onCreateScene starts showStart, which builds the scene rectangles off the UI thread in iniUI and
 * then loads the first photo or frame. Tool callbacks change the sprite stored in spriteTools, the
 * frame or the photo cells, and clear the static isSave flag. Save, share and blur each compute a
 * capture rectangle and capture that screen area to a file. Results from the camera, picker,
 * sticker, blur, crop and frame screens come back through onActivityResult and replace the loaded
 * photo or frame.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.AppUtils;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.selravik.beauty.grid.frame.collage.ui.components.DefinePhotoCollage;
import com.selravik.beauty.grid.frame.collage.ui.components.HandlerTools;
import com.selravik.beauty.grid.frame.collage.ui.components.ListColor;
import com.selravik.beauty.grid.frame.collage.ui.components.ListFilter;
import com.selravik.beauty.grid.frame.collage.ui.components.ListFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.ListLayout;
import com.selravik.beauty.grid.frame.collage.ui.components.ManagerRectanglePhoto;
import com.selravik.beauty.grid.frame.collage.ui.components.MyFile;
import com.selravik.beauty.grid.frame.collage.ui.components.MyScreenCapture;
import com.selravik.beauty.grid.frame.collage.ui.components.RectangleBaseClipping;
import com.selravik.beauty.grid.frame.collage.ui.components.RectangleFilter;
import com.selravik.beauty.grid.frame.collage.ui.components.RectangleFrame;
import com.selravik.beauty.grid.frame.collage.ui.components.RectangleTextAndSticker;
import com.selravik.beauty.grid.frame.collage.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.beauty.grid.frame.collage.ui.components.ToolsBottom;
import com.selravik.beauty.grid.frame.collage.ui.components.ToolsMasterBottom;
import com.selravik.beauty.grid.frame.collage.ui.components.ToolsTop;
import com.selravik.beauty.grid.frame.collage.ui.dialog.DialogConfirm;
import com.selravik.beauty.grid.frame.collage.ui.dialog.DialogInputText;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.IBitmap;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnCapture;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnFrame;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnLayoutTools;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListFilter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListColor;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListFrame;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnListLayout;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnLoadImageFromURL;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnManagerViewCenter;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnSetSpriteForTools;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnToolsMasterBottom;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnToolsTop;
import com.selravik.beauty.grid.frame.collage.ui.model.DefineFrameForFrame;
import com.selravik.beauty.grid.frame.collage.ui.model.PhotoFrames;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Acts as the listener for every tool panel and scene component it creates, so the panels report
 * clicks here and this class routes them to the rectangles in the scene.
 */
public class PhotoEditorActivity extends BaseGame implements OnToolsMasterBottom, OnLayoutTools, OnFrame,
        OnManagerViewCenter, OnListFilter, ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools, OnToolsTop,
        OnListLayout, OnListFrame, OnListColor {
    private static final String TAG = "PhotoEditorActivity";
    /**
     * Reserved banner height in pixels, subtracted from the main rectangle's height in
     * addRectangleMain so the editing area stops above the banner.
     */
    public static int HEIGHT_LAYOUT_BANNER_ADS;
    /**
     * False while there are unsaved edits. Adding stickers or text, flips, zooms, rotations and
     * deletes clear it. onCreate and a successful save or share capture set it, and onBackPressed
     * reads it to decide whether to ask for confirmation.
     */
    public static boolean isSave = true;
    /**
     * Width and height of the area to capture, set by calculateRectangleCapture and, in editor
     * mode, by onReload; static, so they are shared with other code.
     */
    public static int PW_PHOTO, PH_PHOTO;
    /**
     * File name for the capture that is handed to the blur screen.
     */
    private final String nameFileTmpBlur = "tmpBlur.jpg";
    /**
     * Pick mode passed to the last pickImage call; onActivityResult reads it to tell a
     * single-photo result from a list result. It stays -1 until the first pick.
     */
    private int actionPickPhoto = -1;
    public ToolsMasterBottom toolsMasterBottom;
    public RectangleTextAndSticker rectangleTextAndSticker;
    public ManagerRectanglePhoto managerRectanglePhoto;
    public RectangleFilter rectangleFilter;
    /**
     * Paths of the photos for collage mode, read from the intent; a multi-pick result replaces it.
     */
    private ArrayList<String> pathList;
    /**
     * Built only in collage mode, so it is null in the other modes; onBackPressed checks for null.
     */
    private ListLayout listLayout;
    /**
     * Built only in frame mode; it is null in the other two modes.
     */
    private ListFrame listFrame;
    private ListColor listColor;
    /**
     * Frame category from the intent in frame mode; getDefineStyle maps its clicked position to a
     * grid style.
     */
    private PhotoFrames mPhotoCategorySelected;
    private ListFilter listFilter;
    /**
     * pathFileEditor is the current source photo in editor mode and is replaced by blur, crop and
     * single-pick results; cropPhoto reads it. pathFileFrame is the frame image loaded by
     * loadFrameFromPathFile.
     */
    private String pathFileEditor, pathFileFrame;
    private MyScreenCapture myScreenCapture;
    /**
     * Mode of the screen; most branches in this class depend on it.
     */
    private TYPE_PHOTO_EDITOR type_photo_editor;
    /**
     * style of {@link ListLayout}
     */
    private int indexOfStyle = -1, indexGridStyle = -1;
    private int typeFrame = -1;
    /**
     * Root rectangle of the editing area. iniUI attaches the photo cells, the frame, the text and
     * sticker layer and the filter layer to it, and addRectangleMain and autoResizeFollowFrame
     * place and size it.
     */
    private RectangleFrame rectangleMain;
    private ToolsTop toolsTop;
    private ToolsBottom toolsBottom;
    /**
     * Created on the first showDialogSelectColor call once a frame exists, then reused.
     */
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Child of rectangleMain that holds the overlay frame sprite; layouts, frames and colour
     * changes all go through its getFrame.
     */
    private RectangleFrame rectangleFrame;
    /**
     * Set when the blur screen returns a result; read from outside through the getter.
     */
    private boolean isActivityBlurReturn = false;
    private boolean isActivityCropReturn = false;
    /**
     * Shared callback for camera and gallery loads: once the photo has loaded, the filter list's
     * original-item thumbnail is refreshed from the selected photo's bitmap, if one is selected.
     */
    private IClose iClose = new IClose() {
        @Override
        public void onClose() {
            if (managerRectanglePhoto.getRectanglePhotoSelected() != null) {
                Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                if (bitmap != null) {
                    listFilter.setBackgroundForBgItemOrigin(bitmap);
                }
            }
        }
    };
    /**
     * Last frame colour as packed ARGB. The default -1 is 0xFFFFFFFF, opaque white, so applying it
     * gives setColor(1, 1, 1, 1) and leaves the frame untinted.
     */
    private int colorFrame = -1;
    /**
     * Read from the intent; it changes the sticker tool to the tattoo icon and is forwarded to the
     * sticker screen.
     */
    private boolean isSortTab;
    /**
     * Created on the first text click and reused after that.
     */
    private DialogInputText dialogInputText;
    /**
     * Sprite that the flip, zoom and rotate buttons act on; while it is null those buttons do
     * nothing.
     */
    public Sprite spriteTools;
    /**
     * Type reported with spriteTools and passed to handlerTools; the value 2 picks a different
     * tool layout in onSetSpriteForTools.
     */
    int typeObject = -1;
    HandlerTools handlerTools = new HandlerTools();
    /**
     * URL of the last frame requested in OnItemFrameClick, so that clicking the same frame again
     * does not download it a second time.
     */
    private String urlItemFrameClick = "";

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);

        View rootView = View.inflate(this, R.layout.activity_main, null);
        mainView = (FrameLayout) rootView.findViewById(R.id.mainView);
        mainView.addView(mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) rootView.findViewById(R.id.layoutAdmob);
        setContentView(rootView);
        ManagerAds.getInstance(this).reloadAds(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        type_photo_editor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSortTab = bundle.getBoolean("IS_SORT_TAB", false);
            // The type from the extras replaces the editor default. If the key is missing this
            // gives null, and none of the branches below runs.
            type_photo_editor = (TYPE_PHOTO_EDITOR) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            L.e(TAG, "type_photo_editor = " + type_photo_editor);

            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                // Editor mode uses a fixed single-photo layout: grid 1, variant 0.
                indexGridStyle = 1;
                indexOfStyle = 0;
                pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
                L.e(TAG, "pathFileEditor = " + pathFileEditor);
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                // In collage mode the grid, the variant and the picked paths come from the caller,
                // and the layout list is built for that grid.
                indexGridStyle = bundle.getInt("BUNDLE_KEY_GRID_STYLE");
                indexOfStyle = bundle.getInt("BUNDLE_KEY_IMAGE_INDEX");
                pathList = bundle.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
                listLayout = new ListLayout(this, mainView, indexGridStyle);
                L.e(TAG, "pathList = " + pathList.toString());

            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {

                pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
                typeFrame = bundle.getInt("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);

                mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                // In frame mode the grid style is worked out from the clicked frame position
                // rather than passed in.
                indexGridStyle = getDefineStyle();

                listFrame = new ListFrame(this, mainView, mPhotoCategorySelected);

                L.e(TAG, "pathFileFrame = " + pathFileFrame);
                L.e(TAG, "typeFrame = " + typeFrame);
            }
            L.e(TAG, "indexGridStyle = " + indexGridStyle);
            L.e(TAG, "indexOfStyle = " + indexOfStyle);
        } else {
            // Without extras the activity finishes, but the rest of this method still runs in this
            // call.
            finish();
        }

        // isSave is static, so it is reset here for each new editor.
        isSave = true;
        toolsMasterBottom = new ToolsMasterBottom(this);
        toolsMasterBottom.findID(mainView);
        toolsTop = new ToolsTop(this, mainView);
        toolsBottom = new ToolsBottom(this, mainView);
        listFilter = new ListFilter(this, mainView);
        listColor = new ListColor(this, mainView);

        if (isSortTab) {
            toolsMasterBottom.changeIconAndTextStickerToTattoo();
        }
    }

    /**
     * Returns the result of the first define range whose start to end range, both ends included,
     * contains the clicked position, or 0 when none matches. Example: ranges [0,4]→1 and [5,9]→2
     * with a click at 5 give 2.
     */
    public int getDefineStyle() {
        List<DefineFrameForFrame> listDefineFrames = mPhotoCategorySelected.getDefineFrame();
        int positionClick = mPhotoCategorySelected.getPositionClick();
        int result = 0;
        int size = listDefineFrames.size();
        for (int i = 0; i < size; i++) {
            DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
            if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
                result = defineFrameForFrame.result;
                break;
            }
        }
        return result;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        showStart();
        return mainScene;
    }

    /**
     * init logic and UI
     */
    void iniUI() {
        // Order matters here: rectangleMain must exist before the photo manager adds cells into
        // it, and the frame, text and sticker, and filter layers are attached in that order, so
        // each later layer is drawn over the earlier ones.
        myScreenCapture = new MyScreenCapture();
        addRectangleMain();
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            L.e("iniUI = AAAAAAAA");
            // Frame mode looks up the cell definition by grid style alone; the other modes also
            // pass the variant.
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle));
        } else {
            managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle, indexOfStyle));
        }

        rectangleFrame = new RectangleFrame(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFrame);

        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        rectangleMain.attachChild(rectangleTextAndSticker);

        rectangleFilter = new RectangleFilter(this, 0, 0, rectangleMain.getWidth(), rectangleMain.getHeight(),
                mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFilter);

        // The filter layer and its list are linked both ways, so choosing a filter updates the
        // layer and the layer can drive the list.
        listFilter.setRectangleFilter(rectangleFilter);
        rectangleFilter.setListFilter(listFilter);

        // pathList is only set in collage mode. Last, as the tools open on the loaded photos.
        managerRectanglePhoto.autoLoadPhoto(pathList);
    }

    /**
     * hien thi man hinh bat dau
     */
    public void showStart() {

        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                // init logic and UI
                iniUI();
                // Has to come after iniUI, because that is where rectangleFrame is created.
                rectangleFrame.setHeightLayoutBottom(toolsMasterBottom.getHeightLayoutBottom());

                // auto resize frame vs photo
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                    // No loading view is requested for the frame, because showStart's loading view
                    // is still up.
                    loadFrameFromPathFile(false);
                }

            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                    String url = "http://203.0.113.10/app/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
                    rectangleFrame.downloadFrameFromURL(url, null);
                } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileEditor)), new IClose() {
                        @Override
                        public void onClose() {
                            Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                            if (bitmap != null) {
                                listFilter.setBackgroundForBgItemOrigin(bitmap);
                            }
                        }
                    });
                }
            }
        };

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }

    /**
     * load frame from path file
     *
     * @param isShowLoading
     */
    private void loadFrameFromPathFile(boolean isShowLoading) {
        rectangleFrame.loadFrameFromPathFile(Uri.fromFile(new File(pathFileFrame)), new IClose() {
            @Override
            public void onClose() {
                autoResizeFollowFrame();
            }
        }, isShowLoading);
    }

    /**
     * tự động resize photo đi theo frame vừa load nếu cần.
     */
    private void autoResizeFollowFrame() {
        //auto resize rectangleMain
        int heightView = ConfigScreen.SCREENHEIGHT -
                (toolsTop.getHeightViewLayoutTop() + toolsMasterBottom.getHeightLayoutBottom());
        Sprite frame = rectangleFrame.getFrame();
        if (frame != null && frame.getHeight() > heightView) {
            rectangleMain.setY(0);
        } else {
            rectangleMain.setY(toolsTop.getHeightViewLayoutTop());
        }
        // Centres horizontally: on a 1080 wide screen a 900 wide frame gives 540 − 450 = 90.
        float pX = ConfigScreen.SCREENWIDTH / 2 - frame.getWidth() / 2;
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setHeight(frame.getHeight());
        rectangleMain.setWidth(frame.getWidth());
        rectangleMain.setX(pX);

        // Photo cells are recomputed for the new size using the same lookup rule as iniUI for each
        // mode.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle);
        } else {
            managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
        }

        // The text and sticker layer and the filter layer are resized to match the frame, so
        // overlays and filters cover the new area.
        rectangleTextAndSticker.setHeight(frame.getHeight());
        rectangleTextAndSticker.resizeRectangleContent(frame, false);
        rectangleFilter.resizeRectangleFilter(frame);
    }

    /**
     * Downloads the layout image for the current grid and variant again, then refits the cells
     * once it arrives; a failure does nothing.
     */
    public void reloadFrame() {
        String url = "http://203.0.113.10/app/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * handle results from camera, gallery, sticker, blur, crop and frame screens
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // if camera
            if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_CAMERA) {

                // Rebuilds the same private temp path that pickCamera passed to the camera app,
                // where the photo was written.
                File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File imageFile = new File(path, "image.jpg");
                Uri uri = Uri.fromFile(imageFile);

                managerRectanglePhoto.loadPhotoFromURI(uri, iClose);

                // The read and write grant given to camera apps in pickCamera is taken back once
                // loading has started.
                revokeGrantUriPermission(uri);
            } else if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_FILE) {
                // if gallery
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // Load errors are caught and shown as a toast rather than ending the
                        // screen.
                        managerRectanglePhoto.loadPhotoFromURI(uri, iClose);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        T.show(R.string.error_pick_image);
                    }
                }
            } else if (requestCode == RequestCode.STICKER_SCREEN) {

                // add sticker
                if (data != null) {

                    String path = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
                    L.d(TAG, "STICKER PATH >>" + path);
                    // Stays -1 unless the path marks a tattoo sticker.
                    int alphaSticker = -1;
                    // Paths containing "Tattoo" get ALPHA_STICKER_TATTOO; -1 keeps the sticker's
                    // default alpha.
                    if (path.contains("Tattoo")) {
                        alphaSticker = AppConst.ALPHA_STICKER_TATTOO;
                    }
                    L.d(TAG, "STICKER ALPHA >>" + alphaSticker);

                    // Files that cannot be decoded give a null bitmap and are ignored.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        onStickerEmoticonClick(bitmap, alphaSticker);
                    }
                }

            } else if (requestCode == RequestCode.BLUR) {

                // get image blur
                isActivityBlurReturn = true;
                pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
                Uri uri = Uri.fromFile(new File(pathFileEditor));

                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        // The blurred image is a screen capture that already shows the text and
                        // stickers, so the overlay items are cleared once it loads.
                        rectangleTextAndSticker.removeAllItem();
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null) {
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                    }
                });
            } else if (requestCode == RequestCode.PICK_IMAGE) {

                if (actionPickPhoto == PickImageExtendsActivity.ACTION_PICK_LIST) {
                    // pick image MULTI from list library image.
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                    if (pathList != null && !pathList.isEmpty()) {
                    }
                } else if (actionPickPhoto == PickImageExtendsActivity.ACTION_PICK_ONE) {
                    // pick image SINGLE from list library image
                    final String pathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    // The chosen path replaces the source for the current mode, then the photo is
                    // loaded behind a loading view.
                    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                        pathFileEditor = pathFileImageResult;
                    } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                        pathFileFrame = pathFileImageResult;
                    }
                    UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileImageResult)), new IClose() {
                                @Override
                                public void onClose() {
                                    Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                                    // Only editor mode refreshes the filter thumbnail from the new
                                    // photo.
                                    if (bitmap != null && type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                                        listFilter.setBackgroundForBgItemOrigin(bitmap);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCompleted() {
                            UtilLib.getInstance().hideLoading();
                        }
                    });
                }

            }
            // crop photo
            else if (requestCode == RequestCode.CROP) {

                isActivityCropReturn = true;
                // The cropped file becomes the new editor source, so a later crop or blur starts
                // from it.
                pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null) {
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                        }
                    }
                });

            } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
                // A frame chosen on the frames screen is loaded with its own loading view, because
                // no other one is showing.
                pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                loadFrameFromPathFile(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Takes back both read and write grants for the URI from every package.
     */
    private void revokeGrantUriPermission(Uri uri) {
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * add [RectangleFrame] to screen. This is main rectangle for other
     * rectangle like filter,...
     *
     */
    void addRectangleMain() {

        float pX = 0, pY = 0;

        float widthRectangleMain = ConfigScreen.SCREENWIDTH;
        float heightRectangleMain = ConfigScreen.SCREENHEIGHT - toolsMasterBottom.getHeightLayoutBottom() -
                HEIGHT_LAYOUT_BANNER_ADS;
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            heightRectangleMain = widthRectangleMain;
            pX = ConfigScreen.SCREENWIDTH / 2 - widthRectangleMain / 2;
            pY = ConfigScreen.SCREENHEIGHT / 100f * 5f + toolsTop.getHeightViewLayoutTop();
        }
        rectangleMain = new RectangleFrame(this, pX, pY, widthRectangleMain, heightRectangleMain, mVertexBufferObjectManager);
        mainScene.attachChild(rectangleMain);
    }

    /**
     * calculate values of [RectangleBaseClipping] to capture
     */
    private void calculateRectangleCapture() {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {

            PW_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto();
            PH_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getHeightScaledPhoto();
            // Half of the extra height from scaling: a 1000 high sprite scaled to 1200 gives 100,
            // so subtracting it from the sprite's y gives the top edge of the scaled image.
            int distanceScale =
                    (int) ((PH_PHOTO - managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getHeight()) / 2f);

            int pY = (int) managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getY() - distanceScale;

            // Capture size is limited to the selected cell; when the height is limited, the
            // capture starts at the cell top.
            if (PH_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight()) {
                PH_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight();
                pY = 0;
            }
            if (PW_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth()) {
                PW_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth();
            }
            int pHeightCapture = PH_PHOTO;
            int pWidthCapture = PW_PHOTO;
            // Centres the capture horizontally: (1080 − 900) / 2 = 90.
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE || type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            // Collage and frame modes capture the whole main rectangle at its current position.
            PH_PHOTO = (int) rectangleMain.getHeight();
            PW_PHOTO = (int) rectangleMain.getWidth();
            int pY = (int) rectangleMain.getY();
            int pHeightCapture = PH_PHOTO;
            int pWidthCapture = PW_PHOTO;
            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;
            myScreenCapture.set(xStartCapture, yStartCapture, pWidthCapture, pHeightCapture);
        }
    }

    /**
     * go to {@link StickerActivity} to pick sticker
     */
    private void goStickerScreen() {
        Intent intent = new Intent(this, StickerActivity.class);
        intent.putExtra("IS_SORT_TAB", isSortTab);
        startActivityForResult(intent, RequestCode.STICKER_SCREEN);
    }

    /**
     * Shows the dialog using its class name as the tag; a null dialog is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager().beginTransaction(), dialogFragment.getClass().getCanonicalName());
        }
    }

    /**
     * capture and save to storage
     */
    void startSavePhoto() {
        if (managerRectanglePhoto == null || managerRectanglePhoto.getRectanglePhotoSelected() == null
                || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
            return;
        }
        MyFile.init(this);

        rectangleTextAndSticker.hideRectangleBorderAndButtonDelete();

        calculateRectangleCapture();
        ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;


        myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".jpg", AppConst.ACTION_SAVE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                // On success the work counts as saved, and the ad and saved screen flow is run
                // through the library's handler.
                isSave = true;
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
     * show full ads
     *
     * @param pathFile
     */
    private void showSaveWithAdsDialog(String pathFile) {
        // The saved screen opens when the full-screen ad closes, whether or not an ad was shown.
        ManagerAds.getInstance(this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
            @Override
            public void OnCloseAds(boolean isShowAds) {

                goSavedPhotoScreen(pathFile);
            }
        });
    }

    /**
     * start saved screen
     *
     * @param path
     */
    private void goSavedPhotoScreen(String path) {
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        startActivity(intent);

    }

    /**
     * Same capture steps as startSavePhoto, but with a fixed file name and the share action. On
     * success the image is shared with a text that depends on the locale.
     */
    public void startSavePhotoForShare() {

        if (managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
            return;
        }

        MyFile.init(this);

        rectangleTextAndSticker.hideRectangleBorderAndButtonDelete();
        calculateRectangleCapture();
        ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
        myScreenCapture.capture(this, ".share.png.jpg", AppConst.ACTION_SHARE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {

                        // share logic
                        String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        if (AppUtils.isLocaleVn()) {
                            msg = "Ảnh được tạo bởi: " + msg;
                        } else {
                            msg = "Photo create by: " + msg;
                        }
                        UtilLib.getInstance().shareImageAndText(PhotoEditorActivity.this, pathFile, getString(R.string.app_name), msg);
                    }
                });
            }

            @Override
            public void onFail() {
                L.e(TAG, "onSave onFail");
            }
        });
    }

    @Override
    public void onHideViewCenter() {

    }

    @Override
    public void onItemFrameClick(int index) {
        // Frame image name is built from the clicked index; the click is ignored until
        // rectangleFrame exists.
        String url = "http://203.0.113.10/app/frame" + index + ".png";
        if (rectangleFrame != null) {
            rectangleFrame.downloadFrameFromURL(url, null);
        }
    }

    /**
     * add sticker
     *
     * @param bitmap
     * @param alpha  sticker alpha, or -1 to keep the default
     */
    public void onStickerEmoticonClick(Bitmap bitmap, int alpha) {
        if (bitmap != null) {
            // Adding a sticker or a text marks the work unsaved.
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER, alpha);
            isSave = false;
        }
    }

    /**
     * Downloads the filter image for the index into the filter layer. When the download completes,
     * the strength seek bar is shown through the library's handler; a failure does nothing.
     */
    @Override
    public void OnItemFilterClick(int index) {
        String url = "http://203.0.113.10/app/PhotoEditor/Filter/filter" + index + ".jpg";
        rectangleFilter.load(url, new OnLoadImageFromURL() {

            @Override
            public void onCompleted(Bitmap mBitmap) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        listFilter.showLayoutSeekBar();
                    }
                });

            }

            @Override
            public void onFail() {
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == RequestCode.SAVE_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else { // permission deny
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
            }
        } else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhotoForShare();
            } else { // permission deny
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();
                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
                }
            }
        } else if (requestCode == RequestCode.CAMERA) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {
                pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
            } else { // permission deny
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    openAppSettings();
                } else {
                    showDenyDialog(android.Manifest.permission.CAMERA, RequestCode.CAMERA);
                }
            }
        } else if (requestCode == RequestCode.BLUR && AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForBlur();
        }
    }

    /**
     * show dialog explain permission must allow
     *
     * @param namePermission
     * @param mRequestCode
     */
    void showDenyDialog(final String namePermission, final int mRequestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, namePermission, mRequestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * show dialog DialogRememberDeny: if user check in check box: "never ask again -> show dialog to open Settings app
     */
    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoEditorActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Dialog starts from the frame's current colour. Its listener tints the frame with the chosen
     * alpha and gives every photo background the same colour fully opaque: 0x80FF0000 gives the
     * frame (1, 0, 0, ~0.5) and the backgrounds (1, 0, 0, 1). On later calls it opens preset to
     * colorFrame.
     */
    public void showDialogSelectColor(Context mContext) {

        if (mColorPickerDialog == null && rectangleFrame.getFrame() != null) {
            mColorPickerDialog = new ColorPickerDialog(mContext,
                    rectangleFrame.getFrame().getColor().getARGBPackedInt());
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {

                @Override
                public void onColorChanged(int color) {
                    colorFrame = color;

                    rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f,
                            android.graphics.Color.blue(color) / 255f,
                            android.graphics.Color.alpha(color) / 255f);

                    managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                            android.graphics.Color.green(color) / 255f,
                            android.graphics.Color.blue(color) / 255f, 1);
                }
            });
        }
        if (mColorPickerDialog != null) {
            mColorPickerDialog.changeColor(colorFrame);
            mColorPickerDialog.show();
        }
    }

    /**
     * Opens the camera at once if the permission is held; otherwise the request result continues
     * in onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.CAMERA)) {
            pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.CAMERA, RequestCode.CAMERA);
        }
    }

    /**
     * The output file sits in the app's private files folder and is shared through a FileProvider
     * URI. Read and write access is granted to each package that can handle the capture intent,
     * because any of them may be picked.
     */
    public void pickCamera(int requestCode) {
        File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        if (!path.exists()) {
            path.mkdirs();
        }
        File image = new File(path, "image.jpg");
        Uri imageUri = FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            grantUriPermission(resolveInfo.activityInfo.packageName, imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void OnChangePhoto() {
        // go take a photo with list library screen
        pickImage(PickImageExtendsActivity.ACTION_PICK_ONE);
    }

    /**
     * Each call toggles the flip, so two calls restore the sprite.
     */
    @Override
    public void OnFlipV() {
        if (spriteTools != null) {
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void OnFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    /**
     * Each call changes the scale of spriteTools by a step of 0.01; action is passed to
     * handlerTools unchanged.
     */
    @Override
    public void OnZoomIn(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void OnZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    /**
     * Direction −1 turns left and +1 turns right; the step size is set by handlerTools.
     */
    @Override
    public void OnRotateL(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, -1);
            isSave = false;
        }
    }

    @Override
    public void OnRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, 1);
            isSave = false;
        }
    }

    /**
     * Editor mode turns the selected photo by a quarter turn, while collage mode does only one
     * right-rotate step; frame mode does nothing here.
     */
    @Override
    public void OnRotate90(int action) {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            managerRectanglePhoto.getRectanglePhotoSelected().rotate90();
            isSave = false;
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE && managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            OnRotateR(action);
        }
    }

    /**
     * Top bar and bottom tools are never both shown: showing the tools hides the top bar and
     * hiding them brings it back. Collage masks are cleared when the tools hide.
     */
    @Override
    public void OnShowHideLayoutToolsBottom(int visible) {
        if (visible == View.VISIBLE) {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        } else {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.VISIBLE);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        }
    }

    /**
     * Type 2 opens tool layout 2. Any other type clears the sticker borders and opens layout 1,
     * and in collage mode masks all cells except the selected one.
     */
    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        spriteTools = mSprite;
        typeObject = type;
        if (type == 2) {
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 2);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        } else {
            rectangleTextAndSticker.hideRectangleBorderAndButtonDelete();
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, 1);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.showAllMask();
                managerRectanglePhoto.hideRectanglePhotoSelectMask();
            }
        }
    }

    /**
     * Only a type 1 reload in editor mode does anything: the overlay layers are fitted to the
     * sprite, and its size is kept as the capture size.
     */
    @Override
    public void onReload(Sprite mSprite, int type) {

        if (type == 1) {
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {

            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                rectangleTextAndSticker.resizeRectangleContent(mSprite, true);
                rectangleFilter.resizeRectangleFilter(mSprite);
                PW_PHOTO = (int) mSprite.getWidth();
                PH_PHOTO = (int) mSprite.getHeight();
            }
        }
    }

    /**
     * Type 1 scaling keeps the text, sticker and filter layers fitted to the sprite.
     */
    @Override
    public void onScaleUp(Sprite mSprite, int type) {
        if (type == 1) {
            rectangleTextAndSticker.resizeRectangleContent(mSprite, false);
            rectangleFilter.resizeRectangleFilter(mSprite);
        }
    }

    @Override
    public void onDoubleClick(Sprite mSprite, int type) {

    }

    /**
     * The frame turns partly see-through while a photo under it is pressed and goes back to opaque
     * on release.
     */
    @Override
    public void OnPhotoDownPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(0.7f);
        }
    }

    @Override
    public void OnPhotoUpPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(1f);
        }
    }

    /**
     * Hides the tools and clears spriteTools, so the transform buttons stop acting until another
     * sprite is chosen.
     */
    @Override
    public void onDeleteSprite() {
        toolsBottom.setVisibleLayoutTools(View.GONE, true, 1);
        spriteTools = null;
        isSave = false;
    }

    public void gotoMenuScreen() {
        // CLEAR_TOP with SINGLE_TOP returns to the menu instance already in the stack and closes
        // the screens above it.
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (listFrame != null && listFrame.onBackPressed()) {

        } else if (toolsBottom != null && toolsBottom.onBackPressed()) {

        } else if (listLayout != null && listLayout.onBackPressed()) {

        } else if (listFilter != null && listFilter.onBackPressed()) {

        } else if (listColor != null && listColor.onBackPressed()) {

        } else {
            if (isSave) {
                gotoMenuScreen();
            } else {
                new DialogConfirm(this, R.style.AppCompatAlertDialogStyle).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }


    /**
     * Returns the main rectangle typed as its clipping base class.
     */
    public RectangleBaseClipping getRectangleMain() {
        return rectangleMain;
    }

    public void setRectangleMain(RectangleFrame rectangleMain) {
        this.rectangleMain = rectangleMain;
    }

    public TYPE_PHOTO_EDITOR getType_photo_editor() {
        return type_photo_editor;
    }

    public void setType_photo_editor(TYPE_PHOTO_EDITOR type_photo_editor) {
        this.type_photo_editor = type_photo_editor;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public void setToolsTop(ToolsTop toolsTop) {
        this.toolsTop = toolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return toolsBottom;
    }

    public void setToolsBottom(ToolsBottom toolsBottom) {
        this.toolsBottom = toolsBottom;
    }

    public boolean isActivityBlurReturn() {
        return isActivityBlurReturn;
    }

    public void setActivityBlurReturn(boolean activityBlurReturn) {
        isActivityBlurReturn = activityBlurReturn;
    }

    public boolean isActivityCropReturn() {
        return isActivityCropReturn;
    }

    public void setActivityCropReturn(boolean activityCropReturn) {
        isActivityCropReturn = activityCropReturn;
    }

    public boolean isSortTab() {
        return isSortTab;
    }

    public void setSortTab(boolean sortTab) {
        isSortTab = sortTab;
    }

    public RectangleTextAndSticker getRectangleTextAndSticker() {
        return rectangleTextAndSticker;
    }

    public void setRectangleTextAndSticker(RectangleTextAndSticker rectangleTextAndSticker) {
        this.rectangleTextAndSticker = rectangleTextAndSticker;
    }

    public int getColorFrame() {
        return colorFrame;
    }

    public void setColorFrame(int mColorFrame) {
        colorFrame = mColorFrame;
    }

    /**
     * save logic
     */
    public void savePhotoForBlur() {
        if (managerRectanglePhoto.getRectanglePhotoSelected() == null
                || managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
            return;
        }
        MyFile.init(this);

        rectangleTextAndSticker.hideRectangleBorderAndButtonDelete();
        calculateRectangleCapture();
        ScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
        myScreenCapture.capture(this, nameFileTmpBlur, AppConst.ACTION_BLUR, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this, pathFile, RequestCode.BLUR);
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    /**
     * go to {@link PickImageExtendsActivity} screen to select photo
     *
     * @param action 0 -> action multi pick photo | 1 -> action single pick
     */
    public void pickImage(int action) {
        actionPickPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);

        mIntent.putExtra("KEY_IS_ADMOB", ManagerAds.getInstance(this).isAdmob());
        mIntent.putExtra("KEY_IS_FACEBOOK", ManagerAds.getInstance(this).isFacebook());

        mIntent.putExtra("KEY_FACEBOOK_ADS", "YOUR_FACEBOOK_PLACEMENT_ID");
        mIntent.putExtra("KEY_ADMOB_NATIVE", "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE);
    }

    /**
     * crop photo
     */
    private void cropPhoto() {
        if (pathFileEditor.length() != 0) {
            Intent mIntent = new Intent(this, CropActivity.class);
            mIntent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(mIntent, RequestCode.CROP);
        }
    }

    /*********************************************************************
     *
     * Implement OnListColor
     *
     *********************************************************************/
    @Override
    public void OnItemColorClick(int color) {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            Sprite spriteFrame = rectangleFrame.getFrame();
            if (spriteFrame != null) {

                colorFrame = color;
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f,
                        android.graphics.Color.blue(color) / 255f,
                        android.graphics.Color.alpha(color) / 255f);

                managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255f,
                        android.graphics.Color.green(color) / 255f,
                        android.graphics.Color.blue(color) / 255f, 1);
            }
        }
    }

    /**
     * implement OnListLayout
     */

    @Override
    public void OnItemLayoutClick(final int index) {
        String url = "http://203.0.113.10/app/PhotoEditor/Layout/" + indexGridStyle + "/" + index + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index - 1);
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(colorFrame) / 255f,
                        android.graphics.Color.green(colorFrame) / 255f,
                        android.graphics.Color.blue(colorFrame) / 255f,
                        android.graphics.Color.alpha(colorFrame) / 255f);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /*********************************************************************
     *
     * Implement OnListFrame
     *
     *********************************************************************/
    @Override
    public void OnItemFrameClick(String urlFrame, final int indexGridStyle) {

        if (!urlItemFrameClick.equals(urlFrame)) {
            urlItemFrameClick = urlFrame;
            rectangleFrame.downloadFrameFromURL(urlFrame, new OnLoadImageFromURL() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    PhotoEditorActivity.this.indexGridStyle = indexGridStyle;

                    //auto resize rectangleMain
                    autoResizeFollowFrame();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**********************************************************************
     *
     * implement OnToolsMasterBottom : click item in Tools bottom
     *
     **********************************************************************/
    @Override
    public void OnFrameClick() {
        // Each panel opener shows its panel and hides the top bar, and the panel's back handling
        // in onBackPressed closes it again.
        listFrame.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnStickerClick() {

        goStickerScreen();
    }

    @Override
    public void OnLayoutClick() {
        listLayout.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnFilterClick() {
        listFilter.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnShareClick() {
        // share
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhotoForShare();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO_FOR_SHARE);
        }
    }

    @Override
    public void OnTextClick() {

        // Dialog turns the typed text into a bitmap, which is added as a text item at default
        // alpha and marks the work unsaved.
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT, -1);
                        isSave = false;
                    }

                }
            });
        }
        dialogInputText.showDialog();
    }

    @Override
    public void OnColorClick() {
        // open color screen
        listColor.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);

    }

    @Override
    public void OnBlurClick() {
        // blur
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            savePhotoForBlur();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.BLUR);
        }
    }

    @Override
    public void OnCropClick() {
        // crop photo
        cropPhoto();
    }

    /*************************************************************************
     *
     * implement OnToolsMasterBottom : add photo
     *
     *************************************************************************/
    @Override
    public void OnAddPhotoClick() {
        // go take a photo with list library screen
        pickImage(PickImageExtendsActivity.ACTION_PICK_ONE);
    }

    /**********************************************************************
     *
     * implement OnToolsTop
     *
     **********************************************************************/
    @Override
    public void OnBackClick() {
        // Top bar back button follows the same panel and unsaved-work checks as the system back
        // button.
        onBackPressed();
    }

    @Override
    public void OnSaveClick() {
        // save
        if (UtilLib.getInstance().isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        } else {
            UtilLib.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    RequestCode.SAVE_PHOTO);
        }
    }
}
