/*
 * Builds the editor's bottom tool bar from the layout. findID sizes the bar to a tenth of the
 * screen height, wires every tool button to this listener and hides the ones the activity's editor
 * type can't use. onClick forwards each tap to the matching OnToolsMasterBottom callback on the
 * activity. findID must run before getHeightLayoutBottom or changeIconAndTextStickerToTattoo give
 * useful results, since it sets both the height and the sticker button they use.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.view.View;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnToolsMasterBottom;

/**
 * The editor's bottom bar. It shows only the tools the editor type supports: crop and blur work on
 * the editor's own photo file, layout and colour on the collage, frame on the frame mode.
 */
public class ToolsMasterBottom implements View.OnClickListener {
    /**
     * Percent of ConfigScreen.SCREENHEIGHT given to the bar.
     */
    private static final float PERCENT_HEIGHT_LAYOUT_BOTTOM = 10f;
    private PhotoEditorActivity photoEditorActivity;
    private OnToolsMasterBottom onToolsMasterBottom;
    private TextView btnToolSticker;
    private int heightLayoutBottom;

    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        // The same activity is the callback target, so taps reach it through the
        // OnToolsMasterBottom interface.
        onToolsMasterBottom = photoEditorActivity;
    }

    public void findID(View mainView) {
        // Height as a share of the screen, truncated: a 1920-pixel screen gives 1920 / 100 * 10 =
        // 192.
        heightLayoutBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LAYOUT_BOTTOM);
        mainView.findViewById(R.id.layoutMasterBottom).getLayoutParams().height = heightLayoutBottom;
        btnToolSticker = (TextView) mainView.findViewById(R.id.btnToolSticker);

        TYPE_PHOTO_EDITOR type = photoEditorActivity.getType_photo_editor();
        int[] ids = {R.id.btnToolAddPhoto, R.id.btnToolCrop, R.id.btnToolLayout, R.id.btnToolFrame,
                R.id.btnToolColor, R.id.btnToolFilter, R.id.btnToolBlur, R.id.btnToolSticker, R.id.btnToolText};
        // Every button gets the listener, hidden ones included. Tools not named in the branches
        // below (add photo, filter, sticker, text) stay visible for every editor type.
        for (int id : ids) {
            View button = mainView.findViewById(id);
            button.setOnClickListener(this);
            boolean supported = true;
            if (id == R.id.btnToolCrop || id == R.id.btnToolBlur) {
                supported = type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
            } else if (id == R.id.btnToolLayout || id == R.id.btnToolColor) {
                supported = type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE;
            } else if (id == R.id.btnToolFrame) {
                supported = type == TYPE_PHOTO_EDITOR.PHOTO_FRAME;
            }
            // GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
            button.setVisibility(supported ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnToolAddPhoto:
                onToolsMasterBottom.OnAddPhotoClick();
                break;
            case R.id.btnToolCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnToolLayout:
                onToolsMasterBottom.OnLayoutClick();
                break;
            case R.id.btnToolFrame:
                onToolsMasterBottom.OnFrameClick();
                break;
            case R.id.btnToolColor:
                onToolsMasterBottom.OnColorClick();
                break;
            case R.id.btnToolFilter:
                onToolsMasterBottom.OnFilterClick();
                break;
            case R.id.btnToolBlur:
                onToolsMasterBottom.OnBlurClick();
                break;
            case R.id.btnToolSticker:
                onToolsMasterBottom.OnStickerClick();
                break;
            case R.id.btnToolText:
                onToolsMasterBottom.OnTextClick();
                break;
        }
    }

    /**
     * Zero until findID has run.
     */
    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    /**
     * Needs findID first, which looks up btnToolSticker. The icon goes in the top drawable slot,
     * above the text.
     */
    public void changeIconAndTextStickerToTattoo() {
        btnToolSticker.setText(R.string.tools_tattoo);
        btnToolSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tools_icon_tattoo, 0, 0);
    }
}
