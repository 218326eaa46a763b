package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.utils.CommonUtils;

/**
 * 任务选择
 * 
 *
 */
public class TaskSelectedAdapter extends BaseFootviewAdapter<TaskObject> {

	/**
	 * List adapter for the selected tasks in a report; the checkbox is always hidden and the
	 * status is always shown.
	 */
	public TaskSelectedAdapter(Context mContext, ListView mListView , boolean needFooter) {
		super(mContext, mListView, needFooter);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskObject taskObject = this.getItem(position);
		SelectedHolder holder = null;
		if (convertView == null) {
			holder = new SelectedHolder();
			convertView = inflater.inflate(R.layout.task_selected_daily, parent, false);
			holder.mail_name = (TextView) convertView.findViewById(R.id.mail_name);
			holder.completeCondition = (TextView) convertView.findViewById(R.id.tv_condition);
			holder.mail_department = (TextView) convertView.findViewById(R.id.mail_department);
			holder.mailCheckBox = (CheckBox) convertView.findViewById(R.id.mailCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (SelectedHolder) convertView.getTag();
		}
		holder.mail_name.setText(taskObject.getName());
		// Throws if a task has no owner object.
		holder.mail_department.setText(taskObject.getOwnerID().name);
		// The status view and checkbox are set on every bind because recycled rows may come from a
		// layout state that differs.
		holder.completeCondition.setVisibility(View.VISIBLE);
		holder.mailCheckBox.setVisibility(View.GONE);
		String comdition = CommonUtils.getTaskCondition(taskObject.getStatus());
		holder.completeCondition.setText(comdition);

		return convertView;
	}

	class SelectedHolder {
		TextView mail_name;
		TextView completeCondition;
		TextView mail_department;
		CheckBox mailCheckBox;
	}

}
