package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.customdelegate.BaseParticipantDelegate;
import com.galnovex.cysatec.newcustomer.create.adapter.CustomerModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerCreateActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Participant row; its item height is overridden to match the customer-create layout.
 */
public class ClientParticipantDelegate extends BaseParticipantDelegate {
    public ClientParticipantDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
        // This is set after super() because the base constructor assigns its own default height.
        this.ITEM_HEIGHT = CustomerCreateActivity.CUSTOMER_ITEM_HEIGHT;
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        if (CustomerModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {
            // Detail mode shows a read-only flow; every other type uses the editable flow.
            detailFlow();
        } else {
            editFlow();
        }
    }

    @Override
    protected void matTool() {
        super.matTool();
        StatService.trackCustomKVEvent(activity, "CRM_kehu_0037d", null);
    }
}
