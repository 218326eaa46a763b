package com.galnovex.cysatec.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.business.BusinessSourceObject;
import com.galnovex.cysatec.bean.business.BussSourceItemData;
import com.galnovex.cysatec.business.adapter.BusinessSourceAdapter;
import com.galnovex.cysatec.constants.ConstantsData;
import com.galnovex.cysatec.service.YYCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 BusinessSourceActivity.java
 * @包名 com.galnovex.cysatec.business
 * @描述 商机来源页面
 */
public class BusinessSourceActivity extends BaseActivity 
		implements YYCallback<List<BusinessSourceObject>> {
	public static final String intentRspFlag = "bussSourceData";
	public static final int intentRspCode = 99;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.buss_source_lv)
	private ListView buss_source_lv;
	private BusinessSourceAdapter businessSourceAdapter;
	private ArrayList<BussSourceItemData> data;
	/**选中的第几个*/
	private int selection = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_source);
		String fromWhere = getIntent().getStringExtra("fromActivity");
		// -1 means nothing is selected yet.
		selection =getIntent().getIntExtra("selection", -1);
		if(TextUtils.isEmpty(fromWhere)){
			showTitle(getString(R.string.buss_source));
			data = ConstantsData.getInstance(this).getBusinessSourceData();
		}else{
			showTitle(getString(R.string.payment_type));
			data =  ConstantsData.getInstance(this).getPaymentTypeData();
		}
		showCommonBackButton();
		buss_source_lv.setAdapter(businessSourceAdapter = new BusinessSourceAdapter(BusinessSourceActivity.this));
		setListData();

	}
	
	@Override
	public void invoke(List<BusinessSourceObject> obj, Throwable error,
			String msg) {
		
	}
	
	/**设置数据*/
	private void setListData(){

		businessSourceAdapter.addAll(data);
		buss_source_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is used directly as an index into data because this ListView
				// has no header row.
				BussSourceItemData model = data.get(position);
				Intent intent = new Intent();
				intent.putExtra(intentRspFlag, model);
				setResult(intentRspCode, intent);
				finish();
			}
		});
		// Compares a String to an int, so equals is always false and setSelection runs every time,
		// even with -1.
		if(!("-1").equals(selection)){
			businessSourceAdapter.setSelection(selection);
		}
	}




}
