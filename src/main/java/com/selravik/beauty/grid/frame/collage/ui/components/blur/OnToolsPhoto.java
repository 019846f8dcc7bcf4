/*
 * Declares how the blur tools reach whatever draws the blurred photo; ManagerToolsBlur calls these
 * only once a receiver is set.
 */
package com.selravik.beauty.grid.frame.collage.ui.components.blur;

/**
 * Callbacks of the blur screen's tools: a border shape button (by view id), the border size (0 to
 * 100) and a blur level.
 */
public interface OnToolsPhoto {
    void OnBorderClick(int idButton);

    void OnSeekBarChange(int progress);

    void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel);
}
