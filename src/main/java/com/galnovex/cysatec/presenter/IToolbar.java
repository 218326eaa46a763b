package com.galnovex.cysatec.presenter;

import android.support.v7.widget.Toolbar;

/**
 * Implemented by a view that sets up and exposes its Toolbar.
 */
public interface IToolbar {

	void initToolbar(Toolbar toolbar);
	
	Toolbar getToolbar();
}
