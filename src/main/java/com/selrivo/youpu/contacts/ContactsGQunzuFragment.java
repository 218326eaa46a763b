package com.selrivo.youpu.contacts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrivo.youpu.contacts.adapter.ContactsGroupAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 群组相关
 */
public class ContactsGQunzuFragment extends ContactsGroupFragment {
  
  /**
   * Shared by the fragment's list and its paging; its item count is the offset used for the next
   * page.
   */
  ContactsGroupAdapter<QunzuData> qunzuAdaptar;
  /**
   * Mode passed in through the "type" argument; 0 unless the caller supplies one.
   */
  private int type = 0;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      type = getArguments().getInt("type");
    }
    // Built in onCreate, before any view exists, so the first request has an adapter to fill.
    qunzuAdaptar = new ContactsGroupAdapter<>(getActivity(), type);
    // First page, loaded once per fragment instance rather than on every view re-creation.
    requestQunzus(0, false); //获取群组
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    refreshLv.setAdapter(qunzuAdaptar);
    // Browse mode shows the list without dividers.
    if (type == ContactsGroupActivity.MODEL_BROWSE) {
      refreshLv.getRefreshableView().setDivider(null);
      refreshLv.getRefreshableView().setDividerHeight(0);
    }
    // BOTH lets a pull from the top reload page one and a pull from the bottom load the next page.
    refreshLv.setMode(PullToRefreshBase.Mode.BOTH);
    refreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView> () {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新Qunzu
        requestQunzus(0, true);
      }
      
      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes the number of rows already shown; requestQunzus turns it into a page number.
        requestQunzus(qunzuAdaptar.getCount(), true);
      }
    });
    return view;
  }
  
  @Deprecated
  void loadQunzuCacheData(int page, boolean needRefresh){
  }

  /**
   * 从网络获取群组数据
   * 
   * @param page 已加载的条数
   */
  private void requestQunzus(int page, boolean needRefresh) {
    Map<String, String> maps = new HashMap<String, String>();
	    maps.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
	    maps.put("page", String.valueOf(10));
	    maps.put("my", "1");
    // Replaces the earlier "page" entry. The page is rows loaded divided by 10, rounded up, plus
    // 1, as a whole number, so 0 rows gives "1" and 20 rows gives "3".
    maps.put("page", String.valueOf((int) Math.ceil(page / 10.0F) + 1));
    //请求群组列表
      MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.GROUP, ESNConstants.RequestInterface.INVOKE_USER_GET_GROUP_LIST_IN_QZ2, maps, new MAsyncTask.OnTaskListener() {

        @Override
        public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

        }

        @Override
        public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
          try {
            List<QunzuData> qunzus = new ArrayList<QunzuData>();
            JSONArray objectArr = new JSONArray(result);
            QunzuData qunzu = null;
            for (int i = 0; i < objectArr.length(); i++) {
              qunzu = new QunzuData(objectArr.optJSONObject(i));
              qunzus.add(qunzu);
            }
            //首页替换数据，其余追加
            if (page == 0) {
              qunzuAdaptar.setItems(qunzus);
            } else {
                qunzuAdaptar.appendItems(qunzus);
            }
          } catch (JSONException e) {
            Log.e("ContactsGQunzuFragment", "Failed to parse group list", e);
          }
          // Runs even after a JSON error, so the dialog and the refresh spinner always stop.
          if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
          }
          if (refreshLv != null) {
            refreshLv.onRefreshComplete();
          }
        }
      });

  }

  @Override
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.mListener = listener;
  }

}
