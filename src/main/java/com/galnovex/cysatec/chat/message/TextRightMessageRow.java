/*
 * Supplies the list row view for a sent text message. getView inflates the right-side text layout,
 * builds a TextRowViewHolder and calls initRightView on it; getRowType gives the adapter view type
 * for recycling.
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
 * 发送的文本消息
 */
public class TextRightMessageRow extends TextMessageRow {

	public TextRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a new view goes through inflation and holder setup; a recycled one keeps its tagged
		// holder.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_text_right, parent, false);
			TextRowViewHolder viewHolder = new TextRowViewHolder(view);
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.TEXT_RIGHT_MESSAGE_ENUM.ordinal();
	}
}
