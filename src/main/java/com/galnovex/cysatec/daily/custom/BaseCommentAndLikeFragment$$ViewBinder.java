package com.galnovex.cysatec.daily.custom;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class BaseCommentAndLikeFragment$$ViewBinder<T extends com.galnovex.cysatec.daily.custom.BaseCommentAndLikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required: if the inflated layout lacks any of these ids, binding fails at once
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.daily_detail_reply_list, "field 'replyListView'");
    target.replyListView = finder.castView(view, R.id.daily_detail_reply_list, "field 'replyListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_none, "field 'comment_none'");
    target.comment_none = finder.castView(view, R.id.comment_none, "field 'comment_none'");
    view = finder.findRequiredView(source, R.id.Like_none, "field 'Like_none'");
    target.Like_none = finder.castView(view, R.id.Like_none, "field 'Like_none'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound view so the fragment holds no views after its view is destroyed; any
    // access after unbind sees null.
    target.replyListView = null;
    target.swipeRefreshLayout = null;
    target.comment_none = null;
    target.Like_none = null;
  }
}
