package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.utils.CommonUtils;

/**
 * 任务选择适配器
 * 
 */
public class ReportTaskAdapter extends BaseFootviewAdapter<TaskObject> {

	/**
	 * Whether each row shows the task's completion status; false by default.
	 */
	private boolean isShow = false;
	/**
	 * Whether each row shows the arrow; false by default.
	 */
	private boolean isShowArrow = false;

	public ReportTaskAdapter(Context mContext, ListView mListView , boolean needFooter) {
		super(mContext, mListView, needFooter);
	}

	/**
	 * Reuses convertView and its tagged Holder when it can, so findViewById runs once per inflated
	 * row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskObject taskObject = this.getItem(position);

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.daliy_task_list_items, parent, false);
			holder.taskName = (TextView) convertView.findViewById(R.id.tv_report_taskname);
			holder.completeCondition = (TextView) convertView.findViewById(R.id.tv_complete_condition);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.taskName.setText(taskObject.getName());

		// Visibility is set on every bind, both ways, because recycled rows keep the state of
		// their last item.
		if (isShow()) {
			holder.completeCondition.setVisibility(View.VISIBLE);
		} else {
			holder.completeCondition.setVisibility(View.GONE);
		}

		if (isShowArrow()) {
			holder.arrow.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, keeps the arrow's space so the row layout does not shift when
			// it is hidden.
			holder.arrow.setVisibility(View.INVISIBLE);
		}

		// The status text is set even when hidden, so turning it on later needs only a visibility
		// change.
		String condition = CommonUtils.getTaskCondition(taskObject.getStatus());
		holder.completeCondition.setText(condition);
		return convertView;
	}

	class Holder {
		TextView taskName;
		TextView completeCondition;
		ImageView arrow;
	}

	public void setShowCondition(boolean isShow) {
		this.isShow = isShow;
	}

	private boolean isShow() {
		return isShow;
	}

	public void setShowArrow(boolean isShow) {
		isShowArrow = isShow;

	}

	private boolean isShowArrow() {
		return isShowArrow;
	}
}
