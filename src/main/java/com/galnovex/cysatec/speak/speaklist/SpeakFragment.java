package com.galnovex.cysatec.speak.speaklist;

import android.os.Bundle;

import com.galnovex.cysatec.base.YYFragment;

public class SpeakFragment extends YYFragment {
	
	
	
	/**
	 * Returns 0, so no layout resource id is supplied to the base fragment.
	 */
	@Override
	protected int getLayoutResId() {
		
		return 0;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
}
