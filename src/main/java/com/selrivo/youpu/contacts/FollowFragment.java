package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.INavBar;
import com.selrivo.youpu.PopAdapter;
import com.selrivo.youpu.contacts.adapter.ContactsSimpleAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.FollowData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserActivity;
import com.galnovex.cysatec.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowFragment extends BaseContactsFragment implements View.OnClickListener {
	
	public static final String EXTRA_ID = "id";
	
	private INavBar iNavBar;
	private FollowPopAdapter<FollowData> followPopAdapter;
	private ContactsSimpleAdapter<UserData> adapter;
	private PopupWindow mContactsPopupWindow = null;
	private ImageView indicatorIv;
	private int mId;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof INavBar){
			iNavBar = (INavBar) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if(arg != null){
			mId = arg.getInt(EXTRA_ID);
		}
		adapter = new ContactsSimpleAdapter<UserData>(getActivity());
		// Followed users are always listed with the follow control shown.
		adapter.setShowFollow(true);
		
		followPopAdapter = new FollowPopAdapter<FollowData>(getActivity());
		// A selected id of -1 means "all followed users" rather than one follow group.
		followPopAdapter.setSelectedId(-1);
		// Groups cached for the current qz fill the popup right away. If there is no cache, the
		// popup starts empty.
		List<FollowData> followDatas = DataManager.getInstance().getFollowGroups(UserInfoManager.getInstance().getQzId());
		if (followDatas != null) {
			followPopAdapter.setFollows(followDatas);
		}
		requestMembers(0, false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		listView.setAdapter(adapter);
		return v;
	}
	
	
	@Override
	protected void requestMembers(int offset,boolean isFooter) {
		if (task != null) {
			task.cancel(true);
		}
		int pos = followPopAdapter.getCurrentSelectedPos();
		Map<String, String> param = new HashMap<String, String>();
		// A negative position means no group is selected, so the full follow list is requested in
		// pages of 10. Here the page goes out as a double, so page 1 is sent as "1.0".
		if (pos < 0) {
			param.put("uid", String.valueOf(mId));
			param.put("count", String.valueOf(10));
			double nextPage = Math.ceil(offset/10.0F)+1;
			param.put("page", String.valueOf(nextPage));
			task = MAsyncTask.invokeApi(
					new TaskMessage(offset, isFooter),
					InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_FOLLOW_LIST_IN_QZ,
					param, this);
		}else {
			// A single group comes back as one unpaged list. The message always carries 0, so the
			// reply replaces the list instead of appending to it.
			param.put("followid", String.valueOf(followPopAdapter.getItem(pos).getId()));
			task = MAsyncTask.invokeApi(
					new TaskMessage(0, isFooter),
					InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS,
					param, this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// After returning from a user page with RESULT_OK, follows may have changed, so the groups
		// and the list are reloaded from the start.
		if(resultCode == Activity.RESULT_OK) {
			List<FollowData> followDatas = DataManager.getInstance().getFollowGroups(UserInfoManager.getInstance().getQzId());
			if (followDatas != null) {
				followPopAdapter.setFollows(followDatas);
			}
			requestMembers(0, false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void showFeedTypePopup(View v) {
		// The popup is built once and reused, and later calls only toggle it. The header row
		// stands for "all" and the footer opens group management.
		if (mContactsPopupWindow == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View view = layoutInflater.inflate(R.layout.contacts_pop, null);
			ListView popupLv = (ListView) view.findViewById(R.id.group_lv);
			View header = LayoutInflater.from(getActivity())
					.inflate(R.layout.main_qz_item, popupLv, false);
			header.setId(R.id.list_header);
			indicatorIv = (ImageView) header.findViewById(R.id.qz_indicator_iv);
			indicatorIv.setVisibility(View.VISIBLE);
			TextView qzNameTv = (TextView) header.findViewById(R.id.qz_name_tv);
			qzNameTv.setText(R.string.contacts_all);
			popupLv.addHeaderView(header);
			
			View footer = LayoutInflater.from(getActivity())
					.inflate(R.layout.contacts_follow_manager_footer, popupLv, false);
			footer.setId(R.id.list_footer);
			popupLv.addFooterView(footer);
			popupLv.setAdapter(followPopAdapter);
			popupLv.setOnItemClickListener(this);
			mContactsPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			mContactsPopupWindow.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.gray_light)));
			mContactsPopupWindow.update();
		}
		if (mContactsPopupWindow.isShowing()) {
			mContactsPopupWindow.dismiss();
		} else {
			mContactsPopupWindow.showAsDropDown(v, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Clicks from the popup's group list are told apart from clicks on the main user list by
		// the id of the parent view.
		if (parent.getId() == R.id.group_lv) {
			switch (v.getId()) {
			case R.id.list_header:
				indicatorIv.setVisibility(View.VISIBLE);
				followPopAdapter.setSelectedId(-1);
				// Only the "all" list is paged, so pull-up loading is turned back on here and
				// turned off when a single group is picked.
				listView.setMode(PullToRefreshBase.Mode.BOTH);//可上拉加载更多
				requestMembers(0, false);
				break;
			case R.id.list_footer:
				startActivity(new Intent(getActivity(),
						FollowGroupManagerActivity.class));
				break;
			default:
				// The adapter's item id is used as the group id, and only non-negative ids select
				// a group.
				int gId = (int) parent.getAdapter().getItemId(position);
				if (gId > -1) {
					indicatorIv.setVisibility(View.GONE);
					followPopAdapter.setSelectedId(gId);
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//不可上拉加载更多
					requestMembers(0, false);
				}
				break;
			}
		}else {
			UserData item = (UserData) parent.getAdapter().getItem(position);
			Intent intent = new Intent(getActivity(), UserActivity.class);
			intent.putExtra("user_id", item.getId());
			startActivityForResult(intent, 0);
		}
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		requestMembers(adapter.getCount(), true);
	}
	
	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface ri,
			String result) {
		super.onPostExecute(msg, ri, result);
		// Any finished request closes the popup, so picking a group hides it once the members
		// arrive.
		if (mContactsPopupWindow != null) {
			mContactsPopupWindow.dismiss();
		}
		try {
			switch (ri) {
			case INVOKE_USER_GET_FOLLOW_LIST_IN_QZ:
				List<UserData> list = parserResult(result);
				if (msg.what == 0) {
					adapter.setData(list);
				}else {
					adapter.addData(list);
				}
				break;
			case INVOKE_USER_GET_USER_FOLLOW_GROUP_MEMBERS:
				JSONObject jo = NBSJSONObjectInstrumentation.init(result);
				List<UserData> list1 = parserResult(jo.optString("data"));
				adapter.setData(list1);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Activity activity = getActivity();
			if (activity != null) {
				Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	class FollowPopAdapter<T extends FollowData> extends PopAdapter<T> {

		public FollowPopAdapter(Context c) {
			super(c);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This reuses the parent's row and holder, then adds the group's member count in
			// brackets.
			convertView = super.getView(position, convertView, parent);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			FollowData followData = (FollowData) getItem(position);
			holder.qzNameTv.setText(followData.getName());
			holder.indicatorTv.setText("(" + followData.getUserNum() + ")");
			holder.indicatorTv.setVisibility(View.VISIBLE);
			return convertView;
		}
	}

}
