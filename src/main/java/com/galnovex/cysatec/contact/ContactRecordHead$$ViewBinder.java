package com.galnovex.cysatec.contact;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnovex.cysatec.R;

/**
 * Looks up each annotated view in the inflated header, assigns the fields, and wires the click
 * handlers. Every lookup is required, so the layout must contain all these ids.
 */
public class ContactRecordHead$$ViewBinder<T extends ContactRecordHead> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_detail_avatar, "field 'contactDetailAvatar'");
    target.contactDetailAvatar = finder.castView(view, R.id.contact_detail_avatar, "field 'contactDetailAvatar'");
    view = finder.findRequiredView(source, R.id.contact_detail_name, "field 'contactDetailName'");
    target.contactDetailName = finder.castView(view, R.id.contact_detail_name, "field 'contactDetailName'");
    view = finder.findRequiredView(source, R.id.contact_send, "field 'contactSend' and method 'sendMessage'");
    target.contactSend = finder.castView(view, R.id.contact_send, "field 'contactSend'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendMessage(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_call, "field 'contactCall' and method 'callPhone'");
    target.contactCall = finder.castView(view, R.id.contact_call, "field 'contactCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_detail_relation, "field 'contactDetailRelation'");
    target.contactDetailRelation = finder.castView(view, R.id.contact_detail_relation, "field 'contactDetailRelation'");
    view = finder.findRequiredView(source, R.id.tv_contact_business_num, "field 'tvBusinessNum' and method 'goBusiness'");
    target.tvBusinessNum = finder.castView(view, R.id.tv_contact_business_num, "field 'tvBusinessNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goBusiness(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_task, "field 'tvContactTask' and method 'goTask'");
    target.tvContactTask = finder.castView(view, R.id.tv_contact_task, "field 'tvContactTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_detail_avatar, "field 'customerDetailAvatar'");
    target.customerDetailAvatar = finder.castView(view, R.id.customer_detail_avatar, "field 'customerDetailAvatar'");
    view = finder.findRequiredView(source, R.id.customer_detail_name, "field 'customerDetailName'");
    target.customerDetailName = finder.castView(view, R.id.customer_detail_name, "field 'customerDetailName'");
    // These ids have no field on the target, so only the click handler is attached and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_contact_participates, "method 'goParticipates'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goParticipates(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_detail, "method 'goContactDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goContactDetail(p0);
      }
    });
    // tv_belong_customer and customer_detail_business are bound separately but both call
    // goCustomer.
    view = finder.findRequiredView(source, R.id.tv_belong_customer, "method 'goCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goCustomer(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_detail_business, "method 'goCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goCustomer(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared. The click listeners stay on the views and still hold the
   * target, and the data fields are untouched.
   */
  @Override public void unbind(T target) {
    target.contactDetailAvatar = null;
    target.contactDetailName = null;
    target.contactSend = null;
    target.contactCall = null;
    target.contactDetailRelation = null;
    target.tvBusinessNum = null;
    target.tvContactTask = null;
    target.customerDetailAvatar = null;
    target.customerDetailName = null;
  }
}
