package com.galnovex.cysatec.gallery.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.record.File;
import com.galnovex.cysatec.gallery.TouchView.TouchImageView;
import com.galnovex.cysatec.gallery.util.BasePagerAdapter;
import com.galnovex.cysatec.gallery.util.GalleryViewPager;
import com.galnovex.cysatec.gallery.util.NativeImageLoader;
import com.galnovex.cysatec.utils.DebugProgressDialog;

import java.util.List;

/**
 * Pager over a mixed list: String entries are local paths loaded through NativeImageLoader, File
 * entries go through ImageLoader; any other type yields an empty view that is never added to the
 * container.
 */
public class ImagePagerAdapter extends BasePagerAdapter {

	private ViewPager mViewPager;
	private List<Object> mImagePaths;
	private Context mContext;
	public ProgressDialog progressDialog;
	private Point mPoint = null;

	public ImagePagerAdapter(Context context, ViewPager viewPager, List<Object> list, int mWidth, int mHeight) {
		mContext = context;
		mImagePaths = list;
		mViewPager = viewPager;
		// mPoint is the target decode size; it starts as the screen size and is overwritten with
		// the measured view size whenever a page reports its measurement, so the one Point is
		// shared by all pages.
		mPoint = new Point(mWidth, mHeight);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = (TouchImageView) object;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty so the pager shows no pages instead of failing.
		return mImagePaths == null ? 0 : mImagePaths.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		final TouchImageView photoView = new TouchImageView(container.getContext());
		Object object = mImagePaths.get(position);
		if (object instanceof String) {
			String uri = (String) object;
			photoView.setTag(photoView);
			photoView.setOnMeasureListener(new TouchImageView.OnMeasureListener() {

				@Override
				public void onMeasureSize(int width, int height) {
					// Updates the shared size, so later loads decode at the last measured page
					// size rather than the screen size.
					mPoint.set(width, height);
				}
			});

			if (mPoint != null) {
				NativeImageLoader.getInstance().loadNativeImage(uri, mPoint, new NativeImageLoader.NativeImageCallBack() {

					@Override
					public void onImageLoader(String picId, Bitmap bitmap, String currTag) {
						if (bitmap != null) {
							photoView.setImageBitmap(bitmap);
						} else {
							// A null bitmap falls back to the placeholder drawable, so a failed
							// decode still shows an image.
							photoView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
									R.drawable.img_100));
						}
					}
				});
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else if (object instanceof File) {
			final File o = (File) object;
			photoView.setTag(photoView);

			photoView.setOnMeasureListener(new TouchImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			if (mPoint != null) {
				if (o.imgPath != null) {
					if (o.imgPath.contains("storage")) {
						ImageLoader.getInstance().displayImage(
								"file://" + o.imgPath,
								photoView,
								BaseApplication.getInstance().options_pic);
					} else {
						ImageLoader.getInstance().displayImage(
								o.imgPath,
								photoView,
								BaseApplication.getInstance().options_pic,
								new ImageLoadingListener() {

									@Override
									public void onLoadingStarted(String uri, View v) {
										showProgressDialog(mContext, "加载ing...");
									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										dismissProgressDialog();
									}

									@Override
									public void onLoadingComplete(String imageUri, View view, Bitmap bm) {

										dismissProgressDialog();
										if (bm != null) {
											// Landscape bitmaps are turned 90 degrees so they
											// display upright in portrait; a 800x600 image becomes
											// 600x800. Portrait bitmaps are not set here and rely
											// on the loader's own display.
											if (bm.getWidth() > bm.getHeight()) {
												Matrix matrix = new Matrix();
												matrix.postRotate(90);
												bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
														matrix, true);
												photoView.setImageBitmap(bm);
											}
										}
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {
										dismissProgressDialog();
									}
								});
					}
				} else {
					// With no full image path the thumbnail is shown instead, without rotation.
					ImageLoader.getInstance().displayImage(
							o.thumbPath,
							photoView,
							BaseApplication.getInstance().options_pic,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String uri, View v) {
									showProgressDialog(mContext, "加载ing...");
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									dismissProgressDialog();
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									dismissProgressDialog();
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									dismissProgressDialog();
								}
							});
				}
			}
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void showProgressDialog(Context mContext, String msg) {
		if (mContext != null) {
			// One dialog is created lazily and reused, so overlapping loads share it and the first
			// finishing load dismisses it for all.
			if (progressDialog == null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					progressDialog = new ProgressDialog(mContext, R.style.NewDialogTheme);
				} else {
					progressDialog = new ProgressDialog(mContext);
				}
			}
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(msg);
			new DebugProgressDialog(progressDialog);
			// Guarding show() keeps a second concurrent load from re-showing an already visible
			// dialog.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
	}

	public void dismissProgressDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
