package com.selrivo.youpu.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrivo.youpu.contacts.adapter.PinnedContactAdapter;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人搜索
 */
public class ContactsSearchActivity extends MFragmentActivity2 implements
View.OnClickListener, AdapterView.OnItemClickListener {
  
  /**
   * Intent key name for a mode value.
   */
  public static final String EXTRA_MODE = "mode";
  public static final int SHARE_MODE_ALL = 2;
  private PullToRefreshListView contactsSearchLv;
  /** 搜索框 */
  private EditText searchEt;
  /**
   * Starts with the cached contacts of the current qz, shown before any search.
   */
  private PinnedContactAdapter allAdapter;
  
  @Override
  protected void init(Bundle savedInstanceState) {
    setContentView(R.layout.contacts_search);
    findViewById(R.id.nav_left_bt).setOnClickListener(this);
    searchEt = (EditText) findViewById(R.id.contacts_search_et);
    searchEt.requestFocus();
    searchEt.setSelection(0);
    searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Some keyboards send ENTER instead of IME_ACTION_SEARCH, so both start a search.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);

          String str = v.getText().toString();
          // Searching for empty text restores the cached full list instead of calling the server.
          if (TextUtils.isEmpty(str)) {
            cancel();
          } else {
            // The first search asks for up to 100 rows at offset 0, which replaces the list.
            searchMembers(str, 0, 100);
          }
          handled = true;
        }
        return handled;
      }
    });
    ((ImageView)findViewById(R.id.contacts_search_cancel)).setOnClickListener(this);
    contactsSearchLv = (PullToRefreshListView) findViewById(R.id.contacts_search_lv);
    // 设置刷新监听事件
    contactsSearchLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(ContactsSearchActivity.this, System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        String str = searchEt.getText().toString();
        // Loads more results for the current text; the offset is the rows already shown, 10 per
        // request.
        searchMembers(str, allAdapter.getCount(), 10);
      }
    });
    
    allAdapter = new PinnedContactAdapter(this, new ArrayList<>(), null, null);
    allAdapter.setViewMode(0);
    List<UserData> users = DataManager.getInstance().getUsers(UserInfoManager.getInstance().getQzId());
    allAdapter.addContactList(users);
    contactsSearchLv.setAdapter(allAdapter);
    // Only pulling from the end is enabled, for loading more; there is no pull-down refresh.
    contactsSearchLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    contactsSearchLv.setOnItemClickListener(this);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    searchEt.setFocusable(true);
  }

  /**
   * 搜索成员
   */
  private void searchMembers(String keyWords, final int page, int count) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
    map.put("keywords", keyWords);
    map.put("count", String.valueOf(count));
    // Page = offset divided by count, rounded up, plus 1, as a whole number. Offset 100 with count
    // 10 gives "11".
    map.put("page", String.valueOf((int) Math.ceil((float)page / count) + 1));
    MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_LIST_IN_QZ, map, new MAsyncTask.OnTaskListener() {
      @Override
      public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
        showProgressDialog(R.string.searching);
      }
      
      @Override
      public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        // The dialog and spinner are stopped before parsing, so they stop even if the reply is
        // bad.
        dismissProgressDialog();
        if (contactsSearchLv != null) {
          contactsSearchLv.onRefreshComplete();
        }
        try {
          List<UserData> users = new ArrayList<UserData>();
          // The list sits in the "data" field as a string and is parsed a second time.
          JSONArray jsonArr = new JSONArray(new JSONObject(result).optString("data")); 
          for (int i = 0; i < jsonArr.length(); i++) {
            users.add(new UserData(jsonArr.optJSONObject(i)));
          }
          if (page == 0) {
            allAdapter.setContactList(users);
          } else {
            allAdapter.addContactList(users);
          }
        } catch (JSONException e) {
          // A reply that is not JSON is shown to the user as a toast.
          MLog.showToast(ContactsSearchActivity.this, result);
          e.printStackTrace();
        }
      }
    });
  }
  
  /**
   * 获取全部联系人
   */
  void requestMembersData(final int page, final boolean needRefresh){
    HashMap<String, String> usualParams = new HashMap<String, String>();
    // Same page formula as the list fetch, with a fixed size of 10. No count is sent.
    usualParams.put("page", String.valueOf((int) Math.ceil(page / 10.0F) + 1));
    usualParams.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
    MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_LIST_IN_QZ, usualParams, new MAsyncTask.OnTaskListener() {
      @Override
      public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
      }
      
      @Override
      public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        if (contactsSearchLv != null) {
          contactsSearchLv.onRefreshComplete();
        }
        try {
          List<UserData> users = new ArrayList<UserData>();
          JSONArray jsonArr = new JSONArray(new JSONObject(result).optString("data")); 
          for (int i = 0; i < jsonArr.length(); i++) {
            users.add(new UserData(jsonArr.optJSONObject(i)));
          }
          
          // Offset 0 replaces both the adapter and the DataManager cache; later pages are appended
          // to both.
          if (page == 0) {
            allAdapter.setContactList(users);
            DataManager.getInstance().setUsers(UserInfoManager.getInstance().getQzId(), users);
          } else {
            allAdapter.addContactList(users);
            DataManager.getInstance().addUsers(UserInfoManager.getInstance().getQzId(), users);
          }
        } catch (JSONException e) {
          MLog.showToast(ContactsSearchActivity.this, result);
          e.printStackTrace();
        }  
      }
    });
  }
  
  private void cancel() {
    // Reloads the full list from the DataManager cache without a network request.
    List<UserData> users = DataManager.getInstance().getUsers(UserInfoManager.getInstance().getQzId());
    allAdapter.setContactList(users);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.nav_left_bt:
        onBackPressed();
        break;
      case R.id.contacts_search_cancel:
        // Clearing does nothing when the box is already empty.
        if (!TextUtils.isEmpty(searchEt.getText())) {
          searchEt.getText().clear();
          cancel();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    UserData userInfo = (UserData)parent.getAdapter().getItem(position);
    ContactsClickListenerUtil.chatUser(this, userInfo);
  }
}
