package com.galnovex.cysatec.customerhighsea;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CommonSearchLayout;

/**
 * Binds commonSearchLayout when bind is called. findRequiredView fails if the layout has no
 * cv_search_layout view.
 */
public class CustomerHighSeaSearchActivity$$ViewBinder<T extends com.galnovex.cysatec.customerhighsea.CustomerHighSeaSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = (CommonSearchLayout) finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field after unbind keeps the activity from holding on to the view.
    target.commonSearchLayout = null;
  }
}
