package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseMainDelagate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that keeps the client package's delegate set complete; all binding happens in
 * BaseMainDelagate.
 */
public class ClientMainDelegate extends BaseMainDelagate {

    public ClientMainDelegate(Activity activity, Map<String, Object> mapObject) {
        super(activity, mapObject);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
    }
}
