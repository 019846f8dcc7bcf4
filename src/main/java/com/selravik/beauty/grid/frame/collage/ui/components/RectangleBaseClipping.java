/*
 * Gives the editor's rectangles a clipped area and helpers that turn an Android bitmap into a
 * loaded AndEngine texture region. createTextureRegion builds an atlas of the bitmap's size, fills
 * it through the decorator from getAtlasBitmap, which draws the bitmap scaled onto the atlas
 * canvas, and loads it. fit works out the size of a picture scaled evenly to fit inside or to
 * cover a box. Subclasses use photoEditorActivity for the texture manager and the scene, and
 * unload each sprite's texture themselves when they drop the sprite.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.exception.DeepCopyNotSupportedException;

/**
 * Base for editor rectangles whose children are drawn only inside their bounds. Subclasses load
 * their resources and then attach them.
 */
public abstract class RectangleBaseClipping extends Rectangle {
    /**
     * Taken from the activity, not from the constructor argument, so children built by subclasses
     * use the activity's manager even though the rectangle itself was built with the one passed
     * in.
     */
    VertexBufferObjectManager mVertexBufferObjectManager;
    PhotoEditorActivity photoEditorActivity;

    public RectangleBaseClipping(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth,
                                 float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        mVertexBufferObjectManager = photoEditorActivity.getVertexBufferObjectManager();
        // Children that reach past the rectangle's bounds are cut off, which is what lets a
        // covering photo or a dragged item be partly hidden.
        setClippingEnabled(true);
    }

    abstract void onLoadResource();

    abstract void onAttach();

    /**
     * A texture source of width x height holding the bitmap scaled to that size.
     */
    IBitmapTextureAtlasSource getAtlasBitmap(int width, int height, final Bitmap bitmap) {
        return new BaseBitmapTextureAtlasSourceDecorator(new EmptyBitmapTextureAtlasSource(width, height)) {
            @Override
            protected void onDecorateBitmap(Canvas pCanvas) {
                // A null source rectangle takes the whole bitmap and the destination is the whole
                // canvas, so the bitmap is stretched to width x height; the filter flag smooths
                // that scaling.
                pCanvas.drawBitmap(bitmap, null, new Rect(0, 0, pCanvas.getWidth(), pCanvas.getHeight()),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
            }

            @Override
            public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
                throw new DeepCopyNotSupportedException();
            }
        };
    }

    /**
     * A loaded texture region holding the bitmap; getTexture().unload() frees it.
     */
    ITextureRegion createTextureRegion(Bitmap bitmap) {
        // The atlas is exactly the bitmap's size, so the region placed at 0,0 fills it; RGBA_8888
        // keeps the bitmap's transparency and bilinear filtering smooths the sprite when it is
        // drawn larger or smaller.
        BitmapTextureAtlas atlas = new BitmapTextureAtlas(photoEditorActivity.getTextureManager(), bitmap.getWidth(),
                bitmap.getHeight(), BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
                getAtlasBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap), 0, 0);
        // Loading here hands the texture to the texture manager, so every caller gets a ready
        // region and becomes the one that must unload it.
        atlas.load();
        return region;
    }

    /**
     * Sizes a w x h picture to fit in (cover false) or to cover (cover true) maxW x maxH.
     */
    static float[] fit(float w, float h, float maxW, float maxH, boolean cover) {
        // For example 400x200 into 100x100: fit takes min(0.25, 0.5) = 0.25 giving 100x50, inside
        // the box; cover takes max = 0.5 giving 200x100, filling the box with the width
        // overflowing.
        float scale = cover ? Math.max(maxW / w, maxH / h) : Math.min(maxW / w, maxH / h);
        return new float[]{w * scale, h * scale};
    }
}
