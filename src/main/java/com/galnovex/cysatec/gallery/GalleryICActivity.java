package com.galnovex.cysatec.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.gallery.base.ImageGalleryActivity;
import com.galnovex.cysatec.gallery.util.ImageUtils;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GalleryICActivity extends ImageGalleryActivity{

	/**
	 * Holds the "IS_ADD_CUSTOMER" extra; when it equals that string, one picked image is cropped
	 * instead of the whole list being returned.
	 */
	private String IS_ADD_CUSTOMER = null;
	private File tempFile;
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Crop output size in pixels: 50 times the density factor from Dip, for example 150 when the
	 * factor is 3.
	 */
	private static int ITEM_HEIGHT = 0;
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		IS_ADD_CUSTOMER = intent.getStringExtra("IS_ADD_CUSTOMER");
		ITEM_HEIGHT = (int) (50*new Dip(getResources()).$2);
		// Fixed file name, so each saved crop overwrites the last one.
		filePath = ImageUtils.PICTRUE_SAVE_PATH + "temp"+".jpg";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void selectFolder(int pos) {
		// Opens the folder screen with that folder's image paths; its RESULT_OK comes back here
		// with requestCode 0.
		String folderName = list.get(pos).getFolderName();
		List<String> childList = mGruopMap.get(list.get(pos).getFolderName());
		Intent mIntent = new Intent(this,FolderICActivity.class);
		mIntent.putStringArrayListExtra("data", (ArrayList<String>) childList);
		mIntent.putExtra("folderName", folderName);
		startActivityForResult(mIntent, 0);
		NativeImageLoader.getInstance().trimMemCache();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			// The crop result carries the bitmap inline ("return-data"), so it is written to
			// filePath before the path is broadcast.
			if (requestCode == PHOTO_REQUEST_CUT) {// 读取裁剪图
				saveFile(data);
				Intent intent = new Intent("IS_PHOTO");
				intent.putExtra("url", filePath);
				BaseApplication.getInstance().sendBroadcast(intent);
				finish();
			} else {
				ArrayList<String> imgList = data.getStringArrayListExtra("CONFIRMIMAGE");
				if ("IS_ADD_CUSTOMER".equals(IS_ADD_CUSTOMER)) {
					// Only the first image is cropped; an empty selection leaves this screen open
					// without a result.
					if (imgList == null || imgList.isEmpty())
						return;
					tempFile = new File(imgList.get(0));
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Intent intent = new Intent("IS_PHOTO");
					intent.putStringArrayListExtra("CONFIRMIMAGE", imgList);
					BaseApplication.getInstance().sendBroadcast(intent);
					setResult(RESULT_OK);
					finish();
				}
			}
			break;

		default:
			break;
		}
	}

	private void saveFile(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// Saved as lossless PNG even though the file name ends in .jpg. A write failure is
			// only logged, but the path is still broadcast afterwards.
			Bitmap photo = extras.getParcelable("data");
			FileOutputStream outputStream = null;
			if (photo != null) {
				try {
					outputStream = new FileOutputStream(filePath);
					photo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
					outputStream.flush();
					Log.i("gallery_tag", "已经保存");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 裁剪头像
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a square (1:1) image of ITEM_HEIGHT pixels per side, returned
		// inline in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", ITEM_HEIGHT);
		intent.putExtra("outputY", ITEM_HEIGHT);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
}
