package com.galnovex.cysatec.customerhighsea.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.customerhighsea.bean.TurnHighSeaReasonObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-select reason list: selecting a reason clears any earlier one, so selectedItem holds at
 * most one entry.
 */
public class TurnHighSeaReasonFragmentAdapter extends BaseRefreshAdapter<TurnHighSeaReasonObj> {

    private List<TurnHighSeaReasonObj> selectedItem = new ArrayList<>();

    public TurnHighSeaReasonFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.turn_high_sea_reason_list_item;
    }

    public List<TurnHighSeaReasonObj> getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final TurnHighSeaReasonObj item) {
        holder.setText(R.id.customerName, item.getReason());

        // The icon follows the item flag so recycled rows stay correct.
        if (item.isSelected()) {
            holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_h);
        } else {
            holder.setImageResource(R.id.turn_high_sea_cb, R.drawable.btn_img_5_dd);
        }
        holder.setOnclick(R.id.turn_high_sea_cb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an already selected reason does nothing; a choice can be changed but not
                // cleared.
                if (!item.isSelected()) {
                    item.setSelected(true);
                    if (selectedItem.size() > 0) {
                        for (int i = 0; i < selectedItem.size(); i++) {
                            // Earlier choices are unflagged before the new one is added, keeping a
                            // single selection.
                            selectedItem.get(i).setSelected(false);
                        }
                        selectedItem.clear();
                    }
                    selectedItem.add(item);
                    // A full refresh is needed because the previously selected row may be
                    // elsewhere in the list.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
