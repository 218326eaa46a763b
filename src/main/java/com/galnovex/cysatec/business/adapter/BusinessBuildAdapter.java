package com.galnovex.cysatec.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerContentBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;

import java.util.List;
import java.util.Map;

/**
 * Outer list with one row per attribute group; each row holds its own nested RecyclerView of
 * fields.
 */
public class BusinessBuildAdapter extends RecyclerView.Adapter<BusinessBuildAdapter.MyViewHolder> {

    private List<CustomerModuleBean> listGroup;
    private Activity activity;
    private Map<String, Object> customerMap;
    private LayoutInflater inflater;
    private int module;
    MyViewHolder holder;


    private BusinessContentAdapter adapter;

    public BusinessBuildAdapter(Activity activity, CustomerContentBean datas, int module) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // listGroup and customerMap are still null while the constructor runs, so these clears
        // never run.
        if (listGroup != null && listGroup.size() > 0) {
            listGroup.clear();
        }
        if (customerMap != null && customerMap.size() > 0) {
            customerMap.clear();
        }
        // Both lists are taken from datas as they are, and the nested adapters edit customerMap in
        // place.
        this.listGroup = datas.getAttrDefs();
        this.customerMap = datas.getData();
        this.module = module;

    }

    /**
     * 刷新列表
     */
    public void updateList() {
        if (adapter != null) {
            adapter.updateList();
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_content_customer_build, parent, false);
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CustomerModuleBean customerModuleBean = listGroup.get(position);
        holder.tv_group_name.setText(customerModuleBean.getGroupName());
        adapter = new BusinessContentAdapter(activity, customerMap, customerModuleBean.getGroupcontent(), module);
        holder.recy_content.setLayoutManager(new LinearLayoutManager(activity));
        // Lets each of view types 1 to 4 keep up to 10 recycled holders in the nested pool.
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(2, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(1, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(3, 10);
        holder.recy_content.getRecycledViewPool().setMaxRecycledViews(4, 10);

        holder.recy_content.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return listGroup.size();
    }

    /**
     * Forwards to the last bound content adapter; throws if no row has been bound yet.
     */
    public void notifiSingleItem(int type, int position) {

        adapter.notifiSingleItem(type, position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recy_content;
        TextView tv_group_name;

        public MyViewHolder(View view) {
            super(view);
            recy_content = (RecyclerView) view.findViewById(R.id.recy_content);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        }
    }
}
