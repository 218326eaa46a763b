package com.galnovex.cysatec.filter.wiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseViewHolder;
import com.galnovex.cysatec.filter.basic.AbsFilterCommand;

import java.util.List;

/**
 * Report task variant with text OK and cancel actions and an outside area that closes the popup.
 */
public class ReportTaskFilterPopupWindow extends BaseFilterPopupWindow implements View.OnClickListener {

	public ReportTaskFilterPopupWindow(Context context,
			List<AbsFilterCommand> filterCommandList, OnConfirmListener listener) {
		super(context, R.layout.report_task_filter_container, filterCommandList, listener);
	}

	@Override
	public void configPopWindowView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.filter_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		TextView ok = (TextView) view.findViewById(R.id.ok_txt);
		TextView reset = (TextView) view.findViewById(R.id.cancle_txt);
		ok.setOnClickListener(this);
		reset.setOnClickListener(this);
		view.findViewById(R.id.v_out).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.ok_txt == v.getId()) {
			createFilterResultToNet();
			dismiss();
		} else if (R.id.cancle_txt == v.getId()) {
			// Cancel clears the selections and closes the popup, while the base popup's reset
			// keeps it open.
			reset();
			dismiss();
		} else if (R.id.v_out == v.getId()) {
			dismiss();
		}
	}

	@Override
	public BaseFilterPopupWinAdapter initAdapter() {
		return new ReportTaskFilterAdapter(context);
	}

	public static class ReportTaskFilterAdapter extends BaseFilterPopupWinAdapter {
		public ReportTaskFilterAdapter(@NonNull Context context) {
			super(context);
		}

		@Override
		public int getLayoutId() {
			return R.layout.report_task_filter_item;
		}

		/**
		 * Rows show only the title and description, with no inline editing or checkbox.
		 */
		@Override
		public void convert(BaseViewHolder holder, AbsFilterCommand itemData) {
			TextView filterContent = (TextView) holder.getView(R.id.filter_content);
			filterContent.setHint(itemData.getHint());
			filterContent.setText(itemData.getFilterResultDescription());
			holder.setText(R.id.filter_title, itemData.getFilterResultTitle());
		}

	}

}
