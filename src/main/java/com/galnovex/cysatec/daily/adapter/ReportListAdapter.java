package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.daily.custom.ReportListBean;
import com.galnovex.cysatec.daily.custom.ReportListItemBean;
import com.galnovex.cysatec.newcustomer.create.custom.CustomerModuleBean;
import com.galnovex.cysatec.utils.Logger;

import java.util.List;

/**
 * Each list row hosts a nested list built from the first template group of the module, filled with
 * that row's own field map.
 */
public abstract class ReportListAdapter extends BaseRefreshAdapter<ReportListItemBean> {

    private FragmentActivity activity;
    private List<CustomerModuleBean> listGroup;
    private LayoutInflater inflater;
    private ReportMainAdapter adapter;
    private List<ReportListItemBean> reportItems;
    private int module;
    private int todayOrTomorrow;
    BaseRecyclerViewHolder holder;


    public ReportListAdapter(FragmentActivity activity, View view, int module) {
        super(activity, view, module);
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.module = module;
    }


    /**
     * Must be called before rows are bound; until then onEntitySetted only logs an error.
     */
    public void setData(final ReportListBean datas) {
        if (datas == null) {
            throw new IllegalArgumentException("参数不可以为空");
        }
        listGroup = datas.getModuleAttrDefs();
        reportItems = datas.getList();
    }

    public void onEntitySetted(BaseRecyclerViewHolder holder, ReportListItemBean reportListItemBean) {
        if (listGroup != null && listGroup.size() > 0) {
            // Only the first template group is used. todayOrTomorrow is never assigned in this
            // class, so it stays 0.
            adapter = new ReportMainAdapter(activity, reportListItemBean.getMap(), listGroup.get(0).getGroupcontent(), module, todayOrTomorrow);
            RecyclerView recy_content = holder.getView(R.id.recy_content);
            //设置单个item不可点击
            recy_content.setClickable(false);
            recy_content.setPressed(false);
            recy_content.setEnabled(false);
            LinearLayout view = holder.getView(R.id.click_view);

            recy_content.setLayoutManager(new LinearLayoutManager(activity));
            // Matches the pool sizes in ReportBuildAdapter so both inner lists cache up to 10
            // views of types 1 to 4.
            recy_content.getRecycledViewPool().setMaxRecycledViews(2, 10);
            recy_content.getRecycledViewPool().setMaxRecycledViews(1, 10);
            recy_content.getRecycledViewPool().setMaxRecycledViews(3, 10);
            recy_content.getRecycledViewPool().setMaxRecycledViews(4, 10);
            recy_content.setAdapter(adapter);
        } else {
            Logger.e("模板数据错误", "模板数据为空");
        }
    }
}
