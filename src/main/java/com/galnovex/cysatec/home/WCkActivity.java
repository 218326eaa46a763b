/*
 * Opens a CommonActivity screen titled "微超客", with 1 as setTitle's second argument.
 */
package com.galnovex.cysatec.home;

import android.os.Bundle;

/**
 * The "微超客" work tile.
 */
public class WCkActivity extends CommonActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("微超客", 1);
	}
}
