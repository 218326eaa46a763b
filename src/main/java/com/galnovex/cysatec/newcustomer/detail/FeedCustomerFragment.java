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
import com.galnovex.cysatec.feed.factory.FeedFragmentParent;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;

import java.util.Map;

/**
 * Customer detail tab for the feed list: the same popup actions as the dynamic tab, with feed
 * requests scoped to this customer.
 */
public class FeedCustomerFragment extends FeedFragmentParent implements View.OnClickListener {

    private RelationCreateObject object;

    /**
     * The id is stored under "customerId" so handleArguments can restore it into objId after
     * re-creation.
     */
    public static FeedCustomerFragment newInstance(ArgumentData arguments) {
        FeedCustomerFragment customerFragment = new FeedCustomerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("customerId", arguments.getId());

        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // objId is the parent's field and is sent as objID in requestFeedData.
        this.objId = bundle.getString("customerId");
    }

    @Override
    protected void requestFeedData() {
        // objType is fixed to 1 and subType to 0 here; only relateType, objId and paging come from
        // fields. String.valueOf turns a null objId into the text "null".
        Map<String, String> params = new CKEncryptRequestBody()
                .add("subType", String.valueOf(0))
                .add("relateType", String.valueOf(relateType))
                .add("objType", String.valueOf(1))
                .add("objID", String.valueOf(objId))//关系id
                .add("page", String.valueOf(page))//翻页页数
                .add("rowsPerPage", String.valueOf(rowsPerPage))//每页行数
                .add("type", "150")
                .getParamMap();
        // The parameters pass through an encrypting request body before being wrapped for the feed
        // list endpoint.
        ICKRequestParams requestParams = new FeedListRequestParams.Builder(getHostActivity())
                .setRequestParams(params)// 接口需要的参数
                .build();
        CKRequest feedRequest = new CKRequest.Builder(requestParams, this).build();
        // The result comes back asynchronously to this fragment as the callback, tagged FEED_LIST
        // so it can be told apart from other requests.
        feedRequest.requestAsync(getHostActivity(), RequestStatus.FEED_LIST);
    }

    @Override
    protected void createPopWindowView(CoordinatorLayout layout) {
        if (layout != null) {
            // The layout tag carries the relation object; a null layout keeps the object from the
            // last call.
            object = (RelationCreateObject) layout.getTag();
        }
        if (mPopupWindow == null) {
            // The window is made once and reused; only its content is rebuilt each time.
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        // A background is needed for outside-touch dismissal to take effect.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setContentView(getPopupView());
        // A null layout reaches here and showAtLocation then fails.
        mPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
    }

    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }

    // 获取 [弹出框] 客户画像 内容视图
    private View getPopupCustomerPortrayalContenView() {
        // The host activity must implement IFetchDetailSummary, or the cast throws.
        IFetchDetailSummary fetchDetailSummary = (IFetchDetailSummary) getHostActivity();
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) fetchDetailSummary.getSummaryInfo();

        if (summaryInfo != null) {
            // privilegesList and customerDetail are inherited fields, so a null summary leaves the
            // values from earlier calls in place.
            privilegesList = summaryInfo.privileges;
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
        // Every touch is consumed, and any press closes the overlay.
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
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0014a", null);
                dismissPopupWindow(mPopupWindow);
                // Does nothing if customerDetail is still null because no summary was available.
                if (customerDetail != null) {
                    CustomerAddPermissionModel.editCustomerInfo(getHostActivity(), customerDetail.getId());
                }
                break;
            case R.id.create_business_tv:// 新建赢单
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0015", null);
                dismissPopupWindow(mPopupWindow);

                Bundle bundle = new Bundle();
                bundle.putSerializable(CustomerDetail.class.getName(), customerDetail);
                // The business create page opens without finishing this screen and without waiting
                // for a result.
                new SkipToBusinessCreateModle.PowerBuild().setmContext(getActivity()).setBundle(bundle).setNeedFinish(false).setForResult(false).setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value()).build();
                break;
            case R.id.create_contact_tv:// 新建联系人 在点击事件中跳转联系人创建页面
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0014", null);
                dismissPopupWindow(mPopupWindow);
                Intent linkerIntent = new Intent(getHostActivity(), ContactAddActivity.class);
                linkerIntent.putExtra("type", "new");
                linkerIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(linkerIntent);
                break;
            case R.id.create_task_tv:// 创建任务
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0016", null);
                dismissPopupWindow(mPopupWindow);
                Intent intent = new Intent(context, TaskCreateActivity.class);
                // The relation object taken from the layout tag links the new task to this
                // customer and may be null.
                intent.putExtra("key_task_relation_object", object);
                startActivity(intent);
                break;
            case R.id.create_visitplan_tv:// 创建拜访计划
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0017", null);
                dismissPopupWindow(mPopupWindow);
                Intent visitPlanIntent = new Intent(getHostActivity(), TaskCreateActivity.class);
                // Type 1 selects visit-plan creation on the shared task screen.
                visitPlanIntent.putExtra("key_create_task_by_type_int", 1);
                visitPlanIntent.putExtra("key_task_relation_object", object);
                startActivity(visitPlanIntent);
                break;
        }
    }
}
