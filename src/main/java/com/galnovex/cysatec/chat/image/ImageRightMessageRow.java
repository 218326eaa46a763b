/*
 * Supplies the list row view for a sent image message. getView inflates the right-side image
 * layout only when no view is recycled, and getRowType gives the adapter the view type under which
 * these views are reused.
 */
package com.galnovex.cysatec.chat.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 发送的图片消息
 */
public class ImageRightMessageRow extends ImageMessageRow {

	public ImageRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled convertView already carries its holder in its tag and is returned unchanged,
		// so content is filled in elsewhere from that holder.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_image_right, parent, false);
			ImageRowViewHolder viewHolder = new ImageRowViewHolder(view);
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		// The enum ordinal is the view type, so reordering MessageEnum constants changes it.
		return MessageEnum.IMAGE_RIGHT_MESSAGE_ENUM.ordinal();
	}
}
