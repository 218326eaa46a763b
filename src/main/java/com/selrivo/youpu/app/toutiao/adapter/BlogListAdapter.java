package com.selrivo.youpu.app.toutiao.adapter;



import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.R;

/**
 * Same two-layout binding as the forum list: image row or text row, with source site shown.
 */
public class BlogListAdapter extends BaseListAdapter {

	public BlogListAdapter(Context context) {
		super(context);
		// Must match the two values from getItemViewType or recycled rows may be the wrong layout.
		mItemTypeCount = 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A null or empty image string means the text-only layout is used.
		if (TextUtils.isEmpty(mItemList.get(position).getImage())) {

			return ITEM_NO_IMAGE;
		} else {
			return ITEM_HAS_IMAGE;
		}
	}

	@Override
	public int getViewTypeCount() {
		return mItemTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		if (null == convertView) {
			holder = new NewsViewHolder();
			// The image view exists only in the image layout, so it is looked up only for that
			// view type.
			if (getItemViewType(position) == ITEM_HAS_IMAGE) {
				convertView = View.inflate(mContext,
						R.layout.toutiao_news_item1, null);
				holder.ivImage = (ImageView) convertView
						.findViewById(R.id.iv_tab_detail_news_item_image);
			} else {
				convertView = View.inflate(mContext,
						R.layout.toutiao_news_item2, null);
			}

			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_tab_detail_news_item_title);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_tab_detail_news_item_time);
			holder.tvFrom = (TextView) convertView
					.findViewById(R.id.tv_tab_detail_news_item_from);										
			
			// Left invisible, not gone, so the space it takes in the row stays the same.
			convertView.findViewById(R.id.iv_more_operate).setVisibility(View.INVISIBLE);

			convertView.setTag(holder);
			
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		Items vo = mItemList.get(position);
		if (getItemViewType(position) == ITEM_HAS_IMAGE) {
			// image options with a bitmap displayer from the bundled image loader library
			DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new SimpleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(vo.getImage(), holder.ivImage, options);

			// Set again on every bind because recycled rows keep the line limit from their last
			// use.
			holder.tvTitle.setMaxLines(2);
					
		} else {
			holder.tvTitle.setSingleLine();
		}

		holder.tvTitle.setText(Util.htmlToText(vo.getTitle()));
		// A null or non-numeric update time throws here.
		holder.tvTime.setText(Util.getCreatedTime(Long.parseLong(vo.getUpdatetime())));	
		holder.tvFrom.setText(vo.getSite());
		holder.tvTitle.setTextColor(Color.BLACK);


		return convertView;
	}
}
