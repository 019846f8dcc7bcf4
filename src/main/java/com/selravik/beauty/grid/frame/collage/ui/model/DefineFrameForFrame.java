/*
 * Plain public fields with no checks. It is Serializable so it can travel inside the PhotoFrames
 * that lists it.
 */
package com.selravik.beauty.grid.frame.collage.ui.model;

import java.io.Serializable;

/**
 * Frames start..end (inclusive) of a category use the cell layout id result.
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
