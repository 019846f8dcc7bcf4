/*
 * Bottom-toolbar listener with one no-argument click handler per tool: add photo, crop, layout,
 * frame, color, filter, blur, sticker, text and share.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnToolsMasterBottom {
    public void OnAddPhotoClick();

    public void OnCropClick();

    public void OnLayoutClick();

    public void OnFrameClick();

    public void OnColorClick();

    public void OnFilterClick();

    public void OnBlurClick();
    public void OnStickerClick();
    public void OnTextClick();

    public void OnShareClick();
}
