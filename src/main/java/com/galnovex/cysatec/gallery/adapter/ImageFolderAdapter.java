package com.galnovex.cysatec.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.gallery.base.ImageFolderActivity;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;
import com.galnovex.cysatec.view.GalleryImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片分组的适配器
 */
public class ImageFolderAdapter extends BaseAdapter {

	/**
	 * Grid of images for one folder. mSelectMap maps grid position to checked state and is rebuilt
	 * from ImageFolderActivity's shared selection list.
	 */
	private List<String> list;
	private Point mPoint = null;
	private GridView mGridView;
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	protected LayoutInflater mInflater;

	public ImageFolderAdapter(Context context, List<String> list, GridView mGridView,
			int width, int height) {
		this.list = list;
		this.mGridView = mGridView;
		mPoint = new Point(width, height);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * A position is marked only if its path is in the shared selection; the map is cleared first,
	 * so unselected positions read as unchecked.
	 */
	public void refreshSelected() {
		mSelectMap.clear();
		for (int i = 0; i < list.size(); i++) {
			for (String path : ImageFolderActivity
					.getCurrentlySelectedImage()) {
				if (path.equals(list.get(i))) {
					mSelectMap.put(i, true);
					break;
				}
			}
		}
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String path = list.get(position);
		ViewHolder mHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.folder_item_layout, null);
			mHolder = new ViewHolder();
			mHolder.mImageView = (GalleryImageView) convertView
					.findViewById(R.id.folderImage);
			mHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.folderCheckbox);

			// 设置自适应大小回调
			mHolder.mImageView
					.setOnMeasureListener(new GalleryImageView.OnMeasureListener() {
						public void onMeasureSize(int width, int height) {
							// Thumbnail decode size follows the measured cell size, so later loads
							// match the real cell.
							mPoint.set(width, height);
						}
					});
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
			// A reused view shows the placeholder until its own bitmap arrives, instead of the
			// previous item's image.
			mHolder.mImageView.setImageResource(R.drawable.img_100);
		}

		// 保存路径路径
		mHolder.mImageView.setTag(path);

		// 中央checkbox添加监听
		mHolder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The position is recorded before the checks below, so it stays true even
						// if the path was already in the shared list.
						mSelectMap.put(position, isChecked);
						if (isChecked) { // 勾上了
							for (String str : ImageFolderActivity
									.getCurrentlySelectedImage()) {
								if (str.equals(list.get(position))) {
									return;
								}
							}
							// addImagePath can refuse the path; the box is then unchecked again,
							// which calls this listener once more with false.
							if (!ImageFolderActivity.addImagePath(
									list.get(position))) {
								buttonView.setChecked(!isChecked);
							} else {
								ImageFolderActivity.mIContentSelection
										.refreshSelect();
							}
						} else { // 取消了
							int index = -1;
							for (int i = 0; i < ImageFolderActivity
									.getCurrentlySelectedImage().size(); i++) {
								String path = ImageFolderActivity
										.getCurrentlySelectedImage().get(i);
								if (path.equals(list.get(position))) {
									index = i;
									break;
								}
							}
							if (index >= 0) {
								ImageFolderActivity
										.getCurrentlySelectedImage().remove(
												index);
								ImageFolderActivity.mIContentSelection
										.refreshSelect();
							}
						}
					}
				});
		// Runs after the listener is set, so restoring the state of a recycled view also calls the
		// listener for this position.
		mHolder.mCheckBox.setChecked(mSelectMap.containsKey(position) ? mSelectMap
				.get(position) : false);

		// 重新复值适配器中得图片
		if (mPoint != null) {
			// Returns a cached bitmap at once or null; on null the callback sets the bitmap later,
			// through the tag lookup.
			Bitmap bmp = NativeImageLoader.getInstance().loadNativeImage(path,
					mPoint, new NativeImageLoader.NativeImageCallBack() {
						@Override
						public void onImageLoader(String url, Bitmap bitmap,
								String fileUrl) {
							ImageView iv = (ImageView) mGridView
									.findViewWithTag(fileUrl);
							if (bitmap != null && iv != null) {
								iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
								iv.setImageBitmap(bitmap);
							}
						}
					});

			if (bmp != null)
				mHolder.mImageView.setImageBitmap(bmp);
			else {
				mHolder.mImageView.setImageResource(R.drawable.img_100);
			}
		}else{
			mHolder.mImageView.setImageResource(R.drawable.img_100);
		}
		return convertView;
	}

	/**
	 * 获取当前选中图片
	 */
	public List<Integer> getSelectItems() {
		List<Integer> items = new ArrayList<Integer>();
		for (Map.Entry<Integer, Boolean> entery : mSelectMap.entrySet()) {
			if (entery.getValue()) {
				items.add(entery.getKey());
			}
		}
		return items;
	}

	public void refreshList() {
	}

	static public class ViewHolder {
		public GalleryImageView mImageView;
		public CheckBox mCheckBox;
	}

}
