/*
 * Implemented by whatever must react when the timed attach ends. No data is passed.
 */
package com.selravik.beauty.grid.frame.collage.ui.interfaces;

/**
 * Single callback for the end of the timed attach.
 */
public interface ITimeProgressbar {
    void endTimeAttach();
}
