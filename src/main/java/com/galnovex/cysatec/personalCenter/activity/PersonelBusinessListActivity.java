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
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.business.BusinessDetailActivity;
import com.galnovex.cysatec.business.adapter.BusinessListAdapter;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.personalCenter.baen.CondsObject;
import com.galnovex.cysatec.service.BusinessService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;

import java.util.ArrayList;

/**
 * 个人商机列表
 *
 */
public class PersonelBusinessListActivity extends BaseActivity implements
		YYCallback<BusinessObject>, OnClickListener,
		OnRefreshListener2<ListView>, OnItemClickListener {

    /**
     * Scope value sent as text on every list request.
     */
    private static int SCOPEINT = 2;

	private Context context;

	@ViewInject(R.id.no_content_img)
	private ImageView mNoContentImg;

	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.dynamicListView)
	private PullToRefreshListView mListView;

	private BusinessListAdapter mAdpter;

	/**
	 * Page index sent to the server; starts at 1 and is reset by pull-down.
	 */
	private int recordIndex = 1; // 当前页码
	private int pageSize = 25;
	private String conds;

	BusinessService businessService = new BusinessService();

	private ArrayList<BusinessObject.BussItemData> listData;
	private ArrayList<CondsObject> condsObjectList = new ArrayList<>();
	public String userId;
	private String sortAttr="DiscoverDate";
	private String sortDir="desc";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_list);
		this.context = this;
		getIntentData();
		// When a userId is given, the list is filtered to opportunities owned by that user;
		// without it conds stays null and no owner filter is sent.
		if(ConstantsStr.isNotEmty(userId)){
			CondsObject obj = new CondsObject();
			obj.Name = "OwnerID";
			obj.Operator = 3;
			// parseInt throws for non-numeric userId, ending onCreate before the view is set up.
			int id = Integer.parseInt(userId);
			obj.Value1 = id;
			condsObjectList.add(obj);
			conds = GsonUtils.ObjectToJson(condsObjectList);
		}
		initView();
		// Reuses the pull-down path for the first load with recordIndex 1.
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
				if (null == mAdpter || mListView.getVisibility() != View.VISIBLE || mAdpter.getCount() <= 0) {
					return;
				}
				mListView.getRefreshableView().setSelection(1);
			}
		});

		title.setText(R.string.businessTitle);
		backBtn.setOnClickListener(this);

		listData = new ArrayList<BusinessObject.BussItemData>();
		mAdpter = new BusinessListAdapter(this, listData);
		mListView.setAdapter(mAdpter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		showProgressDialog(this, getResources().getString(R.string.loading));
		recordIndex = 1;
		businessService.bussList(this, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0,sortAttr,sortDir);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshTool.showPullUpToRefresh(refreshView);

		showProgressDialog(this, getResources().getString(R.string.loading));
		businessService.bussList(this, String.valueOf(SCOPEINT), recordIndex, pageSize, conds, 0, 0,sortAttr,sortDir);

	}

	@Override
	public void invoke(BusinessObject r, Throwable t, String errMsg) {
		mListView.onRefreshComplete();
		dismissProgressDialog();

		// On failure an errMsg is shown, and the empty image appears only if no page has loaded
		// yet.
		if (null == r) {
			if (null != errMsg) {
				Toast.showToast(mContext, errMsg);
			}
			setNoContentImg(0);
		} else {
			if (recordIndex == 1) {
				mAdpter.clearData();
			}
			// Unlike the other lists, r.list is assumed non-null here.
			if (r.list.size() != 0) { // 添加数据
				mAdpter.addData(r.list);
			}
			setNoContentImg(r.list.size());
			// Incremented before the mode check and after setNoContentImg, so the empty-image test
			// still sees the page just loaded.
			recordIndex++;
			// A page shorter than pageSize is treated as the last one: 25 requested, 10 returned
			// disables pull-up.
			if (r.list.size() < pageSize) { // 返回数量不足一页时去掉上拉属性
				mListView.setMode(Mode.PULL_FROM_START);
			} else {
				mListView.setMode(Mode.BOTH);
			}
			mAdpter.notifyDataSetChanged();
		}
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

	public void setNoContentImg(int x) {
		if (x > 0) {
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
			}
			if (mNoContentImg.getVisibility() != View.GONE) {
				mNoContentImg.setVisibility(View.GONE);
			}
		} else if (recordIndex == 1) {
			mListView.setVisibility(View.GONE);
			mNoContentImg.setVisibility(View.VISIBLE);
			mNoContentImg.setBackgroundResource(R.drawable.img_87);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// i - 1 skips the pull-to-refresh header row at position 0.
		BusinessObject.BussItemData item = mAdpter.getItem(i - 1);
		Intent intent = new Intent();
		intent.setClass(mContext,BusinessDetailActivity.class);
		intent.putExtra("key_business_id", String.valueOf(item.ID));
		startActivity(intent);
	}
}
