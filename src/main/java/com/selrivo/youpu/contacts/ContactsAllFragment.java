package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.contacts.adapter.ContactsIndexableAdapter;
import com.selrivo.youpu.contacts.adapter.ContactsUserSectionIndexer;
import com.selrivo.youpu.contacts.adapter.UserIndexableAdapter;
import com.selrivo.youpu.contacts.adapter.UserSelectableAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.user.UserCardsActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.IProgressDialog;
import com.selrivo.youpu.QzModule;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.UrlManager;
import com.galnovex.cysatec.base.esn.view.IndexableListView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.view.PullRefreshIndexableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contacts list that loads through a Loader instead of MAsyncTask, with local filtering as you
 * type and a server search on the keyboard search action.
 */
public class ContactsAllFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener, View.OnClickListener, QzModule.QzChange,
		LoaderManager.LoaderCallbacks<List<UserData>> {
	private final String TAG = ContactsAllFragment.class.getSimpleName();
	public static final String EXTRA_MODE = "mode";

	public static final String EXTRA_SELECTED_IDS = "selected_ids";

	public static final int CONTACTS_MODE_BROWSE = 0;
	public static final int CONTACTS_MODE_SELECT = 1;
	public static final int CONTACTS_SEARCH_PAGE_COUNT = 100;

	protected PullToRefreshListView listView;

	protected int mMode = CONTACTS_MODE_BROWSE;// 联系人界面显示模式 0：浏览模式 1：选择模式
	protected int[] mIds;// 已经选择过的Ids

	protected IProgressDialog progressDialog;

	protected AdapterView.OnItemClickListener onItemClickListener;
	private INavBar inavBar;
	private View.OnClickListener onClickListener;
	private EditText searchEt;
	private SelectedIndexer selectedIndexer;
	private boolean searchRequest = false;

	private ContactsIndexableAdapter adapter;

	public static ContactsAllFragment newInstance(int mode, int[] selectedIds) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_MODE, mode);
		bundle.putIntArray(EXTRA_SELECTED_IDS, selectedIds);
		ContactsAllFragment fragment = new ContactsAllFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IProgressDialog) {
			progressDialog = (IProgressDialog) activity;
		}
		if (activity instanceof AdapterView.OnItemClickListener) {
			onItemClickListener = (AdapterView.OnItemClickListener) activity;
		}
		if (activity instanceof INavBar) {
			inavBar = (INavBar) activity;
		}
		if (activity instanceof View.OnClickListener) {
			onClickListener = (View.OnClickListener) activity;
		}
		if (activity instanceof SelectedIndexer) {
			selectedIndexer = (SelectedIndexer) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMode = bundle.getInt(EXTRA_MODE, CONTACTS_MODE_BROWSE);// 获取联系人界面显示模式
																	// 默认0
			mIds = bundle.getIntArray(EXTRA_SELECTED_IDS);
		}

		// Any mode other than 0 or 1 leaves adapter null, and the next line then throws.
		switch (mMode) {
		case CONTACTS_MODE_BROWSE:
			adapter = new UserIndexableAdapter(getActivity());
			break;
		case CONTACTS_MODE_SELECT:
			adapter = new UserSelectableAdapter(getActivity(), mIds);
			break;
		}
		adapter.setSectionIndexer(new ContactsUserSectionIndexer<UserData>(adapter));
		// Loading starts in onCreate, before the view exists; onLoadFinished relies on listView
		// and searchEt being set by the time results arrive.
		loadMembersCacheData(null, searchRequest, false);
	}

	@Override
	public void updateQz() {
		loadMembersCacheData(null, searchRequest, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contacts2, container, false);
		view.findViewById(R.id.contacts_search_rt).setVisibility(View.VISIBLE);

		searchEt = (EditText) view.findViewById(R.id.contacts_search_et);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Hiding the keyboard calls getCurrentFocus(), which must not be null here.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// 隐藏键盘
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					String str = v.getText().toString();
					// An empty query restores the full list. Otherwise searchRequest=true switches
					// the loader to the server keyword search.
					if (TextUtils.isEmpty(str)) {
						loadAllUsers();
					} else {
						searchRequest = true;
						loadMembersCacheData(str, searchRequest, false);
					}

					return true;
				}
				return false;
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String str = searchEt.getText().toString();
				if (str != null && str.length() > 0) {
					view.findViewById(R.id.btn_cancel_search).setVisibility(View.VISIBLE);
					// Typing resets searchRequest to false, so each keystroke filters the cached
					// list by the words, and a later refresh does the same until search is pressed
					// again.
					searchRequest = false;
					loadMembersCacheData(str, searchRequest, false);
				} else {
					view.findViewById(R.id.btn_cancel_search).setVisibility(View.GONE);
				}
			}
		});

		view.findViewById(R.id.btn_cancel_search).setOnClickListener(this);
		view.findViewById(R.id.tab_container).setVisibility(View.VISIBLE);
		view.findViewById(R.id.tab_dept).setOnClickListener(this);
		view.findViewById(R.id.tab_group).setOnClickListener(this);
		view.findViewById(R.id.tab_discussion).setOnClickListener(this);
		view.findViewById(R.id.tab_follow).setOnClickListener(this);

		listView = (PullRefreshIndexableListView) view.findViewById(R.id.list);
		listView.getRefreshableView().setFastScrollEnabled(true);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (inavBar != null && inavBar.getNavBar() != null) {
			inavBar.getNavBar().hideTitleIndicator();
			inavBar.getNavBar().setTitle(R.string.contacts);
			inavBar.getNavBar().setRightMode(NavBar.RightMode.DISABLED);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_cancel_search) {
			// Clearing an empty field is skipped. Otherwise loadAllUsers runs first, and
			// setText("") then only hides the cancel button through afterTextChanged.
			if (!TextUtils.isEmpty(searchEt.getText())) {
				loadAllUsers();
				searchEt.setText("");
			}
		} else {
			// In select mode, tab clicks go to the host activity instead of opening group screens.
			switch (mMode) {
			case CONTACTS_MODE_BROWSE: {
				Intent intent = null;
				switch (v.getId()) {
				// contacts_search_rt is never given this listener in onCreateView, so this branch
				// only runs if something else routes that view here.
				case R.id.contacts_search_rt:
					// 跳转到搜索页面
					intent = new Intent();
					intent.putExtra("mode", 2);
					intent.setClass(getActivity(), ContactsSearchActivity.class);
					break;
				case R.id.tab_dept:
					// 跳转到部门
					intent = new Intent();
					intent.putExtra("type", 4);
					intent.putExtra("model", 1);
					intent.setClass(getActivity(), ContactsGroupActivity.class);
					break;
				case R.id.tab_group:
					// 跳转到群
					intent = new Intent();
					intent.putExtra("type", 1);
					intent.putExtra("model", 1);
					intent.setClass(getActivity(), ContactsGroupActivity.class);
					break;
				case R.id.tab_discussion:
					// 跳转到讨论组
					intent = new Intent();
					intent.putExtra("type", 2);
					intent.putExtra("model", 1);
					intent.setClass(getActivity(), ContactsGroupActivity.class);
					break;
				case R.id.tab_follow:
					// 跳转到关注
					intent = new Intent();
					intent.putExtra("type", 3);
					intent.putExtra("model", 1);
					intent.setClass(getActivity(), ContactsGroupActivity.class);
					break;
				}
				if (intent != null) {
					getActivity().startActivity(intent);
				}
				break;
			}

			case CONTACTS_MODE_SELECT:
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes every adapter item is a UserData, and the position is passed unchanged,
		// including through a list with headers.
		UserData user = (UserData) parent.getAdapter().getItem(position);
		switch (mMode) {
		case CONTACTS_MODE_BROWSE:
			Intent intent = new Intent(getActivity(), UserCardsActivity.class);
			intent.putExtra("user_info", user.toString());
			intent.putExtra("request_user_info", true);
			startActivity(intent);
			break;
		case CONTACTS_MODE_SELECT:
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(parent, view, position, id);
			}
			break;
		}
	}

	/**
	 * Uses the cached users for the current qz when present; otherwise it reloads from the
	 * network.
	 */
	private void loadAllUsers() {
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		List<UserData> users = DataManager.getInstance().getUsers(UserInfoManager.getInstance().getQzId());
		if (users == null) {
			loadMembersCacheData(null, searchRequest, false);
		} else {
			adapter.setData(users);
		}
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
 
	@Override
	public void onResume() {
		StatService.onResume(this);
		super.onResume();
	}

	/**
	 * A refresh keeps the current text and search flag and forces a network request.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMembersCacheData(searchEt.getText().toString(), searchRequest, true);
	}

	private void loadMembersCacheData(String searchWords, boolean searchRequest, boolean isRefresh) {
		Bundle bundle = new Bundle();
		bundle.putString("search_words", searchWords);
		bundle.putBoolean("searchRequest", searchRequest);
		bundle.putBoolean("isRefresh", isRefresh);
		// restartLoader with the fixed id 0 drops any load already running, so only the latest
		// query delivers results.
		getLoaderManager().restartLoader(0, bundle, this);
	}

	static class ContactsAsyncTaskLoader extends AsyncTaskLoader<List<UserData>> {
		private boolean searchRequest;
		private String searchWords;
		private boolean isRefresh;
		private ContactsIndexableAdapter adapter;

		public ContactsAsyncTaskLoader(Context context, Bundle args, ContactsIndexableAdapter _adapter) {
			super(context);
			searchWords = args.getString("search_words");
			isRefresh = args.getBoolean("isRefresh");
			searchRequest = args.getBoolean("searchRequest");
			adapter = _adapter;
			// Clears the list right away for a new keyword search so old results do not show while
			// the request runs.
			if (!TextUtils.isEmpty(searchWords) && searchRequest && !isRefresh) {
				adapter.setData(null);
			}
			// Marks the content as changed so that onStartLoading's takeContentChanged() starts
			// the first load.
			this.onContentChanged();
		}

		@Override
		public List<UserData> loadInBackground() {
			// A server search goes to requestMembers. Otherwise the cached list of the qz is used
			// (fetched and cached when missing or on a refresh) and filtered by the typed words.
			if (searchRequest && !TextUtils.isEmpty(searchWords)) {
				return requestMembers();
			} else {
				List<UserData> users = isRefresh ? null : DataManager.getInstance().getUsers(UserInfoManager.getInstance().getQzId());
				if (users == null && (users = requestMembers()) != null) {
					DataManager.getInstance().setUsers(UserInfoManager.getInstance().getQzId(), users);
				}
				if (users == null || TextUtils.isEmpty(searchWords)) {
					return users;
				}
				List<UserData> found = new ArrayList<UserData>();
				for (UserData user : users) {
					if (user.getName().contains(searchWords) || user.getPname().toLowerCase().contains(searchWords.toLowerCase())) {
						found.add(user);
					}
				}
				return found;
			}
		}

		private List<UserData> requestMembers() {
			List<UserData> list = null;
			try {
				JSONArray jsonArr;
				// A keyword search returns a bare JSON array, capped at CONTACTS_SEARCH_PAGE_COUNT
				// (100) results from page 1. The full list wraps the array under "data".
				if (!TextUtils.isEmpty(searchWords) && searchRequest) {
					ESNConstants.RequestInterface action = ESNConstants.RequestInterface.INVOKE_USER_GET_USER_LIST_IN_QZ_WITH_KEYWORD;
					String url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.USER, action, null);
					List<NameValuePair> postParams = new ArrayList<NameValuePair>();
					postParams.add(new BasicNameValuePair("qzid", String.valueOf(UserInfoManager.getInstance().getQzId())));
					postParams.add(new BasicNameValuePair("deptid", "0"));
					postParams.add(new BasicNameValuePair("keyword", searchWords));
					postParams.add(new BasicNameValuePair("prec", "0"));
					postParams.add(new BasicNameValuePair("count", String.valueOf(CONTACTS_SEARCH_PAGE_COUNT)));
					postParams.add(new BasicNameValuePair("page", "1"));
					String result = UrlManager.doPost(url, postParams);
					jsonArr = new JSONArray(result);
				} else {
					ESNConstants.RequestInterface action = ESNConstants.RequestInterface.INVOKE_USER_GET_ALL_USER_LIST;
					String url = MAsyncTask.createInvokeUrl(ESNConstants.InvokeRequestCategory.USER, action, null);
					String result = UrlManager.doGet(url);
					JSONObject json = new JSONObject(result);
					jsonArr = new JSONArray(json.optString("data"));
				}

				list = new ArrayList<UserData>();
				for (int i = 0; i < jsonArr.length(); i++) {
					UserData user = new UserData(jsonArr.optJSONObject(i));
					list.add(user);
				}
			} catch (Exception e) {
				list = null;
			}
			return list;
		}

		@Override
		protected void onStartLoading() {
			if (takeContentChanged()) {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			cancelLoad();
		}
	}

	@Override
	public Loader<List<UserData>> onCreateLoader(int id, Bundle args) {
		return new ContactsAsyncTaskLoader(getActivity(), args, adapter);
	}

	@Override
	public void onLoadFinished(Loader<List<UserData>> loader, List<UserData> data) {
		if (progressDialog != null) {
			progressDialog.dismissProgressDialog();
		}
		if (listView != null) {
			listView.onRefreshComplete();
		}

		// The fast-scroll index is hidden only while server search results are shown, because the
		// alphabetical index does not apply to them.
		if (listView.getRefreshableView() instanceof IndexableListView) {
			if (!TextUtils.isEmpty(searchEt.getText().toString()) && searchRequest) {
				((IndexableListView) listView.getRefreshableView()).getScroller()
						.hide();
			} else {
				((IndexableListView) listView.getRefreshableView()).getScroller()
						.show();
			}
		}

		// Keeps the current list and tells the user when the request failed.
		if (data == null) {
			Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		} else {
			adapter.setData(data);
		}

		if (mMode == CONTACTS_MODE_SELECT) {
			if (selectedIndexer != null) {
				// In select mode, the selection comes from the host activity on every load rather
				// than from mIds, so it stays current across reloads.
				int[] ids = selectedIndexer.getSelectedIndex();
				((UserSelectableAdapter) adapter).setIndex(ids);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<List<UserData>> loader) {
		adapter.setData(null);
	}
}
