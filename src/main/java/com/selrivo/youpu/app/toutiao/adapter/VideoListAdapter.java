package com.selrivo.youpu.app.toutiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.R;

/**
 * Video rows reuse the news layout that has an image, always showing an image and no row menu.
 */
public class VideoListAdapter extends BaseListAdapter {

    public VideoListAdapter(Context context) {
	super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	NewsViewHolder viewHolder = null;
	if (convertView == null) {
	    viewHolder = new NewsViewHolder();
	    convertView = View.inflate(mContext, R.layout.toutiao_news_item1, null);
	    viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_tab_detail_news_item_image);
	    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_title);
	    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_time);
	    viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_tab_detail_news_item_from);
	    // The menu button is hidden with INVISIBLE rather than GONE so it still takes up space in
	    // the shared layout.
	    convertView.findViewById(R.id.iv_more_operate).setVisibility(View.INVISIBLE);

	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (NewsViewHolder) convertView.getTag();
	}
	Items items = mItemList.get(position);

	DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer())
		.build();

	ImageLoader.getInstance().displayImage(items.getImage(), viewHolder.ivImage, options);

	viewHolder.tvTitle.setText(Util.htmlToText(items.getTitle()));
	// The update time must be numeric; a null or non-numeric value throws when the row is bound.
	viewHolder.tvTime.setText(Util.getCreatedTime(Long.parseLong(items.getUpdatetime())));
	viewHolder.tvFrom.setText(items.getSite());
	viewHolder.tvTitle.setTextColor(Color.BLACK);
	return convertView;
    }
}
