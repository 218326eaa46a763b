package com.galnovex.cysatec.workField;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.workField.adapter.WorkPositionAdapter;

import java.util.List;

/**
 * 工作地点列表
 *@ClassName:WorkPositionListActivity
 */
public class WorkPositionListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener,YYCallback<List<AddressObject>>{
	@ViewInject(R.id.back) private ImageView backButton;//返回按钮
	@ViewInject(R.id.positionListView) private PullToRefreshListView positionListView;
	
	private WorkPositionAdapter positionAdapter;
	
	private String titleStr = "位置选择";
	private int page = 1;  //分页代码
	private String mLongitude,mLatitude;
	CustomerService customerService = new CustomerService();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_list);
		showTitle(titleStr);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLongitude = getIntent().getStringExtra("mLongitude");
		mLatitude = getIntent().getStringExtra("mLatitude");

		positionListView.setOnRefreshListener(this);
		positionListView.setAdapter(positionAdapter = new WorkPositionAdapter(this));
		positionListView.setOnItemClickListener(this);
		onPullDownToRefresh(positionListView);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullDownToRefresh(refreshView);
		// String.valueOf turns a missing extra into the text "null", not an empty value.
		customerService.getAddressList(this,String.valueOf(mLongitude),String.valueOf(mLatitude),null,page = 1,null,null);

	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		showProgressDialog(this, getResources().getString(R.string.loading));
		PullToRefreshTool.showPullUpToRefresh(refreshView);
		// page goes up before the request; invoke lowers it again if the request fails.
		customerService.getAddressList(this,String.valueOf(mLongitude),String.valueOf(mLatitude),null,++ page,null,null);

	}
	@Override
	public void invoke(List<AddressObject> result, Throwable t, String errMsg) {
		dismissProgressDialog();
		if (!isFinishing()) {
			positionListView.onRefreshComplete();
		}
		if (result != null) {
			// Only the first page replaces the list; later pages are appended.
			if(page == 1)
			{
				positionAdapter.clear();
				positionAdapter.notifyDataSetChanged();
			}
			//添加数据
			for (AddressObject addressEnty : result) {
				positionAdapter.add(addressEnty);
			}
			//判断是否是最后一页
			if(result.size() < 20)
				positionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			else
				positionListView.setMode(PullToRefreshBase.Mode.BOTH);
			
			positionAdapter.notifyDataSetChanged();
		} else if (page > 1) {
			page--;
		}
	}
}
