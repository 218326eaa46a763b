package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrivo.youpu.contacts.adapter.ContactsAdapter;
import com.selrivo.youpu.contacts.adapter.ContactsSimpleAdapter;
import com.selrivo.youpu.contacts.adapter.UserSelectableAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.user.UserCardsActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member list for one contact source. The argument "type" picks which API is called and how the
 * list behaves; "mode" picks a plain list (0) or a selectable list (1).
 */
public class ContactsFragment extends BaseContactsFragment {

	private final String TAG = ContactsFragment.class.getSimpleName();

	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_ID = "id";

	private ContactsAdapter<UserData> adapter;

	private int mType, mId;

	private SelectedIndexer selectedIndexer;

	public static ContactsFragment newInstance(int mode, int type, int id, int[] selectedIds) {
		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		bundle.putInt(EXTRA_TYPE, type);
		bundle.putInt(EXTRA_ID, id);
		bundle.putIntArray("selected_ids", selectedIds);

		ContactsFragment fragment = new ContactsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The selection hook is optional. It stays null unless the host activity implements
		// SelectedIndexer, and then selections are not re-applied after loads.
		if (activity instanceof SelectedIndexer) {
			this.selectedIndexer = (SelectedIndexer) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int[] ids = null;
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMode = bundle.getInt("mode", 0);
			mType = bundle.getInt(EXTRA_TYPE, 0);
			// If no id is passed, -1 is sent to the server as the group, follow or department id.
			mId = bundle.getInt(EXTRA_ID, -1);
			ids = bundle.getIntArray("selected_ids");
		}
		// Only modes 0 and 1 create an adapter. Any other mode leaves adapter null, and
		// onCreateView, onResume and onPostExecute all use it.
		switch (mMode) {
		case 0: {
			adapter = new ContactsSimpleAdapter<UserData>(getActivity());
			break;
		}
		case 1: {
			adapter = new UserSelectableAdapter(getActivity(), ids);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Types 1, 2, 3 and 5 allow pull-down only. Types 5 and 6 also hide the search bar.
		switch (mType) {
		case 1:
		case 2:
		case 3: {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		}
		case 5:
			rootView.findViewById(R.id.contacts_search_rt).setVisibility(View.GONE);
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		case 6:
			rootView.findViewById(R.id.contacts_search_rt).setVisibility(View.GONE);
			break;
		default:
			break;
		}

		listView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Type 0 shows the per-qz_id cached user list and calls the server only when that cache
		// returns null. No request branch handles type 0, so that call sends nothing.
		if (mType == 0) {
			List<UserData> userDatas = DataManager.getInstance().getUsers(UserInfoManager.getInstance().getQzId());
			if (userDatas != null) {
				adapter.setData(userDatas);
			} else {
				requestMembers(0, false);
			}
		} else {
			requestMembers(0, false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		// The current item count is passed as the offset. Only type 4 pages with it; every other
		// type reloads the whole list.
		requestMembers(adapter.getCount(), false);
	}

	@Override
	protected void requestMembers(int position, boolean showProgressDialog) {
		// Cancel the request still running so an older response cannot overwrite the list after a
		// newer one.
		if (task != null) {
			task.cancel(true);
		}
		Map<String, String> params = new HashMap<String, String>();
		switch (mType) {
		case 1: {
			params.put("gid", String.valueOf(mId));
			params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
			task = MAsyncTask.invokeApi(new TaskMessage(0, showProgressDialog), InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP,
					params, this);
			break;
		}
		case 2:
			task = MAsyncTask.actionApi(new TaskMessage(0, showProgressDialog), InvokeRequestCategory.IM, RequestInterface.ACTION_GET_DISCUSSION_GROUP_MEMBER, true, false, this,
					new BasicNameValuePair("groupId", String.valueOf(mId)));
			break;
		case 3:// 我的关注群成员数据
			params.put("followid", String.valueOf(mId));
			task = MAsyncTask.invokeApi(new TaskMessage(0, showProgressDialog), InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS, params, this);
			break;
		case 4:
			params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
			params.put("deptid", String.valueOf(mId));
			params.put("count", String.valueOf(10));
			// Page size is 10 and pages start at 1. Offset 0 gives page 1, offset 10 gives 2,
			// offset 15 gives 3. The value is sent as a whole number: "1", "2" and so on.
			params.put("page", String.valueOf((int) Math.ceil(position / 10.0F) + 1));
			// The offset travels in the TaskMessage. onPostExecute reads it back from msg.what to
			// choose between replacing and appending.
			task = MAsyncTask.invokeApi(new TaskMessage(position, showProgressDialog), InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_LIST_IN_QZ, params, this);
			break;
		case 5: // 我关注的人
			task = MAsyncTask.invokeApi(new TaskMessage(0, showProgressDialog), InvokeRequestCategory.USER, RequestInterface.INVOKE_GET_USER_FOLLOW_MEMBERS, params, this);
			break;
		case 6: // 我的粉丝
			// The fans request sends an empty parameter map; the API needs no id.
			task = MAsyncTask.invokeApi(new TaskMessage(0, showProgressDialog), InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_FANS_LIST_IN_QZ, params, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the group list reloads members from the start instead of opening a user.
		if (parent.getId() == R.id.group_lv) {
			requestMembers(0, false);
			return;
		}
		UserData userData = (UserData) parent.getAdapter().getItem(position);
		switch (mMode) {
		case 0: {
			Intent intent;
			switch (mType) {
			case 1:
				intent = new Intent(getActivity(), UserCardsActivity.class);
				intent.putExtra("user_info", userData.toString());
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(getActivity(), UserCardsActivity.class);
				intent.putExtra("user_info", userData.toString());
				intent.putExtra("request_user_info", true);
				startActivity(intent);
				break;
			default:
				intent = new Intent(getActivity(), UserCardsActivity.class);
				intent.putExtra("user_info", userData.toString());
				startActivity(intent);
				break;
			}
			break;
		}
		case 1: {
			// In selection mode the tap goes only to the external listener, and nothing happens if
			// none is set.
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(parent, view, position, id);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (task != null) {
			task.cancel(true);
		}
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onPreExecute(TaskMessage msg, RequestInterface action) {
	}

	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface action, String result) {
		// The progress dialog and refresh spinner are stopped before parsing, so malformed JSON
		// still ends the loading state.
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}
		if (listView != null) {
			listView.onRefreshComplete();
		}
		try {
			switch (action) {
			case INVOKE_USER_GET_USER_LIST_IN_QZ: {
				JSONObject jO = new JSONObject(result);
				List<UserData> users = parserResult(jO.optString("data"));

				// Offset 0 means a first page or a reload, so the list is replaced; any other
				// offset appends the next page.
				int position = msg.what;
				if (position == 0) {
					adapter.setData(users);
				} else {
					adapter.addData(users);
				}
				break;
			}
			case INVOKE_USER_GET_ALL_USER_LIST: // 获取全员数据
				JSONObject jO = new JSONObject(result);
				List<UserData> users = parserResult(jO.optString("data"));
				adapter.setData(users);
				// Only type 0 writes the full member list back to the shared cache that onResume
				// reads.
				if (mType == 0) {
					DataManager.getInstance().setUsers(UserInfoManager.getInstance().getQzId(), adapter.getData());
				}
				break;
			case INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP: // 通过群组id获取成员列表
				JSONObject object = new JSONObject(result);
				List<UserData> userDatas = parserResult(object.optString("data"));
				adapter.setData(userDatas);
				break;
				
			case ACTION_GET_DISCUSSION_GROUP_MEMBER:
				JSONObject object1 = new JSONObject(result);
				int errorCode = object1.optInt("error_code", -1);
				// A missing error_code counts as -1, so the list stays as it was unless the server
				// reports 0.
				if (errorCode == 0) {
					List<UserData> userDatas1 = parserResult(object1.optString("data"));
					adapter.setData(userDatas1);
				}
				break;
			case INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS: // 我的关注群组成员列表
				JSONObject object2 = new JSONObject(result);
				List<UserData> userDatas2 = parserResult(object2.optString("data"));
				adapter.setData(userDatas2);
				break;
			case INVOKE_GET_USER_FOLLOW_MEMBERS: {// 我关注的人
				// These responses are a bare JSON array, not an object with a "data" field.
				List<UserData> dataList = parserResult(result);
				adapter.setData(dataList);
				break;
			}
			case INVOKE_USER_GET_FANS_LIST_IN_QZ: {// 获取我的粉丝
				List<UserData> dataList = parserResult(result);

				int position = msg.what;
				if (position == 0) {
					adapter.setData(dataList);
				} else {
					adapter.addData(dataList);
				}
				break;
			}
			default:
				break;
			}

			// After every response in selection mode, the host's selected ids are re-applied. The
			// cast holds because mode 1 always builds a UserSelectableAdapter.
			if (mMode == 1 && selectedIndexer != null) {
				int[] ids = selectedIndexer.getSelectedIndex();
				((UserSelectableAdapter) adapter).setIndex(ids);
			}
		} catch (JSONException e) {
		}
	}

}
