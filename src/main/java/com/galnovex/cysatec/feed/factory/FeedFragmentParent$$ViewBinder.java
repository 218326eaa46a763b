package com.galnovex.cysatec.feed.factory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the three list views by id; each view is required, so a layout missing any of these ids
 * fails when binding.
 */
public class FeedFragmentParent$$ViewBinder<T extends FeedFragmentParent> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.feedListView, "field 'feedListView'");
        target.feedListView = finder.castView(view, R.id.feedListView, "field 'feedListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.iv_empty, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the view fields after unbinding so the fragment holds no views from a destroyed
        // layout.
        target.feedListView = null;
        target.mSwipeRefreshLayout = null;
        target.emptyView = null;
    }
}
