package com.galnovex.cysatec.lifeCycle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per life-cycle stage; the list handed to updateList is kept as is, not copied.
 */
public class LifeCycleAdapter extends BaseAdapter {

    private Context mContext;
    private List<LifeCycleObject> mList;
    private LifeCycleIcons icons;

    public LifeCycleAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        icons = new LifeCycleIcons();
    }

    /**
     * The list passed in must not be null, since getCount reads its size.
     */
    public void updateList(List<LifeCycleObject> list) {
        mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LifeCycleObject object = mList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so root layout params in the item layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.life_cycle_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // count is a String, so setText shows it as text rather than treating it as a resource id.
        viewHolder.tvImgNumber.setText(object.count);
        viewHolder.tvCustomer.setText(object.cycleName);
        viewHolder.tvCustomerDesc.setText(object.desc);
        viewHolder.tvPercent.setText(object.percent);
        viewHolder.tvNumber.setText(object.count);

        // Index 0 is the row image and index 1 the small icon left of the stage name; unknown keys
        // fall back to the first set.
        int[] iconArray = icons.getIcons(object.icon);
        viewHolder.ivCustomer.setImageResource(iconArray[0]);
        Drawable drawable = mContext.getResources().getDrawable(iconArray[1]);
        // setCompoundDrawables needs explicit bounds, otherwise the drawable is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvCustomer.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tvCustomer.setCompoundDrawablePadding(10);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_customer)
        ImageView ivCustomer;
        @Bind(R.id.tv_img_number)
        TextView tvImgNumber;
        @Bind(R.id.tv_customer)
        TextView tvCustomer;
        @Bind(R.id.tv_customer_desc)
        TextView tvCustomerDesc;
        @Bind(R.id.tv_percent)
        TextView tvPercent;
        @Bind(R.id.tv_number)
        TextView tvNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
