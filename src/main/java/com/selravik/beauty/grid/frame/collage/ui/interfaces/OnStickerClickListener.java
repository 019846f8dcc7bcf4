/*
 * Single-method listener that receives an untyped object plus an integer type for a sticker click.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface OnStickerClickListener {
    void onStickerClick(Object object,int type);
}
