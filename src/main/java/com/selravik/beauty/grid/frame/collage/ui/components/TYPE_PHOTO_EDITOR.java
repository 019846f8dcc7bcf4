/*
 * Which of the three modes the editor runs, changing sizing and tools.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
