package com.galnovex.cysatec.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.MeTypeModel;

import java.util.ArrayList;

/**
 * Renders the "me" page entries. An entry with no name is drawn as the alternative layout
 * my_dynamic_rel2 instead of a normal row.
 */
public class MeTypeListAdapter extends CKBaseAdapter<MeTypeModel, MeTypeListAdapter.TypeViewHolder> {

    public MeTypeListAdapter(Context context, ArrayList<MeTypeModel> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.me_type_list_item;
    }

    @Override
    protected void setViewData(View convertView, TypeViewHolder holder, int position) {
        // Both empty and null names count as no name. In that case the dividers and the unread
        // marker are hidden along with the normal row.
        if (mDatas.get(position).name == null || mDatas.get(position).name.length() <= 0) {
            holder.my_dynamic_rel.setVisibility(View.GONE);
            holder.my_dynamic_rel2.setVisibility(View.VISIBLE);
            holder.my_view_divice.setVisibility(View.GONE);
            holder.my_view_divice2.setVisibility(View.GONE);
            holder.un_read_message.setVisibility(View.GONE);
        } else {
            holder.my_view_divice2.setVisibility(View.VISIBLE);
            holder.my_dynamic_rel2.setVisibility(View.GONE);
            holder.my_dynamic_rel.setVisibility(View.VISIBLE);
            holder.my_dynamic_name.setText(mDatas.get(position).name);
            // imgName holds a drawable resource id written as a decimal string. A non-numeric
            // value throws NumberFormatException.
            holder.my_dynamic_img.setBackgroundResource(Integer.parseInt(mDatas.get(position).imgName));
            // A null isDivice hides the divider, just like "0". Any other value shows it.
            if (mDatas.get(position).isDivice != null)
                if (mDatas.get(position).isDivice.equals("0")) {
                    holder.my_view_divice.setVisibility(View.GONE);
                } else {
                    holder.my_view_divice.setVisibility(View.VISIBLE);
                }
            else {
                holder.my_view_divice.setVisibility(View.GONE);
            }
            // The unread marker is shown for any nonzero count, negative values included.
            if (mDatas.get(position).getCount() == 0) {
                holder.un_read_message.setVisibility(View.GONE);
            } else {
                holder.un_read_message.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected TypeViewHolder getViewHolder(View convertView, int position) {
        return new TypeViewHolder(convertView);
    }

    static class TypeViewHolder extends ViewHolder {
        public TypeViewHolder(View view) {
            super(view);
        }

        @Bind(R.id.my_view_divice)
        public View my_view_divice;

        @Bind(R.id.my_view_divice2)
        public View my_view_divice2;

        @Bind(R.id.my_dynamic_img)
        public ImageView my_dynamic_img;

        @Bind(R.id.my_dynamic_name)
        public TextView my_dynamic_name;

        @Bind(R.id.un_read_message)
        public ImageView un_read_message;

        @Bind(R.id.my_dynamic_rel)
        public RelativeLayout my_dynamic_rel;

        @Bind(R.id.my_dynamic_rel2)
        public RelativeLayout my_dynamic_rel2;
    }
}
