package com.galnovex.cysatec.customdelegate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.business.custom.RelationCusotmer;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegate;
import com.galnovex.cysatec.newcustomer.create.adapter.LocalBroadcastManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;
import com.galnovex.cysatec.newcustomer.view.CustomerChooseLayout;

import java.util.List;
import java.util.Map;

/**
 * Binds one association field per row: shows the linked customer's name and writes a relation
 * picked elsewhere back into the shared data map under the row's field name.
 */
public class BaseAssociationDelegate extends AdapterDelegate<List<ModuleBean>, Map<String, Object>> {
    private LayoutInflater inflater;
    protected Activity activity;
    private Map<String, Object> dataDetail;
    /**
     * vh and dog hold the most recently bound row, or the row whose tap launched the pick, so a
     * broadcast updates that row and its field.
     */
    protected DogViewHolder vh;
    protected String customerId;
    protected ModuleBean dog;
    private ReceiveBroadCast receiveBroadCast;

    public BaseAssociationDelegate(Activity activity, Map<String, Object> customerMap) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.dataDetail = customerMap;
    }

    public void setValue(@NonNull Map<String, Object> data) {
        this.dataDetail = data;
    }

    public boolean isForViewType(@NonNull List<ModuleBean> items, int position) {
        Log.d("isForViewType：18", (items.get(position).getAttrType() == 18) + "");
        int type = items.get(position).getAttrType();
        return type == WidgetType.CUSTOM_WIDAGET_ASSOCIATION.value();
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Log.d("Scroll", "CustomerSourceCommonDelegate create");
        // The receiver is registered once per delegate; later view holders reuse the same listener.
        registerBrocast();
        return new DogViewHolder(inflater.inflate(R.layout.customer_source_jump_widget, parent, false));
    }

    public void onBindViewHolder(@NonNull List<ModuleBean> items, int position, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads, int type) {
        DogViewHolder viewHolder = (DogViewHolder) holder;
        this.vh = viewHolder;
        ModuleBean moduleBean = items.get(position);
        this.dog = moduleBean;

        if (!TextUtils.isEmpty(moduleBean.getName())) {
                if (dataDetail.get(moduleBean.getName()) != null) {
                    // The map value must be a RelationCusotmer; any other type under this key
                    // throws ClassCastException here.
                    RelationCusotmer relationCusotmer = (RelationCusotmer) dataDetail.get(moduleBean.getName());
                    if (relationCusotmer == null) {
                        viewHolder.ll_customer_source.setEditText(null);
                    } else {
                        // customerId tracks the last bound relation, so it is overwritten on every
                        // bind, not kept per row.
                        customerId = String.valueOf(relationCusotmer.getID());
                        if (!isTextEmpty((relationCusotmer.getName()))) {
                            viewHolder.ll_customer_source.setEditText(relationCusotmer.getName());
                        } else {
                            viewHolder.ll_customer_source.setEditText(null);
                        }
                    }
                } else {
                    viewHolder.ll_customer_source.setEditText(null);
                }
        }
        Log.d("Scroll", "CustomerSourceCommonDelegate bind  " + position);
    }

    public void registerBrocast() {
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BusinessBuildActivity.ACTION_RELEATE_CUSTOMER);
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(receiveBroadCast, intentFilter);
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action, so the check just guards the comparison; a null
            // action would throw here.
            if (intent.getAction().equals(BusinessBuildActivity.ACTION_RELEATE_CUSTOMER)) {
                String name = intent.getStringExtra("key_business_releate_name");
                customerId = intent.getStringExtra("key_business_releate_id");
                vh.ll_customer_source.setEditText(name);
                RelationCusotmer relationCusotmer = new RelationCusotmer();
                relationCusotmer.setID(customerId);
                relationCusotmer.setName(name);
                // Writes into the current map, so the picked relation survives rebinding and a
                // later setValue only sees it if the same map is passed back.
                dataDetail.put(dog.getName(), relationCusotmer);
            }
        }
    }

    public static class DogViewHolder extends RecyclerView.ViewHolder {
        public CustomerChooseLayout ll_customer_source;

        public DogViewHolder(View itemView) {
            super(itemView);
            ll_customer_source = (CustomerChooseLayout) itemView.findViewById(R.id.customer_source);
        }
    }
}
