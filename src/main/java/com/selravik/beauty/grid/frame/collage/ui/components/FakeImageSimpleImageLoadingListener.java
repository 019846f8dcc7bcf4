/*
 * A Universal Image Loader listener that keeps the default empty callbacks and holds an ImageView,
 * given at construction, for subclasses to use.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener{

	protected ImageView fakeImageView;
	
	public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {
		this.fakeImageView = fakeImageView;
	}
}
