package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.customdelegate.BaseSingleEditDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * 商机 -- 搜索、新建、编辑页-- 单选字段
 */

public class BusinessSingleEditDelegate extends BaseSingleEditDelegate {

    public BusinessSingleEditDelegate(Activity context, Map<String, Object> builderMap) {
        super(context, builderMap);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> data, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int cusModule) {
        // Base binding runs before the labels are set, so the label setup works on an already
        // bound holder.
        super.onBindViewHolder(data, position, holder, payloads, cusModule);
        // Only the business detail module gets detail labels; any other module value falls through
        // to the create/edit labels.
        if (CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()==cusModule){
            initDetailLable();
        }else {
            initBuildAndEditlLable();
        }
    }
}
