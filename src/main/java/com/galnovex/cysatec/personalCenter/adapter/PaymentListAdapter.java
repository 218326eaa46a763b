/*
 * Keeps a private list that grows page by page through setList. clearList empties it, and
 * removePositionData drops one row but ignores positions outside the list. Every change calls
 * notifyDataSetChanged. getView refills all four text fields of a row from its PaymentObj each
 * time.
 */
package com.galnovex.cysatec.personalCenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.personalCenter.baen.PaymentObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the payment lists: the business it belongs to, the amount, the payment date and, for a
 * payment made in U8, its source. setList appends a page.
 */
public class PaymentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PaymentObj> mList = new ArrayList<PaymentObj>();

    public PaymentListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PaymentObj> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void removePositionData(int position) {
        // An out-of-range position, such as 5 in a 5-item list, is ignored and triggers no
        // refresh.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PaymentObj getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.payment_list_item, null);
        }
        PaymentObj item = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.payment_business_name);
        TextView amount = (TextView) convertView.findViewById(R.id.payment_amount);
        TextView time = (TextView) convertView.findViewById(R.id.payment_time);
        TextView source = (TextView) convertView.findViewById(R.id.payment_source);
        // A payment without an opportunity gets an empty name, so a recycled row does not keep the
        // previous row's text.
        name.setText(item.opportunityID != null ? item.opportunityID.name : "");
        amount.setText(item.amountDisplay);
        time.setText(item.paymentTime);
        // The source text comes from PaymentObj.getSource applied to the raw value on every row,
        // so recycled rows never keep an earlier row's source.
        source.setText(PaymentObj.getSource(item.source));
        return convertView;
    }
}
