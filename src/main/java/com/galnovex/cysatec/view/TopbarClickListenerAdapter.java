package com.galnovex.cysatec.view;

import android.app.Activity;
import android.view.View;

/**
 * 默认的点击Click处理:左侧按钮点击，默认执行»finish()<br/>
 */

public class TopbarClickListenerAdapter implements Topbar.TopBarListener {

	@Override
	public void onButton1Click(View view) {
		// Only finishes when the button belongs to an Activity context; the right buttons do
		// nothing by default.
		if (view.getContext() != null && view.getContext() instanceof Activity) {
			((Activity) view.getContext()).finish();
		}
	}

	@Override
	public void onButton2Click(View view) {
	}

	@Override
	public void onButton3Click(View view) {
	}

}
