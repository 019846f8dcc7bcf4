/*
 * Everything except positionClick arrives filled from outside, since only that field has a setter.
 * The class is Serializable, which also requires the elements of defineFrame to be Serializable;
 * DefineFrameForFrame is. A missing totalFrame reads as 0 and a missing defineFrame as null.
 */
package com.selravik.beauty.grid.frame.collage.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One frame category: frames frame1..frame{totalFrame} under its folder on the server.
 */
public class PhotoFrames implements Serializable {
    private String nameEn;
    private String nameVi;
    private String nameFolder;
    private String urlCover;
    private int totalFrame;
    /**
     * The ranges that map frame numbers to a cell layout id. Null when the data has none.
     */
    private List<DefineFrameForFrame> defineFrame;
    /**
     * The only mutable field. It is 0 until a caller sets it.
     */
    private int positionClick;

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
