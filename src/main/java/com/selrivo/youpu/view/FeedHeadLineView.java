package com.selrivo.youpu.view;



import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.selrivo.youpu.data.FeedData;
import com.galnovex.cysatec.R;

/**
 * Feed headline row: image and title from the feed; a tap opens the headline link in the in-app
 * browser.
 */
public class FeedHeadLineView extends RelativeLayout implements View.OnClickListener {

	private ImageView avatarIv;

	private TextView titleTv;

	private FeedData mFeed;

	private DisplayImageOptions options;

	public FeedHeadLineView(Context context) {
		super(context);
		initView(context);
	}

	public FeedHeadLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FeedHeadLineView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// link_default is used as placeholder, empty-URL and failure image alike.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.link_default)
				.showImageForEmptyUri(R.drawable.link_default).showImageOnFail(R.drawable.link_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		LayoutInflater.from(context).inflate(R.layout.feed_head_line, this, true);
		avatarIv = (ImageView) findViewById(R.id.avatar);
		titleTv = (TextView) findViewById(R.id.title);
		setOnClickListener(this);
	}

	/**
	 * The feed must not be null here; onClick checks for null only because a click can come before
	 * setFeed.
	 */
	public void setFeed(FeedData feed) {
		mFeed = feed;
		ImageLoader.getInstance().displayImage(mFeed.getHeadLineImage(), avatarIv, options);
		titleTv.setText(mFeed.getHeadLineTitle());
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (mFeed != null) {
			Intent intent = new Intent(getContext(), WebBrowserActivity.class);
			intent.putExtra("url", mFeed.getHeadLineUrl());
			getContext().startActivity(intent);
		}
	}
}
