package com.galnovex.cysatec.daily.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the five required header, list and bottom views by id; findRequiredView fails when an id
 * is missing from the inflated layout.
 */
public class BaseReportCustomBuildActivity$$ViewBinder<T extends BaseReportCustomBuildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.left, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.middle, "field 'title'");
    target.title = finder.castView(view, R.id.middle, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'ensure'");
    target.ensure = finder.castView(view, R.id.right, "field 'ensure'");
    view = finder.findRequiredView(source, R.id.recy_content, "field 'recy_content'");
    target.recy_content = finder.castView(view, R.id.recy_content, "field 'recy_content'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view reference, so the fields are null after unbind and must not be used
    // after that point.
    target.cancel = null;
    target.title = null;
    target.ensure = null;
    target.recy_content = null;
    target.ll_bottom = null;
  }
}
