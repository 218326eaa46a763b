package com.galnovex.cysatec.business.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.customdelegate.BaseAssociationDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Customer source row for business forms; tapping it opens customer selection with the current
 * customer id.
 */
public class BusinessAssociationDelegate extends BaseAssociationDelegate {

    public BusinessAssociationDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }


    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        final DogViewHolder rowVh = vh;
        final ModuleBean rowDog = dog;
        // Detail mode never shows the required mark; otherwise it follows getIsRequired()==1.
        if(CustomModuleEnum.BUSINESS_MODULE_DETAIL.value()==type){
            vh.ll_customer_source.setTextViewMust(dog.getLabel(),false);
        }else
                if(dog.getIsRequired()==1){
            vh.ll_customer_source.setTextViewMust(dog.getLabel(),true);

        }else {
            vh.ll_customer_source.setTextViewMust(dog.getLabel(),false);
        }
        // When not editable no click listener is attached, so the row cannot open the selector.
        if (dog.getIsEdited() == 0) { // 是否可编辑 1是 0否
            vh.ll_customer_source.isCanEdit(false);
        }else {
            vh.ll_customer_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked relation goes back to the row that was tapped.
                    vh = rowVh;
                    dog = rowDog;
                    if (dog != null && !TextUtils.isEmpty(dog.getName())) {
                        Intent  intent = new Intent(activity, BusinessSelectCustomerActivity.class);
                        intent.putExtra("key_customer_id",customerId);
                        // The result comes back to the activity with request code 0, so the
                        // activity must tell this apart from other code-0 results.
                        activity.startActivityForResult(intent, 0);
                    }
                }
            });
        }
    }
}
