package com.selrivo.youpu.app.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.selrivo.youpu.app.VoteActivity;
import com.selrivo.youpu.contacts.ContactsGroupMemberActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.FeedData;
import com.selrivo.youpu.feed.FeedBaseFragment;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.feed.db.FeedInfo;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.FeedSrl;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.selrivo.youpu.vo.Topic;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Topic feed screen. With the header shown, it loads topic details first and then the feeds;
 * without it, it only lists the topic's feeds. Feeds are read from the local FeedInfo cache first
 * and then refreshed from the network.
 */
public class TopicFeedFragment extends FeedBaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, MAsyncTask.OnTaskListener {
    public static final int REQUEST_CODE_FEED = 0x0;

    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_TOPIC_NAME = "topic_name";
    public static final String EXTRA_SHOW_HEADER = "show_header";

    String topic_id;
    private String topic_name;


    private boolean showHeader;

    private View mHeaderView;
    private TextView mTopicNameTv;
    private TextView mFeedCountTv;
    private TextView mFansCountTv;
    private TextView mDocumentsCountTv;
    private TextView mVotesCountTv;
    private View mTopicFollowLl;
    private TextView mTopicFollowTv;
    private ImageView mTopicFollowIv;
    private Topic topic;

    Dialog dialog;

    private View dialogContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // topic_id may be empty when the screen is opened by name only. It is filled in from the
        // topic detail response before any feed request that parses it with Integer.valueOf.
        topic_id = getArguments().getString(EXTRA_TOPIC_ID);
        topic_name = getArguments().getString(EXTRA_TOPIC_NAME);
        showHeader = getArguments().getBoolean(EXTRA_SHOW_HEADER);

        if (showHeader) {
            mHeaderView = View.inflate(getActivity(), R.layout.app_topic_detail_header, null);
            // The header must be added before setAdapter below, because ListView header views are
            // attached ahead of the adapter.
            refreshLv.getRefreshableView().addHeaderView(mHeaderView);
            refreshLv.setOnScrollListener(this);
            initView();
        }
        refreshLv.setAdapter(mAdapter);
        initData();
        return root;
    }

    private void initData() {
        // With a header, feeds are requested only after the topic detail arrives, so that topic_id
        // is known. Without a header, topic_id must already be numeric.
        if (showHeader) {
            getTopicDetail(false);
        } else {
            requestFeeds(0, false);
        }
    }

    private void initView() {
        View llFeed = mHeaderView.findViewById(R.id.ll_feed);
        View llFans = mHeaderView.findViewById(R.id.ll_fans);
        View llDocuments = mHeaderView.findViewById(R.id.ll_docs);
        View llVotes = mHeaderView.findViewById(R.id.ll_vote);
        View llPic = mHeaderView.findViewById(R.id.tv_pic);
        mTopicNameTv = (TextView) mHeaderView.findViewById(R.id.tv_topic_name);
        mFeedCountTv = (TextView) mHeaderView.findViewById(R.id.tv_feed_count);
        mFansCountTv = (TextView) mHeaderView.findViewById(R.id.tv_fans_count);
        mDocumentsCountTv = (TextView) mHeaderView.findViewById(R.id.tv_documents_count);
        mVotesCountTv = (TextView) mHeaderView.findViewById(R.id.tv_votes_count);
        View mCreateFeedLl = mHeaderView.findViewById(R.id.ll_create_feed);

        mTopicFollowLl = mHeaderView.findViewById(R.id.ll_follow);
        mTopicFollowIv = (ImageView) mHeaderView.findViewById(R.id.iv_follow_icon);
        mTopicFollowTv = (TextView) mHeaderView.findViewById(R.id.tv_follow);


        llFeed.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llDocuments.setOnClickListener(this);
        llVotes.setOnClickListener(this);
        llPic.setOnClickListener(this);
        mCreateFeedLl.setOnClickListener(this);
        mTopicFollowLl.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down with the header refreshes the topic detail, and that detail response in turn
        // requests feeds.
        if (showHeader)
            getTopicDetail(true);
        else
            super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Every action needs the loaded topic, so clicks do nothing until the detail response has
        // set topic.
        if (TextUtils.isEmpty(topic_id) || topic == null) {
            return;
        }

        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_feed://全部帖子
                intent = new Intent(getActivity(), TopicFeedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_TOPIC_ID, topic_id);
                bundle.putString(EXTRA_TOPIC_NAME, topic_name);
                bundle.putBoolean(EXTRA_SHOW_HEADER, false);
                intent.putExtras(bundle);
                break;
            case R.id.ll_fans://话题粉丝
                intent = new Intent(getActivity(), ContactsGroupMemberActivity.class);
                intent.putExtra("type", 7);
                // Integer.valueOf throws NumberFormatException if topic_id is not numeric. The
                // guard above only rules out empty values.
                intent.putExtra("id", Integer.valueOf(topic_id));
                break;
            case R.id.ll_docs:
                intent = new Intent(getActivity(), TopicDocsActivity.class);
                intent.putExtra("topic_id", Integer.valueOf(topic_id));
                break;
            case R.id.ll_vote:
                intent = new Intent(getActivity(), VoteActivity.class);
                intent.putExtra("topic_id", Integer.valueOf(topic_id));
                intent.putExtra("nav_bar_color", R.color.app_color);
                break;
            case R.id.tv_pic:
                intent = new Intent(getActivity(), TopicPicActivity.class);
                intent.putExtra("topic_id", Integer.valueOf(topic_id));
                break;
            case R.id.ll_create_feed://跳转发帖页面
                Intent createIntent = new Intent(getActivity(), FeedOperateActivity.class);
                Bundle b = new Bundle();
                b.putInt("KEY_VIEW_MODE", 1);
                b.putString("extra_topic_title", topic.getTitle());
                createIntent.putExtras(b);
                startActivityForResult(createIntent, REQUEST_CODE_FEED);
                break;
            case R.id.ll_follow:
                // Following is immediate. Unfollowing first opens a confirmation sheet, whose
                // buttons route back here as cancle_tv and follow_cancel.
                if (topic.getTopicFollowStatus() == 0)
                    changeTopicFollowState(1);
                else
                    showDialog();
                break;
            case R.id.cancle_tv:
                dismissDialog();
                break;
            case R.id.follow_cancel:
                changeTopicFollowState(0);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void requestFeeds(int nextIndex, boolean isRefresh) {
        Bundle b = new Bundle();
        // Only the latest feed request stays live. A cancelled earlier request must not overwrite
        // the list.
        if (task != null) {
            task.cancel(true);
        }
        // On a first, non-refresh load, cached rows are shown at once. Then the method calls
        // itself with isRefresh true, which skips this branch and so cannot recurse again.
        if (!isRefresh && nextIndex == 0) {
            List<FeedData> list = FeedInfo.queryFeedList(Integer.valueOf(topic_id), Integer.MAX_VALUE, 3);
            if (list != null && list.size() > 0) {
                complite(list, nextIndex);
                requestFeeds(0, true);
                return;
            }
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
        if (UserInfoManager.getInstance().getQunzuId() > 0) {
            params.put("gid", String.valueOf(UserInfoManager.getInstance()
                    .getQunzuId()));
        }

        params.put("type", String.valueOf(15));
        params.put("count", String.valueOf(10));
        params.put("topic_id", String.valueOf(topic_id));
        // 加载更多的情况
        if (nextIndex != 0) {
            // Paging continues from the last item shown. Its moreid tells whether the rows after
            // it are already in the local cache.
            FeedData data = (FeedData) mAdapter.getItem(mAdapter.getCount() - 1);
            //说明本地数据已经缓存完
            if (data.getMoreid() <= -1) {
                complite(FeedInfo.queryFeedList(Integer.valueOf(topic_id), data.getId(), 3),
                        nextIndex);
                return;
            }
            params.put("max_id", String.valueOf(data.getId()));
            // fid and moreid travel with the request so the response handler can update the cache
            // boundary and query from the same point.
            b.putInt("fid", data.getId());
            b.putInt("moreid", data.getMoreid());
        } else {
            // A first page asks for everything below Integer.MAX_VALUE, meaning the newest feeds.
            // moreid is the highest cached id, used to detect overlap with the response.
            params.put("max_id", String.valueOf(Integer.MAX_VALUE));
            b.putInt("moreid", FeedInfo.queryMaxId(Integer.valueOf(topic_id), 3, Integer.MAX_VALUE));
        }

        b.putInt("position", nextIndex);
        b.putBoolean("isrefresh", isRefresh);
        // 请求数据
        TaskMessage msg = new TaskMessage(0, b);
        task = MAsyncTask.invokeApi(msg, InvokeRequestCategory.TOPIC,
                RequestInterface.INVOKE_TOPIC_GET_FEED_LIST, params, this);
    }

    @Override
    public void onPreExecute(TaskMessage msg, RequestInterface requestInterface) {
        // The blocking progress dialog appears only for non-refresh loads. Pull-to-refresh already
        // shows its own indicator.
        if (msg != null && !((Bundle) msg.obj).getBoolean("isrefresh")) {
            progressDialog.showProgressDialog(getString(R.string.processing));
        }
    }

    @Override
    public void onPostExecute(TaskMessage msg,
                              RequestInterface requestInterface, String content) {
        if (progressDialog != null)
            progressDialog.dismissProgressDialog();
        if (refreshLv != null)
            refreshLv.onRefreshComplete();

        switch (requestInterface) {
            case INVOKE_TOPIC_GET_FEED_LIST:
                try {
                    List<FeedData> list = new ArrayList<FeedData>();
                    Bundle b = (Bundle) msg.obj;
                    // Bundle.getInt returns 0 for a missing key, so on a first page fid is 0 and
                    // the moreid update below is skipped.
                    int nextIndex = (Integer) b.getInt("position");
                    int fid = (Integer) b.getInt("fid");
                    int moreid = (Integer) b.getInt("moreid");
                    // 更新moreid
                    if (fid > 0) {
                        FeedInfo.updateMorid(Integer.valueOf(topic_id), 3, fid);
                    }
                    JSONArray jsonArray = new JSONObject(content)
                            .optJSONArray("data");
                    // An empty page marks the last shown item with moreid -1, so later paging
                    // reads from the cache instead of the network.
                    if (jsonArray.length() == 0) {
                        // 已经加载完
                        if (mAdapter.getCount() > 0) {
                            ((FeedData) mAdapter.getItem(mAdapter.getCount() - 1)).setMoreid(-1);
                        }
                    }
                    int srMoreid = -1;
                    FeedData data = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // At most 10 items are used, matching the count sent in the request. Extra
                        // entries are ignored.
                        if (i < 10) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            data = new FeedData(json);
                            // Only the last item is checked. If its id is below moreid, the page
                            // has reached rows already cached; that item is dropped and srMoreid
                            // stays -1.
                            if (i == jsonArray.length() - 1) {
                                int id = data.getId();
                                if (id < moreid)
                                    break;
                                srMoreid = FeedInfo.queryMaxId(Integer.valueOf(topic_id), 3,
                                        id);
                                data.setMoreid(srMoreid);
                            }
                            list.add(data);
                        }
                    }
                    // The list on screen is always re-read from the cache after insertion. That
                    // way, network rows and previously cached rows are merged in id order.
                    FeedInfo.batchInsert(list, Integer.valueOf(topic_id), srMoreid, 3);
                    if (nextIndex == 0) {
                        complite(
                                FeedInfo.queryFeedList(Integer.valueOf(topic_id), Integer.MAX_VALUE, 3),
                                nextIndex);
                    } else {
                        complite(FeedInfo.queryFeedList(Integer.valueOf(topic_id), fid, 3),
                                nextIndex);
                    }

                } catch (JSONException e) {
                    MLog.showToast(getActivity(), getActivity()
                            .getString(R.string.network_unavailable));
                }
                break;
            case INVOKE_FEED_GETSRL:
                // This response updates like, reply and share counts on the items already shown,
                // matching them by feed id. An unparsable body leaves the data unchanged but still
                // redraws the list.
                List<FeedSrl> srl = (List<FeedSrl>) GsonUtils.toObject(content, new TypeToken<List<FeedSrl>>() {
                }.getType());
                if (srl != null) {
                    FeedInfo.updateSrl(srl);
                    List<FeedData> mList = mAdapter.getData();
                    FeedData feed = null;
                    FeedSrl fs = null;
                    for (int i = 0; i < mList.size(); i++) {
                        feed = mList.get(i);
                        for (int j = 0; j < srl.size(); j++) {
                            fs = srl.get(j);
                            if (feed.getId() == fs.getFid()) {
                                feed.setLikeNum(fs.getLike());
                                feed.setRNum(fs.getReply());
                                feed.setSNum(fs.getShare());
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case INVOKE_TOPIC_GET_TOPIC_DETAIL:
                Jmodel jmodel = GsonUtils.getJmodel(content, new TypeToken<Topic>() {
                }.getType());
                // Only error code "0" updates the screen. The tip message is shown in every case.
                if ("0".equals(jmodel.getError_code())) {
                    topic = (Topic) jmodel.getData();
                    // topic_id and topic_name are replaced with the server's values, so a screen
                    // opened by name alone gets the numeric id needed for feed requests.
                    topic_id = topic.getId();
                    topic_name = topic.getTitle();

                    Bundle b1 = (Bundle) msg.obj;
                    // 刷新帖子列表
                    updateTopicFeeds(b1.getBoolean("isrefresh"));
                    mTopicNameTv.setText(String.format(getString(R.string.topic_name), topic_name));
                    mFeedCountTv.setText(topic.getFeedNum());
                    mFansCountTv.setText(topic.getFansNum());
                    mDocumentsCountTv.setText(topic.getDocNum());
                    mVotesCountTv.setText(topic.getVoteNum());
                    updateFollowTv();
                }
                MLog.showErrorByTipLevel(getActivity(), jmodel);
                break;
            case INVOKE_TOPIC_CHANGE_FOLLOW:
                try {
                    // The "data" field is itself a JSON string and is parsed a second time to read
                    // topicFollowStatus.
                    int follow = new JSONObject(new JSONObject(content).optString("data"))
                            .optInt("topicFollowStatus");
                    // Status 0 means unfollow succeeded, so the confirmation sheet is closed. The
                    // detail is then reloaded so counts and the follow button match the server.
                    if (follow == 0)
                        dismissDialog();
                    topic.setTopicFollowStatus(follow);
                    MLog.showToast(getActivity(), getActivity().getString(follow == 1 ?
                            R.string.topic_follow_success : R.string.topic_cancle_follow_success));
                    getTopicDetail(false);
                } catch (JSONException e) {
                    MLog.showToast(getActivity(), getActivity()
                            .getString(R.string.network_unavailable));
                }
                break;
        }
    }

    /**
     * 加载数据完成
     */
    private void complite(final List<FeedData> list, final int nextIndex) {
        // An empty first page shows the empty view. Later pages that come back empty leave the
        // existing list visible.
        if (nextIndex == 0 && (list == null || (list != null && list.size() == 0))) {
            if (showHeader) {
                // 获取列表的高度
                int listHeight = refreshLv.getRefreshableView().getHeight();
                // 获取Header的高度
                int headerHeight = mHeaderView.getHeight();
                // This centres the empty view in the space below the header. For example, a 1200
                // px list with a 400 px header gives a 400 px top offset.
                int height = (int) (listHeight - headerHeight) / 2;

                // 获取空View的布局
                FrameLayout.LayoutParams parames = (FrameLayout.LayoutParams) mEmptyView.getLayoutParams();
                parames.topMargin = height;
                mEmptyView.setLayoutParams(parames);
                mEmptyView.requestLayout();
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        // The adapter update is posted to the next loop pass so onRefreshComplete runs before the
        // data changes. The result is also stored in DataManager for updateTopicFeeds to reuse.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (refreshLv != null)
                    refreshLv.onRefreshComplete();
                if (nextIndex == 0)
                    mAdapter.setData(list);
                else
                    mAdapter.addData(list);
                DataManager.getInstance().setFeeds(UserInfoManager.getInstance().getQzId(), Integer.valueOf(topic_id), mAdapter.getData());
            }
        });
        if (list != null && list.size() > 0) {
            Map<String, String> p = new HashMap<String, String>();
            // Builds a comma-separated id list, for example "12,15,", and the substring removes
            // the trailing comma to give "12,15". The size check above guarantees at least one id,
            // so the substring cannot go out of range.
            String fids = "";
            for (int i = 0; i < list.size(); i++) {
                fids += list.get(i).getId() + ",";
            }
            p.put("fids", fids.substring(0, fids.length() - 1));
            MAsyncTask.invokeApi(InvokeRequestCategory.FEED,
                    RequestInterface.INVOKE_FEED_GETSRL, p, this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // This falls through on purpose, so a posted feed and request code 8194 both
                // reload the topic detail, which reloads the feeds.
                case REQUEST_CODE_FEED:
                    // 刷新话题详情数据
                case 8194:
                    getTopicDetail(true);
                    break;
            }
        }
    }

    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        if (inavBar.getNavBar() != null) {
            // The nav bar stays transparent while the header row is the first visible item, and
            // turns solid once the list scrolls past it.
            if (arg1 > 0) {
                inavBar.getNavBar().setBackgroundColor(
                        getResources().getColor(R.color.nav_bg));
            } else {
                inavBar.getNavBar().setBackgroundColor(
                        getResources().getColor(R.color.alpha));
            }
        }
    }

    /**
     * 获取话题详情
     */
    private void getTopicDetail(boolean isrefresh) {
        // The request is skipped unless there is a name or an id. Either one, or both, is sent.
        if (!TextUtils.isEmpty(topic_name) || !TextUtils.isEmpty(topic_id)) {
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(topic_name))
                params.put("name", topic_name);
            if (!TextUtils.isEmpty(topic_id))
                params.put("topic_id", topic_id);
            Bundle b = new Bundle();
            b.putBoolean("isrefresh", isrefresh);
            TaskMessage msg = new TaskMessage(0, b);
            MAsyncTask.invokeApi(msg, InvokeRequestCategory.TOPIC,
                    RequestInterface.INVOKE_TOPIC_GET_TOPIC_DETAIL, params, this);
        }
    }

    /**
     * 获取话题下的feeds
     */
    private void updateTopicFeeds(boolean isrefresh) {
        // 刷新帖子列表
        List<FeedData> mList = DataManager.getInstance().getFeeds(UserInfoManager.getInstance().getQzId(), Integer.valueOf(topic_id));
        // Memory-cached feeds are shown at once on a normal load. A refresh skips this and waits
        // for fresh data.
        if (mList != null && mList.size() > 0 && !isrefresh) {
            mAdapter.setData(mList);
        }
        requestFeeds(0, isrefresh);
    }

    private void showDialog() {
        dialogContainer = LayoutInflater.from(getActivity()).inflate(R.layout.user_follow_cancel_sheet, null);
        dialogContainer.findViewById(R.id.cancle_tv).setOnClickListener(this);
        dialogContainer.findViewById(R.id.follow_cancel).setOnClickListener(this);

        // The sheet can only be closed by its buttons, not by touching outside it.
        dialog = new Dialog(getActivity(), R.style.action_sheet);
        dialog.setContentView(dialogContainer);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.action_sheet_animation;
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 关闭取消关注弹窗
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.action_sheet_out);
            dialogContainer.startAnimation(out);
            // The dismissal waits 400 ms so the slide-out animation can play before the window
            // goes away.
            dialogContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }

            }, 400);
        }
    }

    /**
     * 更新关注文本
     */
    private void updateFollowTv() {
        // Only status 1 shows the followed state; any other value shows the follow button.
        if (topic.getTopicFollowStatus() == 1) {
            mTopicFollowTv.setText(R.string.follow_already);
            mTopicFollowIv.setImageResource(R.drawable.user_info_followed);
        } else {
            mTopicFollowTv.setText(R.string.follow);
            mTopicFollowIv.setImageResource(R.drawable.user_info_follow);
        }
    }

    /**
     * 改变话题关注状态
     */
    private void changeTopicFollowState(int followState) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("topic_id", String.valueOf(topic_id));
        p.put("followstate", String.valueOf(followState));

        // Unlike other calls, this request carries no TaskMessage. Its response handler therefore
        // reads only the response body.
        String url = MAsyncTask.createInvokeUrl(
                InvokeRequestCategory.TOPIC,
                RequestInterface.INVOKE_TOPIC_CHANGE_FOLLOW, p);
        MAsyncTask.doGet(RequestInterface.INVOKE_TOPIC_CHANGE_FOLLOW, url,
                this);
    }
}
