/*
 * Supplies the list row view for a sent voice message. getView builds the right-side audio layout
 * with a holder set up by initRightView; getRowType tells the adapter which recycled views fit.
 */
package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;

/**
 * 发送的语音消息
 */
public class AudioRightMessageRow extends AudioMessageRow {

	public AudioRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflation and holder setup happen once per view; a recycled convertView is handed back
		// as it is, holder included.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_audio_right, parent, false);
			AudioRowViewHolder viewHolder = new AudioRowViewHolder(view);
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.AUDIO_RIGHT_MESSAGE_ENUM.ordinal();
	}
}
