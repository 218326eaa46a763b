package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseClickSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Single-choice field row: the base class binds first, then the label and the editable state are
 * set for this module.
 */
public class ClientClickSelectDelegate extends BaseClickSelectDelegate {

    public ClientClickSelectDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        // The cast assumes the base delegate created a DogViewHolder for this view type.
        DogViewHolder viewHolder = (DogViewHolder) holder;
        ModuleBean module = items.get(position);
        initCustomerLable(type, viewHolder, module);

        // This runs after the label is set, so the editable state is applied last.
        editModuleOrNot(viewHolder, module);
    }
}
