package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;

import java.util.List;
import java.util.Map;

/**
 * Date row delegate; binding only reads the module and sets no text, label or listener on the
 * view.
 */
public class BaseDateDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    public static final int DEFAULT_YEAR_END = 2020;
    private LayoutInflater inflater;
    protected Activity activity;
    protected Map<String, Object> dataDetail;
    protected DogViewHolder vh;

    public BaseDateDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：11", (items.get(position).getAttrType() == 15) + "  15");
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_DATE.value();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerMainDelegate create");
        // Keeps the last created holder in vh, so it points at one row even when several date rows
        // exist.
        return vh = new DogViewHolder(inflater.inflate(R.layout.customer_date_widget, parent, false));
    }

    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        ModuleBean moduleBean = items.get(position);
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {
        public CustomerChooseLayout customer_date;

        public DogViewHolder(View itemView) {
            super(itemView);
            customer_date = (CustomerChooseLayout) itemView.findViewById(R.id.customer_date);
        }
    }
}
