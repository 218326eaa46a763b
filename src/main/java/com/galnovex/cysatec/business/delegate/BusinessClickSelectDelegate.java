package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseClickSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Click-select row that adds business labels and edit state on top of the base binding.
 */
public class BusinessClickSelectDelegate extends BaseClickSelectDelegate {
    public BusinessClickSelectDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        DogViewHolder vh = (DogViewHolder) holder;
        ModuleBean dog = items.get(position);
        // Labels are set before the edit state so the edit flag is applied to the final row.
        initBusinessLable(type,vh,dog);
        editModuleOrNot(vh,dog);
    }
}
