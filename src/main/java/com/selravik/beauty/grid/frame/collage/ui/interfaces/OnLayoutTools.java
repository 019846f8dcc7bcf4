package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * The show/hide handler receives the tools' visibility, the rotate and zoom handlers the touch
 * action; the others take none.
 */
public interface OnLayoutTools {

    public void OnShowHideLayoutToolsBottom(int visibility);

    public void OnChangePhoto();

    public void OnFlipH();

    public void OnFlipV();

    public void OnRotateR(int action);

    public void OnRotateL(int action);

    public void OnRotate90(int action);

    public void OnZoomIn(int action);

    public void OnZoomOut(int action);
}
