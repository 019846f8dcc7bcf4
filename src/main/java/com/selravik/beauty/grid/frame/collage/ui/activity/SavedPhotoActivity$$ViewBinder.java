/*
 * Attaches the saved-photo screen's views to a SavedPhotoActivity. bind resolves eleven ids from
 * the source and stores them in the activity's fields, and unbind sets each of those fields back
 * to null. Unlike the gallery binder, it installs no listeners; click handling for these views is
 * set up in the activity's onCreate.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

public class SavedPhotoActivity$$ViewBinder<T extends SavedPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when its id is absent from the inflated layout, so the layout
    // must contain all eleven views. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_save_path, "field 'textPhotoPath'");
    target.textPhotoPath = finder.castView(view, R.id.text_save_path, "field 'textPhotoPath'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.image_right_ads, "field 'buttonTopAds'");
    target.buttonTopAds = finder.castView(view, R.id.image_right_ads, "field 'buttonTopAds'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
    // No cast is needed here because the field is a plain View.
    target.viewShadowTop = view;
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    // The image_rate_app view is stored in mImageVideoMaker; the activity's onClick recognizes it
    // by that id and opens the app's detail page.
    view = finder.findRequiredView(source, R.id.image_rate_app, "field 'mImageVideoMaker'");
    target.mImageVideoMaker = finder.castView(view, R.id.image_rate_app, "field 'mImageVideoMaker'");
    view = finder.findRequiredView(source, R.id.image_photo_saved, "field 'imagePhotoSaved'");
    target.imagePhotoSaved = finder.castView(view, R.id.image_photo_saved, "field 'imagePhotoSaved'");
    view = finder.findRequiredView(source, R.id.linear_root_footer, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.id.linear_root_footer, "field 'rootFooter'");
    view = finder.findRequiredView(source, R.id.layoutAds, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAds, "field 'mLayoutAds'");
  }

  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.textPhotoPath = null;
    target.buttonBackHome = null;
    target.buttonTopAds = null;
    target.viewShadowTop = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageVideoMaker = null;
    target.imagePhotoSaved = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
