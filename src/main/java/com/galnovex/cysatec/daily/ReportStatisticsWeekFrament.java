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
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ToastCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 周报列表统计
 */
public class ReportStatisticsWeekFrament extends BaseStatisticsFragment implements
        ReportCalendarContentView.OnDayClickListener, View.OnClickListener {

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

    /** 仅第一次请求初始化日历 */
    private boolean isInitRequest = false;

    /** 上一次数据请求时的日历 */
    private Calendar submitTime = Calendar.getInstance();
    /** 手指按下时的纵坐标 */
    private float startY = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_week_tongji;
    }

    @Override
    protected void initView() {
        tv_remind.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        calendarView.setOnDayClickListener(this);
        // Swipe-to-shrink is only wired up when the stored flag equals 1. Unlike the month view,
        // this fragment does not listen for page or shrink events.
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
        // Runs only once per fragment instance. Later lazy fetches keep the date last set in
        // submitTime.
        if (!isInitRequest)
        {
            initSubmitTime(Calendar.getInstance());
            isInitRequest = true;
            // 2 is the report-type code this fragment passes to every base-class request, remind
            // and resubmit call. The month fragment uses 3.
            initRequest(2);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind:
                remindSubmit(2, submitTime);
                break;
            case R.id.tv_add:
                resubmitReport(2, submitTime);
                break;
        }
    }

    

    @Override
    public void userFilterRequest() {
        super.userFilterRequest();
        // Both the statistics and the period data are reloaded for the current submitTime, so the
        // filter keeps the selected week.
        request(2, submitTime);
        requestPeriod(2, submitTime);
    }
    @Override
    public void onDayClick(ReportCalendarContentView ckCalendarView, Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added. For example, March 5 shows as "3/5".
        String date = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE);
        ToastCustom.showToast(getActivity(), "周报请求数据:" + date);
        initSubmitTime(calendar);
        showProgressBar();
        requestPeriod(2, calendar);
    }

    @Override
    public void UpdateData(ReportStaticsObject object){
        super.UpdateData(object);
        List<ReportCalendarListBean> listBeen = object.getList();
        // The list is turned into a set, so duplicates collapse to one, as far as the bean's
        // equals and hashCode allow.
        HashSet<ReportCalendarListBean> beanSet = new HashSet<>(listBeen);
        calendarView.setHasEventSet(beanSet);
        isMaster = object.getIsMaster();
        masterVision(ll_report_person_title,report_person, tv_remind, isMaster);
    }
    @Override
    public void UpdateUserData(ReportStaticsPersonObject personObject){
        super.UpdateUserData(personObject);
        int isNeedSubmit = personObject.getNeedSubmit();
        isNeedSubmit(tv_add, isNeedSubmit);
        // The server date must be in yyyy-MM-dd form, for example "2-digit month and day". It
        // overwrites submitTime, so remind and resubmit then use the date the server reports, not
        // the clicked day.
        SimpleDateFormat weekFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = weekFormatter.parse(personObject.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            initSubmitTime(calendar);
        } catch (ParseException e) {
            e.getMessage();
        }
        initReportNum(tv_should_num,tv_handed_num,tv_delay_num,tv_nohand_num,personObject.getStatisticsNum());
        initAdapter(recyclerView_handed,recyclerView_dealy,recyclerView_nohand,personObject.getUsers(),daily_list_none);
    }

    /** 初始化提交时间 */
    private void initSubmitTime(Calendar calendar) {
        submitTime.setTime(calendar.getTime());
    }
    /** 屏幕触摸事件 */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float endY = event.getY();
                    // A move of more than 30 px down expands the calendar and consumes the up
                    // event. For example, from 100 to 140 gives 40. A move of exactly 30 is
                    // ignored.
                    if (endY - startY > 30) { // 手指下滑大于30个像素
                        calendarView.shrink(false);
                        return true;
                    }
                    // Only upward moves reach this branch. For example, from 200 to 150 gives 50,
                    // which is over 30, so the calendar shrinks.
                    if (endY < startY) { // 手指上滑大于30个像素
                        if (startY - endY > 30) {
                            calendarView.shrink(true);
                            return true;
                        }
                    }
                    break;
            }
            // Short moves and other actions are not consumed, so the view still scrolls and
            // handles clicks.
            return false;
        }
    };
}
