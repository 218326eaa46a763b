package com.galnovex.cysatec.business.delegate;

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
 * Money row that chooses the label style by mode.
 */
public class BusinessMoneyDelegate extends BaseMoneyDelegate {
    public BusinessMoneyDelegate(Activity activity, Map<String, Object> customerMap) {
        super(activity, customerMap);
    }


    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
       // Detail mode uses the display label; create and edit use the input label.
       if(CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()== type){
           initDetailLable();
       }else{
           initBuildAndEditlLable();
       }
        
    }

    

}
