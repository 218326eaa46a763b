package com.galnovex.cysatec.presenter;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Implemented by a view that sets up and exposes its SwipeRefreshLayout.
 */
public interface ISwiperRefreshLayout {

	void initSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout);
	
	SwipeRefreshLayout getSwipeRefreshLayout();
}
