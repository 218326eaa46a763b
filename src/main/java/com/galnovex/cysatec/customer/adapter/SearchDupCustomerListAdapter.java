package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.CKBaseAdapter;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for duplicate-customer search results, showing avatar, name and creation time.
 */
public class SearchDupCustomerListAdapter extends
		CKBaseAdapter<CustomerObject, SearchDupCustomerListAdapter.SearchCustomerViewHolder> {

	private ArrayList<CustomerObject> mDatas = new ArrayList<>();
	public SearchDupCustomerListAdapter(Context context, ArrayList<CustomerObject> datas) {
		super(context, datas);

		// The caller's list becomes the backing list, so changes made by the caller or by addData
		// show up in both.
		mDatas = datas;
	}

	@Override
	protected int getResourceId(int viewType) {
		return R.layout.search_customer_list_item;
	}

	@Override
	protected void setViewData(View convertView,
			SearchCustomerViewHolder holder, int position) {

		CustomerObject customerObject = getItem(position);

		ImageLoader.getInstance().displayImage(customerObject.thumbPath,
				holder.customer_avatar,
				BaseApplication.getInstance().options_customer);
		holder.customerName.setText(customerObject.name);
		// Rows are recycled, so an empty time must clear the text or the previous customer's time
		// would remain.
		if (ConstantsStr.isNotEmty(customerObject.createdTime)) {
			holder.customerTime.setText(customerObject.createdTime);
		} else {
			holder.customerTime.setText("");
		}
	}

	@Override
	protected SearchCustomerViewHolder getViewHolder(View convertView, int position) {
		return new SearchCustomerViewHolder(convertView);
	}

	/**
	 * Appends in place and ignores null or empty input. It does not refresh the view, so the
	 * caller must notify the adapter.
	 */
	public void addData(List<CustomerObject> result) {
		if(result == null || result.size() == 0) {
			return;
		}
		mDatas.addAll(result);
	}

	/**
	 * The view fields are filled by the binder class that follows, using the Bind ids.
	 */
	static class SearchCustomerViewHolder extends ViewHolder {
		@Bind(R.id.customer_avatar)
		public ImageView customer_avatar;
		@Bind(R.id.customerName)
		public TextView customerName;
		@Bind(R.id.customerTime)
		public TextView customerTime;

		public SearchCustomerViewHolder(View itemView) {
			super(itemView);

		}
	}
}
