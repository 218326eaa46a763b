package com.galnovex.cysatec.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Does not call the parameterised base constructor, so the shared row views stay null apart from
 * textDate.
 */
public class MixedPubRowViewHolder extends BaseRowViewHolder {

    public ListView  pubMixedMessageList ;
    /**
     * This textDate hides the base field; code typed as BaseRowViewHolder sees a null textDate.
     */
    public TextView textDate ,pubMixedMessageTitle ;
    public ImageView pubMixedMessageIcon;
    public View pubMixedMessageContent ;
    public MixedPubRowViewHolder(View v){
        pubMixedMessageContent = v.findViewById(R.id.chat_pubaccount_mixed_content);
        pubMixedMessageIcon = (ImageView) v.findViewById(R.id.chat_pubaccount__mixed_img);
        pubMixedMessageList=(ListView)v.findViewById(R.id.chat_pubaccount_mixed_list);
        pubMixedMessageTitle=(TextView)v.findViewById(R.id.chat_pubaccount_mixed_title);
        textDate=(TextView)v.findViewById(R.id.chat_item_date);
    }

}
