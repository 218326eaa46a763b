package com.galnovex.cysatec.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.business.BusinessObject;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends CKBaseAdapter<BusinessObject.BussItemData, BusinessListAdapter.BusinessViewHolder> {

    private ArrayList<BusinessObject.BussItemData> mDatas = new ArrayList<BusinessObject.BussItemData>();

    /**
     * mDatas aliases the caller's list, the same list handed to the base adapter, so clearData and
     * addData change what the base adapter sees too.
     */
    public BusinessListAdapter(Context context, ArrayList<BusinessObject.BussItemData> mData) {
        super(context, mData);
        mDatas = mData;
    }

    @Override
    protected int getResourceId(int viewType) {
        return R.layout.business_list_item;
    }

    @Override
    protected void setViewData(View convertView, BusinessViewHolder holder, int position) {
        // Reads from mDatas, so position must be valid for the shared list; callers must refresh
        // the adapter after clearData or addData.
        BusinessObject.BussItemData entity = mDatas.get(position);

        // RefreshFlag 0 gets the dark name colour; any other value gets the highlight colour.
        if (entity.RefreshFlag == 0) {
            holder.bussName.setTextColor(0xff231815);
        } else {
            holder.bussName.setTextColor(0xffcb6c80);
        }
        holder.bussName.setText(entity.Name);

        // With an account name, the company line shows that name and the stage goes in its own
        // view, prefixed with "| ". Without one, the stage label moves into the company line and
        // bussStage is cleared.
        if (entity.AccountID != null && !TextUtils.isEmpty(entity.AccountID.Name)) {
            holder.bussCompany.setText(entity.AccountID.Name);
            if (!TextUtils.isEmpty(entity.StageLabel)) {
                holder.bussStage.setText(String.format("| %s", entity.StageLabel));
            } else {
                holder.bussStage.setText(mContext.getResources().getString(R.string.business_list_item_stage));
            }
        } else {
            holder.bussStage.setText("");
            if (!TextUtils.isEmpty(entity.StageLabel)) {
                holder.bussCompany.setText(entity.StageLabel);
            } else {
                holder.bussCompany.setText(mContext.getResources().getString(R.string.stage_not_start_text));
            }
        }

        // WFFlag 0 shows the planned amount; any other value shows the actual amount.
        if (entity.WFFlag == 0) {
            holder.bussMoney.setText(entity.AmountPlanDisplay);
        } else {
            holder.bussMoney.setText(entity.AmountDisplay);
        }
        // Status 2 and 3 show a badge with their own text and background. Every other status hides
        // it, so a recycled row never keeps an old badge.
        if (entity.getStatus() == 2) {
            holder.business_list_item_status.setVisibility(View.VISIBLE);
            holder.business_list_item_status.setText(mContext.getResources().getString(R.string.business_item_stagnation));
            holder.business_list_item_status.setBackgroundResource(R.drawable.shape_business_stagnation);
        } else if (entity.getStatus() == 3) {
            holder.business_list_item_status.setVisibility(View.VISIBLE);
            holder.business_list_item_status.setText(mContext.getResources().getString(R.string.business_item_to_void));
            holder.business_list_item_status.setBackgroundResource(R.drawable.shape_business_to_void);
        } else {
            holder.business_list_item_status.setVisibility(View.GONE);
        }
    }

    @Override
    protected BusinessViewHolder getViewHolder(View view, int viewType) {
        return new BusinessViewHolder(view);
    }

    static class BusinessViewHolder extends CKBaseAdapter.ViewHolder {
        @Bind(R.id.bussName)
        public TextView bussName;

        @Bind(R.id.bussStage)
        public TextView bussStage;

        @Bind(R.id.bussCompany)
        public TextView bussCompany;

        @Bind(R.id.bussMoney)
        public TextView bussMoney;

        @Bind(R.id.business_list_item_status)
        public TextView business_list_item_status;

        public BusinessViewHolder(View convertView) {
            super(convertView);
        }
    }

    public void clearData() {
        mDatas.clear();
    }

    /**
     * Null or empty input is ignored. This does not notify the adapter; the caller must refresh.
     */
    public void addData(List<BusinessObject.BussItemData> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        mDatas.addAll(result);
    }
}
