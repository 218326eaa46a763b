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
 * Adapter for public account rows, each showing an avatar, name, account number, description and
 * source.
 */
public class PublicNumListAdapter extends BaseListAdapter {

    public PublicNumListAdapter(Context context) {
	super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A single layout is used, so any recycled view carries a holder with every field used below.
	NewsViewHolder viewHolder = null;
	if (convertView == null) {
	    viewHolder = new NewsViewHolder();
	    convertView = View.inflate(mContext, R.layout.toutiao_wechart_public_num_item, null);
	    viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_user_image);
	    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_public_num_item_title);
	    viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_wechart_num);
	    viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_function_desc);
	    viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_wechart_auth);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (NewsViewHolder) convertView.getTag();
	}
	Items items = mItemList.get(position);

	// Uses the loader's default options, unlike the news and video lists, which pass a plain
	// bitmap displayer.
	ImageLoader.getInstance().displayImage(items.getImage(), viewHolder.ivImage);

	viewHolder.tvTitle.setText(Util.htmlToText(items.getTitle()));
	viewHolder.tvNum.setText(items.getWhchat_no());
	viewHolder.tvDetail.setText(items.getContent());
	viewHolder.tvFrom.setText(items.getSite());
	viewHolder.tvTitle.setTextColor(Color.BLACK);

	return convertView;
    }
}
