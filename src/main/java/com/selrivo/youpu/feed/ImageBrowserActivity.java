package com.selrivo.youpu.feed;




import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.attachment.ImageDialog;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.HackyViewPager;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.R;

import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of image paths or URLs as swipeable pages. When opened in create mode, images can
 * be deleted, and the edited list is returned as a result.
 */
public class ImageBrowserActivity extends MFragmentActivity2 implements
		View.OnClickListener, ActionSheet.ActionSheetListener {

	public static final String KEY_IMAGE_INDEX = "key_current_display_index";
	public static final String KEY_MODEL_FILES = "key_all_model_files_info";
	public static final String EXTRA_MODEL = "image_browser_model";
	public static final int MODEL_IMG_CREATE = 0x110;
	public static final int MODEL_IMG_BROWSER = 0x111;
	public static final int MODEL_CHAT_IMG_BROWSER = 0x112;
	MPagerAdapter mAdapter;
	private Context mContext;
	private List<String> mFileList;
	private ViewPager mPager;
	NavBar navBar;
	private int mModel = MODEL_IMG_CREATE;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.home_content_image_browser);
		mModel = this.getIntent().getIntExtra(EXTRA_MODEL, MODEL_IMG_CREATE);
		int showIndex = this.getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
		mContext = this;

		mFileList = this.getIntent().getStringArrayListExtra(KEY_MODEL_FILES);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		if (mModel == MODEL_IMG_BROWSER) {
			navBar.setRightMode(NavBar.RightMode.DISABLED);
		}else if(mModel == MODEL_CHAT_IMG_BROWSER){
			navBar.setRightMode(NavBar.RightMode.DISABLED);
		}
		mPager = (HackyViewPager) findViewById(R.id.image_pager_id);
		mAdapter = new MPagerAdapter();
		mAdapter.setStrings(mFileList);
		mPager.setAdapter(mAdapter);
		// setCurrentItem runs before the listener is attached, so the starting title comes from
		// the explicit setTitle below and not from onPageSelected.
		mPager.setCurrentItem(showIndex);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				navBar.setTitle((position + 1) + "/" + mAdapter.getCount());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// In chat mode no "n/total" title is set here, although page changes still set one through
		// onPageSelected.
		if(mModel != MODEL_CHAT_IMG_BROWSER)
			navBar.setTitle((showIndex + 1) + "/" + mAdapter.getCount());

	}

	private void showDialog(String filePath) {
		new ImageDialog(this, filePath).show();
	}

	class MPagerAdapter extends PagerAdapter {

		private List<String> mStrs;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ad_bg)
				.showImageForEmptyUri(R.drawable.ad_bg).showImageOnFail(R.drawable.ad_bg).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

		public MPagerAdapter() {

		}

		public void setStrings(List<String> strs) {
			mStrs = strs;
		}

		@Override
		public int getCount() {
			if (mStrs == null)
				return 0;
			return mStrs.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String path = mStrs.get(position);
			PhotoView photoView = new PhotoView(mContext);
			// The path is stored on the view so the long-press handler reads the path of the page
			// that was pressed.
			photoView.setTag(R.id.attachment_image, path);
			photoView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDialog((String) v.getTag(R.id.attachment_image));
					return true;
				}
			});
			if (path.startsWith("http")) {
				ImageLoader.getInstance().displayImage(path, photoView, options);
			} else {
				ImageLoader.getInstance().displayImage("file://" + path, photoView, options);
			}

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((PhotoView) object);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_bt:
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("删除")
					.setCancelableOnTouchOutside(true)
					.setListener(this).show();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent resultIntent = new Intent();
		// The cast works only if the intent extra was an ArrayList. A null list is passed on as
		// null.
		resultIntent.putStringArrayListExtra("data",
				(ArrayList<String>) mFileList);
		this.setResult(RESULT_OK, resultIntent);
		super.onBackPressed();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if (index == 0 && mFileList.size() > 0) {
			int currentIndex = mPager.getCurrentItem();
			// Removing from mFileList also changes the adapter's list, since setStrings stores
			// this same reference and does not copy it. This holds only while the two references
			// have not been changed to point at different lists.
			mFileList.remove(currentIndex);
			if (mFileList.size() == 0) {
				// Deleting the only image closes the browser. The caller then receives the now
				// empty list.
				onBackPressed();
			} else {
				// If the last page was deleted, the index now points one past the end. For
				// example, with 3 files at index 2, one removal leaves size 2, so the index is
				// clamped to 1.
				if(currentIndex >= mFileList.size()) {
					currentIndex = mFileList.size() -1;
				}
				mAdapter.setStrings(mFileList);
				mAdapter.notifyDataSetChanged();
				// Setting the adapter again forces every page to be rebuilt. notifyDataSetChanged
				// alone keeps the existing pages, because the base adapter class keeps pages
				// unless told otherwise, so a deleted image would stay on screen.
				mPager.setAdapter(mAdapter);
				mPager.setCurrentItem(currentIndex);
				navBar.setTitle(String.valueOf(currentIndex + 1) + "/"
						+ mFileList.size());
			}
		}
	}

}
