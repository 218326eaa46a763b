package com.galnovex.cysatec.newcustomer.create.delegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnovex.cysatec.customdelegate.BaseDateDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Date field row; it opens a date picker only when the module has IsEdited set to 1.
 */
public class ClientDateDelegate extends BaseDateDelegate {

    public ClientDateDelegate(Activity activity, Map<String, Object> dataDetail) {
        super(activity, dataDetail);
    }

    @Override
    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @Nullable List<Object> payloads, int type) {
        super.onBindViewHolder(items, position, holder, payloads, type);
        final ModuleBean module = items.get(position);
        if (module != null) {
            // String.valueOf turns a missing key into the text "null" rather than an empty field.
            vh.customer_date.setEditText(String.valueOf(dataDetail.get(module.getName())));
            if (module.getIsEdited() == 1) {
                if (module.getIsRequired() == 1) {
                    vh.customer_date.setTextViewMust(module.getLabel(), true);
                } else {
                    vh.customer_date.setTextViewMust(module.getLabel(), false);
                }
                vh.customer_date.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FilterDateOperationObject dateOperationObject = new FilterDateOperationObject(
                                new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault()));
                        Calendar calendar = Calendar.getInstance();
                        dateOperationObject.setStart(calendar.getTime());
                        dateOperationObject.setEnd(calendar.getTime());
                        // The result comes back under request code 2001, keyed by the module name;
                        // the allowed years run from 1900 to 2099.
                        TaskDateFilterDialogActivity.goCustomInto(activity, false, module.getName(),
                                "yyyy年MM月dd日", 3, 1900, 2099, dateOperationObject, 2001);
                    }
                });
            } else {
                // A read-only field is never marked as required, whatever IsRequired says.
                vh.customer_date.setTextViewMust(module.getLabel(), false);
                vh.customer_date.isCanEdit(false);
            }
        }
    }
}
