package com.galnovex.cysatec.task.create;

import android.os.Bundle;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.customer.CustomList;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.selectItem.AbsSelectCustomInfoActivity;

import java.util.List;

/**
 * 填写日报里面的事项中的状态
 */
public class ReportTaskStatusActivity extends AbsSelectCustomInfoActivity {

	private int fromType;

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		// Decides which statuses are offered; a missing key reads as 0, which allows all statuses.
		fromType = bundle.getInt("key_report_task_select_from_type_int");
	}

	@Override
	protected int getCustomThemeResId() {
		return R.style.NewTaskTheme;
	}

	@Override
	public String getTitleRes() {
		return "任务状态";
	}

	@Override
	public List<CustomObject> getCustomObjectList(CustomList customList) {
		return customList.getStatusList();
	}
	@Override
	public Predicate<CustomObject> getPredicate() {
		return new Predicate<CustomObject>() {
			@Override
			public boolean test(CustomObject t) {
				// Source type 1 offers keys 1 and 2, type 2 offers keys 0 and 1, and any other
				// type offers every status.
				boolean flag = false;
				// 按来源类型限定可选的状态
				switch (fromType) {
                    case 1:
                        if (t.getKey() == 1
                                || t.getKey() == 2) {
                            flag = true;
                        }
                        break;
                    case 2:
                        if (t.getKey() == 0
                                || t.getKey() == 1) {
                            flag = true;
                        }
                        break;
                    default:
                        flag = true;
                        break;
                }
				return flag;
			}
		};
	}
}
