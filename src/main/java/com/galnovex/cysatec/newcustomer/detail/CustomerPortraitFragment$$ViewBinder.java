package com.galnovex.cysatec.newcustomer.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

public class CustomerPortraitFragment$$ViewBinder<T extends com.galnovex.cysatec.newcustomer.detail.CustomerPortraitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the id is missing, naming the field in the message. So each
        // bound view must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.customer_por_business, "field 'businessLayout'");
        target.businessLayout = finder.castView(view, R.id.customer_por_business, "field 'businessLayout'");
        view = (View) finder.findRequiredView(source, R.id.customer_por_type, "field 'customerTypeLayout'");
        target.customerTypeLayout = finder.castView(view, R.id.customer_por_type, "field 'customerTypeLayout'");
        view = (View) finder.findRequiredView(source, R.id.por_money, "field 'por_money'");
        target.por_money = finder.castView(view, R.id.por_money, "field 'por_money'");
        view = (View) finder.findRequiredView(source, R.id.por_plan_money, "field 'por_plan_money'");
        target.por_plan_money = finder.castView(view, R.id.por_plan_money, "field 'por_plan_money'");
        view = (View) finder.findRequiredView(source, R.id.por_lost_money, "field 'por_lost_money'");
        target.por_lost_money = finder.castView(view, R.id.por_lost_money, "field 'por_lost_money'");
        view = (View) finder.findRequiredView(source, R.id.por_payment_money, "field 'por_payment_money'");
        target.por_payment_money = finder.castView(view, R.id.por_payment_money, "field 'por_payment_money'");
        view = (View) finder.findRequiredView(source, R.id.por_money_layout, "field 'por_money_layout'");
        target.por_money_layout = finder.castView(view, R.id.por_money_layout, "field 'por_money_layout'");
        view = (View) finder.findRequiredView(source, R.id.lastDate, "field 'lastDate'");
        target.lastDate = finder.castView(view, R.id.lastDate, "field 'lastDate'");
        view = (View) finder.findRequiredView(source, R.id.latestAmount, "field 'latestAmount'");
        target.latestAmount = finder.castView(view, R.id.latestAmount, "field 'latestAmount'");
        view = (View) finder.findRequiredView(source, R.id.visitTimes, "field 'visitTimes'");
        target.visitTimes = finder.castView(view, R.id.visitTimes, "field 'visitTimes'");
        view = (View) finder.findRequiredView(source, R.id.customer_por_time_detail, "field 'customer_por_time_detail'");
        target.customer_por_time_detail = finder.castView(view, R.id.customer_por_time_detail, "field 'customer_por_time_detail'");

    }

    /**
     * Nulls every bound field so the fragment drops its view references. Callers must not touch
     * these fields after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.businessLayout = null;
        target.customerTypeLayout = null;
        target.por_money = null;
        target.por_plan_money = null;
        target.por_lost_money = null;
        target.por_payment_money = null;
        target.por_money_layout = null;
        target.lastDate = null;
        target.latestAmount = null;
        target.visitTimes = null;
        target.customer_por_time_detail = null;
    }
}
