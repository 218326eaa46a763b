package com.galnovex.cysatec.personalCenter.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.customer.CustomerDepartmentAddFragment;
import com.galnovex.cysatec.customer.adapter.CustomerDepartmentAddAdapter;
import com.galnovex.cysatec.personalCenter.adapter.DepartmentListAdapter;
import com.galnovex.cysatec.personalCenter.baen.DepartmentTypeModel;

/**
 * Department list shown when browsing business contacts; a user click opens the person's detail
 * page and a department click pushes a nested instance of this fragment.
 */
public class BusinessContactsDepartmentFragment extends CustomerDepartmentAddFragment {

	@Override
	public CustomerDepartmentAddAdapter initAdapter() {
		return new DepartmentListAdapter(context);
	}

	/**
	 * Packs the title under "Name" and the department id under "departmentId" into the arguments
	 * bundle, so the fragment can be rebuilt with the same arguments.
	 */
	public static BusinessContactsDepartmentFragment getInstance(String titleStr, int dataId) {
		BusinessContactsDepartmentFragment fragment = new BusinessContactsDepartmentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("Name", titleStr);
		bundle.putInt("departmentId", dataId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onUserClick(DepartmentTypeModel model) {
		Intent intent = new Intent();
		intent.setClass(context, PersonelDetailActivity.class);
		// The detail screen receives the user id as a string, so the numeric id is converted
		// first.
		intent.putExtra("userId", String.valueOf(model.getID()));
		startActivity(intent);
	}

	@Override
	public void enterDepartment(DepartmentTypeModel dept) {
		BusinessContactsDepartmentFragment fragment = BusinessContactsDepartmentFragment.getInstance(
				dept.getName(), dept.getID());
		// Each nested department is pushed through the hosting activity under the all-departments
		// title, whatever the department's own name.
		getMailActivity().changeFragment(fragment, getString(R.string.all_department));
	}

}
