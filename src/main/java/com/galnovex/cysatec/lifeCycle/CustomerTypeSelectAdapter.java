/*
 * Shows one row for each LifeCycleObject, with its cycleName and a check mark taken from its
 * selection flag. The flags are read from the objects each time a row is drawn, so a change to
 * them shows on the next redraw.
 */
package com.galnovex.cysatec.lifeCycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the life-cycle stages to filter customers by; the selected one carries a check mark.
 */
public class CustomerTypeSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<LifeCycleObject> mList;

    public CustomerTypeSelectAdapter(Context context, List<LifeCycleObject> list) {
        this.mContext = context;
        // A null list becomes an empty one, giving a count of 0.
        this.mList = list != null ? list : new ArrayList<LifeCycleObject>();
    }

    /**
     * Clears every selection flag but does not redraw; call notifyDataSetChanged afterwards.
     */
    public void clearCheck() {
        for (LifeCycleObject object : mList) {
            object.selection = false;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.customer_type_select_item, null);
        }
        LifeCycleObject object = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.customer_type_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.customer_type_check);
        name.setText(object.cycleName);
        // INVISIBLE keeps the mark's space, so the names line up whether a row is checked or not.
        check.setVisibility(object.selection ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
