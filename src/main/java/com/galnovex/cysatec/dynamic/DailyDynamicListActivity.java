package com.galnovex.cysatec.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.dynamic.DynamicResponce;
import com.galnovex.cysatec.bean.dynamic.ExpandableDynamic;
import com.galnovex.cysatec.clinet.TrackClient;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.dynamic.adapter.DynamicListAdapter;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.dynamic.DailyDynamicRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;
import java.util.Map;

/**
 * 日程动态列表
 */
public class DailyDynamicListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, RequestCallBack {
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	private DynamicListAdapter mAdapter;

	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView mListView;

	@ViewInject(R.id.title)
	private TextView title;

	private String titleStr;

	private Context context;
	/**
	 * 1-based page index; reset to 1 on pull-down and incremented before each load-more request.
	 */
	private int page = 1;
	private DynamicResponce mDynamicResponce;
	private String hashDelayKey;

	/**
	 * Timestamp from the previous response, sent with load-more requests; 0 on a fresh refresh.
	 */
	private int timesTamp;

	/**
	 * Page size; a response shorter than this disables pull-up loading.
	 */
	private int rowsPerPage = 25;

	private boolean isLoadMore;

	private ArrayList<ExpandableDynamic> mDatas=Utility.listNewInstance();

	private int type;

	private TrackClient trackClient = new TrackClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		getIntentData();
		context = this;
		initView();
		// Triggers the first load directly, with the same reset as a manual pull-down.
		onPullDownToRefresh(mListView);
	}

	public void getIntentData() {
		titleStr = getIntent().getStringExtra("title");
		hashDelayKey = getIntent().getStringExtra("hashDelayKey");
		type = getIntent().getIntExtra("type_data_summary", -1);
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
		backBtn.setOnClickListener(this);
		mAdapter = new DynamicListAdapter(mContext,mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		isLoadMore = false;
		timesTamp = 0;
		page = 1;
		requestData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		isLoadMore = true;
		loadMore();
	}

	public void loadMore() {
		// Falls back to 0 when no response has been parsed yet.
		timesTamp = mDynamicResponce != null?mDynamicResponce.timestamp:0;
		// The page is advanced before the request and rolled back on failure.
		page = page + 1;
		requestData();
	}

	public Map<String, String> getRequestBody() {
		String json = TrackClient.getDailyjsonStr(hashDelayKey, timesTamp, page,
				rowsPerPage);
		CKEncryptRequestBody body = new CKEncryptRequestBody();
		body.add("param", json);
		return body.getParamMap();
	}
	public void requestData() {
		DailyDynamicRequestParams.Builder builder = new DailyDynamicRequestParams.Builder(mContext);
		builder.setType(type);
		ICKRequestParams pr = builder.setRequestParams(getRequestBody()).build();
		new CKRequest.Builder(pr, this).build().requestAsync(mContext, RequestStatus.DYNAMIC_LIST);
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
	public void onSuccess(String responce, RequestStatus mStatus) {
		 if (mListView!= null)mListView.onRefreshComplete();
		dismissProgressDialog();
		if (responce == null) {
			Logger.e("data 返回值：", "data is null");
			setNoContentImg(0);
		} else {
			Logger.e("data 返回值：", responce);
			DynamicResponce parsed = GsonUtils.JsonToObject(responce,
					DynamicResponce.class);
			if (parsed == null) {
				if (isLoadMore) {
					isLoadMore = false;
					page = page - 1;
				}
				setNoContentImg(0);
				return;
			}
			mDynamicResponce = parsed;
			String time = "";
			// Date and week of the last shown item are passed on so a load-more page can continue
			// the existing date grouping.
			if (mDatas.size() == 0) {
				time = "";
			} else {
				time = mDatas.get(mDatas.size() - 1).dynamic.date.date
						+ " "
						+ mDatas.get(mDatas.size() - 1).dynamic.date.week;
			}
			if (isLoadMore) {
				isLoadMore = false;
					mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time,mDynamicResponce.dynamics));
			} else {
				// A refresh discards old rows, so grouping starts with an empty date.
				time = "";
				mDatas.clear();
				mAdapter.clear();
					mDatas.addAll(ExpandableDynamic.getExpandableDynamic(time,mDynamicResponce.dynamics));
			}
			if (mDynamicResponce != null && mDynamicResponce.dynamics!=null) {
				// Fewer rows than a full page means no more data, so only pull-down stays enabled.
				if (mDynamicResponce.dynamics.size() < rowsPerPage) {
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					mListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			} else {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			mAdapter.notifyDataSetChanged(mDatas);
			if (mDynamicResponce != null && mDynamicResponce.dynamics != null) {
				setNoContentImg(mDynamicResponce.dynamics.size());
			}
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
			// An empty result hides the list only on the first page; an empty load-more page keeps
			// existing rows visible.
			if (page == 1) {
				mListView.setVisibility(View.GONE);
				mNoContentImg.setVisibility(View.VISIBLE);
				mNoContentImg.setBackgroundResource(R.drawable.img_87);
			}
		}
	}

	@Override
	public void onFailure(String error, RequestStatus mStatus) {
		if (mListView!= null)mListView.onRefreshComplete();
		dismissProgressDialog();
		if (isLoadMore) {
			isLoadMore = false;
			page = page - 1;
		}
		if (!TextUtils.isEmpty(error)) {
			Toast.showToast(this, error);
		}
	}
}
