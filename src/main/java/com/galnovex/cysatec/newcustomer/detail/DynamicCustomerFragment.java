package com.galnovex.cysatec.newcustomer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ArgumentData;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.dynamic.factory.DynamicFragmentParent;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Customer detail tab for the dynamic list: requests rows for one customer and shows a popup of
 * create actions, gated by the host's privilege list.
 */
public class DynamicCustomerFragment extends DynamicFragmentParent implements View.OnClickListener {

    private String customerId;
    private RelationCreateObject object;
    private CustomerDetail customerDetail;

    /**
     * The id is passed only through the arguments bundle, so it survives fragment re-creation;
     * handleArguments reads it back under the same "customerId" key.
     */
    public static DynamicCustomerFragment newInstance(ArgumentData arguments) {
        DynamicCustomerFragment customerFragment = new DynamicCustomerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("customerId", arguments.getId());

        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The key must match the one written in newInstance, or customerId stays null and getParam
        // sends a null ID.
        this.customerId = bundle.getString("customerId");
    }

    @Override
    protected HashMap<String, String> getParam() {
        ParamObject paramObject = new ParamObject();
        paramObject.setID(customerId);
        // LastTime is always 0, so paging relies only on page and rowsPerPage.
        paramObject.setLastTime(0);
        paramObject.setObjType(objType);
        paramObject.setPage(page);
        // Page size comes from the adapter, so the request and the list agree on rows per page.
        paramObject.setRowsPerPage(adapter.getPageSize());
        HashMap<String, String> hashMap = new HashMap<>();
        // The whole query goes as one JSON string under the single "param" key.
        hashMap.put("param", GsonUtils.ObjectToJson(paramObject));
        return hashMap;
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout layout) {
        if (layout != null) {
            // The relation object travels as the layout's tag; with a null layout the previous
            // object is kept and reused by the task actions.
            object = (RelationCreateObject) layout.getTag();
        }
        if (mPopupWindow == null) {
            // The window is created once and reused, so its content view is replaced on every
            // call.
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        // A background drawable is set so outside touches can reach the window and dismiss it.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setContentView(getPopupView());
        // showAtLocation needs a non-null parent view; a null layout fails here.
        mPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }

    /**
     * 获取 [弹出框] 客户画像 内容视图
     */
    private View getPopupCustomerPortrayalContenView() {
        // The host activity must implement IFetchDetailSummary, or this cast throws.
        IFetchDetailSummary fetchDetailSummary = (IFetchDetailSummary) getHostActivity();

        List<Integer> privilegesList = null;
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) fetchDetailSummary.getSummaryInfo();

        if (summaryInfo != null) {
            privilegesList = summaryInfo.privileges;
            // If the summary is null, customerDetail keeps its earlier value and may still be null
            // when an action is clicked.
            customerDetail = summaryInfo.customerDetail;
        }

        View view = View.inflate(mContext, R.layout.popup_create_customer_portrayal, null);
        $(view, R.id.edit_customer_tv).setOnClickListener(this);
        $(view, R.id.create_business_tv).setOnClickListener(this);
        $(view, R.id.create_contact_tv).setOnClickListener(this);
        $(view, R.id.create_task_tv).setOnClickListener(this);
        $(view, R.id.create_visitplan_tv).setOnClickListener(this);
        // 判断权限列表
        if (null != privilegesList && privilegesList.size() > 0) {
            // 1:编辑"按钮"
            if (privilegesList.get(1) == 1) {
                $(view, R.id.edit_customer_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.edit_customer_tv).setVisibility(View.GONE);
            }
            // 8:创建联系人"按钮"
            if (privilegesList.get(8) == 1) {
                $(view, R.id.create_contact_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.create_contact_tv).setVisibility(View.GONE);
            }
            // 9:创建商机/赢单"按钮"
            if (privilegesList.get(9) == 1) {
                $(view, R.id.create_business_tv).setVisibility(View.VISIBLE);
            } else {
                $(view, R.id.create_business_tv).setVisibility(View.GONE);
            }
        }

        view.setAlpha(0.8f);
        // Returning true consumes every touch on the overlay, and a press anywhere closes the
        // popup.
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
            case R.id.edit_customer_tv:// 编辑 修改客户详情
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0018a", null);
                dismissPopupWindow(mPopupWindow);
                // Does nothing if customerDetail is still null because no summary was available.
                if (customerDetail != null) {
                    CustomerAddPermissionModel.editCustomerInfo(getHostActivity(), customerDetail.getId());
                }
                break;
            case R.id.create_business_tv:// 新建赢单
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0020", null);
                dismissPopupWindow(mPopupWindow);

                Bundle bundle = new Bundle();
                bundle.putSerializable(CustomerDetail.class.getName(), customerDetail);
                // setNeedFinish(false) keeps this screen open after the business create page
                // starts.
                new SkipToBusinessCreateModle.PowerBuild().setmContext(getActivity()).setBundle(bundle).setNeedFinish(false).setForResult(false).setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value()).build();
                break;
            case R.id.create_contact_tv:// 新建联系人 在点击事件中跳转联系人创建页面
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0019", null);
                dismissPopupWindow(mPopupWindow);
                Intent linkerIntent = new Intent(getHostActivity(), ContactAddActivity.class);
                linkerIntent.putExtra("type", "new");
                linkerIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(linkerIntent);
                break;
            case R.id.create_task_tv:// 创建任务
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0021", null);
                dismissPopupWindow(mPopupWindow);
                Intent intent = new Intent(context, TaskCreateActivity.class);
                // The relation object comes from the layout tag and may be null if no layout was
                // ever given.
                intent.putExtra("key_task_relation_object", object);
                startActivity(intent);
                break;
            case R.id.create_visitplan_tv:// 创建拜访计划
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0022", null);
                dismissPopupWindow(mPopupWindow);
                Intent visitPlanIntent = new Intent(getHostActivity(), TaskCreateActivity.class);
                // Type 1 opens the task screen in visit-plan mode, sharing the same relation
                // object as plain task creation.
                visitPlanIntent.putExtra("key_create_task_by_type_int", 1);
                visitPlanIntent.putExtra("key_task_relation_object", object);
                startActivity(visitPlanIntent);
                break;
        }
    }
}
