/*
 * Connects the bottom tool panel's buttons to the activity through OnLayoutTools: plain buttons go
 * through onClick, press-and-hold buttons through onTouch, which forwards only down, up and cancel
 * so the activity can start and stop a step. setVisibleLayoutTools records the type of the object
 * being edited and updates the panel on the UI thread. onBackPressed uses that recorded type to
 * clear a sticker or text's border before hiding the panel.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnLayoutTools;

/**
 * Tools for the selected photo (type 1) or item (2 sticker, 3 text). Zoom and rotate report every
 * touch action, so HandlerTools repeats the step while the button is held. A sticker also gets the
 * alpha seek bar.
 */
public class ToolsBottom implements View.OnClickListener, View.OnTouchListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnLayoutTools onLayoutTools;
    private View layoutToolsBottom, btnChangePhoto, btnRotate90;
    private ManagerSeekBarForSticker managerSeekBarForSticker;
    /**
     * 1 photo, 2 sticker, 3 text, as last passed to setVisibleLayoutTools; the default is 1.
     */
    private int type = 1;

    public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        // The activity itself receives every tool action.
        onLayoutTools = photoEditorActivity;
        layoutToolsBottom = mainView.findViewById(R.id.layoutToolsBottom);
        // Consumes taps on the panel so they do not reach the views below.
        layoutToolsBottom.setOnClickListener(this);
        btnChangePhoto = mainView.findViewById(R.id.btnToolsChangePhoto);
        btnRotate90 = mainView.findViewById(R.id.btnToolsRotate90);
        int[] clicks = {R.id.btnToolsClose, R.id.btnToolsChangePhoto, R.id.btnToolsFlipH, R.id.btnToolsFlipV};
        for (int id : clicks) {
            mainView.findViewById(id).setOnClickListener(this);
        }
        int[] holds = {R.id.btnToolsZoomIn, R.id.btnToolsZoomOut, R.id.btnToolsRotateL, R.id.btnToolsRotateR, R.id.btnToolsRotate90};
        for (int id : holds) {
            mainView.findViewById(id).setOnTouchListener(this);
        }
        managerSeekBarForSticker = new ManagerSeekBarForSticker(photoEditorActivity);
        // The seek bar finds its views in the same root view as the panel.
        managerSeekBarForSticker.findID(mainView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToolsClose:
                // The close button behaves like back.
                onBackPressed();
                break;
            case R.id.btnToolsChangePhoto:
                onLayoutTools.OnChangePhoto();
                break;
            case R.id.btnToolsFlipH:
                onLayoutTools.OnFlipH();
                break;
            case R.id.btnToolsFlipV:
                onLayoutTools.OnFlipV();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Returning true from onTouch keeps the view from handling the event itself, so its
            // pressed look is set here by hand.
            v.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        } else {
            // Moves and other actions are consumed but not forwarded, so the activity only hears
            // the start and end of a press.
            return true;
        }
        switch (v.getId()) {
            case R.id.btnToolsZoomIn:
                onLayoutTools.OnZoomIn(action);
                break;
            case R.id.btnToolsZoomOut:
                onLayoutTools.OnZoomOut(action);
                break;
            case R.id.btnToolsRotateL:
                onLayoutTools.OnRotateL(action);
                break;
            case R.id.btnToolsRotateR:
                onLayoutTools.OnRotateR(action);
                break;
            case R.id.btnToolsRotate90:
                // One quarter turn a press; in the collage it turns like rotate right, until released.
                if (action == MotionEvent.ACTION_DOWN
                        || photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                    onLayoutTools.OnRotate90(action);
                }
                break;
        }
        return true;
    }

    /**
     * Shows or hides the panel for an object type: change photo and rotate 90 only for a photo
     * (rotate 90 does nothing in the frame mode), the alpha seek bar only for a sticker.
     */
    public void setVisibleLayoutTools(final int visible, final boolean animate, final int type) {
        this.type = type;
        // Views may only be changed on the UI thread, and callers may be on the engine's thread.
        photoEditorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isPhoto = type == 1;
                btnChangePhoto.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
                // E.g. a photo in frame mode shows change photo but not rotate 90.
                btnRotate90.setVisibility(isPhoto && photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_FRAME
                        ? View.VISIBLE : View.GONE);
                // The seek bar shows only when the panel opens for a sticker whose sprite the
                // activity holds.
                if (visible == View.VISIBLE && type == 2 && photoEditorActivity.spriteTools != null) {
                    managerSeekBarForSticker.setSticker(photoEditorActivity.spriteTools);
                    managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
                } else {
                    managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
                }
                // Only a real change of visibility animates and notifies the activity; a call with
                // the same visibility just refreshes the buttons.
                if (layoutToolsBottom.getVisibility() != visible) {
                    layoutToolsBottom.setVisibility(visible);
                    if (animate) {
                        layoutToolsBottom.startAnimation(AnimationUtils.loadAnimation(photoEditorActivity,
                                visible == View.VISIBLE ? R.anim.fade_in : R.anim.fade_out));
                    }
                    onLayoutTools.OnShowHideLayoutToolsBottom(visible);
                }
            }
        });
    }

    /**
     * Called when the collage's photos have all loaded: the tools open for the selected cell.
     */
    public void setFirstShow(boolean firstShow) {
        RectanglePhoto selected = photoEditorActivity.managerRectanglePhoto.getRectanglePhotoSelected();
        // Nothing happens if no cell is selected or the selected cell has no photo.
        if (firstShow && selected != null && selected.getPhoto() != null) {
            photoEditorActivity.onSetSpriteForTools(selected.getPhoto(), 1);
        }
    }

    /**
     * Closes the open panel (and the item's border) first; returns whether it did.
     */
    public boolean onBackPressed() {
        if (layoutToolsBottom.getVisibility() != View.VISIBLE) {
            return false;
        }
        // For a sticker or text the item's border and delete button are cleared too.
        if (type != 1 && photoEditorActivity.getRectangleTextAndSticker() != null) {
            photoEditorActivity.getRectangleTextAndSticker().hideRectangleBorderAndButtonDelete();
        }
        // The panel fades out with the recorded type kept.
        setVisibleLayoutTools(View.GONE, true, type);
        return true;
    }
}
