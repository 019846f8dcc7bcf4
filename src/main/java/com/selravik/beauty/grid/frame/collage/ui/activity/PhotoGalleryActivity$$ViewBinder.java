/*
 * Attaches the gallery screen's views to a PhotoGalleryActivity. bind looks up four ids in the
 * given source, casts each to its field's type, and wires the back image to the activity's
 * onClick. unbind clears those fields again. bind must run after the layout is set, because a
 * missing id makes the lookup fail.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravik.beauty.grid.frame.collage.R;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    // The debouncing listener filters rapid repeated taps before it forwards the view to
    // target.onClick, which calls onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_gallery_photo, "field 'gridPhoto'");
    target.gridPhoto = finder.castView(view, R.id.grid_gallery_photo, "field 'gridPhoto'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener stays set on the back view.
    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;
  }
}
