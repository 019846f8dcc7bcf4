/*
 * Looks up the three header views of a StickerActivity by resource ID and assigns them to its
 * package-visible fields, failing if a view is missing or of the wrong type, while unbind clears
 * the same fields so the activity stops holding the views.
 */
package com.selravik.beauty.grid.frame.collage.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selravik.beauty.grid.frame.collage.R;

public class StickerActivity$$ViewBinder<T extends StickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used in the error message when that view is absent or cannot be
    // cast.
    view = finder.findRequiredView(source, R.id.root_title_bar, "field 'rootHeader'");
    target.rootHeader = finder.castView(view, R.id.root_title_bar, "field 'rootHeader'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
  }
}
