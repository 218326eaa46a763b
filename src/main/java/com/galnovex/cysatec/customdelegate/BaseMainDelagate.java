package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.libs.toggle.ToggleButton;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.utils.StringFormatUtils;

import java.util.List;
import java.util.Map;

/**
 * Boolean toggle rows: the map stores 1 for on and 0 for off under the field name.
 */
public class BaseMainDelagate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> implements ToggleButton.OnCustomToggleChanged {
    private LayoutInflater inflater;
    private Activity activity;
    private Map<String, Object> dataDetail;
    private List<ModuleBean> items;

    public BaseMainDelagate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：11", (items.get(position).getAttrType() == 11) + "");
        return items.get(position).getAttrType() == WidgetType.CUSTOM_WIDAGET_CUSTOMER_MAIN_BOOLEAN.value();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerMainDelegate create");
        return new DogViewHolder(inflater.inflate(R.layout.customer_main_widget, parent, false));
    }

    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        DogViewHolder viewHolder = (DogViewHolder) holder;
        ModuleBean module = items.get(position);
        // The toggle callback resolves its position against this list, so it must be the list last
        // bound.
        this.items = items;
        if (module != null) {
            if (module.getIsEdited() == 1) {
                if (module.getIsRequired() == 1) {
                    SpannableString myName = StringFormatUtils.getSpanerStringFormat(module.getLabel() + " *");
                    viewHolder.focus_tv.setText(myName);
                } else {
                    viewHolder.focus_tv.setText(module.getLabel());
                }
                viewHolder.focus_tb.SetOnCustomToggleChanged(this, position);
                viewHolder.focus_tb.setClickable(true);
                viewHolder.focus_tb.setEnabled(true);
            } else {
                viewHolder.focus_tv.setText(module.getLabel());
                // read-only: detach the listener and disable the toggle
                viewHolder.focus_tb.SetOnCustomToggleChanged(null, position);
                viewHolder.focus_tb.setClickable(false);
                viewHolder.focus_tb.setEnabled(false);
            }
        }

        // Runs even when module is null, and would then throw; a missing key turns the toggle
        // off.
        if (dataDetail.get(module.getName()) != null) {
            String value = String.valueOf(dataDetail.get(module.getName()));
            if (!isTextEmpty((value))) {
                // Only the value 1 means on; other numbers mean off, and non-numeric text throws
                // NumberFormatException.
                if ((Integer.parseInt(value)) == 1) {
                    viewHolder.focus_tb.toggleOn();
                } else {
                    viewHolder.focus_tb.toggleOff();
                }
            } else {
                viewHolder.focus_tb.toggleOff();
            }
        } else {
            viewHolder.focus_tb.toggleOff();
        }
        Log.d("Scroll", "DogAdapterDelegate bind  " + position);
    }

    /**
     * Writes Integer 1 or 0, matching what bind parses back.
     */
    public void onCustomToggle(boolean on, int position) {
        ModuleBean moduleBean = items.get(position);
        if (on) {
            dataDetail.put(moduleBean.getName(), 1);
        } else {
            dataDetail.put(moduleBean.getName(), 0);
        }
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {
        public TextView focus_tv;
        public ToggleButton focus_tb;

        public DogViewHolder(View itemView) {
            super(itemView);
            focus_tv = (TextView) itemView.findViewById(R.id.focus_tv);
            focus_tb = (ToggleButton) itemView.findViewById(R.id.focus_tb);
        }
    }
}
