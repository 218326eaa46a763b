package com.galnovex.cysatec.newcustomer;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.base.BaseFunctionDetailFragmentAct;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.customer.ListModeBean;
import com.galnovex.cysatec.bean.task.RefObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.newcustomer.IMessageInterface;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customer.CustomerContactListFragment;
import com.galnovex.cysatec.customer.CustomerDetailDragActivity;
import com.galnovex.cysatec.customer.CustomerParticipateListActivity;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.dynamic.SpannableStringUtils;
import com.galnovex.cysatec.dynamic.factory.DynamicFactory;
import com.galnovex.cysatec.dynamic.factory.DynamicFragmentParent;
import com.galnovex.cysatec.feed.factory.FeedFactory;
import com.galnovex.cysatec.feed.factory.FeedFragmentParent;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.newcustomer.bean.DetailTab;
import com.galnovex.cysatec.newcustomer.detail.CustomerBusinessFragment;
import com.galnovex.cysatec.newcustomer.detail.CustomerDetailWidgetFragment;
import com.galnovex.cysatec.newcustomer.detail.CustomerPortraitFragment;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.newcustomer.presenter.CustomerDetailPresenter;
import com.galnovex.cysatec.newcustomer.view.CustomerDetailView;
import com.galnovex.cysatec.participate.ParticipateParentListFragment;
import com.galnovex.cysatec.participate.factory.ParticipateFactory;
import com.galnovex.cysatec.speak.SpeakUtils;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.task.fragment.TaskReferenceListFragment;
import com.galnovex.cysatec.task.fragment.VisitPlanReferenceListFragment;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.DialogUtil;
import com.galnovex.cysatec.utils.HeadUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.newcustomer.SampleTextView;
import com.galnovex.cysatec.widget.StateImageView;
import com.galnovex.cysatec.workField.SignDialogFragment;
import com.galnovex.cysatec.workField.model.CustomerSign;
import com.galnovex.cysatec.workField.model.NormalCustomerSignModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Customer detail screen: a header with name, address, owner, follow and sign-in buttons, plus a
 * tab pager whose tabs and order come from the server config passed to setConfig.
 */
public class NewCustomerDetailActivity extends BaseFunctionDetailFragmentAct<CustomerSummaryInfo> implements CustomerDetailView,
        CustomerSign.OnProgressShowListener, CustomerDetailWidgetFragment.UnfoldListener {
    private static final String TAG = NewCustomerDetailActivity.class.getSimpleName();
    public static final int CONFIG_REQUEST_CODE = 1;

    private String customerId;
    private String customerName;
    /**
     * Follow state as used by processIsConcern and the watch button: 1 means followed, any other
     * value means not followed.
     */
    private int mIsConcern = 0;

    TextView customerFullNameTv;
    TextView customerAddressTv;
    TextView customerPrincipalTv;
    CircleTextImageView customerHeadCtiv;
    CircleTextImageView customerWatchCtiv;
    TextView mDynamicDisplayFirstTv;
    TextView mDynamicDisplaySecondTv;
    StateImageView customer_sign_iv;
    private BaseFunctionDetailFragmentAct.DetailFragmentAdapter mCustomerDetailFragmentAdapter;

    /**
     * 详情页各标签
     */
    DetailTab mSpeakTab;
    DetailTab mBusinessTab;
    DetailTab mDynamicTab;
    DetailTab mDetailTab;
    DetailTab mContactTab;
    DetailTab mParticipantTab;
    DetailTab mCustomerPortrayalTab;
    DetailTab mTaskTab;
    DetailTab mVisitPlanTab;

    /**
     * 用于获得Fragment
     */
    FeedFragmentParent mCustomerFeedFragment;
    DynamicFragmentParent mDynamicCustomerFragment;
    CustomerBusinessFragment mCustomerBusinessFragment;
    CustomerContactListFragment mCustomerContactListFragment;
    ParticipateParentListFragment mCustomerParticipateListFragment;
    CustomerPortraitFragment mCustomerPortraitFragment;
    CustomerDetailWidgetFragment mCustomerDetailFragment;
    TaskReferenceListFragment mCustomerTaskFragment;
    VisitPlanReferenceListFragment mCustomerVisitPlanFragment;

    private CustomerSummaryInfo customerSummaryInfo;
    CustomerDetailPresenter mPresenter;

    @Override
    protected int getCustomThemeResId() {
        return R.style.NewAppTheme;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.customer_detail_head;
    }

    @Override
    protected void onDestroy() {
        // Pairs with BusProvider.register in customerConfig so onRefreshEvent stops being
        // delivered to a finished activity.
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A post made from this screen (request 10001) goes on to the feed tab, which reloads.
        if (mCurrentFragment instanceof FeedFragmentParent) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void getReceiveData(Intent intent) {
        // customerId is parsed with Integer.parseInt when task, visit plan and participant screens
        // are opened, so it must be a numeric string or those paths throw NumberFormatException.
        customerId = intent.getStringExtra("customerId");
        customerName = intent.getStringExtra("customerName");

    }

    @Override
    public void setPresenter(CustomerDetailPresenter presenter) {
        // Only the first presenter is kept; later calls cannot replace one that is already set.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    protected void customerConfig() {
        // Registered here and unregistered in onDestroy; both must stay paired.
        BusProvider.register(this);
        showTitle(customerName, "");
        mCollapsingToolbarLayout.setBackgroundResource(R.drawable.bg);

        customerHeadCtiv = (CircleTextImageView) $(R.id.customer_head_ctiv);
        customerWatchCtiv = (CircleTextImageView) $(R.id.customer_watch_ctiv);
        customerFullNameTv = (TextView) $(R.id.customer_full_name_tv);
        customerAddressTv = (TextView) $(R.id.customer_address_tv);
        customerPrincipalTv = (TextView) $(R.id.customer_principal_tv);
        customer_sign_iv = (StateImageView) $(R.id.customer_sign_iv);
        mDynamicDisplayFirstTv = (TextView) $(R.id.customer_detail_dynamic_display_first_tv);
        mDynamicDisplaySecondTv = (TextView) $(R.id.customer_detail_dynamic_display_second_tv);

        // Assigned directly, so this instance wins over any later setPresenter call because of the
        // null check there.
        mPresenter = new CustomerDetailPresenter(this);
        customerWatchCtiv.setOnClickListener(this);
        customerHeadCtiv.setOnClickListener(this);
        customer_sign_iv.setOnClickListener(this);
        $(R.id.customer_call_iv).setOnClickListener(this);
        $(R.id.customer_contact_iv).setOnClickListener(this);
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Passes the launching bundle on so chat messages tied to this screen can be marked as
        // read.
        IMChatManagerDecorator.getInstance().readChatMessage(bundle);
    }

    @Override
    protected void onRefreshData() {
        // Two requests are sent here, header detail and tab config. Both callbacks, initHeader and
        // setConfig, bump counter, and the progress message is posted only once both have arrived.
        refreshCustomerDetail();
        mPresenter.requestConfig();
    }

    /**
     * 刷新头部的基本信息
     */
    @Override
    protected void refreshCustomerDetail() {
        mPresenter.requestCustomerDetailInfo(customerId);
    }


    @Override
    public void setConfig(List<ListModeBean> mList) {
        if (!isFinishing()) {
            // Counts completed callbacks shared with initHeader. The second one, counter 2, resets
            // the count and sends message 4098. Reordering or removing either increment leaves the
            // progress state unchanged.
            counter++;
            if (counter % 2 == 0) {
                counter = 0;
                mHandler.sendEmptyMessage(4098);
            }
            // Tab views and fragments are rebuilt from scratch each time, and the two lists are
            // filled in step so index i of each refers to the same tab.
            mTabViews.clear();
            mFragmentList.clear();
            // Config keys 1 to 9 select a tab. Any other number is skipped, and a key that is not
            // numeric throws NumberFormatException from parseInt.
            for (int i = 0, len = mList.size(); i < len; i++) {
                ListModeBean bean = mList.get(i);
                String key = bean.getKey();
                switch (Integer.parseInt(key)) {
                    case 1://发言
                        mTabViews.add(getTabView(mSpeakTab));
                        // Fragments are created once and reused on later config refreshes, so only
                        // their order is updated. setOrder(i) records the config position used by
                        // the sort below.
                        if (mCustomerFeedFragment == null) {
                            ArgumentData data = new ArgumentData.Builder()
                                    .setId(customerId)
                                    .build();
                            mCustomerFeedFragment = FeedFactory.createFeedFragment("type_customer", data);
                            mCustomerFeedFragment.setOrder(i);
                        } else {
                            mCustomerFeedFragment.setOrder(i);
                        }
                        addFragment(mCustomerFeedFragment);
                        break;
                    case 2://动态
                        mTabViews.add(getTabView(mDynamicTab));
                        if (mDynamicCustomerFragment == null) {
                            ArgumentData data = new ArgumentData.Builder()
                                    .setId(customerId)
                                    .build();
                            mDynamicCustomerFragment = DynamicFactory.createDynamicFragment("type_customer", data);
                            mDynamicCustomerFragment.setOrder(i);
                        } else {
                            mDynamicCustomerFragment.setOrder(i);
                        }
                        addFragment(mDynamicCustomerFragment);
                        break;
                    case 3://业务
                        mTabViews.add(getTabView(mBusinessTab));
                        if (mCustomerBusinessFragment == null) {
                            mCustomerBusinessFragment = new CustomerBusinessFragment();
                            mCustomerBusinessFragment = CustomerBusinessFragment.newInstance(customerId);
                            mCustomerBusinessFragment.setOrder(i);
                        } else {
                            mCustomerBusinessFragment.setOrder(i);
                        }
                        addFragment(mCustomerBusinessFragment);
                        break;
                    case 4://联系人
                        mTabViews.add(getTabView(mContactTab));
                        if (mCustomerContactListFragment == null) {
                            mCustomerContactListFragment = new CustomerContactListFragment();
                            mCustomerContactListFragment = CustomerContactListFragment.newInstance(customerId);
                            mCustomerContactListFragment.setOrder(i);
                        } else {
                            mCustomerContactListFragment.setOrder(i);
                        }
                        addFragment(mCustomerContactListFragment);
                        break;
                    case 5://参与人
                        mTabViews.add(getTabView(mParticipantTab));
                        if (mCustomerParticipateListFragment == null) {
                            ArgumentData data = new ArgumentData.Builder()
                                    .setId(customerId)
                                    .build();
                            mCustomerParticipateListFragment = ParticipateFactory.createParticipateFragment("type_customer", data);
                            mCustomerParticipateListFragment.setOrder(i);
                        } else {
                            mCustomerParticipateListFragment.setOrder(i);
                        }
                        addFragment(mCustomerParticipateListFragment);
                        break;
                    case 6://客户画像
                        mTabViews.add(getTabView(mCustomerPortrayalTab));
                        if (mCustomerPortraitFragment == null) {
                            mCustomerPortraitFragment = new CustomerPortraitFragment();
                            mCustomerPortraitFragment = CustomerPortraitFragment.newInstance(customerId);
                            mCustomerPortraitFragment.setOrder(i);
                        } else {
                            mCustomerPortraitFragment.setOrder(i);
                        }
                        addFragment(mCustomerPortraitFragment);
                        break;
                    case 7://客户详情
                        mTabViews.add(getTabView(mDetailTab));
                        if (mCustomerDetailFragment == null) {
                            mCustomerDetailFragment = new CustomerDetailWidgetFragment();
                            mCustomerDetailFragment = CustomerDetailWidgetFragment.newInstance(customerId);
                            mCustomerDetailFragment.setOrder(i);
                        } else {
                            mCustomerDetailFragment.setOrder(i);
                        }
                        // The unfold/fold listener is set on every pass because the fragment
                        // instance may be reused.
                        mCustomerDetailFragment.setOnUnfoldListener(this);
                        addFragment(mCustomerDetailFragment);
                        break;
                    case 8://任务
                        mTabViews.add(getTabView(mTaskTab));
                        if (mCustomerTaskFragment == null) {
                            // The second argument is the customer id parsed to int. A non-numeric
                            // id throws here.
                            mCustomerTaskFragment = TaskReferenceListFragment.getInstance(
                                    1, Integer.parseInt(customerId));
                            mCustomerTaskFragment.setOrder(i);
                        } else {
                            mCustomerTaskFragment.setOrder(i);
                        }
                        addFragment(mCustomerTaskFragment);
                        break;
                    case 9://拜访计划
                        mTabViews.add(getTabView(mVisitPlanTab));
                        if (mCustomerVisitPlanFragment == null) {
                            mCustomerVisitPlanFragment = VisitPlanReferenceListFragment.getInstance(
                                    1, Integer.parseInt(customerId),true);
                            mCustomerVisitPlanFragment.setOrder(i);
                        } else {
                            mCustomerVisitPlanFragment.setOrder(i);
                        }
                        addFragment(mCustomerVisitPlanFragment);
                        break;
                }
            }

            // Sorts fragments by their config order. Orders are unique indices here, so returning
            // -1 for equal values never happens between distinct items. The tab views are not
            // sorted, and they line up with the fragments only because both were appended in
            // config order.
            Collections.sort(mFragmentList, new Comparator<BaseFragment>() {
                @Override
                public int compare(BaseFragment lhs, BaseFragment rhs) {
                    return lhs.getOrder() > rhs.getOrder() ? 1 : -1;
                }
            });

            // mTempFragmentList takes a copy only when size or identity at some index differs, so
            // an unchanged config keeps the same list contents.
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

            setupViewPager();
            int length = mFragmentList.size();
            // Tabs are recreated after the adapter is set. The loop uses mFragmentList size and
            // reads mTabViews by index, which relies on the two lists being the same length.
            mTabLayout.removeAllTabs();
            for (int i = 0; i < length; i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                tab.setCustomView(mTabViews.get(i));
                mTabLayout.addTab(tab);
            }
            // Restores the tab the user was on by title, so a reordered config keeps the same page
            // selected, then fires selection handling for that position.
            changePosition(getPositionByTabTitle(mCurrentTabTitle));
            onPageSelected(position);
        }
    }

    private View getTabView(DetailTab tab) {
        // Fails fast when called before initTabs has created the tab descriptors.
        Utility.checkNotNull(tab, "DetailTab is null");
        // Inflated with no parent because the view becomes the tab's custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_detail_tab_item, null);
        SampleTextView textView = (SampleTextView) $(view, R.id.customer_detail_tab_title_stv);
        textView.setText(tab.getTitle());
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(tab.getResId(), 0, 0, 0);
        return view;
    }

    @Override
    public void initHeader(CustomerSummaryInfo customerSummaryInfo) {
        if (!isFinishing()) {
            // Shares the counter with setConfig, so the 4098 progress message is sent once after
            // both responses have arrived.
            counter++;
            if (counter % 2 == 0) {
                counter = 0;
                mHandler.sendEmptyMessage(4098);
            }
            this.customerSummaryInfo = customerSummaryInfo;
            isAppendAddressTypeStr = false;
            CustomerDetail customerDetail = customerSummaryInfo.customerDetail;
            // A missing detail or an id of 0 or less leaves the header unchanged apart from the
            // stored summary info.
            if (customerDetail != null && customerDetail.id > 0) {
                int frozenIndex = customerDetail.isPool;
                mIsConcern = customerSummaryInfo.isConcern;
                String frozen = "";
                //如果为公海 就不能编辑客户
                if (frozenIndex == 1) {
                    frozen = "(冻结)";
                    // The menu item may not exist yet if the options menu has not been prepared,
                    // hence the null check.
                    if (menuItem != null) {
                        menuItem.setVisible(false);
                    }
                    customerWatchCtiv.setVisibility(View.INVISIBLE);
                    customer_sign_iv.setVisibility(View.INVISIBLE);
                } else {
                    // In this branch the watch and sign buttons are shown only when the menu item
                    // already exists. Otherwise they keep their current visibility.
                    if (menuItem != null) {
                        menuItem.setVisible(true);
                        customerWatchCtiv.setVisibility(View.VISIBLE);
                        customer_sign_iv.setVisibility(View.VISIBLE);
                    }
                }
                processIsConcern(mIsConcern);
                // The title prefers the short name and falls back to the full name. The "(冻结)"
                // suffix is added only for pool customers.
                if (!TextUtils.isEmpty(customerDetail.getShortName())) {
                    showTitle(customerDetail.getShortName(), frozen);
                } else {
                    showTitle(customerDetail.name, frozen);
                }
                HeadUtils.setHead(customerDetail.name, customerDetail.getShortName(), customerDetail.thumbPath, customerHeadCtiv);
                customerFullNameTv.setText(customerDetail.name);
                customerFullNameTv.setOnClickListener(this);
                customerAddressTv.setOnClickListener(this);
                customerAddressTv.setText(mPresenter.getDefaultAddress(getSummaryInfo().customerDetail));
                if (customerDetail.owner != null) {
                    customerPrincipalTv.setText(String.format(getString(R.string.principal_format), customerDetail.owner.name));
                }
                List<CustomerSummaryInfo.DynamicDisplayAreaEntity> dynamicDisplayArea = customerSummaryInfo.dynamicDisplayArea;
                if (dynamicDisplayArea == null) {
                    mDynamicDisplayFirstTv.setVisibility(View.GONE);
                    mDynamicDisplaySecondTv.setVisibility(View.GONE);
                } else {
                    CustomerSummaryInfo.DynamicDisplayAreaEntity entity;
                    // Only the first two entries are shown, and extra entries are ignored. Showing
                    // entry 0 hides the second view again, so with a single entry only the first
                    // line appears.
                    for (int i = 0, size = dynamicDisplayArea.size(); i < size; i++) {
                        entity = dynamicDisplayArea.get(i);
                        switch (i) {
                            case 0:
                                mDynamicDisplayFirstTv.setVisibility(View.VISIBLE);
                                mDynamicDisplayFirstTv.setOnClickListener(this);
                                mDynamicDisplaySecondTv.setVisibility(View.GONE);
                                mDynamicDisplayFirstTv.setText(SpannableStringUtils.getSpannableBoldString(String.format(mResources.getString(R.string.format_colon), entity.title), entity.value));
                                break;
                            case 1:
                                mDynamicDisplaySecondTv.setVisibility(View.VISIBLE);
                                mDynamicDisplaySecondTv.setOnClickListener(this);
                                mDynamicDisplaySecondTv.setText(SpannableStringUtils.getSpannableBoldString(String.format(mResources.getString(R.string.format_colon), entity.title), entity.value));
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showMessage(String msg, int error_code) {

        // Progress is cleared for every message, including success messages.
        mHandler.sendEmptyMessage(4098);

        // For error codes -1190 and -108 a toast is shown and the screen closes. The snackbar is
        // still shown between them.
        if (error_code == -1190) {
            Toast.showToast(this, msg);
            finish();
        }
        IMessageInterface iMessageInterface = MessageFactory.createCustomerSnack(Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT));
        iMessageInterface.show();
        if (error_code == -108) {
            Toast.showToast(this, msg);
            finish();
        }
    }


    @Override
    public void concernOrCancelCustomerSuccess() {
        String msg;
        // Flips the local follow state locally instead of reloading from the server, so it relies
        // on the request having matched the old state.
        if (mIsConcern == 0) {
            mIsConcern = 1;
            msg = mContext.getString(R.string.concern_customer_success);

        } else {
            mIsConcern = 0;
            msg = mContext.getString(R.string.concern_customer_cancel_success);
        }

        processIsConcern(mIsConcern);

        showMessage(msg, 0);
    }

    private void processIsConcern(int isConcern) {
        // Any value other than 1 shows the "follow" action.
        if (isConcern == 1) {
            customerWatchCtiv.setImageResource(R.drawable.customer_cancel_watch);
            customerWatchCtiv.setText(mResources.getString(R.string.customer_cancel_watch));
        } else {
            customerWatchCtiv.setText(mResources.getString(R.string.customer_watch));
            customerWatchCtiv.setImageResource(R.drawable.customer_watch);
        }
    }

    @Override
    protected void initTabs() {
        mSpeakTab = new DetailTab(mResources.getString(R.string.fayan), R.drawable.btn_speaks_selector);
        mBusinessTab = new DetailTab(mResources.getString(R.string.businessString), R.drawable.btn_bus_selector);
        mDynamicTab = new DetailTab(mResources.getString(R.string.dynamic), R.drawable.btn_dynamic_selector);
        mDetailTab = new DetailTab(mResources.getString(R.string.customer_detail), R.drawable.btn_detail_selector);
        mContactTab = new DetailTab(mResources.getString(R.string.contactString), R.drawable.btn_contact_selector);
        mParticipantTab = new DetailTab(mResources.getString(R.string.participatee), R.drawable.btn_peo_selector);
        mCustomerPortrayalTab = new DetailTab(mResources.getString(R.string.customer_portrayal), R.drawable.btn_por_selector);
        mTaskTab = new DetailTab(mResources.getString(R.string.task), R.drawable.btn_task_selector);
        mVisitPlanTab = new DetailTab(mResources.getString(R.string.customer_visitplan), R.drawable.btn_detail_selector);
    }

    private void setupViewPager() {
        // The adapter is created once. Later configs update its fragment list in place.
        if (mCustomerDetailFragmentAdapter == null) {
            mCustomerDetailFragmentAdapter = new BaseFunctionDetailFragmentAct.DetailFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        } else {
            mCustomerDetailFragmentAdapter.update(mFragmentList);
        }
        mViewPager.setAdapter(mCustomerDetailFragmentAdapter);
        // Any earlier registration is removed first, so repeated setConfig calls register this
        // activity only once.
        mViewPager.removeOnPageChangeListener(this);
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
    protected DetailFragmentAdapter getDetailFragmentAdapter() {
        return mCustomerDetailFragmentAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_custom_iv:
                Intent intent = new Intent(this, CustomerDetailDragActivity.class);
                startActivityForResult(intent, CONFIG_REQUEST_CODE);
                break;
            case R.id.forward_to_edit_customer:
                //点击编辑
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0037a", null);
                if (getSummaryInfo() != null && getSummaryInfo().customerDetail != null) {
                    int ownerId = Preferences.getInstance(this).getUserId();
                    // This local holds the owner's id, not the customer's. Editing is allowed only
                    // when the current user owns the customer and it is not in the pool (isPool
                    // 1).
                    boolean hasOwner = getSummaryInfo().customerDetail.getOwner() != null;
                    int customerId = hasOwner ? getSummaryInfo().customerDetail.getOwner().id : 0;
                    int customerPool=getSummaryInfo().customerDetail.getIsPool();
                    if(hasOwner&&customerId==ownerId&&customerPool!=1){
                        CustomerAddPermissionModel.editCustomerInfo(this,getSummaryInfo().customerDetail.getId());
                    }else{
                        Toast.showToast(this,"该客户不可编辑");
                    }

                } else {
                    Toast.showToast(this, "请稍后再试");
                }
                break;
            case R.id.forward_to_speak_post_fab:
                //直接发布发言
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0009", null);
                if (getSummaryInfo() != null && getSummaryInfo().customerDetail != null) {
                    SpeakUtils.startToSendSpeak(this, getSummaryInfo().customerDetail);
                }
                break;
            case R.id.customer_go_back_top_fab:
                scrollToTop();
                break;
            case R.id.customer_head_ctiv:
            case R.id.customer_full_name_tv:
            case R.id.customer_address_tv:
                // 切换到详情 显示全部标题
                int position = getPositionByTabTitle("详情");
                // A details tab placed first in the config (position 0) is selected as well.
                if (position >= 0) {
                    mTabLayout.getTabAt(position).select();
                }
                break;
            case R.id.customer_watch_ctiv:
                // Message 4097 is paired with the 4098 sent from showMessage after
                // concernOrCancelCustomerSuccess.
                mHandler.sendEmptyMessage(4097);
                if (mIsConcern == 0) {
                    //关注客户
                    StatService.trackCustomKVEvent(mContext, "CRM_kehu_0010", null);
                    // The second argument is the new state: 1 to follow, 0 to unfollow.
                    mPresenter.concernCustomer(customerId, 1);
                } else {
                    //取消关注
                    StatService.trackCustomKVEvent(mContext, "CRM_kehu_0010a", null);
                    mPresenter.concernCustomer(customerId, 0);
                }
                break;
            case R.id.customer_contact_iv:
                goToContact(v);
                break;
            case R.id.customer_sign_iv:
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0011", null);
                if (getSummaryInfo() != null && getSummaryInfo().customerDetail != null) {
                    NormalCustomerSignModel customerSign = new NormalCustomerSignModel(this, getSummaryInfo().customerDetail);
                    customerSign.setProgressShowListener(this);
                    customerSign.sign();
                } else {
                    Toast.showToast(this, "请稍后再试");
                }
                break;
            case R.id.customer_call_iv:
                callCustomer(v);
                break;
            case R.id.customer_detail_dynamic_display_first_tv:
            case R.id.customer_detail_dynamic_display_second_tv:
                int positionTempTag;
                positionTempTag = getPositionByTabTitle("客户画像");
                // As above, a matching tab at position 0 is selected as well.
                if (positionTempTag >= 0) {
                    mTabLayout.getTabAt(positionTempTag).select();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param v
     */
    private void callCustomer(View v) {
        if (getSummaryInfo() != null && getSummaryInfo().customerDetail != null) {
            String[] phones = mPresenter.getPhoneList(getSummaryInfo().customerDetail);
            // With no phone numbers a snackbar is shown instead of the dialog.
            if (phones == null || phones.length == 0) {
                IMessageInterface iMessageInterface = MessageFactory.createCustomerSnack(Snackbar.make(v, R.string.have_no_call_phone, Snackbar.LENGTH_SHORT));
                iMessageInterface.show();
            } else {
                DialogUtil.showAlertDialog(this, phones, getSummaryInfo().customerDetail);
            }
        }
    }

    /**
     * 跳转到参与人列表
     *
     * @param v
     */
    private void goToContact(View v) {
        Intent intent = new Intent(this.mContext, CustomerParticipateListActivity.class);
        intent.putExtra("type", "customer");
        intent.putExtra("id", Integer.parseInt(customerId));
        if (customerSummaryInfo != null && customerSummaryInfo.customerDetail != null) {
            intent.putExtra("name", customerSummaryInfo.customerDetail.name);
        }

        // Editable only when the privileges list has at least 8 entries and both index 6 and index
        // 7 equal 1. Shorter lists fall through as not editable.
        if (customerSummaryInfo != null && customerSummaryInfo.privileges != null && customerSummaryInfo.privileges.size() > 7 &&
                customerSummaryInfo.privileges.get(6) == 1 &&
                customerSummaryInfo.privileges.get(7) == 1) {
            intent.putExtra("editable", true);
        }
        startActivityForResult(intent, 1001);
    }

    private void goToSign(View v) {
        // Shows the GPS prompt only when this is not a double click, the device is online, and GPS
        // is off.
        if (!ConstantsStr.isSignFastDoubleClick() && isConnectingToInternet() && !GPSUtils.isOPen(this)) {
            GPSUtils.showAlertDialog(this);
        }
    }

    /**
     * 签到具体操作
     *
     * @param result
     */
    @Override
    public void signIn(SignConfigEnty result) {
        // Only reports that the data is not loaded yet. It performs no sign-in itself.
        if (!isFinishing() && (getSummaryInfo() == null || getSummaryInfo().customerDetail == null)) {
            Toast.showToast(this, "请稍后再试");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_right:
                // Customer fragments handle the create action themselves and read the relation
                // object from the coordinator layout's tag.
                if (mCurrentFragment instanceof BaseCustomerFragment) {
                    CustomerSummaryInfo summaryInfo = getSummaryInfo();
                    if (summaryInfo != null && summaryInfo.customerDetail != null) {
                        RelationCreateObject object = getRelationCreateObject(summaryInfo.customerDetail);
                        mCoordinatorLayout.setTag(object);
                        ((BaseCustomerFragment) mCurrentFragment).showView(mCoordinatorLayout);
                    }
                } else {
                    CustomerSummaryInfo summaryInfo = getSummaryInfo();
                    if (summaryInfo != null && summaryInfo.customerDetail != null) {
                        CustomerDetail customerDetail = summaryInfo.customerDetail;
                        if (customerDetail != null) {
                            RelationCreateObject object = getRelationCreateObject(customerDetail);
                            Intent intent = new Intent(context, TaskCreateActivity.class);
                            // The visit plan tab opens the creator in visit-plan mode (type 1).
                            // Other tabs create a plain task.
                            if (mCurrentFragment instanceof VisitPlanReferenceListFragment) {
                                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0045", null);
                                intent.putExtra("key_create_task_by_type_int", 1);
                            } else {
                                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0043", null);
                            }
                            intent.putExtra("key_task_relation_object", object);
                            startActivity(intent);
                            break;
                        }
                    }
                    // Returns false when summary data is not loaded yet, so the click is reported
                    // as unhandled.
                    return false;
                }
                break;
        }

        return true;
    }


    /**
     * Makes sure type prefixes are added to the address list only once per loaded detail. The list
     * objects are changed in place, so a second pass would add the prefix again to addresses that
     * do not start with their type text.
     */
    boolean isAppendAddressTypeStr = false;

    /**
     * 获取关联对象
     *
     * @param customerDetail
     * @return
     */
    private RelationCreateObject getRelationCreateObject(CustomerDetail customerDetail) {
        // refType 1 marks the relation as a customer, the same value the task and visit plan
        // fragments receive.
        RelationCreateObject object = new RelationCreateObject();
        object.setRefType(1);
        RefObject refObject = new RefObject();
        List<CustomerObject> accountList = new ArrayList<>();
        CustomerObject customerObject = new CustomerObject();
        customerObject.setId(customerDetail.getId());
        customerObject.setName(customerDetail.getName());
        customerObject.setOwner(customerDetail.getOwner());
        boolean isHaveRelationAddress = true;
        //默认添加地址信息

        List<AddressOrPhoneObject> formatAddressList = customerDetail.getFormatAddressList();
        if (!isAppendAddressTypeStr) {
            for (AddressOrPhoneObject addressOrPhoneObject : formatAddressList) {
                // Each non-empty address becomes "type:address", for example "Office:1 Main St",
                // unless it already starts with its type text.
                if (!TextUtils.isEmpty(addressOrPhoneObject.getAddress()) && !addressOrPhoneObject.getAddress().startsWith(addressOrPhoneObject.getTypeStr())) {
                    addressOrPhoneObject.setAddress(addressOrPhoneObject.getTypeStr() + ":" + addressOrPhoneObject.getAddress());
                }
            }
            isAppendAddressTypeStr = true;
        }
        if (!CollectionsUtil.isEmpty(formatAddressList)) {
            for (AddressOrPhoneObject addressOrPhoneObject : formatAddressList) {
                // If the customer's default address type has an empty address, the fallback "other
                // location" (type 999) is used instead of the list.
                if (addressOrPhoneObject != null && addressOrPhoneObject.getAddressType() == customerDetail.getAddressType() && TextUtils.isEmpty(addressOrPhoneObject.getAddress())) {
                    isHaveRelationAddress = false;
                    break;//默认地址为空时使用其他地点
                }
            }
        } else {
            isHaveRelationAddress = false;//地址为空，使用其他地点
        }
        if (!isHaveRelationAddress) {
            // 999 is paired with the single synthetic "其他地点" entry and must match it.
            customerObject.setAddressType(999);
            formatAddressList = new ArrayList<>();//other location
            AddressOrPhoneObject addressOrPhoneObject = new AddressOrPhoneObject();
            addressOrPhoneObject.setAddress("其他地点");
            addressOrPhoneObject.setAddressType(999);
            formatAddressList.add(addressOrPhoneObject);
            customerObject.setAddressList(formatAddressList);
        } else {
            customerObject.setAddressType(customerDetail.getAddressType());
            customerObject.setAddressList(formatAddressList);
        }

        accountList.add(customerObject);
        refObject.setAccountList(accountList);

        object.setRefObject(refObject);
        return object;
    }

    @Override
    protected int getMenuLayoutId() {
        return R.menu.menu_customer_detail;
    }

    private MenuItem menuItem;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached so initHeader can hide the edit menu for pool customers. It stays hidden for
        // pool customers when the menu is prepared again.
        menuItem = menu.findItem(R.id.menu_right).setVisible(customerSummaryInfo == null
                || customerSummaryInfo.customerDetail == null
                || customerSummaryInfo.customerDetail.id <= 0
                || customerSummaryInfo.customerDetail.isPool != 1);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showProgressGps() {
    }

    @Override
    public void dismissProgressGps() {
        dismissProgressBar();
    }

    /**
     * 显示签到地更多地点用的dialogfragment
     */
    @Override
    public void showMoreAddrSign(SignConfigEnty signConfigEnty, CustomerDetail mCustomerDetail, AddressObject addressObject) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only one sign dialog is kept. Any previous fragment tagged "dialog" is removed in the
        // same transaction before the new one is shown.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        Bundle bundle = new Bundle();
        //传递本次签到的信息
        bundle.putSerializable("sign_more_address", mCustomerDetail);
        bundle.putSerializable("key_customer_sign_addr", addressObject);
        bundle.putSerializable("sign_more_configenty", signConfigEnty);
        ft.addToBackStack(null);
        SignDialogFragment newFragment = new SignDialogFragment();
        newFragment.setArguments(bundle);
        newFragment.show(ft, "dialog");
    }

    @Subscribe
    public void onRefreshEvent(final CustomerEvent update) {
        // Delayed by one second before refreshing. Only update actions trigger a reload of the
        // child fragments and the header.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CustomerEvent.ACTION_UPDATE_STRING.equals(update.getAction())) {
                    // 收到更新的客户, 需要更新Header和相关的Fragment
                    refreshChildFragment();
                    refreshCustomerDetail();
                }
            }
        }, 1000);
    }

    @Override
    public CustomerSummaryInfo getSummaryInfo() {
        return customerSummaryInfo;
    }

    @Override
    public void unfold() {
        scrollToTop();
    }

    @Override
    public void fold() {
        flingHideTop();
    }

    @Override
    protected void initEditButton(String tabTitle) {
        super.initEditButton(tabTitle);
        // The tab titles here must match the resource strings used in initTabs. Only the "发言" and
        // "详情" tabs toggle the floating buttons. Other listed tabs only log an event and keep
        // whatever button state the base class set.
        switch (tabTitle) {
            case "发言":
                forwardToEditCustomer.setVisibility(View.GONE);
                forwardToSpeakPostFab.setVisibility(View.VISIBLE);
                break;
            case "详情":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0037", null);
                forwardToSpeakPostFab.setVisibility(View.GONE);
                forwardToEditCustomer.setVisibility(View.VISIBLE);
                break;
            case "动态":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0018", null);
                break;
            case "参与人":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0027", null);
                break;
            case "客户画像":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0030", null);
                break;
            case "任务":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0042", null);
                break;
            case "拜访计划":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0044", null);
                break;
            case "生意":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0023a", null);
                break;
            case "联系人":
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0025a", null);
                break;
            default:
                forwardToSpeakPostFab.setVisibility(View.GONE);
                forwardToEditCustomer.setVisibility(View.GONE);
                break;
        }
    }
}
