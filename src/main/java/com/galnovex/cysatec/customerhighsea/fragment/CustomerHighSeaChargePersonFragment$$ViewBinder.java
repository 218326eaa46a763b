package com.galnovex.cysatec.customerhighsea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the two required views by id; findRequiredView fails when a view is missing from the
 * layout.
 */
public class CustomerHighSeaChargePersonFragment$$ViewBinder<T extends CustomerHighSeaChargePersonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the view references on unbind so the fragment does not hold onto the destroyed
        // view hierarchy.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
