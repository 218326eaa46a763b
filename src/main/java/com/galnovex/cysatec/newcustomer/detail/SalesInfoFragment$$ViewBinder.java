package com.galnovex.cysatec.newcustomer.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * The binding order follows the field declarations in SalesInfoFragment. Every view is required,
 * so a layout without one of these ids fails when bind is called.
 */
public class SalesInfoFragment$$ViewBinder<T extends SalesInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is located in source by its id, then cast to the type of its target field. The
   * quoted field name appears in the error message when the lookup or cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The owner row views: the container, name text, avatar, placeholder label and the right
    // arrow, which initView hides.
    view = finder.findRequiredView(source, R.id.creater_person_layout, "field 'rl_creater_layout'");
    target.rl_creater_layout = finder.castView(view, R.id.creater_person_layout, "field 'rl_creater_layout'");
    view = finder.findRequiredView(source, R.id.customer_creater_name, "field 'tv_customer_name'");
    target.tv_customer_name = finder.castView(view, R.id.customer_creater_name, "field 'tv_customer_name'");
    view = finder.findRequiredView(source, R.id.customer_creater_photo, "field 'iv_creater_photo'");
    target.iv_creater_photo = finder.castView(view, R.id.customer_creater_photo, "field 'iv_creater_photo'");
    view = finder.findRequiredView(source, R.id.creater_person_label, "field 'tv_name_label'");
    target.tv_name_label = finder.castView(view, R.id.creater_person_label, "field 'tv_name_label'");
    view = finder.findRequiredView(source, R.id.person_right_button, "field 'person_right_button'");
    target.person_right_button = finder.castView(view, R.id.person_right_button, "field 'person_right_button'");
    // The participant views: container, horizontal scroller and the list that initPersonView fills
    // with avatars.
    view = finder.findRequiredView(source, R.id.customer_add_participants_layout, "field 'participantsLayout'");
    target.participantsLayout = finder.castView(view, R.id.customer_add_participants_layout, "field 'participantsLayout'");
    view = finder.findRequiredView(source, R.id.customer_add_scroll, "field 'customer_add_scroll'");
    target.customer_add_scroll = finder.castView(view, R.id.customer_add_scroll, "field 'customer_add_scroll'");
    view = finder.findRequiredView(source, R.id.customer_add_participants_list, "field 'participantsListLayout'");
    target.participantsListLayout = finder.castView(view, R.id.customer_add_participants_list, "field 'participantsListLayout'");
    view = finder.findRequiredView(source, R.id.customer_participants_label, "field 'customer_participants_label'");
    target.customer_participants_label = finder.castView(view, R.id.customer_participants_label, "field 'customer_participants_label'");
    view = finder.findRequiredView(source, R.id.customer_add_participants_arrow, "field 'customer_add_participants_arrow'");
    target.customer_add_participants_arrow = finder.castView(view, R.id.customer_add_participants_arrow, "field 'customer_add_participants_arrow'");
    // The photo row views: container, image, edit button and arrow. customer_button receives the
    // click listener in initView.
    view = finder.findRequiredView(source, R.id.customer_add_image_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.customer_add_image_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.customer_add_image_content, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.customer_add_image_content, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.customer_button, "field 'customer_button'");
    target.customer_button = finder.castView(view, R.id.customer_button, "field 'customer_button'");
    view = finder.findRequiredView(source, R.id.customer_add_image_arrow, "field 'customer_add_image_arrow'");
    target.customer_add_image_arrow = finder.castView(view, R.id.customer_add_image_arrow, "field 'customer_add_image_arrow'");
    view = finder.findRequiredView(source, R.id.customer_person_layout, "field 'customer_person_layout'");
    target.customer_person_layout = finder.castView(view, R.id.customer_person_layout, "field 'customer_person_layout'");
    // These are the previous-participant and previous-owner views. They are shown or hidden as a
    // group by setPrePersonView and setPrePerson.
    view = finder.findRequiredView(source, R.id.customer_add_participants_layout_pre, "field 'participantsLayout_pre'");
    target.participantsLayout_pre = finder.castView(view, R.id.customer_add_participants_layout_pre, "field 'participantsLayout_pre'");
    view = finder.findRequiredView(source, R.id.customer_add_scroll_pre, "field 'customer_add_scroll_pre'");
    target.customer_add_scroll_pre = finder.castView(view, R.id.customer_add_scroll_pre, "field 'customer_add_scroll_pre'");
    view = finder.findRequiredView(source, R.id.customer_add_participants_list_pre, "field 'participantsListLayout_pre'");
    target.participantsListLayout_pre = finder.castView(view, R.id.customer_add_participants_list_pre, "field 'participantsListLayout_pre'");
    view = finder.findRequiredView(source, R.id.customer_participants_label_pre, "field 'customer_participants_label_pre'");
    target.customer_participants_label_pre = finder.castView(view, R.id.customer_participants_label_pre, "field 'customer_participants_label_pre'");
    view = finder.findRequiredView(source, R.id.creater_person_layout_pre, "field 'rl_creater_layout_pre'");
    target.rl_creater_layout_pre = finder.castView(view, R.id.creater_person_layout_pre, "field 'rl_creater_layout_pre'");
    view = finder.findRequiredView(source, R.id.customer_creater_name_pre, "field 'tv_customer_name_pre'");
    target.tv_customer_name_pre = finder.castView(view, R.id.customer_creater_name_pre, "field 'tv_customer_name_pre'");
    view = finder.findRequiredView(source, R.id.customer_creater_photo_pre, "field 'iv_creater_photo_pre'");
    target.iv_creater_photo_pre = finder.castView(view, R.id.customer_creater_photo_pre, "field 'iv_creater_photo_pre'");
    view = finder.findRequiredView(source, R.id.creater_person_label_pre, "field 'tv_name_label_pre'");
    target.tv_name_label_pre = finder.castView(view, R.id.creater_person_label_pre, "field 'tv_name_label_pre'");
    // These are the sea-reason and sea-time rows. Each container is bound separately from its text
    // so the row can be hidden as a whole.
    view = finder.findRequiredView(source, R.id.ll_customer_sea_reason, "field 'rl_customer_sea_reason'");
    target.rl_customer_sea_reason = finder.castView(view, R.id.ll_customer_sea_reason, "field 'rl_customer_sea_reason'");
    view = finder.findRequiredView(source, R.id.tv_customer_sea_reason, "field 'tv_customer_sea_reason'");
    target.tv_customer_sea_reason = finder.castView(view, R.id.tv_customer_sea_reason, "field 'tv_customer_sea_reason'");
    view = finder.findRequiredView(source, R.id.ll_in_sea_time, "field 'rl_in_sea_time'");
    target.rl_in_sea_time = finder.castView(view, R.id.ll_in_sea_time, "field 'rl_in_sea_time'");
    view = finder.findRequiredView(source, R.id.tv_in_sea_time, "field 'tv_in_sea_time'");
    target.tv_in_sea_time = finder.castView(view, R.id.tv_in_sea_time, "field 'tv_in_sea_time'");
    view = finder.findRequiredView(source, R.id.ll_out_sea_time, "field 'rl_out_sea_time'");
    target.rl_out_sea_time = finder.castView(view, R.id.ll_out_sea_time, "field 'rl_out_sea_time'");
    view = finder.findRequiredView(source, R.id.tv_out_sea_time, "field 'tv_out_sea_time'");
    target.tv_out_sea_time = finder.castView(view, R.id.tv_out_sea_time, "field 'tv_out_sea_time'");
  }

  /**
   * Clearing every field lets the fragment outlive its view hierarchy without holding on to it.
   * After this call, any code that touches these fields throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.rl_creater_layout = null;
    target.tv_customer_name = null;
    target.iv_creater_photo = null;
    target.tv_name_label = null;
    target.person_right_button = null;
    target.participantsLayout = null;
    target.customer_add_scroll = null;
    target.participantsListLayout = null;
    target.customer_participants_label = null;
    target.customer_add_participants_arrow = null;
    target.photoLayout = null;
    target.photoImageView = null;
    target.customer_button = null;
    target.customer_add_image_arrow = null;
    target.customer_person_layout = null;
    target.participantsLayout_pre = null;
    target.customer_add_scroll_pre = null;
    target.participantsListLayout_pre = null;
    target.customer_participants_label_pre = null;
    target.rl_creater_layout_pre = null;
    target.tv_customer_name_pre = null;
    target.iv_creater_photo_pre = null;
    target.tv_name_label_pre = null;
    target.rl_customer_sea_reason = null;
    target.tv_customer_sea_reason = null;
    target.rl_in_sea_time = null;
    target.tv_in_sea_time = null;
    target.rl_out_sea_time = null;
    target.tv_out_sea_time = null;
  }
}
