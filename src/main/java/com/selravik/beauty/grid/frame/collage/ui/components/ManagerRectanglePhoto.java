/*
 * Owns the photo cells of a collage and keeps them in step with the frame list of the chosen grid
 * style. The cells are RectanglePhoto children of a transparent container that addRectanglePhoto
 * attaches to the main clipping rectangle, and listRectanglePhoto holds them in the same order as
 * the ItemFrame lists. onLoadResource must run before any cell is created, since each cell
 * receives btnAddITR. The resize methods reposition cells from fresh frame lists, the two-argument
 * autoResize also adds or removes cells, and photos from loadPhotoFromURI go to the selected cell.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {

    /**
     * Cell i is placed from ItemFrame i of whichever frame list is applied, so every loop indexes
     * both lists with the same i.
     */
    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<RectanglePhoto>();
    /**
     * Cell that loadPhotoFromURI loads into; addRectanglePhoto selects the first cell it creates
     * if none is selected yet.
     */
    private RectanglePhoto rectanglePhotoSelected = null;
    private Rectangle rectangleManagerRectanglePhoto;
    private ITextureRegion btnAddITR;
    /**
     * False while autoLoadPhoto is filling the cells, true otherwise.
     */
    private boolean isSpriteForTools = true;

    public ManagerRectanglePhoto(final PhotoEditorActivity mainActivity) {
        super(mainActivity);
        // The container starts with zero size; addRectanglePhoto and autoResize give it the main
        // rectangle's size.
        rectangleManagerRectanglePhoto = new Rectangle(0, 0, 0, 0,
                mainActivity.getVertexBufferObjectManager());
        // Transparent colour and zero alpha keep the container from drawing over the cells.
        rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
        rectangleManagerRectanglePhoto.setAlpha(0);
    }

    @Override
    public void onLoadResource() {
        // Button texture, loaded at 80 by 80 into the base class's atlas list and handed to every
        // cell created later.
        btnAddITR = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80,
                mListBitmapTextureAtlas);
    }

    @Override
    public void onAttach() {
    }

    public void addRectanglePhoto(final PhotoEditorActivity mainActivity,
                                  RectangleBaseClipping mRectangleMain,
                                  ArrayList<ItemFrame> mListItemFrames) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        rectangleManagerRectanglePhoto.setPosition(0, 0);
        // The container sits at 0,0 with the main rectangle's size, so frame coordinates are
        // relative to the main rectangle.
        mRectangleMain.attachChild(rectangleManagerRectanglePhoto);
        for (int index = 0; index < mListItemFrames.size(); index++) {
            ItemFrame mItemFrame = mListItemFrames.get(index);
            RectanglePhoto mRectanglePhoto = new RectanglePhoto(
                    mainActivity,
                    this,
                    btnAddITR,
                    mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(),
                    mItemFrame.getpWidth(),
                    mItemFrame.getpHeight(),
                    mainActivity.getVertexBufferObjectManager());
            rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);

            listRectanglePhoto.add(mRectanglePhoto);

            if (rectanglePhotoSelected == null) {
                rectanglePhotoSelected = mRectanglePhoto;
            }
        }
    }

    public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            // Expects at least as many frames as cells; any extra frames are ignored.
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.resizeRectanglePhoto(
                    mItemFrame.getpXStart(),
                    mItemFrame.getpYStart(),
                    mItemFrame.getpWidth(),
                    mItemFrame.getpHeight());
        }
    }

    /**
     * Path i goes to cell i, so the list needs at least one path per cell; a null or empty list
     * loads nothing and leaves isSpriteForTools as it was.
     */
    public void autoLoadPhoto(ArrayList<String> pathList) {
        if (pathList != null && pathList.size() > 0) {
            isSpriteForTools = false;
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                String path = pathList.get(i);
                // Only the last cell's load gets a close callback, which sets isSpriteForTools
                // back to true and calls setFirstShow(true) on the bottom toolbar.
                if (i == listRectanglePhoto.size() - 1) {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {

                        @Override
                        public void onClose() {
                            isSpriteForTools = true;
                            photoEditorActivity.getToolsBottom().setFirstShow(true);
                        }
                    }, false);
                } else {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);
                }
            }
        }
    }

    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        // Frames for one variant of the grid style; the cell count is not changed here, so the
        // variant must have at least as many frames as there are cells.
        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle, indexOfStyle);
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
            mRectanglePhoto.setWidth(mItemFrame.getpWidth());
            mRectanglePhoto.setHeight(mItemFrame.getpHeight());
            // The mask is resized to the new bounds before the photo is fitted to the cell.
            mRectanglePhoto.resizeMask();
            mRectanglePhoto.autoResizePhotoFollowParent();
        }
    }

    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle) {
        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle);
        int totalLayoutPhoto = mListItemFrames.size();
        // Brings the cell count to the frame count; for example 4 cells and a 6-frame layout add 2
        // empty cells, while a 2-frame layout removes the cells at indexes 3 and 2.
        if (totalLayoutPhoto > listRectanglePhoto.size()) {//can them
            int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();
            for (int i = 0; i < totalPhotoAdd; i++) {
                // New cells start at zero size; the loop below positions and sizes them.
                RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity,
                        this,
                        btnAddITR,
                        0,
                        0,
                        0,
                        0,
                        photoEditorActivity.getVertexBufferObjectManager());
                rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
                listRectanglePhoto.add(mRectanglePhoto);
            }
            Log.e("TAG", "Cần thêm totalPhotoAdd = " + totalPhotoAdd);
        } else if (totalLayoutPhoto < listRectanglePhoto.size()) {//can xoa di
            int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;
            // Cells are removed from the end, so the earlier cells keep their photos. Each is
            // destroyed and removed from the scene. A removed selected cell passes the selection
            // to the first cell.
            for (int i = 0; i < totalPhotoDelete; i++) {
                int indexDelete = listRectanglePhoto.size() - 1;
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
                listRectanglePhoto.remove(indexDelete);
                if (mRectanglePhoto == rectanglePhotoSelected) {
                    rectanglePhotoSelected = listRectanglePhoto.get(0);
                }
                mRectanglePhoto.onDestroy();
                photoEditorActivity.removeEntity(mRectanglePhoto);
            }
            Log.e("TAG", "Cần xóa totalPhotoDelete = " + totalPhotoDelete);
        }
        // After the adjustment the counts match, so every cell, new ones included, is placed and
        // its photo fitted.
        if (mListItemFrames.size() == listRectanglePhoto.size()) {
            for (int i = 0; i < listRectanglePhoto.size(); i++) {
                ItemFrame mItemFrame = mListItemFrames.get(i);
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
                mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
                mRectanglePhoto.setWidth(mItemFrame.getpWidth());
                mRectanglePhoto.setHeight(mItemFrame.getpHeight());
                mRectanglePhoto.autoResizePhotoFollowParent();
            }
        }
    }

    /**
     * Values go straight to each cell's setColor, which in AndEngine takes components from 0 to 1.
     */
    public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue, float pAlpha) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }

    public void hideAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.hideMask();
        }
    }

    public void showAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.showMask();
        }
    }

    /**
     * Only the selected cell's mask is hidden, unlike hideAllMask, which acts on every cell.
     */
    public void hideRectanglePhotoSelectMask() {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.hideMask();
        }
    }

    /**
     * Requires a selected cell, since reLoad is called on it directly.
     */
    public void loadPhotoFromURI(Uri uri) {
        rectanglePhotoSelected.reLoad(uri);
    }

    /**
     * Nothing loads when no cell is selected; the last reLoad argument is true here, where
     * autoLoadPhoto passes false.
     */
    public void loadPhotoFromURI(Uri uri, IClose iClose) {
        if (rectanglePhotoSelected != null)
            rectanglePhotoSelected.reLoad(uri, iClose, true);
    }

    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    /**
     * Moves the selection that both loadPhotoFromURI overloads load into.
     */
    public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public boolean isSpriteForTools() {
        return isSpriteForTools;
    }

    public void setSpriteForTools(boolean spriteForTools) {
        isSpriteForTools = spriteForTools;
    }

}
