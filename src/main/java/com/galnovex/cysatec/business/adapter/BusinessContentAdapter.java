package com.galnovex.cysatec.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.umeng.socialize.utils.Log;
import com.galnovex.cysatec.business.delegate.BusinessAssociationDelegate;
import com.galnovex.cysatec.business.delegate.BusinessClickSelectDelegate;
import com.galnovex.cysatec.business.delegate.BusinessDateDelegate;
import com.galnovex.cysatec.business.delegate.BusinessDateTimeDelegate;
import com.galnovex.cysatec.business.delegate.BusinessMainDelegate;
import com.galnovex.cysatec.business.delegate.BusinessMoneyDelegate;
import com.galnovex.cysatec.business.delegate.BusinessMoreSelectedDelegate;
import com.galnovex.cysatec.business.delegate.BusinessMutiTextDelegate;
import com.galnovex.cysatec.business.delegate.BusinessOwnerDelegate;
import com.galnovex.cysatec.business.delegate.BusinessParticipantDelegate;
import com.galnovex.cysatec.business.delegate.BusinessSingleEditDelegate;
import com.galnovex.cysatec.customdelegate.innerbase.AdapterDelegatesManager;
import com.galnovex.cysatec.newcustomer.create.custom.ModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Field list for one group; each ModuleBean row is drawn by the delegate that takes it, and all
 * delegates share customerMap.
 */
public class BusinessContentAdapter extends RecyclerView.Adapter {
    private AdapterDelegatesManager<List<ModuleBean>, Map<String, Object>> delegatesManager;
    private List<ModuleBean> items;
    private Map<String, Object> customerMap;
    public BusinessContentAdapter(Activity activity, Map<String, Object> customerMap, List<ModuleBean> items, int module){
        this.items = items;
        this.customerMap = customerMap;

        // The custom module must be set on the manager before delegates add or pick view types.
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.setCustomModle(module);
        // Delegates are added in this order; the manager gives them their view types.
        delegatesManager.addDelegate(new BusinessSingleEditDelegate(activity,customerMap));
        delegatesManager.addDelegate(new BusinessOwnerDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessParticipantDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessDateDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessClickSelectDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessAssociationDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessMainDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessMoneyDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessMutiTextDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessDateTimeDelegate(activity, customerMap));
        delegatesManager.addDelegate(new BusinessMoreSelectedDelegate(activity, customerMap));

    }

    /**
     * Does nothing; calls that pass through the outer adapter have no effect.
     */
    public void notifiSingleItem(int type, int position){

    }
    /**
     * 刷新列表
     */
    public void updateList(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from whichever delegate accepts the item at this position.
        return delegatesManager.getItemViewType(items, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("根据viewType的数据：",viewType+"");
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        delegatesManager.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        // items must not be null, or this throws.
        return items.size();
    }
}
