package com.selrivo.youpu.app.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.R;

/**
 * 日程设置页面
 * */
public class ScheduleSettingActivity extends MFragmentActivity2 {

	/**
	 * Hosts two entries: background change and sharing settings.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_schedule_setting);
		findViewById(R.id.rl_change_bg).setOnClickListener(this);
		findViewById(R.id.rl_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.rl_change_bg:
			startChangeBgActivity();
			break;
		case R.id.rl_share:
			startShareActivity();
			break;
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		}
	}

	/**
	 * 跳转到共享设置Activity
	 * */
	private void startShareActivity() {
		Intent intent = new Intent(this, ScheduleShareActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转更换背景Activity
	 * */
	private void startChangeBgActivity() {
		Intent intent = new Intent(this, ChangeBgActivity.class);
		startActivity(intent);
		// Finishes this page after opening background change, so back returns past the settings
		// page.
		finish();
	}
}
