package com.galnovex.cysatec.chat.view;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 客服聊天中状态栏显示
 *
 */
public class PromptRowViewHolder extends BaseRowViewHolder {
    /**
     * Text of the status line in customer service chat.
     */
    public TextView prmptView;

    public PromptRowViewHolder(View v) {
        super(v);
        prmptView = (TextView)v.findViewById(R.id.chat_item_prompt);
    }
}
