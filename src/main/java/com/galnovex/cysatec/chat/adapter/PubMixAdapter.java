package com.galnovex.cysatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.util.bitmaputil.BitmapCacheManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessagePubContent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the articles of a mixed public-account message: a cover thumbnail and a title for each.
 */
public class PubMixAdapter extends BaseAdapter{
	
	List<YYMessagePubContent> list;
	YYMessage message;
	Context context;
	private BitmapCacheManager bitmapCacheManager;
	
	public PubMixAdapter(YYMessage msg ,List<YYMessagePubContent> l, Context cont) {
		this.list = l;
		this.message = msg;
		this.context = cont;
		
		 // Each adapter gets its own cache manager, and a default image is set before the cache
		 // work is created.
		 bitmapCacheManager = new BitmapCacheManager(cont,false,0,120);
		 bitmapCacheManager.setDefaultImage(R.drawable.icon_default_image);
		 bitmapCacheManager.generateBitmapCacheWork();
		
	}
	
	public List<YYMessagePubContent> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mixed_pubaccount_item, parent, false);
		}
		
		//拿到里面的控件
		ImageView im = (ImageView) convertView.findViewById(R.id.mixed_icon);
		im.setImageResource(R.drawable.icon_default_image);
		try {
			
			// Res_local is a JSON object keyed by cover thumbnail id. Without it, no cover is
			// loaded, so the view keeps the default image.
			if (!TextUtils.isEmpty(message.getRes_local())) {
				JSONObject jsonObject = new JSONObject(message.getRes_local());
				bitmapCacheManager.loadFormCache(jsonObject.get(list.get(position).getCoverThumbId()), im);
			}
				
		} catch (JSONException e) {
		}

		
		TextView tv = (TextView) convertView.findViewById(R.id.mixed_digst);
		
		tv.setText(list.get(position).getTitle());
		
		return convertView;

	}

}
