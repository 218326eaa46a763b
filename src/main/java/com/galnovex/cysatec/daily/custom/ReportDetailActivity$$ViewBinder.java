package com.galnovex.cysatec.daily.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the detail screen's views after the base class binds its own views.
 */
public class ReportDetailActivity$$ViewBinder<T extends ReportDetailActivity> extends BaseReportCustomBuildActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, so every bound view must
    // exist in this activity's layout.
    view = finder.findRequiredView(source, R.id.detail_comment, "field 'detail_comment'");
    target.detail_comment = (LinearLayout) finder.castView(view, R.id.detail_comment, "field 'detail_comment'");
    view = finder.findRequiredView(source, R.id.detail_like, "field 'detail_like'");
    target.detail_like = (LinearLayout) finder.castView(view, R.id.detail_like, "field 'detail_like'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = (TextView) finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view = finder.findRequiredView(source, R.id.detail_more, "field 'detail_more'");
    target.detail_more = (LinearLayout) finder.castView(view, R.id.detail_more, "field 'detail_more'");
    view = finder.findRequiredView(source, R.id.daily_detail_send, "field 'dailyDetailSend'");
    target.dailyDetailSend = (LinearLayout) finder.castView(view, R.id.daily_detail_send, "field 'dailyDetailSend'");
    view = finder.findRequiredView(source, R.id.record_detail_send_btn, "field 'btnSend'");
    target.btnSend = (EditText) finder.castView(view, R.id.record_detail_send_btn, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'leftImage'");
    target.leftImage = (ImageView) finder.castView(view, R.id.leftimg, "field 'leftImage'");
  }

  /**
   * Clears every field set in bind, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.detail_comment = null;
    target.detail_like = null;
    target.tv_like = null;
    target.detail_more = null;
    target.dailyDetailSend = null;
    target.btnSend = null;
    target.leftImage = null;
  }
}
