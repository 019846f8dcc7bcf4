/*
 * ButterKnife binder that assigns ListStickerFragment's sticker grid and ad container from the
 * inflated view, and nulls both fields again on unbind.
 */
package com.selravik.beauty.grid.frame.collage.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

/**
 * A helper class for butter-knife
 */
public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    // view: R.id.grid_sticker
    view = (View) finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    target.mGridStickers = finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    // view: R.id.layoutAdmob
    view = (View) finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }

}
