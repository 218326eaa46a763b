package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.filter.commandBean.FilterDateOperationObject;
import com.galnovex.cysatec.filter.wiget.TaskDateFilterDialogActivity;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Date-time rows: shows the stored value and opens a date dialog for editable fields.
 */
public class BaseDateTimeDelagate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    public static final int DEFAULT_YEAR_END = 2020;
    private LayoutInflater inflater;
    private Activity activity;
    private Map<String, Object> customerDetail;

    private DogViewHolder viewHolder;

    public BaseDateTimeDelagate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.customerDetail = customerMap;
    }

    public void setValue(@NonNull Map<String, Object> data) {
        this.customerDetail = data;
    }

    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：11", (items.get(position).getAttrType() == 16) + " 16");
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_DATE_TIME.value();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerMainDelegate create");
        // Only the last created holder is kept in the field; bind writes to the holder argument.
        return viewHolder = new DogViewHolder(inflater.inflate(R.layout.customer_date_widget, parent, false));
    }

    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        final ModuleBean module = items.get(position);
        final DogViewHolder viewHolder = (DogViewHolder) holder;
        if (module != null) {
            // A missing value is shown as empty text.
            Object value = customerDetail.get(module.getName());
            viewHolder.customer_date.setEditText(value == null ? "" : String.valueOf(value));
            if (module.getIsEdited() == 1) {
                if (module.getIsRequired() == 1) {
                    viewHolder.customer_date.setTextViewMust(module.getLabel(), true);
                } else {
                    viewHolder.customer_date.setTextViewMust(module.getLabel(), false);
                }
                viewHolder.customer_date.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (module != null && !TextUtils.isEmpty(module.getName())) {
                            // The dialog is seeded with the current time as both start and end of
                            // the range.
                            FilterDateOperationObject dateOperationObject = new FilterDateOperationObject(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault()));
                            Calendar calendar = Calendar.getInstance();
                            dateOperationObject.setStart(calendar.getTime());
                            dateOperationObject.setEnd(calendar.getTime());
                            // Years are limited to 1900 through 2099; the result returns with request
                            // code 2002 and the field name as key.
                            TaskDateFilterDialogActivity.goCustomInto(activity, false, module.getName(), "yyyy年MM月dd日 HH:mm:ss", 5, 1900, 2099, dateOperationObject, 2002);
                        }
                    }
                });
            } else {
                viewHolder.customer_date.setTextViewMust(module.getLabel(), false);
                viewHolder.customer_date.isCanEdit(false);
            }
        }
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    private class DogViewHolder extends RecyclerView.ViewHolder {
        CustomerChooseLayout customer_date;

        public DogViewHolder(View itemView) {
            super(itemView);
            customer_date = (CustomerChooseLayout) itemView.findViewById(R.id.customer_date);
        }
    }
}
