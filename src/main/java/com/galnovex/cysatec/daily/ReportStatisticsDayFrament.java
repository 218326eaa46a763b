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
 * Day page: a calendar with a swipe gesture on the lists that expands or collapses it, plus counts
 * and user lists for the chosen day.
 */
@SuppressWarnings("deprecation")
public class ReportStatisticsDayFrament extends BaseStatisticsFragment
		implements ReportCalendarContentView.OnDayClickListener, View.OnClickListener,
		ReportCalendarContentView.onPageSelectedListener, ReportCalendarContentView.OnShrinkListener {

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

	// 应交人员
	@Bind(R.id.tv_should_num)
	TextView tv_should_num;
	/**
	 * 已交人员<br>
	 * 逾期人员<br>
	 * 未交人员<br>
	 * */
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
	
	private boolean isInitRequest = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_report_day_tongji;
	}

	@Override
	protected void initView() {
		tv_remind.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		calendarView.setOnDayClickListener(this);
		calendarView.setOnPageSelectedListener(this);
		calendarView.setOnShrinkListener(this);
		// 上级身份
		if (Preferences.getIsMaster() == 1) {
			recyclerView_handed.setOnTouchListener(touchListener);
			recyclerView_dealy.setOnTouchListener(touchListener);
			recyclerView_nohand.setOnTouchListener(touchListener);
		}
	}

	@Override
	protected void lazyFetchData() {
		super.lazyFetchData();
		// The flag makes the first request run once, even if lazy loading is called again when the
		// page is shown again.
		if(!isInitRequest){
			initSubmitTime(Calendar.getInstance());
			isInitRequest = true;
			initRequest(1);
		}
	}

	private float startY;

	// 列表上下滑动超过30像素时展开或收起日历
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean retValue = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				float endY = event.getY();
				float offset = endY - startY;
				// Downward drag over 30 px expands the calendar, upward over 30 px shrinks it;
				// smaller moves pass through and the touch is not consumed.
				if (offset > 30) {
					calendarView.shrink(false);
					retValue = true;
				} else if (endY < startY) {
					offset = startY - endY;
					if (offset > 30) {
						calendarView.shrink(true);
						retValue = true;
					}
				}
				break;
			}
			return retValue;
		}
	};

	@Override
	public void onPageSelected(int position) {
		ReportCalendarView calendar = calendarView.getItem(position);
		// A null page view is skipped so no request runs without a date.
		if(calendar != null){
			Calendar time = calendar.getCurrentCalendar();
			scrollRequest(1, time);
		}

	}

	@Override
	public void userFilterRequest(){
		super.userFilterRequest();
		request(1, submitTime);
		requestPeriod(1, submitTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_remind:
			remindSubmit(1, submitTime);
			break;
		case R.id.tv_add:
			resubmitReport(1, submitTime);
			break;

		}
	}

	@Override
	public void onDayClick(ReportCalendarContentView ckCalendarView, Calendar calendar) {
		// Month is zero-based in Calendar, hence the +1; 1 March shows as "3/1".
		String date = (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.DATE);
		ToastCustom.showToast(getActivity(),"日报请求数据:"+date);
		// submitTime is updated before the request so later remind and resubmit actions use the
		// clicked day.
		initSubmitTime(calendar);
		showProgressBar();
		requestPeriod(1, calendar);

	}

	@Override
	public void UpdateData(ReportStaticsObject reportStaticsObject) {
		super.UpdateData(reportStaticsObject);
		List<ReportCalendarListBean> list = reportStaticsObject.getList();
		// A set lets the calendar look up days with events without duplicates; a null list from
		// the server would throw here.
		HashSet<ReportCalendarListBean> set = new HashSet<ReportCalendarListBean>(list);
		calendarView.setHasEventSet(set);
		isMaster = reportStaticsObject.getIsMaster();
		masterVision(ll_report_person_title, report_person, tv_remind, isMaster);

	}

	@Override
	public void UpdateUserData(ReportStaticsPersonObject reportStaticsPersonObject) {
		super.UpdateUserData(reportStaticsPersonObject);
		int isNeedSubmit = reportStaticsPersonObject.getNeedSubmit();
		isNeedSubmit(tv_add, isNeedSubmit);
		initReportNum(tv_should_num, tv_handed_num, tv_delay_num, tv_nohand_num,
				reportStaticsPersonObject.getStatisticsNum());
		initAdapter(recyclerView_handed, recyclerView_dealy, recyclerView_nohand,
				reportStaticsPersonObject.getUsers(), daily_list_none);
	}

	/**
	 * 显示或隐藏补写按钮<br>
	 * 0:隐藏 1:显示
	 * @param type
	 */
	@Override
	protected void isNeedSubmit(TextView sub, int type) {
		// Values other than 0 or 1 leave visibility unchanged.
		if (type == 0) {
			sub.setVisibility(View.GONE);
		} else if (type == 1) {
			sub.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts at now and is overwritten by copying the time, so callers' Calendar objects are never
	 * shared.
	 */
	private Calendar submitTime = Calendar.getInstance();
	private void initSubmitTime(Calendar calendar) {
		submitTime.setTime(calendar.getTime());
	}

	@Override
	public void onShrink(ReportCalendarContentView ckCalendarView, boolean shrink) {
		// While shrunk, page swipes do not trigger requests; expanding reattaches the listener.
		if (shrink) {
			calendarView.setOnPageSelectedListener(null);
		} else {
			calendarView.setOnPageSelectedListener(this);
		}
	}

}
