package com.galnovex.cysatec.newcustomer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerBuildAdapter;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerContentBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerRequestBean;
import com.galnovex.cysatec.newcustomer.create.custom.JsonDataFactory;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail tab of a customer: loads the customer's module template and data into a RecyclerView,
 * shows a create/edit popup, and relays address or phone events as broadcasts.
 */
public class CustomerDetailWidgetFragment extends BaseCustomerFragment implements View.OnClickListener {

    /**
     * Paired with the two action strings below; refeshAddress routes each event to one of those
     * actions.
     */
    public static final int CUSTOMER_ADDRESS = 1000;
    public static final int CUSTOMER_PHONE = 1001;
    public static final String CUSTOMER_ADDRESS_ACTION = "customer_address_action";
    public static final String CUSTOMER_PHONE_ACTION = "customer_phone_action";

    @Bind(R.id.recy_content)
    RecyclerView recy_content;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Mode passed to CustomerBuildAdapter so it renders the modules for the detail screen.
     */
    public final static int CUSTOMER_MODULE_DETAIL = 4;

    private CustomerBuildAdapter adapter;
    private String customerId;
    /**
     * Holds the "data" object from the last response; onAsynSuccess copies ID, Address, Lat and
     * Lng from it.
     */
    private Map<String, Object> customerDataMap;// 原始数据
    private Map<String, Object> customerMap;

    /**
     * Must be set through setOnUnfoldListener before the list scrolls, or the scroll listener
     * throws a NullPointerException.
     */
    private UnfoldListener unfoldListener;
    private RelationCreateObject object;
    private boolean isRelUsers = true;
    private List<Integer> privilegesList;
    private CustomerDetail customerDetail;
    private Gson gson = new Gson();
    private JsonParser parser = new JsonParser();
    PopupWindow mPopupWindow;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime.
        BusProvider.register(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置SwipeRefreshLayout刷新颜色
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
        recy_content.setLayoutManager(getLinearLayoutManager());
        recy_content.setHasFixedSize(false);
        recy_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the very top of the list the header unfolds; any downward scroll (dy > 0)
                // folds it, so both can fire in one callback.
                if (!recy_content.canScrollVertically(-1)) {
                    unfoldListener.unfold();
                }
                if (dy > 0) {
                    unfoldListener.fold();
                }
            }
        });
        // Triggers the first load right away, because no refresh is in progress yet.
        setRefresh(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_detail_widget;
    }

    public static CustomerDetailWidgetFragment newInstance(final String customerId) {
        CustomerDetailWidgetFragment fragment = new CustomerDetailWidgetFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in handleArguments.
        bundle.putString("customerId", customerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void scrollTop() {
        recy_content.smoothScrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        // The host activity refreshes its own part first, then this fragment reloads its template.
        if (iRefreshListenerIsNotNull()) {
            mIRefreshListener.onRefreshRelativeActivity();
        }
        onPullDownToRefresh();
    }


    @Override
    public void setRefresh(final boolean refresh) {
        if (mSwipeRefreshLayout != null) {
            // Loads only when no refresh is already running, so a pull gesture and a programmatic
            // call do not both start a request.
            if (refresh && !mSwipeRefreshLayout.isRefreshing()) {
                onPullDownToRefresh();
            }
        }
        // Posted so the spinner state is changed after layout; the null check covers a view
        // unbound before the runnable runs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(refresh);
                }
            }
        });
    }

    @Override
    protected void onPullDownToRefresh() {
        getCustomModule();
    }

    @Override
    protected void handleArguments(final Bundle bundle) {
        super.handleArguments(bundle);
        customerId = bundle.getString("customerId");
    }

    private void getCustomModule() {
        // Skips the request when the fragment is detached, because the callbacks use the host
        // activity and views.
        if (isAdded()) {
            HttpUtil.request(new HttpParamsComble() {
                @Override
                public String getBaseUrl() {
                    return BaseApplication.getInstance().getString(R.string.Customer_Build_Module);
                }

                @Override
                public HashMap<String, String> createParamsMap() {
                    final HashMap<String, String> map = new HashMap<String, String>() {
                        {
                            CustomerRequestBean customerRequestBean = new CustomerRequestBean();
                            // Flag 0 and form ID 0 are sent as the request form; the server reads
                            // the customer from "ID".
                            customerRequestBean.setFlag(0);
                            customerRequestBean.setFromID(0);
                            String form = new Gson().toJson(customerRequestBean);
                            put("ID", "" + customerId); //客户详情接口要传入客户id
                            put("form", form);
                        }
                    };
                    return map;
                }

                @Override
                public Object getTag() {
                    return getClass().getSimpleName();
                }
            }, new HttpAsynCallback<CustomerContentBean>() {
                @Override
                public CustomerContentBean parseData(Gson gson, String data) {
                    // The spinner is stopped while the response is still being parsed, before the
                    // result reaches the UI.
                    mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
                    Log.d("客户模板数据json:", data);
                    CustomerContentBean object = null;
                    if (TextUtils.isEmpty(data)) {
                        return null;
                    }
                    JsonObject jsonObject = JsonDataFactory.parseJson(data);
                    Map<String, Object> map = JsonDataFactory.toMap(jsonObject);
                    //获取定制化模块结构属性
                    JsonArray customerAttrDefs = (JsonArray) map.get("AttrDefs");
                    // 获取自定义模块原始数据
                    object = new CustomerContentBean();
                    Map<String, Object> customerData = JsonDataFactory.toIndividuationMap(data);
                    object.setData(customerData);
                    String data_value = String.valueOf(map.get("data"));
                    // String.valueOf turns a null value into "null", so the literal is rejected
                    // along with a missing or empty value; otherwise customerDataMap keeps its
                    // previous value.
                    if (map.get("data") != null && !data_value.equals("null")
                            && !TextUtils.isEmpty(data_value)) {
                        customerDataMap = (Map<String, Object>) map.get("data");
                    }
                    //将原始json数据封装为模块列表 list
                    List<CustomerModuleBean> moduleList = JsonDataFactory.paseJsonArrayTo(customerAttrDefs);
                    object.setAttrDefs(moduleList);
                    return object;
                }

                @Override
                public void onAsynSuccess(CustomerContentBean object, Object tag) {
                    if (object != null) {
                        //获取模块结构属性
                        List<CustomerModuleBean> list = object.getAttrDefs();
                        //获取模块具体数据
                        customerMap = object.getData();
                        //设置ID值,地址,经纬度
                        if (customerDataMap != null) {
                            customerMap.put("ID", customerDataMap.get("ID"));
                            customerMap.put("Address", customerDataMap.get("Address"));
                            customerMap.put("Lat", customerDataMap.get("Lat"));
                            customerMap.put("Lng", customerDataMap.get("Lng"));
                        }

                        // A new adapter is built on every successful load instead of updating the
                        // old one.
                        adapter = new CustomerBuildAdapter(getHostActivity(), object, CUSTOMER_MODULE_DETAIL);
                        recy_content.setAdapter(adapter);
                    }
                }

                @Override
                public void onAsynError(HttpException exception, Object tag) {
                    // On failure the spinner and progress bar are cleared before the server
                    // message is shown.
                    mIRefreshListener.cancleRefresh(mSwipeRefreshLayout);
                    dismissProgressBar();
                    Toast.showToast(CustomerDetailWidgetFragment.this.getActivity(), exception.showErrorMessage());
                }
            });
        }
    }

    /**
     * 弹出层
     */
    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        if (mCoordinatorLayout != null) {
            // The coordinator's tag carries the relation object later passed to the task-creation
            // screens.
            object = (RelationCreateObject) mCoordinatorLayout.getTag();
        }

        // The popup is created once and reused, but its content view is inflated again on every
        // call.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // Not clipping lets the full-screen popup extend over the system bars.
        mPopupWindow.setClippingEnabled(false); // 禁止裁剪
        mPopupWindow.setOutsideTouchable(true); // 设置外部可点击
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        View view = null;
        view= getPopupCustomerPortrayalContenView();
        return view;
    }


    /**
     * @return 客户画像界面popwidow view
     */
    private View getPopupCustomerPortrayalContenView() {

        // The host activity must implement IFetchDetailSummary, or this cast fails.
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) ((IFetchDetailSummary) getHostActivity()).getSummaryInfo();
        privilegesList = summaryInfo.privileges;
        customerDetail = summaryInfo.customerDetail;
        View view = View.inflate(mContext, R.layout.popup_create_customer_portrayal, null);
        $(view, R.id.edit_customer_tv).setOnClickListener(this); //修改客户
        $(view, R.id.create_business_tv).setOnClickListener(this); //创建业务
        $(view, R.id.create_contact_tv).setOnClickListener(this); //创建联系人
        $(view, R.id.create_task_tv).setOnClickListener(this); //创建今日工作
        $(view, R.id.create_visitplan_tv).setOnClickListener(this); //创建计划拜访

        //根据权限控制显示
        if (privilegesList != null && privilegesList.size() > 0) {


            // Fixed positions in the privilege list: 1 controls edit customer, 8 contact and 9
            // business; a value of 1 shows the item. A list shorter than ten entries throws here.
            if (privilegesList.get(1) == 1) {
                ((TextView) $(view, R.id.edit_customer_tv)).setText(getString(R.string.create_customer));
                $(view, R.id.edit_customer_tv).setVisibility(View.VISIBLE);  //修改客户
            } else {
                $(view, R.id.edit_customer_tv).setVisibility(View.GONE);
            }

            if (privilegesList.get(8) == 1) {
                $(view, R.id.create_contact_tv).setVisibility(View.VISIBLE);  //创建联系人
            } else {
                $(view, R.id.create_contact_tv).setVisibility(View.GONE);
            }

            if (privilegesList.get(9) == 1) {
                $(view, R.id.create_business_tv).setVisibility(View.VISIBLE); //创建业务
            } else {
                $(view, R.id.create_business_tv).setVisibility(View.GONE);
            }

        }

        view.setAlpha(0.8f);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any press on the dimmed background closes the popup.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopupWindow(mPopupWindow);
                } // 消费事件,不让事件传递到下面的视图
                // Always returns true, so touches never reach the views underneath.
                return true;
            }
        });
        return view;
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_business_tv: //创建业务
                // Every action logs an analytics event, then closes the popup before opening the
                // next screen.
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0039", null);
                dismissPopupWindow(mPopupWindow);
                Bundle bundle = new Bundle();
                // Passes the latest customer detail, which refeshDetail may have replaced after
                // the popup was built.
                bundle.putSerializable(CustomerDetail.class.getName(), customerDetail);
                new SkipToBusinessCreateModle.PowerBuild()
                        .setmContext(getActivity())
                        .setBundle(bundle)
                        .setNeedFinish(false)
                        .setForResult(false)
                        .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value())
                        .build();
                break;
            case R.id.create_contact_tv:  //创建联系人
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0038", null);
                dismissPopupWindow(mPopupWindow);
                Intent contactIntent = new Intent(getHostActivity(), ContactAddActivity.class);
                contactIntent.putExtra("type", "new");
                contactIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(contactIntent);
                break;
            case R.id.edit_customer_tv: //修改客户
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0037e", null);
                dismissPopupWindow(mPopupWindow);
                new CustomerAddPermissionModel.PowerBuild()
                        .setmContext(getHostActivity())
                        .setForResult(false)
                        .setNeedFinish(false)
                        .build();
                break;
            case R.id.create_task_tv: //创建今日工作
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0040", null);
                dismissPopupWindow(mPopupWindow);
                Intent intent = new Intent(context, TaskCreateActivity.class);
                intent.putExtra("key_task_relation_object", object);
                startActivity(intent);
                break;
            case R.id.create_visitplan_tv://创建计划拜访
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0041", null);
                dismissPopupWindow(mPopupWindow);

                Intent intent2 = new Intent(getHostActivity(), TaskCreateActivity.class);
                // Type 1 opens the task screen in visit-plan mode; the other task entry sends no
                // type.
                intent2.putExtra("key_create_task_by_type_int", 1);
                intent2.putExtra("key_task_relation_object", object);
                startActivity(intent2);
                break;
        }
    }


    public interface UnfoldListener {

        void unfold();

        void fold();


    }

    //接收客户地址或电话事件
    @Subscribe
    public void refeshAddress(AddressOrPhoneObject object) {
        if (object != null) {
            // Only one field may be present: phone only goes to the phone action and address only
            // to the address action; events with both or neither are dropped.
            if (TextUtils.isEmpty(object.getAddress()) && !TextUtils.isEmpty(object.getTel())) {
                Intent intentCreate = new Intent(CUSTOMER_PHONE_ACTION);
                intentCreate.putExtra("key_customer_defale_address_string", object);
                BaseApplication.getInstance().sendBroadcast(intentCreate);
                //发送广播
            } else if (!TextUtils.isEmpty(object.getAddress()) && TextUtils.isEmpty(object.getTel())) {
                Intent intentCreate = new Intent(CUSTOMER_ADDRESS_ACTION);
                intentCreate.putExtra("key_customer_defale_address_string", object);
                BaseApplication.getInstance().sendBroadcast(intentCreate);
                //发送广播
            }
        }
    }

    //刷新详情数据
    @Subscribe
    public void refeshDetail(CustomerDetail object) {
        if (object != null) {
            // Null events are ignored so the last known detail is kept.
            this.customerDetail = object;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }

    public void setOnUnfoldListener(UnfoldListener unfoldListener) {
        this.unfoldListener = unfoldListener;
    }
}
