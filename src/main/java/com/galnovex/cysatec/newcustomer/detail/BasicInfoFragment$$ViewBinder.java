package com.galnovex.cysatec.newcustomer.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.libs.toggle.ToggleButton;
import com.galnovex.cysatec.newcustomer.view.CustomerAddressLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerNameLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerPhoneLayout;

/**
 * Binds each annotated field of the fragment to its view in the layout. Every view is required, so
 * a missing id fails at bind time with the field name in the message.
 */
public class BasicInfoFragment$$ViewBinder<T extends BasicInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each binding looks the view up first, then casts it. The description string names the
        // field, so a failure says which field could not be found or had the wrong type.
        view = (View) finder.findRequiredView(source, R.id.customer_name_label, "field 'tv_name'");
        target.tv_name = (TextView) finder.castView(view, R.id.customer_name_label, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.customer_name_value, "field 'et_name_value'");
        target.et_name_value = (EditText) finder.castView(view, R.id.customer_name_value, "field 'et_name_value'");
        view = (View) finder.findRequiredView(source, R.id.customer_name_line, "field 'tv_name_line'");
        target.tv_name_line = (TextView) finder.castView(view, R.id.customer_name_line, "field 'tv_name_line'");
        view = (View) finder.findRequiredView(source, R.id.customer_name_search, "field 'iv_search'");
        target.iv_search = (ImageView) finder.castView(view, R.id.customer_name_search, "field 'iv_search'");
        view = (View) finder.findRequiredView(source, R.id.customer_abbreviation, "field 'll_abbreviation'");
        target.ll_abbreviation = (CustomerNameLayout) finder.castView(view, R.id.customer_abbreviation, "field 'll_abbreviation'");
        view = (View) finder.findRequiredView(source, R.id.bank_name, "field 'll_bank_name'");
        target.ll_bank_name = (CustomerNameLayout) finder.castView(view, R.id.bank_name, "field 'll_bank_name'");
        view = (View) finder.findRequiredView(source, R.id.bank_account, "field 'll_bank_account'");
        target.ll_bank_account = (CustomerNameLayout) finder.castView(view, R.id.bank_account, "field 'll_bank_account'");
        view = (View) finder.findRequiredView(source, R.id.customer_area, "field 'll_customer_area'");
        target.ll_customer_area = (CustomerChooseLayout) finder.castView(view, R.id.customer_area, "field 'll_customer_area'");
        view = (View) finder.findRequiredView(source, R.id.customer_area_line, "field 'customer_area_line'");
        target.customer_area_line = (TextView) finder.castView(view, R.id.customer_area_line, "field 'customer_area_line'");
        // The company address and phone rows use the custom layout types. A cast fails if the
        // layout declares a different class for these ids.
        view = (View) finder.findRequiredView(source, R.id.company_address, "field 'll_company_address'");
        target.ll_company_address = (CustomerAddressLayout) finder.castView(view, R.id.company_address, "field 'll_company_address'");
        view = (View) finder.findRequiredView(source, R.id.company_phone, "field 'll_company_phone'");
        target.ll_company_phone = (CustomerPhoneLayout) finder.castView(view, R.id.company_phone, "field 'll_company_phone'");
        view = (View) finder.findRequiredView(source, R.id.company_web_site, "field 'll_company_website'");
        target.ll_company_website = (CustomerNameLayout) finder.castView(view, R.id.company_web_site, "field 'll_company_website'");
        view = (View) finder.findRequiredView(source, R.id.wang_wang, "field 'll_wangwang'");
        target.ll_wangwang = (CustomerNameLayout) finder.castView(view, R.id.wang_wang, "field 'll_wangwang'");
        view = (View) finder.findRequiredView(source, R.id.msn_qq, "field 'll_msn_qq'");
        target.ll_msn_qq = (CustomerNameLayout) finder.castView(view, R.id.msn_qq, "field 'll_msn_qq'");
        view = (View) finder.findRequiredView(source, R.id.mail, "field 'll_mail'");
        target.ll_mail = (CustomerNameLayout) finder.castView(view, R.id.mail, "field 'll_mail'");
        view = (View) finder.findRequiredView(source, R.id.wechat, "field 'll_wechat'");
        target.ll_wechat = (CustomerNameLayout) finder.castView(view, R.id.wechat, "field 'll_wechat'");
        view = (View) finder.findRequiredView(source, R.id.customer_name_layout, "field 'customer_name_layout'");
        target.customer_name_layout = (LinearLayout) finder.castView(view, R.id.customer_name_layout, "field 'customer_name_layout'");
        view = (View) finder.findRequiredView(source, R.id.customer_address_add, "field 'tv_address_add'");
        target.tv_address_add = (LinearLayout) finder.castView(view, R.id.customer_address_add, "field 'tv_address_add'");
        view = (View) finder.findRequiredView(source, R.id.customer_phone_add, "field 'tv_phone_add'");
        target.tv_phone_add = (LinearLayout) finder.castView(view, R.id.customer_phone_add, "field 'tv_phone_add'");
        view = (View) finder.findRequiredView(source, R.id.customer_address_layout, "field 'll_address_add'");
        target.ll_address_add = (LinearLayout) finder.castView(view, R.id.customer_address_layout, "field 'll_address_add'");
        view = (View) finder.findRequiredView(source, R.id.customer_phone_layout, "field 'll_phone_add'");
        target.ll_phone_add = (LinearLayout) finder.castView(view, R.id.customer_phone_layout, "field 'll_phone_add'");
        view = (View) finder.findRequiredView(source, R.id.business_type_value, "field 'tv_business_type'");
        target.tv_business_type = (TextView) finder.castView(view, R.id.business_type_value, "field 'tv_business_type'");
        view = (View) finder.findRequiredView(source, R.id.main_products_value, "field 'tv_main_products'");
        target.tv_main_products = (TextView) finder.castView(view, R.id.main_products_value, "field 'tv_main_products'");
        view = (View) finder.findRequiredView(source, R.id.customer_notes, "field 'et_notes'");
        target.et_notes = (EditText) finder.castView(view, R.id.customer_notes, "field 'et_notes'");
        view = (View) finder.findRequiredView(source, R.id.customer_button, "field 'customer_button'");
        target.customer_button = (Button) finder.castView(view, R.id.customer_button, "field 'customer_button'");
        // ToggleButton here is the library toggle class, not the platform widget. The layout
        // element must be that same class for the cast to succeed.
        view = (View) finder.findRequiredView(source, R.id.focus_tb, "field 'focus_tb'");
        target.focus_tb = (ToggleButton) finder.castView(view, R.id.focus_tb, "field 'focus_tb'");
        view = (View) finder.findRequiredView(source, R.id.focus_tv, "field 'focus_tv'");
        target.focus_tv = (TextView) finder.castView(view, R.id.focus_tv, "field 'focus_tv'");
    }

    /**
     * Clears every bound field so the fragment no longer holds views after unbinding. Any field
     * added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.et_name_value = null;
        target.tv_name_line = null;
        target.iv_search = null;
        target.ll_abbreviation = null;
        target.ll_bank_name = null;
        target.ll_bank_account = null;
        target.ll_customer_area = null;
        target.customer_area_line = null;
        target.ll_company_address = null;
        target.ll_company_phone = null;
        target.ll_company_website = null;
        target.ll_wangwang = null;
        target.ll_msn_qq = null;
        target.ll_mail = null;
        target.ll_wechat = null;
        target.customer_name_layout = null;
        target.tv_address_add = null;
        target.tv_phone_add = null;
        target.ll_address_add = null;
        target.ll_phone_add = null;
        target.tv_business_type = null;
        target.tv_main_products = null;
        target.et_notes = null;
        target.customer_button = null;
        target.focus_tb = null;
        target.focus_tv = null;
    }
}
