package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.galnovex.cysatec.bean.business.payment.PaymentDetailModel;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.personalCenter.adapter.PaymentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.PaymentListData;
import com.galnovex.cysatec.personalCenter.baen.PaymentObj;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;

/**
 * 个人中心-客户业绩Activity
 */
public class PaymentListActivity extends BaseActivity implements
		OnClickListener, OnRefreshListener2<ListView>,YYCallback<String> {
	private TrackService service = new TrackService();
	private Context context;

	@ViewInject(R.id.paymentListView)
	private PullToRefreshListView mListView;
	
	private PaymentListAdapter mAdapter;
	
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.right_img)
	private ImageView right_img;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;
	private int page = 1;
	/**
	 * Half the page size of the notice list; also the threshold that decides whether pull-up stays
	 * enabled.
	 */
	private int rowsPerPage = 25;
	private String timesTamp;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_list);
		getIntentData();	
		context = this;
		initView();
		// Same reset and first request a user pull-down would trigger; the null check inside
		// passes because mListView is injected.
		onPullDownToRefresh(mListView);
	}
	
	public void getIntentData(){
		userId = getIntent().getStringExtra("userId");
	}
	

	public void initView() {		
		View vTitle = findViewById(R.id.title_layout);
		vTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title jumps to the top only when there is a visible, non-empty list.
				if (null == mAdapter || mListView.getVisibility() != View.VISIBLE || mAdapter.getCount() <= 0) {
					return;
				}
				mListView.getRefreshableView().setSelection(1);
			}
		});
		
		// No userId means the current user's own performance; a matching id also gets the "me"
		// title.
		if(!ConstantsStr.isNotEmty(userId)){
			title.setText(R.string.paymentStrMe);
		}else{
			if(userId.equals(String.valueOf(Preferences.getInstance(context).getUserId()))){
				title.setText(R.string.paymentStrMe);
			}else{
				title.setText(R.string.paymentStr);
			}
		}
		//客户业绩列表，隐藏筛选按钮
		right_img.setVisibility(View.GONE);		
		backBtn.setOnClickListener(this);
		mAdapter = new PaymentListAdapter(this);
		mListView.setAdapter(mAdapter);
		right_img.setOnClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setMode(Mode.PULL_FROM_START);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Guards against a null view so the method cannot start a request without a list to
		// refresh.
		if(refreshView != null){
			PullToRefreshTool.showPullDownToRefresh(refreshView);
			showProgressDialog(this, getResources().getString(R.string.loading));
			page = 1;
			// Empty timestamp marks a first-page request; later pages send the timestamp from the
			// previous response.
			timesTamp = "";
			service.getPaymentListData(this, timesTamp, String.valueOf(page), String.valueOf(rowsPerPage),userId);	
		}		
	}
	

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		service.getPaymentListData(this, timesTamp, String.valueOf(page), String.valueOf(rowsPerPage),userId);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			this.finish();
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
	public void invoke(String r, Throwable t, String error) {
		mListView.onRefreshComplete();
		dismissProgressDialog();
		if (null == r) { // 设置图片
			setNoContentImg(0);
		} else {
			if (page == 1) {
				// Cleared before parsing, so on page 1 the old rows are gone even if parsing
				// yields no items.
				mAdapter.clearList();
			}
			PaymentListData responseList = GsonUtils.JsonToObject(r, com.galnovex.cysatec.personalCenter.baen.PaymentListData.class);
			// A null parse result shows the empty image and stops here.
			if(responseList==null){
				setNoContentImg(0);
				return;
			}
			if(responseList!=null){
				timesTamp = String.valueOf(responseList.timestamp);
			}			
			if (responseList.paymentObj != null
					&& responseList.paymentObj.size() != 0) { // 添加数据
				mAdapter.setList(responseList.paymentObj);
			}
			// Compares the total payment count against the rows requested so far: pull-up stays
			// enabled only while more records remain.
			if (responseList.paymentCount <= page * rowsPerPage) { // 总数不足一页时去掉上拉属性
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			setNoContentImg(responseList.paymentObj == null ? 0 : responseList.paymentObj.size());
			// Incremented only on success, so a failed pull-up requests the same page again.
			page++;
		}
	}
	
	/**
	 * 设置为空时的图片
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
		// Only request code 99 carries payment edit or delete results; anything else is ignored.
		if (requestCode == 99 && resultCode == RESULT_OK) {
			if (null == data || null == data.getExtras()) {
				return;
			}
			PaymentDetailModel model = (PaymentDetailModel) data.getSerializableExtra("key_payment_info");
			if (null != model) {
				String sOper = data.getStringExtra("key_payment_operation");
				//当前位置
				int position = data.getExtras().getInt("position",-1);
				if (!ConstantsStr.isNotEmty(sOper)) {
					return;
				}
				switch (sOper) {
				case "value_payment_edit":// 编辑
					// Edit updates the existing row in place with the returned fields instead of
					// reloading the list.
					PaymentObj item = mAdapter.getItem(position);
					item.amountDisplay = model.amountDisplay;
					item.paymentTime = model.paymentTime;
					item.invoiceType = model.invoiceType;
					item.type = model.type;
					item.source = model.source;
					mAdapter.notifyDataSetChanged();
					break;
				case "value_payment_delete":// 删除
					if (position != -1) {
						mAdapter.removePositionData(position);
					}
					break;
				default:
					break;
				}
			}
		}
	}


}
