/*
 * One cell of the editor: a photo sprite inside layerPhoto, a translucent black mask above it and
 * an add button on top, attached in that order so the mask dims the photo and the button stays
 * above both. reLoad decodes a Uri downsampled to the screen, passes file photos through
 * autoRotateBitmap and hands the result to setBitmap, which swaps sprites, hides the add button,
 * refits through autoResizePhotoFollowParent and tells the tools and the editor. Touches select
 * the cell through managerRectanglePhoto and drag the photo; onDestroy must be called to
 * unregister the touch areas and unload the photo's texture.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.RequestCode;
import com.selravik.beauty.grid.frame.collage.ui.activity.BaseActivityAndengine;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

import java.io.IOException;
import java.io.InputStream;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * One cell: its photo (whole in the editor, covering the cell in a collage or frame), dragged
 * with the finger (its centre stays in the cell), an add button while empty and a dark mask that
 * marks the cells not being edited.
 */
public class RectanglePhoto extends RectangleBaseClipping {
    private final ManagerRectanglePhoto managerRectanglePhoto;
    /**
     * Holds the photo; attached first so the mask and add button draw above it.
     */
    private final Entity layerPhoto = new Entity();
    private final Rectangle mask;
    private final Sprite btnAdd;
    private Sprite photo;
    /**
     * The decoded bitmap of the current photo, kept for refitting and for rotate90.
     */
    private Bitmap bitmap;
    /**
     * Scene coordinates of the previous touch event; a drag moves the photo by the difference.
     */
    private float lastX, lastY;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto,
                          ITextureRegion btnAddITR, float pX, float pY, float pWidth, float pHeight,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(photoEditorActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.managerRectanglePhoto = managerRectanglePhoto;
        // Collage cells get a white background, seen while a cell is empty; other modes show
        // through.
        setColor(photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE ? Color.WHITE : Color.TRANSPARENT);
        attachChild(layerPhoto);
        mask = new Rectangle(0, 0, pWidth, pHeight, mVertexBufferObjectManager);
        // Half-transparent black.
        mask.setColor(0, 0, 0, 0.5f);
        mask.setVisible(false);
        attachChild(mask);
        btnAdd = new Sprite(0, 0, btnAddITR, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The button stays registered after it is hidden, so a hidden button must return
                // false to let the touch reach the cell.
                if (!isVisible()) {
                    return false;
                }
                if (pSceneTouchEvent.isActionUp()) {
                    // The dialog opens on release, not on the first contact.
                    showDialogAddPhoto();
                }
                return true;
            }
        };
        attachChild(btnAdd);
        photoEditorActivity.getMainScene().registerTouchArea(this);
        // Registered after the cell, so the button is tried first while it is visible.
        photoEditorActivity.getMainScene().registerTouchArea(btnAdd);
        // Photo is still null here, so this only sizes the mask and centres the add button.
        autoResizePhotoFollowParent();
    }

    @Override
    void onLoadResource() {
    }

    @Override
    void onAttach() {
    }

    /**
     * A touch selects the cell (and its photo for the tools); a drag moves the photo.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            managerRectanglePhoto.setRectanglePhotoSelected(this);
            lastX = pSceneTouchEvent.getX();
            lastY = pSceneTouchEvent.getY();
            // The tools only get the photo when the manager allows it; an empty cell is selected
            // without notifying the editor.
            if (photo != null) {
                if (managerRectanglePhoto.isSpriteForTools()) {
                    photoEditorActivity.onSetSpriteForTools(photo, 1);
                }
                photoEditorActivity.OnPhotoDownPhotoFrame();
            }
        } else if (pSceneTouchEvent.isActionMove() && photo != null) {
            // The new centre is the old centre plus the finger's move, clamped to the cell; e.g. a
            // 300-wide photo at x = -50 in a 200-wide cell has centre 100, a move of +150 gives
            // 250, clamped to 200, so x becomes 50 and part of the photo always stays visible.
            float cx = photo.getX() + photo.getWidth() / 2 + pSceneTouchEvent.getX() - lastX;
            float cy = photo.getY() + photo.getHeight() / 2 + pSceneTouchEvent.getY() - lastY;
            cx = Math.max(0, Math.min(getWidth(), cx));
            cy = Math.max(0, Math.min(getHeight(), cy));
            photo.setPosition(cx - photo.getWidth() / 2, cy - photo.getHeight() / 2);
            lastX = pSceneTouchEvent.getX();
            lastY = pSceneTouchEvent.getY();
            // Marks the editor as having unsaved changes.
            PhotoEditorActivity.isSave = false;
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            photoEditorActivity.OnPhotoUpPhotoFrame();
        }
        // Always true: every touch on the cell is consumed.
        return true;
    }

    /**
     * Camera or the system's image picker; the result loads into this cell.
     */
    private void showDialogAddPhoto() {
        // The cell is selected first, just as touching it would.
        managerRectanglePhoto.setRectanglePhotoSelected(this);
        // AlertDialog has to be built on the UI thread and this is reached from an engine touch
        // callback.
        photoEditorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String[] items = {photoEditorActivity.getString(R.string.text_camera),
                        photoEditorActivity.getString(R.string.text_gallery)};
                new AlertDialog.Builder(photoEditorActivity).setTitle(R.string.title_add_photo)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is the camera; that flow carries on in
                                // requestCameraPermission.
                                if (which == 0) {
                                    photoEditorActivity.requestCameraPermission();
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                try {
                                    // The picked image comes back to the activity's
                                    // onActivityResult under CHOOSE_PHOTO_VIA_FILE.
                                    photoEditorActivity.startActivityForResult(intent, RequestCode.CHOOSE_PHOTO_VIA_FILE);
                                } catch (ActivityNotFoundException e) {
                                    // No app on the device handles an image GET_CONTENT.
                                    T.show(R.string.error_pick_image);
                                }
                            }
                        }).show();
            }
        });
    }

    public void reLoad(Uri uri) {
        // No callback, and the editor is told about the new photo.
        reLoad(uri, null, true);
    }

    /**
     * Loads the photo (turned as its EXIF says, at most about the screen's size); isReload tells
     * the editor (onReload) so its layers follow the new photo. iClose runs once it shows.
     */
    public void reLoad(Uri uri, IClose iClose, boolean isReload) {
        Bitmap loaded = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the dimensions into outWidth and outHeight, allocating no
            // pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            int max = Math.max(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side is at most twice the screen's longer
            // side; e.g. screen 1080x1920 gives a limit of 3840, and an 8000x6000 photo goes 8000
            // to 4000 to 2000, stopping at inSampleSize 4, about 2000x1500. If the bounds pass
            // failed, outWidth is -1 and the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2 * max) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // Second pass decodes the pixels at that sample size.
            loaded = decode(uri, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException or an undecodable stream both leave loaded null; the cell keeps its old
        // photo and a toast is posted.
        if (loaded == null) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    T.show(R.string.error_pick_image);
                }
            });
            return;
        }
        // Only file Uris have a path that autoRotateBitmap can read; content Uris are used as
        // decoded.
        if ("file".equals(uri.getScheme())) {
            loaded = BaseActivityAndengine.autoRotateBitmap(loaded, uri.getPath());
        }
        setBitmap(loaded, isReload);
        // Reached only after the photo is set.
        if (iClose != null) {
            iClose.onClose();
        }
    }

    /**
     * Each decode opens a new stream, since the bounds pass has already read the first one; the
     * stream is closed even when decoding throws.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = photoEditorActivity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the photo sprite with one for newBitmap, keeping the texture of the old one alive
     * until the new one is attached, then refits it to the cell.
     */
    private void setBitmap(Bitmap newBitmap, boolean isReload) {
        Sprite old = photo;
        bitmap = newBitmap;
        photo = new Sprite(0, 0, bitmap.getWidth(), bitmap.getHeight(), createTextureRegion(bitmap),
                mVertexBufferObjectManager);
        layerPhoto.attachChild(photo);
        // Once a photo exists the add button is hidden, and nothing here shows it again.
        btnAdd.setVisible(false);
        autoResizePhotoFollowParent();
        if (old != null) {
            old.detachSelf();
            // Each photo sprite has its own atlas, so unloading it frees only the old photo.
            old.getTextureRegion().getTexture().unload();
            // The tools held the old sprite of the selected cell: they take the new one.
            if (managerRectanglePhoto.getRectanglePhotoSelected() == this && managerRectanglePhoto.isSpriteForTools()) {
                photoEditorActivity.onSetSpriteForTools(photo, 1);
            }
        }
        // rotate90 and the single-argument reLoad pass true; the editor then gets the new sprite
        // through onReload.
        if (isReload) {
            photoEditorActivity.onReload(photo, 1);
        }
    }

    /**
     * Turns the photo itself by 90 degrees, so its size (and the capture) follow.
     */
    public void rotate90() {
        if (bitmap != null) {
            // The rotated bitmap swaps width and height, so setBitmap refits it to the cell.
            setBitmap(UtilLib.getInstance().rotateBitmap(bitmap, 90), true);
        }
    }

    public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
        setPosition(pX, pY);
        setSize(pWidth, pHeight);
        // Children are refitted after the new size is set, since they read getWidth and getHeight.
        autoResizePhotoFollowParent();
    }

    /**
     * Fits the photo, the add button and the mask to the cell's size, the photo centred.
     */
    public void autoResizePhotoFollowParent() {
        // Rotation and scale centres move to the middle of the current size.
        resetRotationCenter();
        resetScaleCenter();
        resizeMask();
        // The button side is a third of the cell's shorter side, capped at the texture width
        // scaled by the screen width ratio; e.g. a 300x600 cell gives 100, and a 120-wide texture
        // at 1080 over 720 gives 180, so 100.
        float side = Math.min(Math.min(getWidth(), getHeight()) / 3, btnAdd.getTextureRegion().getWidth()
                * ConfigScreen.SCREENWIDTH / AppConst.SCREEN_ORIGIN_WIDTH);
        btnAdd.setSize(side, side);
        btnAdd.setPosition((getWidth() - side) / 2, (getHeight() - side) / 2);
        if (photo != null) {
            // Only the plain editor shows the whole photo; collage and frame cells are covered.
            // E.g. 400x300 in 200x200: cover scale 0.667 gives 267x200 at x = -33; fit scale 0.5
            // gives 200x150 at y = 25.
            boolean cover = photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
            float[] size = fit(bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight(), cover);
            photo.setSize(size[0], size[1]);
            photo.resetRotationCenter();
            photo.resetScaleCenter();
            // Centred; in cover mode the offsets are negative and clipping hides the overflow.
            photo.setPosition((getWidth() - size[0]) / 2, (getHeight() - size[1]) / 2);
        }
    }

    public void resizeMask() {
        mask.setSize(getWidth(), getHeight());
    }

    public void showMask() {
        mask.setVisible(true);
    }

    public void hideMask() {
        mask.setVisible(false);
    }

    /**
     * Stops both touch areas and frees the photo texture.
     */
    public void onDestroy() {
        photoEditorActivity.getMainScene().unregisterTouchArea(this);
        photoEditorActivity.getMainScene().unregisterTouchArea(btnAdd);
        if (photo != null) {
            photo.getTextureRegion().getTexture().unload();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Sprite getPhoto() {
        return photo;
    }

    /**
     * Shown size after the tools' scaling, truncated to int; needs a photo to be set.
     */
    public int getWidthScaledPhoto() {
        return (int) photo.getWidthScaled();
    }

    public int getHeightScaledPhoto() {
        return (int) photo.getHeightScaled();
    }
}
