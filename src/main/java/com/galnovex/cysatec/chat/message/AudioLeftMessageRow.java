/*
 * Supplies the list row view for a received voice message. getView inflates the left-side audio
 * layout and attaches a holder only for a fresh view; getRowType names the adapter view type used
 * for recycling.
 */
package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 接收的语音消息
 */
public class AudioLeftMessageRow extends AudioMessageRow {

	public AudioLeftMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// Recycled views keep the holder stored in their tag, so only new views are inflated;
		// filling them in is left to the holder's users.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_audio_left, parent, false);
			AudioRowViewHolder viewHolder = new AudioRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.AUDIO_LEFT_MESSAGE_ENUM.ordinal();
	}
}
