/*
 * Connects PhotoDetailActivity's eight view fields to the views in its layout, and clears them
 * again. bind finds each view by its resource id through the supplied Finder, casts it to the
 * field's declared type and assigns it. unbind sets the same eight fields to null, so bind must
 * run before any of those fields is read.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is treated as required. The quoted field name is passed along to describe which
   * field is being bound. One local view variable is reused for each lookup and cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_photo, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.image_back_gallery, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back_gallery, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.image_edit_photo, "field 'mImageEdit'");
    target.mImageEdit = finder.castView(view, R.id.image_edit_photo, "field 'mImageEdit'");
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete'");
    target.mImageDelete = finder.castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
    view = finder.findRequiredView(source, R.id.linear_root_footer, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.id.linear_root_footer, "field 'rootFooter'");
    // The ad container is bound like the other views, so a layout lacking layoutAdmob fails during
    // binding rather than later when ads are added.
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
  }

  /**
   * Drops every view reference bound above; after this the activity's view fields are null and
   * must not be touched.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mImageBack = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
