package com.galnovex.cysatec.personalCenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the four grid cell views by id, and findRequiredView throws if any id is missing from
 * title_gridview_item.
 */
public class TitleGridViewAdapter$GridViewHolder$$ViewBinder<T extends TitleGridViewAdapter.GridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_img_honor, "field 'grid_img_honor'");
    target.grid_img_honor = (ImageView) finder.castView(view, R.id.grid_img_honor, "field 'grid_img_honor'");
    view = finder.findRequiredView(source, R.id.grid_honor_name, "field 'grid_honor_name'");
    target.grid_honor_name = (TextView) finder.castView(view, R.id.grid_honor_name, "field 'grid_honor_name'");
    view = finder.findRequiredView(source, R.id.grid_dept_name, "field 'grid_dept_name'");
    target.grid_dept_name = (TextView) finder.castView(view, R.id.grid_dept_name, "field 'grid_dept_name'");
    view = finder.findRequiredView(source, R.id.grid_time, "field 'grid_time'");
    target.grid_time = (TextView) finder.castView(view, R.id.grid_time, "field 'grid_time'");
  }

  /**
   * Clears all view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.grid_img_honor = null;
    target.grid_honor_name = null;
    target.grid_dept_name = null;
    target.grid_time = null;
  }
}
