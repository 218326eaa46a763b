/*
 * Opens a CommonActivity screen and, after the base setup, sets its title to "工商查询" with 4 as the
 * second argument.
 */
package com.galnovex.cysatec.home;

import android.os.Bundle;

/**
 * The "工商查询" work tile.
 */
public class GscxActivity extends CommonActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("工商查询", 4);
	}
}
