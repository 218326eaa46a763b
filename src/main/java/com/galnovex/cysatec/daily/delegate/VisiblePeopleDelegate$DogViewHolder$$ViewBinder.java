package com.galnovex.cysatec.daily.delegate;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.daily.view.ReportToggleButton;

/**
 * ButterKnife binder for the visible-people holder; it binds each required view by id and casts it
 * to the field's declared widget type.
 */
public class VisiblePeopleDelegate$DogViewHolder$$ViewBinder<T extends VisiblePeopleDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id has to exist in report_visible_people_widget, because findRequiredView throws when
    // a view is absent.
    view = finder.findRequiredView(source, R.id.visible_tb, "field 'visible_tb'");
    // castView throws if the view found is not the field's type, for example if visible_tb is not
    // a ReportToggleButton.
    target.visible_tb = finder.castView(view, R.id.visible_tb, "field 'visible_tb'");
    view = finder.findRequiredView(source, R.id.lable_visible, "field 'lable_visible'");
    target.lable_visible = finder.castView(view, R.id.lable_visible, "field 'lable_visible'");
    view = finder.findRequiredView(source, R.id.lable_scoper, "field 'lable_scoper'");
    target.lable_scoper = finder.castView(view, R.id.lable_scoper, "field 'lable_scoper'");
    view = finder.findRequiredView(source, R.id.tv_single_people, "field 'tv_single_people'");
    target.tv_single_people = finder.castView(view, R.id.tv_single_people, "field 'tv_single_people'");
    view = finder.findRequiredView(source, R.id.tv_single_people_size, "field 'tv_single_people_size'");
    target.tv_single_people_size = finder.castView(view, R.id.tv_single_people_size, "field 'tv_single_people_size'");
    view = finder.findRequiredView(source, R.id.recy_gridlist, "field 'recy_gridlist'");
    target.recy_gridlist = finder.castView(view, R.id.recy_gridlist, "field 'recy_gridlist'");
    view = finder.findRequiredView(source, R.id.report_isvisible, "field 'report_isvisible'");
    target.report_isvisible = finder.castView(view, R.id.report_isvisible, "field 'report_isvisible'");
    view = finder.findRequiredView(source, R.id.btn_add_people, "field 'btn_add_people'");
    target.btn_add_people = finder.castView(view, R.id.btn_add_people, "field 'btn_add_people'");
  }

  /**
   * Nulls every field so the holder drops its view references; the fields cannot be used again
   * until bind runs.
   */
  @Override public void unbind(T target) {
    target.visible_tb = null;
    target.lable_visible = null;
    target.lable_scoper = null;
    target.tv_single_people = null;
    target.tv_single_people_size = null;
    target.recy_gridlist = null;
    target.report_isvisible = null;
    target.btn_add_people = null;
  }
}
