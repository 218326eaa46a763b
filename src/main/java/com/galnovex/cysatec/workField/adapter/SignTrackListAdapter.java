package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseRecyclerViewHolder;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.workField.SignBigImageActivity;
import com.galnovex.cysatec.workField.WorkMapActivity;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.List;

/**
 * Binds one sign-in track record per row. The date header appears only on the first row of each
 * date, so rows depend on their neighbour's data.
 */
public class SignTrackListAdapter extends BaseRefreshAdapter<TrackBean> {
    private TrackListGridViewImageAdapter trackImageAdapter;

    public SignTrackListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_list_items;
    }

    /**
     * Returns the record one row above, or null for the first row, an out-of-range position or no
     * data. getAdapterPosition() can be -1 while a row is being laid out; -1 gives index -2, so
     * this returns null and the header is shown.
     */
    private TrackBean getPreData(int position) {
        int prePosition = position - 1;
        return getData() != null && prePosition >= 0 && prePosition < getData().size() ? getData().get(prePosition) : null;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, final TrackBean trackListBean) {
        if (trackListBean != null) {
            if (ConstantsStr.isNotEmty(trackListBean.getAddrName())) {
                holder.setText(R.id.tv_customer_name, trackListBean.getAddrName());
            } else {
                holder.setText(R.id.tv_customer_name, "");
            }

            // Cleared rather than skipped, so a recycled row never keeps the previous record's
            // text.
            if (ConstantsStr.isNotEmty(trackListBean.getAddrType())) {
                holder.setText(R.id.tv_sign_more_address, trackListBean.getAddrType());
            } else {
                holder.setText(R.id.tv_sign_more_address, "");
            }
            if (ConstantsStr.isNotEmty(trackListBean.getAddress())) {
                holder.setText(R.id.tv_sign_address, trackListBean.getAddress());
            } else {
                holder.setText(R.id.tv_sign_address, "");
            }

            if (ConstantsStr.isNotEmty(trackListBean.getTime().getTime())) {
                holder.setText(R.id.tv_sign_time, trackListBean.getTime().getTime());
            } else {
                holder.setText(R.id.tv_sign_time, "");
            }

            // Stays "" when there is no previous row, so the first row shows its header unless its
            // own date is empty.
            String nextTime = "";
            int position = holder.getAdapterPosition();
            TrackBean preData = getPreData(position);
            if (preData != null) {
                nextTime = preData.getTime().getDate();
            }

            // Show the date header only when the date differs from the previous item
            String timeStr = trackListBean.getTime().getDate();
            if (timeStr.equals(nextTime)) {
                holder.setVisibility(R.id.time_hint_lin, View.GONE);
            } else {
                holder.setVisibility(R.id.time_hint_lin, View.VISIBLE);
                holder.setText(R.id.dynamic_item_title, timeStr + " " + trackListBean.getTime().getWeek());
            }
            if (ConstantsStr.isNotEmty(trackListBean.getContent())) {
                holder.setVisibility(R.id.tv_customer_content, View.VISIBLE);
                holder.setText(R.id.tv_customer_content, trackListBean.getContent());
            } else {
                holder.setVisibility(R.id.tv_customer_content, View.GONE);
            }
            if (ConstantsStr.isNotEmty(trackListBean.getLabel())) {
                holder.setText(R.id.iv_sign_type, trackListBean.getLabel());
            } else {
                // Blank spaces instead of an empty string, so a recycled row's old label is
                // overwritten.
                holder.setText(R.id.iv_sign_type, "        ");
            }
            // Hidden when there are no files, so a recycled row does not show another record's
            // images.
            if (trackListBean.getFile() != null && trackListBean.getFile().size() > 0) {
                holder.setVisibility(R.id.gv_content_img, View.VISIBLE);
                holder.setTag(R.id.gv_content_img, trackListBean.getFile());
                List<TrackBean.FileEntity> fileEntities = (List<TrackBean.FileEntity>) holder.getTag(R.id.gv_content_img);
                if ((fileEntities != null && fileEntities.size() > 0) && fileEntities.equals(trackListBean.getFile())) {
                    // A new grid adapter is made on every bind. The field only holds the latest
                    // one.
                    trackImageAdapter = new TrackListGridViewImageAdapter(context);
                    trackImageAdapter.setData(trackListBean.getFile());
                    holder.setGridViewAdapter(R.id.gv_content_img, trackImageAdapter);
                }
            } else {
                holder.setVisibility(R.id.gv_content_img, View.GONE);
            }
            // Runs before the sign-type check below. A matching sign type overrides the icon and
            // tag chosen here.
            switch (trackListBean.getType()) {
                case 2:
                    holder.setImageResource(R.id.iv_sign_image, R.drawable.pic_126);
                    holder.setVisibility(R.id.tv_sign_waiyue, View.GONE);

                    break;
                default:
                    holder.setImageResource(R.id.iv_sign_image, 0);
                    holder.setVisibility(R.id.tv_sign_waiyue, View.GONE);
                    break;
            }
            if (!TextUtils.isEmpty(trackListBean.getSignType())) {
                if (trackListBean.getSignType().equals("6")) {
                    holder.setImageResource(R.id.iv_sign_image, R.drawable.pic_125);
                    holder.setVisibility(R.id.tv_sign_waiyue, View.VISIBLE);
                } else if (trackListBean.getSignType().equals("1")) {
                    holder.setImageResource(R.id.iv_sign_image, R.drawable.pic_127);
                    holder.setVisibility(R.id.tv_sign_waiyue, View.GONE);
                } else if (trackListBean.getSignType().equals("2")) {
                    holder.setImageResource(R.id.iv_sign_image, R.drawable.pic_125);
                    holder.setVisibility(R.id.tv_sign_waiyue, View.GONE);
                }
            }

            // Listeners are set again on every bind, so they capture this row's record and not the
            // one the view last showed.
            holder.setOnclick(R.id.tv_sign_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Needed because startActivity is called on a Context that may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ourLatitude", trackListBean.getLat());
                    intent.putExtra("ourLongitude", trackListBean.getLng());
                    intent.setClass(context, WorkMapActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.setGridViewOnItemclick(R.id.gv_content_img, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, SignBigImageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Index of the tapped image, so the full-size viewer opens at that image.
                    intent.putExtra("position", position);
                    intent.putExtra("SHOW_TAB", false);
                    intent.putExtra("sign_small_image", trackListBean);
                    context.startActivity(intent);
                }
            });

        }
    }
}
