package com.selrivo.youpu.app.topic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.selrivo.youpu.attachment.AttachmentAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

/**
 * Paged, pull-to-refresh list of topic documents; paging and loading come from
 * TopicFileBaseActivity.
 */
public class TopicDocsActivity extends TopicFileBaseActivity implements
		AdapterView.OnItemClickListener {
	private PullToRefreshListView mListView;
	private AttachmentAdapter mAdapter;
	private View mEmptyView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_topic_docs);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mAdapter = new AttachmentAdapter(this);
		// Documents never show the voice playback view.
		mAdapter.setShowVoicePlayView(false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mEmptyView = findViewById(R.id.empty);
	}

	@Override
	public CommonAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public PullToRefreshBase getRefreshView() {
		return mListView;
	}

	@Override
	public View getEmptyView() {
		return mEmptyView;
	}

	@Override
	public ESNConstants.RequestInterface getAction() {
		return ESNConstants.RequestInterface.INVOKE_TOPIC_GET_DOC_LIST;
	}

	@Override
	public int getType() {
		// Type 0 and 20 items per page are the values this screen passes to the base loader.
		return 0;
	}

	@Override
	public int getPageCount() {
		return 20;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		// Reads the item through the inner list's adapter so the item matches the position the
		// list reports.
		MemailFile data = (MemailFile) mListView.getRefreshableView()
				.getAdapter().getItem(position);
		// Opens the file path with any app that handles ACTION_VIEW; with no handler a message is
		// shown.
		it.setData(Uri.parse(data.getFilepath()));
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
		}
	}

}
