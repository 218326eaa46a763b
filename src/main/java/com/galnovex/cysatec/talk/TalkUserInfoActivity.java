package com.galnovex.cysatec.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.events.PushEvent;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkAccountInfo;

import de.greenrobot.event.EventBus;

/**
 * Shows the coupon count and remaining call time, and opens the coupon and balance-detail screens.
 */
public class TalkUserInfoActivity extends MFragmentActivity2 implements MAsyncTask.OnTaskListener {

	private TalkAccountInfo mAccountInfo;
	private TextView mTvCoupon;
	private TextView mTvRest;
	private TextView mTvCouponUnit;
	private TextView mTvRestUnit;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.app_talk_user_info);
		mTvCoupon = (TextView) findViewById(R.id.tv_coupon_num);
		mTvCouponUnit = (TextView) findViewById(R.id.tv_coupon_unit);
		mTvRest = (TextView) findViewById(R.id.tv_rest_num);
		mTvRestUnit = (TextView) findViewById(R.id.tv_rest_unit);
		findViewById(R.id.rt_coupon).setOnClickListener(this);
		findViewById(R.id.rt_rest).setOnClickListener(this);
		requestData();
		EventBus.getDefault().register(this);
	}

	private void requestData() {
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK, ESNConstants.RequestInterface.INVOKE_TALK_GET_ACCOUNT_INFO, null, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both targets need the account info, so clicks wait until the first successful response.
		if (mAccountInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.rt_coupon:
			Intent intent = new Intent(this, TalkCouponActivity.class);
			if (mAccountInfo != null) {
				intent.putExtra("coupon_num", mAccountInfo.getCards());
				// Request code 31 opens the coupon screen; its result is handled in
				// onActivityResult.
				startActivityForResult(intent, 31);
			}
			break;
		case R.id.rt_rest:
			intent = new Intent(this, TalkRestActivity.class);
			intent.putExtra(TalkRestActivity.EXTRA_ACCOUNT_INFO, mAccountInfo);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		Jmodel jmodel = GsonUtils.getJmodel(result, TalkAccountInfo.class);
		if (jmodel.getError_code().equals("0")) {
			mAccountInfo = (TalkAccountInfo) jmodel.getData();
			updateViews(mAccountInfo);
		}
	}

	private void updateViews(TalkAccountInfo userInfo) {
		mTvCoupon.setText(String.valueOf(userInfo.getCards()));
		mTvCouponUnit.setText(userInfo.getCardUnit());
		mTvRest.setText(String.valueOf(userInfo.getRestTime()));
		mTvRestUnit.setText(userInfo.getUnit());
	}

	/**
	 * A push event reloads the account info so the counters stay current.
	 */
	public void onEventMainThread(PushEvent event) {
		requestData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This matches on resultCode, not requestCode: a child finishing with 31 passes 31 up to
		// this screen's caller and closes it too.
		switch (resultCode) {
		case 31:
			setResult(31);
			TalkUserInfoActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
