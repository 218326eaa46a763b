package com.galnovex.cysatec.home;

import android.os.Bundle;

/**
 * Sets the title with mode 2.
 */
public class CkHrActivity extends CommonActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("超客红人", 2);
	}
}
