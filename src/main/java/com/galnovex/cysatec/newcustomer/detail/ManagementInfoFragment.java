package com.galnovex.cysatec.newcustomer.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.customer.CustomListObject;
import com.galnovex.cysatec.bean.customer.CustomObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.newcustomer.create.CustomerUtil;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerNameLayout;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Read-only view of a customer's management fields. It needs a CustomerDetail argument to show
 * data, and it listens on the event bus for refreshed details while it exists.
 */
public class ManagementInfoFragment extends BaseFragment {


    //客户来源
    @Bind(R.id.customer_source)
    CustomerChooseLayout ll_customer_source;
    //客户等级
    @Bind(R.id.customer_level)
    CustomerChooseLayout ll_customer_level;
    //所属区域
    @Bind(R.id.the_area)
    CustomerChooseLayout ll_the_area;
    //行业分类
    @Bind(R.id.industry_classification)
    CustomerChooseLayout ll_industry_classification;
    //客户规模
    @Bind(R.id.customer_size)
    CustomerChooseLayout ll_customer_size;
    //客户简介
    @Bind(R.id.customer_profile_value)
    EditText et_profile;
    @Bind(R.id.customer_profile_info)
    TextView tv_profile;
    //编辑提交按钮
    @Bind(R.id.customer_button)
    Button customer_button;
    // 这是账号信息布局
    @Bind(R.id.company_person)
    CustomerNameLayout ll_company_person;
    //这是线索来源的layout
    @Bind(R.id.customer_clue_layout)
    LinearLayout ll_clue_layout;
    //线索来源
    @Bind(R.id.customer_clue_source)
    CustomerNameLayout ll_clue_source;
    //线索联系人
    @Bind(R.id.customer_clue_contact)
    CustomerNameLayout ll_clue_contact;
    //执行人
    @Bind(R.id.customer_clue_person)
    CustomerNameLayout ll_clue_person;


    //客户Detail对象
    private CustomerDetail customerDetail;

    /**
     * 获取Fragment的实例
     *
     * @param customerDetail
     * @return
     */
    public static ManagementInfoFragment newInstance(CustomerDetail customerDetail) {
        ManagementInfoFragment fragment = new ManagementInfoFragment();
        Bundle bundle = new Bundle();
        // The key "customerDetail" must match the one read in handleArguments, or the fragment
        // starts with a null detail and shows only labels.
        bundle.putSerializable("customerDetail", customerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // This can be null when the caller passed null. initView then skips the data and the click
        // listener.
        customerDetail = (CustomerDetail) arguments.getSerializable("customerDetail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView. Without it the bus keeps a reference to a
        // destroyed fragment and keeps delivering refreshes to it.
        BusProvider.unRegister(this);
    }

    @Override
    public void scrollTop() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void initView() {
        // Registration happens here rather than in onCreate, so events only reach the fragment
        // once its views are bound and setData can touch them.
        BusProvider.register(this);
        ll_customer_source.setTextView(getResources().getString(R.string.customer_source_label));
        ll_customer_level.setTextView(getResources().getString(R.string.customer_level_label));
        ll_the_area.setTextView(getResources().getString(R.string.the_area_label));
        ll_industry_classification.setTextView(getResources().getString(R.string.industry_classification_label));
        ll_customer_size.setTextView(getResources().getString(R.string.customer_size_label));
        ll_company_person.setTextView(getResources().getString(R.string.company_person_label));
        // The profile is shown only as plain text. The editable field stays hidden because editing
        // goes through editCustomerInfo.
        et_profile.setVisibility(View.GONE);
        tv_profile.setVisibility(View.VISIBLE);
        if (customerDetail != null) {
            // The listener is attached only when detail data exists, because onClick reads
            // customerDetail.getId().
            customer_button.setOnClickListener(listener);
            setData(customerDetail);
        }
    }

    /**
     * This runs on first display and again on every bus refresh, so each branch must set
     * visibility both ways rather than only showing views.
     */
    private void setData(CustomerDetail customerDetail) {
        int id = Preferences.getInstance(getActivity()).getUserId();
        // The edit button is offered only to the owner, matched by user id, and only when isPool
        // is not 1.
        if (customerDetail.owner.id == id && customerDetail.isPool != 1) {
            customer_button.setOnClickListener(listener);
            customer_button.setVisibility(View.VISIBLE);
        } else {
            customer_button.setVisibility(View.GONE);
        }
        // The four custom-attribute fields are filled asynchronously from the server list. They
        // stay unset until that response arrives, and stay unset if it fails.
        getCustomList();
        ll_customer_size.setEditText(CustomerUtil.getLevel(customerDetail.scale), false);
        tv_profile.setText(customerDetail.getDescriptions());
        ll_company_person.setEditText(customerDetail.getCustomer(), false);//账号信息
        // The whole clue block is hidden when there is no clue object. That keeps the null object
        // from being dereferenced below.
        if (customerDetail.getClueDetailObj() == null) {
            ll_clue_layout.setVisibility(View.GONE);
        } else {
            ll_clue_layout.setVisibility(View.VISIBLE);
            ll_clue_source.setTextView(getResources().getString(R.string.clue_source));
            ll_clue_contact.setTextView(getResources().getString(R.string.clue_contact));
            ll_clue_person.setTextView(getResources().getString(R.string.clue_person));
            ll_clue_source.setEditText(customerDetail.getClueDetailObj().getValueByKey(getActivity(), customerDetail.getClueDetailObj().source), false);
            // An empty contact name shows the "none" string instead of a blank value.
            ll_clue_contact.setEditText(TextUtils.isEmpty(customerDetail.getClueDetailObj().name) ? getResources().getString(R.string.none) : customerDetail.getClueDetailObj().name, false);
            ll_clue_person.setEditText(customerDetail.getClueDetailObj().createdByID.name, false);
        }
    }

    @Subscribe
    public void refeshDetail(CustomerDetail c) {
        if (c != null) {
            customerDetail = c;
            setData(customerDetail);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.customer_button://编辑并提交
                    CustomerAddPermissionModel.editCustomerInfo(getActivity(), customerDetail.getId());
                    break;

            }
        }

    };

    @Override
    protected int getLayoutResId() {
        return R.layout.customer_management_info_layout;
    }

    //获取客户定制化属性值列表
    private void getCustomList() {

        HttpUtil.request(new HttpParamsComble() {

            @Override
            public String getBaseUrl() {
                return getString(R.string.get_custom_list);
            }

            @Override
            public HashMap<String, String> createParamsMap() {

                // Only objName=Account is sent, so the response holds attribute lists for customer
                // records.
                return new HashMap<String, String>() {
                    {
                        put("objName", "Account");
                    }
                };
            }

            @Override
            public Object getTag() {
                // Inside this anonymous class getClass() is the anonymous class, not the fragment,
                // so the tag is that class's simple name.
                return getClass().getSimpleName();
            }
        }, new HttpAsynCallback<CustomListObject>() {

            @Override
            public CustomListObject parseData(Gson gson, String data) {
                return gson.fromJson(data, CustomListObject.class);
            }

            @Override
            public void onAsynSuccess(CustomListObject result, Object tag) {
                // A missing result or attribute list leaves the four fields as they were.
                if (result == null || result.getAttrList() == null)
                    return;
                List<CustomObject> industryClassifications = result.getAttrList().getIndustryList();
                List<CustomObject> customerSources = result.getAttrList().getSourceList();
                List<CustomObject> customerLevels = result.getAttrList().getAccountLevelList();
                List<CustomObject> areas = result.getAttrList().getAreaList();

                //设置客户来源详情
                if (CustomerUtil.getValueByKey(customerSources, customerDetail.getSource()) == null) {
                    ll_customer_source.setEditText(" ", false);
                } else {
                    ll_customer_source.setEditText(CustomerUtil.getValueByKey(customerSources, customerDetail.getSource()), false);
                }
                //设置客户等级
                if (CustomerUtil.getValueByKey(customerLevels, customerDetail.getAccountLevel()) == null) {
                    ll_customer_level.setEditText(" ", false);
                } else {
                    ll_customer_level.setEditText(CustomerUtil.getValueByKey(customerLevels, customerDetail.getAccountLevel()), false);
                }
                //设置所属区域
                if (CustomerUtil.getValueByKey(areas, customerDetail.getArea()) == null) {
                    ll_the_area.setEditText(" ", false);
                } else {
                    ll_the_area.setEditText(CustomerUtil.getValueByKey(areas, customerDetail.getArea()), false);
                }
                //设置行业分类
                if (CustomerUtil.getValueByKey(industryClassifications, customerDetail.getIndustry()) == null) {
                    ll_industry_classification.setEditText(" ", false);
                } else {
                    ll_industry_classification.setEditText(CustomerUtil.getValueByKey(industryClassifications, customerDetail.getIndustry()), false);
                }
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {

            }
        });
    }
}
