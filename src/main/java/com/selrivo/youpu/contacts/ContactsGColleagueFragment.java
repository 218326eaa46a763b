package com.selrivo.youpu.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.selrivo.youpu.contacts.adapter.ContactsGroupAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同事
 * 
 */
public class ContactsGColleagueFragment extends ContactsGroupFragment {

	/**
	 * Colleague list: members of the current user's department, loaded 100 at a time.
	 */
	ContactsGroupAdapter<UserData> colleagueAdaptar;

	private UserData user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = DataManager.getInstance().getUserInfo(UserInfoManager.getInstance().getQzId(),
				UserInfoManager.getInstance().getMuserId());
		colleagueAdaptar = new ContactsGroupAdapter<UserData>(getActivity());

		// When the cache has no user info, the user is rebuilt from the JSON saved in
		// onSaveInstanceState.
		if (user == null && savedInstanceState != null) {
			try {
				user = new UserData(savedInstanceState.getString("data"));
			} catch (JSONException e) {
			}
		}

		List<UserData> colleagues = DataManager.getInstance().getColleagues(UserInfoManager.getInstance().getQzId());
		// Cached colleagues are shown without a request. A request is made only when the user is
		// known, because requestColleagues reads user.getDeptId().
		if (colleagues != null) {
			colleagueAdaptar.setItems(colleagues);
		} else if (user != null) {
			requestColleagues(user, 0, true);// 同事数据
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		refreshLv.setAdapter(colleagueAdaptar);
		// Pulling either way loads the next page after the rows already shown; the list is never
		// reloaded from the top.
		refreshLv.setMode(Mode.BOTH);
		refreshLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// user can still be null here if neither the cache nor the saved state supplied
				// one.
				if (user != null) {
					requestColleagues(user, colleagueAdaptar.getCount(), false);
				} else {
					refreshView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				if (user != null) {
					requestColleagues(user, colleagueAdaptar.getCount(), false);
				} else {
					refreshView.onRefreshComplete();
				}
			}
		});
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (user != null) {
			// Saves the user so a recreated fragment can still build requests.
			outState.putString("data", user.toString());
		}
	}

	/**
	 * 获取同事数据
	 * 
	 * @param user
	 *            用户信息
	 */
	private void requestColleagues(UserData user, final int position, boolean isShow) {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
		maps.put("deptid", String.valueOf(user.getDeptId()));
		maps.put("count", String.valueOf(100));
		// Page size is 100. Offset 0 gives page "1" and offset 100 gives "2". An offset of 150
		// gives page 3 and skips rows 150 to 199.
		maps.put("page", String.valueOf((int) Math.ceil(position / 100.0F) + 1));

		MAsyncTask.invokeApi(InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_LIST_IN_QZ, maps,
				new OnTaskListener() {

					@Override
					public void onPreExecute(TaskMessage msg, RequestInterface action) {
					}

					@Override
					public void onPostExecute(TaskMessage msg, RequestInterface action, String result) {
						try {
							List<UserData> mUserDatas = new ArrayList<UserData>();

							JSONObject jO = new JSONObject(result);

							JSONArray jsonArr = new JSONArray(jO.optString("data"));
							for (int i = 0; i < jsonArr.length(); i++) {
								UserData userData = new UserData(jsonArr.optJSONObject(i));
								mUserDatas.add(userData);
							}
							// The first page replaces both the adapter and the shared cache. Later
							// pages append to both, so the cache keeps matching what is shown.
							if (position == 0) {
								colleagueAdaptar.setItems(mUserDatas);
								DataManager.getInstance().setColleagues(
										UserInfoManager.getInstance().getQzId(), mUserDatas);
							} else {
								colleagueAdaptar.appendItems(mUserDatas);
								DataManager.getInstance().addColleagues(
										UserInfoManager.getInstance().getQzId(), mUserDatas);
							}
						} catch (JSONException e) {
						}
						// Runs even when parsing fails, so the spinner always stops.
						if (progressDialog != null) {
							progressDialog.dismissProgressDialog();
						}
						if (refreshLv != null) {
							refreshLv.onRefreshComplete();
						}
					}
				});
	}

}
