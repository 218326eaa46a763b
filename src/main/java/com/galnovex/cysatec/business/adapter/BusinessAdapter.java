package com.galnovex.cysatec.business.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.business.BusinessObject;

/**
 * List adapter that binds each BussItemData row of business_list_item through BusinessHolder.
 */
public class BusinessAdapter extends YYCommonAdapter<BusinessObject.BussItemData, BusinessHolder> {

	private BusinessHolder mHolder;

	public BusinessAdapter(Context context) {
		super(context, R.layout.business_list_item, BusinessHolder.class);
	}

	@Override
	protected void onHolderEntitySetted(BusinessHolder holder) {
		mHolder = holder;
		super.onHolderEntitySetted(holder);
	}
}
