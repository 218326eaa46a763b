package com.selrivo.youpu.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.DeptData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 部门
 * 
 */
public class ContactsGDeptFragment extends ContactsGroupFragment implements OnTaskListener {

	public static final String EXTRA_PARENT_ID = "parent_id";

	DeptAdapter mAdapter;

	private int mParentId;

	public static ContactsGDeptFragment newInstance(int parentId) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_PARENT_ID, parentId);

		ContactsGDeptFragment fragment = new ContactsGDeptFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mParentId = bundle.getInt(EXTRA_PARENT_ID, 0);
		}

		mAdapter = new DeptAdapter(getActivity());

		// The request is sent before any view exists. onPostExecute therefore checks refreshLv for
		// null, and the adapter shows 0 rows until data arrives.
		requestDepts(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		refreshLv.setAdapter(mAdapter);
		refreshLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				requestDepts(true);
			}
		});
		return rootView;
	}

	/**
	 * 请求去部门数据
	 */
	private void requestDepts(boolean showProgress) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("parent_id", String.valueOf(mParentId));
		MAsyncTask.invokeApi(new TaskMessage(0, showProgress), InvokeRequestCategory.DEPT,
				RequestInterface.INVOKE_DEPT_GET_DEPT_LIST2, maps, this);
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface action) {
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface action, String result) {
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}
		if (refreshLv != null) {
			refreshLv.onRefreshComplete();
		}

		try {
			UserData mUserInfo = DataManager.getInstance().getUserInfo(UserInfoManager.getInstance().getQzId(),
					UserInfoManager.getInstance().getMuserId());
			// If the current user's info is not cached, the response is dropped and the list stays
			// empty.
			if (mUserInfo != null) {
				List<DeptData> depts = new ArrayList<DeptData>();

				// Two passes over the response: first the user's own department, then the rest in
				// server order. For ids [3, 7, 9] with the user in 7, the result is [7, 3, 9].
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					DeptData dep = new DeptData(jsonArray.getJSONObject(i));
					if (dep.getId() == mUserInfo.getDeptId()) {
						depts.add(new DeptData(jsonArray.getJSONObject(i)));
					}
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					DeptData dep = new DeptData(jsonArray.getJSONObject(i));
					if (dep.getId() != mUserInfo.getDeptId()) {
						depts.add(new DeptData(jsonArray.getJSONObject(i)));
					}
				}
				mAdapter.setDepts(depts);
			}
		} catch (JSONException e) {
			Log.e("ContactsGDeptFragment", "Failed to parse department list", e);
		}
	}

	class DeptAdapter extends BaseAdapter {

		private List<DeptData> mDepts;
		private LayoutInflater mInflater;
		private UserData userData;

		public DeptAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			int qzId = UserInfoManager.getInstance().getQzId();
			int userId = UserInfoManager.getInstance().getMuserId();
			// The user is read once, when the adapter is created. The "my department" badge does
			// not follow later changes to the cache.
			this.userData = DataManager.getInstance().getUserInfo(qzId, userId);
		}

		public void setDepts(List<DeptData> depts) {
			this.mDepts = depts;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports 0 rows until setDepts has been called.
			return mDepts != null ? mDepts.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDepts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler viewHodler = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.contacts_group_list_item_1, parent, false);
				viewHodler = new ViewHodler();
				viewHodler.nameTv = (TextView) convertView.findViewById(R.id.contacts_list_item_name);
				viewHodler.indicatorTv = (TextView) convertView.findViewById(R.id.text2);
				convertView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}

			DeptData item = (DeptData) getItem(position);
			String deptSubName = item.getSubName();
			// The sub name is preferred; the full name is used only when the sub name is empty or
			// null.
			if (TextUtils.isEmpty(deptSubName)) {
				viewHodler.nameTv.setText(item.getName());
			} else {
				viewHodler.nameTv.setText(item.getSubName());
			}

			// Views are recycled, so the badge must be hidden explicitly on rows that are not the
			// user's department.
			if (userData != null && userData.getDeptId() == item.getId()) {
				viewHodler.indicatorTv.setText("我的部门");
				viewHodler.indicatorTv.setVisibility(View.VISIBLE);
			} else {
				viewHodler.indicatorTv.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHodler {
			TextView nameTv;
			TextView indicatorTv;
		}
	}

}
