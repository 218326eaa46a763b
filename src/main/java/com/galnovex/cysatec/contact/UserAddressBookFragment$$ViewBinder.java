package com.galnovex.cysatec.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

/**
 * Binds each annotated fragment field to its view by id; every lookup is required, so a missing id
 * fails at bind time with the field name in the message.
 */
public class UserAddressBookFragment$$ViewBinder<T extends com.galnovex.cysatec.contact.UserAddressBookFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view and then casts it to the field's declared type, such as
        // MyEditText or PullToRefreshListView.
        view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
        target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.customerSearchLayout, "field 'customerSearchLayout'");
        target.customerSearchLayout = finder.castView(view, R.id.customerSearchLayout, "field 'customerSearchLayout'");
        view = finder.findRequiredView(source, R.id.tv_useraddress_all_dept, "field 'tvUseraddressAllDept'");
        target.tvUseraddressAllDept = finder.castView(view, R.id.tv_useraddress_all_dept, "field 'tvUseraddressAllDept'");
        view = finder.findRequiredView(source, R.id.tv_useraddress_my_dept, "field 'tvUseraddressMyDept'");
        target.tvUseraddressMyDept = finder.castView(view, R.id.tv_useraddress_my_dept, "field 'tvUseraddressMyDept'");
        view = finder.findRequiredView(source, R.id.tv_useraddress_discuss, "field 'tvUseraddressDiscuss'");
        target.tvUseraddressDiscuss = finder.castView(view, R.id.tv_useraddress_discuss, "field 'tvUseraddressDiscuss'");
        view = finder.findRequiredView(source, R.id.mailListView, "field 'mailListView'");
        target.mailListView = finder.castView(view, R.id.mailListView, "field 'mailListView'");
        view = finder.findRequiredView(source, R.id.dialog, "field 'letterDialog'");
        target.letterDialog = finder.castView(view, R.id.dialog, "field 'letterDialog'");
        // The id is spelled sidrbar, and it has to match the layout resource exactly as written.
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'");
        target.sideBar = finder.castView(view, R.id.sidrbar, "field 'sideBar'");
    }

    /**
     * Called from onDestroyView through ButterKnife.unbind, so all these fields are null between
     * view destruction and the next bind.
     */
    @Override
    public void unbind(T target) {
        target.searchEditText = null;
        target.tvCancel = null;
        target.searchLayout = null;
        target.customerSearchLayout = null;
        target.tvUseraddressAllDept = null;
        target.tvUseraddressMyDept = null;
        target.tvUseraddressDiscuss = null;
        target.mailListView = null;
        target.letterDialog = null;
        target.sideBar = null;
    }
}
