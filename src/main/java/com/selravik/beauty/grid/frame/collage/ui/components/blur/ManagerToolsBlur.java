/*
 * Wires the blur screen's bottom controls and reports their height. findID sizes the two tool
 * rows, reports an estimated height at once and the measured height after the first layout,
 * attaches the click and seek bar listeners and marks the default level and shape as selected.
 * Level, shape and border size changes go to the OnToolsPhoto given to setOnToolsPhoto, and until
 * one is set they are dropped. Apply always reaches the BlurActivity.
 */
package com.selravik.beauty.grid.frame.collage.ui.components.blur;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import base.libs.andengine.ConfigScreen;

import com.selravik.beauty.grid.frame.collage.R;
import com.selravik.beauty.grid.frame.collage.ui.activity.BlurActivity;

/**
 * The blur screen's bottom tools: blur levels, border shapes, the border size seek bar and apply.
 * The height of the whole tools area goes to the activity, which sizes the photo above it.
 */
public class ManagerToolsBlur implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Percent of screen height for each of the border size and border shape rows.
     */
    private static final float PERCENT_HEIGHT_ROW = 7f;
    private static final int[] ID_LEVELS = {R.id.btnBlurLow, R.id.btnBlurMedium, R.id.btnBlurHigh};
    private static final int[] ID_BORDERS = {R.id.btnBorderRect, R.id.btnBorderCircle, R.id.btnBorderDiamond};
    private BlurActivity blurActivity;
    private BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener;
    private OnToolsPhoto onToolsPhoto;
    private View mainView;

    public ManagerToolsBlur(BlurActivity blurActivity, BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.blurActivity = blurActivity;
        this.onGlobalLayoutListener = onGlobalLayoutListener;
    }

    public void findID(View mainView) {
        this.mainView = mainView;
        final View layoutBlur = mainView.findViewById(R.id.layoutBlur);
        // On a 1920-pixel screen each row is 1920 / 100 * 7 = 134 pixels high.
        int heightRow = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_ROW);
        mainView.findViewById(R.id.layoutBorderSize).getLayoutParams().height = heightRow;
        mainView.findViewById(R.id.layoutBorderShape).getLayoutParams().height = heightRow;
        // The rows have fixed heights, so the area's height is known before the first layout;
        // the measured height follows once laid out.
        onGlobalLayoutListener.onGlobalLayout(2 * heightRow
                + mainView.findViewById(R.id.layoutBottom).getLayoutParams().height);
        // Called on each layout pass. Only a pass with a positive height counts, and the listener
        // then removes itself, so the measured height is reported once.
        layoutBlur.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutBlur.getHeight() > 0) {
                    layoutBlur.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    onGlobalLayoutListener.onGlobalLayout(layoutBlur.getHeight());
                }
            }
        });
        for (int id : ID_LEVELS) {
            mainView.findViewById(id).setOnClickListener(this);
        }
        for (int id : ID_BORDERS) {
            mainView.findViewById(id).setOnClickListener(this);
        }
        mainView.findViewById(R.id.btnBlurApply).setOnClickListener(this);
        SeekBar seekBarBorder = (SeekBar) mainView.findViewById(R.id.seekBarBorder);
        // Starts at the same border size RectangleBlur uses by default. The listener is attached
        // afterwards, so this setProgress sends no callback.
        seekBarBorder.setProgress(RectangleBlur.BORDER_DEFAULT);
        seekBarBorder.setOnSeekBarChangeListener(this);
        // The highlighted buttons match RectangleBlur's starting state: MEDIUM level and
        // rectangular border.
        select(ID_LEVELS, R.id.btnBlurMedium);
        select(ID_BORDERS, R.id.btnBorderRect);
    }

    public void setOnToolsPhoto(OnToolsPhoto onToolsPhoto) {
        this.onToolsPhoto = onToolsPhoto;
    }

    /**
     * Marks only id as selected in group and clears the others.
     */
    private void select(int[] group, int id) {
        for (int i : group) {
            mainView.findViewById(i).setSelected(i == id);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBlurApply) {
            blurActivity.apply();
        } else if (onToolsPhoto == null) {
            return;
        } else if (id == R.id.btnBlurLow || id == R.id.btnBlurMedium || id == R.id.btnBlurHigh) {
            select(ID_LEVELS, id);
            onToolsPhoto.OnBlur(id == R.id.btnBlurLow ? RectangleBlur.BLUR_LEVEL.LOW
                    : id == R.id.btnBlurMedium ? RectangleBlur.BLUR_LEVEL.MEDIUM : RectangleBlur.BLUR_LEVEL.HIGH);
        } else {
            // Any other id is a border button, the only remaining views given this listener; the
            // raw view id is passed on.
            select(ID_BORDERS, id);
            onToolsPhoto.OnBorderClick(id);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is forwarded, including ones not made by the user.
        if (onToolsPhoto != null) {
            onToolsPhoto.OnSeekBarChange(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
