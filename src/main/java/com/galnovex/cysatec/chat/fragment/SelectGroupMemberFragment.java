package com.galnovex.cysatec.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.adapter.SelectGroupMemberFragmentAdapter;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.io.Serializable;
import java.util.List;

public class SelectGroupMemberFragment extends AbsBaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<YYChatGroupMember> members;

    private SelectGroupMemberFragmentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String chatGroupId;

    @Override
    protected void setUpView(View view) {
        // The group id must be read before any request, since the member lookup depends on it.
        getIntentData();
        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the spinner; members are reloaded only through
                // requestData.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        initAdapter();
    }

    private void getIntentData() {
        chatGroupId = getActivity().getIntent().getStringExtra("CHAT_GROUO_ID");
    }

    @Override
    protected void requestData() {
        adapter.resetPageNum();
        onPullDownToRefresh();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_select_group_member;
    }

    @Override
    public void onPullDownToRefresh() {
        request();
    }

    private void request() {
        // Members are fetched only while the cached list is empty, so later refreshes reuse the
        // same list instead of querying again.
        if (members == null || members.size() == 0) {
            members = YYIMChatManager.getInstance().getChatGroupMemberByid(chatGroupId);
            // Leave the current user out of the selectable members
            for (int i = 0; i < members.size(); i++) {
                // Compares from the member side, so a null current-user id simply never matches.
                if (members.get(i).getMemberId().equals(Preferences.getInstance().getMuId())) {
                    members.remove(members.get(i));
                    break;
                }
            }
        }
        // The refresh indicator is cleared before the data check, so it stops even when no members
        // are found.
        swipeRefreshLayout.setRefreshing(false);
        if (!CollectionsUtil.isEmpty(members)) {
            // First page replaces the adapter data; any later page appends, which would show the
            // same cached list twice.
            if (adapter.isFirstPage()) {
                adapter.setNewData(members);
            } else {
                adapter.addMoreDataList(members);
            }
        }
    }

    private void initAdapter() {
        adapter = new SelectGroupMemberFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The chosen member is returned to the caller under this extra key; the caller
                // must read the same key.
                intent.putExtra("SELECT_GROUP_MEMBER_IMTE", (Serializable) adapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        // Load-more does nothing, because the whole member list arrives in a single page.
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }
}
