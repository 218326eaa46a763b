package com.galnovex.cysatec.customerhighsea.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaObj;

/**
 * Customer list whose rows report taps on the selected view to the listener, used to pick
 * customers for a responsible person.
 */
public class CustomerHighSeaChargePersionFragmentAdapter extends BaseRefreshAdapter<CustomerHighSeaObj> {

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(BaseRecyclerViewHolder holder, CustomerHighSeaObj item);
    }

    public CustomerHighSeaChargePersionFragmentAdapter(@NonNull Context context, ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_high_sea_charge_person_list_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final CustomerHighSeaObj item) {
        holder.setText(R.id.customerName, item.getName());
        if (item.getReason() != null) {
            holder.setText(R.id.customerAddress, item.getReason());
        } else {
            holder.setText(R.id.customerAddress, "");
        }
        holder.setText(R.id.customerTime, item.getCreatedTime());
        // Unlike CustomerHighSeaAdapter, there is no null check here, so every item must have an
        // owner.
        holder.setText(R.id.customerOwnerName, item.getOwnerID().name);
        // Without a thumbnail, the first one or two characters of the name are shown instead.
        if (TextUtils.isEmpty(item.getThumbPath())) {
            holder.setVisibility(R.id.tv_customer_simplename, View.VISIBLE);
            if (!TextUtils.isEmpty(item.getName())) {
                if (item.getName().length() >= 2) {
                    String simpleName = item.getName().substring(0, 2);
                    holder.setText(R.id.tv_customer_simplename, simpleName);
                } else if (item.getName().length() == 1) {
                    holder.setText(R.id.tv_customer_simplename, item.getName());
                } else {
                    holder.setText(R.id.tv_customer_simplename, "");
                }
            } else {
                holder.setText(R.id.tv_customer_simplename, "");
            }
            // An empty url clears any avatar left on a recycled row.
            holder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else {
            holder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            holder.setImageUrl(R.id.customer_avatar, item.getThumbPath(), BaseApplication.getInstance().options_customer_depart_all);
        }

        // The listener is set on every bind so a recycled row always reports its current item.
        holder.setOnclick(R.id.selected, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.itemClick(holder,item);
            }
        });
    }

}
