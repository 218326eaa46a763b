package com.galnovex.cysatec.daily;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.bean.daily.ReportStaticsObject;
import com.galnovex.cysatec.bean.daily.ReportStaticsPersonObject;
import com.galnovex.cysatec.daily.view.ReportCalendarContentView;
import com.galnovex.cysatec.daily.view.ReportCalendarView;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ToastCustom;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * 月报统计
 */
public class ReportStatisticsMonthFrament extends BaseStatisticsFragment implements
        ReportCalendarContentView.OnDayClickListener, View.OnClickListener, ReportCalendarContentView.onPageSelectedListener, ReportCalendarContentView.OnShrinkListener {
    @Bind(R.id.calendarView)
    ReportCalendarContentView calendarView;
    @Bind(R.id.ll_report_count)
    LinearLayout ll_report_count;
    @Bind(R.id.report_person)
    LinearLayout report_person;
    @Bind(R.id.ll_report_person_title)
    LinearLayout ll_report_person_title;
    @Bind(R.id.recyclerView_handed)
    RecyclerView recyclerView_handed;
    @Bind(R.id.recyclerView_dealy)
    RecyclerView recyclerView_dealy;
    @Bind(R.id.recyclerView_nohand)
    RecyclerView recyclerView_nohand;
    @Bind(R.id.tv_should_num)
    TextView tv_should_num;
    @Bind(R.id.tv_handed_num)
    TextView tv_handed_num;
    @Bind(R.id.tv_delay_num)
    TextView tv_delay_num;
    @Bind(R.id.tv_nohand_num)
    TextView tv_nohand_num;
    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.daily_list_none)
    ImageView daily_list_none;
    @Bind(R.id.rl_shrik)
    RelativeLayout rl_shrik;

    /** 上一次数据请求时的日历 */
    private Calendar submitTime = Calendar.getInstance();
    /** 仅第一次请求初始化日历 */
    private boolean isInitRequest;
    /** 手指按下时的纵坐标 */
    private float startY;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_month_tongji;
    }

    @Override
    protected void initView() {
        tv_remind.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        calendarView.setOnDayClickListener(this);
        calendarView.setOnPageSelectedListener(this);
        calendarView.setOnShrinkListener( this);
        // Swipe-to-shrink is only wired up when the stored flag equals 1. For any other value the
        // lists scroll normally and the calendar can only change through its own controls.
        if(Preferences.getIsMaster() == 1){ // 是否为直属上级
            recyclerView_handed.setOnTouchListener(touchListener);
            recyclerView_dealy.setOnTouchListener(touchListener);
            recyclerView_nohand.setOnTouchListener(touchListener);
            daily_list_none.setOnTouchListener(touchListener);
            rl_shrik.setOnTouchListener(touchListener);
        }
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // Runs only once per fragment instance. Later lazy fetches reuse submitTime as it was last
        // set by a day click, instead of jumping back to today.
        if (!isInitRequest)
        {
            // The calendar is copied into the existing submitTime instead of replacing it, so
            // every later request that reads submitTime sees the same date.
            initSubmitTime(Calendar.getInstance());
            isInitRequest = true;
            // 3 is the report-type code this fragment passes to every base-class request, remind
            // and resubmit call. The week fragment passes 2.
            initRequest(3);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind:
                // Remind and resubmit act on the last requested date held in submitTime, not on
                // the page currently shown. Paging with onPageSelected does not update submitTime.
                remindSubmit(3, submitTime);
                break;
            case R.id.tv_add:
                resubmitReport(3, submitTime);
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        ReportCalendarView item = calendarView.getItem(position);
        if (item != null) {
            Calendar currentCalendar = item.getCurrentCalendar();
            // Paging only requests data for the new page's calendar. submitTime is left unchanged,
            // so remind, resubmit and the user filter still target the last clicked day.
            scrollRequest(3, currentCalendar);
        }
    }

    @Override
    public void onDayClick(ReportCalendarContentView ckCalendarView, Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added. For example, March 5 shows as "3/5".
        String date = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
        ToastCustom.showToast(getActivity(), "月报请求数据:" + date);
        // submitTime is updated before the request so that remind, resubmit and the user filter
        // all follow the clicked day.
        initSubmitTime(calendar);
        showProgressBar();
        requestPeriod(3, calendar);
    }

    @Override
    public void userFilterRequest() {
        super.userFilterRequest();
        request(3, submitTime);
        requestPeriod(3, submitTime);
    }
    @Override
    public void UpdateData(ReportStaticsObject object){
        super.UpdateData(object);
        List<ReportCalendarListBean> listBeen = object.getList();
        // The list is turned into a set, so duplicate entries collapse to one, as far as the
        // bean's equals and hashCode allow. An empty list gives an empty set.
        HashSet<ReportCalendarListBean> beanSet = new HashSet<>(listBeen);
        calendarView.setHasEventSet(beanSet);
        // isMaster is taken from the latest response, not from Preferences. This can differ from
        // the flag that decided whether the touch listeners were attached.
        isMaster = object.getIsMaster();
        masterVision(ll_report_person_title,report_person, tv_remind, isMaster);
    }
    @Override
    public void UpdateUserData(ReportStaticsPersonObject personObject){
        super.UpdateUserData(personObject);
        int isNeedSubmit = personObject.getNeedSubmit();
        isNeedSubmit(tv_add, isNeedSubmit);
        initReportNum(tv_should_num,tv_handed_num,tv_delay_num,tv_nohand_num,personObject.getStatisticsNum());
        initAdapter(recyclerView_handed,recyclerView_dealy,recyclerView_nohand,personObject.getUsers(),daily_list_none);
    }

    /** 初始化提交时间 */
    private void initSubmitTime(Calendar calendar) {
        // Copies the time instead of keeping the caller's instance, so later changes to the
        // argument do not move submitTime.
        submitTime.setTime(calendar.getTime());
    }
    /** 屏幕触摸事件 */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // startY is one shared field per fragment, so a down event on one view
                    // followed by an up event on another is still measured against that down.
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float endY = event.getY();
                    // A move of more than 30 px down (endY larger) expands the calendar and
                    // consumes the up event. For example, from 100 to 140 gives 40, which is over
                    // 30. A move of exactly 30 is ignored.
                    if(endY - startY > 30){ // 手指下滑大于30个像素
                        calendarView.shrink(false);
                        return true;
                    }
                    // The first check already handled downward moves, so this branch only deals
                    // with upward ones. For example, from 200 to 150 gives 50, which is over 30,
                    // so the calendar shrinks.
                    if(endY < startY){ // 手指上滑大于30个像素
                        if(startY - endY > 30){
                            calendarView.shrink(true);
                            return true;
                        }
                    }
                    break;
            }

            // Any other action, or a short move, is not consumed, so the view still scrolls and
            // handles clicks.
            return false;
        }
    };
    /*
    日历收起时停用翻页监听，展开时恢复
     */
    @Override
    public void onShrink(ReportCalendarContentView ckCalendarView, boolean shrink) {
        // While the calendar is shrunk, page changes stop triggering scrollRequest. Expanding it
        // again re-registers this fragment.
        if(shrink){
            calendarView.setOnPageSelectedListener(null);
        }else{
            calendarView.setOnPageSelectedListener(this);
        }
    }
}
