/*
 * A grid adapter that shows at most the first nine image previews of a file list. It uses two row
 * types: GIF previews get their own inflated layout, and other images use a bare SquareImageView.
 * setImageFiles replaces the list and refreshes. getView reuses a recycled view of the matching
 * type and loads the preview, adding a file scheme to local paths.
 */
package com.galnovex.cysatec.base.esn.attachment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.view.SquareImageView;
import com.galnovex.cysatec.base.esn.vo.MemailFile;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
	private DisplayImageOptions options;
	private Context mContext;
	private static final int TYPE_IMAGE = 0;
	private static final int TYPE_GIF = 1;

	private List<MemailFile> mFiles;

	public ImageGridAdapter(Context context) {
		this.mContext = context;
		options = ImageLoaderUtil.getCommonSimpleDisplayImageOptions();
	}

	public void setImageFiles(List<MemailFile> files) {
		this.mFiles = files;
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
		// A null list counts as empty; 12 files show 9 cells.
		return mFiles == null ? 0 : (mFiles.size() > 9 ? 9 : mFiles.size());
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any preview containing ".gif" uses the GIF layout. The result must stay within the two
		// types declared by getViewTypeCount, because the list recycles views by type.
		return getItem(position).getPreview().contains(".gif") ? TYPE_GIF : TYPE_IMAGE;
	}

	@Override
	public MemailFile getItem(int position) {
		// Has no null guard; it relies on getCount being 0 when no list is set.
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SquareImageView imageView = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_IMAGE:
				imageView = new SquareImageView(mContext);
				convertView = imageView;
				imageView.setFocusableInTouchMode(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setFocusable(false);
				break;
			case TYPE_GIF:
				GifViewHolder holder = new GifViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.ckp_layout_gif, parent, false);
				imageView = (SquareImageView) convertView.findViewById(R.id.iv_gif);
				holder.imageView = imageView;
				holder.imageView.setFocusableInTouchMode(false);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.imageView.setFocusable(false);
				// Only GIF cells keep a holder in the tag. Image cells are their own
				// SquareImageView, which the recycle branch below casts directly.
				convertView.setTag(holder);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case TYPE_IMAGE:
				imageView = (SquareImageView) convertView;
				break;
			case TYPE_GIF:
				GifViewHolder holder = (GifViewHolder) convertView.getTag();
				imageView = holder.imageView;
				break;
			}
		}

		String preview = getItem(position).getPreview();
		if (!preview.startsWith("http:") && !preview.startsWith("https:")) {
			preview = "file://" + preview;
		}

		if (imageView != null) {
			ImageLoader.getInstance().displayImage(preview, imageView, options);
		}
		return convertView;
	}

	class GifViewHolder {
		SquareImageView imageView;
	}
}
