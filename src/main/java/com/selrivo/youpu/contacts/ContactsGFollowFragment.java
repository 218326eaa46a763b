package com.selrivo.youpu.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.FollowData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactsGFollowFragment extends ContactsGroupFragment implements MAsyncTask.OnTaskListener {

    private FollowGroupAdapter followAdapter;
    /**
     * Not final, so its value is 0 unless changed. onActivityResult does not check requestCode and
     * reacts to any RESULT_OK.
     */
    private int REQUEST_CODE_SETTING = 0;
    private int mMode = 0;

    /**
     * Modes come from the EXTRA_MODE argument. SETTING opens the group editor on tap. SETTING and
     * BROWSE_NO_FOOT hide the search bar and add no manage footer.
     */
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SETTING = 1;
    public static final int MODE_BROWSE_NO_FOOT = 2;
    public static final String EXTRA_MODE = "mode";

    /**
     * Use this factory so the mode is kept in the arguments bundle. Created without it, the
     * fragment falls back to MODE_BROWSE.
     */
    public static ContactsGFollowFragment newInstance(int mode) {
        ContactsGFollowFragment fragment = new ContactsGFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MODE, mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMode = bundle.getInt(EXTRA_MODE, MODE_BROWSE);
        }
        followAdapter = new FollowGroupAdapter(getActivity());
        List<FollowData> follows = DataManager.getInstance().getFollowGroups(UserInfoManager.getInstance().getQzId());
        if (follows != null) {
            followAdapter.setFollows(follows);
        } else {
            requestFollows();
        }
    }

    public void requestFollows() {
        Map<String, String> maps = new HashMap<String, String>();
        // Asks the server to include member counts. The adapter shows them as "(n)" next to each
        // group name.
        maps.put("getUserNum", "1");
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_FOLLOW_GROUP, maps,
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only MODE_BROWSE gets the manage footer. The footer is added before setAdapter, so the
        // list view includes it.
        if (mMode == MODE_SETTING || mMode == MODE_BROWSE_NO_FOOT) {
            searchRt.setVisibility(View.GONE);
        } else {
            // default
            View managerLayout = inflater.inflate(R.layout.contacts_group_list_item_1, refreshLv.getRefreshableView(), false);
            TextView title = (TextView) managerLayout.findViewById(R.id.contacts_list_item_name);
            title.setText(R.string.contacts_follow_manager);
            refreshLv.getRefreshableView().addFooterView(managerLayout);
        }
        refreshLv.setAdapter(followAdapter);
        refreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestFollows();
            }
        });
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mMode == MODE_SETTING) {
            // In setting mode, every row tapped is taken to be a group from the adapter. The group
            // is passed as its toString() text, and ContactsGFollowSettingActivity parses it back
            // into a FollowData.
            FollowData follow = (FollowData) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), ContactsGFollowSettingActivity.class);
            intent.putExtra(ContactsGFollowSettingActivity.EXTRA_FOLLOW_INFO, follow.toString());
            startActivityForResult(intent, REQUEST_CODE_SETTING);
        } else {
            // Item ids are taken as the group index. Only non-negative ids are handed to the
            // parent's click handling as user-list rows.
            int index = (int) parent.getAdapter().getItemId(position);
            if (index >= 0) {// 用户列表
                super.onItemClick(parent, view, position, id);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            requestFollows();
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        // The dialog and refresh spinner are stopped before parsing, so they end even when the
        // response is not a JSON array.
        if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
        }
        if (refreshLv != null) {
            refreshLv.onRefreshComplete();
        }

        try {
            List<FollowData> follows = new ArrayList<FollowData>();
            // The result is parsed as a bare JSON array, unlike the discussion response, which is
            // wrapped in "data" with an error_code.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                follows.add(new FollowData(jsonArray.optJSONObject(i)));
            }
            followAdapter.setFollows(follows);
            DataManager.getInstance().setFollowGroups(UserInfoManager.getInstance().getQzId(), follows);
            // Marks the host activity's result OK after each successful load. A caller that
            // started the activity for a result then sees RESULT_OK.
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
        } catch (JSONException e) {
        }
    }

    class FollowGroupAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        List<FollowData> mFollows;

        public FollowGroupAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setFollows(List<FollowData> follows) {
            mFollows = follows;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports no rows until setFollows is called with a list. getItem is never reached
            // while the list is null.
            return mFollows == null ? 0 : mFollows.size();
        }

        @Override
        public FollowData getItem(int position) {
            return mFollows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, which is always >= 0. So every group row passes the
            // index check in onItemClick.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHodler = null;
            FollowData item = getItem(position);
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.contacts_follow_group_list_item, parent, false);
                viewHodler = new ViewHolder();
                viewHodler.nameTv = (TextView) convertView.findViewById(R.id.contacts_list_item_name);
                viewHodler.numTv = (TextView) convertView.findViewById(R.id.num_tv);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHolder) convertView.getTag();
            }
            viewHodler.nameTv.setText(item.getName());
            viewHodler.numTv.setText("(" + item.getUserNum() + ")");
            return convertView;
        }

        class ViewHolder {
            TextView nameTv;
            TextView numTv;
        }
    }
}
