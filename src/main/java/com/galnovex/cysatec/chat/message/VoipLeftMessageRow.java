/*
 * Supplies the list row view for a received voice-call message. getView inflates the left-side
 * call layout with a VoipRowViewHolder when nothing is recycled; getRowType gives the adapter its
 * view type.
 */
package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.cysatec.chat.view.VoipRowViewHolder;

/**
 * 接收的语音通话消息
 */
public class VoipLeftMessageRow extends VoipMessageRow {

	public VoipLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// The holder goes in the tag once, at inflation; recycled views keep it and are passed
		// straight back.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_voip_left, parent, false);
			VoipRowViewHolder viewHolder = new VoipRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.VOIP_LEFT_MESSAGE_ENUM.ordinal();
	}
}
