package com.galnovex.cysatec.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.bean.customer.CustomerPortraitObject;
import com.galnovex.cysatec.bean.customer.Cycle;
import com.galnovex.cysatec.bean.customer.Opportunities;
import com.galnovex.cysatec.business.BusinessCreateActivity;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.adapter.CustomerPortStageAdapter;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.contact.ContactAddActivity;
import com.galnovex.cysatec.home.frontpage.CustomerListActivity;
import com.galnovex.cysatec.lifeCycle.LifeCycleIcons;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ActionData;

import java.util.List;

public class CustomerPortraitActivity extends BaseActivity implements YYCallback<CustomerPortraitObject> {

    private CustomerService customerService = new CustomerService();

    private String customerId;
    @ViewInject(R.id.customer_por_business)
    private LinearLayout businessLayout;
    @ViewInject(R.id.customer_por_type)
    private LinearLayout customerTypeLayout;
    @ViewInject
    private TextView visitTimes, lastDate, latestAmount;
    @ViewInject
    private TextView por_money, por_payment_money, por_plan_money, por_lost_money;
    @ViewInject
    private LinearLayout por_money_layout, customer_por_time_detail;
    private static int ITEM_HEIGHT = 0;
    private static int TYPE_ITEM_HEIGHT = 0;
    @ViewInject(R.id.customer_back)
    private ImageView backButton;
    @ViewInject(R.id.customer_more)
    Button moreButton;
    CustomerDetail customerDetail;
    PopupWindow popup;
    private List<Integer> privilegesList;

    /**
     * 生命周期
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_por);
        // Row heights are computed once per onCreate and kept in static fields, so every instance
        // shares the last computed value. They must be set before invoke adds any rows.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$14 * 10);
        TYPE_ITEM_HEIGHT = (int) (new Dip(getResources()).$5 * 10);
        customerId = this.getIntent().getStringExtra("customerId");
        customerDetail = (CustomerDetail) getIntent().getSerializableExtra(CustomerDetail.class.getName());
        privilegesList = (List<Integer>) getIntent().getSerializableExtra("Privileges");
        // A null or empty privileges list leaves the more button as the layout declares it, and no
        // popup is built.
        if(null == privilegesList || privilegesList.size() <= 0){
        }
        else{
            // Indexes 1, 8 and 9 are read with no size check, so a non-empty privileges list
            // shorter than ten entries throws here. Each flag is compared to 1, and any one set is
            // enough to show the more button.
            if(privilegesList.get(1) == 1 || privilegesList.get(8) == 1 || privilegesList.get(9) == 1){
                moreButton.setVisibility(View.VISIBLE);
                // The three flags map in order to the customer, business and contact entries of
                // the popup menu.
                initPopupWindow(privilegesList.get(1) == 1, privilegesList.get(8) == 1, privilegesList.get(9) == 1);
            }
            else{
                moreButton.setVisibility(View.GONE);
            }
        }
        // Without a customer id no request is made and no progress dialog is shown, so invoke is
        // never called and the sections stay hidden.
        if (customerId != null) {
            showProgressDialog(this, "加载ing...");
            customerService.getPortraitList(this, customerId);
        }

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is null when no privileges arrived or none were granted, so tapping
                // does nothing in that case.
                if(popup != null){
                    if(popup.isShowing()){
                        popup.dismiss();
                    }
                    else{
                        popup.showAsDropDown(moreButton);
                    }
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 加载页面数据
     */
    @Override
    public void invoke(CustomerPortraitObject result, Throwable t, String ext) {
        // The dialog is dismissed before the null check, so a failed request also clears it.
        // Errors in t are otherwise ignored and the page stays empty.
        dismissProgressDialog();
        if (result != null) {
            // 加载 业务
            List<Opportunities> list = result.oortunitiesList;
            if (list != null && list.size() > 0) {
                // Rows are appended, never cleared first, so a second callback would add every
                // item again.
                for (Opportunities opportunities : list) {
                    addBusinessItem(getBusinessView(opportunities));
                }
            }
            // 加载 金额
            por_money_layout.setVisibility(View.VISIBLE);
            // The amount fields are set directly from the result, which means the server sends
            // them already formatted for display.
            por_lost_money.setText(result.lostAmount);
            por_plan_money.setText(result.totalAmountPlan);
            por_money.setText(result.totalAmount);
            por_payment_money.setText(result.paymentAmount);
            // 加载 客户生命周期
            List<Cycle> cycleList = result.cycleList;
            if (cycleList != null && cycleList.size() > 0) {
                for (final Cycle c : cycleList) {
                    addCustomerItem(getCustomerView(c));
                }
            }
            // 加载 时间
            customer_por_time_detail.setVisibility(View.VISIBLE);
            lastDate.setText(result.latestVisitDate);
            latestAmount.setText(result.latestAmount);
            visitTimes.setText(result.visitTimes);
        }
    }

    /**
     * 业务
     */
    
    private View getBusinessView(final Opportunities opportunities) {
        View v = LayoutInflater.from(this).inflate(R.layout.customer_por_business_item, null);
        TextView name = (TextView) v.findViewById(R.id.por_business_name);
        TextView money = (TextView) v.findViewById(R.id.por_business_money);
        RelativeLayout ll = (RelativeLayout) v.findViewById(R.id.por_business_layout);
        ll.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("key_business_id", String.valueOf(opportunities.id));
                intent.setClass(CustomerPortraitActivity.this, BusinessDetailActivity.class);
                startActivity(intent);
            }
        });
        
        Drawable dra = getResources().getDrawable(R.drawable.pic_img_12);
        dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
        name.setCompoundDrawables(dra, null, null, null);
        if (opportunities.refreshFlag == 0) {
            name.setText(opportunities.name);
        } else {
            // A nonzero refreshFlag marks an opportunity whose stage template is out of date, and
            // the row shows a suffix saying so.
            name.setText(opportunities.name + "(模版未更新)");
        }
        //审批中或者审批通过显示判单金额，否则显示预计金额
        if(opportunities.WFFlag == 1 || opportunities.WFFlag == 2){
        	money.setText(opportunities.amountDisplay);
        }else{
        	money.setText(opportunities.amountPlanDisplay);
        }
        GridView stageGridView = (GridView) v.findViewById(R.id.customer_por_gridview);
        // currentStageTemplate is dereferenced without a check, so each opportunity must carry a
        // template. The current stage is passed both to the constructor and to setCheck.
        CustomerPortStageAdapter customerPortStageAdapter = new CustomerPortStageAdapter(this, opportunities.currentStageTemplate.items, opportunities.stage);
        customerPortStageAdapter.setCheck(opportunities.stage);
        stageGridView.setAdapter(customerPortStageAdapter);
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerPortraitActivity.this, BusinessDetailActivity.class);
                intent.putExtra("key_business_id", String.valueOf(opportunities.id));
                startActivity(intent);
            }
        });

        return v;
    }

    private void addBusinessItem(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ITEM_HEIGHT);
        businessLayout.addView(view, params);
    }

    /**
     * 生命周期
     */

    private View getCustomerView(final Cycle cycle) {
        View view = LayoutInflater.from(this).inflate(R.layout.customer_por_type, null);
        ImageView img = (ImageView) view.findViewById(R.id.por_customer_type_img);
        // Index 1 of the array returned by getIcons is the image shown here, chosen for the
        // cycle's icon value.
        img.setImageResource(new LifeCycleIcons().getIcons(cycle.icon)[1]);
        TextView type = (TextView) view.findViewById(R.id.por_customer_type_name);
        type.setText(cycle.cycleName);
        TextView content = (TextView) view.findViewById(R.id.por_customer_type_content);
        content.setText(cycle.desc);
        type.setTextSize(15);
        content.setTextSize(13);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionData data = new ActionData();
                // The customer list opens on its first page with scope 7 and timestamp 0, filtered
                // to this cycle type and titled with the cycle name.
                data.page = 1;
                data.scope = 7;
                data.timestamp = 0;
                data.cycleType = cycle.cycleType;
                data.title = cycle.cycleName;
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_param_action_data", data);
                Intent intent = new Intent(CustomerPortraitActivity.this , CustomerListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    private void addCustomerItem(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, TYPE_ITEM_HEIGHT);
        customerTypeLayout.addView(view, params);
    }
    
    /**
     * 初始化popupwindow
     */
    private void initPopupWindow(boolean toCustomer, boolean toBusiness, boolean toContact) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.menu_customer_pop, null);
        TextView customer = (TextView) contentView.findViewById(R.id.tv_menu_customer);
        TextView business = (TextView) contentView.findViewById(R.id.tv_menu_business);
        TextView contact = (TextView) contentView.findViewById(R.id.tv_menu_contact);
        TextView line2 = (TextView) contentView.findViewById(R.id.tv_menu_line2);
        TextView line1 = (TextView) contentView.findViewById(R.id.tv_menu_line1);
        if(toCustomer){
            customer.setVisibility(View.VISIBLE);
        }
        if(toBusiness){
            // The first divider appears only when a customer entry sits above the business entry.
            // The second divider is always shown with the contact entry.
            if(customer.getVisibility() == View.VISIBLE)
                line1.setVisibility(View.VISIBLE);
            business.setVisibility(View.VISIBLE);
        }
        if(toContact){
            line2.setVisibility(View.VISIBLE);
            contact.setVisibility(View.VISIBLE);
        }
        customer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Listeners are attached even to hidden entries, and each one dismisses the popup
                // before navigating away.
                popup.dismiss();
                Intent to = new Intent(CustomerPortraitActivity.this, CustomerAddActivity.class);
                to.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(to);
            }
        });
        business.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                Intent to = new Intent(CustomerPortraitActivity.this,
                        BusinessCreateActivity.class);
                to.putExtra(CustomerDetail.class.getName(), customerDetail);
                startActivity(to);
            }
        });
        contact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
                showSelectDialog();
            }
        });

        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }
    
    /**
     * 创建联系人选择对话框
     */
    final void showSelectDialog() {
        final String[] items = {
                "手动创建", "通讯录创建", "扫名片创建"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ListDialog);
        builder.setTitle(R.string.please_select_create_way);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                switch (which) {
                    case 0:
                        intent.setClass(CustomerPortraitActivity.this, ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(CustomerPortraitActivity.this, ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra("create_way", "phoneBook");
                        intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(CustomerPortraitActivity.this, ContactAddActivity.class);
                        intent.putExtra("type", "new");
                        intent.putExtra("create_way", "scanCard");
                        intent.putExtra(CustomerDetail.class.getName(), customerDetail);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
