package com.galnovex.cysatec.crmreport;

import android.content.Intent;
import android.os.Bundle;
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
import java.util.Locale;

/**
 * 销售预测
 */

public class SalesForecastActivity extends AbsBaseWebviewActivity implements DailyDateDialog.OnDateChooseListener, YYCallback<String> {
    /**
     * Local copy of the platform's Activity.RESULT_OK value, compared against the result code in
     * onActivityResult.
     */
    private static final int RESULT_OK = -1;

    private int departId;

    private DailyDateDialog dailyDatePickerDialog;

    private int departmentID;

    /**
     * Appended to the formatted year so a yearly report is requested with the first day of that
     * year as its date.
     */
    private static final String MonthAndDay = "-01-01";

    private Sub sub;

    /**
     * Kept in step with dateType by setDateTextByType; both start on the monthly view.
     */
    private String timeType = "month";

    private int type = 1;

    private int scope = 1;

    String year_date_string = "2016-01-01";

    /**
     * Callback from ReportService with the report URL. The URL is loaded and recorded in urlSet;
     * an error is shown instead.
     */
    @Override
    public void invoke(String webUrl, Throwable t, String errMsg) {
        // On error, the progress bar is hidden and nothing is loaded.
        if (t != null) {
            webview_progressbar.setVisibility(View.GONE);
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        webview.loadUrl(webUrl);
        urlSet.add(webUrl);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Month view (3) is the default. It must be set before the request below, which reads
        // dateType.
        dateType = 3;
        isDepartment = Preferences.getIsMaster() == 1;
        initView();
        initDatePicker();
        // Masters start with no Sub and scope 1. Other users get a Sub of type 1 keyed to their
        // own user id.
        if (isDepartment) {
            sub = null;
            scope = 1;
        } else {
            sub = new Sub();
            sub.type = 1;
            sub.ID = Preferences.getInstance(this).getUserId();
        }
        // Only the yearly view (dateType 4) needs the year-start date; other views pass the
        // formatted date directly.
        if (dateType == 4) {
            year_date_string = String.format("%s%s", FormatDate.formatDate(timeType, date), MonthAndDay);
        }
        // The progress bar is shown after the request is issued; invoke hides it only when an
        // error comes back.
        ReportService.getSalesForecastUrl(this, type, dateType, (dateType == 4) ? year_date_string : FormatDate.formatDate(timeType, date), sub, scope);
        webview_progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setToggleButtonVisibility() {
        if (responsible_data_rl != null) {
            responsible_data_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the title bar and seeds date with the current year and month, which FormatDate
     * converts for the first request.
     */
    private void initView() {
        middle.setText(R.string.sale_forecast_title);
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

    private void initDatePicker() {
        dailyDatePickerDialog = new DailyDateDialog(this, timeType);
        dailyDatePickerDialog.setTargetAndForecastShowToast(true);
        dailyDatePickerDialog.setOnDateChooseListener(this);
    }

    /**
     * Title-bar buttons and the filter popup's controls are all routed through here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;
            case R.id.right:
                // The popup is built lazily on first tap, then toggled on later taps.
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
            // A new dialog is built on each open so it picks up the current timeType.
            case R.id.tv_month_department:
                dailyDatePickerDialog = new DailyDateDialog(this, timeType);
                dailyDatePickerDialog.setTargetAndForecastShowToast(true);
                dailyDatePickerDialog.setOnDateChooseListener(this);

                dailyDatePickerDialog.show();
                break;
            case R.id.tv_month:
                dailyDatePickerDialog = new DailyDateDialog(this, timeType);
                dailyDatePickerDialog.setTargetAndForecastShowToast(true);
                dailyDatePickerDialog.setOnDateChooseListener(this);

                dailyDatePickerDialog.show();
                break;
            // Filter confirm: queries the department picked in onActivityResult. departId becomes
            // the Sub type (2 or 3), and scope is forced to 1.
            case R.id.tv_sure:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Sub is null here for masters who have not yet confirmed a filter.
                if(sub==null){
                    sub = new Sub();
                }
                sub.type = departId;
                sub.ID = departmentID;
                scope = 1;
                if (dateType == 4) {
                    year_date_string = String.format("%s%s", FormatDate.formatDate(timeType, date), MonthAndDay);
                }
                ReportService.getSalesForecastUrl(this, type, dateType, (dateType == 4) ? year_date_string : FormatDate.formatDate(timeType, date), sub, scope);
                break;
            // Confirm for personal scope: the current user as a type-1 Sub, with scope taken from
            // the responsible-data toggle (on is 1, off is 0).
            case R.id.tv_sure_department:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if(sub==null){
                    sub = new Sub();
                }
                sub.type = 1;
                sub.ID = Preferences.getInstance(this).getUserId();
                scope = responsible_data.isToggleOn()?1 : 0;
                if (dateType == 4) {
                    year_date_string = String.format("%s%s", FormatDate.formatDate(timeType, date), MonthAndDay);
                }
                ReportService.getSalesForecastUrl(this, type, dateType, (dateType == 4) ? year_date_string : FormatDate.formatDate(timeType, date), sub, scope);
                break;
            case R.id.tv_cancel:
            case R.id.tv_cancel_department:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Result from the department picker. departId -1 means no selection; 2 is a single department
     * and 3 a department with its subordinates, whose label gets a suffix.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other departId values leave the label and departmentID unchanged.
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
        this.date = date;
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
                dateType = 1;
                break;
            case 1:
                timeType = "week";
                dateType = 2;
                break;
            case 2:
                timeType = "month";
                dateType = 3;
                break;
            case 3:
                timeType = "year";
                dateType = 4;
                break;
        }
    }




}
