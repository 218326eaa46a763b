package com.galnovex.cysatec.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.view.SquareImageView;
import com.galnovex.cysatec.feed.bean.MemailFile;

import java.util.List;

/**
 * 
 * @ClassName: ImageGridAdapter
 * @Description: 动态详情九格
 */

public class ImageGridAdapter extends BaseAdapter {

	private List<MemailFile> mFiles;
	private Context mContext;
	private DisplayImageOptions options;

	public ImageGridAdapter(Context context) {
		mContext = context;
		options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
	}

	/**
	 * 设置数据源
	 * @param files 图片列表
	 */
	public void setImageFiles(List<MemailFile> files) {
		mFiles = files;
		notifyDataSetChanged();
	}

	public List<MemailFile> getFiles() {
		return mFiles;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return mFiles==null?0:(mFiles.size()>9?9:mFiles.size());
	}

	@Override
	public MemailFile getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareImageView imageView;
		if (convertView == null) {
			imageView = new SquareImageView(mContext);
			imageView.setFocusableInTouchMode(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (SquareImageView) convertView;
		}

		imageView.setFocusable(false);
		String imgUrl = getItem(position).getPreview();
		if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {  //本地图片
                imgUrl = "file://" + imgUrl;
        }
		// 设置图片
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
		return imageView;
	}
}
