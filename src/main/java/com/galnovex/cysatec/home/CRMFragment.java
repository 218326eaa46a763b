package com.galnovex.cysatec.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.business.BusinessCustomerReportActivity;
import com.galnovex.cysatec.business.BusinessListActivity;
import com.galnovex.cysatec.clue.ClueListActivity;
import com.galnovex.cysatec.clue.FromWebViewActivity;
import com.galnovex.cysatec.contact.ContactListActivity;
import com.galnovex.cysatec.crmreport.ReportListActivity;
import com.galnovex.cysatec.crmreport.SalesForecastActivity;
import com.galnovex.cysatec.crmreport.SalesTargetActivity;
import com.galnovex.cysatec.customer.CustomersListActivity;
import com.galnovex.cysatec.customerhighsea.CustomerHighSeaActivity;
import com.galnovex.cysatec.lifeCycle.LifeCycleActivity;
import com.galnovex.cysatec.saleAbility.SaleAbilityActivity;
import com.galnovex.cysatec.workField.AnalyseTradeActivity;
import com.galnovex.cysatec.wxapi.WXEntryActivity;

/**
 * Home tab listing the CRM entry points; each tile opens one screen and most also send a named
 * analytics event first.
 */
public class CRMFragment extends YYFragment implements View.OnClickListener{

	@ViewInject(R.id.crm_customer)
	private TextView customerTextView;

	@ViewInject(R.id.crm_customer_report_tv)
	private TextView customerReportTextView;

	@ViewInject(R.id.crm_business)
	private TextView businessTextView;

	@ViewInject(R.id.crm_bussiness_report_tv)
	private TextView businessReportTextView;

	@ViewInject(R.id.crm_contact)
	private TextView contactTextView;

	@ViewInject(R.id.crm_ability)
	private TextView acilityTextView;

	@ViewInject(R.id.crm_cycle)
	private TextView cycleTextView;

	@ViewInject(R.id.crm_funnel)
	private TextView funnelTextView;

    @ViewInject(R.id.wck_layout)
    private LinearLayout wck_layout;

	@ViewInject(R.id.crm_weixin)
	private TextView wTextView;
	@ViewInject(R.id.crm_hongren)
	private TextView hTextView;
	@ViewInject(R.id.crm_clue)
	private TextView crm_clue;
	@ViewInject(R.id.crm_customer_high_sea)
	private TextView crm_high_sea;
	@ViewInject(R.id.crm_report_from)
	private TextView crm_report_from;
	@ViewInject(R.id.crm_target)
	private TextView crm_target;
	@ViewInject(R.id.crm_baoshu)
	private TextView crmBaoshu;
	@ViewInject(R.id.crm_forecast)
	private TextView crm_forecast;

	@Override
	protected int getLayoutResId() {
		return R.layout.crm_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides any soft keyboard left open by the previous screen before this tab's tiles become
		// clickable.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		// One listener serves every tile; onClick tells them apart by view id, so a new tile needs
		// both a line here and a case there.
		customerTextView.setOnClickListener(this);
		businessTextView.setOnClickListener(this);
		contactTextView.setOnClickListener(this);
		funnelTextView.setOnClickListener(this);
		cycleTextView.setOnClickListener(this);
		acilityTextView.setOnClickListener(this);
		customerReportTextView.setOnClickListener(this);
		businessReportTextView.setOnClickListener(this);
		wTextView.setOnClickListener(this);
		hTextView.setOnClickListener(this);
		crm_clue.setOnClickListener(this);
		crm_report_from.setOnClickListener(this);
		crmBaoshu.setOnClickListener(this);
		crm_target.setOnClickListener(this);
		crm_forecast.setOnClickListener(this);
		crm_high_sea.setOnClickListener(this);
	}



	
	/**
	 * The event is logged before the start call, so a tap is counted even if the launch fails
	 * afterwards.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.crm_customer:
				// Event keys are plain strings; changing one starts a separate series in the stats
				// console instead of continuing the old one.
				StatService.trackCustomKVEvent(activity, "CRM_kehu_0001", null);
				intent.setClass(getActivity(), CustomersListActivity.class);
				getActivity().startActivity(intent);
				break;

			case R.id.crm_business:
				StatService.trackCustomKVEvent(activity, "CRM_shengyi_0001", null);
				intent.setClass(getActivity(), BusinessListActivity.class);
				getActivity().startActivity(intent);
				break;

			case R.id.crm_contact:
				StatService.trackCustomKVEvent(activity, "CRM_lianxiren_0001", null);
				intent.setClass(getActivity(), ContactListActivity.class);
				// The extra lets ContactListActivity know it was opened from this tab.
				intent.putExtra("FromCRM","CrmFragment");
				getActivity().startActivity(intent);
				break;

			//	线索
			case R.id.crm_clue:
				StatService.trackCustomKVEvent(activity, "CRM_xiansuo_0001", null);
				intent.setClass(getActivity(), ClueListActivity.class);
				getActivity().startActivity(intent);
				break;
			//	公海
			case R.id.crm_customer_high_sea:
				StatService.trackCustomKVEvent(activity, "CRM_gonghai_0001", null);
				intent.setClass(getActivity(), CustomerHighSeaActivity.class);
				getActivity().startActivity(intent);
				break;
			//	线索 商机 客户 三个报表
			case R.id.crm_customer_report_tv:
				StatService.trackCustomKVEvent(activity, "CRM_baobiao_0001", null);
				intent.setClass(getActivity(), BusinessCustomerReportActivity.class);
				intent.putExtra("type",1);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_bussiness_report_tv:
				StatService.trackCustomKVEvent(activity, "CRM_baobiao_0002", null);
				intent.setClass(getActivity(), BusinessCustomerReportActivity.class);
				intent.putExtra("type",0);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_report_from:
				StatService.trackCustomKVEvent(activity, "CRM_baobiao_0003", null);
				intent.setClass(getActivity(), FromWebViewActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_ability:
				StatService.trackCustomKVEvent(activity, "CRM_paihang_0001", null);
				intent.setClass(getActivity(), SaleAbilityActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_cycle:
				StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0001", null);
				intent.setClass(getActivity(), LifeCycleActivity.class);
				getActivity().startActivity(intent);
				break;
			// The funnel tile reuses the "CRM_zhouqi" key prefix of the cycle tile, with a
			// different suffix.
			case R.id.crm_funnel:
				StatService.trackCustomKVEvent(activity, "CRM_zhouqi_0004", null);
				intent.setClass(getActivity(), AnalyseTradeActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_target:
				StatService.trackCustomKVEvent(activity, "CRM_yeji_0001", null);
				intent.setClass(getActivity(), SalesTargetActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_forecast:
				StatService.trackCustomKVEvent(activity, "CRM_yeji_0004", null);
				intent.setClass(getActivity(), SalesForecastActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_baoshu:
				StatService.trackCustomKVEvent(activity, "CRM_yeji_0009", null);
				intent.setClass(getActivity(), ReportListActivity.class);
				getActivity().startActivity(intent);
				break;
			// The weixin and hongren tiles log no analytics event.
			case R.id.crm_weixin:
				intent.setClass(getActivity(), CommonActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.crm_hongren:
				intent.setClass(getActivity(), WXEntryActivity.class);
				getActivity().startActivity(intent);
				break;
		}
		
	}
	
}
