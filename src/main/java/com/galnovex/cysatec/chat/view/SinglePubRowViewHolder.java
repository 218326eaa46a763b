package com.galnovex.cysatec.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Skips the base lookups; only public-account views and its own textDate are bound.
 */
public class SinglePubRowViewHolder extends BaseRowViewHolder {

    /**
     * This textDate hides the base field.
     */
    public TextView textDate, pubMessageTitle;
    public TextView pubMessageDigist;
    public ImageView pubMessageIcon;
    public View pubMessageContent;

    public SinglePubRowViewHolder(View v) {
        pubMessageDigist = (TextView) v.findViewById(R.id.chat_pubaccount_digst);
        pubMessageIcon = (ImageView) v.findViewById(R.id.chat_pubaccount_img);
        pubMessageTitle = (TextView) v.findViewById(R.id.chat_pubaccount_title);
        pubMessageContent = v.findViewById(R.id.chat_pubaccount_content);
        textDate = (TextView) v.findViewById(R.id.chat_item_date);
    }
}
