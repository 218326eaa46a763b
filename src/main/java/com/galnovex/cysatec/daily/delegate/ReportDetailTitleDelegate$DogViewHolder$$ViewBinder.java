package com.galnovex.cysatec.daily.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binder for the title holder: finds and casts each required view by id, and clears every field on
 * unbind.
 */
public class ReportDetailTitleDelegate$DogViewHolder$$ViewBinder<T extends ReportDetailTitleDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is missing from the inflated layout. castView fails when the
    // view's class does not match the field type, for example when daily_title_avatar is not a
    // CircleImageView.
    view = finder.findRequiredView(source, R.id.daily_title_avatar, "field 'dailyTitleAvatar'");
    target.dailyTitleAvatar = finder.castView(view, R.id.daily_title_avatar, "field 'dailyTitleAvatar'");
    view = finder.findRequiredView(source, R.id.daily_title_name, "field 'dailyTitleName'");
    target.dailyTitleName = finder.castView(view, R.id.daily_title_name, "field 'dailyTitleName'");
    view = finder.findRequiredView(source, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    target.daily_title_create_time = finder.castView(view, R.id.daily_title_create_time, "field 'daily_title_create_time'");
    view = finder.findRequiredView(source, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    target.daily_title_change_time = finder.castView(view, R.id.daily_title_change_time, "field 'daily_title_change_time'");
    view = finder.findRequiredView(source, R.id.daily_title_layout, "field 'dailyTitleLayout'");
    target.dailyTitleLayout = finder.castView(view, R.id.daily_title_layout, "field 'dailyTitleLayout'");
    view = finder.findRequiredView(source, R.id.daily_title_more, "field 'dailyTitleMore'");
    target.dailyTitleMore = finder.castView(view, R.id.daily_title_more, "field 'dailyTitleMore'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  /**
   * Nulling the fields releases the view references, so the holder must not be used after unbind.
   */
  @Override public void unbind(T target) {
    target.dailyTitleAvatar = null;
    target.dailyTitleName = null;
    target.daily_title_create_time = null;
    target.daily_title_change_time = null;
    target.dailyTitleLayout = null;
    target.dailyTitleMore = null;
    target.tv_date = null;
  }
}
