/*
 * Neither list has a setter or constructor, so both can only be set reflectively. A list absent
 * from the payload stays null, and callers must check before use.
 */
package com.selravik.beauty.grid.frame.collage.ui.model;

import java.util.List;

/**
 * Payload of the frames and stickers calls; each call fills one of the two lists.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listCateSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListCateSticker() {
        return listCateSticker;
    }
}
