package com.galnovex.cysatec.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.bean.company.AnalogCompany;
import com.galnovex.cysatec.bean.company.CompanyList;
import com.galnovex.cysatec.home.adapter.MenuAdapter;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.Utility;

import java.util.ArrayList;

/**
 * Side menu listing companies; clicks are forwarded to the host activity, which onAttach requires
 * to implement OnMenuItemClickListener.
 */
public class MenuFragment extends YYFragment implements AdapterView.OnItemClickListener{
	
	private static final String TAG = Utility.getTAG(MenuFragment.class);
	
	@ViewInject(R.id.menu)
	protected ListView menuListView;
	
	private CompanyList companyList;
	private int position;

	private MenuAdapter mAdapter;
	private ArrayList<AnalogCompany> mDatas = Utility.listNewInstance();
	private int myQzId;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.menu_list;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            // The cast fails fast at attach time, so a host without the listener crashes here
            // rather than on the first click.
            onMenuItemClickListener = (OnMenuItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuItemClickListener");
        }
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateAdapter();
	}
	
	public void setCompanyList(CompanyList companyList) {
		this.companyList = companyList;
		// The list is persisted as JSON before the adapter is rebuilt, so the stored copy matches
		// what the menu shows.
		Preferences.getInstance(getActivity()).saveQzListEntity(GsonUtils.ObjectToJson(companyList.data));
		mDatas = AnalogCompany.build(companyList.data);
		updateAdapter();
	}

	/**
	 * The adapter is created once; later calls only push the new list. Before onActivityCreated,
	 * menuListView may still be unbound.
	 */
	private void updateAdapter() {
		if (mAdapter == null) {
			mAdapter = new MenuAdapter(getActivity(), mDatas);
			menuListView.setAdapter(mAdapter);
			menuListView.setOnItemClickListener(this);
		} else {
			mAdapter.notifyDataSetChanged(mDatas);
		}
	}

	/**
	 * Throws if called before updateAdapter has created the adapter.
	 */
	public void notifySelected(int select) {
		mAdapter.notifySelect(select);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes mDatas directly because this ListView has no header row.
		onMenuItemClickListener.onMenuItemClick(mDatas.get(position), position);
	}

}
