package com.selrivo.youpu.app.toutiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.R;

/**
 * Weibo rows show the poster's image, title, body text, time and source in a single layout.
 */
public class WeiboListAdapter extends BaseListAdapter {

    public WeiboListAdapter(Context context) {
	super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	NewsViewHolder viewHolder = null;
	if (convertView == null) {
	    viewHolder = new NewsViewHolder();
	    convertView = View.inflate(mContext, R.layout.toutiao_weibo_item, null);
	    viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_user_image);
	    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_weibo_item_title);
	    viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_weibo_item_detail);
	    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_weibo_item_time);
	    viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_weibo_item_from);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (NewsViewHolder) convertView.getTag();
	}
	Items items = mItemList.get(position);

	// Default loader options apply; no custom displayer is set here.
	ImageLoader.getInstance().displayImage(items.getImage(), viewHolder.ivImage);

	viewHolder.tvTitle.setText(Util.htmlToText(items.getTitle()));
	viewHolder.tvDetail.setText(items.getContent());
	// Same rule as the other lists: the update time must parse as a long or binding the row
	// throws.
	viewHolder.tvTime.setText(Util.getCreatedTime(Long.parseLong(items.getUpdatetime())));
	viewHolder.tvFrom.setText(items.getSite());
	viewHolder.tvTitle.setTextColor(Color.BLACK);

	return convertView;
    }
}
