package com.selrivo.youpu.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.NoticeGroupData;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.XListView;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the notice groups of the current qzid in a pull-to-refresh XListView. Picking a
 * row opens NoticeListActivity for that group.
 */
public class NoticeGroupListActivity extends MFragmentActivity2 implements View.OnClickListener, XListView.IXListViewListener {

    XListView mListView;

    NoticeGroupListAdapter mAdapter;

    ArrayList<NoticeGroupData> mDataArrayList = new ArrayList<NoticeGroupData>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice_group_list);
        setupViews();
        // The first load runs right after setupViews, so mListView and mAdapter exist before
        // onPostExecute touches them.
        excuteTask();
    }

    public void excuteTask() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The page follows the groups already shown, ten per page, so a load-more asks for the
        // next page and a refresh (which clears the list first) for the first.
        params.put("qzid", "" + UserInfoManager.getInstance().getQzId());
        params.put("page", "" + (mDataArrayList.size() / 10 + 1));

        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.NOTICE,
                ESNConstants.RequestInterface.INVOKE_NOTICE_GET_NOTICE_GROUP_IN_QZ, params,
                new MAsyncTask.OnTaskListener() {

                    @Override
                    public void onPreExecute(MAsyncTask.TaskMessage tag, ESNConstants.RequestInterface interfaceUrl) {
                        showProgressDialog(R.string.get_notice_group);
                    }

                    @Override
                    public void onPostExecute(MAsyncTask.TaskMessage tag, ESNConstants.RequestInterface interfaceUrl, String result) {
                        dismissProgressDialog();
                        try {

                            ArrayList<NoticeGroupData> dataArrayList = new ArrayList<NoticeGroupData>();
                            JSONArray dataArr = new JSONArray(result);
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.optJSONObject(i);
                                dataArrayList.add(new NoticeGroupData(data));
                            }
                            // A batch of fewer than 10 is taken as the last page and turns off
                            // pull-to-load. For example, 7 groups disable it, while exactly 10
                            // leave it on.
                            if (dataArrayList.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }
                            // New rows are appended to mDataArrayList; onRefresh clears it
                            // first, so a refresh starts again from the first page.
                            mDataArrayList.addAll(dataArrayList);
                            // The adapter holds this same list by reference, so later changes to
                            // mDataArrayList show after the next notifyDataSetChanged.
                            mAdapter.setData(mDataArrayList);
                            mAdapter.notifyDataSetChanged();

                            // On a JSONException this call is skipped here and made in the
                            // catch block instead, so the indicators still stop.
                            onLoad();
                        } catch (JSONException e) {
                            onLoad();
                        }
                    }
                });
    }

    void setupViews() {
        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mAdapter = new NoticeGroupListAdapter(NoticeGroupListActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent(NoticeGroupListActivity.this, NoticeListActivity.class);
                // The XListView header takes position 0, so the data index is position-1. The
                // group goes over as the string form of NoticeGroupData. A tap on the header is
                // ignored.
                if (position < 1) {
                    return;
                }
                intent.putExtra("KEY_NOTICE_GROUP_INFO", mDataArrayList.get(position-1).toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_left_bt:
            this.onBackPressed();
            break;
        }
    }

    /**
     * Adapter that only binds the group name. The status and avatar views are looked up but never
     * filled.
     */
    class NoticeGroupListAdapter extends BaseAdapter {

        private static final int DATA_CHANGE = 1;

        private ArrayList<NoticeGroupData> mItems;

        private LayoutInflater mInflater = null;

        public NoticeGroupListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Before setData is first called, mItems is null and the list shows no rows.
            int size = mItems == null ? 0 : mItems.size();
            return size;
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHodler viewHodler = null;
            if (convertView == null) {
                // Inflating with a null parent means the root layout params of the item layout are
                // ignored.
                convertView = mInflater.inflate(R.layout.notice_group_list_item, null);
                viewHodler = new ViewHodler();
                viewHodler.name = (TextView) convertView.findViewById(R.id.user_name);
                viewHodler.status = (TextView) convertView.findViewById(R.id.fellow_status);
                viewHodler.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            NoticeGroupData data = mItems.get(position);
            viewHodler.name.setText(data.getName());

            return convertView;
        }

        public void setData(ArrayList<NoticeGroupData> dataList) {
            mItems = dataList;
        }

        public void addData(ArrayList<NoticeGroupData> dataList) {
            if (mItems != null) {
                mItems.addAll(dataList);
            }
        }

        /**
         * Trims the list in place to its first 10 items. Because mItems is the activity's list,
         * the activity's list loses the tail too.
         */
        private void cutDate() {
            int size = mItems == null ? 0 : mItems.size();

            if (size > 10) {
                while (size > 10) {
                    mItems.remove(size - 1);
                    size--;
                }
            }
        }

        public ArrayList<NoticeGroupData> getData() {
            return mItems;
        }

        /**
         * Clears the shared list, which also empties mDataArrayList. Calling it twice throws,
         * since mItems is null after the first call.
         */
        public void destory() {
            mItems.clear();
            mItems = null;
        }

        private Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case DATA_CHANGE:
                    notifyDataSetChanged();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
                }
            }
        };

        public void notifyDataSetChanged(ListView listView, boolean isPreloadNews) {
            if (isPreloadNews) {
                cutDate();
            }
            notifyDataSetChanged();
        }

        /**
         * Trims to 10 rows when more are present, then refreshes the view.
         */
        public void notifyDataSetChanged(ListView listView) {
            int size = getCount();
            if (size > 10) {
                cutDate();
            }
            notifyDataSetChanged();
        }

        class ViewHodler {
            TextView name;
            TextView status;
            ImageView avatar;
        }

    }



    @Override
    public void onRefresh() {
        // The list is cleared before the request, so a failed reload leaves the screen empty.
        // Pull-to-load is re-enabled because the last short batch may have turned it off.
        mDataArrayList.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setPullLoadEnable(true);
        excuteTask();
    }

    @Override
    public void onLoadMore() {
        excuteTask();
    }

    final void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }
    
}
