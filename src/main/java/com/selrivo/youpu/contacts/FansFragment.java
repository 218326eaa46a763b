package com.selrivo.youpu.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.selrivo.youpu.contacts.adapter.ContactsSimpleAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.user.UserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FansFragment
 * @Description: 粉丝用户列表
 */
public class FansFragment extends BaseContactsFragment {
	
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_TYPE = "type";
	
	private ContactsSimpleAdapter<UserData> adapter;
	private int mId;
	private int mType;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if(arg != null){
			mId = arg.getInt(EXTRA_ID);
			mType = arg.getInt(EXTRA_TYPE);
		}
		adapter = new ContactsSimpleAdapter<UserData>(getActivity());
		// Type 6 lists a user's fans and shows follow buttons; type 7 lists a topic's fans. Any
		// other type sends no request at all.
		adapter.setShowFollow(mType == 6);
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
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		super.onPullUpToRefresh(refreshView);
		requestMembers(adapter.getCount(), true);
	}
	
	@Override
	protected void requestMembers(int offset,boolean isFooter){
		// Only one list request is kept in flight, so a late reply to an older request cannot
		// overwrite a newer one.
		if (task != null) {
			task.cancel(true);
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("count", String.valueOf(10));
		// Page numbers start at 1 with 10 items per page, so offset 0 gives page 1 and offset 20
		// gives page 3. An offset that is not a multiple of 10 rounds up, so offset 15 also asks
		// for page 3.
		int nextPage = (int) (Math.ceil(offset/10.0F)+1);
		param.put("page", String.valueOf(nextPage));
		if (mType == 6) {
			param.put("uid", String.valueOf(mId));
			task = MAsyncTask.invokeApi(
					new TaskMessage(offset, isFooter),
					InvokeRequestCategory.USER, RequestInterface.INVOKE_USER_GET_FANS_LIST_IN_QZ,
					param, this);
		}else if(mType == 7){
			param.put("topic_id", String.valueOf(mId));
			String key = String.valueOf(System.currentTimeMillis());
			// Topic fans are fetched by key. The first page uses the current time, and each later
			// page passes the key of the last loaded user.
			if(adapter.getData() != null && adapter.getData().size() > 0 && nextPage > 1){//上拉刷新取最后一项的key
				key = adapter.getData().get(adapter.getCount() - 1).getKey();
			}
			param.put("key", key);//第一次为当前时间
			task = MAsyncTask.invokeApi(
					new TaskMessage(offset, isFooter),
					InvokeRequestCategory.TOPIC, RequestInterface.INVOKE_TOPIC_GET_FANS_LIST,
					param, this);
		}

	}


	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		UserData item = (UserData) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), UserActivity.class);
		intent.putExtra("user_id", item.getId());
		startActivity(intent);
	}



	@Override
	public void onPostExecute(TaskMessage msg, RequestInterface ri,
			String result) {
		super.onPostExecute(msg, ri, result);
		try {
			List<UserData> list = new ArrayList<UserData>();
				
				// Type 7 wraps the list in a "data" field, while type 6 returns it bare. A parse
				// error leaves the list unchanged.
				if (mType == 6) {
					list = parserResult(result);
				}else if(mType == 7){
					JSONObject jo = NBSJSONObjectInstrumentation.init(result);
					list = parserResult(jo.optString("data"));
				}
				// A what of 0 marks a first load, which replaces the data and shows the empty view
				// when nothing came back. Any other value appends a loaded page and hides the
				// empty view.
				if (msg.what == 0) {
					if (list == null || (list != null && list.size() == 0)) {
						mEmptyView.setVisibility(View.VISIBLE);
					}
					adapter.setData(list);
				}else {
					adapter.addData(list);
					mEmptyView.setVisibility(View.GONE);
				}
				
		} catch (JSONException e) {
			
		}
	}

}
