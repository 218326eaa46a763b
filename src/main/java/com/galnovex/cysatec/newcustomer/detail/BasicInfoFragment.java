package com.galnovex.cysatec.newcustomer.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseFragment;
import com.galnovex.cysatec.bean.customer.AddressOrPhoneObject;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.libs.toggle.ToggleButton;
import com.galnovex.cysatec.newcustomer.create.CustomerAddressActivity;
import com.galnovex.cysatec.newcustomer.create.CustomerTelActivity;
import com.galnovex.cysatec.newcustomer.create.CustomerUtil;
import com.galnovex.cysatec.newcustomer.model.CustomerAddPermissionModel;
import com.galnovex.cysatec.newcustomer.view.CustomerAddressLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerNameLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerPhoneLayout;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;

import org.greenrobot.eventbus.Subscribe;

/**
 * Read-only customer detail page with basic info. The edit button and the phone and address
 * editors are wired only when the signed-in user owns the customer and it is not in the pool. It
 * listens on the bus for updated addresses, phones and whole details.
 */
public class BasicInfoFragment extends BaseFragment {

    @Bind(R.id.customer_name_label)
    TextView tv_name;//客户名称

    @Bind(R.id.customer_name_value)
    EditText et_name_value;//客户名称值

    @Bind(R.id.customer_name_line)
    TextView tv_name_line;
    @Bind(R.id.customer_name_search)
    ImageView iv_search;//搜索按钮
    @Bind(R.id.customer_abbreviation)
    CustomerNameLayout ll_abbreviation;//简称
    @Bind(R.id.bank_name)
    CustomerNameLayout ll_bank_name;//银行名称
    @Bind(R.id.bank_account)
    CustomerNameLayout ll_bank_account;//银行账号
    @Bind(R.id.customer_area)
    CustomerChooseLayout ll_customer_area;//客户区域
    @Bind(R.id.customer_area_line)
    TextView customer_area_line;
    @Bind(R.id.company_address)
    CustomerAddressLayout ll_company_address;//公司地址
    @Bind(R.id.company_phone)
    CustomerPhoneLayout ll_company_phone;//公司电话
    @Bind(R.id.company_web_site)
    CustomerNameLayout ll_company_website;//公司网址
    @Bind(R.id.wang_wang)
    CustomerNameLayout ll_wangwang;//阿里旺旺
    @Bind(R.id.msn_qq)
    CustomerNameLayout ll_msn_qq;//qq/msn
    @Bind(R.id.mail)
    CustomerNameLayout ll_mail;//邮箱
    @Bind(R.id.wechat)
    CustomerNameLayout ll_wechat;//微信
    @Bind(R.id.customer_name_layout)
    LinearLayout customer_name_layout;

    @Bind(R.id.customer_address_add)
    LinearLayout tv_address_add;
    @Bind(R.id.customer_phone_add)
    LinearLayout tv_phone_add;
    @Bind(R.id.customer_address_layout)
    LinearLayout ll_address_add;
    @Bind(R.id.customer_phone_layout)
    LinearLayout ll_phone_add;

    @Bind(R.id.business_type_value)
    TextView tv_business_type;
    @Bind(R.id.main_products_value)
    TextView tv_main_products;

    @Bind(R.id.customer_notes)
    EditText et_notes;

    @Bind(R.id.customer_button)
    Button customer_button;
    @Bind(R.id.focus_tb)
    ToggleButton  focus_tb;
    @Bind(R.id.focus_tv)
     TextView focus_tv;
    /**
     * Request codes for the address and phone editors. They must stay distinct so each result can
     * be told apart.
     */
    public static final int CUSTOMER_ADDRESS = 1000;
    public static final int CUSTOMER_PHONE = 1001;
    private CustomerDetail customerDetail;

    /**
     * Display names of the default address and phone types. They are passed as "type" when an
     * editor opens and are replaced when the bus delivers an update.
     */
    private String addressType, phoneType;
    @Override
    protected int getLayoutResId() {
        return R.layout.customer_basic_info_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The detail travels as a Serializable argument so it is restored with the fragment. The key
     * must match the one read in handleArguments.
     */
    public static BasicInfoFragment newInstance(CustomerDetail customerDetail) {
        BasicInfoFragment fragment = new BasicInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerDetail", customerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        customerDetail = (CustomerDetail) arguments.getSerializable("customerDetail");
    }

    /**
     * The fragment registers on the bus here and unregisters in onDestroy. It therefore stays
     * subscribed after its view is gone, until it is destroyed.
     */
    @Override
    protected void initView() {
        BusProvider.register(this);
        customer_name_layout.setBackgroundResource(R.drawable.bg_w_up_right);
        setView();


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }

    private void setView() {

        customer_area_line.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
        tv_name_line.setVisibility(View.GONE);
        tv_name.setText(getResources().getString(R.string.customer_name_label));
        ll_abbreviation.setTextView(getResources().getString(R.string.customer_abbreviation_label));
        ll_bank_name.setTextView(getResources().getString(R.string.bank_name_label));
        ll_bank_account.setTextView(getResources().getString(R.string.bank_account_label));
        ll_customer_area.setVisibility(View.GONE);
        tv_address_add.setVisibility(View.GONE);
        tv_phone_add.setVisibility(View.GONE);

        ll_company_address.setTextView(getResources().getString(R.string.company_address_label));
        ll_company_phone.setTextView(getResources().getString(R.string.company_phone_label));

        ll_company_website.setTextView(getResources().getString(R.string.company_web_site_label));
        ll_wangwang.setTextView(getResources().getString(R.string.wang_wang_label));
        ll_msn_qq.setTextView(getResources().getString(R.string.msn_qq_label));
        ll_mail.setTextView(getResources().getString(R.string.mail_label));
        ll_wechat.setTextView(getResources().getString(R.string.wechat_label));

        // With no detail argument, only labels are shown and the edit button gets no click
        // listener.
        if (customerDetail != null) {
            customer_button.setOnClickListener(listener);
            setData(customerDetail);
        }
    }

    /**
     * This runs again on every refeshDetail event. A later call that hides the button also
     * clears the phone and address click listeners set earlier (here and in setAddess).
     */
    public void setData(CustomerDetail customerDetail) {
        Preferences pref = Preferences.getInstance(getActivity());
        int mUserId = pref.getUserId();
        // Editing is offered only to the owner of a customer that is not in the pool, where isPool
        // == 1 means pooled. If owner is null, this line throws.
        if (customerDetail.owner.id != mUserId || customerDetail.isPool == 1) {
            customer_button.setVisibility(View.GONE);
            ll_company_phone.setOnClickListener(null);
            ll_company_address.setOnClickListener(null);
            ll_company_address.setOnAddressClickListener(null);

        } else {
            customer_button.setOnClickListener(listener);
            customer_button.setVisibility(View.VISIBLE);
            ll_company_phone.setOnClickListener(listener);
            ll_company_address.setOnClickListener(listener);

        }


        et_name_value.setText(customerDetail.getName());
        et_name_value.setFocusable(false);
        ll_abbreviation.setEditText(customerDetail.getShortName(), false);
        ll_bank_name.setEditText(customerDetail.getBank(), false);
        ll_bank_account.setEditText(customerDetail.getBankAccount(), false);

        ll_company_website.setEditText(customerDetail.getWebSite(), false);
        ll_wangwang.setEditText(customerDetail.getWangwang(), false);
        ll_msn_qq.setEditText(customerDetail.getMsn_qq(), false);
        ll_mail.setEditText(customerDetail.getEmail(), false);
        ll_wechat.setEditText(customerDetail.getWechat(), false);
        ll_wechat.setEditText(customerDetail.getWechat(), false);
        tv_business_type.setText(customerDetail.getBusinessType());
        tv_main_products.setText(customerDetail.getMainProduct());
        tv_main_products.setFocusable(false);
        tv_business_type.setFocusable(false);

        if (TextUtils.isEmpty(customerDetail.getNotes())) {
            // An empty note is shown as a single space, not as blank text.
            et_notes.setText(" ");
        } else {
            et_notes.setText(customerDetail.getNotes());
        }
        et_notes.setFocusable(false);
        //关注开关只做展示
        focus_tb.setEnabled(false);
        if (customerDetail.getIsFocus() == 1) {
            focus_tb.setToggleOn();
        } else {
            focus_tb.setToggleOff();
        }
        // Colours the first character of the focus label red. This assumes the label text is at
        // least one character long, otherwise setSpan throws.
        Spannable span = new SpannableString(focus_tv.getText());
        span.setSpan(new ForegroundColorSpan(Color.RED), 0,
                1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        focus_tv.setText(span);

        // These run after the fields are filled, so the default phone or address from the list
        // overrides the plain phone and address fields.
        setPhone();
        setAddess();

    }

    /**
     * Shows the detail's phone first, then replaces it with the first list entry flagged as the
     * default telephone, if one exists. The label is resolved by addressType through
     * getNameForKey.
     */
    private void setPhone() {
        ll_company_phone.setEditText(customerDetail.getPhone(), false, true);
        for (int i = 0; i < customerDetail.getFormatAddressList().size(); i++) {
            AddressOrPhoneObject addressOrPhoneObject = customerDetail.getFormatAddressList().get(i);
            if (addressOrPhoneObject.getIsDefaultTel() == 1) {
                String string = CustomerUtil.getNameForKey(getContext(), addressOrPhoneObject.getAddressType());
                phoneType = string;
                ll_company_phone.setTextView(string);
                ll_company_phone.setEditText(addressOrPhoneObject.getTel(), false, true);
                break;
            }
        }
    }

    /**
     * Same pattern as setPhone, but it uses the default-address flag and getAddressNameForKey.
     * Only the first default entry is used, because of the break.
     */
    private void setAddess() {
        ll_company_address.setEditText(customerDetail.getAddress(), false, R.drawable.btn_arrow);
        for (int i = 0; i < customerDetail.getFormatAddressList().size(); i++) {
            AddressOrPhoneObject addressOrPhoneObject = customerDetail.getFormatAddressList().get(i);
            if (addressOrPhoneObject.getIsDefaultAddress() == 1) {
                String string = CustomerUtil.getAddressNameForKey(getContext(), addressOrPhoneObject.getAddressType());
                addressType = string;
                ll_company_address.setTextView(string);
                ll_company_address.setEditText(addressOrPhoneObject.getAddress(), false, R.drawable.btn_arrow);
                Preferences pref = Preferences.getInstance(getActivity());
                int mUserId = pref.getUserId();

                    // This check looks at ownership and pool status. A pooled customer does not
                    // get the address-click handler.
                    if (customerDetail.owner.id == mUserId && customerDetail.isPool != 1) {
                        ll_company_address.setOnAddressClickListener(new CustomerAddressLayout.OnAddressClickListener() {
                            @Override
                            public void onAddressClickListener() {
                                Intent intent1 = new Intent(getContext(), CustomerAddressActivity.class);
                                intent1.putExtra("customerId", String.valueOf(customerDetail.getId()))
                                        .putExtra("type", addressType);
                                startActivityForResult(intent1, CUSTOMER_ADDRESS);
                            }
                        });
                    }else{
                        ll_company_address.setFocusable(false);
                    }

                break;
            }
        }


    }


    /**
     * One listener is shared by the edit button and the phone and address rows. It dispatches on
     * the view id, so the ids must match the bound layout.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                //编辑
                case R.id.customer_button:
                    Activity activity = getActivity();
                    CustomerAddPermissionModel.editCustomerInfo(activity, customerDetail.getId());
                    break;
                //电话编辑
                case R.id.company_phone:
                   // The customer id is sent as a String, and the type is the current phone type
                   // name, which may be null if there is no default phone.
                   intent = new Intent(getContext(), CustomerTelActivity.class);
                    intent.putExtra("customerId", String.valueOf(customerDetail.getId()))
                            .putExtra("type", phoneType);
                    startActivityForResult(intent, CUSTOMER_PHONE);
                    break;
                //地址编辑
                case R.id.company_address:
                    intent = new Intent(getContext(), CustomerAddressActivity.class);
                    intent.putExtra("customerId", String.valueOf(customerDetail.getId()))
                            .putExtra("type", addressType);
                    startActivityForResult(intent, CUSTOMER_ADDRESS);
                    break;
            }

        }
    };

    @Override
    public void onRefresh() {

    }

    /**
     * Bus handler for a single address-or-phone entry. A telephone-only entry updates the phone
     * row, and an address-only entry updates the address row. An entry with both fields set or
     * both empty is ignored.
     */
    @Subscribe
    public void refeshAddress(AddressOrPhoneObject addressObject) {

        if (addressObject != null) {
            if(TextUtils.isEmpty(addressObject.getAddress())&&!TextUtils.isEmpty(addressObject.getTel())){
                String string = CustomerUtil.getNameForKey(getContext(), addressObject.getAddressType());
                phoneType = string;
                ll_company_phone.setTextView(string);
                ll_company_phone.setEditText(addressObject.getTel(), false, true);
            }else if(!TextUtils.isEmpty(addressObject.getAddress())&&TextUtils.isEmpty(addressObject.getTel())){
                String string = CustomerUtil.getAddressNameForKey(getContext(), addressObject.getAddressType());
                addressType = string;
                ll_company_address.setTextView(string);
                ll_company_address.setEditText(addressObject.getAddress(), false, R.drawable.btn_arrow);
            }
            }

    }

    /**
     * Bus handler for a full detail. It replaces the stored detail before redrawing, so later
     * listener clicks use the new id.
     */
    @Subscribe
    public void refeshDetail(CustomerDetail customerDetail) {

        if(customerDetail!=null){
            this.customerDetail=customerDetail;
            setData(customerDetail);
        }

    }

    @Override
    public void scrollTop() {

    }
}
