/*
 * Abstract AndEngine rectangle base that keeps the editor activity, the activity's vertex buffer
 * object manager and two empty lists of texture atlases for subclasses to fill. Subclasses supply
 * onLoadResource and onAttach, both package-private.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import com.selravik.beauty.grid.frame.collage.ui.activity.PhotoEditorActivity;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangleBaseNotClip extends Rectangle {
	VertexBufferObjectManager mVertexBufferObjectManager;
	PhotoEditorActivity photoEditorActivity;

	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;

	public RectangleBaseNotClip(PhotoEditorActivity photoEditorActivity,
			float pX, float pY, float pWidth, float pHeight,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		this.photoEditorActivity = photoEditorActivity;

		// The stored manager comes from the activity; the constructor argument is only handed to
		// the Rectangle constructor.
		mVertexBufferObjectManager = photoEditorActivity
				.getVertexBufferObjectManager();
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
	}

	abstract void onLoadResource();

	abstract void onAttach();

}
