package com.galnovex.cysatec.personalCenter.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Fills in and clears the two ViewHolder view fields by resource id.
 */
public class TitleListAdapter$ViewHolder$$ViewBinder<T extends TitleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field text when the id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.dynamic_item_title, "field 'dynamic_item_title'");
    target.dynamic_item_title = finder.castView(view, R.id.dynamic_item_title, "field 'dynamic_item_title'");
    view = finder.findRequiredView(source, R.id.grid_image_titlle, "field 'grid_image_titlle'");
    target.grid_image_titlle = finder.castView(view, R.id.grid_image_titlle, "field 'grid_image_titlle'");
  }

  /**
   * Drops the view references so the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.dynamic_item_title = null;
    target.grid_image_titlle = null;
  }
}
