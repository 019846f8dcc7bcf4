/*
 * Three redirect kinds, NONE plus two click kinds, which ICommunicateActivity passes along with
 * data and a position.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public enum Redirect {
    NONE, FRAME_CATEGORY_CLICK, PHOTO_FRAME_ITEM_CLICK
}
