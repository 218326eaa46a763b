package com.galnovex.cysatec.talk;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;

/**
 * 嘟嘟卡充值页面
 */
public class TalkRechargeActivity extends MFragmentActivity2 {

	/**
	 * Any tag other than RECHARGE_TAG shows the success fragment.
	 */
	public static final int RECHARGE_SUCCESS_TAG = 1;
	public static final int RECHARGE_TAG = 0;

	@Override
	protected void init(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_talk_recharge);
		showMFragment(RECHARGE_TAG);
	}

	public void showMFragment(int tag) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (tag) {
		case RECHARGE_TAG:
			// replace drops the current fragment, so the form is gone once success is shown.
			transaction.replace(R.id.talk_recharge_container,
					new TalkRechargeFragment());
			break;
		default:
			transaction.replace(R.id.talk_recharge_container,
					new TalkRechargeSuccessFragment());
			break;
		}
		transaction.commit();
	}
}
