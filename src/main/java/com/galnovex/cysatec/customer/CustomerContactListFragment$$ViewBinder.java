package com.galnovex.cysatec.customer;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.ContactSideBar;

/**
 * Binds each annotated field of the fragment to its view in the inflated layout.
 */
public class CustomerContactListFragment$$ViewBinder<T extends CustomerContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so binding fails at once if the layout lacks one of these ids.
    view = finder.findRequiredView(source, R.id.mListview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mListview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.SwipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'letterDialog'");
    target.letterDialog = finder.castView(view, R.id.dialog, "field 'letterDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.empty_view, "field 'emptyImage'");
  }

  /**
   * Clears every bound view reference so the fragment does not hold views after they are released.
   */
  @Override public void unbind(T target) {
    target.mListview = null;
    target.swipeRefreshLayout = null;
    target.letterDialog = null;
    target.sideBar = null;
    target.emptyImage = null;
  }
}
