package com.galnovex.cysatec.daily.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CircleImageView;

/**
 * ButterKnife binder for the report header holder: looks up each view by id and casts it to the
 * field's type.
 */
public class ReportTitleInfoDelegate$DogViewHolder$$ViewBinder<T extends ReportTitleInfoDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the inflated layout, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.daily_title_avatar, "field 'daily_title_avatar'");
    target.daily_title_avatar = finder.castView(view, R.id.daily_title_avatar, "field 'daily_title_avatar'");
    view = finder.findRequiredView(source, R.id.daily_title_name, "field 'daily_title_name'");
    target.daily_title_name = finder.castView(view, R.id.daily_title_name, "field 'daily_title_name'");
    view = finder.findRequiredView(source, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    target.daily_title_create_time = finder.castView(view, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    view = finder.findRequiredView(source, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    target.daily_title_change_time = finder.castView(view, R.id.daily_title_change_time, "field 'daily_title_change_time'");
  }

  /**
   * Clears the view references so the holder no longer keeps the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.daily_title_avatar = null;
    target.daily_title_name = null;
    target.daily_title_create_time = null;
    target.daily_title_change_time = null;
  }
}
