package com.galnovex.cysatec.daily.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseMoneyDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * @Description:报表中number的处理
 */

public class ReportMoneyDelegate extends BaseMoneyDelegate {
    public ReportMoneyDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        // The base binding runs first, then the label is set up for the mode.
        super.onBindViewHolder(items, position, holder, payloads, type);

        // Detail mode gets the read-only label; every other type, list included, gets the
        // create-and-edit label.
        if (CustomModuleEnum.REPORT_MODULE_DETAIL.value() == type){
            initDetailLable();
        }else {
            initBuildAndEditlLable();
        }
    }
}
