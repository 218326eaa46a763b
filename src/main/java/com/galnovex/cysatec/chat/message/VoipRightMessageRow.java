/*
 * Supplies the list row view for a sent voice-call message. getView inflates the right-side call
 * layout, builds a VoipRowViewHolder and calls initRightView; getRowType gives the adapter the
 * type used for reuse.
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
 * 发送的语音通话消息
 */
public class VoipRightMessageRow extends VoipMessageRow {

	public VoipRightMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled convertView is returned as it is; only new views get inflated and tagged with
		// a holder.
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_voip_right, parent, false);
			VoipRowViewHolder viewHolder = new VoipRowViewHolder(view);
			viewHolder.initRightView(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public int getRowType() {
		return MessageEnum.VOIP_RIGHT_MESSAGE_ENUM.ordinal();
	}
}
