package com.galnovex.cysatec.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.frontpage.FrontPageResponce;
import com.galnovex.cysatec.home.frontpage.HeaderView;
import com.galnovex.cysatec.home.frontpage.HomeDynamicFragment;
import com.galnovex.cysatec.home.frontpage.ReminderView;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.FrontPageRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.view.CustomTitleView;

import java.util.HashMap;

/**
 * The main page's tab host: the tab bar at the bottom and, above it, the page of the checked tab.
 * The home tab shows the front page: its title (record/dynamic, the drawer button, quick create),
 * the business summary header and the reminder strip, filled from the front page request, over
 * the dynamic list. Every tab change and title click is reported to the host activity.
 */
public class ContentFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        CustomTitleView.TitleClickListener, RequestCallBack {

    private YYFragment.OnFragmentChangeListener onFragmentChangeListener;
    private RadioGroup tabGroup;
    private LinearLayout titleLayout;
    private CustomTitleView titleView;
    private HeaderView headerView;
    private ReminderView reminderView;
    private HomeDynamicFragment homeDynamicFragment;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        try {
            onFragmentChangeListener = (YYFragment.OnFragmentChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentChangeListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment, container, false);
        tabGroup = (RadioGroup) view.findViewById(R.id.main_radiogroup);
        titleLayout = (LinearLayout) view.findViewById(R.id.main_title_layout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView = new CustomTitleView(getActivity(), onFragmentChangeListener, this);
        titleLayout.addView(titleView.createView());
        headerView = new HeaderView(getActivity(), this);
        titleLayout.addView(headerView.getView());
        reminderView = new ReminderView(getActivity());
        titleLayout.addView(reminderView.getView());
        tabGroup.setOnCheckedChangeListener(this);
        ((RadioButton) tabGroup.findViewById(R.id.main_raidobutton_tab1)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_raidobutton_tab1:
                if (homeDynamicFragment == null) {
                    homeDynamicFragment = new HomeDynamicFragment();
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.main_tab_container, homeDynamicFragment).commit();
                }
                requestFrontPage();
                break;
        }
        onFragmentChangeListener.onFragmentChanged(checkedId, "");
    }

    private void requestFrontPage() {
        ICKRequestParams params = new FrontPageRequestParams.Builder(getActivity())
                .setRequestParams(new HashMap<String, String>()).build();
        new CKRequest.Builder(params, this).build().requestAsync(getActivity(), RequestStatus.FRONT_PAGE);
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        if (mStatus == RequestStatus.FRONT_PAGE && isAdded()) {
            FrontPageResponce frontPage = GsonUtils.JsonToObject(responce, FrontPageResponce.class);
            headerView.updateView(frontPage, 0, null);
            reminderView.updateView(frontPage, 0, null);
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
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
