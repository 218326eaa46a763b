package com.galnovex.cysatec.speak.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

/**
 * Binds each annotated field in EnterpriseAddressListActivity to the view with the matching
 * resource id.
 */
public class EnterpriseAddressListActivity$$ViewBinder<T extends EnterpriseAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The quoted field name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.middle, "field 'midTtile'");
    // castView gives a typed view and reports the field name if the cast fails.
    target.midTtile = finder.castView(view, R.id.middle, "field 'midTtile'");
    view = finder.findRequiredView(source, R.id.leftimg, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.leftimg, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.mailListView, "field 'mailListView'");
    target.mailListView = finder.castView(view, R.id.mailListView, "field 'mailListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'letterDialog'");
    target.letterDialog = finder.castView(view, R.id.dialog, "field 'letterDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.department_serch_layout, "field 'customerSearchLayout'");
    target.customerSearchLayout = finder.castView(view, R.id.department_serch_layout, "field 'customerSearchLayout'");
    view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.mail_ok_layout, "field 'mailOkLayout'");
    target.mailOkLayout = finder.castView(view, R.id.mail_ok_layout, "field 'mailOkLayout'");
    view = finder.findRequiredView(source, R.id.okButton, "field 'okButton'");
    target.okButton = finder.castView(view, R.id.okButton, "field 'okButton'");
  }

  /**
   * Clears every bound reference so the activity no longer holds its views after unbinding. Fields
   * used after this point are null.
   */
  @Override public void unbind(T target) {
    target.midTtile = null;
    target.btnBack = null;
    target.mailListView = null;
    target.letterDialog = null;
    target.sideBar = null;
    target.tvCancel = null;
    target.customerSearchLayout = null;
    target.searchEditText = null;
    target.mailOkLayout = null;
    target.okButton = null;
  }
}
