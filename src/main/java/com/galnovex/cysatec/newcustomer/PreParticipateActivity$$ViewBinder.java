package com.galnovex.cysatec.newcustomer;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each required view by its id and throws if a view is missing or has the wrong type.
 */
public class PreParticipateActivity$$ViewBinder<T extends PreParticipateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mListview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clears the view references on unbind so the activity's views are not kept alive.
    target.mListview = null;
    target.tv_title = null;
    target.toolbar = null;
  }
}
