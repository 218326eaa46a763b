package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.View;

import com.galnovex.cysatec.chat.view.TextRowViewHolder;
import com.galnovex.sns.im.entity.YYMessage;

public abstract class TextMessageRow extends BaseMessageRow {

	public TextMessageRow(Context context) {
		super(context);
	}

	/**
	 * Only views tagged with TextRowViewHolder are bound; others come back unchanged.
	 */
	@Override
	public View bindView(View view, final YYMessage yyMessage) {
		Object holder = view.getTag();
		if (holder instanceof TextRowViewHolder) {
			TextRowViewHolder viewHolder = ((TextRowViewHolder) holder);
			viewHolder.textMessage.setText(yyMessage.getChatContent().getMessage());
			viewHolder.textMessage.setVisibility(View.VISIBLE);
			// 长按弹出菜单, 复制/删除
			viewHolder.textMessage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, true, true, false);
					return true;
				}
			});
		}
		return view;
	}

}
