package com.galnovex.cysatec.gallery.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.gallery.adapter.ImagePagerAdapter;
import com.galnovex.cysatec.gallery.util.GalleryViewPager;
import com.galnovex.cysatec.gallery.util.ImageUtils;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the paths passed in "PICTUREPATHLIST", letting the user toggle each image
 * in the shared selection of ImageFolderActivity.
 */
public abstract class ImageZoomActivity extends BaseActivity {
	@ViewInject
	TextView imageNameText;
	@ViewInject
	TextView zoomConfirmText;
	@ViewInject
	ImageButton zoomBackButton;

	@ViewInject
	TextView zoomCountText;

	@ViewInject
	CheckBox folderCheckbox;
	@ViewInject
	GalleryViewPager photoPager;
	private String imageName;
	private int position;
	private List<String> picturePathList;
	private ImagePagerAdapter mImagePagerAdapter;
	protected Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_layout);
		intent = getIntent();
		imageName = intent.getStringExtra("IMAGENAME");
		picturePathList = intent.getStringArrayListExtra("PICTUREPATHLIST");
		// This local shadows the position field, so the field stays 0; an out-of-range index here
		// throws from the get below.
		int position = intent.getIntExtra("IMAGEPOSITION", 0);
		String path = picturePathList.get(position);
		boolean tempcheck = true; // 一个选中的临时标志。
		for (String imagePath : ImageFolderActivity.getCurrentlySelectedImage()) {
			if (imagePath.equals(path)) {
				folderCheckbox.setChecked(true);
				tempcheck = false;
			}
		}
		if (tempcheck) {
			folderCheckbox.setChecked(false);
		}
		imageNameText.setText(imageName);
		zoomCountText.setText("(" + ImageFolderActivity.getCurrentlySelectedImage().size() + ")");
		zoomConfirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImageFolderActivity.getCurrentlySelectedImage().size() == 0)
				{
					Toast.showToast(ImageZoomActivity.this, R.string.pleaseSelectImg);
				}
				else
				{
					ArrayList<String> pList = new ArrayList<String>();
					for (String path:ImageFolderActivity.getCurrentlySelectedImage())
					{
						String newPath = ImageUtils.compressImage(path);
						pList.add(newPath);
					}
					// clickConfirm is called twice: first with the compressed paths, then with the
					// original selection list.
					clickConfirm(pList);
					clickConfirm(ImageFolderActivity.getCurrentlySelectedImage());
				}
				
			}
		});
		// 获取屏幕的宽度.
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int mWidth = dm.widthPixels;
		int mHeight = dm.heightPixels;
		List<Object> list = new ArrayList<Object>();
		for (String p:picturePathList)
		{
			list.add(p);
		}
		mImagePagerAdapter = new ImagePagerAdapter(this, photoPager, list, mWidth, mHeight);
		photoPager.setAdapter(mImagePagerAdapter);
		photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The title shows the part after the last "/"; a path without "/" keeps the
				// previous title.
				String path = picturePathList.get(position);
				int start = path.lastIndexOf("/");
				if (start != -1) {
					imageNameText.setText(path.substring(start + 1, path.length()));
				}
				for (String imagePath : ImageFolderActivity.getCurrentlySelectedImage()) {
					if (imagePath.equals(path)) {
						folderCheckbox.setChecked(true);
						// Returning early keeps the checkbox checked; falling through means the
						// path is not selected.
						return;
					}
				}
				folderCheckbox.setChecked(false);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Set after the listener is attached so the initial page can update the title and
		// checkbox, though position 0 may not fire a page change.
		photoPager.setCurrentItem(position);
		zoomBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		folderCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					for (String imagePath : ImageFolderActivity.getCurrentlySelectedImage()) {
						if (imagePath.equals(picturePathList.get(photoPager.getCurrentItem()))) {
							// Already selected, so checking again does not add a duplicate.
							return;
						}
					}
					if (!ImageFolderActivity.addImagePath(picturePathList.get(photoPager.getCurrentItem()))) {
						// When the limit is reached the box is unchecked again; that re-enters
						// this listener on the unchecked branch, which finds nothing to remove.
						buttonView.setChecked(!isChecked);
					}
				} else {
					int removeInt = -1;
					for (int i = 0; i < ImageFolderActivity.getCurrentlySelectedImage().size(); i++) {
						if (ImageFolderActivity.getCurrentlySelectedImage().get(i).equals(picturePathList.get(photoPager.getCurrentItem()))) {
							// Keeps the last matching index; only one entry is removed.
							removeInt = i;
						}
					}
					if (removeInt >= 0) {
						ImageFolderActivity.getCurrentlySelectedImage().remove(removeInt);
					}
				}
				zoomCountText.setText("(" + ImageFolderActivity.getCurrentlySelectedImage().size() + ")");
			}

		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED, intent);
		finish();
		// The cache is trimmed after finish() has been requested, while the activity is still
		// being torn down.
		NativeImageLoader.getInstance().trimMemCache();
	}

	public void clickConfirm(ArrayList<String> data) {
		NativeImageLoader.getInstance().trimMemCache();
	}
}
