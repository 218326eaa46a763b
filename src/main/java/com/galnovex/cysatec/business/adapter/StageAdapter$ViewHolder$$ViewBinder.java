package com.galnovex.cysatec.business.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * img and check are required views; a missing id fails at bind time.
 */
public class StageAdapter$ViewHolder$$ViewBinder<T extends StageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
  }

  /**
   * Clears both fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.check = null;
  }
}
