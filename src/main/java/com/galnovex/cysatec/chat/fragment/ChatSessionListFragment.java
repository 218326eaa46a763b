package com.galnovex.cysatec.chat.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.AbsBaseFragment;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.base.esn.INavBar;
import com.galnovex.cysatec.base.esn.util.DialogUtil;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.bean.frontpage.ChangeEnterpriseEvent;
import com.galnovex.cysatec.chat.activity.ChatActivity;
import com.galnovex.cysatec.chat.adapter.ChatSessionListAdapter;
import com.galnovex.cysatec.chat.entity.DisplayTextBean;
import com.galnovex.cysatec.chat.entity.NewPubNoticeBean;
import com.galnovex.cysatec.chat.entity.NotificationReport;
import com.galnovex.cysatec.chat.recevier.AllReadManager;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.chat.util.Time;
import com.galnovex.cysatec.home.NotificationAllActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.SwipeRefreshLayoutUtils;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRecentChat;
import com.galnovex.sns.im.util.CommonConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * Recent-chat screen: the six notice rows sit in a header above the chat list, fed from
 * public-account chats. The remaining chats fill the list. List loads run on one background
 * thread, and their results reach the UI through the handler.
 */
public class ChatSessionListFragment extends AbsBaseFragment implements View.OnClickListener{

    private INavBar inavBar;
    private static final int UPDATE_LIST = 0;
    private ChatReceiver receiver=new ChatReceiver();
    /**
     * A single thread runs list loads and click checks one at a time, in the order they were
     * submitted. So two loads never overlap, and their results are posted to the handler in order.
     */
    private ExecutorService updateChatTask = Executors.newSingleThreadExecutor(); //单线程
    private ChatSessionListAdapter adapter;

    //聊天
    private static final int ADAPTER_ITEM_CAN_CLICK = 0x1001;
    //不能点击
    private static final int ADAPTER_ITEM_NOT_CLICK = 0x1002;
    /**
     * Set from the handler when a message arrives while the fragment is detached. onResume then
     * reloads the list once it is back.
     */
    public boolean isAddFlag = false;
    private View headerView, briefNoticeView, feedNoticeView, customerNoticeView,
            receiptNoticeView, otherNoticeView, taskNoticeView;
    private LinearLayoutManager layoutManager;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof INavBar)
            inavBar = (INavBar) activity;
    }

    private void initBar() {
        if (null != inavBar && null != inavBar.getNavBar()) {
            inavBar.getNavBar().hideTitleIndicator();
            inavBar.getNavBar().setTitle(R.string.message);
            inavBar.getNavBar().setRightDrawable(R.drawable.icon_send_message);
            inavBar.getNavBar().setRightMode(NavBar.RightMode.BUTTON);
        }
    }
    /**
     * CHAT_GROUP_CHANGE is registered twice with the same receiver. Every filter here is undone by
     * the single unregisterReceiver in onDestroyView.
     */
    private void initResiger() {
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.RECENT_CHAT_CHANGE));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.CHAT_GROUP_CHANGE));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.USER_CHANGE));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.MEMBER_ADD));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.MEMBER_DEL));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.PUB_ACCOUNT_CHANGE));
        getActivity().registerReceiver(receiver,new IntentFilter(YYIMDBNotifier.CHAT_GROUP_CHANGE));
        getActivity().registerReceiver(receiver,new IntentFilter(CommonConstants.CONNECTION_CONFLICT));
    }

    @Override
    public void registerComponent() {
        BusProvider.getInstance().register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The header is inflated only once and reused. The fields are looked up again on each call,
     * and the header is attached to the adapter, so the adapter must already exist.
     */
    private void initHeaderView() {
        if (headerView == null) {
            headerView = View.inflate(getActivity(), R.layout.layout_chat_header_notice, null);
        }
        briefNoticeView = headerView.findViewById(R.id.brief_layout);
        feedNoticeView = headerView.findViewById(R.id.feed_layout);
        customerNoticeView = headerView.findViewById(R.id.customer_layout);
        receiptNoticeView = headerView.findViewById(R.id.receipt_layout);
        otherNoticeView = headerView.findViewById(R.id.other_layout);
        taskNoticeView = headerView.findViewById(R.id.task_layout);

        ((TextView) briefNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_brief);
        ((TextView) feedNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_feed);
        ((TextView) customerNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_customer);
        ((TextView) receiptNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_receipt);
        ((TextView) otherNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_other);
        ((TextView) taskNoticeView.findViewById(R.id.message_name_id)).setText(R.string.notice_task);

        ((ImageView) briefNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_brief);
        ((ImageView) feedNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_feed);
        ((ImageView) customerNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_customer);
        ((ImageView) receiptNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_receipt);
        ((ImageView) otherNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_other);
        ((ImageView) taskNoticeView.findViewById(R.id.message_avatar_id)).setImageResource(R.drawable.chat_notice_brief);

        briefNoticeView.setOnClickListener(this);
        feedNoticeView.setOnClickListener(this);
        customerNoticeView.setOnClickListener(this);
        receiptNoticeView.setOnClickListener(this);
        otherNoticeView.setOnClickListener(this);
        taskNoticeView.setOnClickListener(this);
        // This needs adapter to be non-null. initAdapter creates the adapter before calling this
        // method.
        adapter.setHeaderView(headerView);
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        // 下拉刷新颜色
        SwipeRefreshLayoutUtils.setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page number is reset before reloading. Paging plays no part in practice,
                // because the page size is 10000 and load-more does nothing.
                adapter.resetPageNum();
                onPullDownToRefresh();
            }
        });

        adapter = new ChatSessionListAdapter(getActivity());
        adapter.setPageSize(10000);
        // This must come after the adapter is created, because initHeaderView calls
        // adapter.setHeaderView.
        initHeaderView();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRefreshAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final YYRecentChat chat = adapter.getItem(position);
                // The group lookup runs off the UI thread. Only the handler starts the activity.
                updateChatTask.submit(new Runnable() {
                    @Override
                    public void run() {
                        StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0012", null);
                        String chatgroupId;
                        if ("groupchat".equals(chat.getChat_type())) {
                            chatgroupId = chat.getDirection() == 1 ? chat.getToId() : chat.getFromId();
                            YYChatGroup chatGroup = IMChatManagerDecorator.getInstance().getChatGroupById(chatgroupId);
                            // A group the local store no longer knows about is not opened.
                            // ADAPTER_ITEM_NOT_CLICK falls to the handler's default branch and
                            // does nothing.
                            if (null == chatGroup) {
                                handler.obtainMessage(ADAPTER_ITEM_NOT_CLICK).sendToTarget();
                            } else {
                                handler.obtainMessage(ADAPTER_ITEM_CAN_CLICK, chat).sendToTarget();
                            }
                        } else if ("chat".equals(chat.getChat_type())
                                ) {
                            handler.obtainMessage(ADAPTER_ITEM_CAN_CLICK, chat).sendToTarget();
                        }
                    }
                });
            }
        });

        adapter.setOnItemLongClickListener(new BaseRefreshAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                YYRecentChat chat = adapter.getItem(position);
                String chatgroupId;
                String name = "";
                // The peer id is toId for direction 1 and fromId otherwise. The handler and the
                // click task resolve the id the same way.
                chatgroupId = chat.getDirection() == 1 ? chat.getToId() : chat.getFromId();
                // Switching on a String throws NullPointerException if the chat type is null.
                switch (chat.getChat_type()) {
                    case "pubaccountchat":
                        YYPubAccount account = YYIMChatManager.getInstance().queryPubAccount(chatgroupId);
                        if (account != null) {
                            name = account.getName();
                        }
                        break;
                    case "groupchat":
                        YYChatGroup chatGroup = YYIMChatManager.getInstance().getChatGroupById(chatgroupId);
                        if (chatGroup != null) {
                            name = chatGroup.getName();
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = "讨论组";
                        }
                        break;
                    case "systemchat": //系统消息
                        name = getResources().getString(R.string.sys_message);
                        break;
                    default:
                        if (chat.getUser() != null) {
                            name = chat.getUser().getName();
                        }
                        break;
                }
                // If no readable name was found, the raw id is used, so the dialog always names
                // someone.
                if (TextUtils.isEmpty(name)) {
                    name = chatgroupId;
                }
                removeChatHistoryDialog(chatgroupId, name);
            }
        });

        adapter.setOnLoadMoreListener(new BaseRefreshAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 清除聊天记录
     * @param chatGroupId
     */
    private void removeChatHistoryDialog(final String chatGroupId, String userName) {
        DialogUtil.showCustomDialog(getActivity(), "删除", String.format("是否清空与%s的聊天记录？", userName), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The row is not removed here. The list is expected to update through a
                // RECENT_CHAT_CHANGE broadcast.
                YYIMChatManager.getInstance().deleteChatById(chatGroupId);
            }
        }, false);
    }

    private void postRefresh() {

        // setRefreshing is posted to the layout, so it takes effect after the layout has been
        // attached and measured.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        postRefresh();
        requestListData();
    }

    private void requestListData() {
        // A broadcast queued before onDestroy may still come; the pool is shut down by then.
        if (!updateChatTask.isShutdown()) {
            updateChatTask.submit(updateRunable);
        }
    }

    /**
     * Runs on updateChatTask. Chats are read for the current user's qzId, so switching enterprise
     * and reloading shows the other enterprise's chats. The list is passed to the handler without
     * being copied.
     */
    private Runnable updateRunable = new Runnable() {
        @Override
        public void run() {
            DefaultUser user = Preferences.getInstance(getActivity()).getDefaultUser();
            int qz_id = user.qzId;
            List<YYRecentChat> chats = YYIMChatManager.getInstance().getRecentChatByQzid(String.valueOf(qz_id));
            handler.obtainMessage(UPDATE_LIST, chats).sendToTarget();
        }
    };

    /**
     * This handler is created on the thread that constructs the fragment, which is normally the
     * main thread. That is why view work and startActivity are done here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            isAddFlag = !isAdded();
            // A result that arrives after the fragment is detached is dropped, and isAddFlag is
            // left set for onResume.
            if (!isAdded())
                return;
            if (null != msg) {
                switch (msg.what) {
                    case UPDATE_LIST: // 刷新聊天、公告列表
                        List<YYRecentChat> chats = (List<YYRecentChat>) msg.obj;
                        List<YYRecentChat> list = new ArrayList<>();
                        // Each notice row maps to 0 or 1. setHeaderView sets a row to 1 when a
                        // public-account chat fills it. Rows still at 0 afterwards are reset to
                        // the empty style.
                        Map<View, Integer> isHasPubAccountMap = Utility.mapNewInstance();
                        isHasPubAccountMap.put(briefNoticeView, 0);
                        isHasPubAccountMap.put(feedNoticeView, 0);
                        isHasPubAccountMap.put(customerNoticeView, 0);
                        isHasPubAccountMap.put(otherNoticeView, 0);
                        isHasPubAccountMap.put(receiptNoticeView, 0);
                        isHasPubAccountMap.put(taskNoticeView, 0);
                        for (YYRecentChat chat : chats) {
                            if ("pubaccountchat".equals(chat.getChat_type())) {
                                setHeaderView(chat, list, isHasPubAccountMap);
                            }
                        }
                        for (View view : isHasPubAccountMap.keySet()) {
                            if (isHasPubAccountMap.get(view) == 0) {
                                restoreHeaderView(view);
                            }
                        }
                        // Public-account chats are taken out of the list. Only the ones that went
                        // through setHeaderView are removed, and that is all of them.
                        chats.removeAll(list);
                        swipeRefreshLayout.setRefreshing(false);

                        // Group chats whose group is unknown locally are dropped from the list.
                        // This matches the click check, which refuses to open them.
                        for (Iterator<YYRecentChat> iterator = chats.iterator(); iterator.hasNext();) {
                            YYRecentChat chat = iterator.next();
                            String chatGroupId;
                            if ("groupchat".equals(chat.getChat_type())) {
                                chatGroupId = chat.getDirection() == 1 ? chat.getToId() : chat.getFromId();
                                YYChatGroup chatGroup = IMChatManagerDecorator.getInstance().getChatGroupById(chatGroupId);
                                if (null == chatGroup) {
                                    iterator.remove();
                                }
                            }
                        }
                        adapter.setNewData(chats);
                        adapter.notifyDataSetChanged();
                        break;
                    case ADAPTER_ITEM_CAN_CLICK:
                        YYRecentChat chat = (YYRecentChat) msg.obj;
                        String chatgroupId;
                        if (chat.getDirection() == 1) {
                            chatgroupId = chat.getToId();
                        } else {
                            chatgroupId = chat.getFromId();
                        }
                        Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                        chatIntent.putExtra("EXTRA_CHAT_GROUP_ID", chatgroupId);
                        chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", chat.getChat_type());
                        startActivity(chatIntent);

                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The tag is the chat that setHeaderView last shown in this row. It is null if the row has
        // never been filled, and then no messages are marked.
        YYRecentChat chat = (YYRecentChat) v.getTag();
        if (chat != null) {
            IMChatManagerDecorator.getInstance().batchUpdateMessageState(chat.getFromId(), 2);
        }
        Intent intent = new Intent(getActivity(), NotificationAllActivity.class);
        // Extra "box" picks the notice category: 1 brief, 2 feed, 3 customer, 4 other, 5 receipt,
        // 6 task. 4 is the default for any other id.
        int type = 4;
        switch (v.getId()) {
            case R.id.task_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0006", null);
                type = 6;
                break;
            case R.id.brief_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0007", null);
                type = 1;
                break;
            case R.id.feed_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0008", null);
                type = 2;
                break;
            case R.id.customer_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0009", null);
                type = 3;
                break;
            case R.id.other_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_0010", null);
                type = 4;
                break;
            case R.id.receipt_layout:
                StatService.trackCustomKVEvent(mContext, "goutong_xiaoxi_00011", null);
                type = 5;
                break;
        }
        intent.putExtra("box", type);
        intent.putExtra("key_recent_chat_object", chat);
        startActivity(intent);
    }

    @Override
    protected void setUpView(View view) {
        // Order matters here. The bar, adapter and header are set up first, then the first load is
        // queued, and only then do broadcasts start triggering more loads.
        context = getActivity();
        initBar();
        initAdapter();
        requestListData();
        initResiger();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_euc_chat;
    }


    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction() is assumed to be non-null. Each action this receiver registers for has
            // one.
            if(intent.getAction().equals(CommonConstants.CONNECTION_CONFLICT)) {
                BaseApplication.getInstance().handleErrorCode(10001,
                        CommonConstants.CONNECTION_CONFLICT);
                // The activity is closed only when the fragment is still attached, because
                // otherwise getActivity() may be null.
                if (isAdded()) {
                    getActivity().finish();
                }
            } else if(intent.getAction().equals(CommonConstants.NET_WORK_UNAVAILABLE)){
                // NET_WORK_UNAVAILABLE and NET_WORK_AVAILABLE are not among the registered
                // filters, so these branches are reached only if they are registered elsewhere.
                showToast("网络断开");
            } else if(intent.getAction().equals(CommonConstants.NET_WORK_AVAILABLE)) {
                showToast("网络断开");
            } else {
                if(intent.getAction().equals(YYIMDBNotifier.MEMBER_ADD)) {
                    // The memory-cache key is built from the member extra and a square size of
                    // size_50. A change in membership then evicts that cached image before the
                    // list reloads.
                    int imageSize = (int) context.getResources().getDimension(R.dimen.size_50);
                    //清除缓存
                    String key = MemoryCacheUtils.generateKey(intent.getStringExtra(YYIMDBNotifier.MEMBER_ADD), new ImageSize(imageSize, imageSize));
                    ImageLoader.getInstance().getMemoryCache().remove(key);
                } else if(intent.getAction().equals(YYIMDBNotifier.MEMBER_DEL)) {
                    int imageSize = (int) context.getResources().getDimension(R.dimen.size_50);
                    //清除缓存
                    String key = MemoryCacheUtils.generateKey(intent.getStringExtra(YYIMDBNotifier.MEMBER_DEL), new ImageSize(imageSize, imageSize));
                    ImageLoader.getInstance().getMemoryCache().remove(key);
                }
                requestListData();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A single call undoes every filter registered in initResiger.
        if(getActivity() != null && receiver != null){
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        updateChatTask.shutdown();
    }

    @Override
    public void onResume() {
        if (isAddFlag) {
            requestListData();
        }
        super.onResume();
    }

    /**
     * 设置公告栏样式
     * @param chat
     * @param list
     * @param map
     */
    private void setHeaderView(YYRecentChat chat, List<YYRecentChat> list, Map<View, Integer> map) {
        list.add(chat);
        DefaultUser user = Preferences.getInstance(getActivity()).getDefaultUser();
        int qz_id = user.qzId;
        String message = chat.getMessage();
        Gson gson = new Gson();
        NewPubNoticeBean model = gson.fromJson(message, NewPubNoticeBean.class);
        String date = Time.parseTimeChat(chat.getDate());
        // For this account, extend holds JSON whose esndata is parsed again. If model, extend or
        // bean is null, an exception is thrown.
        if (chat.getFromId().equals("pubaccount_" + qz_id + "_1")) {
            DisplayTextBean bean = gson.fromJson(model.extend, DisplayTextBean.class);
            NotificationReport notificationReport = gson.fromJson(bean.esndata, NotificationReport.class);

            int type = 0;
            if (null != notificationReport) {
                type = notificationReport.getObjType();
            }
            // An objType of 102 is not shown in the brief row. That row then stays at 0 and is
            // reset to the empty style.
            if (type != 102) {
                map.put(briefNoticeView, 1);
                briefNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
                ((TextView) briefNoticeView.findViewById(R.id.message_content)).setText(model.content);
                Integer count = chat.getNewmsg_count();
                // The badge shows only for a count above 0. The text below also allows for a null
                // count, whose badge stays hidden. A count of
                // 99 or more shows the "more" string; for example 150 gives that string, and 7
                // gives "7".
                briefNoticeView.findViewById(R.id.no_read_count_ll).setVisibility((null != count && count > 0) ? View.VISIBLE : View.GONE);
                ((TextView) briefNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99? getString(R.string.badge_count_more) : "" + count);
                ((TextView) briefNoticeView.findViewById(R.id.message_time_id)).setText(date);
                briefNoticeView.setTag(chat);
            }
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_2")) {
            map.put(feedNoticeView, 1);
            feedNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
            ((TextView) feedNoticeView.findViewById(R.id.message_content)).setText(model.content);
            Integer count = chat.getNewmsg_count();
            feedNoticeView.findViewById(R.id.no_read_count_ll).setVisibility((null != count && count > 0) ? View.VISIBLE : View.GONE);
            ((TextView) feedNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99 ? getString(R.string.badge_count_more) : "" + count);
            ((TextView) feedNoticeView.findViewById(R.id.message_time_id)).setText(date);
            feedNoticeView.setTag(chat);
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_3")) {
            map.put(customerNoticeView, 1);
            customerNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
            ((TextView) customerNoticeView.findViewById(R.id.message_content)).setText(model.content);
            Integer count = chat.getNewmsg_count();
            customerNoticeView.findViewById(R.id.no_read_count_ll).setVisibility(null != count && count > 0 ? View.VISIBLE : View.GONE);
            ((TextView) customerNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99 ? getString(R.string.badge_count_more) : "" + count);
            ((TextView) customerNoticeView.findViewById(R.id.message_time_id)).setText(date);
            customerNoticeView.setTag(chat);
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_4")) {
            map.put(otherNoticeView, 1);
            otherNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
            ((TextView) otherNoticeView.findViewById(R.id.message_content)).setText(model.content);
            Integer count = chat.getNewmsg_count();
            otherNoticeView.findViewById(R.id.no_read_count_ll).setVisibility(null != count && count > 0 ? View.VISIBLE : View.GONE);
            ((TextView) otherNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99 ? getString(R.string.badge_count_more) : "" + count);
            ((TextView) otherNoticeView.findViewById(R.id.message_time_id)).setText(date);
            otherNoticeView.setTag(chat);
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_5")) {
            map.put(receiptNoticeView, 1);
            receiptNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
            ((TextView) receiptNoticeView.findViewById(R.id.message_content)).setText(model.content);
            Integer count = chat.getNewmsg_count();
            receiptNoticeView.findViewById(R.id.no_read_count_ll).setVisibility(null != count && count > 0 ? View.VISIBLE : View.GONE);
            ((TextView) receiptNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99 ? getString(R.string.badge_count_more) : "" + count);
            ((TextView) receiptNoticeView.findViewById(R.id.message_time_id)).setText(date);
            receiptNoticeView.setTag(chat);
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_6")) {
            map.put(taskNoticeView, 1);
            taskNoticeView.findViewById(R.id.message_content).setVisibility(!TextUtils.isEmpty(model.content) ? View.VISIBLE : View.GONE);
            ((TextView) taskNoticeView.findViewById(R.id.message_content)).setText(model.content);
            Integer count = chat.getNewmsg_count();
            taskNoticeView.findViewById(R.id.no_read_count_ll).setVisibility(null != count && count > 0 ? View.VISIBLE : View.GONE);
            ((TextView) taskNoticeView.findViewById(R.id.tv_unread_msg_count)).setText(null != count && count >= 99 ? getString(R.string.badge_count_more) : "" + count);
            ((TextView) taskNoticeView.findViewById(R.id.message_time_id)).setText(date);
            taskNoticeView.setTag(chat);
        } else if (chat.getFromId().equals("pubaccount_" + qz_id + "_7")) {
            // Account 7 has no row. Its messages are marked with state 2 and marked read on the
            // service, and the chat is hidden from the list.
            IMChatManagerDecorator.getInstance().batchUpdateMessageState(chat.getFromId(), 2);
            AllReadManager.allReadInCysaTecServiceAction(chat.getFromId());
        } else if (chat.getFromId().equals("announcement")) {

        }
    }

    /**
     * 恢复公告栏默认样式
     * @param view 公告View
     */
    private void restoreHeaderView(View view) {
        // Returns a row to the empty style: no content, no badge and no time. The tag is not
        // cleared, so a click still passes the previous chat.
        view.findViewById(R.id.message_content).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.message_content)).setText("");
        view.findViewById(R.id.no_read_count_ll).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_unread_msg_count)).setText("");
        ((TextView) view.findViewById(R.id.message_time_id)).setText("");
    }

    @Subscribe
    public void onChangeEnterprise(final ChangeEnterpriseEvent changeEnterpriseEvent) {
        // Only an event that reports a change triggers a reload, which then reads the qzId now
        // stored.
        if (null != changeEnterpriseEvent && changeEnterpriseEvent.isChangeEvent()) {
            requestListData();
        }
    }

}
