package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseMoreSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Multi-select field row, bound in the same order as the single-choice row.
 */
public class ClientMoreSelectDelegate extends BaseMoreSelectDelegate {
    public ClientMoreSelectDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        // Assumes the holder made by the base delegate is a DogViewHolder.
        DogViewHolder viewHolder = (DogViewHolder) holder;
        ModuleBean module = items.get(position);
        initCustomerLable(type, viewHolder, module);
        editModuleOrNot(viewHolder, module);
    }
}
