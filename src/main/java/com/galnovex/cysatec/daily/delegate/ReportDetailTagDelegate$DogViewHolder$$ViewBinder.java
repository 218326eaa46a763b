package com.galnovex.cysatec.daily.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder for the tag holder: looks up the required container view and assigns it; unbind clears
 * the field.
 */
public class ReportDetailTagDelegate$DogViewHolder$$ViewBinder<T extends ReportDetailTagDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id, so the layout and the field
    // must stay in step.
    view = finder.findRequiredView(source, R.id.daily_title_tag, "field 'daily_title_tag'");
    target.daily_title_tag = finder.castView(view, R.id.daily_title_tag, "field 'daily_title_tag'");
  }

  @Override public void unbind(T target) {
    target.daily_title_tag = null;
  }
}
