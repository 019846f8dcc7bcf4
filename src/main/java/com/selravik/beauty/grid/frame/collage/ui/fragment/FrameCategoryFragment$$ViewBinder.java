/*
 * ButterKnife binder that assigns FrameCategoryFragment's ad container and category list from the
 * inflated view, and nulls both fields again on unbind.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

/**
 * A helper class for butter-knife
 */
public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    // view: R.id.layout_ads_category_empty
    view = (View) finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    // view: R.id.list_frame_category
    view = (View) finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override
  public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }

}
