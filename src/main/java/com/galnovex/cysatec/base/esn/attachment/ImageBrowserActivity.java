package com.galnovex.cysatec.base.esn.attachment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.HackyViewPager;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.esn.scan.BaseCaptureActivity;
import com.zbar.lib.decode.CaptureActivityHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over a list of image paths or URLs. Long-pressing an image opens a save dialog
 * and decodes the image for a QR code through the capture handler, without any camera capture.
 */
public class ImageBrowserActivity extends BaseCaptureActivity implements
		android.view.View.OnClickListener, ActionSheet.ActionSheetListener {
	private final static String TAG = ImageBrowserActivity.class
			.getSimpleName();
	public static final String KEY_IMAGE_INDEX = "key_current_display_index";
	public static final String KEY_MODEL_FILES = "key_all_model_files_info";
	public static final String EXTRA_MODEL = "image_browser_model";
	public static final int MODEL_IMG_CREATE = 272;
	public static final int MODEL_IMG_BROWSER = 273;

	public static final String EXTRA_TYPE = "extra_type";
	public static final int TYPE_NO_NAVBAR = 4371;
	private NavBar navBar;
	private int mModel = MODEL_IMG_CREATE;
	private ViewPager mPager;
	private List<String> mFileList;
	private Context mContext;
	private MPagerAdapter mAdapter;
	private int mType;

	private CaptureActivityHandler handler;
	private ImageDialog imageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fresco.initialize(this);
		setContentView(R.layout.ckp_home_content_image_browser);
		// Defaults to MODEL_IMG_CREATE, where the right nav button offers deletion.
		// MODEL_IMG_BROWSER disables that button.
		mModel = getIntent().getIntExtra(EXTRA_MODEL, MODEL_IMG_CREATE);
		mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
		int index = getIntent().getIntExtra(KEY_IMAGE_INDEX, 0);
		mContext = this;
		// The list is required; size() below throws if the extra is missing. Deletions modify this
		// list in place, and it is returned on back.
		mFileList = getIntent().getStringArrayListExtra(KEY_MODEL_FILES);
		navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);
		// Title is one-based, so index 2 of 5 images shows "3/5".
		navBar.setTitle((index + 1) + "/" + mFileList.size());
		if (mModel == MODEL_IMG_BROWSER) {
			navBar.setRightMode(NavBar.RightMode.DISABLED);
		}
		mPager = (HackyViewPager) findViewById(R.id.image_pager_id);
		if (mType == TYPE_NO_NAVBAR) {
			navBar.setVisibility(View.GONE);
			mPager.setBackgroundColor(getResources().getColor(
					R.color.color_black));
		}
		mAdapter = new MPagerAdapter();
		mAdapter.setStrings(mFileList);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(index);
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
	}

	private void showDialog(String uri) {
		imageDialog = new ImageDialog(this, uri);
		imageDialog.show();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.nav_left_bt) {

			onBackPressed();

		} else if (id == R.id.nav_right_bt) {
			ActionSheet
					.createBuilder(
							ImageBrowserActivity.this,
							ImageBrowserActivity.this.getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles("删除").setCancelableOnTouchOutside(true)
					.setListener(ImageBrowserActivity.this).show();
		} else if (id == R.id.save) {
		}
	}

	@Override
	public void onBackPressed() {
		// Returns the possibly shortened list as "data" with RESULT_OK, whether or not anything
		// was deleted.
		Intent it = new Intent();
		it.putStringArrayListExtra("data", (ArrayList<String>) mFileList);
		setResult(RESULT_OK, it);
		super.onBackPressed();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// Index 0 is the only other button, "删除". Rapid repeat taps are ignored so one press
		// removes one image.
		if (!Util.isFastClick()) {
			if (index == 0) {
				if (mFileList.size() > 0) {
					// The sheet's button index is reused to hold the pager position of the image
					// being removed.
					index = mPager.getCurrentItem();
					mFileList.remove(index);
					if (mFileList.size() == 0) {
						// Removing the last image leaves the browser and returns the empty list.
						onBackPressed();
					} else {
						// Removing the final page moves the selection back one, e.g. removing
						// index 4 of 5 leaves index 3 of 4.
						if (index >= mFileList.size()) {
							index = mFileList.size() - 1;
						}
						mAdapter.setStrings(mFileList);
						mAdapter.notifyDataSetChanged();
						// Re-setting the adapter forces every page to be rebuilt;
						// notifyDataSetChanged alone keeps stale pages because there is no
						// getItemPosition override.
						mPager.setAdapter(mAdapter);
						mPager.setCurrentItem(index);
						navBar.setTitle(String.valueOf(index + 1) + "/"
								+ mFileList.size());
					}
				}
			}
		}
	}

	/**
	 * Builds each page on demand: animated GIFs go to a Fresco drawee, everything else to a
	 * zoomable PhotoView loaded by Universal Image Loader.
	 */
	class MPagerAdapter extends PagerAdapter {

		DisplayImageOptions options = ImageLoaderUtil
				.getCommonSimpleDisplayImageOptions();

		private List<String> mStrs;

		public MPagerAdapter() {
		}

		public void setStrings(List<String> strs) {
			this.mStrs = strs;
		}

		@Override
		public int getCount() {
			return mStrs == null ? 0 : mStrs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			final String url = mStrs.get(position);
			View v = null;
			// The check is a substring match, so any path containing ".gif" anywhere takes the
			// Fresco branch.
			if (url.contains(".gif")) {
				String tempUrl = url;
				if (!tempUrl.startsWith("http")) {
					// Fresco needs a scheme; bare local paths become file URIs. A "content" URI
					// would also get the prefix here, unlike the PhotoView branch.
					tempUrl = "file://" + tempUrl;
				}

				SimpleDraweeView mImagePickerIv = new SimpleDraweeView(
						ImageBrowserActivity.this);
				v = mImagePickerIv;

				DraweeController controller = Fresco
						.newDraweeControllerBuilder().setUri(tempUrl)
						.setAutoPlayAnimations(true) // 设置加载图片完成后是否直接进行播放
						.build();
				GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
						getResources());
				GenericDraweeHierarchy hierarchy = builder
						.setPlaceholderImage(
								getResources().getDrawable(
										R.drawable.ad_bg))
						.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
						.build();
				mImagePickerIv.setHierarchy(hierarchy);
				mImagePickerIv.setController(controller);

				mImagePickerIv.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageBrowserActivity.this.finish();
					}
				});
			} else {
				PhotoView photoView = new PhotoView(mContext);
				v = photoView;
				// The URL is kept on the view so the long-press handler reads the page's own URL.
				photoView.setTag(R.id.attachment_image, url);
				photoView
						.setOnLongClickListener(new android.view.View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// The dialog must exist before decoding, because handleDecode
								// passes the result to it.
								showDialog((String) v
										.getTag(R.id.attachment_image));
								DisplayMetrics outMetrics = new DisplayMetrics();
								getWindowManager().getDefaultDisplay()
										.getMetrics(outMetrics);
								// Decoding reads from the image loader's disk cache keyed by the
								// URL, so it only finds images that loader has already cached (else null).
								String key = (String) v.getTag(R.id.attachment_image);
								if (!key.startsWith("http") && !key.startsWith("content")) {
									key = "file://" + key;
								}
								File outFile = ImageLoader.getInstance()
										.getDiskCache()
										.get(key);
								// The bitmap is sized to at most the screen size to keep decoding
								// memory bounded.
								Bitmap bitmap = outFile == null ? null : BitmapUtils.createBitmap(context, Uri.fromFile(outFile), outMetrics.widthPixels, outMetrics.heightPixels);
								if (bitmap != null) {
									// The handler is created on first use and reused for later
									// long presses.
									if (handler == null) {
										handler = new CaptureActivityHandler(
												ImageBrowserActivity.this,
												R.id.decode_picture);
									}
									Message m = handler.obtainMessage(R.id.decode_picture, bitmap);
									m.sendToTarget();
								}
								return true;
							}
						});
				photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View view, float x, float y) {
						finish();
					}
				});

				// Remote and content URIs load as given. Anything else is treated as a local file
				// path.
				if (url.startsWith("http") || url.startsWith("content")) {
					ImageLoader.getInstance().displayImage(url, photoView,
							options);
				} else {
					ImageLoader.getInstance().displayImage("file://" + url,
							photoView, options);
				}
			}
			container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return v;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

	}

	@Override
	public void handleDecode(final String qrCodeString) {
		// Called with the decode result. It relies on showDialog having already set imageDialog.
		imageDialog.setScanResult(qrCodeString, handler,
				ImageBrowserActivity.this);
	}

	@Override
	public boolean isNeedCapture() {
		return false;
	}

	@Override
	public int getCropHeight() {
		return 0;
	}

	@Override
	public int getCropWidth() {
		return 0;
	}

	@Override
	public int getX() {
		return 0;
	}

	@Override
	public int getY() {
		return 0;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

}
