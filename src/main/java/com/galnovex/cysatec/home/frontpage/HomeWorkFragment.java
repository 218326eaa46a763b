package com.galnovex.cysatec.home.frontpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivo.youpu.library.LibraryListActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.daily.DailyListActivity;
import com.galnovex.cysatec.home.CkTtActivity;
import com.galnovex.cysatec.home.GscxActivity;
import com.galnovex.cysatec.home.WCkActivity;
import com.galnovex.cysatec.upload.ActivityCamera;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.workField.CheckInActivity;
import com.galnovex.cysatec.workField.WorkOutSideActivity;
import com.galnovex.cysatec.workField.WorkTrackListActivity;

/**
 * Home "work" tab. Each TextView below opens one screen; every one must be registered in
 * onActivityCreated and handled in onClick, or its tap does nothing.
 */
public class HomeWorkFragment extends YYFragment implements View.OnClickListener {

	@ViewInject(R.id.work_comment)
	private TextView workcomment;

	@ViewInject(R.id.work_towork)
	private TextView worktowork;

	@ViewInject(R.id.work_track)
	private TextView workTrack;

	@ViewInject(R.id.work_daka)
	private TextView work_daka;
	@ViewInject(R.id.crm_weixin)
	private TextView wTextView;
	@ViewInject(R.id.crm_hongren)
	private TextView hTextView;
	@ViewInject(R.id.crm_toutiao)
	private TextView tTextView;
	@ViewInject(R.id.crm_gscx)
	private TextView crm_gscx;
	@ViewInject(R.id.work_xswk)
	private TextView work_xswk;

	@ViewInject(R.id.wck_layout)
	private LinearLayout wck_layout;

	@Override
	protected int getLayoutResId() {
		return R.layout.home_work_fragment;
	}



	/**
	 * Listeners are attached here, after the fields are injected, so the view fields are expected
	 * to be non-null by now.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Closes any soft keyboard left open by the previous screen when this tab is shown.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
				.getWindowToken(), 0);
		workcomment.setOnClickListener(this);
		worktowork.setOnClickListener(this);
		workTrack.setOnClickListener(this);
		work_daka.setOnClickListener(this);
		wTextView.setOnClickListener(this);
		hTextView.setOnClickListener(this);
		tTextView.setOnClickListener(this);
		crm_gscx.setOnClickListener(this);
		work_xswk.setOnClickListener(this);
		boolean isExperienceUser = Preferences.getInstance(getActivity()).isExperienceUser();
		// Experience users never see the wck_layout block; all others always do. Both branches are
		// set, so a reused view cannot keep a stale visibility.
		if(isExperienceUser){
			wck_layout.setVisibility(View.GONE);
		}else{
			wck_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		// One Intent is shared by every case; only the target class and, for the track case, the
		// extras differ.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.work_comment:
			intent.setClass(getActivity(), DailyListActivity.class);
			startActivity(intent);
			break;
		// 外出
		case R.id.work_towork:
			intent.setClass(getActivity(), WorkOutSideActivity.class);
			getActivity().startActivity(intent);
			break;
		// 考勤
		case R.id.work_daka:
			intent.setClass(getActivity(), CheckInActivity.class);
			getActivity().startActivity(intent);
			break;
		// 轨迹
		case R.id.work_track:
			// Both extras are passed for the track list: an empty "userId" and sign_track_type 3.
			intent = new Intent();
			intent.setClass(getActivity(), WorkTrackListActivity.class);
			intent.putExtra("userId", "");
			intent.putExtra("sign_track_type", 3);
			startActivity(intent);
			break;
		case R.id.crm_weixin:
			intent.setClass(getActivity(), WCkActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.crm_hongren:
			intent.setClass(getActivity(), ActivityCamera.class);
			getActivity().startActivity(intent);
			break;
		case R.id.crm_toutiao:
			intent.setClass(getActivity(), CkTtActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.work_xswk:
			intent.setClass(getActivity(), LibraryListActivity.class);
			getActivity().startActivity(intent);
			break;
			
		case R.id.crm_gscx:
			intent.setClass(getActivity(), GscxActivity.class);
			getActivity().startActivity(intent);
			break;
		}
	}
}
