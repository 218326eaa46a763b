package com.selrivo.youpu.app.toutiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.vo.Items;
import com.galnovex.cysatec.R;

/**
 * Single-layout adapter showing title, content, time and site in the answer row layout.
 */
public class MediaListAdapter extends BaseListAdapter {

	public MediaListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		if (null == convertView) {
			holder = new NewsViewHolder();
			convertView = View.inflate(mContext,
					R.layout.toutiao_answer_item, null);
			
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_answer_item_title);
			holder.tvDetail = (TextView) convertView
					.findViewById(R.id.tv_answer_item_detail);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_answer_item_time);
			holder.tvFrom = (TextView) convertView
					.findViewById(R.id.tv_answer_item_from);		

			convertView.setTag(holder);
			
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		// Throws if no list was set, though the list asks for rows only when getCount is above 0.
		Items vo = mItemList.get(position);
		
		holder.tvTitle.setText(Util.htmlToText(vo.getTitle()));
		holder.tvDetail.setText(vo.getContent());
		// The update time must be a numeric string, or parseLong throws.
		holder.tvTime.setText(Util.getCreatedTime(Long.parseLong(vo.getUpdatetime())));
		holder.tvFrom.setText(vo.getSite());
		holder.tvTitle.setTextColor(Color.BLACK);

		return convertView;
	}
}
