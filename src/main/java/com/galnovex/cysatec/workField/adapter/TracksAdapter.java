package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.workField.SignBigImageActivity;
import com.galnovex.cysatec.workField.WorkMapActivity;
import com.galnovex.cysatec.workField.model.TrackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView version of the track list, using the same row layout as SignTrackListAdapter. It holds
 * its own list of records.
 */
public class TracksAdapter extends BaseAdapter {

    private List<TrackBean> list = new ArrayList<>();
    private Context context;
    private TrackListGridViewImageAdapter trackImageAdapter;

    public TracksAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the current records and does not replace them. Call clearList first to reload.
     */
    public void setList(List<TrackBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public List<TrackBean> getList() {
        return list;
    }

    /**
     * 清除list数据源
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * An index outside 0..size-1 throws IndexOutOfBoundsException from List.remove.
     */
    public void removePositionData(int position) {
        if (list != null) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // View-holder pattern. Views are looked up once per inflated row and reused through the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params on the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_track_list_items, null);
            holder.time_hint_lin = (RelativeLayout) convertView.findViewById(R.id.time_hint_lin);
            holder.ll_sign_content = (LinearLayout) convertView.findViewById(R.id.ll_sign_content);
            holder.dynamic_item_title = (TextView) convertView.findViewById(R.id.dynamic_item_title);
            holder.iv_sign_type = (TextView) convertView.findViewById(R.id.iv_sign_type);
            holder.tv_sign_waiyue = (TextView) convertView.findViewById(R.id.tv_sign_waiyue);
            holder.tv_sign_time = (TextView) convertView.findViewById(R.id.tv_sign_time);
            holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.tv_customer_content = (TextView) convertView.findViewById(R.id.tv_customer_content);
            holder.tv_sign_address = (TextView) convertView.findViewById(R.id.tv_sign_address);
            holder.tv_sign_more_address = (TextView) convertView.findViewById(R.id.tv_sign_more_address);
            holder.gv_content_img = (GridView) convertView.findViewById(R.id.gv_content_img);
            holder.iv_sign_image = (ImageView) convertView.findViewById(R.id.iv_sign_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TrackBean trackListBean = list.get(position);

        if (trackListBean != null) {
            if (ConstantsStr.isNotEmty(trackListBean.getAddrName())) {
                holder.tv_customer_name.setText(trackListBean.getAddrName());
            } else {
                holder.tv_customer_name.setText("");
            }

            if (ConstantsStr.isNotEmty(trackListBean.getAddrType())) {
                holder.tv_sign_more_address.setText(trackListBean.getAddrType());
            } else {
                holder.tv_sign_more_address.setText("");

            }
            if (ConstantsStr.isNotEmty(trackListBean.getAddress())) {
                holder.tv_sign_address.setText(trackListBean.getAddress());

            } else {
                holder.tv_sign_address.setText("");
            }

            if (ConstantsStr.isNotEmty(trackListBean.getTime().getTime())) {
                holder.tv_sign_time.setText(trackListBean.getTime().getTime());
            } else {
                holder.tv_sign_time.setText("");
            }

            String nextTime = "";
            // The first row compares against " ", so its date header always shows unless its date
            // is exactly one space.
            if (position - 1 >= 0) {
                nextTime = list.get(position - 1).getTime().getDate();
            } else {
                nextTime = " ";
            }

            // Show the date header only when the date differs from the previous item
            String timeStr = list.get(position).getTime().getDate();
            // Rows are expected in date order. Equal dates on neighbouring rows share one header.
            if (timeStr.equals(nextTime)) {
                holder.time_hint_lin.setVisibility(View.GONE);
            } else {
                holder.time_hint_lin.setVisibility(View.VISIBLE);
                holder.dynamic_item_title.setText(timeStr + " " + list.get(position).getTime().getWeek());
            }

            if (ConstantsStr.isNotEmty(trackListBean.getContent())) {
                holder.tv_customer_content.setVisibility(View.VISIBLE);
                holder.tv_customer_content.setText(trackListBean.getContent());
            } else {
                holder.tv_customer_content.setVisibility(View.GONE);
            }

            if (ConstantsStr.isNotEmty(trackListBean.getLabel())) {
                holder.iv_sign_type.setText(trackListBean.getLabel());
            } else {
                // Blank spaces overwrite any label left on a reused row.
                holder.iv_sign_type.setText("        ");
            }


            // A new grid adapter is created for every row that has files.
            if (trackListBean.getFile() != null && trackListBean.getFile().size() > 0) {
                trackImageAdapter = new TrackListGridViewImageAdapter(context);
                trackImageAdapter.setData(trackListBean.getFile());
                holder.gv_content_img.setAdapter(trackImageAdapter);
            } else {
                holder.gv_content_img.setAdapter(null);
            }
            // Reset on every getView so the tap opens images of the record now bound, not a
            // recycled one.
            holder
                    .gv_content_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, SignBigImageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("position", itemPosition);
                    intent.putExtra("SHOW_TAB", false);
                    intent.putExtra("sign_small_image", trackListBean);
                    context.startActivity(intent);
                }
            });

            // Runs before the sign-type check below. A matching sign type overrides the icon and
            // tag set here.
            switch (trackListBean.getType()) {
                case 2:
                    holder.iv_sign_image.setImageResource(R.drawable.pic_126);
                    holder.tv_sign_waiyue.setVisibility(View.GONE);

                    break;
                default:
                    holder.iv_sign_image.setImageDrawable(null);
                    holder.tv_sign_waiyue.setVisibility(View.GONE);
                    break;
            }
            // Only "6" shows the extra tag. Other non-empty values leave the icon and tag from the
            // switch.
            if (!TextUtils.isEmpty(trackListBean.getSignType())) {
                if (trackListBean.getSignType().equals("6")) {
                    holder.iv_sign_image.setImageResource(R.drawable.pic_125);
                    holder.tv_sign_waiyue.setVisibility(View.VISIBLE);
                } else if (trackListBean.getSignType().equals("1")) {
                    holder.iv_sign_image.setImageResource(R.drawable.pic_127);
                    holder.tv_sign_waiyue.setVisibility(View.GONE);
                } else if (trackListBean.getSignType().equals("2")) {
                    holder.iv_sign_image.setImageResource(R.drawable.pic_125);
                    holder.tv_sign_waiyue.setVisibility(View.GONE);
                }
            }

            // 开启地图
            holder.tv_sign_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ourLatitude", trackListBean.getLat());
                    intent.putExtra("ourLongitude", trackListBean.getLng());
                    intent.setClass(context, WorkMapActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        GridView gv_content_img;
        TextView iv_sign_type;
        ImageView iv_sign_image;
        TextView tv_sign_time; //签到时间
        TextView tv_customer_name, tv_customer_content, tv_sign_address, tv_sign_more_address, dynamic_item_title, tv_sign_waiyue;
        RelativeLayout time_hint_lin;
        LinearLayout ll_sign_content;
    }
}
