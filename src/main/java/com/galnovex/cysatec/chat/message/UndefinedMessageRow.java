package com.galnovex.cysatec.chat.message;

import android.content.Context;
import android.view.View;

import com.galnovex.sns.im.entity.YYMessage;

public abstract class UndefinedMessageRow extends BaseMessageRow {

	public UndefinedMessageRow(Context context) {
		super(context);
	}

	/**
	 * Binds nothing; the view is shown as inflated.
	 */
	@Override
	public View bindView(View view, final YYMessage yyMessage) {
		return view;
	}

}
