package com.galnovex.cysatec.daily;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.daily.ReportFilterSub;
import com.galnovex.cysatec.bean.daily.ReportPersonObject;
import com.galnovex.cysatec.bean.daily.ReportStaticsObject;
import com.galnovex.cysatec.bean.daily.ReportStaticsPersonObject;
import com.galnovex.cysatec.bean.daily.StatisticsNumBean;
import com.galnovex.cysatec.daily.adapter.ReportPersonAdapter;
import com.galnovex.cysatec.daily.custom.ReportCustomBuildActivity;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 日报，周报，月报，年报基类
 */

public class BaseStatisticsFragment extends BaseFragment {

    protected boolean isViewPrePared;
    protected int isMaster;
    protected Calendar today;
    public static final int REPORT_DAY = 1;
    public static final int REPORT_WEEK = 2;
    public static final int REPORT_MONTH = 3;
    public static final int REPORT_YEAR = 4;

    public int currentReport;
    private SimpleDateFormat mFormatter = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    private SimpleDateFormat weekFormatter = new SimpleDateFormat("yyyy.MM.dd",
            Locale.getDefault());
    private SimpleDateFormat monthFormatter = new SimpleDateFormat("yyyy-MM",
            Locale.getDefault());
    private SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy",
            Locale.getDefault());
    private int departId;
    private DepartmentTypeModel model;
    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here but unregistered only in onDestroy, so events can arrive while the view
        // is destroyed.
        BusProvider.register(this);
        isViewPrePared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    public void scrollTop() {

    }

    @Override
    public void onRefresh() {

    }

    private boolean hasFetchData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        } else {
            // Clearing the flag when hidden makes the data reload every time the page becomes
            // visible again.
            hasFetchData = false;
        }
    }

    /**
     * 可见、视图已创建且尚未加载时才加载数据
     */
    private void lazyFetchDataIfPrepared() {
        // All three conditions must hold: visible to the user, view created, and not yet loaded.
        // The flag is set before the fetch so a second call during loading does not start another
        // request.
        if (getUserVisibleHint() && !hasFetchData && isViewPrePared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * 需要实现懒加载的fragment实现这个方法
     */
    protected void lazyFetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset with the view, so a recreated view goes through onViewCreated again
        // before any fetch.
        hasFetchData = false;
        isViewPrePared = false;
    }

    /**
     * Sends two requests for the same type and date: the period statistics list and the person
     * list for that period. Both use the current time as the period.
     */
    protected void initRequest(int type) {
        today = Calendar.getInstance();
        showProgressBar();
        request(type, today);//首次默认请求
        requestPeriod(type,today);
    }



    /**
     * Reloads only the statistics list, not the person list.
     */
    protected void scrollRequest(int type,Calendar calendar) {
        showProgressBar();
        request(type, calendar);
    }

    /**
     * 查看下属：每一条日报统计的接口
     */
    public void request(final int type, final Calendar calendar) {

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                String startTime = mFormatter.format(calendar.getTime());
                String mtype = converType(type);

                // The "sub" filter is sent only after a filter event has set model; departId is
                // sent as the filter type and the model ID as a string.
                if (model != null) {//用来判断是部门还是人，组装部门和人
                    ReportFilterSub filterSub = new ReportFilterSub();
                    filterSub.setType(departId);
                    filterSub.setID(String.valueOf(model.getID()));
                    String sub = GsonUtils.ObjectToJson(filterSub);
                    hashMap.put("sub", sub);
                }
                hashMap.put("timeType", mtype);
                // timePeriod is always sent as a full "yyyy-MM-dd" date, even for week, month and
                // year reports; timeType tells the server which period is meant.
                hashMap.put("timePeriod", startTime);

                return hashMap;
            }

            @Override
            public String getBaseUrl() {
                return getUrl(R.string.get_Statistics_List);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<ReportStaticsObject>() {
            @Override
            public void onAsynSuccess(ReportStaticsObject o, Object tag) {

                if (o != null) {
                    UpdateData(o);
                    // Every successful load posts an ISMASTER event, so subscribers can switch
                    // between supervisor and operator views.
                    ReportEvent reportEvent = new ReportEvent(ReportEvent.ISMASTER);
                    reportEvent.setIsMaster(o.getIsMaster());
                    BusProvider.getInstance().post(reportEvent);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();

            }

            @Override
            public ReportStaticsObject parseData(Gson gson, String data) {
                // The progress bar is dismissed while parsing, before onAsynSuccess runs. An empty
                // body gives null, which success then ignores.
                dismissProgressBar();
                return !TextUtils.isEmpty(data) ? gson.fromJson(data, ReportStaticsObject.class) : null;
            }
        });

    }
    /**
     * 查看下属：单个周期的人员统计接口
     */
    public void requestPeriod(final int type, final Calendar calendar) {

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                String startTime = mFormatter.format(calendar.getTime());
                String mtype = converType(type);

                if (model != null) {//用来判断是部门还是人，组装部门和人
                    ReportFilterSub filterSub = new ReportFilterSub();
                    filterSub.setType(departId);
                    filterSub.setID(String.valueOf(model.getID()));
                    String sub = GsonUtils.ObjectToJson(filterSub);
                    hashMap.put("sub", sub);
                }
                hashMap.put("timeType", mtype);
                hashMap.put("timePeriod", startTime);

                return hashMap;
            }

            @Override
            public String getBaseUrl() {
                return getUrl(R.string.get_Statistics_List_By_OnePeriod);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<ReportStaticsPersonObject>() {
            @Override
            public void onAsynSuccess(ReportStaticsPersonObject o, Object tag) {

                if (o != null) {
                    UpdateUserData(o);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();

            }

            @Override
            public ReportStaticsPersonObject parseData(Gson gson, String data) {
                // Both requests dismiss the same progress bar, so whichever one finishes first
                // hides it.
                dismissProgressBar();
                return !TextUtils.isEmpty(data) ? gson.fromJson(data, ReportStaticsPersonObject.class) : null;
            }
        });

    }


    public  void UpdateData(ReportStaticsObject reportStaticsObject){

    }

    public  void UpdateUserData(ReportStaticsPersonObject personObject){

    }

    public  void userFilterRequest(){

    }

    /**
     * 提醒提交
     */
    protected void remindSubmit(int type, Calendar submitTime) {
        StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0013",
                null);
        showProgressBar();
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                String startTime = mFormatter.format(submitTime.getTime());
                String mtype = converType(type);

                if (model != null) {//用来判断是部门还是人，组装部门和人
                    ReportFilterSub filterSub = new ReportFilterSub();
                    filterSub.setType(departId);
                    filterSub.setID(String.valueOf(model.getID()));
                    String sub = GsonUtils.ObjectToJson(filterSub);
                    hashMap.put("sub", sub);
                }
                hashMap.put("timeType", mtype);
                hashMap.put("timePeriod", startTime);

                return hashMap;
            }

            @Override
            public String getBaseUrl() {
                return getUrl(R.string.send_Briefing_Reminder);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<Object>() {
            @Override
            public void onAsynSuccess(Object o, Object tag) {
                ToastCustom.showToast(getActivity(), "提醒已发送");
                dismissProgressBar();
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                dismissProgressBar();

                ToastCustom.showToast(getActivity(),exception.getError_description());
            }

            @Override
            public Object parseData(Gson gson, String data) {
                // The response body is ignored; reaching success alone shows the "reminder sent"
                // toast.
                return null;
            }
        });
    }

    /**
     * 重新提交
     */
    protected void resubmitReport(int type, Calendar submitTime) {
        StatService.trackCustomKVEvent(mContext, "gongzuo_jianbao_0014",
                null);

        Intent intent = new Intent(getActivity(), ReportCustomBuildActivity.class);
        // The default uses the day format, so a type outside 1 to 4 still sends a "yyyy-MM-dd"
        // date.
        String subTime = mFormatter.format(submitTime.getTime());
        switch (type) {
            case REPORT_DAY:
                subTime = mFormatter.format(submitTime.getTime());
                break;
            case REPORT_WEEK:
                subTime = weekFormatter.format(submitTime.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(submitTime.getTime());
                // A week spans the start date plus 6 days. For example, start 2016.03.07 gives
                // "2016.03.07-2016.03.13".
                calendar.add(Calendar.DATE, 6);
                String endTime = weekFormatter.format(calendar.getTime());

                subTime = subTime + "-" + endTime;
                break;
            case REPORT_MONTH:
                subTime = monthFormatter.format(submitTime.getTime());
                break;
            case REPORT_YEAR:
                subTime = yearFormatter.format(submitTime.getTime());
                break;
        }
        String mtype = converType(type);
        intent.putExtra("sumType", mtype);
        intent.putExtra("date", subTime);
        intent.putExtra("from", "key_daily_edit_obj");
        startActivity(intent);
    }

    /**
     * 判断是否需要提交
     */
    protected void isNeedSubmit(TextView sub, int need) {

        // Only 0 and 1 change visibility; any other value leaves the view as it was.
        if (need == 0) {
            sub.setVisibility(View.GONE);
        } else if (need == 1) {
            sub.setVisibility(View.VISIBLE);
        }
    }


    /**
     *
     * 主管视图还是操作者视图
     * @param ll_report_person_title 下属姓名标题
     * @param report_person 姓名列表
     * @param tv_remind 提醒立即提交
     * @param isMaster 0 是操作者视图 1 主管视图
     */
    protected void masterVision(LinearLayout ll_report_person_title,
                                LinearLayout report_person, TextView tv_remind, int isMaster) {

        // Only 0 and 1 are handled; other values leave all three views unchanged.
        if (isMaster == 0) {
            ll_report_person_title.setVisibility(View.GONE);
            report_person.setVisibility(View.GONE);
            tv_remind.setVisibility(View.GONE);
        } else if (isMaster == 1) {
            ll_report_person_title.setVisibility(View.VISIBLE);
            report_person.setVisibility(View.VISIBLE);
            tv_remind.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下属情况的三个列表
     *
     * @param recyclerView_handed  按时
     * @param recyclerView_dealy   延时
     * @param recyclerView_nohand  未交
     */
    protected void initAdapter(RecyclerView recyclerView_handed,
                               RecyclerView recyclerView_dealy, RecyclerView recyclerView_nohand,
                               ReportStaticsPersonObject.UsersBean usersBeen,
                               ImageView daily_list_none) {

        // The master flag is read from Preferences, not from the isMaster parameter or field.
        int isMaster = Preferences.getIsMaster();
        if (isMaster == 0) {
            daily_list_none.setVisibility(View.GONE);
        } else {
            // The adapters are local and start as null, so the null checks always pass and fresh
            // adapters are attached on every call.
            ReportPersonAdapter adapter = null, adapter_dealy = null, adapter_nohand = null;//按时，延时，未交
            if (adapter == null) {

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                adapter = new ReportPersonAdapter(getActivity());
                recyclerView_handed.setLayoutManager(layoutManager);
                adapter.setEmptyView(null);
                recyclerView_handed.setAdapter(adapter);
            }
            if (adapter_dealy == null) {

                LinearLayoutManager layoutManager_dealy = new LinearLayoutManager(getActivity());
                adapter_dealy = new ReportPersonAdapter(getActivity());
                recyclerView_dealy.setLayoutManager(layoutManager_dealy);
                recyclerView_dealy.setAdapter(adapter_dealy);
                adapter_dealy.setEmptyView(null);
            }

            if (adapter_nohand == null) {

                LinearLayoutManager layoutManager_nohand = new LinearLayoutManager(getActivity());
                adapter_nohand = new ReportPersonAdapter(getActivity());
                recyclerView_nohand.setLayoutManager(layoutManager_nohand);
                recyclerView_nohand.setAdapter(adapter_nohand);
                adapter_nohand.setEmptyView(null);
            }

            // The empty image is shown when usersBeen is null or all three lists are empty. Each
            // non-empty list is shown independently of the others.
            if (usersBeen == null) {
                clearAdapter(adapter, adapter_dealy, adapter_nohand);
                daily_list_none.setVisibility(View.VISIBLE);
            } else {
                daily_list_none.setVisibility(View.GONE);

                List<ReportPersonObject> onTime = usersBeen.getOnTime();
                List<ReportPersonObject> delayed = usersBeen.getDelayed();
                List<ReportPersonObject> notSubmit = usersBeen.getNotSubmit();

                if ((onTime != null && onTime.size() > 0) ||
                        (delayed != null && delayed.size() > 0) ||
                        (notSubmit != null && notSubmit.size() > 0)) {

                    daily_list_none.setVisibility(View.GONE);

                    if (onTime != null && onTime.size() > 0) {
                        adapter.setNewData(onTime);
                    } else {
                        if (adapter != null) {
                            adapter.clear();
                        }
                    }
                    if (delayed != null && delayed.size() > 0) {
                        adapter_dealy.setNewData(delayed);
                    } else {
                        if (adapter_dealy != null) {
                            adapter_dealy.clear();
                        }
                    }
                    if (notSubmit != null && notSubmit.size() > 0) {
                        adapter_nohand.setNewData(notSubmit);
                    } else {
                        if (adapter_nohand != null) {
                            adapter_nohand.clear();
                        }
                    }
                } else {
                    clearAdapter(adapter, adapter_dealy, adapter_nohand);
                    daily_list_none.setVisibility(View.VISIBLE);
                }

            }
        }


    }

    /**
     * 初始化报表的分别数字
     */
    protected void initReportNum(TextView tv_should_num,
                                 TextView tv_handed_num, TextView tv_delay_num,
                                 TextView tv_nohand_num, StatisticsNumBean statisticsNumBean) {
        if (statisticsNumBean != null) {
            // Concatenating with "" turns the numbers into text. Calling setText with an int would
            // be treated as a resource id.
            tv_should_num.setText("" + statisticsNumBean.getRequireNum());
            tv_handed_num.setText("" + statisticsNumBean.getOnTimeNum());
            tv_delay_num.setText("" + statisticsNumBean.getDelayedNum());
            tv_nohand_num.setText("" + statisticsNumBean.getNotSubmitNum());

        }

    }

    @Subscribe
    public void onRefreshEvent(ReportEvent reportEvent) {
        // Only ISFILTER events are handled. getAction() must not be null. The bundle must hold the
        // "report_user_filter" entry, otherwise model becomes null.
        if (reportEvent != null && reportEvent.getAction().equals(ReportEvent.ISFILTER)) {

            Bundle bundle = reportEvent.getData();
            departId = reportEvent.getDepartId();
            model = (DepartmentTypeModel) bundle.getSerializable("report_user_filter");
            userFilterRequest();

        }
    }

    private String converType(int type) {
        // Unknown types fall back to "day".
        String timeType = "day";
        switch (type) {
            case REPORT_DAY:
                timeType = "day";
                break;
            case REPORT_WEEK:
                timeType = "week";
                break;
            case REPORT_MONTH:
                timeType = "month";
                break;
            case REPORT_YEAR:
                timeType = "year";
                break;
        }
        return timeType;
    }

    private String appendId(List<MailObject> model) {
        String id = "";
        if (model != null && model.size() > 0) {
            ReportFilterSub filterSub = new ReportFilterSub();
            filterSub.setType(departId);
            StringBuffer stringBuffer = new StringBuffer();
            for (MailObject mailObject : model) {

                // Builds a comma-joined id list, such as ids 3 and 7 giving "3,7,". The trailing
                // comma is removed below.
                id = stringBuffer.append(mailObject.getId()).append(",").toString();
            }

            if (!TextUtils.isEmpty(id)) {
                id = id.substring(0, id.length() - 1);
            }
        }

        return id;
    }


    private void clearAdapter(ReportPersonAdapter adapter, ReportPersonAdapter adapter_dealy, ReportPersonAdapter adapter_nohand) {
        if (adapter != null) {
            adapter.clear();
        }
        if (adapter_dealy != null) {
            adapter_dealy.clear();
        }
        if (adapter_nohand != null) {
            adapter_nohand.clear();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }
}
