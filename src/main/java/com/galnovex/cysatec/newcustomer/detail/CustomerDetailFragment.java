package com.galnovex.cysatec.newcustomer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 客户管理--客户详情 fragment
 */
public class CustomerDetailFragment extends BaseCustomerFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private String customerId;
    private CustomerDetail customerDetail;
    @Bind(R.id.customer_detail_group)
    RadioGroup gr_detail;

    BaseFragment basicInfoFragment;
    BaseFragment managementInfoFragment;
    BaseFragment salesInfoFragment;

    private RelationCreateObject object;
    PopupWindow mPopupWindow;
    private List<Integer> privilegesList;

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_detail_layout;
    }

    @Override
    public void scrollTop() {

    }

    public static CustomerDetailFragment newInstance(String customerId)
    {
        CustomerDetailFragment customerDetailFragment = new CustomerDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("customerId", customerId);
        customerDetailFragment.setArguments(bundle);

        return customerDetailFragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setRefresh(boolean refresh) {
        // Any refresh request reloads the whole customer record from the server.
        getCustomerInfo();
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        customerId = bundle.getString("customerId");
    }

    private void getCustomerInfo() {
        HttpUtil.request(new HttpParamsComble() {

            @Override
            public HashMap<String, String> createParamsMap() {
                return new HashMap<String, String>() {
                    {
                        // The map is built by double-brace initialisation, which creates an
                        // anonymous subclass that holds a reference to this callback.
                        put("ID", customerId);
                    }
                };
            }

            @Override
            public String getBaseUrl() {
                return BaseApplication.getInstance().getString(R.string.get_customer_info);
            }

            @Override
            public Object getTag() {
                // getClass() here is the anonymous params class, so the tag is the name of that
                // inner class.
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomerDetail>() {

            @Override
            public CustomerDetail parseData(Gson gson, String result) {
                return gson.fromJson(result, CustomerDetail.class);
            }

            @Override
            public void onAsynSuccess(CustomerDetail result, Object tag) {
                if (null == result) {
                    Toast.showToast(getContext(), "服务器异常");
                } else {
                    // The detail is stored before the radio button is checked, because
                    // onCheckedChanged ignores changes while customerDetail is null. The detail is
                    // also posted on the event bus for any subscribers.
                    customerDetail = result;
                    BusProvider.getInstance().post(customerDetail);
                    ((RadioButton) gr_detail.findViewById(R.id.basic_info_button)).setChecked(true);
                }
            }

            @Override
            public void onAsynError(HttpException error, Object tag) {
                Toast.showToast(getContext(), error.getError_description());
            }
        });
    }

    @Override
    protected void initView() {
        gr_detail.setOnCheckedChangeListener(this);
        getCustomerInfo();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This blocks replacing fragments before the data has arrived or after the fragment is
        // detached.
        if (customerDetail == null || !isAdded())
            return;
        switch (checkedId) {
            case R.id.basic_info_button:
                basicInfoFragment = new BasicInfoFragment();
                // The new instance from newInstance replaces the one created on the line above;
                // the same happens in each case below.
                basicInfoFragment = BasicInfoFragment.newInstance(customerDetail);
                // commitAllowingStateLoss lets the replace go through even if the network response
                // arrives after the state has been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.customer_detail_frame, basicInfoFragment).commitAllowingStateLoss();
                break;
            case R.id.management_info_button:
                managementInfoFragment = new ManagementInfoFragment();
                managementInfoFragment = ManagementInfoFragment.newInstance(customerDetail);
                getChildFragmentManager().beginTransaction().replace(R.id.customer_detail_frame, managementInfoFragment).commitAllowingStateLoss();
                break;
            case R.id.sales_info_button:
                salesInfoFragment = new SalesInfoFragment();
                salesInfoFragment = SalesInfoFragment.newInstance(customerDetail);
                getChildFragmentManager().beginTransaction().replace(R.id.customer_detail_frame, salesInfoFragment).commitAllowingStateLoss();
                break;
            default:
                basicInfoFragment = new BasicInfoFragment();
                basicInfoFragment = BasicInfoFragment.newInstance(customerDetail);
                getChildFragmentManager().beginTransaction().replace(R.id.customer_detail_frame, basicInfoFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        if (mCoordinatorLayout != null)
            object = (RelationCreateObject) mCoordinatorLayout.getTag();
        if (null == mPopupWindow)
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }

    private View getPopupCustomerPortrayalContenView() {
        // This reloads the privileges and the detail from the host activity, overwriting the
        // customerDetail set by the network load.
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) ((IFetchDetailSummary)getHostActivity()).getSummaryInfo();
        privilegesList = summaryInfo.privileges;
        customerDetail = summaryInfo.customerDetail;
        View view = View.inflate(mContext, R.layout.popup_create_customer_portrayal, null);
        $(view, R.id.edit_customer_tv).setOnClickListener(this);
        $(view, R.id.create_business_tv).setOnClickListener(this);
        $(view, R.id.create_contact_tv).setOnClickListener(this);
        $(view, R.id.create_task_tv).setOnClickListener(this);
        $(view, R.id.create_visitplan_tv).setOnClickListener(this);
        // Privileges are read by position: index 1 controls the customer entry, 8 contacts and 9
        // opportunities. Any list that is not empty must have at least 10 entries, or get()
        // throws. When the list is null or empty, all entries stay visible.
        if (privilegesList != null && privilegesList.size() > 0) {
            if (privilegesList.get(1) == 1) {
                ((TextView) $(view, R.id.edit_customer_tv)).setText(getString(R.string.create_customer));
                $(view, R.id.edit_customer_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.edit_customer_tv).setVisibility(View.GONE);
            }
            if (privilegesList.get(8) == 1) {
                $(view, R.id.create_contact_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.create_contact_tv).setVisibility(View.GONE);
            }
            if (privilegesList.get(9) == 1) {
                $(view, R.id.create_business_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.create_business_tv).setVisibility(View.GONE);
            }
        }
        view.setAlpha(0.8f);
        // A touch-down outside the menu items closes the popup, and every touch is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismissPopupWindow(mPopupWindow);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_business_tv://跳转到新建商机页面
                dismissPopupWindow(mPopupWindow);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CustomerDetail.class.getName(), customerDetail);
                new SkipToBusinessCreateModle.PowerBuild()
                        .setmContext(getActivity())
                        .setBundle(bundle)
                        .setNeedFinish(false)
                        .setForResult(false)
                        .setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value())
                        .build();
                break;
            case R.id.create_contact_tv://新建联系人页面
                dismissPopupWindow(mPopupWindow);
                Intent contactIntent = new Intent(getHostActivity(), ContactAddActivity.class);
                contactIntent.putExtra("type", "new");
                contactIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(contactIntent);
                break;
            case R.id.edit_customer_tv://新建客户页面
                dismissPopupWindow(mPopupWindow);
                CustomerAddPermissionModel.PowerBuild powerBuild = new CustomerAddPermissionModel.PowerBuild();
                powerBuild.setmContext(getHostActivity())
                        .setForResult(false)
                        .setNeedFinish(false)
                        .build();
                break;
            case R.id.create_task_tv:
                dismissPopupWindow(mPopupWindow);
                Intent intent = new Intent(context, TaskCreateActivity.class);
                intent.putExtra("key_task_relation_object", object);
                startActivity(intent);
                break;
            case R.id.create_visitplan_tv: {
                dismissPopupWindow(mPopupWindow);
                Intent it = new Intent(getHostActivity(), TaskCreateActivity.class);
                // The type value 1 opens the task creator in visit-plan mode instead of a plain
                // task.
                it.putExtra("key_create_task_by_type_int", 1);
                it.putExtra("key_task_relation_object", object);
                startActivity(it);
            }
            break;
        }
    }

}
