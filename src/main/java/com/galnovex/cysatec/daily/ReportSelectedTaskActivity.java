package com.galnovex.cysatec.daily;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.daily.adapter.TaskSelectedAdapter;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.Topbar;

import java.util.List;

/**
 * @Description 计划-任务-选取更多
 */
public class ReportSelectedTaskActivity extends BaseAppcompatActivity {

	@Bind(R.id.mailListView)
	public ListView listView;

	@ViewInject(R.id.topbar)
	public Topbar topbar;

	@Bind(R.id.iv_item_none)
	public ImageView emptyView;

	@Bind(R.id.tv_selected_num)
	public TextView tv_selected_num;

	@Bind(R.id.ll_bottom)
	public LinearLayout ll_bottom;

	private TaskSelectedAdapter taskSelectAdapter;

	private List<TaskObject> tasks;

	@Override
	protected int getInflateLayout() {
		return R.layout.daliy_task_selected;
	}

	@Override
	protected void initView() {
		topbar.showConfig("已选任务");

		if (tasks != null) {
			// The count line stays at its layout text when no task list was passed.
			tv_selected_num.setText("共" + tasks.size() + "条");
		}

		// 测量尺寸
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		ll_bottom.measure(w, h);

		int height = ll_bottom.getMeasuredHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, height);
		listView.setLayoutParams(lp);

		taskSelectAdapter = new TaskSelectedAdapter(context, listView, false);
		listView.setAdapter(taskSelectAdapter);
		onGetData(tasks);
	}

	@Override
	protected void getBundle(Bundle bundle) {
		super.getBundle(bundle);
		// This key must match the extra put by ReportPlanActivity.
		tasks = (List<TaskObject>) getIntent().getSerializableExtra("daliy_task_selected");
	}

	/** 显示任务列表 */
	private void onGetData(List<TaskObject> list) {
		// A null or empty list shows the empty image instead of rows.
		if (CollectionsUtil.isEmpty(list)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			taskSelectAdapter.setAdapterAllData(tasks);
		}
	}
}
