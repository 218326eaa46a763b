package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base for contact list fragments: the host activity may optionally supply a progress dialog and
 * an item-click callback, and subclasses load data through requestMembers.
 */
public abstract class BaseContactsFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener, MAsyncTask.OnTaskListener {

	public static final String EXTRA_MODE = "mode";
	public static final String EXTRA_SELECTED_IDS = "selected_ids";

	public static final int CONTACTS_MODE_BROWSE = 0;
	public static final int CONTACTS_MODE_SELECT = 1;

	protected PullToRefreshListView listView;
	protected AsyncTask task;

	protected int mMode = CONTACTS_MODE_BROWSE;// 联系人界面显示模式 0：浏览模式 1：选择模式
	protected int[] mIds;// 已经选择过的Ids

	public View mEmptyView;

	protected IProgressDialog progressDialog;
	protected AdapterView.OnItemClickListener onItemClickListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both host callbacks are optional; every use checks for null, so a host implementing
		// neither still works.
		if (activity instanceof IProgressDialog) {
			progressDialog = (IProgressDialog) activity;
		}
		if (activity instanceof AdapterView.OnItemClickListener) {
			onItemClickListener = (AdapterView.OnItemClickListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments the fragment stays in browse mode and mIds stays null.
			mMode = bundle.getInt(EXTRA_MODE, CONTACTS_MODE_BROWSE);// 获取联系人界面显示模式
																	// 默认0
			mIds = bundle.getIntArray(EXTRA_SELECTED_IDS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		mEmptyView = view.findViewById(R.id.empty);
		return view;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts from page 0 as a refresh.
		requestMembers(0, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up only updates the "last updated" label with the current date and time; it
		// requests no further page.
		String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
		// The dialog is dismissed and the pull indicator is reset even when the request failed, so
		// the UI never stays stuck in a loading state.
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	/**
	 * The result must be a JSON array or a JSONException is thrown; an empty array gives an empty
	 * list. Elements that are not objects reach UserData as null from optJSONObject.
	 */
	protected List<UserData> parserResult(String result) throws JSONException {
		List<UserData> users = new ArrayList<UserData>();
		JSONArray jsonArr = new JSONArray(result);
		for (int i = 0; i < jsonArr.length(); i++) {
			UserData user = new UserData(jsonArr.optJSONObject(i));
			users.add(user);
		}
		return users;
	}

	abstract protected void requestMembers(int page, boolean isRefresh);

}
