package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Handlers that need a specific photo receive its index; the flips take none.
 */
public interface OnLayoutTools {

    public void OnShowHideLayoutToolsBottom(int photoIndex);

    public void OnChangePhoto();

    public void OnFlipH();

    public void OnFlipV();

    public void OnRotateR(int photoIndex);

    public void OnRotateL(int photoIndex);

    public void OnRotate360(int photoIndex);

    public void OnZoomIn(int photoIndex);

    public void OnZoomOut(int photoIndex);
}
