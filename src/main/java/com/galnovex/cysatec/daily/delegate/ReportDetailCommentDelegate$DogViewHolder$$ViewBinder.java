package com.galnovex.cysatec.daily.delegate;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * ButterKnife binder for DogViewHolder. Each view is looked up as required, so a layout missing
 * any of these ids fails at bind time with the field name in the message.
 */
public class ReportDetailCommentDelegate$DogViewHolder$$ViewBinder<T extends ReportDetailCommentDelegate.DogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_content, "field 'fragment_content'");
    target.fragment_content = (LinearLayout) finder.castView(view, R.id.fragment_content, "field 'fragment_content'");
    view = (View) finder.findRequiredView(source, R.id.customer_comment_tl, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.customer_comment_tl, "field 'mTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = (View) finder.findRequiredView(source, R.id.tv_next_zan, "field 'tv_next_zan'");
    target.tv_next_zan = (TextView) finder.castView(view, R.id.tv_next_zan, "field 'tv_next_zan'");
    view = (View) finder.findRequiredView(source, R.id.daily_detail_reply_list, "field 'replyListView'");
    target.replyListView = (LinearLayout) finder.castView(view, R.id.daily_detail_reply_list, "field 'replyListView'");
    view = (View) finder.findRequiredView(source, R.id.comment_none, "field 'comment_none'");
    target.comment_none = (ImageView) finder.castView(view, R.id.comment_none, "field 'comment_none'");
    view = (View) finder.findRequiredView(source, R.id.Like_none, "field 'like_none'");
    target.like_none = (TextView) finder.castView(view, R.id.Like_none, "field 'like_none'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.fragment_content = null;
    target.mTabLayout = null;
    target.tv_next = null;
    target.tv_next_zan = null;
    target.replyListView = null;
    target.comment_none = null;
    target.like_none = null;
  }
}
