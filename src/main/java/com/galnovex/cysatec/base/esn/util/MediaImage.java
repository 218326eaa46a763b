package com.galnovex.cysatec.base.esn.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.model.MediaModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads image rows from the external MediaStore, newest DATE_TAKEN first, into MediaModel objects.
 */
public class MediaImage {
	private Context mContext;
	private final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private final Uri MEDIA_INTERNAL_CONTENT_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
	private final String MEDIA_DATA = MediaStore.Images.Media.DATA;
	private final String MEDIA_SIZE = MediaStore.Images.Media.SIZE;
	private final String MEDIA_DISPLAYNAME = MediaStore.Images.Media.DISPLAY_NAME;
	private final String MEDIA_TITLE = MediaStore.Images.Media.TITLE;
	private final String MEDIA_DATEADD = MediaStore.Images.Media.DATE_ADDED;
	private final String MEDIA_WIDTH = MediaStore.Images.Media.WIDTH;
	private final String MEDIA_HEIGHT = MediaStore.Images.Media.HEIGHT;
	private int mDataColumnIndex;
	private int mSizeColumnIndex;
	private int mNameColumnIndex;
	private int mTitleColumnIndex;
	private int mDateColumnIndex;
	private int mWidthColumnIndex;
	private int mHeightColumnIndex;
	/**
	 * Shared field reset per row, so the instance keeps no meaningful value between rows.
	 */
	boolean isAdd = true;// 宽度有效时直接添加，否则根据解码成bitmap是否成功进行判断

	public MediaImage(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Returns at most the first 100 rows; on a null cursor or any exception the rows gathered so
	 * far are returned instead of throwing.
	 */
	public ArrayList<MediaModel> getAllMediaImageByTime() {
		ArrayList<MediaModel> mediaList = new ArrayList<MediaModel>();
		try {
			String[] camera_projection = new String[] { MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME, MEDIA_DATEADD, MEDIA_SIZE,
					MEDIA_WIDTH, MEDIA_HEIGHT };
			ContentResolver resolver = mContext.getContentResolver();
			Cursor camera_cursor = resolver.query(MEDIA_EXTERNAL_CONTENT_URI, camera_projection, null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			int length = 0;
			if (camera_cursor.getCount() > 0) {
				length = camera_cursor.getCount();
				// Caps the scan, e.g. 350 images yields indexes 0 to 99 only.
				if (length > 100) {
					length = 100;
				}
				for (int i = 0; i < length; i++) {
					camera_cursor.moveToPosition(i);
					this.mDataColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					this.mSizeColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
					this.mNameColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					this.mTitleColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
					this.mDateColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					this.mWidthColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
					this.mHeightColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
					String filePath = camera_cursor.getString(mDataColumnIndex);
					long size = camera_cursor.getLong(mSizeColumnIndex);
					String displayName = camera_cursor.getString(mNameColumnIndex);
					String title = camera_cursor.getString(mTitleColumnIndex);
					long date_add = camera_cursor.getLong(mDateColumnIndex);
					int mWidth = camera_cursor.getInt(mWidthColumnIndex);
					int mHeight = camera_cursor.getInt(mHeightColumnIndex);
					Bitmap bitmap = null;
					isAdd = true;
					// A missing width (0 or less) means the row is kept only if the file decodes
					// to a bitmap.
					if (mWidth <= 0 && !TextUtils.isEmpty(filePath)) {
						bitmap = BitmapUtils.loadFromFile(filePath);
						isAdd = false;
						// == 图片旋转 ==
						ExifInterface exif = null;
						try {
							exif = new ExifInterface(filePath);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (exif != null) {
							// 读取图片中相机方向信息
							int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
									ExifInterface.ORIENTATION_UNDEFINED);
							switch (ori) {
							// For 90 and 270 degree EXIF rotation the decoded sides are swapped so
							// width and height match the displayed image; 180 keeps the decoded
							// sides as they are.
							case ExifInterface.ORIENTATION_ROTATE_90:
								if (bitmap != null) {
									mWidth = bitmap.getHeight();
									mHeight = bitmap.getWidth();
								}
								break;
							case ExifInterface.ORIENTATION_ROTATE_180:
								if (bitmap != null) {
									mWidth = bitmap.getWidth();
									mHeight = bitmap.getHeight();
								}
								break;
							case ExifInterface.ORIENTATION_ROTATE_270:
								if (bitmap != null) {
									mWidth = bitmap.getHeight();
									mHeight = bitmap.getWidth();
								}
								break;
							default:
								if (bitmap != null) {
									mWidth = bitmap.getWidth();
									mHeight = bitmap.getHeight();
								}
								break;

							}

						}
					}

					MediaModel mediaModel = new MediaModel(filePath, false, title, displayName, date_add, size, "image/*",
							mWidth, mHeight);
					// Rows with zero size or no path are never added, even when the bitmap
					// decoded.
					if (size > 0 && !TextUtils.isEmpty(filePath))
						if (isAdd) {
							mediaList.add(mediaModel);
						} else {
							if (bitmap != null) {
								mediaList.add(mediaModel);
							}
						}
				}
			}
			camera_cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaList;
	}

	// 查询已选择的进行选中标记
	public ArrayList<MediaModel> getAllMediaImageByTime(ArrayList<MediaModel> dataList) {
		ArrayList<MediaModel> mediaList = new ArrayList<MediaModel>();
		try {
			String[] camera_projection = new String[] { MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME, MEDIA_DATEADD, MEDIA_SIZE,
					MEDIA_WIDTH, MEDIA_HEIGHT };
			ContentResolver resolver = mContext.getContentResolver();
			Cursor camera_cursor = resolver.query(MEDIA_EXTERNAL_CONTENT_URI, camera_projection, null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			int length = 0;
			if (camera_cursor.getCount() > 0) {
				length = camera_cursor.getCount();
				if (length > 100) {
					length = 100;
				}
				for (int i = 0; i < length; i++) {
					camera_cursor.moveToPosition(i);
					this.mDataColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					this.mSizeColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
					this.mNameColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					this.mTitleColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
					this.mDateColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					this.mWidthColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
					this.mHeightColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
					String filePath = camera_cursor.getString(mDataColumnIndex);
					long size = camera_cursor.getLong(mSizeColumnIndex);
					String displayName = camera_cursor.getString(mNameColumnIndex);
					String title = camera_cursor.getString(mTitleColumnIndex);
					long date_add = camera_cursor.getLong(mDateColumnIndex);
					int mWidth = camera_cursor.getInt(mWidthColumnIndex);
					int mHeight = camera_cursor.getInt(mHeightColumnIndex);
					Bitmap bitmap = null;
					isAdd = true;
					// Unlike the other overload, no EXIF handling here, so width and height stay
					// as read from the cursor.
					if (mWidth <= 0 && !TextUtils.isEmpty(filePath)) {
						bitmap = BitmapUtils.loadFromFile(filePath);
						isAdd = false;
					}
					MediaModel mediaModel = new MediaModel(filePath, false, title, displayName, date_add, size, "image/*",
							mWidth, mHeight);
					if (size > 0 && !TextUtils.isEmpty(filePath)) {
						// 已选择的进行选中标记
						for (int j = 0; j < dataList.size(); j++) {
							if (dataList.get(j).getUrl().equals(mediaModel.getUrl())) {
								mediaModel.setChecked(true);
							}
						}
						if (isAdd) {
							mediaList.add(mediaModel);
						} else {
							if (bitmap != null) {
								mediaList.add(mediaModel);
							}
						}
					}
				}
			}
			camera_cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mediaList;
	}

	/**
	 * Visits position 0 only, so the newest image is returned.
	 */
	public MediaModel getFirstMediaImageByTime() {
		MediaModel mediaModel = null;
		try {
			String[] camera_projection = new String[] { MEDIA_DATA, MEDIA_TITLE, MEDIA_DISPLAYNAME, MEDIA_DATEADD, MEDIA_SIZE,
					MEDIA_WIDTH, MEDIA_HEIGHT };
			ContentResolver resolver = mContext.getContentResolver();
			Cursor camera_cursor = resolver.query(MEDIA_EXTERNAL_CONTENT_URI, camera_projection, null, null,
					MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if (camera_cursor.getCount() > 0) {
				for (int i = 0; i < 1; i++) {
					camera_cursor.moveToPosition(i);
					this.mDataColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					this.mSizeColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
					this.mNameColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
					this.mTitleColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.TITLE);
					this.mDateColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
					this.mWidthColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
					this.mHeightColumnIndex = camera_cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
					String filePath = camera_cursor.getString(mDataColumnIndex);
					long size = camera_cursor.getLong(mSizeColumnIndex);
					String displayName = camera_cursor.getString(mNameColumnIndex);
					String title = camera_cursor.getString(mTitleColumnIndex);
					long date_add = camera_cursor.getLong(mDateColumnIndex);
					int mWidth = camera_cursor.getInt(mWidthColumnIndex);
					int mHeight = camera_cursor.getInt(mHeightColumnIndex);

					mediaModel = new MediaModel(filePath, false, title, displayName, date_add, size, "image/*", mWidth, mHeight);

				}
			}
			camera_cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaModel;
	}

}
