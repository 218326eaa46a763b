package com.galnovex.cysatec.newcustomer.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseCustomerFragment;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerPortraitObject;
import com.galnovex.cysatec.bean.customer.CustomerSummaryInfo;
import com.galnovex.cysatec.bean.customer.Cycle;
import com.galnovex.cysatec.bean.customer.Opportunities;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.SkipToBusinessCreateModle;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.galnovex.cysatec.lifeCycle.LifeCycleIcons;
import com.galnovex.cysatec.newcustomer.IFetchDetailSummary;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.task.bean.RelationCreateObject;
import com.galnovex.cysatec.task.create.TaskCreateActivity;
import com.galnovex.cysatec.utils.ActionData;
import com.galnovex.cysatec.view.CustomBusinessStageLayout;

import java.util.List;

/**
 * Description: 客户画像 tab
 */
public class CustomerPortraitFragment extends BaseCustomerFragment implements View.OnClickListener,YYCallback<CustomerPortraitObject> {

    @Bind(R.id.customer_por_business)
    LinearLayout businessLayout;
    @Bind(R.id.customer_por_type)
    LinearLayout customerTypeLayout;
    @Bind(R.id.por_money)
    TextView por_money;
    @Bind(R.id.por_plan_money)
    TextView por_plan_money;
    @Bind(R.id.por_lost_money)
    TextView por_lost_money;
    @Bind(R.id.por_payment_money)
    TextView por_payment_money;
    @Bind(R.id.por_money_layout)
    LinearLayout por_money_layout;
    @Bind(R.id.lastDate)
    TextView lastDate;
    @Bind(R.id.latestAmount)
    TextView latestAmount;
    @Bind(R.id.visitTimes)
    TextView visitTimes;
    @Bind(R.id.customer_por_time_detail)
    LinearLayout customer_por_time_detail;
    private CustomerService customerService = new CustomerService();
    /**
     * Static, so every instance shares it. initView overwrites it each time a fragment is set up.
     */
    private static int ITEM_HEIGHT;
    private static int TYPE_ITEM_HEIGHT;
    private String customerId;
    /**
     * Taken from the coordinator layout's tag when the popup is built. Until then it is null, and
     * the task and visit-plan entries pass null as the relation object.
     */
    private RelationCreateObject object;
    /**
     * 权限列表
     */
    private List<Integer> privilegesList;
    PopupWindow mPopupWindow;
    private CustomerDetail customerDetail;
    /**
     * The id is handed over through the arguments bundle under "customerId", and handleArguments
     * reads it back under the same key.
     */
    public static CustomerPortraitFragment newInstance(String customerIds) {
        CustomerPortraitFragment customerContactListFragment = new CustomerPortraitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerIds);
        customerContactListFragment.setArguments(bundle);
        return customerContactListFragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        customerId = bundle.getString("customerId");
    }

    @Override
    protected void initView() {
        // Skipped when the fragment is detached or has no host, so the heights and the detail stay
        // unset and no request is sent.
        if (isAdded() && getHostActivity() != null) {
            // Both heights are derived as ten times a Dip value. Only TYPE_ITEM_HEIGHT is used, as
            // the row height for lifecycle items.
            ITEM_HEIGHT = (int) (new Dip(getResources()).$14 * 10);
            TYPE_ITEM_HEIGHT = (int) (new Dip(getResources()).$5 * 10);
            customerDetail = (CustomerDetail)  getHostActivity().getIntent().
                    getSerializableExtra(CustomerDetail.class.getName());
            privilegesList = (List<Integer>)  getHostActivity().getIntent().
                    getSerializableExtra("Privileges");
            // With an empty or null id no portrait request is made, and the layouts keep their
            // initial state.
            if (!TextUtils.isEmpty(customerId)) {
                customerService.getPortraitList(this,customerId);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_por;
    }

    @Override
    public void scrollTop() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * A null result, or a result that arrives after the fragment is detached, is ignored entirely.
     * The error arguments are not used.
     */
    @Override
    public void invoke(CustomerPortraitObject result, Throwable t, String errMsg) {
        if(result!=null && isAdded()) {
            // Both lists are cleared first, so a repeated callback replaces the rows instead of
            // appending duplicates.
            businessLayout.removeAllViews();
            customerTypeLayout.removeAllViews();
            List<Opportunities> bList = result.oortunitiesList;
            if(bList!=null && bList.size()>0) {
                for(Opportunities object:bList) {
                    addBusinessItem(getBusinessView(object));
                }
            }
            // The money block and time block are shown even when both lists are empty. Only a null
            // result leaves them hidden.
            por_money_layout.setVisibility(View.VISIBLE);
            por_lost_money.setText(result.lostAmount);
            por_plan_money.setText(result.totalAmountPlan);
            por_money.setText(result.totalAmount);
            por_payment_money.setText(result.paymentAmount);
            List<Cycle> cList = result.cycleList;
            if(cList!=null && cList.size()>0) {
                for(Cycle cycle:cList) {
                    addCustomerItem(getCustomerView(cycle));
                }
            }
            customer_por_time_detail.setVisibility(View.VISIBLE);
            lastDate.setText(result.latestVisitDate);
            latestAmount.setText(result.latestAmount);
            visitTimes.setText(result.visitTimes);
        }
    }

    /**
     * Builds one opportunity row. Tapping either the row or its stage strip opens that
     * opportunity's detail screen, keyed by its id as a string.
     */
    private View getBusinessView(final Opportunities object) {
        View view = LayoutInflater.from(getHostActivity()).
                inflate(R.layout.customer_por_business_item, null);
        TextView businessName = (TextView) view.findViewById(R.id.por_business_name);
        TextView moneyName = (TextView) view.findViewById(R.id.por_business_money);
        RelativeLayout businessLayout = (RelativeLayout)view.findViewById(R.id.por_business_layout);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0031", null);
                Intent intent = new Intent();
                intent.putExtra("key_business_id", String.valueOf(object.id));
                intent.setClass(getHostActivity(),BusinessDetailActivity.class);
                startActivity(intent);
            }
        };
        businessLayout.setOnClickListener(onClickListener);
        Drawable drawable= getResources().getDrawable(R.drawable.btn_name);
        // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum size
        // is applied first.
        drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        businessName.setCompoundDrawables(drawable,null,null,null);
        // Any non-zero refreshFlag adds a suffix to the name saying the template is not updated.
        if(object.refreshFlag == 0) {
            businessName.setText(object.name); //商机名称
        } else {
            businessName.setText(object.name + "(模版未更新)");
        }
        //已赢单或者丢单显示最后赢单或者丢单金额
        if (object.WFFlag == 1 || object.WFFlag == 2) {
            moneyName.setText(object.amountDisplay);
        } else {
            moneyName.setText(object.amountPlanDisplay);
        }

        CustomBusinessStageLayout stage_layout = (CustomBusinessStageLayout) view.findViewById(R.id.stage_layout);
        // getCurrentStageTemplate() is dereferenced directly, so every opportunity must carry a
        // stage template.
        stage_layout.setList(
                object.getWFFlag(), object.getStageLabel(),
                object.getCurrentStageTemplate().getItemsList());
        stage_layout.setOnClickListener(onClickListener);
        return view;
    }

    private void addBusinessItem(View child) {
        // Rows use MATCH_PARENT height inside the vertical list, unlike lifecycle rows, which use
        // the fixed TYPE_ITEM_HEIGHT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        businessLayout.addView(child, params);
    }

    private View getCustomerView(final Cycle cycle) {
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.customer_por_type,null);

        ImageView customerTypeImg = (ImageView) view.findViewById(R.id.por_customer_type_img);
        TextView customerTypeName = (TextView) view.findViewById(R.id.por_customer_type_name);
        TextView customerTypeContent = (TextView) view.findViewById(R.id.por_customer_type_content);

        customerTypeName.setText(cycle.cycleName);
        LifeCycleIcons icons = new LifeCycleIcons();
        // Index 1 of the icon array returned for this cycle's icon key is used as the image.
        customerTypeImg.setImageResource(icons.getIcons(cycle.icon)[1]);
        customerTypeContent.setText(cycle.desc);
        customerTypeName.setTextSize(15);
        customerTypeContent.setTextSize(13);
        // Opens the customer list filtered to this cycle's type, starting at page 1 with scope 7
        // and timestamp 0, titled with the cycle name.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0032", null);
                ActionData mActionData = new ActionData();
                mActionData.page = 1;
                mActionData.scope = 7;
                mActionData.timestamp = 0;
                mActionData.cycleType=cycle.cycleType;
                mActionData.title = cycle.cycleName;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("key_param_action_data", mActionData);
                Intent mIntent = new Intent(getHostActivity(), CustomerListActivity.class);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
        return view;
    }

    private void addCustomerItem(View child) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , TYPE_ITEM_HEIGHT);
        customerTypeLayout.addView(child, params);
    }

    /**
     * Every branch closes the popup before navigating. customerDetail comes from the host's
     * summary info, which is loaded when the popup view is built.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_customer_tv:
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0030a", null);
                dismissPopupWindow(mPopupWindow);
                // Assumes customerDetail is non-null, because getId() is called on it.
                CustomerAddPermissionModel.editCustomerInfo(getActivity(),customerDetail.getId());
                break;
            case R.id.create_contact_tv:
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0033", null);
                dismissPopupWindow(mPopupWindow);
                Intent contactIntent = new Intent(getHostActivity(), ContactAddActivity.class);
                contactIntent.putExtra("type", "new");
                contactIntent.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(contactIntent);
                break;
            case R.id.create_business_tv:
                StatService.trackCustomKVEvent(mContext,"CRM_kehu_0034",null);
                dismissPopupWindow(mPopupWindow);
                Bundle bundle = new Bundle();
                bundle.putSerializable(CustomerDetail.class.getName(), customerDetail);
                // Stays on this screen (no finish) and does not wait for a result.
                new SkipToBusinessCreateModle.PowerBuild().setmContext(getActivity()).
                        setBundle(bundle).setNeedFinish(false).setForResult(false).
                        setModule(CustomModuleEnum.BUSINESS_MODULE_BUILD.value()).build();
                break;
            case R.id.create_task_tv:
                StatService.trackCustomKVEvent(mContext,"CRM_kehu_0035",null);
                dismissPopupWindow(mPopupWindow);
                Intent intent=new Intent(context, TaskCreateActivity.class);
                intent.putExtra("key_task_relation_object",object);
                startActivity(intent);
                break;
            case R.id.create_visitplan_tv:
                StatService.trackCustomKVEvent(mContext, "CRM_kehu_0036", null);
                dismissPopupWindow(mPopupWindow);
                Intent visitIntent = new Intent(getHostActivity(), TaskCreateActivity.class);
                // The same create screen as the task entry. This extra marks it as a visit-plan
                // creation.
                visitIntent.putExtra("key_create_task_by_type_int", 1);
                visitIntent.putExtra("key_task_relation_object", object);
                startActivity(visitIntent);
                break;
            default:
                break;
        }
    }
    /**
     * 生成PopWindow,设置PopWindow的属性
     * @param mCoordinatorLayout
     */
    @Override
    protected void createPopWindowView(CoordinatorLayout mCoordinatorLayout) {
        // A null layout leaves the previous relation object in place. showAtLocation still
        // receives that null layout as its anchor.
        if (mCoordinatorLayout != null)
            object=(RelationCreateObject)mCoordinatorLayout.getTag();
        // One popup is reused across calls, but its content view is rebuilt each time so
        // privileges reflect the current summary.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mPopupWindow.setFocusable(true);
        // A non-null background is set along with outside-touchable so that touches outside
        // dismiss the popup.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(getPopupView());
        mPopupWindow.showAtLocation(mCoordinatorLayout, Gravity.NO_GRAVITY, 0, 0);
    }
    private View getPopupView() {
        return getPopupCustomerPortrayalContenView();
    }
    /**
     * 获取客户画像中PopupWindow 的 view
     * @return
     */
    private View getPopupCustomerPortrayalContenView() {
        // The host activity must implement IFetchDetailSummary, otherwise the cast throws. This
        // overrides the detail and privileges read from the intent in initView.
        CustomerSummaryInfo summaryInfo = (CustomerSummaryInfo) ((IFetchDetailSummary)getHostActivity()).getSummaryInfo();
        privilegesList = summaryInfo.privileges;
        customerDetail = summaryInfo.customerDetail;
        View view = View.inflate(mContext, R.layout.popup_create_customer_portrayal, null);
        $(view, R.id.edit_customer_tv).setOnClickListener(this);
        $(view,R.id.create_business_tv).setOnClickListener(this);
        $(view,R.id.create_contact_tv).setOnClickListener(this);
        $(view,R.id.create_task_tv).setOnClickListener(this);
        $(view,R.id.create_visitplan_tv).setOnClickListener(this);
        // Privilege flags are read by position. Index 1 is edit, 8 is new contact and 9 is new
        // opportunity, so a non-empty list shorter than 10 throws. A null or empty list leaves all
        // entries visible.
        if(privilegesList!=null && privilegesList.size() > 0){
            if(privilegesList.get(1) == 1){
                $(view, R.id.edit_customer_tv).setVisibility(View.VISIBLE);
            }else{
                $(view, R.id.edit_customer_tv).setVisibility(View.GONE);
            }
            if(privilegesList.get(8) == 1){
                $(view, R.id.create_contact_tv).setVisibility(View.VISIBLE);
            }else{
                $(view, R.id.create_contact_tv).setVisibility(View.GONE);
            }
            if(privilegesList.get(9) == 1){
                $(view, R.id.create_business_tv).setVisibility(View.VISIBLE);
            }else{
                $(view, R.id.create_business_tv).setVisibility(View.GONE);
            }
        }
        view.setAlpha(0.8f);
        // A touch that reaches the full-screen root, rather than an entry, dismisses the popup.
        // Returning true consumes all such events.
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
}
