package com.selrivo.youpu.app.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.feed.ImageBrowserActivity;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

import java.util.ArrayList;

public class TopicPicActivity extends TopicFileBaseActivity {

	private PullToRefreshGridView mGridView;
	private View mEmptyView;
	private TopicPicAdapter mAdapter;
	private ArrayList<String> mPicPaths;

	@Override
	public void initView() {
		// 初始化控件
		setContentView(R.layout.activity_topic_pic);
		mGridView = (PullToRefreshGridView) findViewById(R.id.gv_topic_pic);
		mGridView.setOnRefreshListener(this);
		mAdapter = new TopicPicAdapter(this, R.layout.gallery_item);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mEmptyView = findViewById(R.id.empty);
	}

	@Override
	public CommonAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public PullToRefreshBase getRefreshView() {
		return mGridView;
	}

	@Override
	public View getEmptyView() {
		return mEmptyView;
	}

	@Override
	public ESNConstants.RequestInterface getAction() {
		return ESNConstants.RequestInterface.INVOKE_TOPIC_GET_PIC_LIST;
	}

	@Override
	public int getPageCount() {
		// Thirty pictures per request; this is also how many rows the local database query returns
		// for the first page.
		return 30;
	}

	private class TopicPicAdapter extends CommonAdapter<MemailFile> {

		public TopicPicAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, MemailFile item, int position) {
			holder.setImageByUrl(R.id.imgQueue, item.getFilepath(), BitmapUtils.getSimpleDisplayImageOptions());
		}
	}

	@Override
	public int getType() {
		// Type 1 marks the picture list for the database and the in-memory cache.
		return 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent startIntent = new Intent(this, ImageBrowserActivity.class);
		// The browser gets every loaded picture path in adapter order, so the clicked position is
		// also the index to show first.
		mPicPaths = new ArrayList<String>();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			mPicPaths.add(mAdapter.getData().get(i).getFilepath());
		}
		startIntent.putStringArrayListExtra("key_all_model_files_info", mPicPaths);
		// Fixed mode code that ImageBrowserActivity reads under this key.
		startIntent.putExtra("image_browser_model", 273);
		startIntent.putExtra("key_current_display_index", position);
		startActivity(startIntent);

	}
}
