package com.galnovex.cysatec.chat.message;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * 撤回消息
 * 
 */
public class RevokeRowViewHolder extends BaseRowViewHolder
{
	public TextView revoke;

	public RevokeRowViewHolder(View view)
	{
		super(view);
		revoke = (TextView) view.findViewById(R.id.chat_item_revoke);
	}
}
