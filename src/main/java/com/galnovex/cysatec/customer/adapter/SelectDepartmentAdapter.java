package com.galnovex.cysatec.customer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.SelectDepartmentBean;
import com.galnovex.cysatec.customer.ChooseCustomerFragment;
import com.galnovex.cysatec.utils.ActionData;

import java.util.List;

/**
 * Department list with one radio button per row. Checking a row opens the customer chooser for
 * that department.
 */
public class SelectDepartmentAdapter extends BaseAdapter {

	private List<SelectDepartmentBean> selectDepartmentBeans;
	private Context context;
	/**
	 * The row whose ID equals this value is shown checked.
	 */
	private int deptID;
	private FragmentManager fragmentmanager;
	private boolean isSaleAbility;

	public SelectDepartmentAdapter(Context context,
			FragmentManager fragmentmanager, boolean isSaleAbility,
			List<SelectDepartmentBean> selectDepartmentBeans, int deptID) {
		this.context = context;
		this.selectDepartmentBeans = selectDepartmentBeans;
		this.deptID = deptID;
		this.isSaleAbility = isSaleAbility;
		this.fragmentmanager = fragmentmanager;
	}

	/**
	 * Changes only the flag passed to fragments opened later. Rows are not refreshed.
	 */
	public void isSaleAbilityValue(boolean isSaleAbility) {
		this.isSaleAbility = isSaleAbility;
	}

	// 给数据源
	public void setData(List<SelectDepartmentBean> selectDepartmentBeans) {
		this.selectDepartmentBeans = selectDepartmentBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return selectDepartmentBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return selectDepartmentBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is the position, so it is not stable across setData.
		return position;
	}

	/**
	 * Does not refresh rows. Call notifyDataSetChanged for the new checked state to show.
	 */
	public void setDeptID(int deptID) {
		this.deptID = deptID;
	}

	class BannerViewHolder {
		ImageView deptmentImg, rightImg;
		TextView department_name;
		RadioButton rb_customer_depart;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final BannerViewHolder bannerHolder;
		// The holder is stored in the tag only when a view is inflated, so reused views must
		// already carry one.
		if (null == convertView) {
			bannerHolder = new BannerViewHolder();
			convertView = View.inflate(context,
					R.layout.customer_contacts_item_top_department, null);
			bannerHolder.department_name = (TextView) convertView
					.findViewById(R.id.department_name);
			bannerHolder.deptmentImg = (ImageView) convertView
					.findViewById(R.id.deptmentImg);
			bannerHolder.rightImg = (ImageView) convertView
					.findViewById(R.id.rightImg);
			bannerHolder.rb_customer_depart = (RadioButton) convertView
					.findViewById(R.id.rb_customer_depart);
			convertView.setTag(bannerHolder);
		} else {
			bannerHolder = (BannerViewHolder) convertView.getTag();
		}

		SelectDepartmentBean model = selectDepartmentBeans.get(position);

		// Checked state comes from deptID, not from the last user click.
		bannerHolder.rb_customer_depart.setOnCheckedChangeListener(null);
		bannerHolder.rb_customer_depart.setChecked((deptID == model.getID()));
		// Not focusable, so the radio button does not take focus away from the list row.
		bannerHolder.rb_customer_depart.setFocusable(false);
		bannerHolder.rb_customer_depart
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							SelectDepartmentBean model = selectDepartmentBeans
									.get(position);
							if (null != model) {
								// Stored globally before the fragment is opened, so the chooser
								// can read the chosen department.
								ActionData.pressRadioCustomerId = model.getID();
								FragmentTransaction transaction = fragmentmanager
										.beginTransaction();
								ChooseCustomerFragment ccf = new ChooseCustomerFragment();
								Bundle bundle = new Bundle();
								bundle.putSerializable("MyDept", model);
								bundle.putBoolean("isSaleAbility",
										isSaleAbility);
								ccf.setArguments(bundle);
								// Uses add, not replace, and pushes onto the back stack. Each
								// check stacks one more chooser that Back removes.
								transaction.add(R.id.fl_customer_content, ccf);
								transaction.addToBackStack(null);
								transaction.commit();
							}
						}
					}
				});
		bannerHolder.department_name.setText(model.getName());
		return convertView;
	}
}
