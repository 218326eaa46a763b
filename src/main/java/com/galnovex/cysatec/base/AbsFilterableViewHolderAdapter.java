package com.galnovex.cysatec.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full list in allData while data holds what is shown, so filtering can always start
 * again from the complete set.
 */
public abstract class AbsFilterableViewHolderAdapter<ItemDataType extends BaseObject> extends AbsViewHolderAdapter<ItemDataType> implements Filterable {

    private List<ItemDataType> allData;

    public AbsFilterableViewHolderAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setData(@NonNull List<ItemDataType> data) {
        super.setData(data);
        // Holds the same list reference as data, not a copy.
        this.allData = data;
    }

    @Override
    public void addToEnd(List<ItemDataType> datas) {
        super.addToEnd(datas);
        if (allData != null && allData != data)
            allData.addAll(datas);
    }

    @Override
    public void addToFront(List<ItemDataType> datas) {
        super.addToFront(datas);
        if (allData != null && allData != data)
            allData.addAll(0, datas);
    }

    /**
     * An empty key returns a copy of allData, so the shown list and the full list stay separate
     * objects.
     */
    protected ArrayList<ItemDataType> filterDataList(String charSequence) {
        // Built lazily from the shown data if setData was never called.
        if (allData == null)
            allData = new ArrayList<>(data);
        ArrayList<ItemDataType> resultList = new ArrayList<>();
        if (allData != null) {
            if (!TextUtils.isEmpty(charSequence)) {
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i) != null && getFilterPredicate() != null && getFilterPredicate().apply(allData.get(i), charSequence))
                        resultList.add(allData.get(i));
                }
            } else {
                resultList = new ArrayList<>(allData);
            }
        }
        return resultList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String searchKey = "";
                if (constraint != null) {
                    searchKey = constraint.toString();
                }
                ArrayList<ItemDataType> itemDataTypes = filterDataList(searchKey);
                results.values = itemDataTypes;
                results.count = itemDataTypes.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null result is replaced by an empty list; an empty list invalidates the view
                // and a non-empty one refreshes it.
                data = (ArrayList<ItemDataType>) results.values;
                if (data == null)
                    data = new ArrayList<>();
                if (data.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }
        };
    }

    public void showEmptyView(View emptyView) {
        if (emptyView != null) {
            emptyView.setVisibility(getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Puts back the full unfiltered list.
     */
    public void reset() {
        if (allData != null) {
            data = allData;
            notifyDataSetChanged();
        }
    }

    public interface FilterPredicate<ItemDataType> {
        boolean apply(@NonNull ItemDataType item, String searchKey);
    }

    public abstract FilterPredicate getFilterPredicate();

}
