package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.crmreport.AbsBaseWebviewActivity;
import com.galnovex.cysatec.crmreport.bean.Sub;
import com.galnovex.cysatec.crmreport.util.FormatDate;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BusinessCustomerReportActivity extends AbsBaseWebviewActivity implements DailyDateDialog.OnDateChooseListener {

    /**
     * Report kinds sent in the "type" extra; any other value leaves no title and no base URL.
     */
    private final int BUSINESS_REPORT = 0, CUSTOMER_REPORT = 1,VIST_PLAN = 2 ,WORK_TASK =3;

    private DailyDateDialog dailyDatePickerDialog;

    private String  titleStr;

    private int departmentID,departId;

    private int mReportType;

    private static final int REQUEST_CODE = 1113;

    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;

    private Sub sub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initAllView();

    }

    public void getIntentData() {
        mReportType = getIntent().getIntExtra("type", -1);
        // Default is a yearly report with date type 4; visit plan and work task switch to monthly
        // with date type 3.
        dateType = 4;
        timeType = "year";
        if (mReportType == BUSINESS_REPORT) {
            titleStr = getResources().getString(R.string.business_report_title);
        } else if (mReportType == CUSTOMER_REPORT) {
            titleStr = getResources().getString(R.string.customer_report_title);
        }else if(mReportType == VIST_PLAN){
            titleStr = "客户拜访执行分析";
            timeType = "month";
            dateType = 3;
        }else if(mReportType == WORK_TASK){
            timeType = "month";
            dateType = 3;
            titleStr = getResources().getString(R.string.task_report_title);
        }
    }

    @Override
    public void setToggleButtonVisibility() {
        if (payment_amount_department_rl != null)
            payment_amount_department_rl.setVisibility(View.GONE);
        if (responsible_data_rl != null)
            responsible_data_rl.setVisibility(View.GONE);
    }

    private void initAllView() {
        initView();
        initDatePicker();
        // A master user starts with no sub filter; others are limited to their own user id as type
        // 1.
        isDepartment = Preferences.getIsMaster() == 1;
        if (isDepartment) {
            sub = null;
        } else {
            sub = new Sub();
            sub.type = 1;
            sub.ID = Preferences.getInstance(this).getUserId();
        }
        requestData();
    }

    private void initView() {
        middle.setText(titleStr);
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.screenStr));
        leftimg.setOnClickListener(this);
        right.setOnClickListener(this);
        // The date text format follows the date type, for example "2024年" for yearly and
        // "2024年05月" for monthly, and FormatDate later converts it by timeType.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年",Locale.getDefault());
        if (dateType == 3) {
             sf = new SimpleDateFormat("yyyy年MM月",Locale.getDefault());
        }
        date = sf.format(Calendar.getInstance().getTime());
    }

    private void initDatePicker() {
        dailyDatePickerDialog = new DailyDateDialog(this, timeType);
        dailyDatePickerDialog.setChangeRadioContent(true);
        dailyDatePickerDialog.setTargetAndForecastShowToast(true);
        dailyDatePickerDialog.setOnDateChooseListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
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
            case R.id.tv_month:
                if (dailyDatePickerDialog == null) {
                    initDatePicker();
                }
                dailyDatePickerDialog.show();
                break;
            case R.id.tv_cancel:
                // These popup buttons are only reachable after initPop has created popupWindow.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_sure:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (sub == null) {
                    sub = new Sub();
                }
                // Confirming the department filter sends the chosen department kind as sub.type
                // and its id as sub.ID; both stay 0 if no department was picked.
                sub.type = departId;
                sub.ID = departmentID ;
                requestData();
                break;
            case R.id.tv_month_department:
                if (dailyDatePickerDialog == null) {
                    initDatePicker();
                }
                dailyDatePickerDialog.show();
                break;
            case R.id.tv_saless_department:
                Intent intent  = new Intent(mContext,CustomerDepartmentListActivity.class);
                startActivityForResult(intent,REQUEST_CODE);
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
                // Confirming this panel resets the filter to the current user, type 1.
                sub.type = 1;
                sub.ID = Preferences.getInstance(this).getUserId();
                requestData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed returns leave the selected department unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE:
                departId = intent.getIntExtra("CUSTOMER_DEPTID", -1);
                if (departId != -1) {
                    String  myDepartName = intent.getStringExtra("myDeptName");
                    DepartmentTypeModel departmentTypeModel = (DepartmentTypeModel) intent.getSerializableExtra("CUSTOMER_DEPT");
                    // Kinds 1, 2 and 3 set the label differently: 1 shows the user's own
                    // department name, 3 adds the sub-department suffix; any other kind keeps the
                    // old label and id.
                    if (departId == 2) {
                        tv_saless_department.setText(departmentTypeModel.getName());
                        departmentID = departmentTypeModel.getID();
                    } else if (departId == 3){
                        tv_saless_department.setText(String.format("%s%s",departmentTypeModel.getName(),getResources().getString(R.string.have_sub_department)));
                        departmentID = departmentTypeModel.getID();

                    }else if (departId == 1){
                        tv_saless_department.setText(myDepartName);
                        departmentID = departmentTypeModel.getID();
                    }

                }
                break;
        }
    }

    @Override
    public void onDateChoose(String date, int type) {
        this.date = date;
        // The date label that changes depends on which filter panel is in use for this user.
        if (isDepartment){
            tv_month.setText(date);
        }else {
            tv_month_department.setText(date);
        }
        this.date = date;
        setDateTextByType(type);
    }

    private void requestData() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }

            @Override
            public String getBaseUrl() {
                // The endpoint depends on the report kind; an unknown kind gives a null base URL.
                return mReportType == BUSINESS_REPORT ? getString(R.string.business_report)
                        : mReportType == CUSTOMER_REPORT ? getString(R.string.customer_report)
                        :  mReportType == VIST_PLAN ? getString(R.string.vist_plan_report)
                        : mReportType == WORK_TASK? getString(R.string.task_report): null;
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> map = new HashMap<>();
                map.put("dateType", String.valueOf(dateType));
                String date = FormatDate.formatDate(timeType, BusinessCustomerReportActivity.this.date);
                map.put("date", date);
                // A null sub is serialised as-is, which is how master users request the unfiltered
                // report.
                map.put("sub", GsonUtils.ObjectToJson(sub));
                return map;
            }
        }, new HttpAsynCallback<String>() {

            @Override
            public void onAsynSuccess(String result, Object tag) {
                // The response carries a URL field that is loaded into the web view and recorded
                // in urlSet.
                if (result != null) {
                    webview.loadUrl(result);
                    urlSet.add(result);
                }
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                Toast.makeText(BusinessCustomerReportActivity.this, "报表加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public String parseData(Gson gson, String data) {
                return (String) GsonUtils.getElement(data, "URL");
            }
        });
    }
}
