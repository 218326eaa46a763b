package com.galnovex.cysatec.crmreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.crmreport.service.ReportService;
import com.galnovex.cysatec.crmreport.util.FormatDate;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.Preferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * 销售目标
 */

public class SalesTargetActivity extends AbsBaseWebviewActivity implements DailyDateDialog.OnDateChooseListener, YYCallback<String> {
    private static final int RESULT_OK = -1;

    private DailyDateDialog dailyDatePickerDialog;

    private int departmentID;

    private Sub sub;

    private String timeType = "month";

    private int type = 1;

    private int scope = 1;

    private int departId = 0;

    /**
     * URLs returned by ReportService. onUrlChange uses this set to tell report pages from pages
     * navigated to inside the web view.
     */
    private HashSet<String> urlSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateType = 3;
        isDepartment = Preferences.getIsMaster() == 1;
        initView();
        initDatePicker();
        // Both roles start with Sub ID 0. Masters use type 3 and others type 1.
        if (isDepartment) {
            sub = new Sub();
            sub.type = 3;
            sub.ID = 0;
            scope = 1;
        } else {
            sub = new Sub();
            sub.type = 1;
            sub.ID = 0;
        }
        // Unlike the forecast screen, no year-start date is built; the date is always formatted
        // from timeType.
        ReportService.getSalesTarget(this, type, dateType, FormatDate.formatDate(timeType, date), sub, scope);
        webview_progressbar.setVisibility(View.VISIBLE);
    }

    private void initView() {
        middle.setText(R.string.sale_target_title);
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);

        right.setText(getResources().getString(R.string.screenStr));
        leftimg.setOnClickListener(this);
        right.setOnClickListener(this);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708",
                Locale.getDefault());
        date = dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * The target picker hides the day, week and year choices, so only the month granularity can be
     * selected.
     */
    private void initDatePicker() {
        dailyDatePickerDialog = new DailyDateDialog(this, timeType);
        dailyDatePickerDialog.setOnDateChooseListener(this);
        dailyDatePickerDialog.setHiddenDay(true);
        dailyDatePickerDialog.setHiddenWeek(true);
        dailyDatePickerDialog.setHiddenYear(true);
        dailyDatePickerDialog.setTargetAndForecastShowToast(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;
            case R.id.right:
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
            case R.id.tv_saless_department: {
                Intent intent = new Intent(this, CustomerDepartmentListActivity.class);
                intent.putExtra("key_only_department", 1);
                startActivityForResult(intent, 0);
                break;
            }

            // Rebuilt on each open with the same hidden options, so it uses the current timeType.
            case R.id.tv_month_department:
            case R.id.tv_month:
                dailyDatePickerDialog = new DailyDateDialog(this, timeType);

                dailyDatePickerDialog.setOnDateChooseListener(this);
                dailyDatePickerDialog.setHiddenDay(true);
                dailyDatePickerDialog.setHiddenWeek(true);
                dailyDatePickerDialog.setHiddenYear(true);
                dailyDatePickerDialog.setTargetAndForecastShowToast(true);

                dailyDatePickerDialog.show();
                break;
            // Filter confirm for the picked department: departId supplies the Sub type, and
            // departmentID is 0 until a department is picked.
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
                ReportService.getSalesTarget(this, type, dateType, FormatDate.formatDate(timeType, date), sub, scope);
            case R.id.tv_cancel_department:
            case R.id.tv_cancel:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // Personal confirm: masters query with ID 0, others with their user id. Scope follows
            // the responsible-data toggle.
            case R.id.tv_sure_department:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (sub == null) {
                    sub = new Sub();
                }
                sub.type = 1;
                sub.ID = Preferences.getIsMaster() == 1 ? 0 : Preferences.getInstance(this).getUserId();
                scope = responsible_data.isToggleOn() ? 1 : 0;
                ReportService.getSalesTarget(this, type, dateType, FormatDate.formatDate(timeType, date), sub, scope);
                break;
        }
    }

    /**
     * departId -1 means no pick. Only 2 (single department) and 3 (department with subordinates)
     * update the label and departmentID.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            if (departId != -1) {
                DepartmentTypeModel departmentTypeModel = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
                if (departId == 2) {
                    tv_saless_department.setText(departmentTypeModel.getName());
                    departmentID = departmentTypeModel.getID();
                } else if (departId == 3) {
                    tv_saless_department.setText(String.format("%s%s", departmentTypeModel.getName(), getResources().getString(R.string.have_sub_department)));
                    departmentID = departmentTypeModel.getID();
                }
            }

        }
    }

    @Override
    public void onDateChoose(String date, int type) {
        if (isDepartment)
            tv_month.setText(date);
        else
            tv_month_department.setText(date);

        this.date = date;
        setDateTextByType(type);
    }

    @Override
    public void setDateTextByType(int type) {
        switch (type) {
            case 0:
                timeType = "day";
                break;
            case 1:
                timeType = "week";
                break;
            case 2:
                timeType = "month";
                break;
            case 3:
                timeType = "year";
                break;
        }
    }

    @Override
    public void onUrlChange(String webUrl) {
        if (!TextUtils.isEmpty(webUrl) && !urlSet.contains(webUrl)) {
            right.setVisibility(View.GONE);
        } else if(urlSet.contains(webUrl)) {
            right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setToggleButtonVisibility() {
        if (responsible_data_rl != null) {
            responsible_data_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The URL is recorded before onUrlChange fires for it, so the filter button stays visible on
     * report pages.
     */
    @Override
    public void invoke(String webUrl, Throwable t, String errMsg) {
        if (t != null) {
            webview_progressbar.setVisibility(View.GONE);
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        webview.loadUrl(webUrl);
        urlSet.add(webUrl);
    }
}
