/*
 * Two no-argument notifications, addItem and noItem, neither returning a value.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface IUndo {
    void addItem();

    void noItem();
}
