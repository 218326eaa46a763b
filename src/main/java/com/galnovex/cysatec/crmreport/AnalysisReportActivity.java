package com.galnovex.cysatec.crmreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.crmreport.service.ReportService;
import com.galnovex.cysatec.crmreport.util.FormatDate;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialogs;
import com.galnovex.cysatec.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @摘要：深度分析
 */
public class AnalysisReportActivity extends AbsBaseWebviewActivity implements
		DailyDateDialogs.OnDateChooseListener, YYCallback<Object> {
	/**
	 * Shadows the parent's timeType; the code here reads only this field.
	 */
	private String timeType = "day";
	private DailyDateDialogs dailyDatePickerDialog;
	private List<String> dateArray = new ArrayList<String>();
	private Sub sub;
	private int departId;
	private int	templateID;
	private int departmentID;
	private int scope = 1;
	
	/**
	 * Same value as Activity.RESULT_OK, -1.
	 */
	private static final int RESULT_OK = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		timeType = this.getIntent().getStringExtra("type");
		templateID = this.getIntent().getIntExtra("templateID", 1);
		// timeType comes from the intent; a missing "type" extra makes this switch throw. Anything
		// not day, week or month falls back to dateType 1.
		switch (timeType) {
		case "day":
			dateType = 1;
			break;
		case "week":
			dateType = 2;
			break;
		case "month":
			dateType = 3;
			break;

		default:
			dateType = 1;
			break;
		}
		// date must be set before the request below and before initPop reads it.
		setDay();
		initView();
		initDatePicker();
		// Must be set before the popup is built, since initPop branches on it.
		isDepartment = Preferences.getIsMaster() == 1;
		if (isDepartment) {
			// 负责人的负责人是保持不变的，数据规则默认部门（团队）
			sub = null;
			scope = 1;
		}else {
			// 查自己的
			sub = new Sub();
			sub.type = 1;
			sub.ID = 0;
		}
		ReportService.getAnalysisReport(this, templateID, dateType,
				FormatDate.formatDate(timeType, date),sub,scope);
		webview_progressbar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setToggleButtonVisibility() {
		if (responsible_data_rl != null) {
			responsible_data_rl.setVisibility(View.VISIBLE);
		}
	}
	
	private void setDay() {
		Calendar calendar = Calendar.getInstance();
		// A "year" type leaves date null.
		if (timeType.equals("day")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault());
			date = formatter.format(calendar.getTime());
		} else if (timeType.equals("week")) {
			date = null;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault());
			// Converts Sunday=1..Saturday=7 to Monday=1..Sunday=7.
			int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (day_of_week == 0) {
				day_of_week = 7;
			}
			// Moves to this week's Monday, then 10 weeks back, and builds 20 seven-day ranges. The
			// middle entry, index 10, is the current week.
			calendar.add(Calendar.DATE, -day_of_week + 1);
			calendar.add(Calendar.DATE, -70);
			for (int i = 0; i < 20; i++) {
				String start_date = formatter.format(calendar.getTime());
				calendar.add(Calendar.DATE, 6);
				String end_date = formatter.format(calendar.getTime());
				dateArray.add(start_date + "——" + end_date);
				calendar.add(Calendar.DATE, 1);
			}
			date = dateArray.get(dateArray.size() / 2);
		} else if (timeType.equals("month")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月",
					Locale.getDefault());
			date = formatter.format(calendar.getTime());
		}
	}

	private void initView() {
		middle.setText(R.string.report_analysis_title);
		leftimg.setImageResource(R.drawable.btn_back);
		leftimg.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.screenStr));
		leftimg.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	private void initDatePicker() {
		dailyDatePickerDialog = new DailyDateDialogs(this, timeType);
		dailyDatePickerDialog.setShowToast(true);
		dailyDatePickerDialog.setContent(getResources().getString(
				R.string.cannot_view_future_date));
		dailyDatePickerDialog.setOnDateChooseListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftimg:
			this.finish();
			break;

		case R.id.right:
			// The popup is built lazily on first tap and reused after that.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(title_bg);
				}
			} else {
				initPop();
				popupWindow.showAsDropDown(title_bg);
			}
			break;

		default:
			if (isDepartment) {
				switch (v.getId()) {
				case R.id.tv_month:
					dailyDatePickerDialog = new DailyDateDialogs(
							AnalysisReportActivity.this, timeType);
					dailyDatePickerDialog.setShowToast(true);
					dailyDatePickerDialog.setContent(getResources().getString(
							R.string.cannot_view_future_date));
					dailyDatePickerDialog
							.setOnDateChooseListener(AnalysisReportActivity.this);
					dailyDatePickerDialog.show();
					break;

				case R.id.tv_saless_department:
					Intent intent = new Intent(AnalysisReportActivity.this,
							CustomerDepartmentListActivity.class);
					intent.putExtra("key_only_department", 1);
					startActivityForResult(intent, 0);
					break;

				// departId is sent as sub.type and departmentID as sub.ID. Both stay 0 until a
				// department is picked.
				case R.id.tv_sure:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					if (sub == null) {
						sub = new Sub();
					}
					sub.type = departId;
					sub.ID = departmentID;
					scope = 1;
					ReportService.getAnalysisReport(AnalysisReportActivity.this, templateID,dateType,
							FormatDate.formatDate(timeType, date),sub,scope);
					break;

				case R.id.tv_cancel:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;

				default:
					break;
				}
			} else {
				switch (v.getId()) {
				case R.id.tv_month_department:
					dailyDatePickerDialog = new DailyDateDialogs(
							AnalysisReportActivity.this, timeType);
					dailyDatePickerDialog.setShowToast(true);
					dailyDatePickerDialog.setContent(getResources().getString(
							R.string.cannot_view_future_date));
					dailyDatePickerDialog
							.setOnDateChooseListener(AnalysisReportActivity.this);
					dailyDatePickerDialog.show();
					break;

				case R.id.tv_cancel_department:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;

				case R.id.tv_sure_department:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					if (sub == null) {
						sub = new Sub();
					}
					sub.type = 1;
					sub.ID = 0;
					// Toggle on requests scope 1, off requests scope 0.
					scope = responsible_data.isToggleOn() ? 1 : 0;
					ReportService
							.getAnalysisReport(
									AnalysisReportActivity.this,
									templateID,
									dateType,
									FormatDate
											.formatDate(timeType, date),sub,scope);
					break;

				default:
					break;
				}
			}
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null ) {
			// -1 means no department was returned. Only types 2 and 3 update the label and the ID.
			departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
			if (departId != -1) {
				DepartmentTypeModel typeModel = (DepartmentTypeModel) data
						.getSerializableExtra("CUSTOMER_DEPT");
				if (departId == 2) {
					tv_saless_department.setText(typeModel.getName());
					departmentID = typeModel.getID();
				}else if (departId == 3) {
					tv_saless_department.setText(String.format("%s%s", typeModel.getName(),
							getResources().getString(R.string.have_sub_department)));
					departmentID = typeModel.getID();
				}
			}
		}
	}

	@Override
	public void onDateChoose(String date, int type) {
		if (isDepartment) {
			// Only the label in the popup layout that was built is non-null here.
			tv_month.setText(date);
		} else {
			tv_month_department.setText(date);
		}
		this.date = date;
	}

	@Override
	public void invoke(Object result, Throwable t, String errMsg) {
		// On error the bar is hidden and nothing is loaded.
		if(t != null){
			webview_progressbar.setVisibility(View.GONE);
			return;
		}
		webview.loadUrl((String) result);
		urlSet.add((String) result);
	}
	
}
