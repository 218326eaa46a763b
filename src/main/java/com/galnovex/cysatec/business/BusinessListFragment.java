package com.galnovex.cysatec.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.base.esn.util.SharedPreferencesUtil;
import com.galnovex.cysatec.bean.BaseMessage;
import com.galnovex.cysatec.bean.business.BusinessClassObject;
import com.galnovex.cysatec.bean.business.BusinessListEntriesObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.business.BusinessReturnRefresh;
import com.galnovex.cysatec.business.adapter.BusinessAdapter;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customer.CustomerDepartmentListActivity;
import com.galnovex.cysatec.filter.config.FilterCommandFactory;
import com.galnovex.cysatec.filter.config.ServerFilterCommand;
import com.galnovex.cysatec.filter.wiget.BaseFilterPopupWindow;
import com.galnovex.cysatec.filter.wiget.FilterPopupWindow;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.BusinessTitlePopWindow;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BusinessListFragment extends YYFragment implements View.OnClickListener, BusinessTitlePopWindow.TitleListener,
        VerifyBroadcastReceiver.OnReceiveListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<BusinessObject> {

    public static final int PAGESIZE = 25;

    /**
     * Static and mutable, so the page counter is shared by every instance of this fragment. It is
     * 1 for the first page, reset on pull-down and title change, and incremented on pull-up.
     */
    public static int PAGENUM = 1;

    @ViewInject(R.id.topbar)
    private Topbar mTopbar;
    private BusinessAdapter mAdapter;
    @ViewInject(R.id.list)
    private PullToRefreshListView mListView;

    @ViewInject(R.id.tv_screen)
    private TextView tv_screen;

    @ViewInject(R.id.cb_screen)
    private CheckBox cb_screen;

    @ViewInject(R.id.tv_edit_time)
    private TextView tv_edit_time;

    @ViewInject(R.id.cb_edit_time)
    private CheckBox cb_edit_time;

    @ViewInject(R.id.ll_screen)
    private LinearLayout ll_screen;

    @ViewInject(R.id.ll_edit_time)
    private LinearLayout ll_edit_time;

    @ViewInject(R.id.ll_business_sorting_column)
    private View ll_business_sorting_column;

    @ViewInject(R.id.ll_business_list_search)
    private LinearLayout ll_business_list_search;

    private ImageView emptyImage;

    private BusinessTitlePopWindow mPopWindow;
    public int feedID = 0;
    public int isRecord = 0;
    public final static String TITLENAME = "businesslist_title_name";
    ArrayList<BusinessClassObject> listObject;

    private String curBussCope = "7";// 全部是7

    BusinessService businessService = new BusinessService();

    private FilterPopupWindow filterPopupWindow;
    private List<ServerFilterCommand> filterConditions = null;

    private DepartmentTypeModel model;

    /**
     * int自定义请求
     */
    private final static int TOREQUEST = 111;

    /**
     * int REPORTTYOE 跳转进入后类型
     */
    private final int REPORTTYOE = 0;
    private String sortAttr = "ModifiedTime";
    private String sortDir = "desc";
    private int mDepartId;
    private int mRequestDeptId;

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
        // Only unregisters if registration happened, because unregistering an unregistered
        // receiver throws IllegalArgumentException.
        if (mBroadcastReceiver != null && mBroadcastReceiver.isRegister()) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refresh_business");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
        mBroadcastReceiver.setIsRegister(true);
    }

    /**
     * This is a field initializer, so it is created with the instance and is ready before
     * registerBoradcastReceiver runs in onActivityCreated.
     */
    private VerifyBroadcastReceiver mBroadcastReceiver = new VerifyBroadcastReceiver(
            this);

    /**
     * 收到广播后，重新请求数据
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        requestData();
    }

    /**
     * Order matters. initView creates listObject and the filter popup that later callbacks use.
     * getBundle must set feedID before setEmptyImage and configTopbar read it, and initConditions
     * fixes curBussCope and defaultConditions before the first requestData.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.register(this);
        registerBoradcastReceiver();
        initView();
        getBundle();
        configTopbar(mTopbar);
        requestBusinessListEntries();
        initConditions();
        setEmptyImage(isFromFeedDetail());

        requestData();
    }

    @Subscribe
    public void update(BaseMessage baseMessage) {
        // Only messages addressed to BussinessDetailRecordFra with target "update" trigger a
        // reload.
        if (baseMessage != null
                && BussinessDetailRecordFra.class.getSimpleName().equals(
                baseMessage.to)) {
            if ("update".equals(baseMessage.target)) {
                requestData();
            }
        }
    }

    @Subscribe
    public void updateCreateSuccess(BusinessReturnRefresh refresh) {
        if (refresh != null && refresh.isRefresh()) {
            requestData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullDownToRefresh(refreshView);
            // Pull-down always restarts at page 1, so invoke clears the adapter before adding
            // rows.
            PAGENUM = 1;
            String conditionString = generateConds();
            businessService.bussList(this, curBussCope,
                    PAGENUM, PAGESIZE, conditionString, mDepartId,
                    mRequestDeptId, feedID, isRecord, sortAttr, sortDir, 0);
        }
    }

    private List<ServerFilterCommand> defaultConditions = null;

    /**
     * Default conditions (from the selected title or entry) come first, then the user's filter
     * conditions. With neither present, an empty JSON list is sent.
     */
    private String generateConds() {
        List<ServerFilterCommand> commands = new ArrayList<ServerFilterCommand>();
        // 拼接默认条件
        if (defaultConditions != null && !defaultConditions.isEmpty()) {
            commands.addAll(defaultConditions);
        }
        // 拼接筛选条件
        if (filterConditions != null && !filterConditions.isEmpty()) {
            commands.addAll(filterConditions);
        }
        return GsonUtils.ObjectToJson(commands);
    }

    private void requestBusinessListEntries() {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                return null;
            }

            @Override
            public String getBaseUrl() {
                return BusinessListFragment.this.getString(R.string.business_getlistentries);
            }

            @Override
            public Object getTag() {
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<BusinessListEntriesObject>() {
            @Override
            public BusinessListEntriesObject parseData(Gson gson, String data) {
                return gson.fromJson(data, BusinessListEntriesObject.class);
            }

            @Override
            public void onAsynSuccess(BusinessListEntriesObject result,
                                      Object tag) {
                // listObject is created in initView, which runs before this request is issued in
                // onActivityCreated.
                listObject.clear();
                String select_title = SharedPreferencesUtil.getString(
                        getActivity(), TITLENAME, "全部生意");
                if (result.getList() != null && result.getList().size() > 0) {
                    List<BusinessClassObject> buslist = result.getList();
                    for (BusinessClassObject obj : buslist) {
                        // Marks the entry whose label matches the title saved in preferences, so
                        // the title popup shows it as selected. The default is "全部生意".
                        if (obj.getLabel().equals(select_title)) {
                            obj.isTrue = true;
                        }
                    }
                }
                if (result.getList() != null) {
                    listObject.addAll(result.getList());
                }
            }

            @Override
            public void onAsynError(HttpException result, Object tag) {
                Toast.showToast(getActivity(), result.showErrorMessage());
            }
        });
    }

    /**
     * 跳转其他页面过来设置页面信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOREQUEST && resultCode == Activity.RESULT_OK) {
            // 按部门查看
            mDepartId = data.getIntExtra("CUSTOMER_DEPTID", -1);
            String deptName = data.getStringExtra("myDeptName");
            model = (DepartmentTypeModel) data
                    .getSerializableExtra("CUSTOMER_DEPT");
            PAGENUM = 1;
            curBussCope = "123";// 按部门查看
            // getDepartCustomer below issues the list request for the selected department.
            if (TextUtils.isEmpty(deptName)) {
                mTopbar.setTitle("--");
            } else {
                mTopbar.setTitle(deptName);
            }

            // This dereferences model without a null check, so the picker must return a
            // "CUSTOMER_DEPT" extra with RESULT_OK.
            mRequestDeptId = model.getID();
            //生意列表调用接口
            getDepartCustomer(mDepartId, mRequestDeptId);
        } else {
            filterPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 按部门请求生意列表
     */
    private void getDepartCustomer(int type, int validate) {
        setColorAndIsChecked();
        businessService.bussList(this, curBussCope, PAGENUM, PAGESIZE, null,
                type, validate, sortAttr, sortDir);
    }

    /**
     * Any String posted on the bus triggers a reload, whatever its content.
     */
    @Subscribe
    public void modifyStage(String str) {
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView != null) {
            PullToRefreshTool.showPullUpToRefresh(refreshView);
            // The page is advanced before the request and is rolled back in invoke on failure.
            ++PAGENUM;
            String conditionString = generateConds();
            Log.e("yy", "onPullUpToRefresh: conditionString = " + conditionString);
            // 分页请求数据
            businessService.bussList(this, curBussCope,
                    PAGENUM, PAGESIZE, conditionString, mDepartId,
                    mRequestDeptId, feedID, isRecord, sortAttr, sortDir, 0);

        }
    }

    public final void showEmptyView(boolean visible) {
        // The parameter is inverted relative to its name. true hides the empty image and false
        // shows it.
        emptyImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * A page shorter than PAGESIZE means the server has no more rows, so pull-up is disabled. For
     * example, 25 rows keep both modes, while 24 rows allow pull-down only.
     */
    public final void configPullToRefreshMode(int datasize) {
        if (datasize < PAGESIZE) {
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    public void initView() {

        listObject = new ArrayList<BusinessClassObject>();
        mPopWindow = new BusinessTitlePopWindow(getActivity(), mTopbar);
        mPopWindow.setTitleListener(this);
        emptyImage = (ImageView) getActivity().findViewById(R.id.empty_view);
        mAdapter = new BusinessAdapter(getActivity());
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        ll_business_list_search.setOnClickListener(this);
        ll_screen.setOnClickListener(this);
        ll_edit_time.setOnClickListener(this);

        initFilterPopupWindow();

    }

    /**
     * Maps the title saved in preferences to a scope code and fixed server conditions. An unknown
     * title leaves the scope unchanged with no default conditions. "按部门查看" sets scope 3 and no
     * conditions.
     */
    public void initConditions() {
        String typename = SharedPreferencesUtil.getString(getActivity(),
                TITLENAME, "全部生意");
        defaultConditions = new ArrayList<ServerFilterCommand>();
        switch (typename) {
            case "全部生意":
                curBussCope = "7";
                ServerFilterCommand command1 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command1);
                break;
            case "进行中的生意":
                curBussCope = "7";
                ServerFilterCommand command15 = new ServerFilterCommand("WFFlag", 3, "0", "");
                defaultConditions.add(command15);
                ServerFilterCommand command16 = new ServerFilterCommand("Status", 10, "2,3", "");
                defaultConditions.add(command16);
                break;
            case "输单生意":
                curBussCope = "7";
                ServerFilterCommand command2 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command2);
                ServerFilterCommand command12 = new ServerFilterCommand("WFFlag", 3, "2", "");
                defaultConditions.add(command12);
                break;
            case "停滞生意":
                curBussCope = "7";
                ServerFilterCommand command3 = new ServerFilterCommand("Status", 3, "2", "");
                defaultConditions.add(command3);
                break;
            case "赢单生意":
                curBussCope = "7";
                ServerFilterCommand command4 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command4);
                ServerFilterCommand command13 = new ServerFilterCommand("WFFlag", 3, "1", "");
                defaultConditions.add(command13);
                break;
            case "作废生意":
                curBussCope = "7";
                ServerFilterCommand command5 = new ServerFilterCommand("Status", 3, "3", "");
                defaultConditions.add(command5);
                break;
            case "我重要的生意":
                curBussCope = "1";
                ServerFilterCommand command6 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command6);
                ServerFilterCommand command11 = new ServerFilterCommand("IsImportant", 3, "1", "");
                defaultConditions.add(command11);
                break;
            case "我负责的生意":
                curBussCope = "1";
                ServerFilterCommand command7 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command7);
                break;
            case "我参与的生意":
                curBussCope = "4";
                ServerFilterCommand command8 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command8);
                break;
            case "我下属负责的生意":
                curBussCope = "2";
                ServerFilterCommand command9 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command9);
                break;
            case "我下属的重要生意":
                curBussCope = "2";
                ServerFilterCommand command10 = new ServerFilterCommand("IsImportant", 3, "1", "");
                defaultConditions.add(command10);
                ServerFilterCommand command14 = new ServerFilterCommand("Status", 4, "3", "");
                defaultConditions.add(command14);
                break;
            case "按部门查看":
                curBussCope = "3";
                break;
        }
    }

    public void configTopbar(Topbar topbar) {
        if (isFromFeedDetail()) {
            topbar.setTitle(getString(R.string.selection_business));
        } else {
            topbar.showConfig(
                    SharedPreferencesUtil.getString(getActivity(),
                            TITLENAME, "全部生意"),
                    R.drawable.nav_114_n, R.drawable.nav_img_3_selector,
                    new TopbarClickListenerAdapter() {
                        @Override
                        public void onButton2Click(View v) {
                            StatService.trackCustomKVEvent(activity,
                                    "CRM_shengyi_0003", null);
                            Intent intent = new Intent(getActivity(),
                                    BusinessCustomerReportActivity.class);
                            intent.putExtra("type", REPORTTYOE);
                            startActivity(intent);
                        }

                        @Override
                        public void onButton3Click(View v) {
                            StatService.trackCustomKVEvent(activity,
                                    "CRM_shengyi_0004", null);
                            new SkipToBusinessCreateModle.PowerBuild()
                                    .setmContext(getActivity())
                                    .setBundle(null)
                                    .setNeedFinish(false)
                                    .setForResult(false)
                                    .setModule(
                                            CustomModuleEnum.BUSINESS_MODULE_BUILD
                                                    .value()).build();
                        }
                    });

            topbar.setTileClickListner(new Topbar.TopBarTitleListener() {
                @Override
                public void onTitleClick(View v) {
                    StatService.trackCustomKVEvent(activity,
                            "CRM_shengyi_0002", null);
                    showPopwindow();
                }
            });

            topbar.setTitleSideImg();
        }
    }

    /**
     * Opening from a feed is signalled by a positive feedID in the arguments. It switches the top
     * bar to a plain title and the empty image to its no-limit variant.
     */
    public final boolean isFromFeedDetail() {
        return feedID > 0;
    }

    public void setEmptyImageRes(@DrawableRes int imageR) {
        if (emptyImage != null) {
            emptyImage.setImageResource(imageR);
        }
    }

    public final void setEmptyImage(boolean isFromFeedDetail) {
        if (isFromFeedDetail) {
            setEmptyImageRes(R.drawable.img_87_nolimit);
        } else {
            setEmptyImageRes(R.drawable.img_87);
        }
    }

    /**
     * 获取上个页面传递过来的参数
     */
    protected void getBundle() {
        // getArguments must not be null, because there is no check before reading.
        Bundle bundle = getArguments();
        feedID = bundle.getInt("feedID", 0);
        isRecord = bundle.getInt("is_record", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_business_list_search:// 搜索
                Intent intent = new Intent(getActivity(), BusinessSearchActivity.class);
                intent.putExtra("serachType", curBussCope);
                // curBussCope must be numeric, because parseInt throws otherwise. Scopes that come
                // from the server via getScope are passed through here as well.
                if (Integer.parseInt(curBussCope) == 123) {// 按部门查看
                    intent.putExtra("DepartId", mDepartId);
                    intent.putExtra("DepartmentTypeModel", model);
                }
                startActivity(intent);
                break;
            case R.id.ll_screen:// 筛选
                // The checkbox records whether the filter popup is open. Tapping while it is
                // checked only resets the colour, and dismissing the popup unchecks it.
                if (cb_screen.isChecked()) {
                    tv_screen.setTextColor(getColor(R.color.color231815));
                } else {
                    filterPopupWindow.showAsDropDown(ll_business_sorting_column);
                    tv_screen.setTextColor(getColor(R.color.app_memail_bg));
                }
                cb_screen.setChecked(!cb_screen.isChecked());

                break;
            case R.id.ll_edit_time:// 最后编辑
                sortAttr = "ModifiedTime";
                tv_edit_time.setTextColor(getColor(R.color.app_memail_bg));
                // Each tap flips the ModifiedTime direction. When the box is unchecked the sort
                // becomes ascending, and when it is checked it becomes descending, and the box is
                // then toggled.
                if (cb_edit_time.isChecked()) {
                    sortDir = "desc";
                } else {
                    sortDir = "asc";
                }
                cb_edit_time.setChecked(!cb_edit_time.isChecked());
                requestData();
                break;
        }

    }

    private void initFilterPopupWindow() {
        filterPopupWindow = new FilterPopupWindow(getActivity(),
                FilterCommandFactory.createBusinessFilterItemList(),
                new BaseFilterPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<ServerFilterCommand> commands) {
                        filterConditions = commands;
                        requestData();
                    }

                    // Reset clears the list in place. Because filterConditions may be the same
                    // list object passed to onConfirm, a popup that keeps that reference sees it
                    // emptied too.
                    @Override
                    public void onReset() {
                        if (filterConditions != null) {
                            filterConditions.clear();
                        }
                    }
                });

        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cb_screen.setChecked(false);
                tv_screen.setTextColor(getColor(R.color.color231815));
            }
        });

    }

    @Override
    public void onclickId(BusinessClassObject objectResult, int position) {

        if (objectResult != null) {
            //1:表示跳转
            if (objectResult.redirectType == 1) {
                Intent i = new Intent(getActivity(),
                        CustomerDepartmentListActivity.class);
                startActivityForResult(i, TOREQUEST);
            } else {
                curBussCope = objectResult.getScope();
                defaultConditions = objectResult.getConds();
                // Clears the department ids so a previous department selection does not leak into
                // the new scope.
                changeTitleByType();
                mTopbar.setTitle(objectResult.getLabel());
                setColorAndIsChecked();
                // reset is called again after setSelected, so the filter popup is reset on both
                // branches.
                filterPopupWindow.reset();
                filterPopupWindow.configFilterCommandList(objectResult.getLabel());
            }
            setSelected(position);
            filterPopupWindow.reset();
        }
    }

    public void setColorAndIsChecked() {
        if (cb_screen.isChecked()) {
            tv_screen.setTextColor(getColor(R.color.color231815));
            cb_screen.setChecked(false);
        }
    }

    /**
     * Keeps exactly one entry marked as selected and persists its label. "按部门查看" is never
     * persisted, so after a restart the previously saved title is used.
     */
    public void setSelected(int id) {
        for (BusinessClassObject mObject : listObject) {
            if (mObject.isTrue()) {
                mObject.setTrue(false);
            }
        }
        // position must be a valid index into listObject, otherwise get throws.
        if (!listObject.get(id).getLabel().equals("按部门查看")) {
            SharedPreferencesUtil.saveString(getActivity(), TITLENAME, listObject.get(id).getLabel());
            listObject.get(id).setTrue(true);
        }
    }

    /**
     * 弹出headerPopupWindow
     */
    private void showPopwindow() {
        // mPopWindow is normally set in initView. The else branch rebuilds it without setting the
        // title listener, so selections from that window would not reach onclickId.
        if (null != mPopWindow) {
            mPopWindow.createView(listObject);
        } else {
            mPopWindow = new BusinessTitlePopWindow(getActivity(), mTopbar);
            mPopWindow.createView(listObject);
        }
    }

    /**
     * 切换header的Title时
     */
    private void changeTitleByType() {
        mDepartId = 0;
        mRequestDeptId = 0;

        PAGENUM = 1;
        requestData();
    }

    /**
     * All reloads go through the list's pull-down refresh, which resets PAGENUM to 1 and rebuilds
     * the query from the current scope, conditions and sort.
     */
    public void requestData() {
        postRefresh(mListView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        StatService.trackCustomKVEvent(activity, "CRM_shengyi_0005", null);
        Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
        intent.putExtra("key_business_id",
                mAdapter.getItem(position - 1).ID);

        startActivity(intent);
    }

    /**
     * Callback for every list request. Page 1 replaces the adapter contents and later pages
     * append. A null result or null list leaves the data as it was, but the empty view is still
     * re-evaluated.
     */
    @Override
    public void invoke(BusinessObject result, Throwable t, String stackTrace) {
        mListView.onRefreshComplete();
        if (result == null && PAGENUM > 1) {
            --PAGENUM;
        }
        if (result != null) {
            if (result.list != null) {
                if (PAGENUM == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(result.list);
                configPullToRefreshMode(result.list.size());
            }
        }
        mAdapter.notifyDataSetChanged();
        // showEmptyView takes "has data": it hides the empty image when true. So this passes true
        // when the adapter holds at least one item.
        showEmptyView(!(mAdapter.getCount() <= 0));
    }
}
