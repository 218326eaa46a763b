package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.NoticeBean;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.bean.TrackResponce;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.adapter.NoticeListAdapter;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;

/**
 * 消息 通知列表Activity
 * 
 * 已废弃
 */
@Deprecated
public class MyNoticeListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener2<ListView>, OnItemClickListener,YYCallback<String> {
	/**
	 * Its only use is through the inherited fields; onPullDownToRefresh and onPullUpToRefresh
	 * never call it, so no request is issued from this class.
	 */
	private TrackService service = new TrackService();

	private Context context;

	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView mListView;

	private NoticeListAdapter mAdapter;

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.title)
	private TextView title;

	private TrackResponce mTrackResponce;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	/**
	 * Next page to load: reset to 1 on pull-down and incremented after each successful response,
	 * so page == 1 in invoke means a fresh load.
	 */
	private int page = 1;

	/**
	 * A response shorter than this is taken as the last page and disables pull-up.
	 */
	private int rowsPerPage = 50;

	private String timesTamp;

	private NoticeBean noticeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		context = this;
		initView();
		// Called directly to run the same reset as a user pull-down; it only shows the spinner and
		// dialog and resets paging.
		onPullDownToRefresh(mListView);
	}

	public void initView() {
		// 设置内容;
		title.setText(R.string.noticeTitle);
		backBtn.setOnClickListener(this);
		mAdapter = new NoticeListAdapter(mContext);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		page = 1;
		timesTamp = null;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			this.finish();
			break;
		}
	}

	/**
	 * Callback for list data: always ends the refresh animation and dialog first, so a failure
	 * still clears the spinner.
	 */
	@Override
	public void invoke(String result, Throwable t, String msg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (null == result) {
			if (null != msg) {
				ToastCustom.showToast(mContext, msg);
			}
			// On failure with nothing loaded yet (page 1) the empty image replaces the list; on
			// later pages the loaded rows stay visible.
			setNoContentImg(0);
		} else {
			noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
			// Stores the server timestamp as text; concatenation turns a null boxed value into the
			// string "null".
			timesTamp = noticeBean.timestamp + "";
			// A fresh load replaces the adapter contents instead of appending.
			if (page == 1) {
				mAdapter.clearList();
			}
			if (noticeBean.modelList != null && noticeBean.modelList.size() != 0) { // 添加数据
				mAdapter.setList(noticeBean.modelList);
			}
			// A null list counts as an empty page.
			int size = noticeBean.modelList == null ? 0 : noticeBean.modelList.size();
			if (size < rowsPerPage) { // 返回数量不足一页时去掉上拉属性
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			setNoContentImg(size);
			// Advanced only on success, so a failed pull-up retries the same page.
			page++;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The position includes the pull-to-refresh header row, so the adapter index is position - 1.
		NoticeModel noticeModel = (NoticeModel) mAdapter.getItem(position - 1);
		if ("1".equals(noticeModel.objType)) {
			mAdapter.getList().get(position - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(mContext, NewCustomerDetailActivity.class);
			intent.putExtra("customerId", String.valueOf(noticeModel.objID));
			startActivityForResult(intent, 85);

		} else if ("2".equals(noticeModel.objType)) {
			mAdapter.getList().get(position - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(mContext, ContactDetailActivity.class);
			// Integer.valueOf parses objID, so non-numeric ids throw NumberFormatException here,
			// unlike the String.valueOf used for other types.
			intent.putExtra("contactId", Integer.valueOf(noticeModel.objID));
			startActivityForResult(intent, 85);
		} else if ("4".equals(noticeModel.objType)) {
			mAdapter.getList().get(position - 1).isRead = "1";
			// 这里处理如果是商机定时提醒特殊对待；
			Intent intent = new Intent();
			// Notice types 12 and 13 open BusinessBuildActivity with type 5 or 6 instead of the
			// detail screen.
			if (noticeModel.noticeType == 12) {
				intent.setClass(mContext, BusinessBuildActivity.class);
				intent.putExtra("key_business_noticetype", 5);
			} else if (noticeModel.noticeType == 13) {
				intent.setClass(mContext, BusinessBuildActivity.class);
				intent.putExtra("key_business_noticetype", 6);
			} else {
				intent.setClass(mContext, BusinessDetailActivity.class);
			}
			// 传递商机时间
			intent.putExtra("key_business_time", noticeModel.time);
			intent.putExtra("key_business_id",
					String.valueOf(noticeModel.objID));
			startActivityForResult(intent, 85);
		} else if ("37".equals(noticeModel.objType)) {
			// 新建文章系统消息，不跳转详情
		} else if ("41".equals(noticeModel.objType)) {
			mAdapter.getList().get(position - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(mContext, TitleListActivity.class);
			startActivityForResult(intent, 85);
		} else if ("42".equals(noticeModel.objType)) {
			mAdapter.getList().get(position - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(mContext, TitleListActivity.class);
			startActivityForResult(intent, 85);
		} else if ("99".equals(noticeModel.objType)) {//个人动态跳转到个人信息
			mAdapter.getList().get(position - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(mContext, PersonelDetailActivity.class);
			intent.putExtra("userId", String.valueOf(noticeModel.objID));
			startActivityForResult(intent, 85);
		}
	}

	/**
	 * 根据数据数量切换列表与空内容图片
	 * 
	 * @param x
	 */
	public void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else if (page == 1) {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 85 is the request code used for every detail screen launched from this list.
		if (resultCode == RESULT_OK && requestCode == 85) {
			mAdapter.notifyDataSetChanged();
		}
	}
}
