package com.galnovex.cysatec.workField.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.workField.model.TrackBean;
import com.galnovex.cysatec.workField.model.TrackBean.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到、轨迹、发朋友圈 的图片轮播器
 * 
 * 
 */
public class BigPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;
	private List<String> imageList = new ArrayList<>();
	private List<FileEntity> beanList = new ArrayList<FileEntity>(); 
	private BaseActivity activity;
	/**
	 * Overwritten on each local-image page and never read here.
	 */
	private File tempFile;
	/**
	 * The activity supplies the progress dialog and is finished when an image is tapped.
	 */
	public BigPagerAdapter(Context context, BaseActivity activity) {
		this.context = context;
		this.activity = activity;
		views = new ArrayList<View>();
	}

	/**
	 * 导入本地图片
	 * @param list
	 */
	public void setImageList(List<String> list){
		// Exactly one of imageList and beanList is non-null after either setter; getCount uses
		// whichever is set.
		imageList = list;
		beanList = null;
		notifyDataSetChanged();
	}
	
	/**
	 * 导入网络图片的bean
	 * @param bean
	 */
	public void setImageTrackBean(TrackBean bean){
		// bean.getFile() must not return null, or getCount throws.
		imageList = null;
		beanList = bean.getFile();
		notifyDataSetChanged();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)  {
		container.removeView((View) object);
		views.remove(object);
	}

	@Override
	public int getCount() {
		// Before either setter runs, imageList is an empty list, so the count is 0.
		return imageList != null?imageList.size():beanList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.big_image_viewpager_item,
				null);
		final ImageView imageV = (ImageView) view.findViewById(R.id.iv_sign_big_image);
		
		if(imageList != null){
			tempFile = new File(imageList.get(position));
			ImageLoader.getInstance().displayImage("file://" + imageList.get(position), imageV, BaseApplication.getInstance().options_pic);
		}else if(beanList != null){
			//录入网络的图片
			ImageLoader.getInstance().displayImage(beanList.get(position).getImgPath(), imageV, BaseApplication.getInstance().options_pic, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					activity.showProgressDialog(activity);
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					Toast.showToast(context, context.getString(R.string.image_download_failed));
					activity.dismissProgressDialog();
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					activity.dismissProgressDialog();
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					Toast.showToast(context, context.getString(R.string.cancel_image_download));
					activity.dismissProgressDialog();
				}
			});
		}

		imageV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		// Pages are added here and removed again in destroyItem, so this list only holds live
		// pages.
		views.add(view);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
