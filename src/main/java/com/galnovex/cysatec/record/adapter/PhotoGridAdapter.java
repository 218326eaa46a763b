package com.galnovex.cysatec.record.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.record.BigImageActivity;
import com.galnovex.cysatec.gallery.GalleryICActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked photo paths plus one trailing "add" cell while fewer than 9 photos are held.
 */
public class PhotoGridAdapter extends BaseAdapter {
	List<String> pathList = new ArrayList<String>();
	private LayoutInflater inflater;
	Activity mActivity;
	private int width;
	private Bitmap bitmap;

	public PhotoGridAdapter(Activity activity, List<String> list,int imgWidth) {
		inflater = activity.getLayoutInflater();
		pathList = list;
		mActivity = activity;
		width = imgWidth;
	}

	@Override
	public int getCount() {
		int count;
		// Count rule, e.g. 0 paths gives 1 cell, 4 paths give 5, and 9 or more paths give exactly
		// that many cells with no add cell.
		if (pathList == null || pathList.size() == 0) {
			count = 1;
		} else if (pathList.size() < 9) {
			count = pathList.size() + 1;
		} else {
			count = pathList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Throws for the trailing add cell, whose position equals pathList.size().
		return pathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		pathList.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Every call inflates a fresh row, so convertView is never reused and no listener carries
		// over from another position.
		convertView = inflater.inflate(R.layout.photo_grid_item, null);
		viewHolder.contentTextView = (ImageView) convertView.findViewById(R.id.photo_item_content);
		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.contentTextView.getLayoutParams(); //取控件当前的布局参数
		// Sets the height to the passed width so each cell is square.
		linearParams.height = width;// 控件的高强制设成width
		viewHolder.contentTextView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
		if (pathList == null || pathList.size() == 0) {
			viewHolder.contentTextView.setImageResource(R.drawable.btn_img_26);
		} else if (pathList.size() <= position) {
			viewHolder.contentTextView.setImageResource(R.drawable.btn_img_26);
		} else {
			String path1 = pathList.get(position);
			String uri = "file://" + path1;
			ImageLoader.getInstance().displayImage(uri, viewHolder.contentTextView,BaseApplication.getInstance().options_pic);
			viewHolder.contentTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					largerView(pathList, position);
				}
			});
		}

		// A null pathList is treated as empty here, as in the branch above.
		if (pathList == null || position >= pathList.size()) {
			viewHolder.contentTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Limits the next pick to the free slots, e.g. 6 held photos leave 3.
					ImageFolderActivity.MAXNUM = (9 - (pathList == null ? 0 : pathList.size()));
					Intent photoAlbumIntent = new Intent(mActivity, GalleryICActivity.class);
					mActivity.startActivity(photoAlbumIntent);
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView contentTextView;
	}

	
	//查看大图进入
	public void largerView(List<String> pathList,int position){
		// Wraps each path in a File bean so the full list can be passed as a Serializable extra.
		List<File> filelist = new ArrayList<File>();
		for(int i=0;i<pathList.size();i++){
			File fi = new File();
			String str=pathList.get(i);
			fi.imgPath = str;
			filelist.add(fi);
		}
		Intent intent = new Intent(mActivity, BigImageActivity.class);
		// The viewer gets the tapped item, its index, and the whole list.
		intent.putExtra("IMAGENAME", (Serializable) filelist.get(position));
		intent.putExtra("IMAGEPOSITION", position);
		intent.putExtra("PICTUREPATHLIST", (Serializable)filelist);
		mActivity.startActivity(intent);
	}
}
