package com.galnovex.cysatec.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.view.BaseRowViewHolder;

/**
 * Holds the map preview image and the address text of a location message row.
 */
public class LocationRowViewHolder extends BaseRowViewHolder{


	ImageView locationImage;

	TextView locationAddress;
	/** Instantiates a new location row view holder. */
	public LocationRowViewHolder(View convertView) {
		super(convertView);
		locationImage = (ImageView) convertView.findViewById(R.id.chat_item_location);
		locationAddress = (TextView) convertView.findViewById(R.id.chat_item_location_text);
	}

}
