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

/**超额内部负责客户列表适配器
 */
public class ExcessResponsibleCustomerListFragmentAdapter extends BaseRefreshAdapter<ExcessResponsCustomerObj> {
    /**
     * Lists owners over their customer limit, with the same row layout as
     * CustomerExcessFragmentAdapter.
     */
    public ExcessResponsibleCustomerListFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_high_sea_excess_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final ExcessResponsCustomerObj item) {
        // getOwner() must not be null here.
        holder.setText(R.id.customerName, item.getOwner().name);
        // Shows the owner's maximum and excess counts, in the order the string resource expects.
        holder.setText(R.id.customerAddress, String.format(context.getString(R.string.max_customer_and_excess_customer_count), item.getMax(), item.getOver()));
        // Without an avatar, up to the first two characters of the owner's name stand in for it.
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
            holder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else {
            holder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            holder.setImageUrl(R.id.customer_avatar, item.getOwner().avatar, BaseApplication.getInstance().options_customer_depart_all);
        }
        // Time and owner fields of the shared layout are unused in this list.
        holder.setVisibility(R.id.customerTime, View.INVISIBLE);
        holder.setVisibility(R.id.customerOwnerName, View.INVISIBLE);
    }

}
