package com.galnovex.cysatec.home.adapter;

import android.content.Context;

import com.galnovex.cysatec.bean.business.BusinessObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The business list rows of business.adapter.BusinessListAdapter, under the name the
 * subordinates' and participants' business lists use; their third argument (the list's kind) only
 * picks the list they load. A list handed over by notifyDataSetChanged(List) is copied into the rows
 * that business.adapter.BusinessListAdapter shows.
 */
public class BusinessListAdapter extends com.galnovex.cysatec.business.adapter.BusinessListAdapter {

    public BusinessListAdapter(Context context, ArrayList<BusinessObject.BussItemData> mData, int type) {
        super(context, mData);
    }

    @Override
    public void notifyDataSetChanged(List<BusinessObject.BussItemData> datas) {
        ArrayList<BusinessObject.BussItemData> rows = new ArrayList<>(datas);
        clearData();
        addData(rows);
        notifyDataSetChanged();
    }
}
