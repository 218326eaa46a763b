package com.galnovex.cysatec.task.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseSectionRecyclerAdapter;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.task.fragment.AbsBaseTaskListFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Base for task list adapters: shares status labels and colours, date formats and the
 * progress-dialog helpers; section and common-row hooks are left empty for subclasses.
 */
public abstract class BaseTaskRecyclerAdapter<T extends BaseObject> extends
		BaseSectionRecyclerAdapter<T> {


	public static int SWITCH_RESTART = 0;
	public static int SWITCH_CANCEL = 1;
	
	/**
	 * Status codes 0 to 3 match the cases in parseStatus; 1001 and 1002 are accepted and rejected
	 * states set after a confirm request.
	 */
	public static int STATUS_COMPLETE = 2;
	public static int STATUS_CANCELED = 3;
	public static int STATUS_STARTED = 1;
	public static int STATUS_NOT_STARTED = 0;
	public static int CONFIRM_OK = 1;
	public static int CONFIRM_CANCEL = 2;

	private AbsBaseTaskListFragment.TaskListParams listParams;

	public BaseTaskRecyclerAdapter(@NonNull Context context) {
		super(context);
	}

	protected SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());
	protected SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());
	protected SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm",
			Locale.getDefault());

	/**
	 * Never returns null: without params a fresh default object is returned each call, so writes
	 * to it are not kept.
	 */
	public AbsBaseTaskListFragment.TaskListParams getListParams() {
		return listParams == null ? new AbsBaseTaskListFragment.TaskListParams()
				: listParams;
	}

	public void setListParams(AbsBaseTaskListFragment.TaskListParams listParams) {
		this.listParams = listParams;
	}

	/**
	 * Unknown codes fall to the default "not started" label. For 1001 and 1002 the colour is not
	 * set, so a recycled view keeps whatever colour it had before.
	 */
	protected void parseStatus(TextView tx, int status) {
		String name;
		switch (status) {
		case 1:
			name = "进行中";
			tx.setTextColor(context.getResources().getColor(R.color.color_497fc8));
			break;
		case 2:
			name = "已完成";
			tx.setTextColor(context.getResources().getColor(R.color.color_c39823));
			break;
		case 3:
			name = "已取消";
			tx.setTextColor(context.getResources().getColor(R.color.color_c83c3c));
			break;
		case 1001:
			name = "已接受";
			break;
		case 1002:
			name = "已拒绝";
			break;
		default:
			name = "未开始";
			tx.setTextColor(context.getResources().getColor(R.color.color_888888));
			break;
		}
		tx.setText(name);
	}

	@Override
	protected int getSectionLayoutId() {
		return 0;
	}

	@Override
	public void convertSection(BaseRecyclerViewHolder holder, Section data) {

	}

	@Override
	public void convertCommon(BaseRecyclerViewHolder holder, T data) {

	}

	public void dismissDialog() {
		if (context instanceof BaseAppcompatActivity) {
			((BaseAppcompatActivity) context).dismissProgressDialog();
		}
	}

	public void showDialog() {

		if (context instanceof BaseAppcompatActivity) {
			((BaseAppcompatActivity) context).showProgressDialog();
		}
	}

}
