package com.selrivo.youpu.view;



import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.data.AdData;
import com.galnovex.cysatec.R;

/**
 * Ad banner that flips through ad images every six seconds, with one dot per ad.
 */
public class HoverPicView extends LinearLayout {

	private AdView viewFli;

	private LinearLayout dotLt;

	private DisplayImageOptions options;

	public HoverPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ad_bg)
				.showImageForEmptyUri(R.drawable.ad_bg).showImageOnFail(R.drawable.ad_bg)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		inflate(getContext(), R.layout.app_ad_flipper, this);
		viewFli = (AdView) findViewById(R.id.ad_fli);
		dotLt = (LinearLayout) findViewById(R.id.dot_linearlayout);
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			// Each ad view carries its link in its tag, set in startPicAnimation.
			String url = (String) v.getTag();
			Intent intent = new Intent(
					Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			getContext().startActivity(
					Intent.createChooser(intent,"企业空间"));
		}
	};

	public void startPicAnimation(AdData[] ads) {
		// Views from earlier ads are removed first so repeated calls do not stack images and dots.
		clear();
		if (ads != null && ads.length > 0) {
			final int LENGTH = ads.length;
			for (int i = 0; i < LENGTH; i++) {
				ImageView adView = new ImageView(getContext());
				adView.setScaleType(ImageView.ScaleType.FIT_XY);
				adView.setTag(ads[i].getImageurl());
				adView.setOnClickListener(onClickListener);
				viewFli.addView(adView, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				ImageLoader.getInstance().displayImage(ads[i].getImageSrc(), adView, options);
				View view = inflate(getContext(), R.layout.view_dot, null);
				// Dot size and margins are raw pixels, not density-scaled.
				LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(10, 10);
				margin.setMargins(2, 0, 2, 0);
				dotLt.addView(view, margin);
			}
			// Marks the first dot focused, since flipping starts on the first ad.
			dotLt.getChildAt(0).setBackgroundResource(
					R.drawable.dot_focused);
			startAnim();
		}
	}

	private void startAnim() {
		viewFli.startFlipping();
		viewFli.setFlipInterval(6000);
		viewFli.setInAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_left_in));
		viewFli.setOutAnimation(AnimationUtils.loadAnimation(
				getContext(), R.anim.push_left_out));
	}

	private void clear() {
		viewFli.removeAllViews();
		dotLt.removeAllViews();
	}
}
