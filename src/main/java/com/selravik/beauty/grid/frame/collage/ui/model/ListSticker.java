/*
 * A read-only record with no setters, so its fields are filled reflectively. Missing strings stay
 * null and a missing totalImage stays 0, meaning no images.
 */
package com.selravik.beauty.grid.frame.collage.ui.model;

/**
 * One sticker category: images 1..totalImage under its folder on the server.
 */
public class ListSticker {
    private String name;
    private String folder;
    private String icon;
    private int totalImage;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
