package com.galnovex.cysatec.u8.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.U8.U8CloudYYObjcetList;
import com.galnovex.cysatec.bean.U8.U8CloudYYObject;
import com.galnovex.cysatec.u8.U8WebPageActivity;

import java.util.List;

/**
 * Grid of the applications under one parent group; checking items here also keeps that group's
 * all-checked flag in step.
 */
public class U8CloudGridViewAdapter extends BaseAdapter {
    private List<U8CloudYYObject> mList;
    private List<U8CloudYYObjcetList> parentList;
    private Context mContext;
    private OnUpdateCheckListener onUpdateCheckListener;
    private int parentPosition;

    public U8CloudGridViewAdapter(Context mContext, List<U8CloudYYObjcetList> mList,int parentPosition,OnUpdateCheckListener onUpdateCheckListener) {
        this.mContext = mContext;
        this.parentList = mList;
        // Reads the child list once from the group at parentPosition, so parentPosition must be a
        // valid index into the parent list when the adapter is built.
        this.mList = mList.get(parentPosition).getU8CloudApplication();
        this.parentPosition = parentPosition;
        this.onUpdateCheckListener = onUpdateCheckListener;
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public U8CloudYYObject getItem(int position) {
        // Returns null when there is no list, but still throws for a position outside a non-null
        // list.
        return (mList == null) ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.u8_cloud_gridview_item, null, false);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.grid_item_select_layout);
            holder.imgNew = (ImageView) convertView.findViewById(R.id.u8_img_new);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.img_grid_icon);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.u8_cloud_gv_rb);
            holder.textView = (TextView) convertView.findViewById(R.id.u8_cloud_gv_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With no list, a recycled row is returned as it was, still showing and bound to its
        // previous item.
        if (mList != null) {
            final U8CloudYYObject cloudApplication = getItem(position);
                // Every binding step below depends on this check; a layout without the new-badge
                // view gets no icon, text, check state or click handlers.
                if(holder.imgNew != null ){
                    ImageLoader.getInstance().displayImage(cloudApplication.getIcon(), holder.gridIcon, BaseApplication.getInstance().options_homework_bg);
                    holder.gridIcon.setVisibility(View.VISIBLE);
                    holder.textView.setVisibility(View.VISIBLE);
                    // The badge is shown for an item whose isNew is 1 and hidden otherwise, so a
                    // recycled row does not keep it from its previous item.
                    if(cloudApplication.getIsNew() == 1){
                        holder.imgNew.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgNew.setVisibility(View.GONE);
                    }
                    holder.radioButton.setChecked(cloudApplication.getIsChecked() == 1);
                    holder.textView.setText(cloudApplication.getName());

                    // Tapping the row flips the item's own flag first, so the loop below sees the
                    // new value.
                    holder.layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cloudApplication.setIsChecked(oppositeVal(cloudApplication.getIsChecked()));
                            // Checking one item sets the group's all-checked flag to 1 only when
                            // no sibling is still 0; unchecking any item always clears it to 0.
                            if (cloudApplication.getIsChecked() != 0) {
                                boolean isAllChecked = true;
                                // Walks the group's list again through parentList rather than
                                // mList, so it follows whatever list that group holds at click
                                // time.
                                for (U8CloudYYObject gridItem :
                                        parentList.get(parentPosition).getU8CloudApplication()) {
                                    if (gridItem.getIsChecked() == 0) {
                                        isAllChecked = false;
                                        break;
                                    }
                                }
                                if (isAllChecked) {
                                    parentList.get(parentPosition).setIsAllChecked(1);
                                }
                            } else {
                                parentList.get(parentPosition).setIsAllChecked(0);
                            }
                            // The listener is read on every click, so one set after the view was
                            // bound still gets notified.
                            if (getOnUpdateCheckListener() != null) {
                                getOnUpdateCheckListener().onCheckedChange();
                            }
                        }
                    });

                    // Tapping the label opens the item's page instead of toggling it.
                    holder.textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,U8WebPageActivity.class);
                            intent.putExtra("title",cloudApplication.getName());
                            intent.putExtra("url",cloudApplication.getUrl());
                            mContext.startActivity(intent);
                        }
                    });
                }

        }

        return convertView;
    }

    private Integer oppositeVal(Integer val){
        // Only exactly 1 maps to 0; any other value, 0 or otherwise, becomes 1. A null value
        // throws when unboxed.
        return val == 1 ? 0 : 1;
    }

    private class ViewHolder {
        RelativeLayout layout;
        ImageView imgNew;
        ImageView gridIcon;
        RadioButton radioButton;
        TextView textView;
    }

    public interface OnUpdateCheckListener {
        void onCheckedChange();
    }
    public OnUpdateCheckListener getOnUpdateCheckListener() {
        return onUpdateCheckListener;
    }

    public void setOnUpdateCheckListener(OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener = onUpdateCheckListener;
    }

}
