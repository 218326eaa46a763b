package com.galnovex.cysatec.daily;

import android.os.Bundle;

import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.ViewUser;

import java.util.ArrayList;

/**
 * @ClassName: DailyCreateActivity
 * 
 * @Description: 创建日志
 * 
 */
public class DailyCreateActivity extends BaseDailyCEActivity {

	/**
	 * Create mode resets dailyId and preview to this value so no existing log is loaded and
	 * preview stays available.
	 */
	private final int ZERO = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dailyId = ZERO;
		preview = ZERO;
		getIntentData();
	}

	@Override
	void settingLeaderVisible() {
	}

	@Override
	void initDaily(DailyObject result) {
		if (null == result) {
			settingViewNullValue();
		} else {
			settingViewValue(result);
			setIvLeaderImg();
			// Leads and the visible-person list are built only once; a later call with mailObjects
			// already set keeps the user's current selection.
			if (leads == null) {
				leads = new ArrayList<>();
			}
			if (mailObjects == null) {
				mailObjects = new ArrayList<>();
				if (result.leads != null && result.leads.size() > 0) {
					for (ViewUser viewUser : result.leads) {
						MailObject object = new MailObject();
						object.id = viewUser.id;
						object.avatar = viewUser.avatar;
						object.dept = viewUser.dept;
						object.name = viewUser.name;
						object.mobile = viewUser.mobile;
						object.phone = viewUser.phone;
						leads.add(object);
						mailObjects.add(object);
					}
				}
				if (result.ownerID != null) {
					MailObject object = new MailObject();
					object.id = result.ownerID.id;
					object.avatar = result.ownerID.avatar;
					object.dept = result.ownerID.dept;
					object.name = result.ownerID.name;
					object.mobile = result.ownerID.mobile;
					object.phone = result.ownerID.phone;
					mailObjects.add(object);
				}
				// The current user is added last so the author always counts as a visible person,
				// even when absent from leads and owner.
				if (!mailObjects.contains(getSelfObject())) {
					mailObjects.add(getSelfObject());
				}
				duplicateRemoval();
			}
			showVisbilePersonCount();

			dailyObject = result;// 保存，在旁边的添加拜访和计划的时候要使用
		}
	}

	/**
	 * 接收传来的数据
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			createType = getIntent().getIntExtra("create_type", -1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Cleared on every start so initData and initView rebuild from fresh data rather than the
		// object saved for adding visits and plans.
		if (dailyObject != null) {
			dailyObject = null;
		}
		initData();
		initView();
	}

	@Override
	public void onCustomDateChoose(String date, int position) {
	}
}
