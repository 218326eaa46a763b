package com.galnovex.cysatec.daily.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.daily.custom.ReportListItemBean;

/**
 * Fixes the item layout to report_list_items and sends every item through convertList.
 */
public class AbsReportListAdapter extends ReportListAdapter {

    public AbsReportListAdapter(FragmentActivity activity, View emptyView, int module) {
        super(activity, emptyView,module);
    }

    protected int getLayoutId() {
        return R.layout.report_list_items;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder itemViewHolder, ReportListItemBean entity) {
        convertList(itemViewHolder,entity);
    }

    /**
     * Subclasses can override this to change how items are bound while keeping convert as the
     * entry point.
     */
    protected void convertList(BaseRecyclerViewHolder itemViewHolder, ReportListItemBean entity) {
        onEntitySetted(itemViewHolder,entity);
    }


}
