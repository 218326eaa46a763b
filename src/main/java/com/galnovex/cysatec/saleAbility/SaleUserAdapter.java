package com.galnovex.cysatec.saleAbility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.SaleAbilityObject;
import com.galnovex.cysatec.bean.SaleUsers;

import java.util.List;

/**
 * Lists a mixed list of SaleUsers.SaleUser and SaleAbilityObject.Dept rows in one layout; users
 * are drawn in white, departments in the sale_ability_dept colour.
 */
public class SaleUserAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> mList;

    public SaleUserAdapter(Context mContext, List<Object> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * An empty list is ignored, so the old rows stay on screen; callers who want an empty view
     * must call clear() instead.
     */
    public void updateList(List<Object> list) {
        if (list.size() == 0) {
            return;
        }
        this.mList = list;

        notifyDataSetChanged();
    }


    public void clear() {
        // Clears the list object passed in by the caller or by updateList, so the caller's own
        // list is emptied too.
        this.mList.clear();

        notifyDataSetChanged();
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
        // Row id is just the position, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sale_user_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets every text and colour, because a recycled row may still hold the other
        // type's values; a row of any other type keeps whatever the recycled view last showed.
        if (object instanceof SaleUsers.SaleUser) {

            SaleUsers.SaleUser saleUser = (SaleUsers.SaleUser) object;

            holder.tvRank.setText(saleUser.rank);
            holder.tvName.setText(saleUser.name);
            holder.tvAcountPlan.setText(saleUser.paymentAmountDisplay);
            holder.tvComplete.setText(saleUser.completeRate);

            holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvAcountPlan.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvComplete.setTextColor(mContext.getResources().getColor(R.color.white));

        } else if (object instanceof SaleAbilityObject.Dept) {
            SaleAbilityObject.Dept dept = (SaleAbilityObject.Dept) object;

            // Concatenation turns the numeric rank into text; passing an int to setText would be
            // read as a string resource id.
            holder.tvRank.setText("" + dept.rank);
            holder.tvName.setText(dept.name);
            holder.tvAcountPlan.setText(dept.paymentAmountDisplay);
            holder.tvComplete.setText(dept.completeRate);

            holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.sale_ability_dept));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.sale_ability_dept));
            holder.tvAcountPlan.setTextColor(mContext.getResources().getColor(R.color.sale_ability_dept));
            holder.tvComplete.setTextColor(mContext.getResources().getColor(R.color.sale_ability_dept));
        }

        return convertView;
    }


    /**
     * Holds the four row TextViews so findViewById runs once per inflated row, not once per bind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_acount_plan)
        TextView tvAcountPlan;
        @Bind(R.id.tv_complete)
        TextView tvComplete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
