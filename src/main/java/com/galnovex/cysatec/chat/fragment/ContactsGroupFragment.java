package com.galnovex.cysatec.chat.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.adapter.ContactsGroupFragmentAdapter;
import com.galnovex.cysatec.chat.entity.CKIMChatGroup;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;

import java.util.List;

/**
 * 类名： 在通讯录界面显示群聊
 */
public class ContactsGroupFragment extends AbsBaseFragment {

    private LinearLayoutManager layoutManager;
    private ContactsGroupFragmentAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Runs after view binding, so recyclerView and swipeRefreshLayout are set; the refresh
     * listener uses adapter, which initAdapter creates before any pull can fire.
     */
    @Override
    protected void setUpView(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging first so setNewData replaces the list from page one instead
                // of appending.
                adapter.resetPageNum();
                onPullDownToRefresh();
            }
        });
        initAdapter();
    }

    @Override
    protected void requestData() {
        adapter.resetPageNum();
        onPullDownToRefresh();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_contacts_group;//加载的布局id
    }

    @Override
    public void onPullDownToRefresh() {
        request();
    }

    /**
     * Loads every group from the chat manager synchronously, so the refresh spinner is stopped
     * right after the data is set.
     */
    private void request() {
        List<CKIMChatGroup> chatGroups = IMChatManagerDecorator.getInstance().getAllChatGroup();
        adapter.setNewData(chatGroups);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void initAdapter() {
        adapter = new ContactsGroupFragmentAdapter(getActivity());
        // A page size of 1000 lets the whole group list fit in one page.
        adapter.setPageSize(1000);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // These four bus events are posted before the new chat opens, letting any chat
                // screens still subscribed react to them.
                BusProvider.getInstance().post("chatMailActivity");
                BusProvider.getInstance().post("chatGroupSetting");
                BusProvider.getInstance().post("chatSetting");
                BusProvider.getInstance().post("chatActivity");
                Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                // The chat screen reads the group id and the type "groupchat" from these extra
                // keys.
                chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", adapter.getItem(position).getId());
                chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat");
                startActivity(chatIntent);
                // The contacts screen is closed so that going back from the chat does not return
                // here.
                getActivity().finish();
            }
        });
    }
}
