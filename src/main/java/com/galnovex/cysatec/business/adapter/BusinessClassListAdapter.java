package com.galnovex.cysatec.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.business.BusinessClassObject;

import java.util.ArrayList;

/**
 * Classification list; each row shows a label with its count and is tinted when selected.
 */
public class BusinessClassListAdapter extends CKBaseAdapter<BusinessClassObject, BusinessClassListAdapter.BusinessClassViewHolder> {

    public BusinessClassListAdapter(Context mContext, ArrayList<BusinessClassObject> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.business_class_list_item;
    }

    @Override
    protected void setViewData(View convertView, BusinessClassViewHolder holder, int position) {
        // Rows with a null or empty label are cleared, so a recycled view does not keep its old
        // text and color.
        if (null != mDatas.get(position).getLabel() && mDatas.get(position).getLabel().length() > 0) {
            // Example: label "Won", num 3 shows "Won(3)".
            holder.tv_business_item_name.setText(String.format("%s(%d)", mDatas.get(position).getLabel(), mDatas.get(position).getNum()));
            // isTrue marks the chosen row, drawn in green.
            if (mDatas.get(position).isTrue()) {
                holder.tv_business_item_name.setTextColor(mContext.getResources().getColor(R.color.app_talk_green));
            } else {
                holder.tv_business_item_name.setTextColor(mContext.getResources().getColor(R.color.color231815));
            }
        } else {
            holder.tv_business_item_name.setText("");
            holder.tv_business_item_name.setTextColor(mContext.getResources().getColor(R.color.color231815));
        }
    }

    @Override
    protected BusinessClassViewHolder getViewHolder(View convertView, int position) {
        return new BusinessClassViewHolder(convertView);
    }

    static class BusinessClassViewHolder extends ViewHolder {
        public BusinessClassViewHolder(View itemView) {
            super(itemView);
        }

        @Bind(R.id.tv_business_item_name)
        public TextView tv_business_item_name;
    }
}
