package com.galnovex.cysatec.home.adapter;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * ButterKnife binder for the grid row holder. new_home_work_item_gridview must contain a GridView
 * with id grid_view.
 */
public class HomeWorkTypeViewAdapter$Type1ViewHolder$$ViewBinder<T extends HomeWorkTypeViewAdapter.Type1ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.<GridView>castView(view, R.id.grid_view, "field 'grid_view'");
  }

  /**
   * Drops the grid reference when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.grid_view = null;
  }
}
