package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.View;

import com.galnovex.cysatec.chat.view.VoipRowViewHolder;
import com.galnovex.sns.im.entity.YYMessage;

/**
 * <p>
 * Description: VOIP消息展示行<br>
 * </p>
 * 
 */
public abstract class VoipMessageRow extends BaseMessageRow {

	public VoipMessageRow(Context context) {
		super(context);
	}

	@Override
	public View bindView(View view, final YYMessage yyMessage) {
		// Views without a VoipRowViewHolder tag are returned unchanged.
		Object holder = view.getTag();
		if (holder instanceof VoipRowViewHolder) {
			VoipRowViewHolder viewHolder = ((VoipRowViewHolder) holder);
			viewHolder.voipMsg.setText(yyMessage.getChatContent().getMessage());
			// 长按弹出消息操作菜单
			viewHolder.viewFrame.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, false, false, false);
					return false;
				}
			});
		}
		return view;
	}

}
