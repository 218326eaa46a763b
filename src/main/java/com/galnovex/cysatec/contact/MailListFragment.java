package com.galnovex.cysatec.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseListFragment;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.MailResponse;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.adapter.MailSectionAdapter;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;
import com.galnovex.cysatec.customer.CustomerDiscussGroupFragment;
import com.galnovex.cysatec.newcustomer.bean.CustomerEvent;
import com.galnovex.cysatec.sdk.net.HttpAsynCallbackWithChildThread;
import com.galnovex.cysatec.sdk.net.HttpParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.SpConfig;
import com.galnovex.cysatec.view.CommonSearchLayout;
import com.galnovex.cysatec.view.SideBar;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Contact picker list hosted by an AbsMailListActivity; selection state lives in the activity, and
 * this fragment mirrors it through each MailObject's isCheck flag.
 */
public class MailListFragment extends AbsBaseListFragment<PullToRefreshListView, MailSectionAdapter> {

    private TextView letterDialog;
    private SideBar sideBar;
    RelativeLayout rlSelectIm;

    @Override
    protected void setUpView(View $) {
        super.setUpView($);
        initView($);
        initList();
        // When the host already supplies a receive list, that list is shown as is, pull-to-refresh
        // is disabled and neither the network request nor the department header is used.
        if (CollectionsUtil.isNotEmpty(getMailActivity().getReceiveList())) {
            getAdapterView().setMode(PullToRefreshBase.Mode.DISABLED);
            List<MailObject> mailObjects = sortDataByPinyin(getMailActivity().getReceiveList());
            // Ends any refresh indicator before the data is set, so the list does not stay in a
            // refreshing state.
            getAdapterView().onRefreshComplete();
            getAdapter().setNewData(mailObjects);
        } else {
            // The header is added only on the network path; onItemClick subtracts the header
            // count, so both paths map taps to the right item.
            initHeadList();
            postRefresh(getAdapterView());
        }
    }

    @Override
    public int getTopbarId() {
        return R.id.topbar;
    }

    @Override
    public int getAdapterViewId() {
        return R.id.mailListView;
    }

    @Override
    public int getEmptyViewId() {
        return super.getEmptyViewId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mail_list;
    }

    /**
     * Instance method, not static: a fragment instance is needed to call it. The bundle key must
     * match whatever reads these arguments back.
     */
    public MailListFragment getInstance(ArrayList<MailObject> dataList) {
        MailListFragment mailListFragment = new MailListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_payment_business_rel_user_list", dataList);
        mailListFragment.setArguments(bundle);
        return mailListFragment;
    }

    @Override
    public MailSectionAdapter initAdapter() {
        return new MailSectionAdapter(context, getCantModifySet());
    }

    @Override
    protected void setAdapterToAdapterView(PullToRefreshListView pullToRefreshListView, MailSectionAdapter mailSectionAdapter) {
        pullToRefreshListView.setAdapter(mailSectionAdapter);
    }

    @Override
    public void configTopbar(Topbar topbar) {
        topbar.showConfig(getString(R.string.businessContactsName));
    }

    @Override
    protected void configAdapterList() {
        getAdapterView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getAdapterView().setOnRefreshListener(this);
        getAdapterView().setOnItemClickListener(this);
    }

    public void initHeadList() {
        View view_top = View.inflate(context, R.layout.business_contacts_header, null);
        view_top.findViewById(R.id.tv_useraddress_all_dept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerDepartmentAddFragment customerDepartmentAddFragment = CustomerDepartmentAddFragment.getInstance
                        (getString(R.string.all_department), 0);
                getMailActivity().changeFragment(customerDepartmentAddFragment, getString(R.string.all_department));
            }
        });
        view_top.findViewById(R.id.tv_useraddress_my_dept).setOnClickListener(new View.OnClickListener() {
                                                                                  @Override
                                                                                  public void onClick(View view) {
                                                                                      // A department id of zero or below means none is
                                                                                      // known; it is stored by parseData after a
                                                                                      // successful list request.
                                                                                      int deptId = SpConfig.getMyDepartmentId();
                                                                                      if (deptId > 0) {
                                                                                          CustomerDepartmentAddFragment customerDepartmentAddFragment = CustomerDepartmentAddFragment.getInstance
                                                                                                  (getString(R.string.my_department), deptId);
                                                                                          getMailActivity().changeFragment(customerDepartmentAddFragment, getString(R
                                                                                                  .string.my_department));
                                                                                      } else {
                                                                                          showToast(getString(R.string.no_department));
                                                                                      }
                                                                                  }
                                                                              }
        );
        view_top.findViewById(R.id.tv_useraddress_discuss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerDiscussGroupFragment customerDiscussGroupFragment = CustomerDiscussGroupFragment.getInstance
                        (getString(R.string.discuss_group));
                getMailActivity().changeFragment(customerDiscussGroupFragment, getString(R.string.discuss_group));
            }
        });

        // Adding a header shifts every adapter position by one in the ListView; onItemClick and
        // the side bar jump both compensate for it.
        getAdapterView().getRefreshableView().addHeaderView(view_top);
    }

    private void initList() {
        sideBar.setTextView(letterDialog);
//设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getAdapter().getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adding the header count skips any header views. Example: with one header,
                    // the first "C" entry at adapter position 4 is selected at list position 5.
                    getAdapterView().getRefreshableView().setSelection(position + getAdapterView().getRefreshableView().getHeaderViewsCount());
                }
            }
        });
    }


    private void initView(View view) {
        letterDialog = $(view, R.id.dialog);
        sideBar = $(view, R.id.sidebar);
        CommonSearchLayout customerSearchLayout = $(view, R.id.cv_search_layout);
        rlSelectIm = $(view, R.id.rl_select_im);
        sideBar.setTextView(letterDialog);
        customerSearchLayout.setOnFilterListener(new CommonSearchLayout.OnFilterListener() {
            @Override
            public void onFilter(String word) {
                // Filtering is delegated to the adapter's Filter; onReset restores the unfiltered
                // data through the adapter.
                getAdapter().getFilter().filter(word);
            }

            @Override
            public void onReset() {
                getAdapter().reset();
            }
        });

    }

    /**
     * Runs on a background thread when called from processDataInBackground, yet it writes into the
     * activity's selection map. Items whose id is already selected are marked checked before
     * sorting, so earlier choices show as ticked.
     */
    public List<MailObject> sortDataByPinyin(List<MailObject> data) {
        for (MailObject obj : data) {
            if (getMailActivity().getSelectIds().contains(obj.id)) {
                getMailActivity().getSelectDataMap().put(obj.id, obj);
                obj.isCheck = true;
            }
        }
        return ContactUtil.sortMailListByName(data);
    }

    protected void requestDataFromNet() {
        HttpUtil.request(new HttpParams() {
                             @Override
                             public HashMap<String, String> getRequestParams() {
                                 // No query parameters are sent; the request is identified by the
                                 // URL alone.
                                 return null;
                             }

                             @Override
                             public String getBaseUrl() {

                                 // The endpoint is read from a string resource through the
                                 // application context, so it works even if the fragment is
                                 // detached.
                                 return BaseApplication.getInstance().getString(R.string.mail_list);
                             }

                             @Override
                             public Object getTag() {
                                 return null;
                             }
                         }, new

                                 HttpAsynCallbackWithChildThread<List<MailObject>>() {
                                     @Override
                                     public List<MailObject> processDataInBackground
                                             (List<MailObject> data) {
                                         // Sorting and restoring checks run off the main thread;
                                         // only onAsynSuccess touches views.
                                         return sortDataByPinyin(data);
                                     }

                                     @Override
                                     public void onAsynSuccess
                                             (List<MailObject> data, Object tag) {
                                         getAdapterView().onRefreshComplete();
                                         getAdapter().setNewData(data);
                                     }

                                     @Override
                                     public void onAsynError(HttpException httpException, Object tag) {
                                         getAdapterView().onRefreshComplete();
                                         // The toast is shown only when an error description
                                         // exists, but the text shown is the exception message.
                                         if (!TextUtils.isEmpty(httpException.getError_description())) {
                                             showToast(httpException.getMessage());
                                         }
                                     }

                                     @Override
                                     public List<MailObject> parseData
                                             (Gson gson, String httpResultData) {
                                         List<MailObject> list = null;
                                         // A null parse result leaves the list null and the stored
                                         // department id unchanged.
                                         MailResponse.Data data = gson.fromJson(httpResultData, MailResponse.Data.class);
                                         if (data != null) {
                                             // Stores the department id used by the "my
                                             // department" header entry.
                                             SpConfig.setMyDepartmentId(data.deptID);
                                             list = data.list;
                                         }
                                         return list;
                                     }
                                 }

        );

    }

    protected AbsMailListActivity getMailActivity() {
        if (context instanceof AbsMailListActivity) {
            return (AbsMailListActivity) context;
        }
        // Fails fast when hosted by any other activity, because every selection operation goes
        // through that activity.
        throw new UnsupportedOperationException("父类不是mailListActivity");
    }

    private HashSet<Integer> getCantModifySet() {
        return getMailActivity().getCantModifySet();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts a ListView position to an adapter index. A tap on the header gives a negative
        // value and is ignored.
        int i = position - getAdapterView().getRefreshableView().getHeaderViewsCount();
        if (i < 0) {
            return;
        }
        MailObject object = getAdapter().getItem(i);
        // Contacts coming from the daily source or in the can't-modify set cannot be toggled;
        // their check state stays as loaded.
        if (getMailActivity().isFromDaily(object.getId()) || getCantModifySet().contains(object.id)) {
            return;
        }
        // The flag is flipped first, and the new state then decides whether the activity adds or
        // removes the selection.
        object.isCheck = !object.isCheck;
        if (object.isCheck) {
            if (getMailActivity().isSingleSelect()) {
                getMailActivity().singleSelect(object);
            } else {
                getMailActivity().addSelect(object);
            }
        } else {
            getMailActivity().removeSelect(object);
        }
        // In single-select mode every other row is unchecked locally, so only the tapped row stays
        // ticked on screen.
        if (object.isCheck && getMailActivity().isSingleSelect()) {
            List<MailObject> data = getAdapter().getData();
            for (MailObject mailObject : data) {
                if (mailObject.getId() != object.getId()) {
                    mailObject.isCheck = false;
                }
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        requestDataFromNet();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void registerComponent() {
        BusProvider.register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void unCheckMail(CustomerEvent customerEvent) {
        String action = customerEvent.getAction();
        // Only this action string is handled; other CustomerEvent actions on the bus are ignored.
        if ("un_check_mail_object".equals(action)) {
            int intValue = customerEvent.getIntValue();
            deleteMailObj(intValue);
        }
    }

    private void deleteMailObj(int intValue) {
        List<MailObject> data = getAdapter().getData();
        for (MailObject mailObject : data) {
            // Only the first item with a matching id is unchecked; the loop stops there.
            if (mailObject.getId() == intValue) {
                mailObject.isCheck = false;
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

}
