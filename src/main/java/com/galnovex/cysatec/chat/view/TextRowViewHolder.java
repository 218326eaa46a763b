package com.galnovex.cysatec.chat.view;

import android.view.View;

import com.galnovex.cysatec.R;

/**
 * 文本信息
 */
public class TextRowViewHolder extends BaseRowViewHolder {
    /**
     * Cast requires chat_item_message in the row layout to be an EmojiTextView.
     */
    public EmojiTextView textMessage;

    public TextRowViewHolder(View v) {
        super(v);
        textMessage = (EmojiTextView)v.findViewById(R.id.chat_item_message);
    }
}
