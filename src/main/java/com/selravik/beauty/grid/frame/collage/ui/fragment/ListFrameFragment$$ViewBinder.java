/*
 * ButterKnife binder that assigns ListFrameFragment's frame grid and ad container from the
 * inflated view, and nulls both fields again on unbind.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

/**
 * A helper class for butter-knife
 */
public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    // view: R.id.grid_photo_Frames
    view = (View) finder.findRequiredView(source, R.id.grid_photo_Frames, "field 'mGridFrames'");
    target.mGridFrames = finder.castView(view, R.id.grid_photo_Frames, "field 'mGridFrames'");
    // view: R.id.layout_ads_photo_frames
    view = (View) finder.findRequiredView(source, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layout_ads_photo_frames, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }

}
