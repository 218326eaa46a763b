/*
 * Shows the CRM sales report list in a pull-to-refresh ListView, with a hint the first time the
 * screen opens. Each onStart starts a refresh through postRefresh. Both pull directions fetch the
 * whole list again with ReportService.getReportList; there is no paging. invoke() either hands the
 * list to ReportAdapter or swaps the list for the placeholder image.
 */
package com.galnovex.cysatec.crmreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.crmreport.adapter.ReportAdapter;
import com.galnovex.cysatec.crmreport.bean.ReportListObject;
import com.galnovex.cysatec.crmreport.service.ReportService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

/**
 * CRM报数列表
 *
 */
public class ReportListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, YYCallback<ReportListObject> {
	public final static String TAG = Utility.getTAG(ReportListActivity.class);

	@ViewInject(R.id.customer_list_none)
	private ImageView noneImageView;
	@ViewInject(R.id.performanceListView)
	private PullToRefreshListView performanceListView;

	private ReportAdapter reportAdapter;
	@ViewInject(R.id.titleLayout)
	private RelativeLayout titleLayout;
	/**
	 * Fixed title text passed to showTitle in onCreate.
	 */
	private String titleStr = "销售报数";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);

		showTitle(titleStr);
		showCommonBackButton();
		titleLayout.setOnClickListener(listener);

		/* 刷新数据 */
		performanceListView.setOnRefreshListener(this);
		performanceListView.setOnItemClickListener(itemClickListener);
		// Starts empty, and setData in invoke() supplies the rows later.
		reportAdapter = new ReportAdapter(this, new ArrayList<>());
		performanceListView.setAdapter(reportAdapter);

		//如果首次进入报数列表界面，给予提示
		if(Preferences.getInstance(this).isFirstRunReportList()){
			Toast.showTopHint(this, getResources().getString(R.string.dialog_show_baoshu));
			Preferences.getInstance(this).setIsFirstRunReportList();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the list reloads each time the screen becomes visible again,
		// not only when it is created.
		performanceListView.setRefreshing();
		postRefresh(performanceListView);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.titleLayout:
				// Tapping the title bar scrolls the list back to its first row.
				performanceListView.getRefreshableView().setSelection(0);
				break;
			default:
				break;
				
			}
		
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Every row opens the same detail screen, and the Intent carries no data about the
			// tapped row.
			Intent intent = new Intent(ReportListActivity.this,SalesReportDetailActivity.class);
			startActivity(intent);
		}
	};


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Pull-down and pull-up send the same request, so either gesture reloads the full list.
		ReportService.getReportList(this);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		ReportService.getReportList(this);

	}

	@Override
	public void invoke(ReportListObject result, Throwable t,
			String errMsg) {
		performanceListView.onRefreshComplete();
		// A null result and an empty list are handled alike: the list is hidden and the empty
		// image is shown.
		if(result == null) {
			noneImageView.setVisibility(View.VISIBLE);
			performanceListView.setVisibility(View.GONE);
		} else if(result.list == null || result.list.size() == 0){
			noneImageView.setVisibility(View.VISIBLE);
			performanceListView.setVisibility(View.GONE);
		} else{
			noneImageView.setVisibility(View.GONE);
			performanceListView.setVisibility(View.VISIBLE);
			reportAdapter.setData(result.list);
		}

	}

}
