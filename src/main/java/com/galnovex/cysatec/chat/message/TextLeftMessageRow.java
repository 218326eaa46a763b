/*
 * Supplies the list row view for a received text message. getView inflates the left-side text
 * layout with a TextRowViewHolder only when nothing is recycled; getRowType gives the matching
 * adapter view type.
 */
package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.view.TextRowViewHolder;

/**
 * 接收的文本消息
 */
public class TextLeftMessageRow extends TextMessageRow {

	public TextLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// A reused convertView already holds its holder in the tag, so it is returned without
		// changes.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_text_left, parent, false);
			TextRowViewHolder viewHolder = new TextRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.TEXT_LEFT_MESSAGE_ENUM.ordinal();
	}
}
