package com.galnovex.cysatec.customerhighsea.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.bean.CustomerHighSeaObj;

/**
 * High sea customer list; in rob mode each row shows a button that claims the customer through the
 * listener.
 */
public class CustomerHighSeaAdapter extends BaseRefreshAdapter<CustomerHighSeaObj> {

    private RobClickListener robClickListener;
    /**
     * Read on every bind, so changing it needs a data refresh to update rows already shown.
     */
    private boolean isRob;

    public interface RobClickListener {

        void onRobClickListener(BaseRecyclerViewHolder holder, CustomerHighSeaObj item);
    }

    public CustomerHighSeaAdapter(@NonNull Context context, RobClickListener robClickListener) {
        super(context);
        this.robClickListener = robClickListener;
    }

    public void setRob(boolean rob) {
        isRob = rob;
    }

    public boolean isRob() {
        return isRob;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_high_sea_list_item;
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
        // Customers in the high sea may have no owner, so a null owner shows an empty name.
        if (item.getOwnerID() == null) {
            holder.setText(R.id.customerOwnerName, "");
        } else {
            holder.setText(R.id.customerOwnerName, item.getOwnerID().name);
        }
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
            // Passing an empty url clears an image a recycled row may still hold.
            holder.setImageUrl(R.id.customer_avatar, "", BaseApplication.getInstance().options_customer_depart_all);
        } else {
            holder.setVisibility(R.id.tv_customer_simplename, View.GONE);
            holder.setImageUrl(R.id.customer_avatar, item.getThumbPath(), BaseApplication.getInstance().options_customer_depart_all);
        }
        if (isRob) {
            holder.setVisibility(R.id.selected, View.VISIBLE);
            holder.setImageResource(R.id.selected, R.drawable.btn_qiang_nor);
            // The button is made unclickable before calling the listener so a double tap does not
            // claim twice; the listener is responsible for re-enabling it if the claim fails.
            holder.setOnclick(R.id.selected, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatService.trackCustomKVEvent(context, "CRM_gonghai_0003", null);
                    holder.setClickable(R.id.selected, false);
                    robClickListener.onRobClickListener(holder, item);
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the row layout the same in both modes.
            holder.setVisibility(R.id.selected, View.INVISIBLE);
        }
    }
}
