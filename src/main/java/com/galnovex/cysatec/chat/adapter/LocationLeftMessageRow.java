/*
 * Builds the row view for a received location message. A new row inflates the left-side layout and
 * is tagged with a LocationRowViewHolder; a recycled view is returned as it is. getRowType reports
 * the ordinal for left-side location rows, which separates this row kind from others.
 */
package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 接收的位置消息
 */
public class LocationLeftMessageRow extends LocationMessageRow {

	public LocationLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_location_left, parent, false);
			LocationRowViewHolder viewHolder = new LocationRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.LOCALTION_LEFT_MESSAGE_ENUM.ordinal();
	}
}
