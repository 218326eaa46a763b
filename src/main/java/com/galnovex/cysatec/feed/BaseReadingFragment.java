/*
 * Loads one tab of feeds (type 0 unread, 1 read) through an encrypted async request, with this
 * fragment as the callback for both request kinds. A tap opens the feed detail; on the unread tab
 * it first sends a set-read request and remembers the row. A successful FEED_READ response posts a
 * ReadingEvent with that row index on the event bus. List responses replace the adapter data,
 * update the host's unread count on the unread tab and toggle the empty view.
 */
package com.galnovex.cysatec.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.SetReadRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.UnReadFeedRequestParams;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 阅读状态页（ReadingListAcitivity）的一页：getReadType 0 为未读、1 为已读的发言。
 * 点一条打开发言详情；未读的同时设为已读，并发 ReadingEvent(FEED_READ) 让未读页去掉它。
 */
public abstract class BaseReadingFragment extends Fragment implements RequestCallBack {

    protected ReadingListAcitivity context;
    protected FeedAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    /**
     * -1 means no set-read is waiting. A second tap before the response overwrites the index, so
     * the event carries the latest tap.
     */
    private int readingIndex = -1;

    /** 0 未读，1 已读 */
    public abstract int getReadType();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be ReadingListAcitivity; any other activity throws
        // ClassCastException.
        context = (ReadingListAcitivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_list, container, false);
        listView = (ListView) view.findViewById(R.id.lv_reading);
        emptyView = (TextView) view.findViewById(R.id.tv_reading_empty);
        adapter = new FeedAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FeedData feed = adapter.getItem(position);
                // The detail screen opens right away, without waiting for the set-read response.
                if (getReadType() == 0) {
                    setRead(feed, position);
                }
                Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                intent.putExtra(FeedDetailActivity.EXTRA_FEED_DETAIL_INFO, feed);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here so the cast host and the adapter from onCreateView are ready.
        requestData();
    }

    public void requestData() {
        Map<String, String> body = new CKEncryptRequestBody().add("type", String.valueOf(getReadType())).getParamMap();
        new CKRequest.Builder(new UnReadFeedRequestParams.Builder(getActivity()).setRequestParams(body).build(), this)
                .build().requestAsync(getActivity(), RequestStatus.UN_READ_LIST);
    }

    private void setRead(FeedData feed, int position) {
        readingIndex = position;
        Map<String, String> body = new CKEncryptRequestBody().add("fid", feed.fid).getParamMap();
        new CKRequest.Builder(new SetReadRequestParams.Builder(getActivity()).setRequestParams(body).build(), this)
                .build().requestAsync(getActivity(), RequestStatus.FEED_READ);
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSuccess(String result, RequestStatus mStatus) {
        // Ignores responses after the fragment is detached, and empty bodies.
        if (!isAdded() || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing error_code becomes -1, so the response is dropped like any error.
            if (json.optInt("error_code", -1) != 0) {
                return;
            }
            if (mStatus == RequestStatus.UN_READ_LIST) {
                String data = json.optString("data");
                List<FeedData> list = null;
                // Accepts data either as a bare array or as an object with a list array, e.g. data
                // [{…}] or data {"list":[{…}]}. Anything else leaves list null.
                if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
                    list = GsonUtils.JsonToObject(data, new TypeToken<List<FeedData>>() {
                    }.getType());
                } else if (!TextUtils.isEmpty(data) && data.startsWith("{")) {
                    String array = new JSONObject(data).optString("list");
                    if (!TextUtils.isEmpty(array)) {
                        list = GsonUtils.JsonToObject(array, new TypeToken<List<FeedData>>() {
                        }.getType());
                    }
                }
                // A null list clears the adapter, because setData clears before addData ignores
                // null.
                adapter.setData(list);
                if (getReadType() == 0) {
                    context.changeUnreadCount(adapter.getCount());
                }
                showEmptyView();
            } else if (mStatus == RequestStatus.FEED_READ && readingIndex >= 0) {
                ReadingEvent event = new ReadingEvent();
                event.action = "FEED_READ";
                event.index = readingIndex;
                readingIndex = -1;
                BusProvider.getInstance().post(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        if (isAdded()) {
            showEmptyView();
        }
    }
}
