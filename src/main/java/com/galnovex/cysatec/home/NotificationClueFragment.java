package com.galnovex.cysatec.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.NoticeBean;
import com.galnovex.cysatec.bean.NoticeModel;
import com.galnovex.cysatec.bean.frontpage.UnReadNotification;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.custom.BusinessBuildActivity;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.contact.ContactDetailActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.daily.custom.ReportDetailActivity;
import com.galnovex.cysatec.mvvm.business.payment.BusinessPaymentListActivity;
import com.galnovex.cysatec.newcustomer.NewCustomerDetailActivity;
import com.galnovex.cysatec.personalCenter.activity.TitleListActivity;
import com.galnovex.cysatec.personalCenter.adapter.NoticeListAdapter;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;

/**
 * Same paged notice list as NotificationAllActivity, shown as a tab; loads lazily when it becomes
 * visible.
 */
public class NotificationClueFragment extends YYFragment implements
		OnRefreshListener2<ListView>, YYCallback<String>, OnItemClickListener {

	/**
	 * Static so the static firstSelection can reach them; they hold the most recently created
	 * instance's views.
	 */
	private static PullToRefreshListView mListView;
	private static NoticeListAdapter mAdapter;

	private ImageView mNoContentImg;

	private int page = 1;
	private String timesTamp;
	private int rowsPerPage = 25;
	private NoticeBean noticeBean;
	private TrackService service = new TrackService();

	private int box = 4;
	public static int position = 0;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_responsible;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// position is a static shared tab index; tab 4 loads in onActivityCreated instead, and
			// the first visible load happens once.
			if(isFirstLoc&&position!=4){
				if(!isCanLoading()){
					initView();
					onPullDownToRefresh(mListView);
				}
			}
			
		}
	}
	
	 /**
     * 标示--是否刷新过或者刷新过
     */
    boolean   isFirstLoc = true;
    
	/**
	 * Returns true while hidden and rearms the first-load flag; when visible, clears the flag so
	 * the load runs once.
	 */
	private boolean  isCanLoading(){
		 if(!getUserVisibleHint()){
		     	isFirstLoc = true;
			 return true;
			}else{
				isFirstLoc = false;
				return false;
			}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint()) {
			// Loads immediately only when tab 4 is already visible at creation; other tabs wait
			// for setUserVisibleHint.
			if(position==4){
				initView();
				onPullDownToRefresh(mListView);
			}
		}

	}

	public void initView() {
		mListView = (PullToRefreshListView) findViewById(R.id.responsibleListView);
		mNoContentImg = (ImageView) findViewById(R.id.no_content_img);
		mAdapter = new NoticeListAdapter(getActivity());

		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(getActivity(), getResources().getString(
				R.string.loading));
		page = 1;
		timesTamp = null;
		service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		service.getResultNoticeList(this, page, rowsPerPage, timesTamp, box);
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {
		if (mListView == null) {
			dismissProgressDialog();
			return;
		}
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (result == null) {
			if (msg != null) {
				ToastCustom.showToast(getActivity(), msg);
			}
			setNoContentImg(0);
		} else {
			noticeBean = GsonUtils.JsonToObject(result, NoticeBean.class);
			// A null timestamp becomes the string "null", which the next page request sends.
			timesTamp = "" + noticeBean.timestamp;
			if (page == 1) {
				mAdapter.clearList();
			}
			if (noticeBean.modelList != null
					&& noticeBean.modelList.size() != 0) {
				mAdapter.setList(noticeBean.modelList);
			}
			// A page shorter than rowsPerPage (25) is the last one, so pull-up is turned off.
			if (noticeBean.modelList == null || noticeBean.modelList.size() < rowsPerPage) {
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			setNoContentImg(noticeBean.modelList == null ? 0 : noticeBean.modelList.size());
			// Incremented only on success, so a failed pull-up retries the same page.
			page++;
		}
	}
	
	/**
	 * 通知信息变更
	 */
	public void changeUnreadnotificationcount(int[] count, int timestamp) {

		// count must have at least four entries, in the order assigned below; fewer throws.
		UnReadNotification message = new UnReadNotification();
		message.JianbaoCount = count[0];
		message.JiluCount = count[1];
		message.KehuCount = count[2];
		message.QitaCount = count[3];
		message.timestamp = timestamp;
		// indext 4 marks the event as coming from this tab.
		message.indext = 4;
		BusProvider.getInstance().post(message);
	}

	/**
	 * An empty page after page 1 keeps the already loaded rows visible.
	 */
	public void setNoContentImg(int x) {

		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE)
				mListView.setVisibility(View.VISIBLE);
			if (mNoContentImg.getVisibility() != View.GONE)
				mNoContentImg.setVisibility(View.GONE);
		} else if (page == 1) {

			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		// Subtracts 1 for the pull-to-refresh header at position 0.
		NoticeModel noticeModel = (NoticeModel) mAdapter
				.getItem(index - 1);

		// Each branch marks the item read, then opens the screen for its objType; unknown types,
		// and 37, do nothing and stay unread.
		if ("1".equals(noticeModel.objType)) {// 客户
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(getActivity(), NewCustomerDetailActivity.class);
			intent.putExtra("customerId", String.valueOf(noticeModel.objID));
			startActivityForResult(intent, 88);
		} else if ("2".equals(noticeModel.objType)) {// 联系人
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(getActivity(), ContactDetailActivity.class);
			// Integer.valueOf and parseInt below throw if objID is not numeric.
			intent.putExtra("contactId", Integer.valueOf(noticeModel.objID));
			startActivityForResult(intent, 88);
		} else if ("4".equals(noticeModel.objType)) {
			// 商机
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();

			// Notice types 12 and 13 open the build screen with modes 5 and 6; every other type
			// opens the detail screen.
			if (noticeModel.noticeType == 12) {
				intent.setClass(getActivity(), BusinessBuildActivity.class);
				intent.putExtra("key_business_noticetype", 5);
			} else if (noticeModel.noticeType == 13) {
				intent.setClass(getActivity(), BusinessBuildActivity.class);
				intent.putExtra("key_business_noticetype", 6);
			} else {
				intent.setClass(getActivity(), BusinessDetailActivity.class);
			}

			intent.putExtra("key_business_time", noticeModel.time);
			intent.putExtra("key_business_id", String.valueOf(noticeModel.objID));

			startActivityForResult(intent, 88);
		} else if ("37".equals(noticeModel.objType)) {

		} else if ("41".equals(noticeModel.objType)) {
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(getActivity(), TitleListActivity.class);
			startActivityForResult(intent, 88);
		} else if ("42".equals(noticeModel.objType)) {
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(getActivity(), TitleListActivity.class);
			startActivityForResult(intent, 88);
		} else if ("99".equals(noticeModel.objType)) {

			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent();
			intent.setClass(getActivity(), PersonelDetailActivity.class);
			intent.putExtra("userId", String.valueOf(noticeModel.objID));
			startActivityForResult(intent, 88);
		} else if ("35".equals(noticeModel.objType)) {

			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent(getActivity(),
					BusinessPaymentListActivity.class);
			intent.putExtra("key_business_id",
					String.valueOf(noticeModel.objID));
			intent.putExtra("key_business_end_date", noticeModel.endDate);
			intent.putExtra("key_business_owner_info", noticeModel.OwnerID);
			intent.putExtra("key_business_rel_user_list", noticeModel.RelUsers);
			startActivityForResult(intent, 88);
		} else if ("210".equals(noticeModel.objType)) {
			mAdapter.getList().get(index - 1).isRead = "1";
			Intent intent = new Intent(getActivity(), ReportDetailActivity.class);
			intent.putExtra("daily_id",
					Integer.parseInt(noticeModel.objID));
			intent.putExtra("from", "fragment");
			// Request code 85 differs from the others; onActivityResult ignores the code and
			// refreshes on any RESULT_OK.
			startActivityForResult(intent, 85);
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mListView = null;
		mAdapter = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (((resultCode == Activity.RESULT_OK))) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static, so it acts on the last created instance's list; selection 1 skips the header.
	 */
	public static void firstSelection() {
		if (mAdapter != null&&mListView.getVisibility() == View.VISIBLE  && mAdapter.getCount() > 0) {
			mListView.getRefreshableView().setSelection(1);
		}
	}

}
