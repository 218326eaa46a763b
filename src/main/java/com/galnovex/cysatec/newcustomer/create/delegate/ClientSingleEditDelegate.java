package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.galnovex.cysatec.customdelegate.BaseSingleEditDelegate;
import com.galnovex.cysatec.customdelegate.CustomModuleEnum;
import com.galnovex.cysatec.customer.CustomerSearchActivity;
import com.galnovex.cysatec.customer.CustomerSearchDupActivity;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerSingleTextFiledWidget;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Single-line text row; unique fields get a search button that opens a duplicate check.
 */
public class ClientSingleEditDelegate extends BaseSingleEditDelegate implements CustomerSingleTextFiledWidget.TextOnClickListener {
    /** The unique field's row: set to the tapped row before its search starts. */
    private CustomerSingleTextFiledWidget uniqueField;

    public ClientSingleEditDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        if (CustomModuleEnum.CUSTOM_MODULE_DETAIL.value() == type) {
            initDetailLable();
        } else {

            // Only fields with IsUnique set to 1 show the search entry, and the listener is
            // attached only there.
            if (dog.getIsUnique() == 1) {
                uniqueField = vh.ll_abbreviation;
                vh.ll_abbreviation.setSearchVisiable(true);
                final CustomerSingleTextFiledWidget field = vh.ll_abbreviation;
                vh.ll_abbreviation.setTextOnClickListener(new CustomerSingleTextFiledWidget.TextOnClickListener() {
                    @Override
                    public void getTextOnClickListener() {
                        uniqueField = field;
                        ClientSingleEditDelegate.this.getTextOnClickListener();
                    }
                });
            } else {
                vh.ll_abbreviation.setSearchVisiable(false);
            }
            initBuildAndEditlLable();
        }
    }

    @Override
    public void getTextOnClickListener() {
        String nameStr = uniqueField.getEditTextValue();
        if (!TextUtils.isEmpty(nameStr)) {
            Intent intent2 = new Intent();
            intent2.setClass(activity, CustomerSearchDupActivity.class);
            // The extra key "seachStr" is spelled this way and must match the receiver as written.
            intent2.putExtra("seachStr", nameStr);
            activity.startActivity(intent2);
        } else {
            // With empty text it opens the general customer search with the create option shown.
            Intent intent3 = new Intent(activity, CustomerSearchActivity.class);
            intent3.putExtra("isShowCreate", "isShowCreate");
            activity.startActivity(intent3);
        }
    }
}
