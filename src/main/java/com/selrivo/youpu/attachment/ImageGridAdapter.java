package com.selrivo.youpu.attachment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.data.FileData;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.view.SquareImageView;

import java.util.List;

/**
 * 照片墙Adapter
 * 
 */
public class ImageGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<FileData> mFiles;

	private DisplayImageOptions options;

	public ImageGridAdapter(Context c) {
		this.mContext = c;
		options = BitmapUtils.getSimpleDisplayImageOptions();
	}

	public void setImageFiles(List<FileData> realFiles) {
		mFiles = realFiles;
		notifyDataSetChanged();
	}

	public List<FileData> getFiles() {
		return mFiles;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false lets the list ask isEnabled per item.
		return false;
	}

	/**
	 * At most nine images are shown, for example twelve files give a count of 9; a null list gives
	 * 0.
	 */
	public int getCount() {
		if (mFiles == null) {
			return 0;
		} else if (mFiles.size() <= 9) {
			return mFiles.size();
		} else {
			return 9;
		}
	}

	public FileData getItem(int position) {
		return mFiles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SquareImageView imageView;
		// New views get fixed crop and touch settings once; recycled views already carry them.
		if (convertView == null) {
			imageView = new SquareImageView(mContext);
			imageView.setFocusableInTouchMode(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (SquareImageView) convertView;
		}
		// Not focusable so the enclosing list keeps receiving item clicks.
		imageView.setFocusable(false);
		ImageLoader.getInstance().displayImage(getItem(position).getPreviewString(), imageView, options);
		return imageView;
	}

}
