package com.selrivo.youpu.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrivo.youpu.contacts.adapter.ContactsGroupAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功 能：讨论组列表
 */
public class ContactsGDiscussionFragment extends ContactsGroupFragment {

    /**
     * Adapter is created in onCreate, before any view exists, so cached groups can be set on it
     * before onCreateView attaches it to the list.
     */
    ContactsGroupAdapter<DiscussionGData> discussionAdaptar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        discussionAdaptar = new ContactsGroupAdapter<DiscussionGData>(getActivity());

        // A null result means nothing is cached for this qz id, so the list is fetched from the
        // server. A non-null list, even an empty one, is shown as is, and the server is asked
        // again only in onResume.
        List<DiscussionGData> discussions = DataManager.getInstance().getDiscussionGroups(UserInfoManager.getInstance().getQzId());
        if (discussions != null) {
            discussionAdaptar.setItems(discussions);
        } else {
            requestDiscussions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super.onCreateView having set refreshLv. The adapter already holds cached
        // items, if there were any, from onCreate.
        refreshLv.setAdapter(discussionAdaptar);
        refreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestDiscussions();
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Deprecated
    private void loadDiscussionCacheData() {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again even when onCreate just showed cached
        // data or already sent a request.
        requestDiscussions();
    }

    private void requestDiscussions() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qz_id", "" + UserInfoManager.getInstance().getQzId());
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_GET_DISCUSSION_GROUP_LIST, params,
                new MAsyncTask.OnTaskListener() {

                    @Override
                    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

                    }

                    @Override
                    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {

                        try {
                            // Items are replaced and cached only when the response has error_code
                            // "0". On any other code the list keeps its current items and the
                            // cache is left unchanged.
                            if ("0".equals(GsonUtils.getJmodel(result, null).getError_code())) {
                                String data = new JSONObject(result).optString("data");
                                // optString returns an empty string when "data" is missing, and
                                // the JSONArray constructor then throws. That exception skips the
                                // update but still reaches the dialog and refresh cleanup below.
                                JSONArray objectArr = new JSONArray(data);
                                List<DiscussionGData> discussions = new ArrayList<DiscussionGData>();
                                for (int i = 0; i < objectArr.length(); i++) {
                                    DiscussionGData discussion = new DiscussionGData(objectArr.optJSONObject(i));
                                    discussions.add(discussion);
                                }
                                discussionAdaptar.setItems(discussions);
                                DataManager.getInstance().setDiscussionGroups(
                                        UserInfoManager.getInstance().getQzId(), discussions);
                            }
                        } catch (JSONException e) {
                        }

                        // This cleanup sits outside the try block, so the pull-to-refresh spinner
                        // stops after both success and a parse failure.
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
