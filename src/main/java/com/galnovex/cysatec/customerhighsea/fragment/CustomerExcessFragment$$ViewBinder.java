package com.galnovex.cysatec.customerhighsea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class CustomerExcessFragment$$ViewBinder<T extends CustomerExcessFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.empty_rl, "field 'empty_rl'");
		target.empty_rl = (RelativeLayout) finder.castView(view, R.id.empty_rl, "field 'empty_rl'");
		view = finder.findRequiredView(source, R.id.excess_customer_list_ll, "field 'excess_customer_list_ll'");
		target.excess_customer_list_ll = (LinearLayout) finder.castView(view, R.id.excess_customer_list_ll, "field 'excess_customer_list_ll'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.empty_rl = null;
		target.excess_customer_list_ll = null;
	}
}
