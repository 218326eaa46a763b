package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.HashDelayKey;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.adapter.ReportTaskAdapter;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.daily.custom.ReportDataTableBean;
import com.galnovex.cysatec.daily.util.MoneyStringUtil;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.speak.speaklist.DailySpeakListActivity;
import com.galnovex.cysatec.task.activity.TaskBriefReportActivity;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;

import java.util.List;
import java.util.Map;

/**
 * Adapter delegate for the daily-report summary table: one row of counts and amounts, where each
 * non-empty figure opens a matching list screen keyed by a HashDelayKey value.
 */
public class ReportDataSummaryDelegate extends
		AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements
		View.OnClickListener {

	/**
	 * Last bound table data; onClick reads it, so clicks act on whatever row was bound most
	 * recently.
	 */
	ReportDataTableBean dailyObject;
	protected Activity activity;
	
	public static final String KEY_HASHDELAY_KEY = "DetailTable";
	/**
	 * Map key for the HashDelayKey in customerDetail. It differs from KEY_HASHDELAY_KEY only by
	 * the case of its first letter, and onBindViewHolder reads this one.
	 */
	public static final String KEY_HASHDELAYKEY = "detailTable";
	private Map<String, Object> customerDetail;
	private List<TaskObject> tasks;
	private LayoutInflater mInflater;
	/**
	 * Holds the most recently bound holder, not one per row; onClick and the setting methods all
	 * write through it.
	 */
	private DogViewHolder vh;
	private ReportTaskAdapter reportTaskAdapter;
	private HashDelayKey hashDelayKey;
	/**
	 * Replaces the map that later binds read; rows already on screen keep their old values until
	 * they are rebound.
	 */
	public void setValue(@NonNull Map<String, Object> data) {
		this.customerDetail = data;
	}

	/**
	 * Takes the inflater from the activity up front, so onCreateViewHolder needs no context of its
	 * own.
	 */
	public ReportDataSummaryDelegate(Activity activity,
			Map<String, Object> customerMap) {
		mInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.customerDetail = customerMap;
	}

	@Override
	public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
		// Debug log only; it does the same list lookup as the next line, so a bad position throws
		// here first.
		Log.d("isForViewType：113", (items.get(position).getAttrType() == 113)+"");
		// Matches only attribute types equal to the detail-table widget value.
		int type = items.get(position).getAttrType();
		return type 
				== WidgetType.REPORT_WIDAGET_DETAIL_TABLE.value();
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		Log.d("Scroll", "CustomerSourceCommonDelegate create");
		return new DogViewHolder(mInflater.inflate(
				R.layout.report_data_summary_widget, parent, false));
	}

	/**
	 * Resolves the data for this module by its name, fills the table or the "--" placeholders,
	 * then sets up the show/hide checkbox and click handlers.
	 */
	@Override
	public void onBindViewHolder(@NonNull List<ModuleBean> items,
			int position, @NonNull RecyclerView.ViewHolder holder,
			@Nullable List<Object> payloads, int type) {
		vh = (DogViewHolder) holder;
		// Publishes the bound position through a static field on the build activity, so the last
		// bind wins.
		ReportCustomBuildActivity.summary_position = position;
		ModuleBean module = items.get(position);
		vh.lable_crm_data.setText(module.getLabel());
		// The HashDelayKey is read only when the module has data; otherwise hashDelayKey keeps its
		// value from an earlier bind.
		if (customerDetail.get(module.getName())!=null) {
			hashDelayKey = (HashDelayKey) customerDetail.get(KEY_HASHDELAYKEY);
			dailyObject = (ReportDataTableBean) customerDetail.get(module
					.getName());
			if (dailyObject == null) {
				settingViewNullValue();
			} else {
				settingViewValue(dailyObject);
			}
		} else {
			settingViewNullValue();
		}
		// With isEdited 0 the checkbox is hidden but still takes up space, and the table keeps
		// whatever visibility the recycled view had.
		if (0==module.getIsEdited()) {
			vh.crm_data_isvisible.setVisibility(View.INVISIBLE);
		} else {
			vh.crm_data_isvisible.setVisibility(View.VISIBLE);
			// The listener goes on before setChecked(true), so the checkbox and table visibility
			// always start out as shown.
			vh.crm_data_isvisible
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								vh.summary_table.setVisibility(View.VISIBLE);
							} else {
								vh.summary_table.setVisibility(View.GONE);
							}
						}
					});
			vh.crm_data_isvisible.setChecked(true);
			// Set directly as well, because setChecked(true) fires no change event when the box is
			// already checked.
			vh.summary_table.setVisibility(View.VISIBLE);
		}
		setOnClickListener();
		Log.d("Scroll", "CustomerSourceCommonDelegate bind  " + position);
	}

	/**
	 * Task rows are missing here; settingViewValue attaches or clears their listeners depending on
	 * their counts.
	 */
	private void setOnClickListener() {
		vh.deal_rl.setOnClickListener(this);
		vh.payment_rl.setOnClickListener(this);
		vh.new_customer_rl.setOnClickListener(this);
		vh.visit_customer_rl.setOnClickListener(this);
		vh.new_business_rl.setOnClickListener(this);
		vh.develop_business_rl.setOnClickListener(this);
		vh.win_business_rl.setOnClickListener(this);
		vh.lost_business_rl.setOnClickListener(this);
		vh.new_contact_rl.setOnClickListener(this);
		vh.call_contact_rl.setOnClickListener(this);
		vh.record_rl.setOnClickListener(this);
		vh.dynamic_rl.setOnClickListener(this);
		vh.trace_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case opens a list only when the shown text is not the "--" placeholder and the
		// matching key or count says there is data.
		switch (v.getId()) {
		case R.id.task_new_rl:
			TaskBriefReportActivity.goInto(activity, hashDelayKey.taskInc, 1);
			break;
		case R.id.task_todo_rl:
			TaskBriefReportActivity.goInto(activity, hashDelayKey.taskToBeDone, 2);
			break;
		case R.id.task_done_rl:
			TaskBriefReportActivity.goInto(activity, hashDelayKey.taskDone, 3);
			break;
		case R.id.deal_rl:
			String amountDeal = vh.tvDeal.getText().toString().trim();
			// Zero amounts can be shown in several forms ("0", "￥0", "￥0.00"); all of them, like
			// "--", block navigation.
			if (!amountDeal.equals("--") &&!"0".equals(amountDeal)&&!"￥0.00".equals(amountDeal)&&!"￥0".equals(amountDeal)) {
				if (!TextUtils.isEmpty(hashDelayKey.amountDeal)) {
					rlToActivity(DailyBusinessListActivity.class, "成交生意",
							hashDelayKey.amountDeal);
				}
			}
			break;
		case R.id.payment_rl:
			String amountRtn = vh.tvPayment.getText().toString().trim();
			if (!amountRtn.equals("--") &&!"0".equals(amountRtn)&&!"￥0.00".equals(amountRtn) &&!"￥0".equals(amountRtn)) {
				if (!TextUtils.isEmpty(hashDelayKey.amountRtn)) {
					rlToActivity(DailyPaymentListActivity.class, "回款",
							hashDelayKey.amountRtn);
				}
			}
			break;
		case R.id.newcustomer_rl:
			String accountInc = vh.tv_new_customer.getText().toString().trim();
			if (!accountInc.equals("--")) {
				// hashDelayKey is dereferenced before its null check is reached, so the check
				// comes too late to stop the dereference.
				if ((!TextUtils.isEmpty(hashDelayKey.accountInc))
						&& dailyObject.getAccountInc() != 0
						&& null != hashDelayKey) {
					rlToActivity(DailyCustomerListActivity.class, "新增客户",
							hashDelayKey.accountInc);
				}
			}
			break;
		case R.id.visitcustomer_rl:
			String accountVisit = vh.tv_visit_customer.getText().toString()
					.trim();
			if (!accountVisit.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.accountVisit))
						&& dailyObject.getAccountVisit() != 0) {
					rlToActivity(DailyCustomerListActivity.class, "拜访客户",
							hashDelayKey.accountVisit);
				}
			}
			break;
		case R.id.newbussiness_rl:
			String opportunityInc = vh.tv_new_buss.getText().toString().trim();
			if (!opportunityInc.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.opportunityInc))
						&& dailyObject.getOpportunityInc() != 0) {
					rlToActivity(DailyBusinessListActivity.class, "新增生意",
							hashDelayKey.opportunityInc);
				}
			}
			break;
		case R.id.develop_bussiness_rl:
			String opportunityProcess = vh.tv_develop_buss.getText().toString()
					.trim();
			if (!opportunityProcess.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.opportunityProcess))
						&& dailyObject.getOpportunityProcess() != 0) {
					rlToActivity(DailyBusinessListActivity.class, "进展生意",
							hashDelayKey.opportunityProcess);
				}
			}

			break;
		case R.id.win_bussiness_rl:
			String opportunityWin = vh.tv_win_buss.getText().toString().trim();
			if (!opportunityWin.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.opportunityWin))
						&& dailyObject.getOpportunityWin() != 0) {
					rlToActivity(DailyBusinessListActivity.class, "赢单生意",
							hashDelayKey.opportunityWin);
				}
			}
			break;
		case R.id.lost_bussiness_rl:
			String opportunityLose = vh.tv_lost_buss.getText().toString()
					.trim();
			if (!opportunityLose.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.opportunityLose))
						&& dailyObject.getOpportunityLose() != 0) {
					rlToActivity(DailyBusinessListActivity.class, "输单生意",
							hashDelayKey.opportunityLose);
				}
			}
			break;
		case R.id.new_contact_rl:
			String contactInc = vh.tv_new_contact.getText().toString().trim();
			if (!contactInc.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.contactInc))
						&& dailyObject.getContactInc() != 0) {
					rlToActivity(DailyContactListActivity.class, "新增联系人",
							hashDelayKey.contactInc);
				}
			}
			break;
		case R.id.call_contact_rl:
			String contactRe = vh.tv_call_contact.getText().toString().trim();
			if (!contactRe.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.contactRe))
						&& dailyObject.getContactRe() != 0) {
					rlToActivity(DailyContactListActivity.class, "联络联系人",
							hashDelayKey.contactRe);
				}
			}
			break;
		case R.id.record_rl:
			String record = vh.tvRecord.getText().toString().trim();
			if (!record.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.recordNum))
						&& dailyObject.getRecordNum() != 0) {
					rlToActivity(DailySpeakListActivity.class, "发言",
							hashDelayKey.recordNum);
				}
			}
			break;
		case R.id.dynamic_rl:
			String dynamic = vh.tvDynamic.getText().toString().trim();
			if (!dynamic.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.trendsNum))
						&& dailyObject.getTrendsNum() != 0) {
					rlToActivity(DailyDynamicListActivity.class, "动态",
							hashDelayKey.trendsNum);
				}
			}
			break;
		case R.id.trace_rl:
			String traceNum = vh.tvTrace.getText().toString().trim();
			if (!traceNum.equals("--")) {
				if ((!TextUtils.isEmpty(hashDelayKey.trackNum))
						&& dailyObject.getTrackNum() != 0) {
					rlToActivity(DaliyTrackActivity.class, "轨迹",
							hashDelayKey.trackNum);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Placeholder state for missing data: every count and amount shows "--", which onClick treats
	 * as not clickable.
	 */
	protected void settingViewNullValue() {
		vh.tv_new_customer.setText("--");
		vh.tv_visit_customer.setText("--");
		vh.tv_new_buss.setText("--");
		vh.tv_develop_buss.setText("--");
		vh.tv_win_buss.setText("--");
		vh.tv_lost_buss.setText("--");
		vh.tv_call_contact.setText("--");
		vh.tv_new_contact.setText("--");
		vh.tvRecord.setText("--");
		vh.tvDynamic.setText("--");
		vh.tvTrace.setText("--");
		vh.tvDeal.setText("--");
		vh.tvPayment.setText("--");
		vh.task_new_value.setText("--");
		vh.task_todo_value.setText("--");
		vh.task_done_value.setText("--");
		vh.task_new_rl.setOnClickListener(null);
		vh.task_todo_rl.setOnClickListener(null);
		vh.task_done_rl.setOnClickListener(null);
	}

	/**
	 * Writes each count with black for 0 and green otherwise; task rows become clickable only when
	 * their count is above 0.
	 */
	protected void settingViewValue(ReportDataTableBean result) {

		vh.tv_new_customer.setText(String.valueOf(result.getAccountInc()));
		setColor(vh.tv_new_customer, result.getAccountInc());
		vh.tv_visit_customer.setText(String.valueOf(result.getAccountVisit()));
		setColor(vh.tv_visit_customer, result.getAccountVisit());
		vh.tv_new_buss.setText(String.valueOf(result.getOpportunityInc()));
		setColor(vh.tv_new_buss, result.getOpportunityInc());
		vh.tv_develop_buss.setText(String.valueOf(result
				.getOpportunityProcess()));
		setColor(vh.tv_develop_buss, result.getOpportunityProcess());
		vh.tv_win_buss.setText(String.valueOf(result.getOpportunityWin()));
		setColor(vh.tv_win_buss, result.getOpportunityWin());
		vh.tv_lost_buss.setText(String.valueOf(result.getOpportunityLose()));
		setColor(vh.tv_lost_buss, result.getOpportunityLose());
		vh.tv_call_contact.setText(String.valueOf(result.getContactRe()));
		setColor(vh.tv_call_contact, result.getContactRe());
		vh.tv_new_contact.setText(String.valueOf(result.getContactInc()));
		setColor(vh.tv_new_contact, result.getContactInc());
		vh.tvRecord.setText(String.valueOf(result.getRecordNum()));
		setColor(vh.tvRecord, result.getRecordNum());
		vh.tvDynamic.setText(String.valueOf(result.getTrendsNum()));
		setColor(vh.tvDynamic, result.getTrendsNum());
		vh.tvTrace.setText(String.valueOf(result.getTrackNum()));
		setColor(vh.tvTrace, result.getTrackNum());
		vh.task_new_value.setText(String.valueOf(result.getTaskInc()));
		if (result.getTaskInc() > 0) {
			vh.task_new_rl.setOnClickListener(this);
		} else {
			vh.task_new_rl.setOnClickListener(null);
		}
		setColor(vh.task_new_value, result.getTaskInc());
		vh.task_todo_value.setText(String.valueOf(result.getTaskToBeDone()));
		if (result.getTaskToBeDone() > 0) {
			vh.task_todo_rl.setOnClickListener(this);
		} else {
			vh.task_todo_rl.setOnClickListener(null);
		}
		setColor(vh.task_todo_value, result.getTaskToBeDone());
		vh.task_done_value.setText(String.valueOf(result.getTaskDone()));
		if (result.getTaskDone() > 0) {
			vh.task_done_rl.setOnClickListener(this);
		} else {
			vh.task_done_rl.setOnClickListener(null);
		}
		// Repeats the task text and colours set above; the end state is the same.
		setColor(vh.task_new_value, result.getTaskInc());
		vh.task_todo_value.setText(String.valueOf(result.getTaskToBeDone()));
		setColor(vh.task_todo_value, result.getTaskToBeDone());
		vh.task_done_value.setText(String.valueOf(result.getTaskDone()));
		setColor(vh.task_done_value, result.getTaskDone());

		// Empty amounts show "--". Otherwise they are green unless they equal a known zero form,
		// and are shown with separators from MoneyStringUtil.
		if (TextUtils.isEmpty(result.getAmountDeal())) {
			vh.tvDeal.setText("--");
		} else {
			if (!"".equals(result.getAmountDeal())
					&& !"￥0.00".equals(result.getAmountDeal())
					&& !"0.00".equals(result.getAmountDeal())&&!"￥0".equals(result.getAmountDeal())) {
				vh.tvDeal.setTextColor(ContextCompat.getColor(activity,
						R.color.common_green));
			} else {
				vh.tvDeal.setTextColor(ContextCompat.getColor(activity,
						R.color.black));
			}
			vh.tvDeal.setText(MoneyStringUtil.addSeparatorMoney(result
					.getAmountDeal()));
		}
		if (TextUtils.isEmpty(result.getAmountRtn())) {
			vh.tvPayment.setText("--");
		} else {
			if (!"".equals(result.getAmountRtn())
					&& !"￥0.00".equals(result.getAmountRtn())
					&& !"0.00".equals(result.getAmountRtn()) && !"￥0".equals(result.getAmountRtn())) {
				vh.tvPayment.setTextColor(ContextCompat.getColor(activity,
						R.color.common_green));
			} else {
				vh.tvPayment.setTextColor(ContextCompat.getColor(activity,
						R.color.black));
			}
			vh.tvPayment.setText(MoneyStringUtil.addSeparatorMoney(result
					.getAmountRtn()));
		}
	}

	/**
	 * Opens the list screen in daily mode, passing the row title and the key that picks its
	 * records.
	 */
	private void rlToActivity(Class cls, String title, String key) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("isDaily", true);
		intent.putExtra("title", title);
		intent.putExtra("hashDelayKey", key);
		activity.startActivity(intent);
	}

	/**
	 * Zero shows black and any other value, including a negative one, shows green.
	 */
	protected void setColor(TextView tv, int num) {
		tv.setTextColor(ContextCompat.getColor(activity,
				0 == num ? R.color.black : R.color.common_green));
	}

	class DogViewHolder extends RecyclerView.ViewHolder {
		// 新增客户
		@Bind(R.id.tv_newcustomer)
		TextView tv_new_customer;
		@Bind(R.id.newcustomer_rl)
		RelativeLayout new_customer_rl;
		// 拜访客户
		@Bind(R.id.tv_visitcustomer)
		TextView tv_visit_customer;
		@Bind(R.id.visitcustomer_rl)
		RelativeLayout visit_customer_rl;
		// 新增生意
		@Bind(R.id.tv_newbuss)
		TextView tv_new_buss;
		@Bind(R.id.newbussiness_rl)
		RelativeLayout new_business_rl;
		// 进展生意
		@Bind(R.id.tv_developbuss)
		TextView tv_develop_buss;
		@Bind(R.id.develop_bussiness_rl)
		RelativeLayout develop_business_rl;
		// 赢单生意
		@Bind(R.id.tv_winbuss)
		TextView tv_win_buss;
		@Bind(R.id.win_bussiness_rl)
		RelativeLayout win_business_rl;
		// 输单生意
		@Bind(R.id.tv_lostbuss)
		TextView tv_lost_buss;
		@Bind(R.id.lost_bussiness_rl)
		RelativeLayout lost_business_rl;
		// 联系人
		@Bind(R.id.tv_newcontact)
		TextView tv_new_contact;
		@Bind(R.id.new_contact_rl)
		RelativeLayout new_contact_rl;
		// 联络联系人
		@Bind(R.id.tv_callcontact)
		TextView tv_call_contact;
		@Bind(R.id.call_contact_rl)
		RelativeLayout call_contact_rl;
		// 发言
		@Bind(R.id.tv_record)
		TextView tvRecord;
		@Bind(R.id.record_rl)
		RelativeLayout record_rl;
		// 动态
		@Bind(R.id.tv_dynamic)
		TextView tvDynamic;
		@Bind(R.id.dynamic_rl)
		RelativeLayout dynamic_rl;
		// 轨迹
		@Bind(R.id.tv_trace)
		TextView tvTrace;
		@Bind(R.id.trace_rl)
		RelativeLayout trace_rl;
		@Bind(R.id.lable_crm_data)
		TextView lable_crm_data;
		@Bind(R.id.crm_data_isvisible)
		CheckBox crm_data_isvisible;
		@Bind(R.id.summary_table)
		LinearLayout summary_table;
		@Bind(R.id.task_new_value)
		TextView task_new_value;
		@Bind(R.id.task_todo_value)
		TextView task_todo_value;
		@Bind(R.id.task_done_value)
		TextView task_done_value;
		@Bind(R.id.deal_rl)
		RelativeLayout deal_rl;
		@Bind(R.id.payment_rl)
		RelativeLayout payment_rl;
		@Bind(R.id.tv_deal)
		TextView tvDeal;
		@Bind(R.id.tv_payment)
		TextView tvPayment;
		@Bind(R.id.task_new_rl)
		RelativeLayout task_new_rl;
		@Bind(R.id.task_done_rl)
		RelativeLayout task_done_rl;
		@Bind(R.id.task_todo_rl)
		RelativeLayout task_todo_rl;
		public DogViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
