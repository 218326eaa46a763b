package com.galnovex.cysatec.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class MessageAlterActivity$$ViewBinder<T extends MessageAlterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All four views are required; binding fails when any id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list, "field 'messageListView'");
    target.messageListView = finder.castView(view, R.id.message_list, "field 'messageListView'");
    view = finder.findRequiredView(source, R.id.message_alter_back, "field 'message_alter_back'");
    target.message_alter_back = finder.castView(view, R.id.message_alter_back, "field 'message_alter_back'");
    view = finder.findRequiredView(source, R.id.message_alter_read, "field 'message_alter_read'");
    target.message_alter_read = finder.castView(view, R.id.message_alter_read, "field 'message_alter_read'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Drops the view references once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.messageListView = null;
    target.message_alter_back = null;
    target.message_alter_read = null;
    target.mSwipeRefreshLayout = null;
  }
}
