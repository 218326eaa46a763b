package com.galnovex.cysatec.newcustomer.create.adapter;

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
 * Outer list with one row per attribute group; each row holds a nested list of that group's
 * fields, and all groups share one customerMap.
 */
public class CustomerBuildAdapter extends RecyclerView.Adapter<CustomerBuildAdapter.MyViewHolder> {
    private List<CustomerModuleBean> listGroup;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * This points only to the adapter of the group bound most recently, so updateList and
     * notifiSingleItem reach just that group.
     */
    private MainAdapter adapter;
    MyViewHolder holder;
    /**
     * 单个客户的详细信息
     */
    private Map<String, Object> customerMap;
    /**
     * 判断模块来源
     */
    private int module;

    public CustomerBuildAdapter(Activity activity, CustomerContentBean datas, int module) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listGroup = datas.getAttrDefs();
        customerMap = datas.getData();
        this.module = module;
    }

    public void updateList() {
        if (adapter != null) {
            adapter.updateList();
            // This does nothing until at least one row has been bound, because adapter is still
            // null before then.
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
        // A new MainAdapter is created on every bind, including when a row is rebound after
        // scrolling.
        adapter = new MainAdapter(activity, customerMap, customerModuleBean.getGroupcontent(), module);
        holder.recy_content.setLayoutManager(new LinearLayoutManager(activity));
        // Each of view types 1 to 4 in the nested pool may keep up to 10 recycled views.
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

    // 更新某个item
    public void notifiSingleItem(int type, int position) {
        // This throws NullPointerException if called before any row is bound.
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
