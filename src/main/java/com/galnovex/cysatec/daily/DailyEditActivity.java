package com.galnovex.cysatec.daily;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.DailyObject;
import com.galnovex.cysatec.bean.daily.ViewUser;
import com.galnovex.cysatec.utils.Logger;

/**
 * @ClassName: DailyEditActivity
 * 
 * @Description: 编辑已有日志
 * 
 */
public class DailyEditActivity extends ReportSummaryActivity {

	private String sumType;

	String resubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
		preview = 1;// 编辑的时候 不可预览
		// 编辑不可选择日期
		tvDailyDate.setOnClickListener(null);
		tvDailyDate.setBackgroundResource(R.drawable.tv_background_gray);
		tvDailyDate.setTextColor(ContextCompat.getColor(this, R.color.black));
	}

	@Override
	protected void getBundle(Bundle bundle) {
		if (getIntent() != null) {
			// 获取日志类型 日或周或月 --包含字符串(日：day 周：week...)和int (日：1，
			// 周：2...)
			createType = getIntent().getIntExtra("create_type", -1);
			dailyId = getIntent().getIntExtra("dailyId", 0);
			dailyObject = (DailyObject) getIntent().getSerializableExtra(
					DailyObject.class.getName());
			sumType = getIntent().getStringExtra("sumType");
			dailyDate = getIntent().getStringExtra("date");

			resubmit=getIntent().getStringExtra("from");

			// A resubmitted log always opens with the leader visible; otherwise the flag comes
			// from the passed object, which must then be non-null.
			if(!TextUtils.isEmpty(resubmit)&&resubmit.equals("key_daily_edit_obj")){
				ismaster = 1;
			}else{
				ismaster = dailyObject.hasMaster;
			}
			// The object is dropped after reading hasMaster, so initDaily works from the result it
			// is given.
			dailyObject=null;
			// A sumType string overrides the int create_type: day 1, week 2, month 3, year 4;
			// other values keep the extra.
			if (sumType != null) {
				switch (sumType) {
				case "day":
					createType = 1;
					break;
				case "week":
					createType = 2;
					break;
				case "month":
					createType = 3;
					break;
				case "year":
					createType = 4;
					break;

				default:
					break;
				}
			}

			Logger.e("wangning", "create_type---" + createType);
		}

	}

	@Override
	void settingLeaderVisible() {
		if (isLeaderVisible) {
			iv_leader_visible.setImageResource(R.drawable.pic_img_150);
		} else {
			iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
		}
	}

	@Override
	void initDaily(DailyObject result) {
		// Set before super.initDaily so the parent already sees the leader state while filling the
		// views.
		isLeaderVisible = result.hasMaster ==1?true:false;
		// 显示详细数据
		super.initDaily(result);
		// Resubmit only restores the leader icon and skips edit mode, the task list and rebuilding
		// visible people.
		if (!TextUtils.isEmpty(resubmit) && resubmit.equals("key_daily_edit_obj")) {
			setIvLeaderVisible();
		} else {

			setEdit(true);
			hideTaskList(createType, dailyDate);

			setIvLeaderImg(result);
		}
	}

	private void setIvLeaderVisible() {
		if (ismaster == 1) {
			iv_leader_visible.setImageResource(R.drawable.pic_img_150);
			isLeaderVisible = true;
		} else {
			iv_leader_visible.setImageResource(R.drawable.pic_img_150_n);
			isLeaderVisible = false;
		}
	}

	private void setIvLeaderImg(DailyObject result) {
		setIvLeaderVisible();
		// When returning from a picker result the current selection is kept untouched.
		if (getForResult()) {
		} else {
			setForResult(false);

			// Leader not visible: leads are taken out of the visible list and replaced by the
			// log's own viewUserList, then duplicates are removed.
			if (ismaster == 0) {
				for (MailObject object : leads) {
					if (mailObjects.contains(object)) {
						mailObjects.remove(object);
					}
				}
				if (result.viewUserList !=null && result.viewUserList.size()>0) {
					for (ViewUser viewUser : result.viewUserList) {
						MailObject object = new MailObject();
						object.id = viewUser.id;
						object.avatar = viewUser.avatar;
						object.dept = viewUser.dept;
						object.name = viewUser.name;
						object.mobile = viewUser.mobile;
						object.phone = viewUser.phone;
						mailObjects.add(object);
					}
				}
			}
			duplicateRemoval();
		}
		showVisbilePersonCount();
	}

}
