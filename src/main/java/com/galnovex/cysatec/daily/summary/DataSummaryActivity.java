package com.galnovex.cysatec.daily.summary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.DataSummary;
import com.galnovex.cysatec.business.DailyBusinessListActivity;
import com.galnovex.cysatec.contact.DailyContactListActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.customer.DailyCustomerListActivity;
import com.galnovex.cysatec.daily.DateUtils;
import com.galnovex.cysatec.databinding.ActivityDataSummaryBinding;
import com.galnovex.cysatec.dynamic.DailyDynamicListActivity;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.personalCenter.activity.DailyPaymentListActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.sdk.param.DataSummaryParam;
import com.galnovex.cysatec.speak.speaklist.DailySpeakListActivity;
import com.galnovex.cysatec.task.activity.TaskBriefReportActivity;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ProgressBarUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.workField.view.DaliyTrackActivity;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 数据汇总
 */
public class DataSummaryActivity extends BaseActivity implements DailyDateDialog.OnDateChooseListener,TextWatcher {

    private static final String TAG = Utility.getTAG(DataSummaryActivity.class);
    private WeakReference<Activity> mActivity;
    private Dialog dialog;
    @ViewInject(R.id.more_tv)
    private TextView more_tv;
    private DailyDateDialog dailyDatePickerDialog;
    public static int REQUSTCODEACTIVITY = 100 ;
    public static int DATASUMMARY = 99 ;
    private RelativeLayout rl_all_personnel;
    private RelativeLayout rl_part_of_the_personnel;
    private CheckBox cb_all_personnel;
    private CheckBox cb_part_of_the_personnel;
    private TextView tv_all_personnel;
    private TextView tv_part_of_the_personnel;
    private DepartmentTypeModel departmentTypeModel;
    private int incSub = 1;
    private ActivityDataSummaryBinding binding;
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private static final String YEAR = "year";
    private String dateType = DAY;
    private String date="";
    private String timePeriod="";

    private int type_requst = 1;
    /**
     * 客户新增  rl
     */
    @ViewInject(R.id.customer_new_rl)
    private RelativeLayout customer_new_rl;
    /**
     * 客户拜访  rl
     */
    @ViewInject(R.id.customer_visit_rl)
    private RelativeLayout customer_visit_rl;
    /**
     * 生意动态  rl
     */
    /**
     * 生意新成交rl
     */
    @ViewInject(R.id.business_deal_rl)
    private RelativeLayout business_deal_rl;

    /**
     * 营销回款rl
     */
    @ViewInject(R.id.business_payment_rl)
    private RelativeLayout business_payment_rl;

    @ViewInject(R.id.business_new_rl)
    private RelativeLayout business_new_rl;

    @ViewInject(R.id.business_progress_rl)
    private RelativeLayout business_progress_rl;

    @ViewInject(R.id.business_won_rl)
    private RelativeLayout business_won_rl;

    @ViewInject(R.id.business_loss_rl)
    private RelativeLayout business_loss_rl;
    /**
     * 联系人动态
     */
    /**
     * 新增联系人rl
     */
    @ViewInject(R.id.contact_new_rl)
    private RelativeLayout contact_new_rl;

    /**
     * 联络联系人rl
     */
    @ViewInject(R.id.contact_person_rl)
    private RelativeLayout contact_person_rl;
    /**
     * 圈子动态
     */
    /**
     * 发言量
     */
    @ViewInject(R.id.record_new_rl)
    private RelativeLayout record_new_rl;
    /**
     * 动态量
     */
    @ViewInject(R.id.dynamic_new_rl)
    private RelativeLayout dynamic_new_rl;

    /**
     * 轨迹
     */
    @ViewInject(R.id.track_new_rl)
    private RelativeLayout track_new_rl;
    /**
     * 任务新增 rl
     */
    @ViewInject(R.id.task_new_rl)
    private RelativeLayout task_new_rl;
    /**
     * 任务待办 rl
     */
    @ViewInject(R.id.task_todo_rl)
    private RelativeLayout task_todo_rl;
    /**
     * 任务已办 rl
     */
    @ViewInject(R.id.task_done_rl)
    private RelativeLayout task_done_rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = new WeakReference<>(this);
        // The binding is created here; all later view access in this class goes through it.
        binding = DataBindingUtil.setContentView(mActivity.get(), R.layout.activity_data_summary);
        init();
    }

    private void init(){
        showBackButton();
        dailyDatePickerDialog = new DailyDateDialog(this, dateType);
        dailyDatePickerDialog.setOnDateChooseListener(this);
        binding.homeDeptmentRel.setOnClickListener(this);
        binding.nextDate.setOnClickListener(this);
        binding.date.setOnClickListener(this);
        binding.previousDate.setOnClickListener(this);
        binding.date.addTextChangedListener(this);
        departmentTypeModel=new DepartmentTypeModel();
        // Department id 0 is the starting selection before the user picks one; with incSub 1 the
        // first request includes sub-departments.
        departmentTypeModel.setID(0);
        Calendar calendar = Calendar.getInstance();
        // The date is kept in this display format; DateUtils parses and steps it, so it must stay
        // consistent with what DateUtils expects.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        date = mSimpleDateFormat.format(calendar.getTime());
        timePeriod = DateUtils.formatDate(dateType, date);
        binding.date.setText(date);
        more_tv.setOnClickListener(this);
        requestData();
    }

    /**
     * Builds the request options from current state: department, sub-department flag, period type,
     * period text and the submitted-personnel filter.
     */
    private DataSummaryParam getParam(){
        DataSummaryParam dataSummaryParam=new DataSummaryParam();
        DataSummaryParam.OptionEntity optionEntity = new DataSummaryParam.OptionEntity();
        optionEntity.deptId=departmentTypeModel.getID();
        optionEntity.incSub = incSub;
        optionEntity.timeType=dateType;
        optionEntity.timePeriod = timePeriod;
        optionEntity.needSubmit=type_requst;
        dataSummaryParam.option = optionEntity ;
        return dataSummaryParam;
    }
    private void requestData() {
        ProgressBarUtils.getInstance().showProgressDialog(this,getString(R.string.loadingDialog));
        request();
    }

    private void request(){
        // The parameter map is built when the request runs, so it reflects state at that moment.
        HttpUtil.request(new HttpParamsComble() {
                             @Override
                             public HashMap<String, String> createParamsMap() {
                                 return new HashMap<String, String>(){{
                                   put("option",GsonUtils.ObjectToJson(getParam().option));
                                 }};
                             }

                             @Override
                             public String getBaseUrl() {
                                 return getUrl(R.string.daily_data_summary);
                             }

                             @Override
                             public Object getTag() {
                                 return getClass().getSimpleName();
                             }
                         },
                new HttpAsynCallback<DataSummary>() {
                    @Override
                    public void onAsynSuccess(DataSummary dataSummary, Object tag)  {
                        ProgressBarUtils.getInstance().dismissProgressDialog();
                        // A null parse result leaves the previous data and listeners in place.
                        if(dataSummary!=null){
                            binding.setDataSummary(dataSummary);
                            setDeptName(dataSummary.deptName);
                            // Row click listeners are attached only after the first successful
                            // response, so a row tap never reads a null binding object; a failed
                            // or empty response leaves the rows inert.
                            initRlOnClickListener();
                        }

                    }

                    @Override
                    public void onAsynError(HttpException exception, Object tag) {
                        ProgressBarUtils.getInstance().dismissProgressDialog();
                        // The progress dialog is dismissed on both success and error so it never
                        // stays open.
                        showMsg(exception.getError_description());
                    }


                    @Override
                    public DataSummary parseData(Gson gson, String data) {
                        return gson.fromJson(data, DataSummary.class);
                    }

                });

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        DataSummary dataSummary = null;
        switch (v.getId()) {
            case R.id.more_tv:
                StatService.trackCustomKVEvent(mContext,"gongzuo_jianbao_0012",null);
                showDialog();
                break;
            case R.id.home_deptment_rel:
               if (mActivity.get() != null) {
                    Intent intent2 = new Intent(mActivity.get(), CustomerDepartmentListActivity.class);
                    intent2.putExtra("key_only_department", 1);
                    startActivityForResult(intent2, 0);
               }
                break;
            case R.id.business_deal_rl:
                dataSummary = binding.getDataSummary();//成交生意
                // Navigation is skipped when the amount is empty or exactly "￥0.00", so a zero
                // total never opens an empty list.
                if (!TextUtils.isEmpty(dataSummary.amount)&&!"￥0.00".equals(dataSummary.amount) ){
                    rlToActivity(DailyBusinessListActivity.class,"成交生意",dataSummary.hashDelayKey.amountDeal);
                }
                break;
            case R.id.business_payment_rl:
                dataSummary = binding.getDataSummary();//回款生意
                if (!TextUtils.isEmpty(dataSummary.payment)&&!"￥0.00".equals(dataSummary.payment) ){
                    rlToActivity(DailyPaymentListActivity.class,"回款",dataSummary.hashDelayKey.amountRtn);
                }

                break;
            case R.id.customer_new_rl:
                dataSummary = binding.getDataSummary();//新增客户
                // Count fields are checked against both "0" and "￥0.00", so the same guard works
                // whichever form the server sends.
                if (!TextUtils.isEmpty(dataSummary.accountInc)&&!"￥0.00".equals(dataSummary.accountInc) && !"0".equals(dataSummary.accountInc) ){
                    rlToActivity(DailyCustomerListActivity.class,"新增客户",dataSummary.hashDelayKey.accountInc);
                }

                break;
            case R.id.customer_visit_rl:
                dataSummary = binding.getDataSummary();//拜访客户
                if (!TextUtils.isEmpty(dataSummary.accountVisit)&&!"￥0.00".equals(dataSummary.accountVisit)&& !"0".equals(dataSummary.accountVisit) ){
                    rlToActivity(DailyCustomerListActivity.class,"拜访客户",dataSummary.hashDelayKey.accountVisit);
                }

                break;
            case R.id.business_new_rl:
                dataSummary = binding.getDataSummary();//新增生意
                if (!TextUtils.isEmpty(dataSummary.opportunityInc)&&!"￥0.00".equals(dataSummary.opportunityInc) && !"0".equals(dataSummary.opportunityInc) ){
                    rlToActivity(DailyBusinessListActivity.class,"新增生意",dataSummary.hashDelayKey.opportunityInc);
                }

                break;
            case R.id.business_progress_rl:
                dataSummary = binding.getDataSummary();//进展生意
                if (!TextUtils.isEmpty(dataSummary.opportunityProcess)&&!"￥0.00".equals(dataSummary.opportunityProcess)&& !"0".equals(dataSummary.opportunityProcess) ){
                    rlToActivity(DailyBusinessListActivity.class,"进展生意",dataSummary.hashDelayKey.opportunityProcess);
                }

                break;
            case R.id.business_won_rl:
                dataSummary = binding.getDataSummary();//赢单生意
                if (!TextUtils.isEmpty(dataSummary.opportunityWin)&&!"￥0.00".equals(dataSummary.opportunityWin) && !"0".equals(dataSummary.opportunityWin) ){
                    rlToActivity(DailyBusinessListActivity.class,"赢单生意",dataSummary.hashDelayKey.opportunityWin);
                }

                break;
            case R.id.business_loss_rl:
                dataSummary = binding.getDataSummary();//输单生意
                if (!TextUtils.isEmpty(dataSummary.opportunityLose)&&!"￥0.00".equals(dataSummary.opportunityLose)&& !"0".equals(dataSummary.opportunityLose) ){
                    rlToActivity(DailyBusinessListActivity.class,"输单生意",dataSummary.hashDelayKey.opportunityLose);
                }
                break;
            case R.id.contact_new_rl:
                dataSummary = binding.getDataSummary();//新增联系人
                if (!TextUtils.isEmpty(dataSummary.contactInc)&&!"￥0.00".equals(dataSummary.contactInc) && !"0".equals(dataSummary.contactInc) ){
                    rlToActivity(DailyContactListActivity.class,"新增联系人",dataSummary.hashDelayKey.contactInc);
                }

                break;
            case R.id.contact_person_rl:
                dataSummary = binding.getDataSummary();//联络联系人
                if (!TextUtils.isEmpty(dataSummary.contactRe)&&!"￥0.00".equals(dataSummary.contactRe) && !"0".equals(dataSummary.contactRe) ){
                    rlToActivity(DailyContactListActivity.class,"联络联系人",dataSummary.hashDelayKey.contactRe);
                }

                break;
            case R.id.record_new_rl:
                dataSummary = binding.getDataSummary();//发言量
                if (!TextUtils.isEmpty(dataSummary.recordNum)&&!"￥0.00".equals(dataSummary.recordNum)&& !"0".equals(dataSummary.recordNum) ){
                    rlToActivity(DailySpeakListActivity.class,"发言",dataSummary.hashDelayKey.recordNum);
                }

                break;
            case R.id.dynamic_new_rl:
                dataSummary = binding.getDataSummary();//动态量
                if (!TextUtils.isEmpty(dataSummary.trendsNum)&&!"￥0.00".equals(dataSummary.trendsNum) && !"0".equals(dataSummary.trendsNum) ){
                    rlToActivity(DailyDynamicListActivity.class,"动态",dataSummary.hashDelayKey.trendsNum);
                }

                break;
            case R.id.track_new_rl:
                dataSummary = binding.getDataSummary();//轨迹
                if (!TextUtils.isEmpty(dataSummary.trackNum)&&!"￥0.00".equals(dataSummary.trackNum)&& !"0".equals(dataSummary.trackNum) ){
                    rlToActivity(DaliyTrackActivity.class,"轨迹",dataSummary.hashDelayKey.trackNum);
                }

                break;
            case R.id.task_new_rl: //任务新增
                DataSummary dailyObject = binding.getDataSummary();
                // Task rows only check for "0"; an empty or null count still navigates.
                if (!"0".equals(dailyObject.taskInc)) {
                    goInto(this, dailyObject.hashDelayKey.taskInc, 1);
                }
                break;
            case R.id.task_todo_rl: //任务待办
                DataSummary dailyObjectTodo = binding.getDataSummary();
                if (!"0".equals(dailyObjectTodo.taskToBeDone)) {
                    goInto(this, dailyObjectTodo.hashDelayKey.taskToBeDone, 2);
                }
                break;

            case R.id.task_done_rl: //任务已办
                DataSummary dailyObjectDone = binding.getDataSummary();
                if (!"0".equals(dailyObjectDone.taskDone)) {
                    goInto(this, dailyObjectDone.hashDelayKey.taskDone, 3);
                }
                break;
            case R.id.previous_date:
                // Stepping backward moves date by one unit of the current dateType, then
                // timePeriod is rebuilt from the new date before the request reads it.
                date = DateUtils.onClickLeftButton(date, dateType);
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.date.setText(date);
                requestData();
                break;
            case R.id.date:
                // A new dialog is created each time so it opens with the current dateType.
                dailyDatePickerDialog = new DailyDateDialog(this,dateType);
                dailyDatePickerDialog.setOnDateChooseListener(this);
                dailyDatePickerDialog.show();
                break;
            case R.id.next_date:
                date = DateUtils.onClickRightButton(date, dateType);
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.date.setText(date);
                requestData();
                break;
            case R.id.rl_part_of_the_personnel:
                // The dialog field is set in showDialog before these rows get listeners, so it is
                // non-null here.
                dialog.dismiss();
                // type_requst 1 means only submitted personnel and 0 means all personnel; it is
                // sent as needSubmit, and a reload happens only when the choice actually changes.
                if(type_requst != 1){
                    type_requst = 1 ;
                    requestData();
                }
                break;
            case R.id.rl_all_personnel:
                dialog.dismiss();
                if(type_requst != 0) {
                    type_requst = 0 ;
                    requestData();
                }
                break;
        }
    }

    /**
     * Opens a detail list with a title and the server's hashDelayKey, marked with DATASUMMARY so
     * the target knows it came from this screen; the result code triggers a reload.
     */
    private void rlToActivity(Class claz,String title,String hashDelayKey) {
        Intent intentSpeak = new Intent(this, claz);
        intentSpeak.putExtra("title", title);
        intentSpeak.putExtra("hashDelayKey", hashDelayKey);
        intentSpeak.putExtra("type_data_summary", DATASUMMARY);
        startActivityForResult(intentSpeak, REQUSTCODEACTIVITY);
    }

    /**
     * 页面跳转方法
     * @param context
     * @param hashKey 任务简报的 hashDelayKey
     * @param type 1：任务新增  2：待办任务 3：已办任务
     *
     */
    public void goInto(Context context, String hashKey, int type) {
        Intent intent = new Intent(context,TaskBriefReportActivity.class);
        intent.putExtra("type_data_summary", DATASUMMARY);
        intent.putExtra("key_task_brief_report_str", hashKey);
        intent.putExtra("key_task_brief_report_type_int", type);
        startActivityForResult(intent, REQUSTCODEACTIVITY);
    }

    private void initRlOnClickListener() {
        //生意动态
        business_deal_rl.setOnClickListener(this);
        business_payment_rl.setOnClickListener(this);
        customer_new_rl.setOnClickListener(this);
        customer_visit_rl.setOnClickListener(this);
        business_new_rl.setOnClickListener(this);
        business_progress_rl.setOnClickListener(this);
        business_won_rl.setOnClickListener(this);
        business_loss_rl.setOnClickListener(this);

        //联系人动态
        contact_new_rl.setOnClickListener(this);
        contact_person_rl.setOnClickListener(this);
        //圈子动态
        record_new_rl.setOnClickListener(this);
        dynamic_new_rl.setOnClickListener(this);
        track_new_rl.setOnClickListener(this);
        //任务新增
        task_new_rl.setOnClickListener(this);
        //任务待办
        task_todo_rl.setOnClickListener(this);
        //任务已办
        task_done_rl.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        // The weak reference is cleared on destroy so it no longer points to this activity.
        if (mActivity != null) {
            mActivity.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the department picker; a cancelled pick leaves the
        // current department and incSub unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK ) {//选择部门的返回
            if (data != null) {
                int deptId = data.getIntExtra("CUSTOMER_DEPTID", -1);// 部门改变且返回
                if (deptId != -1){
                    // The department picker returns an id offset by 2; subtracting 2 gives the
                    // incSub flag, e.g. 3 becomes 1 (include sub-departments) and 2 becomes 0.
                    // Only -1 means no selection, and the model is replaced only in that branch.
                    deptId = deptId - 2 ;//减 2 后即为 incSub：1 表示包含子部门
                    incSub = deptId;
                    departmentTypeModel = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
                    requestData();
                }
            }
        }else if(requestCode == REQUSTCODEACTIVITY){// 返回数据
            requestData();
        }
    }

    private void setDeptName(String deptName){
        binding.homeDepartmentName.setText(deptName);
        // The label is set first and then a suffix is appended saying whether sub-departments are
        // included, based on incSub.
        if( incSub == 1){//包含子部门
            binding.homeDepartmentName.append(SpannableStringUtils.getSpannableString(this,getString(R.string.have_sub_department)));
        }else{//不包含子部门
            binding.homeDepartmentName.append(SpannableStringUtils.getSpannableString(this,getString(R.string.have_not_sub_department)));
        }
        // The whole-company icon is used only when the name equals the full-company string; empty,
        // null or "null" names fall back to the department icon.
        if(!TextUtils.isEmpty(deptName) && !"".equals(deptName) && !"null".equals(deptName) && deptName.equals(getString(R.string.full_company))){
            binding.homeDeptmentImg.setImageResource(R.drawable.touxiang_1_n);
        }else{
            binding.homeDeptmentImg.setImageResource(R.drawable.tu_img_2);
        }
    }

    @Override
    public void onDateChoose(String mDate, int type) {
        // date is set before setDateType because timePeriod is derived from it there.
        date = mDate;
        setDateType(type);
        binding.date.setText(date);
        requestData();
    }

    /**
     * Each case stores the new period type and recomputes timePeriod from the current date, so the
     * date must be assigned before this call. Types outside 0 to 3 leave everything unchanged.
     */
    private void setDateType(int type) {
        switch (type) {
            case 0:
                dateType = DAY;
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.previousDate.setText(R.string.previous_day);
                binding.nextDate.setText(R.string.next_day);
                break;
            case 1:
                dateType = WEEK;
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.previousDate.setText(R.string.previous_week);
                binding.nextDate.setText(R.string.next_week);
                break;
            case 2:
                dateType = MONTH;
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.previousDate.setText(R.string.previous_month);
                binding.nextDate.setText(R.string.next_month);
                break;
            case 3:
                dateType = YEAR;
                timePeriod = DateUtils.formatDate(dateType, date);
                binding.previousDate.setText(R.string.previous_year);
                binding.nextDate.setText(R.string.next_year);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The next button is re-evaluated whenever the shown date changes, so it is enabled or
        // disabled by DateUtils for the current period and date.
        binding.nextDate.setEnabled(DateUtils.isCanClick(dateType, date));
    }


    //全选提交人员
    ///////////////////////////////////////////
    public void showDialog(){
        // The dialog is built once and reused; later taps toggle it, and showCheckBox runs before
        // each show so the checkboxes match type_requst.
        if(dialog == null){
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.data_summary_dialog, null);
            rl_all_personnel = (RelativeLayout) root.findViewById(R.id.rl_all_personnel);
            rl_part_of_the_personnel = (RelativeLayout) root.findViewById(R.id.rl_part_of_the_personnel);
            cb_all_personnel = (CheckBox) root.findViewById(R.id.cb_all_personnel);
            cb_part_of_the_personnel = (CheckBox) root.findViewById(R.id.cb_part_of_the_personnel);
            tv_all_personnel = (TextView) root.findViewById(R.id.tv_all_personnel);
            tv_part_of_the_personnel = (TextView) root.findViewById(R.id.tv_part_of_the_personnel);
            dialog = new AlertDialog.Builder(this).create();
            showCheckBox();
            // The window content is replaced only after show(), because an AlertDialog's window is
            // set up when it is first shown.
            dialog.show();
            dialog.getWindow().setContentView(root);
            rl_all_personnel.setOnClickListener(this);
            rl_part_of_the_personnel.setOnClickListener(this);
        }else{
            if(dialog.isShowing()){
                dialog.dismiss();
            }else{
                showCheckBox();
                dialog.show();
            }
        }
    }

    /**
     * Exactly one option is checked and highlighted, following type_requst.
     */
    public void showCheckBox(){
        if(type_requst == 1){
            cb_part_of_the_personnel.setChecked(true);
            tv_part_of_the_personnel.setTextColor(getResources().getColor(R.color.color_04BF99));
            cb_all_personnel.setChecked(false);
            tv_all_personnel.setTextColor(getResources().getColor(R.color.color_231815));
        }else{
            cb_all_personnel.setChecked(true);
            tv_all_personnel.setTextColor(getResources().getColor(R.color.color_04BF99));
            cb_part_of_the_personnel.setChecked(false);
            tv_part_of_the_personnel.setTextColor(getResources().getColor(R.color.color_231815));
        }
    }

}
