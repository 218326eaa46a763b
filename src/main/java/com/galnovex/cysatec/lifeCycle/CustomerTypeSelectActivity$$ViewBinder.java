package com.galnovex.cysatec.lifeCycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

/**
 * Binds the three title and list views by id; a missing view fails at bind time, not at first use.
 */
public class CustomerTypeSelectActivity$$ViewBinder<T extends CustomerTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftimg, "field 'leftimg'");
        target.leftimg = finder.castView(view, R.id.leftimg, "field 'leftimg'");
        view = finder.findRequiredView(source, R.id.middle, "field 'middle'");
        target.middle = finder.castView(view, R.id.middle, "field 'middle'");
        view = finder.findRequiredView(source, R.id.customer_type_list, "field 'customerTypeList'");
        target.customerTypeList = finder.castView(view, R.id.customer_type_list, "field 'customerTypeList'");
    }

    /**
     * Clears the view references so the activity no longer holds the views after unbind.
     */
    @Override public void unbind(T target) {
        target.leftimg = null;
        target.middle = null;
        target.customerTypeList = null;
    }
}
