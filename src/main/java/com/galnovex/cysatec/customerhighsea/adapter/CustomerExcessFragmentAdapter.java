package com.galnovex.cysatec.customerhighsea.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.bean.ExcessResponsCustomerObj;

/**
 * Lists owners who hold more customers than allowed, showing their limit and how many they are
 * over.
 */
public class CustomerExcessFragmentAdapter extends BaseRefreshAdapter<ExcessResponsCustomerObj> {
    public CustomerExcessFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_high_sea_excess_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final ExcessResponsCustomerObj item) {
        // getOwner() must not be null; this adapter has no guard for it.
        holder.setText(R.id.customerName, item.getOwner().name);
        // Formats the owner's maximum and excess counts into one line, in that order, using the
        // string resource's placeholders.
        holder.setText(R.id.customerAddress, String.format(context.getString(R.string.max_customer_and_excess_customer_count), item.getMax(), item.getOver()));
        // Without an avatar, the first one or two characters of the name are shown in its place.
        if (TextUtils.isEmpty(item.getOwner().avatar)) {
            holder.setVisibility(R.id.tv_customer_simplename, View.VISIBLE);
            if (!TextUtils.isEmpty(item.getOwner().name)) {
                if (item.getOwner().name.length() >= 2) {
                    String simpleName = item.getOwner().name.substring(0, 2);
                    holder.setText(R.id.tv_customer_simplename, simpleName);
                } else if (item.getOwner().name.length() == 1) {
                    holder.setText(R.id.tv_customer_simplename, item.getOwner().name);
                } else {
                    holder.setText(R.id.tv_customer_simplename, "");
                }
            } else {
                holder.setText(R.id.tv_customer_simplename, "");
            }
            // An empty url still goes through setImageUrl so a recycled row drops any previous
            // avatar.
            holder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else {
            holder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            holder.setImageUrl(R.id.customer_avatar, item.getOwner().avatar, BaseApplication.getInstance().options_customer_depart_all);
        }
        // Time and owner fields in the shared layout do not apply to this list and are hidden.
        holder.setVisibility(R.id.customerTime, View.INVISIBLE);
        holder.setVisibility(R.id.customerOwnerName, View.INVISIBLE);
    }

}
