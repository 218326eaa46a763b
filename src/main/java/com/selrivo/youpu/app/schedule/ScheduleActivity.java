package com.selrivo.youpu.app.schedule;


import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.selrivo.youpu.app.toutiao.adapter.CircleBitmapDisplayer;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.db.DbHelper;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.DateUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.selrivo.youpu.util.SharedPreferencesUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.CalendarCard;
import com.selrivo.youpu.view.CalendarCard.OnCellClickListener;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.AdverData;
import com.selrivo.youpu.vo.CustomDate;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.ScheduleData;
import com.galnovex.cysatec.base.esn.vo.ScheduleSharedData;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ScheduleActivity
 * @Description: 日程：日历及按日日程列表
 */
public class ScheduleActivity extends MFragmentActivity2 implements OnClickListener, OnItemClickListener,
        OnRefreshListener2<ListView>, OnCellClickListener {

    public static final String CURR_MEMBER_ID = "curr_member_id";
    public static final String SCHEDULE_ID="schedule_id";
    public static final String SP_BG_PIC_SDCARD_PATH = "sd_card_path";

    /**
     * This is the number of schedule rows requested per page.
     */
    private static final int COUNT =20;


    private int scheduleId;//对应得到schdulefID
    private CalendarCard mCalendarCard;
    PullToRefreshListView mRefreshView;
    private NavBar navBar;
    private List<AdverData> mAdverList = new ArrayList<AdverData>();
    private MStringAdapter mAdverAdapter;
    private List<ScheduleData> mScheduleList = new ArrayList<ScheduleData>();
    private List<ScheduleData> mDayList;
    private MScheduleAdapter mScheduleAdapter;

    private ArrayList<ScheduleSharedData> mShareMeList;
    private LinearLayout llCalendarCard;
    private View llCalendarWithTitle;
    private LinearLayout llWallpaper;
    private LinearLayout llScheduleShare;
    private LinearLayout llToday;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mPage = 1;

    private LayoutParams mCalendarCardParams;
    /**
     * -1 marks "not yet known" until init resolves the member.
     */
    private int mMemberId=-1;
    private List<String> mMonthList;
    private int mWindowWidth;
    private LinearLayout hListView;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startDetailActivity(position);
    }

    private void startDetailActivity(int position) {
        // The list shows a header row at position 0, so the row position is one ahead of its index
        // in mDayList. Position 1 maps to mDayList.get(0).
        scheduleId = mDayList.get(position-1).getId();
        Intent intent =new Intent(this,ScheduleDetailActivity.class);
        intent.putExtra("schedule_id",scheduleId);
        intent.putExtra("curr_member_id", mMemberId);
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number is raised before the request, so each pull-up asks for the next 20 rows.
        // clickDate resets it to 1.
        mPage++;
        requestScheduleListByDate();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule);
        // -1 means no other member was passed in. In that case the schedule shown is the signed-in
        // user's own.
        mMemberId = getIntent().getIntExtra("other_member_id",-1);
        mShareMeList = getIntent().getParcelableArrayListExtra("share_me_list");
        if (mMemberId==-1){
            mMemberId = UserInfoManager.getInstance().getMuserId();
        }
        mYear = DateUtil.getYear();
        mMonth = DateUtil.getMonth();
        mDay = DateUtil.getCurrentMonthDay();

        initView();

        // The row of people sharing with this user is built only when viewing someone else's
        // schedule.
        if (mMemberId != UserInfoManager.getInstance().getMuserId()){
            initGallery();
        }

        initSchedule();

        requestScheduleByMonth();
        requestScheduleListByDate();
    }

    /**
     * 加载日程共享人
     */
    private void initGallery() {
        hListView = (LinearLayout) findViewById(R.id.h_list_view);
        // A null or empty share list leaves the row empty.
        if (mShareMeList == null || mShareMeList.size() == 0){
            return;
        }else {
            for (int i = 0;i < mShareMeList.size();i++){
                LinearLayout ll = new LinearLayout(getApplicationContext());
                // Each sharer cell is one third of the window width, so three fit across the
                // screen. With a 1080 px window, each cell is 360 px.
                ll.setLayoutParams(new LinearLayout.LayoutParams(Util.getWindowWidth(this) / 3, LayoutParams.WRAP_CONTENT));
                int padding = (int) getResources().getDimension(R.dimen.padding_less);
                ll.setPadding(0,padding,0,padding);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);

                ImageView iconIv = new ImageView(ScheduleActivity.this);
                int avatarSize = (int) getResources().getDimension(R.dimen.avatar_width);
                iconIv.setLayoutParams(new LinearLayout.LayoutParams(
                        avatarSize,
                        avatarSize));

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.avatar_default)
                        .showImageForEmptyUri(R.drawable.avatar_default)
                        .showImageOnFail(R.drawable.avatar_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .displayer(new CircleBitmapDisplayer())
                        .build();
                String avatarUrl = mShareMeList.get(i).getAvatar();
                ImageLoader.getInstance().displayImage(avatarUrl,iconIv,options);
                ll.addView(iconIv);

                TextView tv = new TextView(ScheduleActivity.this);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                tv.setText(mShareMeList.get(i).getName());
                ll.addView(tv);

                hListView.addView(ll);
            }
        }
    }

    private void initSchedule() {
        mAdverAdapter = new MStringAdapter();

        mCalendarCard = new CalendarCard(ScheduleActivity.this, this);
        mWindowWidth = Util.getWindowWidth(ScheduleActivity.this);

        mCalendarCardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCalendarCardParams.width = mWindowWidth;
        // The card height is six sevenths of its width. The product is taken before dividing, so a
        // 1080 px width gives 6480 / 7 = 925 px.
        mCalendarCardParams.height = mWindowWidth * 6 / 7;
        // Old children are cleared so the layout holds exactly one calendar card.
        if(llCalendarCard.getChildCount()!=0)
            llCalendarCard.removeAllViews();
        llCalendarCard.addView(mCalendarCard,mCalendarCardParams);
        // The background is cropped to the card size, so it is set only after mCalendarCardParams
        // has its width and height.
        changeBgHeight();
    }

    private void changeBgHeight(){
        // The chosen preset is stored as a string index into ChangeBgActivity.mResourceIds, and
        // "-1" means none was chosen. Non-numeric stored text makes parseInt throw.
        int selectId = Integer.parseInt(SharedPreferencesUtil.getString(this, "schedule_bg_pos", "-1"));
            if(selectId != -1){
                changeBgByBitmap(BitmapUtils.drawable2Bitmap(getResources().getDrawable(ChangeBgActivity.mResourceIds[selectId])));
            }
        // The picture from storage is applied after the preset. When both are set, it replaces the
        // preset.
        String path = SharedPreferencesUtil.getString(this, SP_BG_PIC_SDCARD_PATH, "");
            if(!TextUtils.isEmpty(path))
                changeBgByBitmap(NBSBitmapFactoryInstrumentation.decodeFile(path));
    }

    private void changeBgByBitmap(Bitmap bitmap) {
       // The bitmap is cut to the card's current width and height, so any change in card height
       // needs the background rebuilt.
       Bitmap bigBitmap = BitmapUtils.centerSquareRectBitmap(bitmap, mCalendarCardParams.width, mCalendarCardParams.height);
        llCalendarWithTitle.setBackgroundDrawable(BitmapUtils.bitmap2Drawable(bigBitmap));
    }


    private void initView() {
        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setTitleColor(R.color.color_black);
        llCalendarCard = (LinearLayout) findViewById(R.id.ll_calendar_card);
        llCalendarWithTitle = findViewById(R.id.ll_calendar_with_title);
        llWallpaper = (LinearLayout) findViewById(R.id.ll_wallpaper);
        llScheduleShare = (LinearLayout) findViewById(R.id.ll_schedule_share);
        llToday = (LinearLayout) findViewById(R.id.ll_today);
        mRefreshView = (PullToRefreshListView) findViewById(R.id.xListView);

        llWallpaper.setOnClickListener(this);
        llScheduleShare.setOnClickListener(this);
        llToday.setOnClickListener(this);

        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mRefreshView.setOnItemClickListener(this);
        mRefreshView.setOnRefreshListener(this);
        mScheduleAdapter = new MScheduleAdapter(this, R.layout.schedule_list_item);
        mRefreshView.setAdapter(mScheduleAdapter);
    }

    private void initData() {
        mAdverList.add(new AdverData(1,"1---->广告1"));
        mAdverList.add(new AdverData(1,"2---->广告2"));
        mAdverList.add(new AdverData(1,"3---->广告3"));
        mAdverList.add(new AdverData(1,"4---->广告4"));
        mAdverList.add(new AdverData(1,"5---->广告5"));

        ScheduleData sd = new ScheduleData();
        sd.setId(1);
        sd.setTitle("1---> title1");
        sd.setAvatar("http://203.0.113.10:83/1/4144/201505/4/1430720515hHRB.jpg.middle.jpg");
        mScheduleList.add(sd);

        mScheduleAdapter.setData(mScheduleList);
    }

    /**
     * @Description:按日期请求日程
     */
    private void requestScheduleListByDate() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", mMemberId+"");
        // The date is sent as a stamp built from the selected year, month and day, not as separate
        // fields.
        params.put("date", DateUtil.getDateStamp(mYear, mMonth, mDay) + "");
        params.put("page", mPage + "");
        params.put("count", COUNT + "");

        MAsyncTask.invokeApi(InvokeRequestCategory.SCHEDULE,
                RequestInterface.INVOKE_SCHEDULE_GET_LIST_BY_DAY, params, this);
        // The refresh indicator is stopped on a later pass of the main loop, not inside this call.
        // This lets the pull-up gesture finish first, and the indicator does not depend on the
        // network reply.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                mRefreshView.onRefreshComplete();
            }
        });
    }

    /**
     * @Description:按月份获取日程列表
     */
    private void requestScheduleByMonth() {
        Map<String,String> params = new HashMap<String, String>();
        params.put("member_id",""+mMemberId);
        params.put("year",""+mYear);
        // The month list marks which days of this month have schedules on the calendar card.
        params.put("month",""+mMonth);
        MAsyncTask.invokeApi(InvokeRequestCategory.SCHEDULE,
                RequestInterface.INVOKE_SCHEDULE_GET_LIST_BY_MONTH, params, this);
    }

    /**
     * @Description:请求广告列表
     */
    private void requestAdverList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id", mMemberId+"");
        // An update time of "0" asks for the advert list without limiting it by a previous update.
        params.put("updatetime", "0");
        MAsyncTask.invokeApi(InvokeRequestCategory.SCHEDULE,
                RequestInterface.INVOKE_SCHEDULE_GET_ADVER_LIST, params, this);
    }

    @Override
    public void onPreExecute(TaskMessage task, RequestInterface api) {

    }

    @Override
    public void onPostExecute(TaskMessage task, RequestInterface api, String result) {
        // A reply equal to this marker string is ignored entirely, so no list, calendar or error
        // toast is updated for it.
        if (!result.equals("API METHOD ERROR")) {

            switch (api) {
                case INVOKE_SCHEDULE_GET_LIST_BY_DAY:
                    mRefreshView.onRefreshComplete();

                    Jmodel<List<ScheduleData>> dayData = GsonUtils.getJmodel(
                            result,
                            new TypeToken<List<ScheduleData>>() {
                            }.getType());
                    if ("0".equals(dayData.getError_code())) {
                        List<ScheduleData> pageList = dayData.getData();
                        if (mPage == 1 || mDayList == null)
                            mDayList = new ArrayList<ScheduleData>();
                        // mDayList holds every loaded page, matching the rows in the adapter.
                        if (pageList != null)
                            mDayList.addAll(pageList);
                        // Page 1 replaces the adapter contents and is also written to the
                        // database. Later pages are only appended and are not stored.
                        if (mPage ==1) {
                            mScheduleAdapter.setData(pageList);
                            // 第一页的日程同时存入数据库
                            new DbHelper<ScheduleData>().createBath(pageList,new ScheduleData());
                        }
                        else
                            mScheduleAdapter.addData(pageList);

                        MLog.e("dateData--- > ", result);
                    } else
                        batchError(dayData);
                    break;
                case INVOKE_SCHEDULE_GET_LIST_BY_MONTH:
                    Jmodel<List<String>> monthData = GsonUtils.getJmodel(result,
                            new TypeToken<List<String>>() {
                            }.getType());
                    if ("0".equals(monthData.getError_code())) {
                        mMonthList = monthData.getData();
                        // The calendar card is given the month's date strings so it can mark those
                        // days.
                        mCalendarCard.updateScheduleDate(mMonthList);
                    }else
                        batchError(monthData);
                    break;
                case INVOKE_SCHEDULE_GET_ADVER_LIST:
                    Jmodel<List<AdverData>> adverData = GsonUtils.getJmodel(result, new TypeToken<List<AdverData>>() {
                    }.getType());
                    if ("0".equals(adverData.getError_code())) {
                        mAdverList = adverData.getData();
                        // The adapter counts no items from this list, so the data change only
                        // matters when pages are built.
                        mAdverAdapter.notifyDataSetChanged();
                        scrollAdver();
                    } else
                        batchError(adverData);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracing agent before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.nav_right_bt:
                startCreateScheduleActivity();
                break;
            case R.id.ll_today:
                updateCalendarView(SildeDirection.NO_SILDE);
                break;
            case R.id.ll_wallpaper:
                startChangeBgActivity();
                break;
            case R.id.ll_schedule_share:
                startShareActivity();
                break;
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void startCreateScheduleActivity() {
        Intent intent = new Intent(this, CreateScheduleActivity.class);
        startActivity(intent);
    }

    private void startShareActivity() {
        Intent intent = new Intent(this, ScheduleShareActivity.class);
        intent.putExtra(CURR_MEMBER_ID, mMemberId);
        startActivity(intent);
    }



    private void startChangeBgActivity() {
        Intent intent = new Intent(this, ChangeBgActivity.class);
        startActivity(intent);
    }

    @Override
    public void clickDate(CustomDate date) {
        mYear = date.getYear();
        mMonth = date.getMonth();
        mDay = date.getDay();
        // A newly picked date starts again from the first page. Otherwise the page from the
        // previous date would carry over.
        mPage = 1;
        requestScheduleListByDate();
    }

    @Override
    public void changeDate(CustomDate date) {
        // The title shows the card's displayed year and month. This may differ from the selected
        // day until a date is clicked.
        navBar.setTitle(date.year + getResources().getString(R.string.year) + " " + date.month + getResources().getString(R.string.month));
    }

    @Override
    public void changeViewState(boolean goneTitle) {

        if (goneTitle) {
            // In the collapsed state the card is one sixth of the width. For a 1080 px window that
            // is 180 px.
            mCalendarCardParams.height = mWindowWidth/6;
        } else {
            mCalendarCardParams.height = mWindowWidth * 6 / 7;
        }
        // The background is recropped before the new height is applied to the card, because it
        // reads the height from the shared params object.
        changeBgHeight();
        mCalendarCard.setLayoutParams(mCalendarCardParams);
    }

    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE;
    }

    private void updateCalendarView(SildeDirection sildeDirection) {
        // Sliding moves the card and shifts mMonth by one. NO_SILDE only resets the card's view
        // and keeps the stored date.
        if (sildeDirection == SildeDirection.LEFT) {
            mCalendarCard.leftSlide();
            mMonth--;
        } else if (sildeDirection == SildeDirection.RIGHT) {
            mCalendarCard.rightSlide();
            mMonth++;
        } else if (sildeDirection == SildeDirection.NO_SILDE) {
            mCalendarCard.noSilde();
        }
    }

    private class MStringAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is reported as Integer.MAX_VALUE so the pager can keep scrolling forward.
            // Real items are picked with position modulo the list size in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ScheduleActivity.this, R.layout.adver_list_item, null);
            TextView tvAdver = (TextView) view.findViewById(R.id.tv_adver);
            if (mAdverList != null && mAdverList.size() != 0){
                // Positions wrap around the advert list. With 5 adverts, position 7 shows index 7
                // % 5 = 2. The size check avoids a modulo by zero when the list is empty or null.
                tvAdver.setText(mAdverList.get(position % mAdverList.size()).getTitle());
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    private class HorizontalAdapter extends CommonAdapter<ScheduleSharedData>{

        public HorizontalAdapter(Context context,
                                 int itemViewId) {
            super(context, itemViewId);
        }

        public HorizontalAdapter(Context context, List<ScheduleSharedData> dataList, int ItemResId) {
            super(context, dataList, ItemResId);
        }

        @Override
        public void convert(ViewHolder holder, ScheduleSharedData data,
                               int position) {
            holder.setImageByUrl(R.id.iv_avatar, data.getAvatar());
            holder.setText(R.id.tv_name, data.getName());
        }
    }



    /**
     * @Description: 日程列表适配器
     */
    private class MScheduleAdapter extends CommonAdapter<ScheduleData> {
        public MScheduleAdapter(Context context, int itemViewId) {
            super(context, itemViewId);
        }

        public MScheduleAdapter(Context context, List<ScheduleData> dataList, int ItemResId) {
            super(context, dataList, ItemResId);
        }

        @Override
        public void convert(final ViewHolder holder, final ScheduleData data,
                               int position) {
            holder.setImageByUrl(R.id.avatar, data.getAvatar());
            holder.setText(R.id.tv_title, data.getTitle());
            // Start and end times arrive as numeric strings. A missing or non-numeric value makes
            // parseLong throw while the row is being bound.
            long startTimeLong = Long.parseLong(data.getStart_time());
            long endTimeLong = Long.parseLong(data.getEnd_time());
            String startTime = DateUtil.getTimeFormat(startTimeLong);
            String endTime = DateUtil.getTimeFormat(endTimeLong);
            holder.setText(R.id.tv_start_end_time, startTime + " - " + endTime);
        }
    }



    boolean isStop;

    private void scrollAdver() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // This loop only ends when onDestroy sets isStop, so the thread lives until the
                // activity is destroyed. Each pass waits 2000 ms before posting to the UI thread.
                while (!isStop) {
                    SystemClock.sleep(2000);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }).start();

    }



    @Override
    protected void onDestroy() {
        // Setting the flag lets the advert thread leave its loop on its next wake-up.
        this.isStop = true;
        super.onDestroy();
    }

    @Override
    public void batchError(Jmodel json) {
        String code = json.getError_code();
        // Error code "-1" always shows the server's description. Other codes are shown according
        // to their tip level.
        if ("-1".equals(code)) {
            MLog.showToast(ScheduleActivity.this,
                    json.getError_description());
        } else {
            // Tip level -1 shows a generic failure text, and levels 1 and 2 show the server text.
            // Any other level shows nothing.
            switch (json.getTip_level()) {
                case -1:
                    MLog.showToast(ScheduleActivity.this,
                            getString(R.string.tip_level_fail));
                    break;
                case 1:
                case 2:
                    MLog.showToast(ScheduleActivity.this,
                            json.getError_description());
                    break;
                default:
                    break;
            }
        }
    }


}
