package com.galnovex.cysatec.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class ReportSelectedTaskActivity$$ViewBinder<T extends ReportSelectedTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the error names the field
    // given.
    view = finder.findRequiredView(source, R.id.mailListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.mailListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_item_none, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.iv_item_none, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_selected_num, "field 'tv_selected_num'");
    target.tv_selected_num = finder.castView(view, R.id.tv_selected_num, "field 'tv_selected_num'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  /**
   * Clearing the references lets the views be released once the activity is gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
    target.tv_selected_num = null;
    target.ll_bottom = null;
  }
}
