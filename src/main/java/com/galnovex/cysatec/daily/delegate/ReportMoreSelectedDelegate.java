package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseMoreSelectDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

public class ReportMoreSelectedDelegate extends BaseMoreSelectDelegate {
    public ReportMoreSelectedDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {

        // The base binding must run first; the report label and edit state below override what it
        // sets.
        super.onBindViewHolder(items, position, holder, payloads, type);
        DogViewHolder viewHolder = (DogViewHolder) holder;
        final ModuleBean item = items.get(position);

        // Applies the report-style label for this mode.
        initReportrLable(type, viewHolder, item);
        // Decides whether the field can be edited, based on the item.
        editModuleOrNot(viewHolder, item);
    }
}
