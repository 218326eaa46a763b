package com.galnovex.cysatec.chat.view;

import android.view.View;
import android.widget.TextView;

import com.galnovex.cysatec.R;

public class VoipRowViewHolder extends BaseRowViewHolder
{
    public TextView voipMsg;
    public VoipRowViewHolder(View v)
    {
        super(v);
        // Requires the row layout to contain chat_item_voip_txt as a TextView.
        voipMsg = (TextView)v.findViewById(R.id.chat_item_voip_txt);
    }
}
