/*
 * Supplies the list row view for a received message of a type the chat does not otherwise handle.
 * getView inflates the left-side undefined layout with its holder; getRowType returns the
 * undefined type's ordinal.
 */
package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 接收的未定义类型消息
 */
public class UndefinedLeftMessageRow extends UndefinedMessageRow {

	public UndefinedLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflation happens only without a recycled view; the holder is kept in the tag so later
		// binding can reach it.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_undefined_left, parent, false);
			UndefinedRowViewHolder viewHolder = new UndefinedRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.UNDEFIND_MESSAGE_ENUM.ordinal();
	}
}
