/*
 * Holds one cell's rectangle as DefineFrame.getFrame computes it: the top left x and y and the
 * width and height, in the units of the size passed there.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

/**
 * One cell of a collage layout: its top left corner and size inside the main rectangle.
 */
public class ItemFrame {
    /**
     * Set only in the constructor, so a cell never changes after it is built.
     */
    private float pXStart, pYStart, pWidth, pHeight;

    public ItemFrame(float pXStart, float pYStart, float pWidth, float pHeight) {
        this.pXStart = pXStart;
        this.pYStart = pYStart;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public float getpXStart() {
        return pXStart;
    }

    public float getpYStart() {
        return pYStart;
    }

    public float getpWidth() {
        return pWidth;
    }

    public float getpHeight() {
        return pHeight;
    }
}
