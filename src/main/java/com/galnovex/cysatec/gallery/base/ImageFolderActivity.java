package com.galnovex.cysatec.gallery.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.gallery.IContentSelection;
import com.galnovex.cysatec.gallery.adapter.ImageFolderAdapter;
import com.galnovex.cysatec.gallery.util.ImageUtils;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;

import java.util.ArrayList;

/**
 * Selection state is static, so the folder grid and the zoom screen share one list of chosen paths
 * across activities.
 */
public abstract class ImageFolderActivity extends BaseActivity implements IContentSelection {
	public static IContentSelection mIContentSelection;
	// 选中的数据的集合
	private static ArrayList<String> currentlySelectedImage = new ArrayList<String>();
	/**
	 * Stays 0 until set, and while 0 every addImagePath call is refused.
	 */
	public static int MAXNUM = 0;

	public static boolean addImagePath(String path) {
		// Refuses additions once the list holds MAXNUM paths and tells the user the current count.
		if (currentlySelectedImage.size() < MAXNUM) {
			currentlySelectedImage.add(path);
			return true;
		} else {
			Toast.showToast(
					BaseApplication.getInstance(),
					BaseApplication.getInstance().getResources().getString(R.string.imgNum)
							+ currentlySelectedImage.size()
							+ BaseApplication.getInstance().getResources().getString(R.string.zhang));
			return false;
		}
	}

	public static void clearPath() {
		currentlySelectedImage.clear();
	}

	public static ArrayList<String> getCurrentlySelectedImage() {
		// The field is initialized at class load and nothing shown sets it to null; this check
		// only protects against that.
		if (currentlySelectedImage == null) {
			currentlySelectedImage = new ArrayList<String>();
		}
		return currentlySelectedImage;
	}

	// 显示选中的多少个
	@ViewInject(R.id.photo_count)
	private TextView countTextView;
	@ViewInject(R.id.gallery_folder_layout)
	private LinearLayout galleryFolderLayout;

	protected Intent intent;
	protected GridView mGridView;
	protected ArrayList<String> list;
	@ViewInject(R.id.folder_title)
	public TextView titleTextView;
	@ViewInject(R.id.folder_back)
	public TextView backTextView;
	@ViewInject(R.id.cancel)
	public TextView cancelTextView;
	@ViewInject(R.id.photo_ok)
	public TextView photo_ok;
	@ViewInject(R.id.photo_look)
	public TextView lookTextView;

	protected ImageFolderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_folder_layout);
		intent = getIntent();
		mIContentSelection = this;
		// Starting this screen discards any previous selection.
		clearPath();
		mGridView = new GridView(this);
		mGridView.setNumColumns(4);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// All padding and spacing use 8dp converted to pixels, e.g. 17 px at density 2.0.
		mGridView.setPadding(dip2px(this, 8), dip2px(this, 8), dip2px(this, 8), dip2px(this, 8));
		mGridView.setHorizontalSpacing(dip2px(this, 8));
		mGridView.setVerticalSpacing(dip2px(this, 8));
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		galleryFolderLayout.addView(mGridView);
		// 获取传递过来的参数。
		list = getIntent().getStringArrayListExtra("data");
		// 获取屏幕的宽度.
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int mWidth = dm.widthPixels;
		int mHeight = dm.heightPixels;
		// Each cell is a quarter of the screen width, matching the four columns.
		adapter = new ImageFolderAdapter(ImageFolderActivity.this, list, mGridView, mWidth / 4, mHeight);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				largerView(list, position);
			}
		});
		backTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshSelect();
		photo_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentlySelectedImage.size() == 0)
				{
					Toast.showToast(ImageFolderActivity.this, R.string.pleaseSelectImg);
				}
				else
				{
					ArrayList<String> pList = new ArrayList<String>();
					for (String path:currentlySelectedImage)
					{
						String newPath = ImageUtils.compressImage(path);
						pList.add(newPath);
					}
					clickConfirm(pList);
				}
			}
		});
		lookTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentlySelectedImage.size() == 0)
				{
					Toast.showToast(ImageFolderActivity.this, R.string.pleaseSelectPreviewImg);
				}
				// Runs even when nothing is selected, right after the toast, so subclasses receive
				// an empty list in that case.
				largerView(currentlySelectedImage, 0);
			}
		});
	}

	/**
	 * Base versions only trim the image memory cache; subclasses are expected to extend them.
	 */
	public void largerView(ArrayList<String> list, int position) {
		NativeImageLoader.getInstance().trimMemCache();
	}

	public void clickConfirm(ArrayList<String> path) {
		NativeImageLoader.getInstance().trimMemCache();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NativeImageLoader.getInstance().trimMemCache();
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 8dp at density 1.5 gives 12.5
		// and becomes 12.
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public void refreshSelect() {
		countTextView.setText("(" + getCurrentlySelectedImage().size() + ")");
	}
}
