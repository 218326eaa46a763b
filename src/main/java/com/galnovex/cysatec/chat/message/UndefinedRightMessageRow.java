/*
 * Supplies the list row view for a sent message of an unhandled type. getView inflates the
 * right-side undefined layout, creates its holder and runs initRightView; getRowType returns the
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
 * 发送的未定义类型消息
 */
public class UndefinedRightMessageRow extends UndefinedMessageRow {

	public UndefinedRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled views come back unchanged; only a new view is inflated and given a holder in
		// its tag.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_undefined_right, parent, false);
			UndefinedRowViewHolder viewHolder = new UndefinedRowViewHolder(view);
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.UNDEFIND_MESSAGE_ENUM.ordinal();
	}
}
