/*
 * Base for the contact list fragments. It inflates a layout containing a search bar and a
 * pull-to-refresh list, and forwards row clicks to a single listener. The host activity can supply
 * the progress dialog. It also supplies the click listener when none has been set beforehand.
 */
package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.IProgressDialog;

/**
 * 群组、讨论组、关注、部门列表碎片的基类：建出带搜索栏的下拉刷新列表，行点击交给宿主或设置的监听。
 */
public class ContactsGroupFragment extends Fragment implements AdapterView.OnItemClickListener {

	protected PullToRefreshListView refreshLv;
	protected View searchRt;
	protected IProgressDialog progressDialog;
	protected AdapterView.OnItemClickListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without the dialog interface leaves progressDialog null, so subclasses have to
		// check it before use.
		if (activity instanceof IProgressDialog) {
			progressDialog = (IProgressDialog) activity;
		}
		// A listener set through setOnItemClickListener before attach takes priority over the
		// activity.
		if (mListener == null && activity instanceof AdapterView.OnItemClickListener) {
			mListener = (AdapterView.OnItemClickListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts_group_fragment, container, false);
		searchRt = view.findViewById(R.id.contacts_search_rt);
		refreshLv = (PullToRefreshListView) view.findViewById(R.id.list);
		// Clicks come to this fragment first and are then forwarded, so the listener can be
		// swapped at any time.
		refreshLv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, clicks are dropped silently.
		if (mListener != null) {
			mListener.onItemClick(parent, view, position, id);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.mListener = listener;
	}
}
