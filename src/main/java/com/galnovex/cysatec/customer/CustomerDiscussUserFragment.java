package com.galnovex.cysatec.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.UsersInfoResponse;
import com.galnovex.cysatec.base.AbsBaseListFragment;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.StringUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.UserInfo;
import com.galnovex.cysatec.bean.customer.CustomerDiscussGroupBean;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.AbsMailListActivity;
import com.galnovex.cysatec.customer.adapter.CustomerDiscussUserAdapter;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 讨论组中人员界面
 */
public class CustomerDiscussUserFragment extends
        AbsBaseListFragment<PullToRefreshListView, CustomerDiscussUserAdapter> {
    private boolean disablewithmobile;
    private String titleStr;
    private String departmentId;


    /**
     * Arguments: title, the discussion group id (stored as "departmentId") and whether members
     * without a mobile number are disabled.
     */
    public static CustomerDiscussUserFragment getInstance(String titleStr, String departmentId, boolean disablewithmobile) {
        CustomerDiscussUserFragment customerDiscussUserFragment = new CustomerDiscussUserFragment();
        Bundle bundle = new Bundle() ;
        bundle.putString("Name", titleStr) ;
        bundle.putString("departmentId", departmentId);
        bundle.putBoolean("disablewithmobile", disablewithmobile);
        customerDiscussUserFragment.setArguments(bundle) ;
        return customerDiscussUserFragment ;
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        super.getBundle(savedInstanceState);
        titleStr = savedInstanceState.getString("Name");
        // An empty or missing title falls back to the default discussion-group label.
        if (TextUtils.isEmpty(titleStr))
            titleStr = "讨论组";
        departmentId = savedInstanceState.getString("departmentId");
        disablewithmobile = savedInstanceState.getBoolean("disablewithmobile", false);
        DataManager.getInstance().getDiscussionGroups(UserInfoManager.getInstance().getQzId());
    }

    private AbsMailListActivity getMailActivity() {
        if (!(context instanceof AbsMailListActivity)) {
            throw new UnsupportedOperationException("父类不是mailListActivity");
        } else {
            return (AbsMailListActivity) context;
        }
    }

    /**
     * Ids in this set are fixed by the host activity: they are shown as checked and cannot be
     * toggled here.
     */
    private HashSet<Integer> getCantModifySet() {
        return getMailActivity().getCantModifySet();
    }

    @Override
    public void configTopbar(Topbar topbar) {
        topbar.showConfig(titleStr);
        topbar.setmListener(new TopbarClickListenerAdapter(){
            @Override
            public void onButton1Click(View v) {
                if(getFragmentManager().getBackStackEntryCount() > 0){
                    getFragmentManager().popBackStack() ;
                }else{
                    getMailActivity().finish();
                }
            }
        });
    }

    @Override
    protected void configAdapterList() {
        getAdapterView().setOnItemClickListener(this);
        getAdapterView().setOnRefreshListener(this);
        // Only pull-down is enabled; it reloads the member list.
        getAdapterView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public int getTopbarId() {
        return R.id.topbar;
    }

    @Override
    public int getAdapterViewId() {
        return R.id.search_ListView;
    }

    @Override
    public int getEmptyViewId() {
        return R.id.no_content_img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_add;
    }

    /**
     * Framework interface method implementation
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows added by the pull-to-refresh list are subtracted so the position matches the
        // adapter data.
        position -= getAdapterView().getRefreshableView().getHeaderViewsCount();
        CustomerDiscussGroupBean ddt = getAdapter().getItem(position);
        // Type 1 is the "select all" row and type 3 a member row; other types ignore clicks.
        switch (ddt.getAdapter_type()) {
            case 1:
                setAllCheck(!ddt.isCheck());
                break;
            case 3:
                onUserClick(ddt);
                break;
        }

    }

    /**
     * 设置一级菜单
     */
    private void setAllCheck(boolean allCheck) {
        // The adapter's own check state is updated first, then every modifiable member is mirrored
        // into the activity's selection.
        getAdapter().setAllCheck(allCheck);
        getAdapter().notifyDataSetChanged();
        for (CustomerDiscussGroupBean ddt : getAdapter().getData()) {
            if (ddt.getAdapter_type() == 3) {
                boolean contains;
                try {
                    // Members in the fixed set are skipped, so select-all never adds or removes
                    // them.
                    contains = getMailActivity().getCantModifySet().contains(ddt.getId());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (!contains) {
                    if (allCheck) {
                        MailObject mailObject = parseToMailObject(ddt);
                        if (getMailActivity().isFromDaily(mailObject.id)
                                || (getAdapter().isDisableWithoutMobile() && TextUtils.isEmpty(ddt.getMobile()))
                                || (getMailActivity().getSelectData() != null
                                && getMailActivity().max_select > 0
                                && getMailActivity().max_select <= getMailActivity().getSelectData().size()
                                && !getMailActivity().getSelectIds().contains(ddt.getId()))) {
                            ddt.setIsCheck(getMailActivity().getSelectIds().contains(ddt.getId()));
                            continue;
                        }
                        getMailActivity().addSelect(mailObject);
                    } else
                        getMailActivity().removeSelect(parseToMailObject(ddt));
                }
            }
        }
    }

    /**
     * 人员点击
     */
    private void onUserClick(CustomerDiscussGroupBean ddt) {
        // Fixed members, and members the activity reports through isFromDaily, cannot be toggled.
        if (!getCantModifySet().contains(ddt.getId())) {
            MailObject mailObject = parseToMailObject(ddt);
            if (!getMailActivity().isFromDaily(mailObject.id)) {
                // When mobile-less members are disabled, clicking one without a mobile number does
                // nothing.
                if (getAdapter().isDisableWithoutMobile() && TextUtils.isEmpty(ddt.getMobile()))
                    return;
                if (!ddt.isCheck()) {
                    if (getMailActivity().isSingleSelect()) {
                        getMailActivity().singleSelect(mailObject);
                    } else {
                        // Adding is refused once the selection size equals max_select; a
                        // max_select of 0 or less means no limit.
                        if (getMailActivity().getSelectData() != null
                                && getMailActivity().max_select > 0
                                && getMailActivity().max_select == getMailActivity()
                                .getSelectData().size()) {
                            showToast("最多选择" + getMailActivity().max_select
                                    + "个人");
                            return;
                        }
                        getMailActivity().addSelect(mailObject);
                    }
                } else
                    getMailActivity().removeSelect(mailObject);
                // The row flips only after the activity selection changed, so the two stay in
                // step; the early returns leave both untouched.
                ddt.setIsCheck(!ddt.isCheck());
                // Unchecking any member always clears the select-all row.
                if (!ddt.isCheck()) {
                    for (CustomerDiscussGroupBean departmentTypeModel : getAdapter().getData()) {
                        if (departmentTypeModel.getAdapter_type() == 1) {
                            departmentTypeModel.setIsCheck(false);
                            break;
                        }
                    }
                } else {
                    // After a check, select-all becomes checked only if every modifiable member is
                    // now checked.
                    boolean isAllCheck = true;
                    for (CustomerDiscussGroupBean departmentTypeModel : getAdapter().getData()) {
                        if (departmentTypeModel.getAdapter_type() == 3
                                && !getCantModifySet().contains(
                                departmentTypeModel.getId())) {
                            if (departmentTypeModel.getAdapter_type() == 3) {
                                if (!departmentTypeModel.isCheck()) {
                                    isAllCheck = false;
                                    break;
                                }
                            }
                        }
                    }
                    for (CustomerDiscussGroupBean departmentTypeModel : getAdapter().getData())
                        if (departmentTypeModel.getAdapter_type() == 1) {
                            departmentTypeModel.setIsCheck(isAllCheck);
                            break;
                        }
                }
                // In single-select mode the row is immediately shown unchecked again, because the
                // activity keeps the choice.
                if (ddt.isCheck() && getMailActivity().isSingleSelect()) {
                    for (CustomerDiscussGroupBean cddt : getAdapter().getData()) {
                        if (cddt.getId() == ddt.getId()) {
                            cddt.setIsCheck(false);
                        }
                    }
                }
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * try to uncheck mail_list
     */
    @Subscribe
    public void unCheckMail(final CustomerEvent event) {
        // Another screen asks to drop a person from the selection; only the row state here is
        // updated.
        if("un_check_mail_object".equals(event.getAction())) {
            int mailId = event.getIntValue();
            deleteMailObj(mailId);
        }
    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    private void deleteMailObj(int mailId) {
        // Ids of 0 or less are ignored; only the first matching member row is unchecked.
        if (mailId > 0) {
            boolean isFind = false;
            List<CustomerDiscussGroupBean> list = getAdapter()
                    .getData();
            for (CustomerDiscussGroupBean departmentTypeModel : list) {
                if (departmentTypeModel.getAdapter_type() == 3) {
                    if (mailId == departmentTypeModel.getId() && departmentTypeModel.getId() > 0) {
                        departmentTypeModel.setIsCheck(false);
                        isFind = true;
                        break;
                    }
                }
            }

            // 如果找到了，取消一级菜单
            if (isFind) {
                for (CustomerDiscussGroupBean departmentTypeModel : list) {
                    if (departmentTypeModel.getAdapter_type() == 1) {
                        departmentTypeModel.setIsCheck(false);
                        break;
                    }
                }

                getAdapter().notifyDataSetChanged();
            }
        }
        return;
    }

    /**
     * 根据群ID获取群成员
     */
    private void requestDiscussions(String discussId) {
        // Member ids are collected from the IM group and sent in one request; the callback builds
        // the list.
        List<YYChatGroupMember> chatGroupList = IMChatManagerDecorator.getInstance().getChatGroupMemberByid(discussId);
        if (CollectionsUtil.isNotEmpty(chatGroupList)) {
            String userIds = "";
            for (YYChatGroupMember chatGroup : chatGroupList) {
                if (chatGroup != null) {
                    String gid = chatGroup.getMemberId();
                    if (!TextUtils.isEmpty(gid)) {
                        // Each id is prepended, so the string ends with a trailing comma that
                        // cutLastSeparator removes; members: "a","b" give "b,a".
                        userIds = gid + "," + userIds;
                    }
                }
            }
            ContactService.getUsersInfoByIds(StringUtil.cutLastSeparator(userIds, ","), callback);
        } else {
            // With no members no request is sent, so the refresh indicator must be closed here.
            getAdapterView().onRefreshComplete();
            showToast("没有获取到数据");
        }
    }

    /**
     * 自定义类转换为MailObject
     */
    private MailObject parseToMailObject(CustomerDiscussGroupBean ddt) {
        MailObject moj = new MailObject();
        moj.avatar = ddt.getAvatar();
        moj.id = ddt.getId();
        moj.dept = ddt.getDept();
        moj.phone = ddt.getPhone();
        moj.mobile = ddt.getMobile();
        moj.isCheck = ddt.isCheck();
        moj.name = ddt.getName();
        moj.selection = ddt.selection;
        return moj;
    }

    /**
     * 查询讨论组里面人员
     */
    private HttpAsynCallback<UsersInfoResponse> callback = new HttpAsynCallback<UsersInfoResponse>() {

        @Override
        public void onAsynError(HttpException result, Object tag) {
            getAdapterView().onRefreshComplete();
            if (!TextUtils.isEmpty(result.getError_description())) {
                showToast(result.getError_description());
            }
        }

        @Override
        public void onAsynSuccess(UsersInfoResponse result, Object tag) {
            // The indicator is closed first so it stops even when the result is empty.
            getAdapterView().onRefreshComplete();
            ArrayList<CustomerDiscussGroupBean> list = new ArrayList<CustomerDiscussGroupBean>();
            // 如果有团队成员的话
            if (result != null) {
                List<UserInfo> mTeamList = result.list;
                if (CollectionsUtil.isNotEmpty(mTeamList)) {
                    CustomerDiscussGroupBean all = new CustomerDiscussGroupBean();
                    boolean isAllcheck = true;
                    // 处理是否显示全选功能
                    if (getMailActivity().isShowSelectAll()) {
                        all.setSpartTag("全选");
                        all.setAdapter_type(1);
                        list.add(all);
                    }
                    for (int i = 0; i < mTeamList.size(); i++) {
                        CustomerDiscussGroupBean dt = new CustomerDiscussGroupBean();
                        dt.setAdapter_type(3);
                        dt.setUserInfo(mTeamList.get(i));
                        // Already selected and fixed members start checked; any unchecked member
                        // leaves select-all unchecked.
                        if (getMailActivity().getSelectIds().contains(dt.getId())
                                || getMailActivity().getCantModifySet().contains(
                                dt.getId())) {
                            dt.setIsCheck(true);
                        } else
                            isAllcheck = false;
                        list.add(dt);
                    }
                    all.setIsCheck(isAllcheck);
                }
                // A non-null result with an empty list clears the adapter.
                getAdapter().updateData(list);
            } else {
                showToast("没有获取到数据");
            }

        }

        @Override
        public UsersInfoResponse parseData(Gson gson, String resulet) {
            return gson.fromJson(resulet, UsersInfoResponse.class);
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        requestDiscussions(departmentId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public CustomerDiscussUserAdapter initAdapter() {
      // The adapter shares the host's fixed set, so this fragment must be attached to an
      // AbsMailListActivity before the adapter is created.
      CustomerDiscussUserAdapter  adapter =new CustomerDiscussUserAdapter(context, getMailActivity().getCantModifySet());
        adapter.setDisableWithoutMobile(disablewithmobile);
        return adapter;
    }

    @Override
    protected void setAdapterToAdapterView(PullToRefreshListView pullToRefreshListView, CustomerDiscussUserAdapter customerDiscussUserAdapter) {
        pullToRefreshListView.setAdapter(customerDiscussUserAdapter);
    }

    @Override
    protected void requestData() {
       // Loading goes through the pull-down refresh path so the indicator shows and
       // onPullDownToRefresh runs the query.
       postRefresh((PullToRefreshBase) getAdapterView());
    }
}
