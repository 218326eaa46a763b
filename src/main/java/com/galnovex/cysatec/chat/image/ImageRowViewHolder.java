package com.galnovex.cysatec.chat.image;

import android.view.View;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * Holds the image view of an image message row so it is looked up once per inflated view.
 */
public class ImageRowViewHolder extends BaseRowViewHolder {
    ImageView imageImage;

    public ImageRowViewHolder(View convertView) {
        super(convertView);
        this.imageImage = ((ImageView) convertView.findViewById(R.id.chat_item_image));
    }
}
