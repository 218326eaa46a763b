package com.galnovex.cysatec.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.MessageObject;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.netlibrary.HttpException;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息提醒消息
 */
public class MessageAlterActivity extends BaseAppcompatActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshView<MessagePresenter>, View.OnClickListener,
        BaseRefreshAdapter.OnItemLongClickListener, BaseRefreshAdapter.OnItemClickListener {

    @Bind(R.id.message_list)
    RecyclerView messageListView;
    @Bind(R.id.message_alter_back)
    ImageView message_alter_back;
    @Bind(R.id.message_alter_read)
    TextView message_alter_read;
    @Bind(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MessgaeAdapter adapter;
    private MessagePresenter mPresenter;
    private String from;

    @Override
    protected int getInflateLayout() {
        return R.layout.message_alter_layout;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy so update events reload the list while
        // this page exists.
        BusProvider.register(this);
        messageListView.setAdapter(adapter = new MessgaeAdapter(this));
        messageListView.setLayoutManager(getLinearLayoutManager());
        messageListView.setHasFixedSize(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPresenter = new MessagePresenter(this);
        // The first load runs before the load-more and click listeners are attached.
        onPullDownToRefresh();
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onPullUpToRefresh();
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        message_alter_read.setOnClickListener(this);
        message_alter_back.setOnClickListener(this);
        // Passes the launch intent on so the chat manager can mark the related message read.
        IMChatManagerDecorator.getInstance().readChatMessage(this.getIntent());
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            from = extras.getString("from");
        }
        // Opened from a push, the extra dialog is shown over this list.
        if("push".equals(from)){
            startActivity(new Intent(this, OtherCustomDialogActivity.class));
        }
    }

    protected final RecyclerView.LayoutManager getLinearLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    public void onPullDownToRefresh() {
        // Resets to the first page, and refreshView then replaces the data instead of appending
        // it.
        mPresenter.requestMessageList(adapter.resetPageNum(), adapter.getPageSize(), 0);
    }

    public void onPullUpToRefresh() {
        // Moves the page counter forward before asking, so the reply is appended.
        mPresenter.requestMessageList(adapter.increasePageNum(), adapter.getPageSize(), 0);
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh();
    }

    @Override
    public void refreshView(List<MessageObject> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Page 1 is the test for a fresh load; every later page is appended.
        if (adapter.getPageNum() == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addMoreDataList(list);
        }
    }

    @Override
    public void setAllRead(int readCode) {
        // 1 means unread messages exist, so "mark all read" is enabled; any other value disables
        // and greys it out.
        if (readCode == 1) {
            message_alter_read.setEnabled(true);
            message_alter_read.setTextColor(getResources().getColor(R.color.color444444));
        } else {
            message_alter_read.setEnabled(false);
            message_alter_read.setTextColor(getResources().getColor(R.color.color999999));
        }
    }

    @Override
    public void showMessage(HttpException e) {
        // Stops the spinner on failure too, or it keeps turning.
        mSwipeRefreshLayout.setRefreshing(false);
        Toast.showToast(this, e.getError_description());
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        // Keeps the presenter made in initView; a later one is ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_alter_back:
                finish();
                break;
            case R.id.message_alter_read:
                mPresenter.setAllRead();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.unRegister(this);
    }

    @Subscribe
    public void onRefreshEvent(MessageEvent update) {
        // Only update actions reload the list; other MessageEvent actions are ignored here.
        if (MessageEvent.ACTION_UPDATE_STRING.equals(update.getAction())) {
            onPullDownToRefresh();
        }
    }

    @Override
    public void onItemLongClick(View view, final int position) {
        // The message is read at the long press, so a reload while the dialog is open does not
        // change which one is deleted.
        final MessageObject messageObject = adapter.getData().get(position);
        iAlertDialog.showAlertDialog(this, "是否删除消息", new iAlertDialog.OnClickYesListener() {
            @Override
            public void onClickYes() {
                mPresenter.deleteMessgae(messageObject.getId());
            }
        }, new iAlertDialog.OnClickNoListener() {
            @Override
            public void onClickNo() {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageObject messageObject = adapter.getData().get(position);
        // Marks the message read before opening its detail page.
        mPresenter.setRead(messageObject.getId());
        Intent intent = new Intent(this, RenewAlterActivity.class);
        intent.putExtra("key_message_obj", messageObject);
        startActivity(intent);
    }
}
