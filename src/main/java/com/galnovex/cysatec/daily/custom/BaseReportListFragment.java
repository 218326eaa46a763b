package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.daily.adapter.AbsReportListAdapter;
import com.galnovex.cysatec.daily.summary.DataSummaryActivity;
import com.galnovex.cysatec.home.HomeRightActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.JsonDataFactory;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.ActivityListUtils;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base fragment for a paged report list. Subclasses supply the request parameters through
 * requestWithParam, lazyFetchData and loadMore; this class runs the request, parses the reply and
 * fills the adapter.
 */
public class BaseReportListFragment extends BaseFragment implements View.OnClickListener{
    public static final int KEY_MY_TYPE = 1;// 我的报告
    public static final int KEY_SUBMIT_TYPE = 2;// 下属提交
    public static final int KEY_FILTER_TYPE=3;

    /**
     * These report-kind keys are separate from KEY_MY_TYPE and KEY_SUBMIT_TYPE above and use
     * different numbers, so the two sets must not be mixed.
     */
    protected static int KEY_SUBMIT_REPORT = 0;
    protected static int KEY_MY_REPORT = 1;
    public static String KEY_SUMTYPE = "SumType";
    public static String KEY_ID = "ID";

    @Bind(R.id.tv_buld) TextView tv_buld;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.dailyButton) TextView dailyButton;
    @Bind(R.id.daily_list_none) ImageView daily_list_none;

    protected AbsReportListAdapter adapter; // 列表

    protected ReportListBean contentBean; // 服务器返回

    protected List<CustomerModuleBean> listGroup; // attrDefs
    protected List<ReportListItemBean> reportMap; // list

    private PopupWindow mPopupWindow;

    protected int name_key; // 名字
    protected int recordIndex = 1; // 记录当前请求页码
    protected final int pageSize = 25; // 每页记录数
    protected String timePeriod;
    protected String timeType=""; // 时间范围（  day:日   week:周 month:月 year:年）
    protected List<Integer> userIdList=new ArrayList<>(); // 人员集合

    private String isMaster; //为"0"时隐藏数据汇总按钮
    /**
     * Set once the first fetch for the current visible period has started. It is cleared when the
     * page is hidden or its view is destroyed, so the next showing may fetch again.
     */
    private boolean hasFetchData;
    /**
     * True only between initView and onDestroyView, which stops a visibility change from fetching
     * before the views are bound.
     */
    protected boolean isViewPrePared;

    @Override protected int getLayoutResId() {
        return R.layout.fragment_report_my;
    }

    /**
     * The arguments must hold "key_title_report" as an int. Unboxing a missing value throws here.
     */
    @Override protected void initView() {
        Bundle bun = getArguments();
        name_key = (int) bun.get("key_title_report");
        timePeriod = bun.getString("key_time_report");
        dailyButton.setOnClickListener(this);
        isViewPrePared = true;

        // The adapter must exist before the first fetch, because subclasses read its page number
        // inside lazyFetchData.
        initAdapter();
        lazyFetchDataIfPrepared();
        loadMore();
    }

    /**
     * This can be called before initView. The isViewPrePared check in lazyFetchDataIfPrepared
     * defers that fetch until the view exists.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        } else {
            hasFetchData = false;
        }
    }

    /**
     * Fetches only when all three conditions hold: the page is visible, no fetch has run in this
     * visible period, and the views are bound. The flag is set before the call so that re-entry
     * cannot fetch twice.
     */
    private void lazyFetchDataIfPrepared() {
        if (getUserVisibleHint() && !hasFetchData && isViewPrePared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    protected void lazyFetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasFetchData = false;
        isViewPrePared = false;
    }

    @Override public void onClick(View v) {
        switch(v.getId()){
            case R.id.dailyButton:
                Intent intent=new Intent();
                intent.setClass(getHostActivity(), DataSummaryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_buld:
                createPopWindowView(v);
                break;
            case R.id.create_ribao:
                createReport(1);
                break;
            case R.id.create_zhoubao:
                createReport(2);
                break;
            case R.id.create_yuebao:
                createReport(3);
                break;
            case R.id.create_nian:
                createReport(4);
                break;
            case R.id.iv_cancle:
                dismissPopupWindow(mPopupWindow);
                break;
            default:
                break;
        }
    }

    /**
     * 开始刷新
     */
    protected void postRefresh() {
        if (swipeRefreshLayout != null) {
            // The call is posted because setRefreshing(true) made before the layout is measured
            // may show no spinner.
            swipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override public void scrollTop() {
    }

    @Override
    public void onRefresh() {
        requestWithParam();
    }

    protected void requestWithParam(){
    }

    /**
     * Sends one list request. pageNum comes from the adapter, so which page is fetched depends on
     * the adapter state at call time. Success and error both stop the refresh spinner and the
     * progress bar.
     */
    protected void request(final List<Integer> userId, final int type, final String timeType,
        final String timePeriod, final int pageNum,final int pagePerRows ) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public String getBaseUrl() {
                return getString(R.string.report_list_);
            }

            @Override
            public HashMap<String, String> createParamsMap() {
                Option option = new Option();
                option.PageNum = pageNum;
                option.PagePerRows = pagePerRows;
                if(!TextUtils.isEmpty(timePeriod)){
                    // The period string is rewritten into a yyyy-MM-dd start date by
                    // getDateStringByType. An empty period sends no TimePeriod at all.
                    option.TimePeriod =getDateStringByType(timeType,timePeriod) ;
                }
                option.TimeType = timeType;
                option.Type =type;
                option.UserID = userId;
                String optionJson = GsonUtils.ObjectToJson(option);
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("option", optionJson);
                return dataMap;
            }

            // getClass() here is the anonymous parameter class, not the fragment.
            @Override public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<ReportListBean>() {
            // Returns null when the body is empty or does not parse into a map, and onAsynSuccess
            // then leaves the list as it is. In every other case both lists are set, and they are
            // empty unless the field definitions and the rows both turn into non-empty lists.
            @Override public ReportListBean parseData(Gson gson, String data) {
                ReportListBean contentBean = null;
                Log.d("客户模板数据json:", data);
                if (!TextUtils.isEmpty(data)) {
                    JsonObject jsonObject = JsonDataFactory.parseJson(data);
                    Map<String, Object> map = JsonDataFactory.toMap(jsonObject);
                    if (map != null) {
                        // A missing key becomes the string "null" rather than null.
                        isMaster=String.valueOf(map.get("isMaster"));
                        JsonArray reportDataList = null;
                        if (map.get("list") != null) {
                            String dataLists = String.valueOf(map.get("list"));
                            // String.valueOf yields "null" for a JSON null, and that case is
                            // treated the same as an absent list.
                            if (!TextUtils.isEmpty(dataLists) && !dataLists.equals("null")){
                                reportDataList = (JsonArray) map.get("list");
                            }
                        }
                        JsonArray customerAttrDefs = null;
                        if (map.get("AttrDefs") != null) {
                            String defsList = String.valueOf(map.get("AttrDefs"));
                            if (!TextUtils.isEmpty(defsList) && !defsList.equals("null")) {
                                customerAttrDefs = (JsonArray) map.get("AttrDefs");
                            }
                        }
                        contentBean = new ReportListBean();
                        if (customerAttrDefs != null) {
                            List<CustomerModuleBean> moduleList =
                                    JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
                            if ((moduleList == null) || (moduleList.size() <= 0)) {
                                contentBean.setList(Collections.<ReportListItemBean>emptyList());
                                contentBean.setModuleAttrDefs(
                                        Collections.<CustomerModuleBean>emptyList());
                            } else {
                                if (reportDataList != null) {
                                    List<ReportListItemBean> dataList =
                                            JsonDataFactory.paseJsonArrayToMapList(moduleList, reportDataList);
                                    if (dataList == null || dataList.size() <= 0) {
                                        contentBean.setList(
                                                Collections.<ReportListItemBean>emptyList());
                                        contentBean.setModuleAttrDefs(
                                                Collections.<CustomerModuleBean>emptyList());
                                    } else {
                                        contentBean.setModuleAttrDefs(moduleList);
                                        contentBean.setList(dataList);
                                    }
                                } else {
                                    contentBean.setList(
                                            Collections.<ReportListItemBean>emptyList());
                                    contentBean.setModuleAttrDefs(
                                            Collections.<CustomerModuleBean>emptyList());
                                }
                            }
                        } else {
                            contentBean.setList(Collections.<ReportListItemBean>emptyList());
                            contentBean.setModuleAttrDefs(
                                    Collections.<CustomerModuleBean>emptyList());
                        }
                        contentBean.setIsMaster(isMaster);
                    }
                }
                return contentBean;
            }

            @Override public void onAsynSuccess(ReportListBean object, Object tag) {
                stopRefresh();
                dismissProgressBar();
                if (object != null) {
                    initRcycleValue(object);
                }
            }

            @Override public void onAsynError(HttpException exception, Object tag) {
                stopRefresh();
                dismissProgressBar();
                Toast.showToast(getHostActivity(), exception.showErrorMessage());
            }
        });
    }

    private void initAdapter() {
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new AbsReportListAdapter(getHostActivity(), null,
                CustomModuleEnum.REPORT_MODULE_LIST.value());
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), 20));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list-empty image is always hidden here, even when no rows came back. The summary button
     * is hidden only when isMaster is exactly "0".
     */
    private void initRcycleValue(ReportListBean object){
        contentBean=object;
        listGroup=object.getModuleAttrDefs();
        reportMap=object.getList();

        adapter.setData(object);
        daily_list_none.setVisibility(View.GONE);
        // Rows count only when the field definitions are also present. Otherwise an empty list is
        // passed on, so a later page adds nothing.
        if(((reportMap != null)&&(reportMap.size()!= 0)) && ((listGroup != null)&&(listGroup.size() != 0))){

        }else{
            reportMap=new ArrayList<>();
        }
        if(object.getIsMaster().equals("0")){
            dailyButton.setVisibility(View.GONE);
        }else{
            dailyButton.setVisibility(View.VISIBLE);
        }
        // Page one replaces the adapter data, and any later page is appended to it.
        if(adapter.isFirstPage()){
            adapter.setNewData(reportMap);
        }else{
            adapter.addMoreDataList(reportMap);
        }
    }

    protected void loadMore() {
    }

    /**
     * 去创建报告
     */
    private  void createReport(int reportType){
        Intent intent = new Intent(context, ReportCustomBuildActivity.class);
        intent.putExtra("create_type",reportType);
        // The activity is started from the host activity, so its result goes to that activity and
        // not to this fragment.
        getActivity().startActivityForResult(intent, 1);
        //关闭之前创建的界面
        ActivityListUtils.destoryActivity(HomeRightActivity.class.getName());
        dismissPopupWindow(mPopupWindow);
    }

    private void createPopWindowView(View view) {
        // The window is created once and reused, but its content view is inflated again on every
        // opening.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }


    //创建报告弹出框
    private View getPopupCustomerPortrayalContenView() {
        View view = View.inflate(mContext, R.layout.pop_create_report, null);
        $(view,R.id.create_ribao).setOnClickListener(this);
        $(view,R.id.create_zhoubao).setOnClickListener(this);
        $(view,R.id.create_yuebao).setOnClickListener(this);
        $(view,R.id.create_nian).setOnClickListener(this);
        $(view,R.id.iv_cancle).setOnClickListener(this);
		
		
        view.setAlpha(0.8f);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the popup root closes it. Returning true consumes the
                // event either way.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopupWindow(mPopupWindow);
                }
                return true;
            }
        });
        return view;
    }

    /**
     * 隐藏弹出窗
     */
    private void dismissPopupWindow(PopupWindow mPopupWindow) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 请求的对象
     */
    static class Option{
        public int PageNum;//请求的页码
        public int PagePerRows;//每页的条数
        public String TimeType;//时间类型 day:日; week:周;month:月;year:年
        public String TimePeriod;//yyyy-MM-dd类型的日期
        public int Type; //1：我提交的；2：下属提交的；
        public List<Integer> UserID;//人员ID
    }

    /**
     * Replaces the user list in place rather than swapping the reference, so the list object a
     * subclass already holds stays valid. A null or empty argument leaves the list empty.
     */
    public void setPeopleList(List<Integer> userList){
        if((userIdList!=null)&&(userIdList.size()>0)){
            userIdList.clear();
        }
        if((userList!=null)&&(userList.size()>0)){
            userIdList.addAll(userList);
        }
    }

    /**
     * 设置时间类型
     * @param type
     */
    public void setTimeType(String type){
        timeType=type;
    }
    /**
     * 设置时间
     * @param time
     */
    public void setTimePeriod(String time){
        timePeriod=time;
    }

    /**
     * Expects a date whose year, month and day sit at index 0-4, 5-7 and 8-10. For "week", only
     * the part before the first '-' is used. Example: "day" on "2020-03-15" gives "2020-03-15",
     * "month" gives "2020-03-01", and "year" gives "2020-01-01". Any other type returns null, and
     * a null timeType throws in the switch.
     */
    private String getDateStringByType(String timeType,String date){
        String dateStr=null;
        switch (timeType){
            case "day":
                dateStr=date.substring(0,4)+"-"+date.substring(5,7)+"-"+date.substring(8,10);
                break;
            case "week":
                String temp=date.split("-")[0];
                dateStr=temp.substring(0,4)+"-"+temp.substring(5,7)+"-"+temp.substring(8,10);
                break;
            case "month":
                dateStr=date.substring(0,4)+"-"+date.substring(5,7)+"-01";
                break;
            case "year":
                dateStr=date.substring(0,4)+"-01-01";
                break;
        }
        return dateStr;
    }

    /**
     * Leaves a gap below every item and paints that gap in color_f0f0f0 between visible rows.
     */
    static class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mVerticalSpaceHeight;
        private Paint dividerPaint;

        public VerticalSpaceItemDecoration(FragmentActivity activity, int mVerticalSpaceHeight){
            this.mVerticalSpaceHeight = mVerticalSpaceHeight;
            dividerPaint = new Paint();
            dividerPaint.setColor((activity.getResources().getColor(R.color.color_f0f0f0)));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mVerticalSpaceHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The last visible child is skipped, so no bar is drawn under the final row shown.
            for(int i=0; i<childCount-1; i++){
                View view = parent.getChildAt(i);
                float top = view.getBottom();
                float bottom = view.getBottom() + mVerticalSpaceHeight;
                //画线
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
