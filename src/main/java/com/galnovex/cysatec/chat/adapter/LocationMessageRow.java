package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.chat.message.BaseMessageRow;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.cysatec.workField.WorkMapActivity;
import com.galnovex.sns.im.entity.YYMessage;

import java.util.HashMap;

/**
 * 接收、发送地理位置消息
 */
public abstract class LocationMessageRow extends BaseMessageRow {

	/**
	 * Base row for location messages: a static map preview with the address, and a tap that opens
	 * the map screen.
	 */
	private BitmapCacheManager bitmapCacheManager;
	private HashMap<String, Boolean> downLoadWorkMap = new HashMap<String, Boolean>();

	public LocationMessageRow(Context context) {
		super(context);
	}

	@Override
	public View bindView(View convertView, final YYMessage yyMessage) {
		Object tag = convertView.getTag();
		// Rows whose tag is not a LocationRowViewHolder are returned without binding.
		if (tag instanceof LocationRowViewHolder) {
			LocationRowViewHolder viewHolder = (LocationRowViewHolder) tag;

			viewHolder.locationImage.setVisibility(View.VISIBLE);
			int zoom = yyMessage.getChatContent().getZoom();
			final double lat = yyMessage.getChatContent().getLatitude();
			final double lng = yyMessage.getChatContent().getLongitude();
			loadBaiduMapStaticimage(viewHolder, zoom, lat, lng);
			viewHolder.locationImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Coordinates are passed as strings, and the receiving screen reads the same
					// keys.
					intent.putExtra("ourLatitude", "" + lat);
					intent.putExtra("ourLongitude", "" + lng);
					intent.putExtra("address", yyMessage.getChatContent().getAddress());
					intent.setClass(getContext(), WorkMapActivity.class);
					getContext().startActivity(intent);

				}
			});
			viewHolder.locationImage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showOpMessageDialog(yyMessage, true, false, false);
					// Returning true consumes the long press so the click handler does not also
					// fire.
					return true;
				}
			});

			viewHolder.locationAddress.setText(yyMessage.getChatContent().getAddress());
			viewHolder.locationAddress.setVisibility(View.VISIBLE);

		}
		return convertView;
	}




	/**
	 * 加载baidu静态地图
	 * 
	 * @param viewHolder
	 */
	private void loadBaiduMapStaticimage(LocationRowViewHolder viewHolder, int zoom, double latitude, double longitude) {
		// The static map API takes "lng,lat" order, with longitude first, for both the center and
		// the marker.
		String location = longitude + "," + latitude;
		String imageUrl = "http://api.map.baidu.com/staticimage?center=" + location + "&width=400&height=340&zoom=" + zoom + "&markers=" + location;
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.locationImage, BaseApplication.getInstance().options_homework_bg);
	}

}
