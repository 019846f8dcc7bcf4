/*
 * Two no-argument notifications, one to show and one to close loading completion.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

public interface ILoading {
    void showLoadingCompleted();
    void closeLoadingCompleted();
}
