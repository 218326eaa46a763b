package com.galnovex.cysatec.schedule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.base.BaseFunctionDetailFragmentAct;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.schedule.ScheduleObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.dynamic.factory.DynamicFactory;
import com.galnovex.cysatec.dynamic.factory.DynamicFragmentParent;
import com.galnovex.cysatec.feed.factory.FeedFactory;
import com.galnovex.cysatec.feed.factory.FeedFragmentParent;
import com.galnovex.cysatec.newcustomer.IMessageInterface;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.newcustomer.bean.DetailTab;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.factory.ParticipateFactory;
import com.galnovex.cysatec.schedule.fragment.ScheduleDetailFragment;
import com.galnovex.cysatec.schedule.presenter.ScheduleDetailPresenter;
import com.galnovex.cysatec.schedule.view.ScheduleDetailView;
import com.galnovex.cysatec.speak.SpeakUtils;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.HeadUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.netlibrary.HttpException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ScheduleDetailActivity extends BaseFunctionDetailFragmentAct<ScheduleObject> implements ScheduleDetailView {

    private DetailFragmentAdapter mTaskDetailFragmentAdapter;
    private ScheduleDetailPresenter mPresenter;
    private String scheduleId;
    private ScheduleObject scheduleObject;

    private TextView mEndDateTV;
    private TextView mStartDateTV;

    private TextView mTaskStateTV;

    private CircleImageView circleImageView;

    private RelativeLayout mHeadRootLayout;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewScheduleTheme;
    }

    @Override
    protected void getReceiveData(Intent intent) {
        scheduleId = intent.getStringExtra("scheduleId");
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
    }

    @Override
    protected void initView() {
        // Must be set before super.initView(), which reads it while building the page.
        isTaskDetailPage = true;
        super.initView();
    }

    @Override
    protected void customerConfig() {
        // Paired with the unregister in onDestroy so TaskEvent posts stop reaching a finished
        // activity.
        BusProvider.register(this);
        mTaskStateTV = $(R.id.schedule_state_tv);
        mStartDateTV = $(R.id.schedule_start_tv);
        mEndDateTV = $(R.id.schedule_end_tv);
        circleImageView = $(R.id.schedule_detail_avatar);
        mHeadRootLayout = $(R.id.schedule_detail_head_layout_rl);

        mCollapsingToolbarLayout.setBackgroundResource(R.drawable.big_img_1010);
        mCollapsingToolbarLayout.setContentScrimColor(mResources.getColor(R.color.schedule_colorPrimary));
        mCategoryLL.setBackgroundColor(Color.WHITE);
        mPresenter = new ScheduleDetailPresenter(this);
        mTabLayout.setSelectedTabIndicatorColor(mResources.getColor(R.color.schedule_colorAccent));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.schedule_detail_head;
    }

    @Override
    protected void onRefreshData() {
        // Starts two requests; initHeader and setConfig count their replies so the loading dialog
        // closes once both answers are in.
        refreshCustomerDetail();
        mPresenter.requestConfig();
    }

    @Override
    protected void refreshCustomerDetail() {
        mPresenter.requestScheduleDetailInfo(scheduleId);
    }

    DetailTab mSpeakTab;
    DetailTab mDynamicTab;
    DetailTab mDetailTab;
    DetailTab mParticipantTab;

    FeedFragmentParent mFeedFragment;
    DynamicFragmentParent mDynamicCustomerFragment;
    ScheduleDetailFragment scheduleDetailFragment;
    ParticipateParentListFragment mParticipateListFragment;

    @Override
    protected void initTabs() {
        mSpeakTab = new DetailTab(mResources.getString(R.string.fayan), R.drawable.nav_img_1006_s_selector);
        mDynamicTab = new DetailTab(mResources.getString(R.string.dynamic), R.drawable.nav_img_1007_s_selector);
        mDetailTab = new DetailTab(mResources.getString(R.string.customer_detail), R.drawable.nav_img_1009_s_selector);
        mParticipantTab = new DetailTab(mResources.getString(R.string.participatee), R.drawable.nav_img_1008_s_selector);
    }

    @Override
    protected void onTabChanged(String tabTitle) {
        super.onTabChanged(tabTitle);
        if (!TextUtils.isEmpty(tabTitle)){
            switch (tabTitle){
                // Labels must match the tab title strings exactly; any other title, including an
                // unknown one, gets the add icon.
                case "详情":
                case "参与人":
                    changeMenuItemIcon(R.id.menu_right, R.drawable.nav_img_1004_selector);
                    break;
                case "发言":
                case "动态":
                default:
                    changeMenuItemIcon(R.id.menu_right,R.drawable.btn_schedlue_add_selector);
                    break;
            }
        }
    }

    @Override
    protected DetailFragmentAdapter getDetailFragmentAdapter() {
        return mTaskDetailFragmentAdapter;
    }

    @Override
    protected int getMenuLayoutId() {
        return R.menu.menu_schedule_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_custom_iv:
                Intent intent = new Intent(this, ScheduleDetailDragActivity.class);
                // Opens the tab ordering screen; request code 1 identifies its result.
                startActivityForResult(intent, 1);
                break;
            case R.id.forward_to_speak_post_fab:
                StatService.trackCustomKVEvent(mContext, "gongzuo_richeng_0003", null);
                SpeakUtils.startToSendSpeak(this, scheduleObject);
                break;
            case R.id.customer_go_back_top_fab:
                scrollToTop();
                break;
            case R.id.toolbar_title:
                // Tapping the title jumps to the detail tab at whatever position the last config
                // gave it.
                onPageSelected(mDetailTab.getPosition());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_right:
                if (mCurrentFragment instanceof BaseCustomerFragment) {
                    mCoordinatorLayout.setTag(getSummaryInfo());
                    ((BaseCustomerFragment) mCurrentFragment).showView(mCoordinatorLayout);
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void initHeader(ScheduleObject mTaskDetailBean) {
        // Execution continues past the check below only when the bean is non-null.
        Utility.checkNotNull(mTaskDetailBean, "task detail top info is null");
        if (mTaskDetailBean != null) {
            // Shares the counter with setConfig: 4098 closes the progress once both replies are in.
            counter++;
            if (0 == counter % 2) {
                counter = 0;
                mHandler.sendEmptyMessage(4098);
            }
            scheduleObject = mTaskDetailBean;

            toolbarTitle.setText(mTaskDetailBean.getName());

            mTaskStateTV.setText(mTaskDetailBean.getStatus());
            mStartDateTV.setText(mTaskDetailBean.getStartTime());

            mEndDateTV.setText(mTaskDetailBean.getEndTime());
            HeadUtils.setHead(mTaskDetailBean.getCreatedByID().avatar,circleImageView,HeadUtils.getHeadBitmap(mTaskDetailBean.getCreatedByID()));

        }
    }

    @Override
    public void setConfig(List<ListModeBean> mList) {
        // A late answer after finish must not rebuild tabs on a dying activity.
        if (isFinishing()) {
            return;
        }

        // Shares the counter with initHeader: the second of the two replies resets it to 0 and
        // sends message 4098.
        counter++;

        // 每调用两次关闭一次加载框
        if (0 == counter % 2) {
            counter =0;
            mHandler.sendEmptyMessage(4098);
        }
        mTabViews.clear();
        mFragmentList.clear();

        int size = mList.size();
        for (int i = 0; i < size; i++) {
            ListModeBean listMode = mList.get(i);
            // Key values: 1 speak, 2 dynamic, 3 participants, 4 detail; unknown keys are skipped,
            // and a non-numeric key throws NumberFormatException.
            switch (Integer.parseInt(listMode.getKey())) {
                case 1:
                    mSpeakTab.setPosition(i);

                    mTabViews.add(getTabView(mSpeakTab));
                    // Fragments are created once and reused on later configs; only their order is
                    // updated to the new index.
                    if (mFeedFragment == null) {
                        ArgumentData id = new ArgumentData.Builder()
                                .setId(scheduleId)
                                .build();
                        mFeedFragment = FeedFactory.createFeedFragment("type_schedule", id);
                        mFeedFragment.setOrder(i);
                    } else {
                        mFeedFragment.setOrder(i);
                    }

                    addFragment(mFeedFragment);
                    break;
                case 2:
                    mDynamicTab.setPosition(i);

                    mTabViews.add(getTabView(mDynamicTab));
                    if (mDynamicCustomerFragment == null) {
                        ArgumentData id = new ArgumentData.Builder()
                                .setId(scheduleId)
                                .build();
                        id.setId(scheduleId);
                        mDynamicCustomerFragment = DynamicFactory.createDynamicFragment("type_schedule", id);
                        mDynamicCustomerFragment.setOrder(i);
                    } else {
                        mDynamicCustomerFragment.setOrder(i);
                    }

                    addFragment(mDynamicCustomerFragment);
                    break;
                case 4:
                    mDetailTab.setPosition(i);

                    mTabViews.add(getTabView(mDetailTab));
                    if (scheduleDetailFragment == null) {
                        scheduleDetailFragment = new ScheduleDetailFragment();
                        scheduleDetailFragment = ScheduleDetailFragment.newInstance(scheduleId);
                        scheduleDetailFragment.setOrder(i);
                    } else {
                        scheduleDetailFragment.setOrder(i);
                    }
                    addFragment(scheduleDetailFragment);
                    break;
                case 3:
                    mParticipantTab.setPosition(i);

                    mTabViews.add(getTabView(mParticipantTab));
                    if (mParticipateListFragment == null) {
                        ArgumentData id = new ArgumentData.Builder()
                                .setId(scheduleId)
                                .build();
                        mParticipateListFragment = ParticipateFactory.createParticipateFragment("type_schedule", id);
                        mParticipateListFragment.setOrder(i);
                    } else {
                        mParticipateListFragment.setOrder(i);
                    }
                    addFragment(mParticipateListFragment);
                    break;
                default:
                    break;
            }
        }

        // Orders fragments by the index set above, so pages follow the config order; equal orders
        // are never expected since each index is used once.
        Collections.sort(mFragmentList, new Comparator<BaseFragment>() {
            @Override
            public int compare(BaseFragment lhs, BaseFragment rhs) {
                return (lhs.getOrder() > rhs.getOrder() ? 1 : -1);
            }
        });

        // The cached list is replaced only when size or any element identity differs.
        if (mTempFragmentList.size() == mFragmentList.size()) {
            int length = mTempFragmentList.size();
            for (int i = 0; i < length; i++) {
                if (mTempFragmentList.get(i) != mFragmentList.get(i)) {
                    mTempFragmentList.clear();
                    mTempFragmentList.addAll(mFragmentList);
                    break;
                }
            }
        } else {
            mTempFragmentList.clear();
            mTempFragmentList.addAll(mFragmentList);
        }

        // Adapter must hold the new list before tabs are rebuilt, so tab i maps to page i.
        setupViewPager();

        int length = mFragmentList.size();
        mTabLayout.removeAllTabs();
        for (int i = 0; i < length; i++) {
            // mTabViews and mFragmentList grow together in the loop above, so indexes line up.
            View view = mTabViews.get(i);
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }

        // Keeps the user on the tab with the same title after a reorder, found by title rather
        // than old index.
        changePosition(getPositionByTabTitle(mCurrentTabTitle));
        onPageSelected(position);

    }

    private View getTabView(DetailTab tab) {
        Utility.checkNotNull(tab, "DetailTab is null");
        View view = LayoutInflater.from(mContext).inflate(R.layout.schedule_detail_tab_item, null);
        SampleTextView sampleTextView = $(view, R.id.customer_detail_tab_title_stv);
        sampleTextView.setText(tab.getTitle());
        sampleTextView.setGravity(Gravity.CENTER);
        sampleTextView.setCompoundDrawablesWithIntrinsicBounds(tab.getResId(), 0, 0, 0);
        return view;
    }

    private void setupViewPager() {
        if (mTaskDetailFragmentAdapter == null) {
            // The adapter is built once; later configs only swap its list.
            mTaskDetailFragmentAdapter = new DetailFragmentAdapter(getSupportFragmentManager(), mFragmentList);

        } else {
            mTaskDetailFragmentAdapter.update(mFragmentList);
        }
        mViewPager.setAdapter(mTaskDetailFragmentAdapter);
        // Called on every config, so the same listener can be added to the pager more than once.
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
    public void setPresenter(ScheduleDetailPresenter presenter) {
        // The presenter made in customerConfig wins; a later one passed in is ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public ScheduleObject getSummaryInfo() {
        if (scheduleObject == null) {
            // Returns an empty object rather than null before details load, so callers need no
            // null check.
            return new ScheduleObject();
        }
        return scheduleObject;
    }

    @Override
    public void showMessage(HttpException e) {
        // Closes the loading dialog on any error.
        mHandler.sendEmptyMessage(4098);
        counter++;
        if (0 == counter % 2) {
            counter = 0;
        }
        View contentView = findViewById(android.R.id.content);
        if (!TextUtils.isEmpty(e.getError_description())) {
            IMessageInterface messageInterface = MessageFactory.createCustomerSnack(Snackbar.make(contentView, e.getError_description(), Snackbar.LENGTH_SHORT));
            messageInterface.show();
        }
        // A negative error code ends the screen after the message is shown.
        if (e.getError_code() < 0) {
            finish();
        }
    }

    @Subscribe
    public void onRefreshEvent(final TaskEvent update) {
        // Refresh waits one second after the event; type 1 updates do not refresh.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("task_update".equals(update.getAction())) {
                    if (1 != update.getType()) {
                        refreshChildFragment();
                        refreshCustomerDetail();
                    }
                }
            }
        }, 1000);
    }

}
