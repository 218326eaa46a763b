package com.galnovex.cysatec.selectItem;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.CommonSearchLayout;

/**
 * Binds the three list views of the fragment by id; each is required, so a layout without one
 * fails at bind time.
 */
public class AbsSelectItemFragment$$ViewBinder<T extends AbsSelectItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mailListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.mailListView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.cv_search_layout, "field 'commonSearchLayout'");
    target.commonSearchLayout = finder.castView(view, R.id.cv_search_layout, "field 'commonSearchLayout'");
    view = finder.findRequiredView(source, R.id.iv_item_none, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.iv_item_none, "field 'emptyView'");
  }

  /**
   * Clears the view fields so the fragment does not hold views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.commonSearchLayout = null;
    target.emptyView = null;
  }
}
