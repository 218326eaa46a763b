package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.customdelegate.BaseParticipantDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * 商机 --  相关人
 */

public class BusinessParticipantDelegate extends BaseParticipantDelegate {

    public BusinessParticipantDelegate(Activity context, Map<String, Object> detailBuilder) {

        super(context, detailBuilder);
        // ITEM_HEIGHT is set after super() returns, so anything the base constructor itself
        // measures still uses the base class height.
        ITEM_HEIGHT = BusinessBuildActivity.BUSINESS_ITEM_HEIGHT;

    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> data, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int cusModule) {
        // The base binding runs first, then the branch picks the detail or the edit layout by
        // cusModule.
        super.onBindViewHolder(data, position, holder, payloads, cusModule);
        // Only the business detail module gets the read-only flow; every other module value is
        // treated as edit.
        if ( CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()==cusModule) {
            detailFlow();
        } else {
            editFlow();
        }
    }
}
