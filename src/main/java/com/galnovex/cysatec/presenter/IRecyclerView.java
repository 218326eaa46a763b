package com.galnovex.cysatec.presenter;

import android.support.v7.widget.RecyclerView;

/**
 * Implemented by a view that sets up and exposes its RecyclerView.
 */
public interface IRecyclerView {

	void initRecyclerView(RecyclerView mRecyclerView);
	
	RecyclerView getRecyclerView();
}
