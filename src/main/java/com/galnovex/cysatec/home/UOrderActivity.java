package com.galnovex.cysatec.home;

import android.os.Bundle;

public class UOrderActivity extends CommonActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen title is "U订货"; the meaning of the second argument 5 depends on
		// CommonActivity.
		setTitle("U订货", 5);
		
	}

}
