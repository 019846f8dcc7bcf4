/*
 * Holds stickers and texts added as bitmaps, each a sprite with its own texture, plus one
 * selection decoration: four border rectangles and a delete button that are moved onto whichever
 * item is selected. onLoadResource and onAttach create that decoration, so both must run before
 * addItem, whose selectItem attaches it. Selection is passed to onSetSpriteForTools with type 2
 * and removal calls onDeleteSprite. resizeRectangleContent makes the layer match the shown size of
 * a sprite inside the main area and, on reload, pulls items back inside it.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.selravik.beauty.grid.frame.collage.AppConst;
import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The layer of stickers and texts over the photo. A touched item is selected: a border and a
 * delete button show on it and it goes to the tools (type 2); a drag moves it (its centre stays in
 * the layer).
 */
public class RectangleTextAndSticker extends RectangleBaseClipping {
    /**
     * Border thickness and delete button side as they should look on screen; updateBorder divides
     * them by the item's scale.
     */
    private static final float BORDER = 3, SIZE_DELETE = 48;
    /**
     * Every item added and not yet removed, used by removeAllItem and resizeRectangleContent.
     */
    private final ArrayList<Sprite> listItem = new ArrayList<Sprite>();
    /**
     * In order top, bottom, left, right, as updateBorder places them.
     */
    private final Rectangle[] border = new Rectangle[4];
    private OnSetSpriteForTools onSetSpriteForTools;
    private Sprite btnDelete;
    /**
     * The item carrying the decoration, or null when none is selected.
     */
    private Sprite itemSelected;
    /**
     * Shared by all items: the last scene coordinates seen by any item's touch.
     */
    private float lastX, lastY;

    public RectangleTextAndSticker(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth,
                                   float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(photoEditorActivity, pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setColor(Color.TRANSPARENT);
    }

    /**
     * The delete button: a red disc with a white cross.
     */
    @Override
    public void onLoadResource() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(32, 32, 31, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(7);
        canvas.drawLine(20, 20, 44, 44, paint);
        canvas.drawLine(44, 20, 20, 44, paint);
        ITextureRegion region = createTextureRegion(bitmap);
        btnDelete = new Sprite(0, 0, SIZE_DELETE, SIZE_DELETE, region, mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // With nothing selected the button is detached, so it lets the touch through.
                if (itemSelected == null) {
                    return false;
                }
                if (pSceneTouchEvent.isActionUp()) {
                    // Deletes on release.
                    removeItem(itemSelected);
                }
                return true;
            }
        };
    }

    @Override
    public void onAttach() {
        for (int i = 0; i < border.length; i++) {
            // Created with zero size; updateBorder sizes them once attached to an item.
            border[i] = new Rectangle(0, 0, 0, 0, mVertexBufferObjectManager);
            border[i].setColor(0.2f, 0.8f, 1f);
        }
    }

    /**
     * alpha is a percentage, -1 for opaque. A sticker is fitted in half the layer, a text keeps
     * its size unless wider or taller than the layer.
     */
    public void addItem(Bitmap bitmap, int type, int alpha) {
        // A sticker fits in half the layer, e.g. 400x200 in a 600x800 layer: min(0.75, 2) gives
        // 300x150. A text keeps its size (500x100 stays) unless it is too big, e.g. 900x100 fits
        // to 600x67.
        float[] size = {bitmap.getWidth(), bitmap.getHeight()};
        if (type == AppConst.TYPE_STICKER) {
            size = fit(size[0], size[1], getWidth() / 2, getHeight() / 2, false);
        } else if (size[0] > getWidth() || size[1] > getHeight()) {
            size = fit(size[0], size[1], getWidth(), getHeight(), false);
        }
        // Centred in the layer.
        Sprite item = new Sprite((getWidth() - size[0]) / 2, (getHeight() - size[1]) / 2, size[0], size[1],
                createTextureRegion(bitmap), mVertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    selectItem(this);
                } else if (pSceneTouchEvent.isActionMove()) {
                    // Move by the distance since the last event; the down event has just set lastX
                    // and lastY, so deltas are per event.
                    moveItem(this, pSceneTouchEvent.getX() - lastX, pSceneTouchEvent.getY() - lastY);
                }
                lastX = pSceneTouchEvent.getX();
                lastY = pSceneTouchEvent.getY();
                return true;
            }
        };
        if (alpha != -1) {
            // E.g. alpha 50 becomes 0.5.
            item.setAlpha(alpha / 100f);
        }
        attachChild(item);
        listItem.add(item);
        photoEditorActivity.getMainScene().registerTouchArea(item);
        // A new item is selected at once, so the tools open on it.
        selectItem(item);
    }

    private void selectItem(Sprite item) {
        // The decoration is moved only when the selection changes; touching the selected item
        // again just refreshes it.
        if (itemSelected != item) {
            hideRectangleBorderAndButtonDelete();
            itemSelected = item;
            for (Rectangle line : border) {
                // As children of the item they move, scale and rotate with it.
                item.attachChild(line);
            }
            item.attachChild(btnDelete);
            // Registered last, the delete button is tried before the items.
            Scene scene = photoEditorActivity.getMainScene();
            scene.unregisterTouchArea(btnDelete);
            scene.registerTouchArea(btnDelete);
        }
        // Runs on every touch down so the border follows any scale set since.
        updateBorder(item);
        if (onSetSpriteForTools != null) {
            onSetSpriteForTools.onSetSpriteForTools(item, 2);
        }
    }

    private void moveItem(Sprite item, float dx, float dy) {
        float cx = Math.max(0, Math.min(getWidth(), item.getX() + item.getWidth() / 2 + dx));
        float cy = Math.max(0, Math.min(getHeight(), item.getY() + item.getHeight() / 2 + dy));
        item.setPosition(cx - item.getWidth() / 2, cy - item.getHeight() / 2);
        PhotoEditorActivity.isSave = false;
    }

    /**
     * Keeps the selected item's border and delete button the same size on screen whatever its
     * scale.
     */
    public void updateBorder(Sprite item) {
        if (item != itemSelected) {
            return;
        }
        // Uses scaleX for both axes; e.g. at scale 2 the local thickness is 1.5, drawn 3 wide, and
        // the delete side is 24, drawn 48.
        float scale = item.getScaleX(), w = item.getWidth(), h = item.getHeight(), t = BORDER / scale;
        border[0].setPosition(0, 0);
        border[0].setSize(w, t);
        border[1].setPosition(0, h - t);
        border[1].setSize(w, t);
        border[2].setPosition(0, 0);
        border[2].setSize(t, h);
        border[3].setPosition(w - t, 0);
        border[3].setSize(t, h);
        float d = SIZE_DELETE / scale;
        btnDelete.setSize(d, d);
        // Centres the delete button on the item's top-right corner.
        btnDelete.setPosition(w - d / 2, -d / 2);
    }

    /**
     * Deselects: no border or delete button shows (as before a capture).
     */
    public void hideRectangleBorderAndButtonDelete() {
        if (itemSelected != null) {
            for (Rectangle line : border) {
                // Only detached, so the same lines and button are reused for the next selection.
                line.detachSelf();
            }
            btnDelete.detachSelf();
            photoEditorActivity.getMainScene().unregisterTouchArea(btnDelete);
            itemSelected = null;
        }
    }

    private void removeItem(Sprite item) {
        hideRectangleBorderAndButtonDelete();
        photoEditorActivity.getMainScene().unregisterTouchArea(item);
        item.detachSelf();
        // Each item owns its texture.
        item.getTextureRegion().getTexture().unload();
        listItem.remove(item);
        if (onSetSpriteForTools != null) {
            onSetSpriteForTools.onDeleteSprite();
        }
    }

    public void removeAllItem() {
        hideRectangleBorderAndButtonDelete();
        // The decoration is taken off first, so it is not detached along with an item.
        for (Sprite item : listItem) {
            photoEditorActivity.getMainScene().unregisterTouchArea(item);
            item.detachSelf();
            item.getTextureRegion().getTexture().unload();
        }
        // Unlike removeItem, onDeleteSprite is not called here.
        listItem.clear();
    }

    /**
     * Takes the size of the sprite as shown (at most the main area's), centred in the main area;
     * isReload brings the items whose centre fell outside back in.
     */
    public void resizeRectangleContent(Sprite mSprite, boolean isReload) {
        RectangleBaseClipping main = photoEditorActivity.getRectangleMain();
        // The layer is capped to the main area; e.g. a sprite shown 1200x900 in a 1080x1620 main
        // area gives 1080x900, placed at y = 360.
        float w = Math.min(mSprite.getWidthScaled(), main.getWidth());
        float h = Math.min(mSprite.getHeightScaled(), main.getHeight());
        setSize(w, h);
        resetRotationCenter();
        resetScaleCenter();
        setPosition((main.getWidth() - w) / 2, (main.getHeight() - h) / 2);
        if (isReload) {
            for (Sprite item : listItem) {
                // A zero move only clamps each centre into the new bounds; it also marks the
                // editor unsaved.
                moveItem(item, 0, 0);
            }
        }
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }
}
