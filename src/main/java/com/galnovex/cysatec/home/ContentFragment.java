package com.galnovex.cysatec.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.frontpage.FrontPageDynamicResponce;
import com.galnovex.cysatec.chat.fragment.ChatSessionListFragment;
import com.galnovex.cysatec.home.frontpage.HeaderView;
import com.galnovex.cysatec.home.frontpage.HomeDynamicFragment;
import com.galnovex.cysatec.home.frontpage.NewHomeWorkFragment;
import com.galnovex.cysatec.home.frontpage.ReminderView;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.FrontPageRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.KeyConstant;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.RefreshCompleteListener;
import com.galnovex.cysatec.view.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;

/**
 * The main page's tab host: the tab bar at the bottom and, above it, the page of the checked tab.
 * The home tab shows the front page: its title (record/dynamic, the drawer button, quick create)
 * over a pull-to-refresh scroll view holding the business summary header and the reminder strip,
 * filled from the front page request, and the dynamic list: pulled down it requests the front page
 * again, pulled up the list's next page. The other tabs show the work tiles, the CRM tiles, the
 * messages and the "me" page; a page is added on its first selection and then shown and hidden. Every tab change and
 * title click is reported to the host activity.
 */
public class ContentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        CustomTitleView.TitleClickListener, RequestCallBack,
        PullToRefreshBase.OnRefreshListener2<ScrollView>, RefreshCompleteListener {

    private YYFragment.OnFragmentChangeListener onFragmentChangeListener;
    private RadioGroup tabGroup;
    private LinearLayout titleLayout;
    private PullToRefreshScrollView homeScrollView;
    private View tabContainer;
    private CustomTitleView titleView;
    private HeaderView headerView;
    private ReminderView reminderView;
    private HomeDynamicFragment homeDynamicFragment;
    private NewHomeWorkFragment workFragment;
    private CRMFragment crmFragment;
    private ChatSessionListFragment chatFragment;
    private MeFragment meFragment;
    private Fragment currentTab;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        try {
            onFragmentChangeListener = (YYFragment.OnFragmentChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentChangeListener");
        }
    }

    /** 刷新首页 (an enterprise switched, a business closed): the front page is requested again. */
    private final BroadcastReceiver refreshHomeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestFrontPage();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(refreshHomeReceiver, new IntentFilter(KeyConstant.SENDTOHOME));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshHomeReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment, container, false);
        tabGroup = (RadioGroup) view.findViewById(R.id.main_radiogroup);
        titleLayout = (LinearLayout) view.findViewById(R.id.main_title_layout);
        homeScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_pull_scroll);
        tabContainer = view.findViewById(R.id.main_tab_container);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView = new CustomTitleView(getActivity(), onFragmentChangeListener, this);
        titleLayout.addView(titleView.createView());
        // the header and the reminder strip scroll with the dynamic list below them
        LinearLayout scrollLayout = (LinearLayout) homeScrollView.findViewById(R.id.home_scroll_layout);
        headerView = new HeaderView(getActivity(), this);
        scrollLayout.addView(headerView.getView(), 0);
        reminderView = new ReminderView(getActivity());
        scrollLayout.addView(reminderView.getView(), 1);
        homeScrollView.setOnRefreshListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        ((RadioButton) tabGroup.findViewById(R.id.main_raidobutton_tab1)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title, header and reminder strip belong to the home tab only.
        titleLayout.setVisibility(checkedId == R.id.main_raidobutton_tab1 ? View.VISIBLE : View.GONE);
        homeScrollView.setVisibility(checkedId == R.id.main_raidobutton_tab1 ? View.VISIBLE : View.GONE);
        tabContainer.setVisibility(checkedId == R.id.main_raidobutton_tab1 ? View.GONE : View.VISIBLE);
        switch (checkedId) {
            case R.id.main_raidobutton_tab1:
                if (homeDynamicFragment == null) {
                    homeDynamicFragment = new HomeDynamicFragment();
                    homeDynamicFragment.setRefreshCompleteListener(this);
                }
                showTab(homeDynamicFragment);
                requestFrontPage();
                break;
            case R.id.main_raidobutton_tab2:
                if (workFragment == null) {
                    workFragment = new NewHomeWorkFragment();
                }
                showTab(workFragment);
                break;
            case R.id.main_raidobutton_tab3:
                if (crmFragment == null) {
                    crmFragment = new CRMFragment();
                }
                showTab(crmFragment);
                break;
            case R.id.main_raidobutton_tab4:
                if (chatFragment == null) {
                    chatFragment = new ChatSessionListFragment();
                }
                showTab(chatFragment);
                break;
            case R.id.main_raidobutton_tab5:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                showTab(meFragment);
                break;
        }
        onFragmentChangeListener.onFragmentChanged(checkedId,
                ((RadioButton) group.findViewById(checkedId)).getText().toString());
    }

    /**
     * Hides the page shown so far and shows the given one, adding it to the container the first
     * time.
     */
    private void showTab(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentTab != null) {
            transaction.hide(currentTab);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(fragment == homeDynamicFragment ? R.id.home_dynamic_container : R.id.main_tab_container, fragment);
        }
        transaction.commit();
        currentTab = fragment;
    }

    private void requestFrontPage() {
        ICKRequestParams params = new FrontPageRequestParams.Builder(getActivity())
                .setRequestParams(new HashMap<String, String>()).build();
        new CKRequest.Builder(params, this).build().requestAsync(getActivity(), RequestStatus.FRONT_PAGE);
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        if (mStatus == RequestStatus.FRONT_PAGE && isAdded()) {
            homeScrollView.onRefreshComplete();
            FrontPageDynamicResponce frontPage = GsonUtils.JsonToObject(responce, FrontPageDynamicResponce.class);
            if (frontPage == null) return;
            // the list holds the first page again: a next page is offered when it is full (25 rows)
            boolean full = frontPage.dynamicList != null && frontPage.dynamicList.dynamics != null
                    && frontPage.dynamicList.dynamics.size() == 25;
            homeScrollView.setMode(full ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            // its records are the first page of the dynamic list below
            if (frontPage.dynamicList != null) homeDynamicFragment.updateDynamicResponce(frontPage.dynamicList);
            // the user's master flag comes with the front page; the screens read it from Preferences
            Preferences.setIsMaster(frontPage.isMaster);
            headerView.updateView(frontPage, frontPage.isMaster, null);
            reminderView.updateView(frontPage, frontPage.isMaster, null);
            reminderView.requestReminderData();
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        if (mStatus == RequestStatus.FRONT_PAGE && isAdded()) homeScrollView.onRefreshComplete();
    }

    /** Pulled down: the front page again (header, reminder and the list's first page). */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        requestFrontPage();
    }

    /** Pulled up: the dynamic list's next page, which reports back to onRefreshComplete. */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        homeDynamicFragment.onPullUpToRefresh();
    }

    /** The list's next page came (or failed): the pull ends, and no further page is offered when none is left. */
    @Override
    public void onRefreshComplete(boolean has_next) {
        homeScrollView.onRefreshComplete();
        if (!has_next) homeScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Clicks of the front page title: "+" opens the quick-create popup.
     */
    @Override
    public void onClick(int id) {
        if (id == R.id.title_add) {
            startActivity(new Intent(getActivity(), HomeRightActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeDynamicFragment != null) {
            homeDynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
