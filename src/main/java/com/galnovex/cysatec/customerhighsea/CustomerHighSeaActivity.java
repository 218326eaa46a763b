package com.galnovex.cysatec.customerhighsea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragmentActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.customerhighsea.adapter.CustomerHighSeaFragmentAdapter;
import com.galnovex.cysatec.customerhighsea.fragment.CustomerExcessFragment;
import com.galnovex.cysatec.customerhighsea.fragment.CustomerHighSeaAnalysisFragment;
import com.galnovex.cysatec.customerhighsea.fragment.CustomerHighSeaFragment;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.utils.DateDialog.DailyDateDialog;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.UIFunction;
import com.galnovex.cysatec.view.Topbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 *  crm 客户公海
 *
 */
public class CustomerHighSeaActivity extends AbsBaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, DailyDateDialog.OnDateChooseListener {
    /**
     * Type of department selection returned by the department picker: 1 my subordinates, 2 a
     * department, 3 a department with its sub-departments. Stays 0 until a pick succeeds, and is
     * sent unchanged to the analysis page.
     */
    private int departId;
    private String date;
    /**
     * ID of the department chosen in the picker. Sent together with departId when filtering is
     * confirmed.
     */
    private int departmentID;
    /**
     * 当前页
     */
    private int currentPager = 0;
    /**
     * 上一页
     */
    private int index = 0;
    /**
     * 主题栏
     */
    @ViewInject(R.id.topbar)
    private Topbar topbar;
    /**
     * 变化条
     */
    @ViewInject(R.id.tab_line)
    private ImageView tab_line;
    /**
     * 分组按钮
     */
    @ViewInject(R.id.rg)
    private RadioGroup radioGroup;
    /**
     * 显示页面
     */
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;
    /**
     * 多余客户相关视图
     */
    @ViewInject(R.id.customer_high_sea_view)
    private View customer_high_sea_view;
    /**
     * 显示多余客户的button
     */
    @ViewInject(R.id.excess_customer_rb)
    private RadioButton excess_customer_rb;
    private TextView tv_month, tv_change_department;
    /**
     * 页面列表
     */
    private List<Fragment> fragmentsList;
    /**
     * Values for screenButtonType. SHOW is 0, which matches the field's starting value, so the
     * filter button counts as shown by default.
     */
    private static final int HIDDEN = 1;
    private static final int SHOW = 0;
    private PopupWindow popupWindow;
    /**
     * 点击筛选是否为显示还是隐藏
     */
    private int screenButtonType = 0;
    /**
     * True only when Preferences reports the user as master. It decides whether a third "excess
     * customer" page and the department row exist.
     */
    private boolean isLeader;

    /**
     * 打开日期对话框
     */
    private DailyDateDialog dailyDateDialog;
    /**
     * 选择部门的请求码
     */
    private static final int REQUEST_CODE = 10000;
    /**
     * 默认日期为本月
     */
    private String timeType = "month";
    /**
     * 默认日期类型3为本月
     */
    private int dateType = 3;

    @Override
    protected void setUpView(View v) {
        // isLeader must be set before initTitleBar and initPop, because both read it to pick the
        // buttons and to show or hide the department row.
        isLeader = Preferences.getIsMaster() == 1;
        initTitleBar();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月", Locale.getDefault());
        // Sets the default label to the current month, for example "2024年05月". initPop copies it
        // into tv_month, so this must run before initPop.
        date = simpleDateFormat.format(calendar.getTime());
        initPop();
        fragmentsList = new ArrayList<Fragment>();
        Fragment fragment1 = new CustomerHighSeaFragment();
        Fragment fragment2 = new CustomerHighSeaAnalysisFragment();
        Fragment fragment3 = null;
        LinearLayout.LayoutParams layoutParams;
        if (isLeader) {
            fragment3 = new CustomerExcessFragment();
        }
        fragmentsList.add(fragment1);
        fragmentsList.add(fragment2);
        if (isLeader) {
            // The third weight argument sets how wide the tab indicator is. A leader has three
            // tabs, so the line takes weight 1. Others have two tabs, so it takes weight 2 and the
            // hidden third button leaves the rest of the row empty.
            layoutParams = new LinearLayout.LayoutParams(0, 3, 1);
            fragmentsList.add(fragment3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(0, 3, 2);
            customer_high_sea_view.setVisibility(View.GONE);
            excess_customer_rb.setVisibility(View.GONE);
        }
        tab_line.setLayoutParams(layoutParams);
        // The page order in fragmentsList is fixed: 0 list, 1 analysis, 2 excess. onClick casts
        // index 1 to the analysis fragment, and onCheckedChanged and onPageSelected use the same
        // indexes.
        mViewpager.setAdapter(new CustomerHighSeaFragmentAdapter(getSupportFragmentManager(), fragmentsList));
        mViewpager.setCurrentItem(0);
        // 在viewPage中直接显示三个组件、 不进行复用
        mViewpager.setOffscreenPageLimit(2);
        // 设置监听器
        radioGroup.setOnCheckedChangeListener(this);
        // When the user swipes pages, onPageSelected syncs the radio buttons, the indicator line
        // and the topbar to the page.
        mViewpager.setOnPageChangeListener(this);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_customer_high_sea;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 日期选择
            case R.id.high_sea_month_tv:
                // A new dialog is built each time it opens, so it starts from the current
                // timeType.
                initDailyDateDialog();
                dailyDateDialog.show();
                break;
            // 换部门
            case R.id.high_sea_change_department_tv:
                Intent intent = new Intent(CustomerHighSeaActivity.this, CustomerDepartmentListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            // 取消筛选
            case R.id.high_sea_cancel_tv:
                dissmissPop();
                break;
            // 确定筛选
            case R.id.high_sea_sure_tv:
                dissmissPop();
                ((CustomerHighSeaAnalysisFragment) fragmentsList.get(1)).activityCallRequest(date, timeType, dateType, departId, departmentID);
                break;
        }
    }

    /**
     * 隐藏浮框
     */
    private void dissmissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化日期选择框
     */
    private void initDailyDateDialog() {
        dailyDateDialog = new DailyDateDialog(CustomerHighSeaActivity.this, timeType);
        dailyDateDialog.setHiddenDay(true);
        dailyDateDialog.setHiddenWeek(true);
        dailyDateDialog.setChangeRadioContent(true);
        dailyDateDialog.setContent(getString(R.string.cannot_view_future_date));
        dailyDateDialog.setShowContent(true);
        dailyDateDialog.setOnDateChooseListener(this);
    }

    /**
     * 时间选择的监听
     */
    @Override
    public void onDateChoose(String data, int type) {
        tv_month.setText(data);
        date = data;
        setDateTextByType(type);
    }

    /**
     * 按类型设置信息
     *
     * @param type 类型
     */
    private void setDateTextByType(int type) {
        // Maps the dialog's type index (0 to 3: day, week, month, year) to the request values (1
        // to 4). Any other type leaves the previous values unchanged.
        switch (type) {
            case 0:
                timeType = "day";
                dateType = 1;
                break;
            case 1:
                timeType = "week";
                dateType = 2;
                break;
            case 2:
                timeType = "month";
                dateType = 3;
                break;
            case 3:
                timeType = "year";
                dateType = 4;
                break;
        }
    }

    /**
     * 主题栏
     */
    private void initTitleBar() {
        topbar.setTitle(getString(R.string.customer_high_sea));
        // 区分是否为负责人
        if (isLeader && currentPager == 0) {
            showIsLeader();
        } else if (!isLeader && currentPager == 0) {
            showNotIsLeader();
        }
        topbar.setmListener(new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View v) {
                finish();
            }

            @Override
            public void onButton2Click(View v) {
                startActivity(new Intent(CustomerHighSeaActivity.this, CustomerHighSeaSearchActivity.class));
            }

            @Override
            public void onButton3Click(View v) {
                // The meaning of button 3 depends on the page and the role. On page 0 a leader
                // gets the charge-person list and others get search. On page 1 it opens the filter
                // popup. On page 2 it does nothing.
                if (currentPager == 0 && isLeader) {// 负责人数量列表
                    StatService.trackCustomKVEvent(mContext, "CRM_gonghai_0002", null);
                    Intent intent = new Intent(CustomerHighSeaActivity.this, CustomerHighSeaChargePersonActivity.class);
                    startActivity(intent);
                } else if (currentPager == 0 && !isLeader) {// 查询
                    startActivity(new Intent(CustomerHighSeaActivity.this, CustomerHighSeaSearchActivity.class));
                } else if (currentPager == 1) {
                    if (popupWindow != null) {
                        popupWindow.showAsDropDown(topbar);
                    } else {
                        // If no popup exists, this click only builds it. The user has to tap again
                        // to see it.
                        initPop();
                    }
                }
            }
        });
    }

    /**
     * 浮窗
     */
    protected void initPop() {
        // Every call inflates new views, which replaces tv_month and tv_change_department. Any
        // text set on the earlier views is lost.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_customer_high_sea_change, null);
        tv_month = (TextView) view.findViewById(R.id.high_sea_month_tv);
        tv_change_department = (TextView) view.findViewById(R.id.high_sea_change_department_tv);
        TextView tv_cancel = (TextView) view.findViewById(R.id.high_sea_cancel_tv);
        TextView tv_sure = (TextView) view.findViewById(R.id.high_sea_sure_tv);
        tv_month.setText(date);
        tv_month.setOnClickListener(this);
        tv_change_department.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        RelativeLayout rl_department = (RelativeLayout) view.findViewById(R.id.high_sea_department_rl);
        if (isLeader) {
            rl_department.setVisibility(View.VISIBLE);
        } else {
            rl_department.setVisibility(View.GONE);
        }
        // The popup covers the whole screen and is focusable. A non-null background drawable (here
        // an empty bitmap) is what lets taps outside and the back key dismiss it.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.customer_high_sea_rb:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.customer_high_sea_analysis_rb:
                StatService.trackCustomKVEvent(mContext, "CRM_gonghai_0004", null);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.excess_customer_rb:
                StatService.trackCustomKVEvent(mContext, "CRM_gonghai_0005", null);
                mViewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int postion) {
        // Keep the previous page before overwriting currentPager; the indicator animation slides
        // from that page.
        index = currentPager;
        currentPager = postion;
        int[] tabIds = {R.id.customer_high_sea_rb, R.id.customer_high_sea_analysis_rb, R.id.excess_customer_rb};
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.check(tabIds[postion]);
        radioGroup.setOnCheckedChangeListener(this);
        if (currentPager == 0) {
            if (isLeader) {
                showIsLeader();
            } else {
                showNotIsLeader();
            }
        } else if (currentPager == 1) {
            if (screenButtonType == 0) {
                // The filter button only returns on page 1 if no fragment has hidden it through
                // setHideScreenButton.
                topbar.showButtonImage(R.string.customer_high_sea_screen, 4);
                topbar.setButtonVisible(true, false, true);
            } else {
                topbar.setButtonVisible(true, false, false);
            }
        } else if (currentPager == 2) {
            topbar.setButtonVisible(true, false, false);
        }
        // The tab count must match the weights set in setUpView, or the line will move by the
        // wrong step.
        setImageAnimation(index, currentPager, isLeader ? 3 : 2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 显示筛选的按钮
     */
    public void setShowScreenButton() {
        topbar.setButtonVisible(true, true, true);
        screenButtonType = SHOW;
    }

    /**
     * 隐藏筛选的按钮
     */
    public void setHideScreenButton() {
        topbar.setButtonVisible(true, false, false);
        screenButtonType = HIDDEN;
    }

    /**
     * 设置动画
     *
     * @param index      上一页
     * @param currentPos 当前位置
     * @param size       页数
     */
    private void setImageAnimation(int index, int currentPos, int size) {
        // The start offset is one tab width times the page index. For example, a 1080 px wide
        // screen with 3 tabs moves from 0 to 360 when going from page 0 to page 1. The
        // multiplication happens before the integer division.
        float f1 = UIFunction.getDisplayWidth(this) * index / size;
        float f2 = UIFunction.getDisplayWidth(this) * currentPos / size;
        TranslateAnimation animation = new TranslateAnimation(f1, f2, 0, 0);
        animation.setDuration(300);
        // setFillAfter keeps the line at its end position. The view's real layout position never
        // moves.
        animation.setFillAfter(true);
        tab_line.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // departId is overwritten even when the label is not updated. A missing extra gives
            // -1, and then nothing else changes.
            departId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            if (departId != -1) {
                String myDeptName = data.getStringExtra("myDeptName");
                DepartmentTypeModel departmentType = (DepartmentTypeModel) data.getSerializableExtra("CUSTOMER_DEPT");
                if (departmentType != null) {
                    // 部门
                    if (departId == 2) {
                        tv_change_department.setText(departmentType.getName());
                        departmentID = departmentType.getID();
                        // 带有下级部门
                    } else if (departId == 3) {
                        tv_change_department.setText(String.format("%s%s", departmentType.getName(), getResources().getString(R.string.have_sub_department)));
                        departmentID = departmentType.getID();
                        // 我的下属
                    } else if (departId == 1) {
                        // Case 1 shows the returned myDeptName rather than the model's name.
                        tv_change_department.setText(myDeptName);
                        departmentID = departmentType.getID();
                    }
                }
            }
        }
    }

    /**
     * 有负责人数量列表权限就显示
     */
    public void showIsLeader() {
        topbar.showButtonImage(R.drawable.nav_104_n, 3);
        topbar.showButtonImage(R.string.change_person, 4);
        topbar.setButtonVisible(true, true, true);
    }

    /**
     * 无负责人数量列表权限就不显示
     */
    public void showNotIsLeader() {
        topbar.showButtonImage(R.drawable.nav_104_n, 4);
        topbar.setButtonVisible(true, false, true);
    }
}
