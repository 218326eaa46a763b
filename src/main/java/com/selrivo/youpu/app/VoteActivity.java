package com.selrivo.youpu.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.user.UserActivity;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.RelativeDateFormat;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.VoteOptionView;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.Vote;
import com.galnovex.cysatec.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteActivity extends MFragmentActivity2 implements MAsyncTask.OnTaskListener {

	PullToRefreshListView refreshLv;
    VoteAdapter voteAdapter;
    private View mEmptyView;
    private int forceRefresh = 0;
    public static final String FORCE_REFRESH = "forceRefresh";
    private int topic_id = -1;
    private boolean isTopicMode;
    private int nav_bar_color = -1;
    public static final String EXTRA_BAR_COLOR = "nav_bar_color";

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.app_vote);
        forceRefresh = getIntent().getIntExtra(FORCE_REFRESH, 0);
        topic_id = getIntent().getIntExtra("topic_id", -1);
        // The extra is a color resource id, not a color value; it is resolved with getColor below.
        nav_bar_color = getIntent().getIntExtra(EXTRA_BAR_COLOR, R.color.app_vote_bg);
        // topic_id -1 means no topic was given, so the activity lists general votes rather than a
        // topic's votes.
        isTopicMode = (topic_id != -1);

        ((NavBar)findViewById(R.id.nav_bar)).setBackgroundColor(getResources().getColor(nav_bar_color));
        refreshLv = (PullToRefreshListView) findViewById(R.id.xListView);
        mEmptyView = findViewById(R.id.empty);
		refreshLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestDate(0, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging uses the number of loaded items as the position, so the request can read
                // the last item's id as max_id.
                requestDate(voteAdapter.getCount(), true);
            }
		});

		refreshLv.getRefreshableView().setFastScrollEnabled(true);

        voteAdapter = new VoteAdapter(context, R.layout.app_vote_items);
        refreshLv.setAdapter(voteAdapter);
        if (forceRefresh == 1) {
            requestDate(0, true);
        } else {
            requestDate(0, false);
        }
    }

    public void requestDate(int position, boolean isdowmload) {
        Map<String, String> bizMap = new HashMap<>();
        // 先读缓存
        if (position == 0 && isdowmload == false) {
            List<Vote> votes = null;
            if (isTopicMode) {
                votes = DataManager.getInstance().getTopicVotes(UserInfoManager.getInstance().getQzId(), topic_id);
            } else {
                votes = DataManager.getInstance().getVotes(UserInfoManager.getInstance().getQzId());
            }
            if (votes != null && votes.size() > 0) {
                complite(votes, position);
                requestDate(0, true);
                return;
            }
        }
        ESNConstants.InvokeRequestCategory category;
        ESNConstants.RequestInterface ri;

        String max_id;
        if (isTopicMode) {
            category = ESNConstants.InvokeRequestCategory.TOPIC;
            ri = ESNConstants.RequestInterface.INVOKE_TOPIC_GET_VOTE_LIST;
            bizMap.put("topic_id", String.valueOf(topic_id));
            // For position > 0, max_id is the id of the last item already loaded: the feed id in
            // topic mode, the vote id otherwise. A first page sends "0".
            if (position != 0 && position > 0) {
                max_id = voteAdapter.getItem(position - 1).getFeed_id();
            } else {
                max_id = "0";
            }
        } else {
            category = ESNConstants.InvokeRequestCategory.VOTE;
            ri = ESNConstants.RequestInterface.INVOKE_VOTE_GETVOTELIST;
            if (position != 0 && position > 0) {
                max_id = voteAdapter.getItem(position - 1).getId();
            } else {
                max_id = "0";
            }
        }
        bizMap.put("max_id", max_id);

        // The position travels in the task message and comes back as msg.what, which tells
        // complite whether to replace or append.
        MAsyncTask.invokeApi(new MAsyncTask.TaskMessage(position, isdowmload), category, ri, bizMap, this);
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface requestInterface, String data) {
        switch (requestInterface) {
        case INVOKE_VOTE_GETVOTELIST:
        case INVOKE_TOPIC_GET_VOTE_LIST:
            Jmodel postJmodel = GsonUtils.getJmodel(data, new TypeToken<List<Vote>>() {
            }.getType());
            // complite posts the list update to a Handler, so the caching is posted after it and
            // reads the updated adapter data.
            complite((List) postJmodel.getData(), msg.what);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (isTopicMode) {
                        DataManager.getInstance().setTopicVotes(UserInfoManager.getInstance().getQzId(), topic_id, voteAdapter.getData());
                    } else {
                        DataManager.getInstance().setVotes(UserInfoManager.getInstance().getQzId(), voteAdapter.getData());
                    }
                }
            });
            MLog.showErrorByTipLevel(this, postJmodel);
            break;
        case INVOKE_VOTE_VOTE:
            Jmodel voteJmodel = GsonUtils.getJmodel(data, Vote.class);
            // Only a successful response with data replaces the vote; the error tip is shown in
            // every case.
            if ("0".equals(voteJmodel.getError_code()) && (null != voteJmodel.getData())) {
                voteAdapter.updateList((Vote) voteJmodel.getData());
            }
            MLog.showErrorByTipLevel(this, voteJmodel);
            break;
            default:
                break;
        }
        if (refreshLv != null) {
            refreshLv.onRefreshComplete();
        }
    }

    private void complite(final List list, final int position) {
        // The empty view is shown only for an empty or null first page. An empty later page leaves
        // the existing list visible.
        if (position == 0 && (list == null || (list!= null && list.size() == 0))) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        // The adapter update runs on a later loop pass, after the refresh indicator is told to
        // finish.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshLv.onRefreshComplete();
                if (position == 0) {
                    voteAdapter.setData(list);
                } else {
                    voteAdapter.addData(list);
                }
            }
        });
    }

        public class VoteAdapter extends CommonAdapter<Vote> {

        public VoteAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final Vote vote, int position) {
            holder.setImageByUrl(R.id.avatar, vote.getAvatarMobile()); //头像
            holder.setText(R.id.name, vote.getName()); // 姓名
            holder.setText(R.id.group_name, vote.getGroup_name()); // 群组
            try {
                // created is in seconds and is multiplied to milliseconds, e.g. "1500000000"
                // becomes 1500000000000. A non-numeric value only logs and leaves the time text
                // unchanged.
                holder.setText(R.id.feed_time_tv, RelativeDateFormat.formatVote(Long.valueOf(vote.getCreated()) * 1000)); // 时间
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                Intent userInfoIntent = new Intent(VoteActivity.this.context, UserActivity.class);
                userInfoIntent.putExtra("user_id", Integer.valueOf(vote.getMember_id()));
                VoteActivity.this.startActivity(userInfoIntent);
            }
        });
            holder.setText(R.id.feed_generated_device, "来自" + vote.getClient_type());
            holder.setText(R.id.vote_title, vote.getTitle());

            // isover "1" means ended and "2" means not started. Any other value shows the time
            // left until the vote ends.
            String target = "1".equals(vote.getIsover()) ? "投票已结束" : ("2".equals(vote.getIsover()) ?
                    "距离开始还有" + vote.getStart_time_left_str() : "距离结束还有" + vote.getTimeleftStr());
            holder.setText(R.id.vote_left, target);
            holder.setText(R.id.vote_content, vote.getVote_des());

            VoteOptionView voteOptionView = (VoteOptionView) holder.getView(R.id.vote_options);
            voteOptionView.setOptions(vote, this, VoteActivity.this);
        }

        /**
         * This builds a new list with the matching vote swapped in by id and keeps the order. With
         * no match, the data is left unchanged.
         */
        public void updateList(Vote vote) {
            List<Vote> newDatas = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                Vote v = getItem(i);
                if (v.getId().equals(vote.getId())) {
                    v = vote;
                }
                newDatas.add(v);
            }
            setData(newDatas);
        }
    }

}
