/*
 * Sets up the editor's top bar in its constructor, sizing it to 7 percent of the screen height and
 * routing the back, share and save taps to the activity. Back and save go through the OnToolsTop
 * interface, while share calls a method on the activity directly.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.view.View;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnToolsTop;

/**
 * The editor's top bar: back, share and save. Its height is a fixed share of the screen height,
 * so the activity can lay out the scene before the views are measured.
 */
public class ToolsTop implements View.OnClickListener {
    private static final float PERCENT_HEIGHT_LAYOUT_TOP = 7f;
    private PhotoEditorActivity photoEditorActivity;
    private OnToolsTop onToolsTop;
    private View layoutTopPhotoEditor;
    private int heightViewLayoutTop;

    public ToolsTop(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        onToolsTop = photoEditorActivity;
        layoutTopPhotoEditor = mainView.findViewById(R.id.layoutTopPhotoEditor);
        // Truncated share of the screen: 1920 pixels give 1920 / 100 * 7 = 134.
        heightViewLayoutTop = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LAYOUT_TOP);
        layoutTopPhotoEditor.getLayoutParams().height = heightViewLayoutTop;
        mainView.findViewById(R.id.btnTopBack).setOnClickListener(this);
        mainView.findViewById(R.id.btnTopShare).setOnClickListener(this);
        mainView.findViewById(R.id.btnTopSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTopBack:
                onToolsTop.OnBackClick();
                break;
            case R.id.btnTopShare:
                photoEditorActivity.OnShareClick();
                break;
            case R.id.btnTopSave:
                onToolsTop.OnSaveClick();
                break;
        }
    }

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    /**
     * visible is a View visibility constant such as View.VISIBLE or View.GONE. The change is
     * posted to the UI thread, so this can be called from another thread.
     */
    public void setVisibleLayoutTopPhotoEditor(final int visible) {
        photoEditorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutTopPhotoEditor.setVisibility(visible);
            }
        });
    }
}
