/*
 * Shows a frame image as a sprite child of this rectangle, taken from a URL download or a file,
 * and replaces any earlier frame. Both loading paths only differ in how the bitmap arrives and
 * which progress UI shows; both end in setFrame, which reports whether there was a bitmap. In
 * collage mode the frame is stretched to this rectangle, otherwise the rectangle itself is resized
 * to the frame, using heightLayoutBottom, so setHeightLayoutBottom should be called before a frame
 * loads. The previous frame's texture is unloaded only after the new sprite is attached.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.dialog.CommonDialog;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnLoadImageFromURL;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The editor's main area, and the frame overlay inside it. A collage layout frame covers the area
 * exactly; a photo frame keeps its shape, as large as fits the screen above the bottom bar, and
 * this rectangle takes the frame's size. A new frame gets the editor's frame colour.
 */
public class RectangleFrame extends RectangleBaseClipping {
    /**
     * The sprite now shown; null until the first setFrame with a non-null bitmap.
     */
    private Sprite frame;
    /**
     * Height reserved for the bottom bar; 0 until setHeightLayoutBottom is called.
     */
    private int heightLayoutBottom;

    public RectangleFrame(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(photoEditorActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        // Transparent so that only the frame sprite is seen.
        setColor(Color.TRANSPARENT);
    }

    @Override
    void onLoadResource() {
    }

    @Override
    void onAttach() {
    }

    /**
     * Downloads the frame (progress shown) and shows it; a failure shows the network dialog. A
     * download overtaken by a newer one (they share the fake view) reports nothing.
     */
    public void downloadFrameFromURL(String url, final OnLoadImageFromURL onLoad) {
        // The progress dialog opened here is closed by hideLoadingDownload in whichever callback
        // runs.
        UtilLib.getInstance().showLoadingProgress(photoEditorActivity);
        MyImageLoader.download(photoEditorActivity, url,
                new FakeImageSimpleImageLoadingListener(MyImageLoader.getSingleFakeImage(photoEditorActivity, url)) {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        UtilLib.getInstance().hideLoadingDownload();
                        // The dialog is posted through handlerDoWork instead of being shown
                        // straight from the loader callback.
                        UtilLib.getInstance().handlerDoWork(new IHandler() {
                            @Override
                            public void doWork() {
                                CommonDialog.showNetworkNotConnected(photoEditorActivity);
                            }
                        });
                        if (onLoad != null) {
                            onLoad.onFail();
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        UtilLib.getInstance().hideLoadingDownload();
                        setFrame(loadedImage);
                        if (onLoad != null) {
                            onLoad.onCompleted(loadedImage);
                        }
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Converts to a percentage, e.g. 512 of 2048 bytes gives 25.
                        UtilLib.getInstance().updateDialogProgress((int) (current * 100f / total));
                    }
                });
    }

    /**
     * Shows the frame image of a file; iClose runs once it shows (not when the file is unreadable).
     */
    public void loadFrameFromPathFile(final Uri uri, final IClose iClose, boolean isShowLoading) {
        // Without loading UI the file is decoded and attached on the calling thread.
        if (!isShowLoading) {
            // decodeFile returns null for a missing or unreadable file, setFrame then returns
            // false and iClose is skipped.
            if (setFrame(BitmapFactory.decodeFile(uri.getPath())) && iClose != null) {
                iClose.onClose();
            }
            return;
        }
        UtilLib.getInstance().showLoading(photoEditorActivity);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Carries setFrame's result from the background step to onCompleted.
            boolean isLoaded;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                isLoaded = setFrame(BitmapFactory.decodeFile(uri.getPath()));
            }

            @Override
            public void onCompleted() {
                // The loading UI is closed whether or not the frame loaded.
                UtilLib.getInstance().hideLoading();
                if (isLoaded && iClose != null) {
                    iClose.onClose();
                }
            }
        });
    }

    /**
     * Builds a sprite at the bitmap's own size with a texture of its own, sizes it for the mode,
     * tints it, attaches it, then detaches the previous frame and frees its texture; returns false
     * and changes nothing for a null bitmap.
     */
    private boolean setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        Sprite old = frame;
        frame = new Sprite(0, 0, bitmap.getWidth(), bitmap.getHeight(), createTextureRegion(bitmap),
                mVertexBufferObjectManager);
        // Collage: the frame is stretched to this rectangle, whose size stays. Other modes: the
        // frame keeps its proportions inside the screen width and the height left above the bottom
        // bar and the banner, and this rectangle takes that size; e.g. a 1000x1500 frame in 1080
        // by 1620 gives min(1.08, 1.08), so 1080x1620.
        if (photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            frame.setSize(getWidth(), getHeight());
        } else {
            float[] size = fit(bitmap.getWidth(), bitmap.getHeight(), ConfigScreen.SCREENWIDTH,
                    ConfigScreen.SCREENHEIGHT - heightLayoutBottom - PhotoEditorActivity.HEIGHT_LAYOUT_BANNER_ADS, false);
            frame.setSize(size[0], size[1]);
            setSize(size[0], size[1]);
        }
        // After setSize the rotation and scale centres are reset to the sprite's new middle.
        frame.resetRotationCenter();
        frame.resetScaleCenter();
        // getColorFrame is an Android ARGB int; each channel is divided by 255 for AndEngine's
        // 0..1 colours, e.g. 0xFF808080 becomes about 0.5, 0.5, 0.5 with alpha 1.
        int color = photoEditorActivity.getColorFrame();
        frame.setColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
        // The new frame is attached before the old one goes, so a frame is always attached once
        // one has loaded.
        attachChild(frame);
        if (old != null) {
            old.detachSelf();
            // Each frame sprite owns the atlas createTextureRegion made for it, so unloading it
            // touches no other sprite.
            old.getTextureRegion().getTexture().unload();
        }
        return true;
    }

    public Sprite getFrame() {
        return frame;
    }

    public void setHeightLayoutBottom(int heightLayoutBottom) {
        this.heightLayoutBottom = heightLayoutBottom;
    }
}
