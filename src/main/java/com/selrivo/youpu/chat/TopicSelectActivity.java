package com.selrivo.youpu.chat;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.TopicData;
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
 * Topic picker. Tapping a row returns the topic name as the result extra KEY_MODEL_TOPIC with
 * RESULT_OK and closes the screen.
 */
public class TopicSelectActivity extends MFragmentActivity2 implements View.OnClickListener, XListView.IXListViewListener {

    public final static String KEY_MODEL_TOPIC = "KEY_MODEL_TOPIC";

    XListView mListView;

    SelectTopicListAdapter mAdapter;

    ArrayList<TopicData> mDataArrayList = new ArrayList<TopicData>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_topic);
        setupViews();
        excuteTask();
    }

    public void excuteTask() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
        // The page is 1-based. The integer division happens before the cast, so ceil does nothing:
        // 0 to 9 items give page "1", and 10 to 19 give "2".
        params.put("page", String.valueOf((int) Math.ceil((double) (mDataArrayList.size() / 10 + 1))));

        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.FEED,
                ESNConstants.RequestInterface.INVOKE_FEED_GET_TOPIC_LIST_IN_QZ, params, new MAsyncTask.OnTaskListener() {

                    @Override
                    public void onPreExecute(MAsyncTask.TaskMessage tag, ESNConstants.RequestInterface interfaceUrl) {
                        showProgressDialog(R.string.get_topic_list);
                    }

                    @Override
                    public void onPostExecute(MAsyncTask.TaskMessage tag, ESNConstants.RequestInterface interfaceUrl, String result) {
                        dismissProgressDialog();
                        try {
                            ArrayList<TopicData> dataArrayList = new ArrayList<TopicData>();
                            JSONArray dataArr = new JSONArray(result);
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.optJSONObject(i);
                                dataArrayList.add(new TopicData(data));
                            }
                            // A batch of fewer than 10 rows ends pull-to-load. This matches the
                            // page size of 10 assumed in the page calculation.
                            if (dataArrayList.size() < 10) {
                                mListView.setPullLoadEnable(false);
                            }
                            // Appending here is what makes the page calculation advance. A batch
                            // of exactly 10 moves the next request to the following page.
                            mDataArrayList.addAll(dataArrayList);
                            // The adapter and the activity share one list instance, so trimming or
                            // destroying in the adapter changes mDataArrayList.
                            mAdapter.setData(mDataArrayList);
                            mAdapter.notifyDataSetChanged();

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
        mAdapter = new SelectTopicListAdapter(TopicSelectActivity.this);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The -1 skips the XListView header row. A tap on the header is ignored.
                if (position < 1) {
                    return;
                }
                data.putExtra( KEY_MODEL_TOPIC, mDataArrayList.get(position - 1).getName());
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.nav_left_bt:
            this.onBackPressed();
            break;
        default:
            break;
        }
    }

    class SelectTopicListAdapter extends BaseAdapter {

        private static final String TAG = "TAG_TopicListAdapter";

        private ArrayList<TopicData> mItems;

        private LayoutInflater mInflater = null;

        public SelectTopicListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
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
                convertView = mInflater.inflate(R.layout.topic_list_item, null);
                viewHodler = new ViewHodler();
                viewHodler.name = (TextView) convertView.findViewById(R.id.user_name);
                convertView.setTag(viewHodler);
            } else {
                viewHodler = (ViewHodler) convertView.getTag();
            }
            TopicData data = mItems.get(position);
            viewHodler.name.setText(data.getName());

            return convertView;
        }

        public void setData(ArrayList<TopicData> dataList) {
            mItems = dataList;
        }

        public void addData(ArrayList<TopicData> dataList) {
            if (mItems != null) {
                mItems.addAll(dataList);
            }
        }

        /**
         * Removes from the end until only 10 remain. Because the list is shared, this also shrinks
         * the activity's list, which pulls the next page number back.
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

        public ArrayList<TopicData> getData() {
            return mItems;
        }

        public void destory() {
            mItems.clear();
            mItems = null;
        }

        private static final int DATA_CHANGE = 1;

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
         * Trims the list to 10 rows when it is over 10, then refreshes the view.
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
        }

    }

    @Override
    public void onRefresh() {
        // Clearing first resets the page to 1 for the reload that follows.
        mDataArrayList.clear();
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
