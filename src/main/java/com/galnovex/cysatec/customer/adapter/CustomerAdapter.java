package com.galnovex.cysatec.customer.adapter;

import android.content.Context;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.YYCommonAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;

import java.util.List;

/**
 * ListView adapter for customer rows using the customer_list_item layout and CustomerHolder.
 */
public class CustomerAdapter extends YYCommonAdapter<CustomerObject, CustomerHolder>
{
	private Context context;

	public CustomerAdapter(Context context)
	{
		super(context, R.layout.customer_list_item, CustomerHolder.class);
		this.context = context;
	}

	@Override
	protected void onHolderEntitySetted(CustomerHolder holder)
	{
		super.onHolderEntitySetted(holder);
	}

	/**
	 * Linear scan by customer id; returns the first matching position, or -1 if none.
	 */
	public int indexOf(int id) {
			for (int i = 0; i < getCount(); i++) {
					if (id == getItem(i).id) {
							return i;
					}
			}
			return -1;
	}

	/**
	 * Returns the adapter's own list, so changes to it need a notifyDataSetChanged call.
	 */
	public List<CustomerObject> getList()
	{
		return dataList;
	}
}
