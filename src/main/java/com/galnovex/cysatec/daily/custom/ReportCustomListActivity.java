package com.galnovex.cysatec.daily.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.daily.DateUtils;
import com.galnovex.cysatec.daily.ReportStatisticsActivity;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Report list screen with two tabs (submitted to me, mine) and a right-side filter drawer. The
 * drawer's controls are shared by both tabs, so each tab's filter is saved in its own
 * store_*_submmit or store_*_my fields and restored when the drawer opens.
 */
public class ReportCustomListActivity extends BaseAppcompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, DailyDateDialog.OnDateChooseListener {

    @Bind(R.id.dailyTitle)
    TextView dailyTitle;
    @Bind(R.id.dailyBack)
    ImageView dailyBack;
    @Bind(R.id.customer_detail_tl)
    TabLayout mTabLayout;
    @Bind(R.id.customer_detail_vp)
    ViewPager mViewPager;
    @Bind(R.id.dailyAdd)
    ImageView dailyAdd;
    @Bind(R.id.dailyfilter)
    TextView dailyfilter;
    @Bind(R.id.daily_title_layout)
    RelativeLayout content_ll;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;

    protected BaseFragment mCurrentFragment;
    private ReportFragmentAdapter reportFragmentAdapter;
    /**
     * Request code for CommonMailListActivity. onActivityResult tells its two result shapes apart
     * by resultCode: 1003 carries people, RESULT_OK carries time fields.
     */
    private static final int RESULT_BY_PERSON = 1;
    public static final int CREATE_DAILY = 1;

    private SubmitReportListFragment submitReportListFragment;
    private MyReportListFragment myReportListFragment;

    private static String SUBMIT_REPORT = "提交给我的";
    private static String MY_REPORT = "我的";

    private final String ERROR_HINT = "fragment must extend BaseFragment";

    protected List<View> mTabViews = Utility.listNewInstance();
    protected ArrayList<BaseFragment> mFragmentList = Utility.listNewInstance();
    private int position = 0;
    private String mCurrentTabTitle;

    // right menu
    private DailyDateDialog dailyDatePickerDialog;

    private String date;
    private String timePeriod;

    private TextView tv_report_people_submmit, tv_report_time_submmit;
    private RelativeLayout rl_select_report_people_submmit, rl_select_report_time_submmit;
    private RadioGroup radioGroup_submmit;
    private int origin_checkId;

    /**
     * Starts at "day" so the first DailyDateDialog is built for days. The initial check of
     * ra_quanbu in initSummitRightMenu then resets it to "".
     */
    private String timeType = "day";
    private List<Integer> userIdList = new ArrayList<>();
    private List<MailObject> mailObjects = new ArrayList<>();

    private int type = 1;
    private String store_people;
    private String store_time_submmit;
    private String store_timeType_submmit;
    private int store_checked_submmit = R.id.ra_quanbu;
    private List<Integer> store_userIdList_submmit = new ArrayList<>();
    private List<MailObject> store_mailObjects_submmit = new ArrayList<>();

    private String store_time_my;
    private String store_timeType_my;
    private int store_checked_my = R.id.ra_quanbu;
    private List<Integer> store_userIdList_my = new ArrayList<>();
    private List<MailObject> store_mailObjects_my = new ArrayList<>();


    @Override
    protected void initView() {
        // Order matters: initTabView builds the fragments from timePeriod before initDataTime sets
        // it, so both fragments are created with a null period. initSummitRightMenu must run after
        // initDataTime because its setFilterTimeValue call writes date into the drawer.
        initTitle();
        initTabView();
        initDataTime();
        initSummitRightMenu();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.custom_report_list_content;
    }


    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);

    }

    private void initTitle() {
        dailyTitle.setText("简报");
        dailyfilter.setVisibility(View.VISIBLE);
        dailyfilter.setBackgroundResource(R.drawable.btn_funnel);
        dailyAdd.setImageResource(R.drawable.tongji_report);
        dailyfilter.setOnClickListener(this);
        dailyAdd.setOnClickListener(this);
        dailyBack.setOnClickListener(this);
    }

    private void initDataTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        date = dateFormat.format(calendar.getTime());

        // The value is computed from today's date, but the fragments have already been created by
        // the time this runs.
        timePeriod = DateUtils.formatDate(timeType, date);
        dailyDatePickerDialog = new DailyDateDialog(this, timeType);
        dailyDatePickerDialog.setOnDateChooseListener(this);

    }

    /**
     * 侧边菜单
     */
    private void initSummitRightMenu() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(R.layout.custom_report_navigation, null, false);
        // The header is sized to the screen height less 50 pixels, so the filter panel fills
        // almost the whole drawer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height - 50);
        view.setLayoutParams(params);
        navigationView.addHeaderView(view);
        View headView = navigationView.getHeaderView(0);
        tv_report_people_submmit = (TextView) headView.findViewById(R.id.tv_report_people);
        tv_report_time_submmit = (TextView) headView.findViewById(R.id.tv_report_time);

        // Runs before the radio listener is attached. The check of ra_quanbu below then blanks
        // both the time text and date through setFilterState.
        setFilterTimeValue();
        TextView confirm = (TextView) headView.findViewById(R.id.filter_confirm);
        TextView cancle = (TextView) headView.findViewById(R.id.filter_cancle);
        rl_select_report_time_submmit = (RelativeLayout) headView.findViewById(R.id.rl_select_report_time);
        rl_select_report_people_submmit = (RelativeLayout) headView.findViewById(R.id.rl_select_report_people);

        rl_select_report_time_submmit.setOnClickListener(this);
        rl_select_report_people_submmit.setOnClickListener(this);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);

        radioGroup_submmit = (RadioGroup) view.findViewById(R.id.rg_group);
        final RadioButton ra_quanbu = (RadioButton) view.findViewById(R.id.ra_quanbu);
        final RadioButton ra_ribao = (RadioButton) view.findViewById(R.id.ra_ribao);
        final RadioButton ra_zhoubao = (RadioButton) view.findViewById(R.id.ra_zhoubao);
        final RadioButton ra_yuebao = (RadioButton) view.findViewById(R.id.ra_yuebao);
        final RadioButton ra_nianbao = (RadioButton) view.findViewById(R.id.ra_nianbao);

        RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch resets the time row and date through setFilterState. Every branch
                // except ra_yuebao also clears the people list and time period already pushed into
                // the fragments.
                if (checkedId == R.id.ra_quanbu) {
                    timeType = "";
                    setCheckedRadio(ra_quanbu);
                    setUncheckedRadio(ra_ribao, ra_zhoubao, ra_yuebao, ra_nianbao);
                    setFilterState(false, rl_select_report_time_submmit);
                    setClearTimeAndPeople();

                } else if (checkedId == R.id.ra_ribao) {
                    timeType = "day";
                    setCheckedRadio(ra_ribao);
                    setUncheckedRadio(ra_zhoubao, ra_yuebao, ra_nianbao, ra_quanbu);
                    setFilterState(true, rl_select_report_time_submmit);
                    setClearTimeAndPeople();

                } else if (checkedId == R.id.ra_zhoubao) {
                    timeType = "week";
                    setCheckedRadio(ra_zhoubao);
                    setUncheckedRadio(ra_ribao, ra_yuebao, ra_nianbao, ra_quanbu);
                    setFilterState(true, rl_select_report_time_submmit);
                    setClearTimeAndPeople();
                } else if (checkedId == R.id.ra_yuebao) {
                    timeType = "month";
                    setCheckedRadio(ra_yuebao);
                    setUncheckedRadio(ra_zhoubao, ra_ribao, ra_nianbao, ra_quanbu);
                    setFilterState(true, rl_select_report_time_submmit);

                } else if (checkedId == R.id.ra_nianbao) {
                    setClearTimeAndPeople();
                    timeType = "year";
                    setCheckedRadio(ra_nianbao);
                    setUncheckedRadio(ra_zhoubao, ra_yuebao, ra_ribao, ra_quanbu);
                    setFilterState(true, rl_select_report_time_submmit);
                    setClearTimeAndPeople();
                }
                // Saved so that confirming can record which radio was active for the current tab.
                origin_checkId = checkedId;
            }
        };
        radioGroup_submmit.setOnCheckedChangeListener(radioListener);
        // Fires the listener once, so the drawer starts on "all", with the time row hidden and
        // timeType set to "".
        radioGroup_submmit.check(R.id.ra_quanbu);

    }

    /**
     * Shows or hides the time picker row. In either case it clears the chosen date, so a new
     * period type never keeps a date in the old format.
     */
    private void setFilterState(boolean isShowTime, RelativeLayout rl_select_report_time) {

        if (isShowTime) {
            rl_select_report_time.setVisibility(View.VISIBLE);
        } else {
            rl_select_report_time.setVisibility(View.GONE);
        }
        tv_report_time_submmit.setText("");
        date = "";
    }

    private void setCheckedRadio(RadioButton button) {
        button.setTextColor(getResColor(R.color.common_green));
    }

    private void setUncheckedRadio(RadioButton button01, RadioButton button02, RadioButton button03, RadioButton button04) {
        button01.setTextColor(getResColor(R.color.black_font));
        button02.setTextColor(getResColor(R.color.black_font));
        button03.setTextColor(getResColor(R.color.black_font));
        button04.setTextColor(getResColor(R.color.black_font));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_report_time:

                // The dialog is rebuilt on every open because its picker depends on the timeType
                // in effect at that moment.
                dailyDatePickerDialog = new DailyDateDialog(this, timeType);
                dailyDatePickerDialog.setOnDateChooseListener(this);
                dailyDatePickerDialog.show();
                break;

            case R.id.rl_select_report_people:
                // The picker receives the people last confirmed on the submit tab, so earlier
                // choices show as preselected.
                type = 3;
                userIdList.clear();
                Intent mIntent = new Intent(ReportCustomListActivity.this, CommonMailListActivity.class);
                mIntent.putExtra("owner", Preferences.getInstance(ReportCustomListActivity.this).getUserId());
                mIntent.putExtra("list", (Serializable) store_mailObjects_submmit);
                mIntent.putExtra("type", 1003);
                startActivityForResult(mIntent, RESULT_BY_PERSON);
                break;
            case R.id.filter_cancle:
                if (drawer != null && drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
                // This runs before the tab check, so it needs submitReportListFragment to be
                // non-null whenever people were picked.
                if (mailObjects != null && mailObjects.size() > 0) {
                    submitReportListFragment.setNewType(2);
                }
                //submit report
                if (position == BaseReportListFragment.KEY_SUBMIT_REPORT && submitReportListFragment != null) {
                    radioGroup_submmit.check(R.id.ra_quanbu);
                    submitReportListFragment.setPeopleList(null);
                    submitReportListFragment.setTimeType("");
                    submitReportListFragment.setTimePeriod("");
                    tv_report_people_submmit.setText("");
                    store_people = "";
                    store_time_submmit = "";
                    store_timeType_submmit = "";
                    store_checked_submmit = R.id.ra_quanbu;
                    if (store_userIdList_submmit != null && store_userIdList_submmit.size() > 0) {
                        store_userIdList_submmit.clear();
                    }
                    if (store_mailObjects_submmit != null && store_mailObjects_submmit.size() > 0) {
                        store_mailObjects_submmit.clear();
                    }
                    mailObjects = new ArrayList<>();
                    submitReportListFragment.requestWithParam();

                } else if (position == BaseReportListFragment.KEY_MY_REPORT && myReportListFragment != null) {//my report
                    radioGroup_submmit.check(R.id.ra_quanbu);
                    myReportListFragment.setTimeType("");
                    myReportListFragment.setTimePeriod("");
                    tv_report_time_submmit.setText("");
                    store_time_my = "";
                    store_timeType_my = "";
                    store_checked_my = R.id.ra_quanbu;
                    myReportListFragment.requestWithParam();
                }
                break;
            case R.id.filter_confirm:
                if (drawer != null && drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                }
                if (position == BaseReportListFragment.KEY_SUBMIT_REPORT && submitReportListFragment != null) {
                    // The list stays empty when no people are chosen. In that case the fragment's
                    // people list is left as it was, not set to empty.
                    List<Integer> userList = Utility.listNewInstance();
                    if (mailObjects != null && mailObjects.size() > 0) {
                        submitReportListFragment.setNewType(3);
                        for (MailObject mail : mailObjects) {
                            userList.add(mail.getId());
                        }
                        submitReportListFragment.setPeopleList(userList);
                    }
                    submitReportListFragment.setTimeType(timeType);
                    submitReportListFragment.setTimePeriod(date);
                    submitReportListFragment.requestWithParam();

                    store_time_submmit = date;
                    store_timeType_submmit = timeType;
                    store_checked_submmit = origin_checkId;
                    // The saved lists are cleared and refilled rather than replaced, so they stay
                    // the same instances. The picker intent reads store_mailObjects_submmit.
                    if (store_userIdList_submmit != null && store_userIdList_submmit.size() > 0) {
                        store_userIdList_submmit.clear();
                    }
                    if (store_mailObjects_submmit != null && store_mailObjects_submmit.size() > 0) {
                        store_mailObjects_submmit.clear();
                    }
                    store_userIdList_submmit.addAll(userList);
                    store_mailObjects_submmit.addAll(mailObjects);

                    store_people = tv_report_people_submmit.getText().toString().trim();

                } else if (position == BaseReportListFragment.KEY_MY_REPORT && myReportListFragment != null) {
                    myReportListFragment.setTimeType(timeType);
                    myReportListFragment.setTimePeriod(date);
                    myReportListFragment.requestWithParam();

                    store_time_my = date;
                    store_timeType_my = timeType;
                    store_checked_my = origin_checkId;
                }
                break;
            case R.id.dailyBack:
                finish();
                break;
            // Before the drawer shows, it is loaded with the current tab's saved filter. The
            // people row is shown only on tab 0.
            case R.id.dailyfilter:
                if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                if (position == 0) {
                    rl_select_report_people_submmit.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    rl_select_report_people_submmit.setVisibility(View.GONE);
                }
                if (position == BaseReportListFragment.KEY_SUBMIT_REPORT && submitReportListFragment != null) {
                    // check() fires the radio listener, which blanks date and the time text. The
                    // time text and date are therefore written back after check().
                    radioGroup_submmit.check(store_checked_submmit);
                    tv_report_time_submmit.setText(store_time_submmit);
                    date = tv_report_time_submmit.getText().toString();
                    tv_report_people_submmit.setText(store_people);
                } else if (position == BaseReportListFragment.KEY_MY_REPORT && myReportListFragment != null) {
                    radioGroup_submmit.check(store_checked_my);
                    tv_report_time_submmit.setText(store_time_my);
                    date = tv_report_time_submmit.getText().toString();
                }
                break;
            case R.id.dailyAdd:
                Intent intent = new Intent(this, ReportStatisticsActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Clears the filter values already pushed into the fragments. Nothing is reloaded until
     * confirm or cancel calls requestWithParam.
     */
    private void setClearTimeAndPeople() {
        if (submitReportListFragment != null) {
            submitReportListFragment.setPeopleList(null);
            submitReportListFragment.setTimePeriod("");
        }
        if (myReportListFragment != null) {
            myReportListFragment.setTimePeriod("");
        }
    }

    @Override
    public void onBackPressed() {
        // Looked up again here, so back works even when the bound field is not set.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the people picker. mailObjects is replaced by the returned list, and the
        // chosen names are joined with "、" for display.
        if (requestCode == RESULT_BY_PERSON && resultCode == 1003) {
            dailyTitle.setText("按人员查看");
            mailObjects.clear();
            mailObjects = (List<MailObject>) data.getSerializableExtra("IS_P");
            for (MailObject mailObject : mailObjects) {
                userIdList.add(mailObject.id);
            }

            StringBuilder buffer = new StringBuilder();
            for (MailObject person : mailObjects) {
                buffer.append(person.getName()).append("、");
            }
            // Drops the trailing separator. An empty returned list gives an empty string.
            String persons = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
            tv_report_people_submmit.setText(persons);

        } else if (requestCode == RESULT_BY_PERSON && resultCode == RESULT_OK) {
            String tt = data.getStringExtra("time_type");
            String tp = data.getStringExtra("time_period");
            if (!TextUtils.isEmpty(tt)) {
                timeType = tt;
            }
            if (!TextUtils.isEmpty(tp)) {
                date = DateUtils.changeDateFormat(timeType, tp);
                Logger.e("-------", tp);
            }
            userIdList.clear();
            int dType = -1;
            // dType is computed here but never read.
            switch (tt == null ? "" : tt) {
                case "day":
                    dType = 0;
                    break;
                case "week":
                    dType = 1;
                    break;
                case "month":
                    dType = 2;
                    break;
                case "year":
                    dType = 3;
                    break;
            }

            if (myReportListFragment != null) {
                myReportListFragment.requestWithParam();
            }
        }
    }

    //>>>--------------------tab---begin-----------------//
    private void initTabView() {
        mTabViews.clear();
        mFragmentList.clear();
        mTabLayout.removeAllTabs();

        mTabViews.add(getTabView(SUBMIT_REPORT));
        mTabViews.add(getTabView(MY_REPORT));

        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(mTabViews.get(0));
        mTabLayout.addTab(tab);

        //提交给我的
        submitReportListFragment = SubmitReportListFragment.newInstance(BaseReportListFragment.KEY_SUBMIT_REPORT, timePeriod);
        submitReportListFragment.setNewType(2);
        submitReportListFragment.setOrder(0);

        addFragment(submitReportListFragment);

        TabLayout.Tab tab1 = mTabLayout.newTab();
        tab1.setCustomView(mTabViews.get(1));
        mTabLayout.addTab(tab1);
        //我的
        myReportListFragment = MyReportListFragment.newInstance(BaseReportListFragment.KEY_MY_REPORT, timePeriod);
        myReportListFragment.setOrder(1);
        myReportListFragment.setNewType(1);
        addFragment(myReportListFragment);

        setupViewPager();
        // On the first build mCurrentTabTitle is null, which matches no tab, so position 0 is
        // chosen.
        changePosition(getPositionByTabTitle(mCurrentTabTitle));
        // Called by hand because ViewPager does not report the initial page to listeners.
        onPageSelected(position);

    }

    private View getTabView(String name) {
        Utility.checkNotNull(name, "DetailTab is null");
        View view = LayoutInflater.from(mContext).inflate(R.layout.report_list_tab_item, null);
        SampleTextView textView = $(view, R.id.customer_detail_tab_title_stv);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        return view;
    }


    /**
     * Ignores a fragment that is already present, so a repeated init cannot duplicate pages.
     */
    protected void addFragment(BaseFragment baseFragment) {
        if (!mFragmentList.contains(baseFragment)) {
            mFragmentList.add(baseFragment);
        }
    }

    private void setupViewPager() {

        if (reportFragmentAdapter == null) {
            reportFragmentAdapter = new ReportFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        } else {
            reportFragmentAdapter.update(mFragmentList);
        }

        mViewPager.setAdapter(reportFragmentAdapter);
        // A listener is added on every call. Calling setupViewPager more than once would register
        // this activity again.
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the page changes by swiping.
        if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != position) {
            mTabLayout.getTabAt(position).select();
        }
        initCurrentFragment(position);
        changePosition(position);
        switch (getCurrentTabTitle(position)) {
            default:
                onTabChanged(getCurrentTabTitle(position));
                break;
        }


    }

    /**
     * Negative positions are clamped to 0. The title is cached so getPositionByTabTitle can
     * restore the tab later.
     */
    protected void changePosition(int position) {
        if (position < 0) {
            position = 0;
        }
        this.position = position;
        mCurrentTabTitle = getCurrentTabTitle(position);
    }

    /**
     * Matches on the text shown in the tab. Returns 0 when nothing matches, including a null
     * title.
     */
    protected int getPositionByTabTitle(String tabTitle) {
        int size = mTabLayout.getTabCount();
        for (int i = 0; i < size; i++) {
            if (getCurrentTabTitle(i).equals(tabTitle)) {
                return i;
            }
        }
        return 0;
    }

    protected void onTabChanged(String tabTitle) {
        refreshChildFragment();
    }

    protected void refreshChildFragment() {
        if (mCurrentFragment != null) {
            mCurrentFragment.setRefresh(true);
        }
    }

    /**
     * Ignores out-of-range positions. Any page that is not a BaseFragment fails fast here.
     */
    protected void initCurrentFragment(int position) {
        if (reportFragmentAdapter != null && reportFragmentAdapter.getCount() > position && position >= 0) {
            Fragment mFragment = reportFragmentAdapter.getItem(position);
            if (!(mFragment instanceof BaseFragment)) {
                throw new ClassCastException(ERROR_HINT);
            }
            this.mCurrentFragment = (BaseFragment) mFragment;
        }
    }

    @NonNull
    protected String getCurrentTabTitle(int index) {
        // Returns "" for an out-of-range index, so callers can compare it without a null check.
        String tabTitle = "";
        int count = mTabLayout.getTabCount();
        if (index >= 0 && index < count) {
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            SampleTextView textView = $(tab.getCustomView(), R.id.customer_detail_tab_title_stv);
            tabTitle = textView.getText().toString();
        }
        return tabTitle;
    }

    @Override
    public void onDateChoose(String date, int type) {
        this.date = date;
        setFilterTimeValue();

    }

    private void setFilterTimeValue() {
        tv_report_time_submmit.setText(date);
    }

    //>>>--------------------tab---end-----------------//
    public class ReportFragmentAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> mFragments = Utility.listNewInstance();

        public ReportFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        public void update(List<BaseFragment> fragmentList) {
            mFragments = fragmentList;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
