package com.galnovex.cysatec.personalCenter.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.activity.ContactsGroupActivity;
import com.galnovex.cysatec.contact.MailListFragment;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.contact.adapter.MailSectionAdapter;
import com.galnovex.cysatec.personalCenter.adapter.BusinessContactsListAdapter;
import com.galnovex.cysatec.utils.SpConfig;

/**
 * Contacts list whose header links to all departments, the user's own department and discussion
 * groups; tapping a row opens that person's detail page.
 */
public class BusinessContactsListFragment extends MailListFragment {

	@Override
	public MailSectionAdapter initAdapter() {
		return new BusinessContactsListAdapter(context);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so the header count is subtracted to index the
		// adapter; a negative result means a header was tapped and the tap is ignored.
		int dataPosition = position - getAdapterView().getRefreshableView().getHeaderViewsCount();
		if (dataPosition >= 0) {
			MailObject object = getAdapter().getItem(dataPosition);
			Intent intent = new Intent(context, PersonelDetailActivity.class);
			intent.putExtra("userId", String.valueOf(object.id));
			startActivity(intent);
		}
	}

	@Override
	public void initHeadList() {
		View view_top = View.inflate(context, R.layout.business_contacts_header, null);
		view_top.findViewById(R.id.tv_useraddress_all_dept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessContactsDepartmentFragment fragment = BusinessContactsDepartmentFragment.getInstance(
						getString(R.string.all_department), 0);
				getMailActivity().changeFragment(fragment, getString(R.string.all_department));
			}
		});
		view_top.findViewById(R.id.tv_useraddress_my_dept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int departmentId = SpConfig.getMyDepartmentId();
				// A stored department id of zero or less is taken to mean the user has no
				// department, so a toast is shown instead of navigating.
				if (departmentId > 0) {
					BusinessContactsDepartmentFragment fragment = BusinessContactsDepartmentFragment.getInstance(
			                getString(R.string.my_department), departmentId);
					getMailActivity().changeFragment(fragment, getString(R.string.my_department));
				} else {
					showToast(getString(R.string.no_department));
				}
			}
		});
		view_top.findViewById(R.id.tv_useraddress_discuss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ContactsGroupActivity.class);
				startActivity(intent);
			}
		});
		// The header must be added here so the offset subtracted in onItemClick matches the list's
		// header count.
		getAdapterView().getRefreshableView().addHeaderView(view_top);
	}
}
