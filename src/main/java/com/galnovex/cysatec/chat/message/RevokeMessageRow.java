package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.enums.MessageEnum;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYUser;

/**
 * 撤回消息
 * 
 */
public class RevokeMessageRow extends BaseMessageRow {

	public RevokeMessageRow(Context context) {
		super(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_revoke, parent, false);
			RevokeRowViewHolder viewHolder = new RevokeRowViewHolder(view);
			view.setTag(viewHolder);
		}
		return view;
	}

	@Override
	public View bindView(View convertView, YYMessage yyMessage) {
		Object tag = convertView.getTag();
		if (tag instanceof RevokeRowViewHolder) {
			RevokeRowViewHolder viewHolder = (RevokeRowViewHolder) tag;
			YYUser user = yyMessage.getUser();
			String name = "";
			if (user != null) {
				name = user.getName();
			}
			// Direction 1 marks our own message; otherwise the sender's name is shown, empty when
			// the message has no user.
			if (yyMessage.getDirection().intValue() == 1) {
				viewHolder.revoke.setText("你撤回了一条消息");
			} else {
				viewHolder.revoke.setText(name + "撤回了一条消息");
			}
		}
		return convertView;
	}

	@Override
	public int getRowType() {
		return MessageEnum.REVOKE_MESSAGE_ENUM.ordinal();
	}

}
