package com.galnovex.cysatec.record.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;

import java.util.List;

/**
 * Shows one string per row; the list is held by reference, so changes made by the caller appear
 * after notifyDataSetChanged.
 */
public class DynamicAdapter extends BaseAdapter {
	private List<String> dynamicList;
	private LayoutInflater inflater;
	private Activity mActivity;
	public DynamicAdapter(Activity activity,List<String> list) {
		inflater = activity.getLayoutInflater();
		dynamicList = list;
		mActivity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem, clear and getView do not check for null.
		return dynamicList==null?0:dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear(){
		dynamicList.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String dynamic = dynamicList.get(position);
		
		
		
		ViewHolder viewHolder = new ViewHolder();
		// A recycled view is reused only if it carries a holder tag; otherwise the row layout is
		// inflated again.
		if (null != convertView && null != convertView.getTag()) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.dynamic_list_item,null);
			viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.dynamic_item_content); 
		}
		viewHolder.contentTextView.setText(dynamic);
		convertView.setTag(viewHolder);
		
		return convertView;
	}
	
	
	static class ViewHolder {
		TextView contentTextView;
	}
	
}
