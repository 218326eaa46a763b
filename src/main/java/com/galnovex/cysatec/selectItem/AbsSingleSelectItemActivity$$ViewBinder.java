package com.galnovex.cysatec.selectItem;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the five toolbar and list views of the activity by id; any missing id fails at bind time.
 */
public class AbsSingleSelectItemActivity$$ViewBinder<T extends AbsSingleSelectItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sr_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.sr_refresh, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rc_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rc_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.tv_bottom_hint, "field 'bottomHint'");
    target.bottomHint = finder.castView(view, R.id.tv_bottom_hint, "field 'bottomHint'");
  }

  /**
   * Clears view fields on unbind so the activity releases its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.titleTextView = null;
    target.bottomHint = null;
  }
}
