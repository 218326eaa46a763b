package com.galnovex.cysatec.customerhighsea.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of customers to move to the high sea; the selection lives both in each item's
 * flag and in selectedItem.
 */
public class TurnHighSeaFragmentAdapter extends BaseRefreshAdapter<CustomerObject> {

    /**
     * Returned directly by getSelectedItem, so callers see the live list and its changes.
     */
    private List<CustomerObject> selectedItem = new ArrayList<>();

    public TurnHighSeaFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.turn_high_sea_list_item;
    }

    public List<CustomerObject> getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final CustomerObject item) {
        holder.setText(R.id.customerName, item.name);
        holder.setText(R.id.customerAddress, item.address);
        holder.setText(R.id.customerTime, item.createdTime);
        // getOwner() must not be null for any item in this list.
        holder.setText(R.id.customerOwnerName, item.getOwner().name);
        // Without a thumbnail, up to the first two characters of the name are shown.
        if (TextUtils.isEmpty(item.thumbPath)) {
            holder.setVisibility(R.id.tv_customer_simplename, View.VISIBLE);
            if (!TextUtils.isEmpty(item.name)) {
                if (item.name.length() >= 2) {
                    String simpleName = item.name.substring(0, 2);
                    holder.setText(R.id.tv_customer_simplename, simpleName);
                } else if (item.name.length() == 1) {
                    holder.setText(R.id.tv_customer_simplename, item.name);
                } else {
                    holder.setText(R.id.tv_customer_simplename, "");
                }
            } else {
                holder.setText(R.id.tv_customer_simplename, "");
            }
            holder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else {
            holder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            holder.setImageUrl(R.id.customer_avatar, item.thumbPath, BaseApplication.getInstance().options_customer_depart_all);
        }

        // The icon is set from the item flag on every bind so recycled rows show the right state.
        if (item.isSelected()) {
            holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_h);
        } else {
            holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_dd);
        }
        holder.setOnclick(R.id.turn_high_sea_cb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag and the list are updated together; selectedItem holds exactly the items
                // whose flag is true.
                if (item.isSelected()) {
                    item.setSelected(false);
                    holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_dd);
                    if (selectedItem.contains(item)) {
                        selectedItem.remove(item);
                    }
                } else {
                    item.setSelected(true);
                    holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_h);
                    // No duplicate check is needed because this branch runs only when the item was
                    // unselected.
                    selectedItem.add(item);
                }
            }
        });
    }
}
