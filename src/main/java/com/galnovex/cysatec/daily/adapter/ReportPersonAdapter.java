package com.galnovex.cysatec.daily.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.daily.ReportPersonObject;

/**
 * List adapter for report people; each row shows only the person's name.
 */
public class ReportPersonAdapter extends BaseRefreshAdapter<ReportPersonObject> {
    public ReportPersonAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_person_item;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, ReportPersonObject item) {
        // Only the name is bound; the other fields of ReportPersonObject are not shown.
        holder.setText(R.id.report_person_name,item.getName());
    }
}
