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
 * Shows items in two row layouts, one with an image and one without, chosen by whether the item
 * has an image.
 */
public class ArticleListAdapter extends BaseListAdapter {

	public ArticleListAdapter(Context context) {
		super(context);
		// Must match the two values getItemViewType can return, or the list may hand a recycled
		// row of the wrong layout.
		mItemTypeCount = 2;
	}

	@Override
	public int getItemViewType(int position) {

		// A null or empty image string counts as no image, so such rows use the text-only layout.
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
			// Reuse is safe because the list only passes back a row of the same view type, so
			// ivImage is set whenever this branch is taken.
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
			
			// Hidden once at creation; the source field is never bound here, so it stays hidden on
			// reuse.
			convertView.findViewById(R.id.tv_tab_detail_news_item_from).setVisibility(View.GONE);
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

			// Rows with an image allow two title lines beside the picture; text-only rows are kept
			// to one line.
			holder.tvTitle.setMaxLines(2);
					
		} else {
			holder.tvTitle.setSingleLine();
		}

		holder.tvTitle.setText(Util.htmlToText(vo.getTitle()));
		// A null or non-numeric update time throws here.
		holder.tvTime.setText(Util.getCreatedTime(Long.parseLong(vo.getUpdatetime())));
		holder.tvTitle.setTextColor(Color.BLACK);

		return convertView;
	}
}
