package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the customer list; each row inflates my_customer_list_item and binds through
 * CustomerViewHolder.
 */
public class CustomerListAdapter extends CKBaseAdapter<CustomerObject, CustomerListAdapter.CustomerViewHolder> {
    private ArrayList<CustomerObject> mDatas = new ArrayList<CustomerObject>();

    public CustomerListAdapter(Context context, ArrayList<CustomerObject> datas) {
        super(context, datas);
        // mDatas holds the same list object passed to super, so addData appends to the data the
        // base adapter reads.
        this.mDatas = datas;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.my_customer_list_item;
    }

    @Override
    protected void setViewData(View convertView, CustomerViewHolder holder, int position) {
        CustomerObject customerObject = getItem(position);
        ImageLoader.getInstance().displayImage(customerObject.thumbPath, holder.customer_avatar, BaseApplication.getInstance().options_customer);
        holder.customerName.setText(customerObject.name);
        // The "no address" string is the default; it is replaced only when the customer has a
        // non-empty address.
        String str = mContext.getResources().getString(R.string.noSetAddress);
        if (ConstantsStr.isNotEmty(customerObject.address)) {
            str = customerObject.address;
        }
        holder.customerAddress.setText(str);
        // The time text is always set, to an empty string when there is no time, so a recycled row
        // never keeps the previous customer's time.
        if(ConstantsStr.isNotEmty(customerObject.createdTime)){
            holder.customerTime.setText(customerObject.createdTime);
        }else{
            holder.customerTime.setText("");
        }
        // owner is dereferenced without a check, so every item must carry a non-null owner.
        holder.customerOwnerName.setText(customerObject.owner.name);
    }

    @Override
    protected CustomerViewHolder getViewHolder(View convertView, int position) {
        return new CustomerViewHolder(convertView);
    }

    /**
     * Null or empty results are ignored; this method does not call notifyDataSetChanged, so the
     * caller must refresh the view.
     */
    public void addData(List<CustomerObject> result) {
        if (result != null && result.size() != 0) {
            mDatas.addAll(result);
        }
    }

    /**
     * Fields are filled by the generated ViewBinder and must stay non-private for it to assign
     * them.
     */
    static class CustomerViewHolder extends CKBaseAdapter.ViewHolder{
        @Bind(R.id.customer_avatar)
        public ImageView customer_avatar;
        @Bind(R.id.customerName)
        public TextView customerName;
        @Bind(R.id.customerAddress)
        public TextView customerAddress;
        @Bind(R.id.customerTime)
        public TextView customerTime;
        @Bind(R.id.customerOwnerName)
        public TextView customerOwnerName;

        public CustomerViewHolder(View view) {
            super(view);
        }
    }

}
