package com.galnovex.cysatec.daily;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.daily.ReportCalendarListBean;
import com.galnovex.cysatec.bean.daily.ReportStaticsObject;
import com.galnovex.cysatec.bean.daily.ReportStaticsPersonObject;
import com.galnovex.cysatec.daily.view.ReportCalendarContentView;
import com.galnovex.cysatec.daily.view.ReportCalendarView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Year view of report statistics: every request and submit action passes 4 as the period code,
 * together with submitTime as the chosen date.
 */
public class ReportStatisticsYearFrament extends BaseStatisticsFragment implements ReportCalendarContentView.OnDayClickListener, View.OnClickListener, ReportCalendarContentView.onPageSelectedListener {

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
    /**
     * Guards lazyFetchData so the first load runs once per fragment instance, not on every later
     * call.
     */
    private boolean isInitRequest = false;
    /**
     * Shared mutable date for remind, resubmit and filter requests; it is only ever overwritten in
     * place through initSubmitTime.
     */
    private Calendar submitTime = Calendar.getInstance();//报表提交时间

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_year_tongji;
    }


    @Override
    protected void initView() {
        tv_remind.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        calendarView.setOnDayClickListener(this);
        calendarView.setOnPageSelectedListener(this);
    }


    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The flag is set before initRequest, so a repeated lazy fetch during that request does
        // not start a second first load.
        if (!isInitRequest) {
            initSubmitTime(Calendar.getInstance());
            isInitRequest = true;
            initRequest(4);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind://催管理员提交报表
                remindSubmit(4, submitTime);
                break;
            case R.id.tv_add://填写报表
                resubmitReport(4, submitTime);
                break;
        }
    }


    @Override
    public void onPageSelected(int position) {
        // getItem may return null for a position that has no page, and then nothing is requested.
        ReportCalendarView reportCalendarView = calendarView.getItem(position);
        if (reportCalendarView != null) {
            Calendar time = reportCalendarView.getCurrentCalendar();
            initSubmitTime(time);
            // The time is copied into submitTime first, so that later button clicks refer to the
            // page now shown.
            scrollRequest(4, time);
            requestPeriod(4, time);
        }


    }

    @Override
    public void onDayClick(ReportCalendarContentView ckCalendarView, Calendar calendar) {
        // dateText is built but never used; only submitTime changes on a day click.
        String dateText = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
        initSubmitTime(calendar);
    }

    @Override
    public void userFilterRequest() {
        super.userFilterRequest();
        // Refreshes both calls with the same submitTime, so the filter keeps the currently
        // selected date.
        request(4, submitTime);
        requestPeriod(4, submitTime);
    }

    @Override
    public void UpdateData(ReportStaticsObject object) {
        super.UpdateData(object);
        List<ReportCalendarListBean> listBeen = object.getList();
        // Passing the list through a HashSet drops entries that equal each other; a null list
        // throws here.
        HashSet<ReportCalendarListBean> beanSet = new HashSet<>(listBeen);
        calendarView.setHasEventSet(beanSet);
        isMaster = object.getIsMaster();
        // isMaster is stored before masterVision runs, so the remind and person views match this
        // response.
        masterVision(ll_report_person_title, report_person, tv_remind, isMaster);
        //总统计
        initReportNum(tv_should_num, tv_handed_num, tv_delay_num, tv_nohand_num, object.getStatisticsNum());
    }

    @Override
    public void UpdateUserData(ReportStaticsPersonObject personObject) {
        super.UpdateUserData(personObject);
        int isNeedSubmit = personObject.getNeedSubmit();
        isNeedSubmit(tv_add, isNeedSubmit);
        //人员统计
        initReportNum(tv_should_num, tv_handed_num, tv_delay_num, tv_nohand_num, personObject.getStatisticsNum());
        initAdapter(recyclerView_handed, recyclerView_dealy, recyclerView_nohand, personObject.getUsers(), daily_list_none);
    }

    private void initSubmitTime(Calendar calendar) {
        // Copies only the instant, so callers may reuse or change their Calendar without touching
        // submitTime.
        submitTime.setTime(calendar.getTime());
    }
}
