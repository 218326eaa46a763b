package com.galnovex.cysatec.chat.message;

import android.view.View;

import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * <p>
 * Description: 未知的消息行的ViewHolder <br>
 * </p>
 * 
 */
public class UndefinedRowViewHolder extends BaseRowViewHolder {

	/**
	 * Holds only the base row fields, since undefined messages bind no content.
	 */
	public UndefinedRowViewHolder(View view) {
		super(view);
	}

}
