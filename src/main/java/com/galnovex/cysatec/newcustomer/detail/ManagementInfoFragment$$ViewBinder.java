package com.galnovex.cysatec.newcustomer.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;
import com.galnovex.cysatec.newcustomer.view.CustomerNameLayout;

/**
 * Binds each annotated field of the fragment to its view in the inflated layout by resource id.
 */
public class ManagementInfoFragment$$ViewBinder<T extends com.galnovex.cysatec.newcustomer.detail.ManagementInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. Every field here is therefore
    // mandatory in customer_management_info_layout.
    view = finder.findRequiredView(source, R.id.customer_source, "field 'll_customer_source'");
    // castView fails when the view's class does not match the field type, for example if
    // customer_source were not a CustomerChooseLayout.
    target.ll_customer_source = (CustomerChooseLayout) finder.castView(view, R.id.customer_source, "field 'll_customer_source'");
    view = finder.findRequiredView(source, R.id.customer_level, "field 'll_customer_level'");
    target.ll_customer_level = (CustomerChooseLayout) finder.castView(view, R.id.customer_level, "field 'll_customer_level'");
    view = finder.findRequiredView(source, R.id.the_area, "field 'll_the_area'");
    target.ll_the_area = (CustomerChooseLayout) finder.castView(view, R.id.the_area, "field 'll_the_area'");
    view = finder.findRequiredView(source, R.id.industry_classification, "field 'll_industry_classification'");
    target.ll_industry_classification = (CustomerChooseLayout) finder.castView(view, R.id.industry_classification, "field 'll_industry_classification'");
    view = finder.findRequiredView(source, R.id.customer_size, "field 'll_customer_size'");
    target.ll_customer_size = (CustomerChooseLayout) finder.castView(view, R.id.customer_size, "field 'll_customer_size'");
    view = finder.findRequiredView(source, R.id.customer_profile_value, "field 'et_profile'");
    target.et_profile = (EditText) finder.castView(view, R.id.customer_profile_value, "field 'et_profile'");
    view = finder.findRequiredView(source, R.id.customer_profile_info, "field 'tv_profile'");
    target.tv_profile = (TextView) finder.castView(view, R.id.customer_profile_info, "field 'tv_profile'");
    view = finder.findRequiredView(source, R.id.customer_button, "field 'customer_button'");
    target.customer_button = (Button) finder.castView(view, R.id.customer_button, "field 'customer_button'");
    view = finder.findRequiredView(source, R.id.company_person, "field 'll_company_person'");
    target.ll_company_person = (CustomerNameLayout) finder.castView(view, R.id.company_person, "field 'll_company_person'");
    view = finder.findRequiredView(source, R.id.customer_clue_layout, "field 'll_clue_layout'");
    target.ll_clue_layout = (LinearLayout) finder.castView(view, R.id.customer_clue_layout, "field 'll_clue_layout'");
    view = finder.findRequiredView(source, R.id.customer_clue_source, "field 'll_clue_source'");
    target.ll_clue_source = (CustomerNameLayout) finder.castView(view, R.id.customer_clue_source, "field 'll_clue_source'");
    view = finder.findRequiredView(source, R.id.customer_clue_contact, "field 'll_clue_contact'");
    target.ll_clue_contact = (CustomerNameLayout) finder.castView(view, R.id.customer_clue_contact, "field 'll_clue_contact'");
    view = finder.findRequiredView(source, R.id.customer_clue_person, "field 'll_clue_person'");
    target.ll_clue_person = (CustomerNameLayout) finder.castView(view, R.id.customer_clue_person, "field 'll_clue_person'");
  }

  /**
   * Clears every bound view so the fragment holds no views after unbinding. Code running after
   * this, such as a late network callback, would then see null fields.
   */
  @Override public void unbind(T target) {
    target.ll_customer_source = null;
    target.ll_customer_level = null;
    target.ll_the_area = null;
    target.ll_industry_classification = null;
    target.ll_customer_size = null;
    target.et_profile = null;
    target.tv_profile = null;
    target.customer_button = null;
    target.ll_company_person = null;
    target.ll_clue_layout = null;
    target.ll_clue_source = null;
    target.ll_clue_contact = null;
    target.ll_clue_person = null;
  }
}
