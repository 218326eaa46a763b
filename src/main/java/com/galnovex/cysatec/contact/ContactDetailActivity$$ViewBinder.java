package com.galnovex.cysatec.contact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * {@link ContactDetailActivity} 的ButterKnife绑定类.
 */
public class ContactDetailActivity$$ViewBinder<T extends ContactDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails with the given field name in the message if the layout lacks the
        // id, so every id must be in the layout.
        view = (View) finder.findRequiredView(source, R.id.customer_detail_raidogroup, "field 'raidoGroup'");
        // castView reports a mismatch using the same field name if the view's type differs from
        // the field's type.
        target.raidoGroup = (RadioGroup) finder.castView(view, R.id.customer_detail_raidogroup,
                "field 'raidoGroup'");
        view = (View) finder.findRequiredView(source, R.id.customer_more, "field 'contactEdit'");
        target.contactEdit = (Button) finder.castView(view, R.id.customer_more, "field 'contactEdit'");
        view = (View) finder.findRequiredView(source, R.id.customer_back, "field 'contactBack'");
        target.contactBack = (ImageView) finder.castView(view, R.id.customer_back, "field 'contactBack'");
    }

    @Override
    public void unbind(T target) {
        target.raidoGroup = null;
        target.contactEdit = null;
        target.contactBack = null;
    }
}
