package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseMainDelagate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * @Description:报表主要信息代理
 */

public class ReportMainDelegate extends BaseMainDelagate {

    public ReportMainDelegate(Activity activity, Map<String, Object> customerMap) {
        // All binding is done by BaseMainDelagate; this subclass adds nothing of its own.
        super(activity, customerMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        // Only calls the base binding, so report main rows look the same as the base delegate.
        super.onBindViewHolder(items, position, holder, payloads, type);

    }
}
