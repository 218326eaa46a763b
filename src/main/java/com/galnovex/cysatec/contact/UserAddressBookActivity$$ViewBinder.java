package com.galnovex.cysatec.contact;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds each annotated field of the activity to its view by id; every lookup is required, so a
 * layout lacking one of these ids fails at bind time.
 */
public class UserAddressBookActivity$$ViewBinder<T extends com.galnovex.cysatec.contact.UserAddressBookActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view, then casts it to the field's declared type, with the field
        // name used in the error text.
        view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
        target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
        view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
        target.middle = finder.castView(view, R.id.middle, "field 'middle'");
        view = finder.findRequiredView(source, R.id.mail_ok_layout, "field 'mailOkLayout'");
        target.mailOkLayout = finder.castView(view, R.id.mail_ok_layout, "field 'mailOkLayout'");
        view = finder.findRequiredView(source, R.id.tv_numlimit, "field 'tvNumlimit'");
        target.tvNumlimit = finder.castView(view, R.id.tv_numlimit, "field 'tvNumlimit'");
        view = finder.findRequiredView(source, R.id.okButton, "field 'okButton'");
        target.okButton = finder.castView(view, R.id.okButton, "field 'okButton'");
        view = finder.findRequiredView(source, R.id.oklayout, "field 'oklayout'");
        target.oklayout = finder.castView(view, R.id.oklayout, "field 'oklayout'");
        view = finder.findRequiredView(source, R.id.fl_useraddress_content, "field 'flUseraddressContent'");
        target.flUseraddressContent = finder.castView(view, R.id.fl_useraddress_content, "field 'flUseraddressContent'");
    }

    /**
     * Clears every bound field so the activity holds no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftimg = null;
        target.middle = null;
        target.mailOkLayout = null;
        target.tvNumlimit = null;
        target.okButton = null;
        target.oklayout = null;
        target.flUseraddressContent = null;
    }
}
