package com.galnovex.cysatec.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.TrackModel;
import com.galnovex.cysatec.bean.TrackResponce;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.cysatec.workField.adapter.TracksAdapter;

public class DailyTrackListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,
		YYCallback<String>, AdapterView.OnItemLongClickListener {
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	
	@ViewInject(R.id.right_img)
	private ImageView right_img;

	private TracksAdapter mAdapter;

	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView mListView;

	@ViewInject(R.id.title)
	private TextView title;

	private String titleStr;

	private Context context;
	private int page = 1;
	private TrackResponce mTrackResponce;
	private String hashDelayKey;
	private String timesTamp;
	private TrackService service = new TrackService();
	/**
	 * Page size; a shorter response turns pull-up loading off.
	 */
	private int rowsPerPage = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		getIntentData();
		context = this;
		initView();
		onPullDownToRefresh(mListView);
	}

	public void getIntentData() {
		Intent mIntent = getIntent();
		titleStr = mIntent.getStringExtra("title");
		hashDelayKey = mIntent.getStringExtra("hashDelayKey");
	}

	public void initView() {
		final View titleLayout = findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter != null && 
						mListView.getVisibility() == View.VISIBLE && 
						mAdapter.getCount() > 0) {
					mListView.getRefreshableView().setSelection(1);
				}
			}
		});
		title.setText(titleStr);
		right_img.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		mAdapter = new TracksAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.getRefreshableView().setOnItemLongClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Guarded because onCreate passes the injected list view, which may be null.
		if (refreshView != null) {
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			showProgressDialog(this, getResources()
					.getString(R.string.loading));
			page = 1;
			// An empty timestamp requests the newest page.
			timesTamp = "";
			service.trackDailyListSign(this, hashDelayKey, timesTamp, page,
					rowsPerPage);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		// Reuses page and timestamp already advanced by the previous successful response.
		service.trackDailyListSign(this, hashDelayKey, timesTamp, page,
				rowsPerPage);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			setNoContentImg(0);
		} else {
			// Page 1 means a refresh, so old rows are dropped before the new ones are added.
			if(page == 1)mAdapter.clearList();
			mTrackResponce = GsonUtils.JsonToObject(result,
					TrackResponce.class);
			if (mTrackResponce == null) {
				setNoContentImg(0);
				return;
			}
			timesTamp = mTrackResponce.timestamp;
			if (mTrackResponce.trackModelList != null
					&& mTrackResponce.trackModelList.size() != 0)
				mAdapter.setList(mTrackResponce.trackModelList);
			int size = mTrackResponce.trackModelList != null ? mTrackResponce.trackModelList.size() : 0;
			if (size < rowsPerPage) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
			setNoContentImg(size);
			// Incremented only on a non-null result, so a failed request retries the same page.
			page++;
		}
	}

	public void setNoContentImg(int size) {
		if (size > 0) {
			if(mListView.getVisibility() != View.VISIBLE){
				mListView.setVisibility(View.VISIBLE);
			}
			if(mNoContentImg.getVisibility() != View.GONE){
				mNoContentImg.setVisibility(View.GONE);
			}
		} else {
			// Empty responses clear the screen only when loading page 1.
			if (page == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ToastCustom.showToast(mContext, "===>"+position);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The list's header row shifts positions by one, so adapter index is position - 1.
		final TrackModel trackModel = (TrackModel)mAdapter.getItem(position-1);
		// Only tracks with CanDel equal to 1 offer deletion; others still consume the long press.
		if(trackModel.CanDel == 1){
			iAlertDialog.showAlertDialog(context, getResources().getString(
					R.string.delTrack), new iAlertDialog.OnClickYesListener() {
				
				@Override
				public void onClickYes() {
					delTrack(trackModel.id,position-1);
				}
			}, new iAlertDialog.OnClickNoListener() {
				
				@Override
				public void onClickNo() {
					iAlertDialog.dismissDialog();
				}
			});
		}
		return true;
	}
	
	private void delTrack(int id, final int position){
		service.getTrackDelInfo(new YYCallback<String>(){

			@Override
			public void invoke(String result, Throwable t, String msg) {
				if(null == t){
					// A non-null message is treated as a server-side refusal and the row is kept.
					if(msg != null){
						Toast.showToast(context, msg);
					}else{
						Toast.showToast(context, R.string.delTrackSuccess);
						mAdapter.removePositionData(position);
					}
				}
			}
		},id);
	}
}
