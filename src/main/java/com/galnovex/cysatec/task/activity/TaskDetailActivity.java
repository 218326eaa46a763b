package com.galnovex.cysatec.task.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.base.BaseFunctionDetailFragmentAct;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.task.TaskDetailTopInfo;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.dynamic.factory.DynamicFactory;
import com.galnovex.cysatec.dynamic.factory.DynamicFragmentParent;
import com.galnovex.cysatec.feed.factory.FeedFactory;
import com.galnovex.cysatec.feed.factory.FeedFragmentParent;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.newcustomer.bean.DetailTab;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.factory.ParticipateFactory;
import com.galnovex.cysatec.speak.SpeakUtils;
import com.galnovex.cysatec.task.bean.TaskEvent;
import com.galnovex.cysatec.task.fragment.TaskDetailFragment;
import com.galnovex.cysatec.task.presenter.TaskDetailPresenter;
import com.galnovex.cysatec.task.view.TaskDetailView;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail screen for a task. The tab set and its order come from the server config (setConfig), and
 * the header comes from the task's top info (initHeader).
 */
public class TaskDetailActivity extends BaseFunctionDetailFragmentAct<TaskDetailTopInfo> implements TaskDetailView, TaskDetailFragment.MATCustomTasklistener, ParticipateParentListFragment.MATCustomlistener {
    TaskDetailFragment mTaskDetailFragment;
    ParticipateParentListFragment mParticipateListFragment;
    FeedFragmentParent mFeedFragment;
    DynamicFragmentParent mDynamicCustomerFragment;

    DetailTab mSpeakTab;
    DetailTab mDetailTab;
    DetailTab mParticipantTab;
    DetailTab mDynamicTab;

    private TextView mTaskStateTV;
    private TextView mTaskDateTV;
    private TextView mTaskTypeTV;
    private TextView mTaskPrincipalTV;
    private CircleTextImageView mTaskWatchCTIV;
    private String taskId;
    private BaseFunctionDetailFragmentAct.DetailFragmentAdapter mTaskDetailFragmentAdapter;
    private TaskDetailPresenter mPresenter;
    private TaskDetailTopInfo mTaskDetailTopInfo;
    /**
     * Mirrors the server's follow flag. It is flipped locally only after the server confirms, in
     * concernOrCancelSuccess.
     */
    private int mIsConcern = 0;//关注：1；取消关注 0
    private String detail_type;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewTaskTheme;
    }

    @Override
    protected void getReceiveData(Intent intent) {
        // Both extras may be absent. detail_type picks which statistics event ids are sent, and it
        // is compared only against "key_task_detail_visit" and "key_task_detail_task".
        taskId = intent.getStringExtra("taskId");
        detail_type = intent.getStringExtra("key_task_detail_jump");
        IMChatManagerDecorator.getInstance().readChatMessage(intent);
    }

    @Override
    protected void initView() {
        // Set before super.initView() so the base class sees the task-page flag while it builds
        // the layout.
        isTaskDetailPage = true;
        super.initView();
    }

    @Override
    protected void customerConfig() {
        // Registered here and unregistered in onDestroy, so onRefreshEvent only receives events
        // while the screen exists.
        BusProvider.register(this);
        mTaskStateTV = $(R.id.task_state_tv);
        mTaskDateTV = $(R.id.task_date_tv);
        mTaskTypeTV = $(R.id.task_type_tv);
        mTaskPrincipalTV = $(R.id.task_principal_tv);
        mTaskWatchCTIV = $(R.id.watch_ctiv);
        mTaskWatchCTIV.setOnClickListener(this);

        mCollapsingToolbarLayout.setBackgroundResource(R.drawable.big_img_1001_n);
        mCollapsingToolbarLayout.setContentScrimColor(mResources.getColor(R.color.task_colorPrimary));
        mCategoryLL.setBackgroundResource(R.drawable.big_img_1003_n);
        mPresenter = new TaskDetailPresenter(this);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.task_detail_head;
    }

    @Override
    protected void onRefreshData() {
        // Reloads the header info and the tab config together. The config reply rebuilds all tabs
        // in setConfig.
        refreshCustomerDetail();
        mPresenter.requestConfig();
    }

    @Override
    protected void refreshCustomerDetail() {
        mPresenter.requestTaskDetailInfo(taskId);
    }

    @Override
    protected void initTabs() {
        //初始化各个Tab
        //发言,参与人,详情,动态
        mSpeakTab = new DetailTab(mResources.getString(R.string.fayan), R.drawable.nav_img_1006_selector);
        mDynamicTab = new DetailTab(mResources.getString(R.string.dynamic), R.drawable.nav_img_1007_selector);
        mDetailTab = new DetailTab(mResources.getString(R.string.customer_detail), R.drawable.nav_img_1009_selector);
        mParticipantTab = new DetailTab(mResources.getString(R.string.participatee), R.drawable.nav_img_1008_selector);
    }

    @Override
    protected void onTabChanged(String tabTitle) {
        super.onTabChanged(tabTitle);
        if (!TextUtils.isEmpty(tabTitle)) {
            switch (tabTitle) {
                case "参与人":
                    changeMenuItemIcon(R.id.menu_right, R.drawable.nav_img_1004_selector);
                    break;
                case "详情":
                    changeMenuItemIcon(R.id.menu_right, R.drawable.nav_img_1004_selector);
                    break;
                case "发言":
                case "动态"://当前是"发言"或"动态"
                    changeMenuItemIcon(R.id.menu_right, R.drawable.btn_img_1007_selector);
                    break;
                default:
                    changeMenuItemIcon(R.id.menu_right, R.drawable.btn_img_1007_selector);
                    break;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Keeps the TabLayout in step with a page swiped in the ViewPager. The position check
        // stops a loop: selecting the tab calls setCurrentItem, which fires onPageSelected again
        // with the same position.
        if (mTabLayout != null && mTabLayout.getSelectedTabPosition() !=position){
            mTabLayout.getTabAt(position).select();
        }

        //刷新Fragment操作菜单等
        initCurrentFragment(position);
        changePosition(position);
        String tabTitle = getCurrentTabTitle(position);
        // Only the speak tab shows the post button. Only the details tab can show the start/finish
        // button, and showStartButton decides whether it actually does.
        switch (tabTitle) {
            case "发言":
                forwardToSpeakPostFab.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                break;
            case "详情":
                showStartButton();
                forwardToSpeakPostFab.setVisibility(View.GONE);
                break;
            default:
                startButton.setVisibility(View.GONE);
                forwardToSpeakPostFab.setVisibility(View.GONE);
                break;
        }
        onTabChanged(tabTitle);
    }

    /**
     * Does nothing unless the details fragment is the current page. The button is hidden when
     * there is no scope info, or when both stStart and stFinish are 0. Status 0 shows "start" and
     * status 1 shows "finish". Any other status hides it.
     */
    private void showStartButton() {
        if (mCurrentFragment instanceof TaskDetailFragment) {
            if (mTaskDetailTopInfo == null || mTaskDetailTopInfo.getScopeAct() == null) {
                startButton.setVisibility(View.GONE);
            } else {
                if (mTaskDetailTopInfo.getScopeAct().getStStart() == 0 && mTaskDetailTopInfo.getScopeAct().getStFinish() == 0) {
                    startButton.setVisibility(View.GONE);
                } else {
                    if (mTaskDetailTopInfo.getStatus() == 0) {//任务无开始状态
                        startButton.setImageResource(R.drawable.btn_img_1002_h);
                        startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_3f99d7)));
                        startButton.setVisibility(View.VISIBLE);
                        // The guide screen opens at most once: the SpConfig flag is set right
                        // after it is launched, and the launch is skipped while the activity is
                        // finishing.
                        if (!context.isFinishing() && SpConfig.isTaskFirstShowStart()) {
                            startActivity(new Intent(this,TaskGuideActivity.class));
                            SpConfig.setTaskFirstShowStart();
                        }
                    } else if (mTaskDetailTopInfo != null && mTaskDetailTopInfo.getStatus() == 1) {
                        startButton.setImageResource(R.drawable.btn_img_1003_h);
                        startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_fa6a33)));
                        startButton.setVisibility(View.VISIBLE);
                    } else {
                        startButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected DetailFragmentAdapter getDetailFragmentAdapter() {
        return mTaskDetailFragmentAdapter;
    }

    @Override
    protected int getMenuLayoutId() {
        return R.menu.menu_task_detail;
    }

    @Override
    public TaskDetailTopInfo getSummaryInfo() {
        // Never returns null. Callers get an empty info object until the first header reply
        // arrives.
        return mTaskDetailTopInfo == null ? new TaskDetailTopInfo() : mTaskDetailTopInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title:
                // Tapping the title jumps to the details tab at whatever position the last config
                // gave it.
                onPageSelected(mDetailTab.getPosition());
                break;
            case R.id.customer_go_back_top_fab:
                scrollToTop();
                break;
            case R.id.forward_to_speak_post_fab:
                // The statistics event ids depend on detail_type. With no detail_type, or any
                // other value, nothing is tracked, but the speak screen still opens.
                if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_visit")) {
                    StatService.trackCustomKVEvent(mContext, "gongzuo_baifang_0003", null);
                } else if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_task")) {
                    StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0006", null);
                }
                //跳转到发表发言页面
                SpeakUtils.startToSendSpeak(this, mTaskDetailTopInfo, taskId);
                break;
            case R.id.start_button:
                // The button is ignored until header info has loaded. Status 1 (started) needs a
                // confirmation before finishing, while status 0 starts at once.
                if (mTaskDetailTopInfo != null) {
                    if (mTaskDetailTopInfo.getStatus() == 1) {
                        //点击完成任务 (确认，取消)弹框
                        if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_visit")) {
                            StatService.trackCustomKVEvent(mContext, "gongzuo_baifang_0008", null);
                        } else if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_task")) {
                            StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0011", null);
                        }
                        String content = "你确定该任务已完成吗？<br><font color='#666666' size='6px'>已完成的任务不能删除、取消哟！</font>";
                        iAlertDialog.showAlertDialog(context,
                                Html.fromHtml(content),
                                "搞定了", "再想想",
                                new iAlertDialog.OnClickYesListener() {
                                    @Override
                                    public void onClickYes() {
                                        showProgressBar();
                                        // Sends the current status, not the target one. The
                                        // presenter gets 1 here and 0 in the branch below.
                                        mPresenter.startTask(taskId, mTaskDetailTopInfo.getStatus());
                                    }
                                }, new iAlertDialog.OnClickNoListener() {
                                    @Override
                                    public void onClickNo() {
                                        iAlertDialog.dismissDialog();
                                    }
                                });
                    } else if (mTaskDetailTopInfo.getStatus() == 0) {
                        if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_visit")) {
                            StatService.trackCustomKVEvent(mContext, "gongzuo_baifang_0007", null);
                        } else if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_task")) {
                            StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0010", null);
                        }
                        mPresenter.startTask(taskId, mTaskDetailTopInfo.getStatus());
                    }
                }
                break;
            case R.id.watch_ctiv:
                // Sent before the request, so message 4097 is handled even if the request fails.
                mHandler.sendEmptyMessage(4097);
                // Requests the opposite of the current state: 0 asks to follow (1), anything else
                // asks to unfollow (0).
                if (mIsConcern == 0) {
                    mPresenter.concerntask(taskId, 1);
                } else {
                    mPresenter.concerntask(taskId, 0);
                }
                break;
            case R.id.customer_custom_iv:
                Intent intent = new Intent(this, TaskDetailDragActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_right:
                // Only fragments that extend BaseCustomerFragment react to the right menu item.
                // The summary info is passed to them through the view tag and is never null.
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
        // Unregistered before super.onDestroy(), so no bus event reaches the activity while it is
        // being torn down.
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void initHeader(TaskDetailTopInfo info) {
        // A null info fails here, before any field or view is touched.
        Utility.checkNotNull(info, "task detail top info is null");
        // Shares the counter with setConfig: 4098 closes the progress once both replies are in.
        counter++;
        if (counter % 2 == 0) {
            counter = 0;
            mHandler.sendEmptyMessage(4098);
        }
        mTaskDetailTopInfo = info;
        mIsConcern = info.getIsConcern();
        toolbarTitle.setText(info.getName());
        mTaskStateTV.setText(info.getStatusLabel());
        mTaskDateTV.setText(info.getTimeStr());
        mTaskTypeTV.setText(SpannableStringUtils.getSpannableBoldString(
                String.format(mResources.getString(R.string.format_colon), mResources.getString(R.string.task_type_label)),
                info.getTypeLabel()));
        mTaskPrincipalTV.setText(SpannableStringUtils.getSpannableBoldString(
                String.format(mResources.getString(R.string.format_colon), mResources.getString(R.string.responsible)),
                info.getOwner()));
        processIsConcern(mTaskDetailTopInfo.getIsConcern());
        // The start button is only set up once the details fragment exists. Otherwise the
        // onPageSelected call at the end of setConfig handles it.
        if (mTaskDetailFragment != null && mTaskDetailTopInfo.getScopeAct() != null) {
            showStartButton();
        }
    }

    @Override
    public void setConfig(List<ListModeBean> mList) {
        if (!isFinishing()) {
            // Shares the counter with initHeader: 4098 is sent on the second of the two replies,
            // after which counter goes back to 0.
            counter++;
            if (counter % 2 == 0) {
                counter = 0;
                mHandler.sendEmptyMessage(4098);
            }
            mTabViews.clear();
            // Both lists are rebuilt from scratch on every config reply. Fragment objects made on
            // earlier calls are reused, and only their order and tab position change.
            mFragmentList.clear(); //刷新Fragment前，Fragment必须要清空一遍
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                ListModeBean bean = mList.get(i);
                // The keys map as 1 speak, 2 dynamic, 3 participants, 4 details. Unknown keys are
                // skipped. A key that is not numeric throws NumberFormatException.
                switch (Integer.parseInt(bean.getKey())) {
                    case 1://发言
                        mSpeakTab.setPosition(i);
                        mTabViews.add(getTabView(mSpeakTab));
                        if (mFeedFragment == null) {
                            ArgumentData data = new ArgumentData.Builder().setId(taskId).build();
                            mFeedFragment = FeedFactory.createFeedFragment("type_task", data);
                            // The order is the item's index in the server list. The sort below
                            // uses it to line fragments up with the tab views, which are added in
                            // the same index order.
                            mFeedFragment.setOrder(i);
                        } else {
                            mFeedFragment.setOrder(i);
                        }
                        addFragment(mFeedFragment);
                        break;
                    case 2://动态
                        mDynamicTab.setPosition(i);
                        mTabViews.add(getTabView(mDynamicTab));
                        if (mDynamicCustomerFragment == null) {
                            ArgumentData data = new ArgumentData.Builder().setId(taskId).build();
                            mDynamicCustomerFragment = DynamicFactory.createDynamicFragment("type_task", data);
                            mDynamicCustomerFragment.setOrder(i);
                        } else {
                            mDynamicCustomerFragment.setOrder(i);
                        }
                        addFragment(mDynamicCustomerFragment);
                        break;
                    case 3://参与人
                        mTabViews.add(getTabView(mParticipantTab));
                        mParticipantTab.setPosition(i);
                        if (mParticipateListFragment == null) {
                            ArgumentData data = new ArgumentData.Builder().setId(taskId).build();
                            mParticipateListFragment = ParticipateFactory.createParticipateFragment("type_task", data);
                            mParticipateListFragment.setOrder(i);
                        } else {
                            mParticipateListFragment.setOrder(i);
                        }
                        // The listener is set again on each config call, so a reused fragment
                        // still reports to this activity.
                        mParticipateListFragment.setMATCustomlistener(this);
                        addFragment(mParticipateListFragment);
                        break;
                    case 4://详情
                        mTabViews.add(getTabView(mDetailTab));
                        mDetailTab.setPosition(mTabViews.size() - 1);
                        if (mTaskDetailFragment == null) {
                            ArgumentData data = new ArgumentData.Builder().setId(taskId).build();
                            mTaskDetailFragment = TaskDetailFragment.newInstance(data);
                            mTaskDetailFragment.setOrder(i);
                        } else {
                            mTaskDetailFragment.setOrder(i);
                        }
                        mTaskDetailFragment.setMATCustomlistener(this);
                        addFragment(mTaskDetailFragment);
                        break;
                    default:
                        break;
                }
            }

            // Sorts the fragments by their server list index. For example, if the keys arrive as
            // 4,1, details gets order 0 and speak gets order 1.
            Collections.sort(mFragmentList, new Comparator<BaseFragment>() {
                @Override
                public int compare(BaseFragment lhs, BaseFragment rhs) {
                    return lhs.getOrder() > rhs.getOrder() ? 1 : -1;
                }
            });

            // The cache is refreshed only when the fragment sequence really changed. The check
            // compares object identity at each position, not equals().
            if (mTempFragmentList.size() == mFragmentList.size()) {
                //两个集合大小一致，逐一比较对应位置的Fragment对象是否一致，不一致则更新缓存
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
            setupViewPager();

            int length = mFragmentList.size();
            // Tabs are recreated so that tab i shows view i, matching fragment i after the sort.
            mTabLayout.removeAllTabs();
            for (int i = 0; i < length; i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                tab.setCustomView(mTabViews.get(i));
                mTabLayout.addTab(tab);
            }

            // Restores the tab that was selected before the refresh, looked up by title, since a
            // title's position can change between configs.
            changePosition(getPositionByTabTitle(mCurrentTabTitle));
            onPageSelected(position);

        }
    }

    private View getTabView(DetailTab tab) {
        Utility.checkNotNull(tab, "DetailTab is null");
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_detail_tab_item, null);
        SampleTextView textView = $(view, R.id.customer_detail_tab_title_stv);
        textView.setText(tab.getTitle());
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(tab.getResId(), 0, 0, 0);
        return view;
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        // A single adapter is kept and updated with the new list rather than replaced.
        if (mTaskDetailFragmentAdapter == null) {
            mTaskDetailFragmentAdapter = new DetailFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        } else {
            mTaskDetailFragmentAdapter.update(mFragmentList);
        }
        mViewPager.setAdapter(mTaskDetailFragmentAdapter);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Tapping a tab moves the pager. The return path, pager to tab, goes through
        // onPageSelected.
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
    public void setPresenter(TaskDetailPresenter presenter) {
        // Keeps the presenter created in customerConfig. Later calls are ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showMessage(HttpException exception) {
        dismissProgressBar();
        // The toast appears only when there is a description, but message 4098 is always sent.
        if (!TextUtils.isEmpty(exception.getError_description())) {
            showToast(exception.getError_description());
        }
        mHandler.sendEmptyMessage(4098);
        // A negative error code closes the screen. concernOrCancelSuccess passes code 0, so its
        // success message never closes it.
        if (exception.getError_code() < 0) {//错误码小于0时finish界面
            finish();
        }
    }

    @Override
    public void concernOrCancelSuccess() {
        String msg;
        // Flips the local flag only after the server confirms, then redraws the follow view.
        if (mIsConcern == 0) {
            mIsConcern = 1;
            msg = mContext.getString(R.string.concern_customer_success);
        } else {
            mIsConcern = 0;
            msg = mContext.getString(R.string.concern_customer_cancel_success);
        }
        processIsConcern(mIsConcern);
        showMessage(new HttpException(0, msg));
    }

    @Override
    public void startTaskSuccess(TaskObject object) {
        dismissProgressBar();
        // Tells other listeners, this activity included through onRefreshEvent, that the task
        // changed.
        BusProvider.getInstance().post(new TaskEvent("task_update"));
        // A null result only dismisses the progress bar and leaves the button as it was. Statuses
        // other than 0 and 1 make the button INVISIBLE here, whereas showStartButton uses GONE.
        if (object != null) {
            mTaskDetailTopInfo.setStatus(object.getStatus());
            if (mTaskDetailTopInfo.getStatus() == 0) {
                startButton.setImageResource(R.drawable.btn_img_1002_h);
                startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_3f99d7)));
                startButton.setVisibility(View.VISIBLE);
            } else if (mTaskDetailTopInfo.getStatus() == 1) {
                startButton.setImageResource(R.drawable.btn_img_1003_h);
                startButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_fa6a33)));
                startButton.setVisibility(View.VISIBLE);
            } else {
                startButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void processIsConcern(int isConcern) {
        // Both states use the same image, and only the label changes.
        if (isConcern == 1) {//已关注,显示取消关注
            mTaskWatchCTIV.setImageResource(R.drawable.task_watch);
            mTaskWatchCTIV.setText(mResources.getString(R.string.customer_cancel_watch));
        } else {
            mTaskWatchCTIV.setText(mResources.getString(R.string.customer_watch));
            mTaskWatchCTIV.setImageResource(R.drawable.task_watch);
        }
    }

    @Subscribe
    public void onRefreshEvent(final TaskEvent update) {
        //延迟刷新全部数据，类型为1的更新事件不刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("task_update".equals(update.getAction()) && 1 != update.getType()) {
                    refreshChildFragment();
                    onRefreshData();
                }
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the details fragment only when it is the current page. On any other tab
        // they stop at super.
        if (mCurrentFragment instanceof TaskDetailFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initEditButton(String tabTitle) {
        super.initEditButton(tabTitle);
        // Only the dynamic tab sends a statistics event here, chosen by detail_type.
        switch (tabTitle) {
            case "动态":
                if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_visit")) {
                    StatService.trackCustomKVEvent(mContext, "gongzuo_baifang_0004", null);
                } else if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_task")) {
                    StatService.trackCustomKVEvent(mContext, "gongzuo_renwu_0007", null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void matCallback(int action) {
        // Actions 1 to 5 each map to a pair of task and visit event ids. Any other value sends
        // nothing.
        switch (action) {
            case 1:
                action("gongzuo_renwu_0012", "gongzuo_baifang_0009");
                break;
            case 2:
                action("gongzuo_renwu_0013", "gongzuo_baifang_0012");
                break;
            case 3:
                action("gongzuo_renwu_0014", "gongzuo_baifang_0013");
                break;
            case 4:
                action("gongzuo_renwu_0015", "gongzuo_baifang_0014");
                break;
            case 5:
                action("gongzuo_renwu_0016", "gongzuo_baifang_0015");
                break;
            default:
                break;
        }
    }

    /**
     * taskId here is the statistics id for the task page, not the task's id. It hides the field of
     * the same name. Nothing is sent when detail_type is empty or matches neither page type.
     */
    private void action(String taskId, String visitId) {
        if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_visit")) {
            custom(visitId);
        } else if (!TextUtils.isEmpty(detail_type) && detail_type.equals("key_task_detail_task")) {
            custom(taskId);
        }
    }

    private void custom(String id) {
        StatService.trackCustomKVEvent(mContext, id, null);
    }

    @Override
    public void matTelephoneCallback() {
        action("gongzuo_renwu_0009", "gongzuo_baifang_0006");
    }

    @Override
    public void matGroupCallback() {
        action("gongzuo_renwu_0008", "gongzuo_baifang_0007");
    }
}
