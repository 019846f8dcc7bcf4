/*
 * Base for editor helpers that are not scene entities. Each keeps the PhotoEditorActivity it works
 * for and the list of texture atlases it loads, both as protected fields for subclasses.
 */
package com.selravik.beauty.grid.frame.collage.ui.base;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;
import com.selravik.beauty.grid.frame.collage.ui.interfaces.OnBaseObjectMainActivity;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Base of the editor's parts that are no entity themselves: they hold the editor and the atlases
 * they load.
 */
public abstract class BaseObjectMainActivity implements OnBaseObjectMainActivity {
    protected PhotoEditorActivity photoEditorActivity;
    /**
     * Starts empty for every instance; subclasses add the atlases they create.
     */
    protected ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

    public BaseObjectMainActivity(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }
}
