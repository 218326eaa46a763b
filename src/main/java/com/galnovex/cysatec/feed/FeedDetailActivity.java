package com.galnovex.cysatec.feed;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.galnovex.cysatec.base.esn.data.ReplyData;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.bean.speak.LikeObject;
import com.galnovex.cysatec.bean.speak.UserInfo;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.feed.bean.FeedData;
import com.galnovex.cysatec.base.esn.vo.FeedShareData;
import com.galnovex.cysatec.push.NotificationHandle;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedDeleteReplyRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedDetailRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedLikeListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedLikeRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedPraiseReplyRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedReceiptListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedReplyListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.feed.FeedShareListRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.speak.post.ContentParser;
import com.galnovex.cysatec.speak.post.SpeakPostActivityFactory;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.IntentUtils;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.VerifyBroadcastReceiver;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.cysatec.view.TopbarClickListenerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发言详情界面
 */
public class FeedDetailActivity extends MFragmentActivity2 implements RequestCallBack, View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        MAsyncTask.OnTaskListener, LoaderManager.LoaderCallbacks, VerifyBroadcastReceiver.OnReceiveListener {
    /**
     * This key carries a serialized FeedData. When it is present, the feed id and isRecord come
     * from it instead of the feedID and is_record extras.
     */
    public static final String EXTRA_FEED_DETAIL_INFO = "KEY_FEED_DETAIL";
    public static final String EXTRA_FEED_ID = "feed_id";
    // 请求发言详情
    public static final int REQUEST_CODE_FEED_DETAIL = 0x2010;
    // 请求转发
    public static final int REQUEST_CODE_SHARE = 0x2011;
    // 请求回复
    public static final int REQUEST_CODE_REPLY = 0x2012;
    // 事件转发
    public static final String FEED_SHARE = "FEED_SHARE";
    // 点赞
    public static final String FEED_LIKE = "FEED_LIKE";
    // 删除
    public static final String FEED_DELETE = "FEED_DELETE";
    // 回复
    public static final String FEED_REPLY = "FEED_REPLY";

    private int feedId;
    private String isRecord;
    private PullToRefreshListView refreshLv;
    private FeedDetailAdapter mAdapter;
    private String mWhereFrom;
    private RadioButton likeRadioBt;
    private ImageView likeIv;
    private RadioButton replyRadioBt;
    private RadioButton shareRadioBt;
    private RadioButton receiptRadioBt;
    private List<LikeObject> likeUsers;
    private int listHeight;
    /**
     * These loader ids (0 and 1) must stay distinct, because onLoadFinished dispatches on them.
     */
    private final int LOADER_TYPE_REPLY = 0x00;
    private final int LOADER_TYPE_SHARE = LOADER_TYPE_REPLY + 1;
    // 本地发言实体对象（来自发言时间线页面列表）
    private FeedData mFeed;
    private FeedContentView feedContentView;


    private TopbarClickListenerAdapter topbarClickListenerAdapter = new TopbarClickListenerAdapter() {
        @Override
        public void onButton1Click(View v) {
            // When opened from a notification, the app moves to the communicate screen before
            // finishing, so the user does not land outside the app. onBackPressed and a failed
            // detail load do the same.
            if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                IntentUtils.towardToCommunicateFragment(FeedDetailActivity.this);
            }
            finish();
        }
    };

    private VerifyBroadcastReceiver receiver = new VerifyBroadcastReceiver(this);

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_detail);
        registerBoradcastReceiver();
        // 获取落地内容field
        mFeed = (FeedData) getIntent().getSerializableExtra(EXTRA_FEED_DETAIL_INFO);
        // 获取发言动态来源
        mWhereFrom = getIntent().getStringExtra("fromActivity");
        // 这里如果跳转IM发言，需要关闭消息通知
        IMChatManagerDecorator.getInstance().readChatMessage(getIntent());
        if (mFeed != null) {
            feedId = mFeed.getId();
            isRecord = String.valueOf(mFeed.isRecord);
        } else {
            // This is the fallback when no FeedData extra was passed. Items opened from the share
            // list supply these two keys (see the share action sheet), with feedID as an int and
            // is_record read as a string.
            feedId = getIntent().getIntExtra("feedID", 0);
            isRecord = getIntent().getStringExtra("is_record");
        }
        // The screen has no views until this request succeeds. onSuccess for FEED_DETAIL calls
        // setupViews, and onFailure closes the screen.
        requestData();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored. Only share and reply actions trigger a reload,
        // although the filter also accepts like, delete and a close action.
        if (intent == null||intent.getAction()==null) {
            return;
        }
        String action=intent.getAction();
        switch (action){
            case FEED_SHARE:
                requestFeedShareInfo();
                break;
            case FEED_REPLY:
                requestFeedReplyInfo();
                break;
            default:break;
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(FEED_LIKE);
        myIntentFilter.addAction(FEED_DELETE);
        myIntentFilter.addAction(FEED_SHARE);
        myIntentFilter.addAction(FEED_REPLY);
        myIntentFilter.addAction("action_send_comment_widget_close");
        // The flag lets onDestroy unregister only when this registration happened.
        registerReceiver(receiver, myIntentFilter);
        receiver.setIsRegister(true);
    }

    public void requestData() {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", String.valueOf(feedId))
                .add("isRecord", isRecord)
                .getParamMap();
        ICKRequestParams requestParams = new FeedDetailRequestParams.Builder(this).setRequestParams(requestBody).build();

        new CKRequest.Builder(requestParams, this).build().requestAsync(this, RequestStatus.FEED_DETAIL);
    }

    private void setupViews() {
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.speak_detail);
        topbar.setmListener(topbarClickListenerAdapter);

        refreshLv = (PullToRefreshListView) findViewById(R.id.refresh_list);
        refreshLv.setMode(PullToRefreshBase.Mode.DISABLED);
        View contentContainer = LayoutInflater.from(this).inflate(R.layout.feed_detail_content_view, refreshLv.getRefreshableView(), false);
        feedContentView = (FeedContentView) contentContainer.findViewById(R.id.feed_content);
        refreshLv.getRefreshableView().addHeaderView(contentContainer);

        // This measures the list height once after the first layout. The listener is removed only
        // on API 16 and above. On older versions it stays attached and listHeight updates on every
        // layout.
        refreshLv.getRefreshableView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                listHeight = refreshLv.getRefreshableView().getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    refreshLv.getRefreshableView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // tab
        View tabView = LayoutInflater.from(this).inflate(R.layout.feed_detail_tab, refreshLv.getRefreshableView(), false);
        ((RadioGroup) tabView.findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
        likeRadioBt = (RadioButton) tabView.findViewById(R.id.like_button);
        shareRadioBt = (RadioButton) tabView.findViewById(R.id.share_button);
        replyRadioBt = (RadioButton) tabView.findViewById(R.id.reply_button);
        receiptRadioBt = (RadioButton) tabView.findViewById(R.id.receipt_button);
        refreshLv.getRefreshableView().addHeaderView(tabView);
        mAdapter = new FeedDetailAdapter(this);
        refreshLv.setAdapter(mAdapter);
        refreshLv.setOnItemClickListener(this);
        // The receipt tab is the one that updateViews checks by default.
        mAdapter.setCurrentViewType(FeedDetailAdapter.RECEIPT_TYPE);
        likeIv = (ImageView) findViewById(R.id.like_iv);
        findViewById(R.id.like_container).setOnClickListener(this);
        findViewById(R.id.share_container).setOnClickListener(this);
        findViewById(R.id.reply_container).setOnClickListener(this);
        if (mFeed != null) {
            // 如果内容存在，则显示,同时请求相应的列表数据
            updateViews(mFeed);
        } else {
            // 初始化界面
            requestFeedInfo(feedId);
        }

    }

    private void updateViews(FeedData feedData) {
        if (feedData != null) {
            // 设置内容
            feedContentView.setFeed(mFeed, 0);
            likeRadioBt.setText("喜欢 " + mFeed.getLikeNum());
            shareRadioBt.setText("转发 " + mFeed.snum);
            replyRadioBt.setText("评论 " + mFeed.rnum);
            // An empty receiptReadNum shows as "回执0" instead of "回执null".
            if (TextUtils.isEmpty(mFeed.receiptReadNum)) {
                receiptRadioBt.setText("回执" + "0");
            } else {
                receiptRadioBt.setText("回执" + (mFeed.receiptReadNum));
            }
            if (mFeed.isLikeReal()) {
                likeIv.setImageResource(R.drawable.feed_like_highlight);
            } else {
                likeIv.setImageResource(R.drawable.feed_like);
            }
            // Both loaders get need_refresh=true. Their ids route results to setReplies or
            // setFeedShares in onLoadFinished.
            Bundle bundle = new Bundle();
            bundle.putBoolean("need_refresh", true);
            getSupportLoaderManager().initLoader(LOADER_TYPE_REPLY, bundle, this);
            getSupportLoaderManager().initLoader(LOADER_TYPE_SHARE, bundle, this);
            // 默认选中回执，并请求回执列表
            receiptRadioBt.setChecked(true);
            requestFeedReceiptInfo();
        }
    }

    /**
     * 请求落地页面的数据（内容、喜欢、分享、回复的数量）
     */
    private void requestFeedInfo(int feedId) {
        Map<String, String> map = new HashMap<>();
        map.put("fid", String.valueOf(feedId));
        map.put("reply", String.valueOf(1));

        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.FEED,
                ESNConstants.RequestInterface.INVOKE_FEED_GET_FEED_IN_QZ_BY_ID, map, this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // clear() empties the list of the tab that was active before the switch, because the view
        // type is changed only after this call.
        mAdapter.clear();
        switch (checkedId) {
            case R.id.like_button:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a13", null);
                mAdapter.setCurrentViewType(FeedDetailAdapter.LIKE_TYPE);
                requestFeedLikeInfo();
                break;
            case R.id.share_button:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a14", null);
                mAdapter.setCurrentViewType(FeedDetailAdapter.SHARE_TYPE);
                // 全员日报没有转发信息。
                if (mFeed.isRecord != 1) {
                    requestFeedShareInfo();
                }
                break;
            case R.id.reply_button:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a15", null);
                mAdapter.setCurrentViewType(FeedDetailAdapter.REPLY_TYPE);
                requestFeedReplyInfo();
                break;
            case R.id.receipt_button:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a16", null);
                mAdapter.setCurrentViewType(FeedDetailAdapter.RECEIPT_TYPE);
                // Items with isRecord 1 skip the receipt request when the tab is selected,
                // although updateViews still requests it once on first display.
                if (mFeed.isRecord != 1) {
                    requestFeedReceiptInfo();
                }
                break;
        }
    }

    /**
     * request all receipt info
     */
    private void requestFeedReceiptInfo() {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", mFeed.fid)
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedReceiptListRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_RECEIPT_LIST);
    }

    /**
     * 获取喜欢的请求
     */
    private void requestFeedLikeInfo() {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", mFeed.fid)
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedLikeListRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_LIKE_LIST);
    }

    /**
     * 获取转发的列表
     */
    private void requestFeedShareInfo() {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", mFeed.fid)
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedShareListRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_SHARE_LIST);
    }

    /**
     * 获取评论的列表
     */
    private void requestFeedReplyInfo() {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", mFeed.fid)
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedReplyListRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_REPLY_LIST);
    }

    /**
     * 删除评论
     */
    private void deleteFeedReplyInfo(int replyId) {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("rid", String.valueOf(replyId))
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedDeleteReplyRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_DELETE_REPLY);
    }

    /**
     * 评论点赞 opType: 1点赞 0取消点赞
     */
    private void praiseFeedReplyInfo(int replyId, int opType) {
        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", String.valueOf(mFeed.fid))
                .add("rid", String.valueOf(replyId))
                .add("opType", String.valueOf(opType))
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedPraiseReplyRequestParams.Builder(context).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(context, RequestStatus.FEED_PRAISE_REPLY);
    }


    @Override
    public void onBackPressed() {
        if (NotificationHandle.class.getName().equals(mWhereFrom)) {
            IntentUtils.towardToCommunicateFragment(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.like_container:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a17", null);
                // 老日志不可进行点赞操作
                boolean result = showOldRecordHint();
                if (!result) {
                    requestLikeData();
                }
                break;
            case R.id.share_container:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a18", null);
                // 老日志不可进行转发操作
                boolean recordResult = showOldRecordHint();
                if (!recordResult) {
                    Intent intent = new Intent();
                    // 4098 selects the forward post screen and 4099 the comment screen, both built
                    // by SpeakPostActivityFactory.
                    intent.setClass(this, SpeakPostActivityFactory.create(4098));
                    intent.putExtra("fromWhere", "FeedDetailActivity");
                    intent.putExtra(FeedData.class.getName(), mFeed);
                    startActivity(intent);
                }
                break;
            case R.id.reply_container:
                StatService.trackCustomKVEvent(context, "shouye_fayan_002601a19", null);
                // 评论（老日志不可进行评论操作）
                boolean replyResult = showOldRecordHint();
                if (!replyResult) {
                    Intent intent = new Intent();
                    intent.setClass(this, SpeakPostActivityFactory.create(4099));
                    intent.putExtra("fromWhere", "FeedDetailActivity");
                    intent.putExtra(FeedData.class.getName(), mFeed);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 检查老日志，并提示不允许进行相关操作。
     *
     * @return true 老日志，提示；otherwise，正常的日志
     */
    private boolean showOldRecordHint() {
        boolean result = true;
        // 老日志不可进行相关操作
        if (mFeed != null) {
            if (mFeed.isOldRecord()) {
                Toast.showToast(context, context.getString(R.string.toast_feed_old_data));
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * This holds the like state sent by the last requestLikeData call. onSuccess copies it into
     * mFeed.like once FEED_LIKE succeeds.
     */
    private String status = "1";

    /**
     * This toggles the like. It sends "0" (unlike) when the current user's muid is already in
     * likeUsers, otherwise "1". likeUsers stays null until a like list has loaded, so a click
     * before that always sends "1".
     */
    public void requestLikeData() {
        // 默认设置为点赞
        status = "1";
        // 判断当前用户的uid是否在like用户列表中，如果是则作取消点赞的操作，反之。
        if (likeUsers != null && likeUsers.size() > 0) {
            for (int i = 0; i < likeUsers.size(); i++) {
                if (likeUsers.get(i).muid.equals(Preferences.getUserInfo(this).muid)) {
                    // 如果当前用户在点赞的列表中，则取消点赞。
                    status = "0";
                    break;
                }
            }
        }

        Map<String, String> requestBody = new CKEncryptRequestBody()
                .add("fid", mFeed.fid)
                .add("status", status)
                .add("isRecord", String.valueOf(mFeed.isRecord))
                .getParamMap();
        ICKRequestParams requestParams = new FeedLikeRequestParams.Builder(this).setRequestParams(requestBody).build();
        new CKRequest.Builder(requestParams, this).build().requestAsync(this, RequestStatus.FEED_LIKE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object object = parent.getAdapter().getItem(position);
        if (object != null) {
            switch (mAdapter.getCurrentViewType()) {
                case FeedDetailAdapter.LIKE_TYPE:
                    break;
                case FeedDetailAdapter.SHARE_TYPE:

                    final List<String> strList = new ArrayList<>();

                    final FeedShareData feedShareData = (FeedShareData) parent.getAdapter().getItem(position);

                    // A fid of 0 marks a share not yet published on the server. No menu is shown
                    // for it, only a toast.
                    if (feedShareData != null && feedShareData.getFid() != 0) {
                        strList.add("查看该发言");
                        strList.add("转发");
                        strList.add("评论");
                    } else {
                        MLog.showToast(this, "该动态尚未发表成功");
                        return;
                    }

                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                            .setOtherButtonTitles(strList.toArray(new String[]{})).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    Intent intent = new Intent(FeedDetailActivity.this, FeedDetailActivity.class);
                                    intent.putExtra("feedID", feedShareData.getFid());
                                    intent.putExtra("is_record", String.valueOf(feedShareData.getIsRecord()));
                                    startActivityForResult(intent, REQUEST_CODE_FEED_DETAIL);
                                    break;

                                case 1:
                                    // 转发原文
                                    Intent intent1 = new Intent();
                                    intent1.setClass(FeedDetailActivity.this, SpeakPostActivityFactory.create(4098));
                                    FeedData feedData1 = createNewFeedFormShare();
                                    intent1.putExtra(FeedData.class.getName(), feedData1);
                                    startActivity(intent1);
                                    break;
                                case 2:
                                    // 评论
                                    Intent intent2 = new Intent();
                                    intent2.setClass(context, SpeakPostActivityFactory.create(4099));
                                    FeedData feedData2 = createNewFeedFormShare();
                                    intent2.putExtra(FeedData.class.getName(), feedData2);
                                    // 此处0表示没有评论原文，只评论转发。
                                    intent2.putExtra("rid", 0);
                                    intent2.putExtra("rname", feedShareData.getUname());
                                    context.startActivity(intent2);
                                    break;
                            }
                        }

                        /**
                         * 从接口返回的转发列表中，包装一个待转发/评论的feed实体对象
                         */
                        @NonNull
                        private FeedData createNewFeedFormShare() {
                            FeedData feedData = new FeedData();
                            // fid and muid arrive as ints from the share data and are stored as
                            // strings on FeedData.
                            feedData.fid = feedShareData.getFid() + "";
                            feedData.isRecord = feedShareData.getIsRecord();
                            feedData.content = feedShareData.getText_content();
                            feedData.muid = feedShareData.getMuid() + "";
                            feedData.uname = feedShareData.getUname();
                            feedData.gname = mFeed.gname;
                            feedData.gid = mFeed.gid;
                            feedData.avatar = feedShareData.getAvatar();
                            feedData.sfeed = mFeed.sfeed;
                            // The nested shared feed's source_id is preferred when present,
                            // otherwise the outer feed's source_id.
                            if ((mFeed.sfeed != null) && !TextUtils.isEmpty(mFeed.sfeed.source_id)) {
                                feedData.source_id = mFeed.sfeed.source_id;
                            } else {
                                feedData.source_id = mFeed.source_id;
                            }
                            return feedData;
                        }
                    }).show();
                    break;
                case FeedDetailAdapter.REPLY_TYPE:

                    final List<String> relayList = new ArrayList<>();
                    final ReplyData replyData = (ReplyData) parent.getAdapter().getItem(position);
                    // A reply id of 0 means the reply is not yet published. "刪除" is offered only
                    // to the reply's own muid or to an admin.
                    if (replyData != null && replyData.getId() != 0) {
                        relayList.add("回复");
                        if (replyData.getMuid() == UserInfoManager.getInstance().getMuserId() || UserInfoManager.getInstance().isAdmin()) {
                            relayList.add("刪除");
                        }
                    } else {
                        MLog.showToast(this, "该评论尚未发表成功");
                        return;
                    }


                    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                            .setOtherButtonTitles(relayList.toArray(new String[]{})).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The click handler checks uid, not muid. Index 1 runs the delete
                            // dialog only on this branch. Otherwise only index 0 (reply) does
                            // anything.
                            if (replyData.getUid() == UserInfoManager.getInstance().getUserId() || UserInfoManager.getInstance().isAdmin()) {
                                switch (index) {
                                    case 0:
                                        // 回复
                                        Intent intent = new Intent();
                                        intent.setClass(context, SpeakPostActivityFactory.create(4099));
                                        intent.putExtra(FeedData.class.getName(), mFeed);
                                        intent.putExtra("rid", replyData.getId());
                                        intent.putExtra("rname", replyData.getUname());
                                        context.startActivity(intent);
                                        break;
                                    case 1:
                                        // 删除评论
                                        new AlertDialog.Builder(FeedDetailActivity.this).setTitle("删除提醒").setMessage("是否要删除此动态评论？")
                                                .setIcon(R.drawable.alert_dialog_icon).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                deleteFeedReplyInfo(replyData.getId());
                                            }
                                        }).setNegativeButton(android.R.string.cancel, null).create().show();
                                        break;
                                }
                            } else {
                                if (index == 0) {
                                    // 回复
                                    Intent intent = new Intent();
                                    intent.setClass(context, SpeakPostActivityFactory.create(4099));
                                    intent.putExtra(FeedData.class.getName(), mFeed);
                                    intent.putExtra("rid", replyData.getId());
                                    intent.putExtra("rname", replyData.getUname());
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dataDirty is only ever reset here. Nothing shown sets it to true.
        if (dataDirty) {
            dataDirty = false;
        }
    }

    private boolean dataDirty;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistration is guarded by the flag, and any exception it throws is swallowed, so
            // destroy never fails here.
            if (receiver != null && receiver.isRegister())
                unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_TYPE_REPLY:
                break;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        switch (loader.getId()) {
            case LOADER_TYPE_REPLY:
                List<ReplyData> replies = (List<ReplyData>) data;
                mAdapter.setReplies(replies);
                break;
            case LOADER_TYPE_SHARE:
                List<FeedShareData> shares = (List<FeedShareData>) data;
                mAdapter.setFeedShares(shares);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    class FeedDetailAdapter extends BaseAdapter {
        public static final int LIKE_TYPE = 0;
        public static final int SHARE_TYPE = LIKE_TYPE + 1;
        public static final int REPLY_TYPE = SHARE_TYPE + 1;
        public static final int RECEIPT_TYPE = REPLY_TYPE + 1;
        /**
         * There are four view types (0–3). getItemViewType returns the same current type for every
         * row, so recycled rows always carry the holder class that matches the active tab.
         */
        private final int mViewTypeCount = RECEIPT_TYPE + 1;
        private List<ReplyData> replies;
        private List<FeedShareData> shares;
        private List<LikeObject> users;
        private List<UserInfo> receiptObjectList;
        private LayoutInflater mInflater;
        private CommonViewHolder holder = null;
        private int currentViewType = LIKE_TYPE;
        /**
         * client_type is used as an index into this array: 0 and 1 show web, 2 iPhone, 4 Android,
         * and index 3 is empty. Every row checks the range before indexing.
         */
        String[] strs = new String[]{"网页", "网页", "iPhone", "", "Android"};

        private String clientTypeText(int type) {
            return (type >= 0 && type < strs.length) ? "来自" + strs[type] : "";
        }

        public FeedDetailAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void clear() {
            switch (currentViewType) {
                case FeedDetailAdapter.LIKE_TYPE:
                    if (users != null) {
                        users.clear();
                    }
                    break;
                case FeedDetailAdapter.SHARE_TYPE:
                    if (shares != null) {
                        shares.clear();
                    }
                    break;
                case FeedDetailAdapter.REPLY_TYPE:
                    if (replies != null) {
                        replies.clear();
                    }
                    break;
                case FeedDetailAdapter.RECEIPT_TYPE:
                    if (receiptObjectList != null) {
                        receiptObjectList.clear();
                    }
                    break;
            }

            notifyDataSetChanged();
        }

        public void receiptReceiptInfo(List<UserInfo> receiptObjectList) {
            this.receiptObjectList = receiptObjectList;
            if (currentViewType == FeedDetailAdapter.RECEIPT_TYPE) {
                notifyDataSetChanged();
            }
        }

        public void setLikeUsers(List<LikeObject> users) {
            this.users = users;
            if (currentViewType == FeedDetailAdapter.LIKE_TYPE) {
                notifyDataSetChanged();
            }
        }

        public void setFeedShares(List<FeedShareData> shares) {
            this.shares = shares;
            if (currentViewType == FeedDetailAdapter.SHARE_TYPE) {
                notifyDataSetChanged();
            }
        }

        public void setReplies(List<ReplyData> replies) {
            this.replies = replies;
            if (currentViewType == FeedDetailAdapter.REPLY_TYPE) {
                notifyDataSetChanged();
            }
        }

        public void setCurrentViewType(int type) {
            currentViewType = type;
            notifyDataSetChanged();
        }

        public int getCurrentViewType() {
            return currentViewType;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            switch (currentViewType) {
                case FeedDetailAdapter.LIKE_TYPE:
                    if (users != null && position < users.size()) {
                        object = users.get(position);
                    }
                    break;
                case FeedDetailAdapter.SHARE_TYPE:
                    if (shares != null && position < shares.size()) {
                        object = shares.get(position);
                    }
                    break;
                case FeedDetailAdapter.REPLY_TYPE:
                    if (replies != null && position < replies.size()) {
                        object = replies.get(position);
                    }
                    break;
                case FeedDetailAdapter.RECEIPT_TYPE:
                    if (receiptObjectList != null && position < receiptObjectList.size()) {
                        object = receiptObjectList.get(position);
                    }
                    break;
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return mViewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            return currentViewType;
        }

        @Override
        public int getCount() {
            int count = 0;
            switch (currentViewType) {
                case FeedDetailAdapter.LIKE_TYPE:
                    count = users == null ? 0 : users.size();
                    break;
                case FeedDetailAdapter.SHARE_TYPE:
                    count = shares == null ? 0 : shares.size();
                    break;
                case FeedDetailAdapter.REPLY_TYPE:

                    count = replies == null ? 0 : replies.size();
                    break;
                case FeedDetailAdapter.RECEIPT_TYPE:

                    count = receiptObjectList == null ? 0 : receiptObjectList.size();
                    break;
            }
            return count;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case FeedDetailAdapter.LIKE_TYPE:
                    LikeViewHolder likeViewHolder;
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.feed_detail_like_item, parent, false);
                        likeViewHolder = new LikeViewHolder();
                        likeViewHolder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
                        likeViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                        likeViewHolder.footerDivider = convertView.findViewById(R.id.footer_divider);
                        convertView.setTag(likeViewHolder);
                    } else {
                        likeViewHolder = (LikeViewHolder) convertView.getTag();
                    }
                    Object object = getItem(position);
                    if (object != null) {
                        likeViewHolder.avatarIv.setVisibility(View.VISIBLE);
                        likeViewHolder.nameView.setVisibility(View.VISIBLE);

                        likeViewHolder.footerDivider.setVisibility(View.VISIBLE);
                        // Rows in the like tab are LikeObject. getItem returns null past the list
                        // end, which hides the row's views.
                        LikeObject userObject = (LikeObject) object;
                        String imgurl;
                        imgurl = userObject.avatar;
                        ImageLoader.getInstance().displayImage(imgurl, likeViewHolder.avatarIv);
                        likeViewHolder.nameView.setText(userObject.name);
                    } else {
                        likeViewHolder.avatarIv.setVisibility(View.INVISIBLE);
                        likeViewHolder.nameView.setVisibility(View.INVISIBLE);
                        likeViewHolder.footerDivider.setVisibility(View.INVISIBLE);
                    }
                    break;
                case FeedDetailAdapter.SHARE_TYPE:

                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.reply_item, parent, false);
                        holder = new CommonViewHolder();
                        holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
                        holder.nameView = (TextView) convertView.findViewById(R.id.name);
                        holder.likeText = (TextView) convertView.findViewById(R.id.like_text);
                        holder.like = (ImageView) convertView.findViewById(R.id.like);
                        holder.timeView = (TextView) convertView.findViewById(R.id.time);
                        holder.contentView = (TextView) convertView.findViewById(R.id.content);
                        holder.contentView.setOnTouchListener(new FeedContentView.TextOnTouchListener());
                        convertView.findViewById(R.id.attachment).setVisibility(View.GONE);
                        holder.footerDivider = convertView.findViewById(R.id.footer_divider);
                        holder.clientType = (TextView) convertView.findViewById(R.id.client_type);
                        convertView.setTag(holder);
                    } else {
                        holder = (CommonViewHolder) convertView.getTag();
                    }
                    Object shareObject = getItem(position);

                    if (shareObject != null) {
                        holder.avatarIv.setVisibility(View.VISIBLE);
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.contentView.setVisibility(View.VISIBLE);
                        holder.footerDivider.setVisibility(View.VISIBLE);

                        FeedShareData feedShareData = (FeedShareData) shareObject;

                        holder.avatarIv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });

                        ImageLoader.getInstance().displayImage(feedShareData.getAvatar(), holder.avatarIv);
                        holder.nameView.setText(feedShareData.getUname());
                        // created is taken as epoch milliseconds and shown as a date only, for
                        // example 2016/03/05.
                        holder.timeView.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(feedShareData.getCreated())));

                        ContentParser smileyParser = ContentParser.getInstance();
                        CharSequence contentCharSequence = smileyParser.parsorContent(feedShareData.getContent(), FeedDetailActivity.this,
                                true, new ContentParser.AtOnTextClcikedListener(), null, new ContentParser.RULClickedListener());

                        holder.contentView.setText(contentCharSequence);
                        holder.clientType.setText(clientTypeText(feedShareData.getClientType()));

                    } else {
                        holder.avatarIv.setVisibility(View.INVISIBLE);
                        holder.nameView.setVisibility(View.INVISIBLE);
                        holder.like.setVisibility(View.INVISIBLE);
                        holder.likeText.setVisibility(View.INVISIBLE);
                        holder.timeView.setVisibility(View.INVISIBLE);
                        holder.contentView.setVisibility(View.INVISIBLE);
                        holder.footerDivider.setVisibility(View.INVISIBLE);
                    }

                    break;
                case FeedDetailAdapter.REPLY_TYPE:

                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.reply_item, parent, false);
                        holder = new CommonViewHolder();
                        holder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
                        holder.nameView = (TextView) convertView.findViewById(R.id.name);
                        holder.timeView = (TextView) convertView.findViewById(R.id.time);
                        holder.like = (ImageView) convertView.findViewById(R.id.like);
                        holder.llLike = (LinearLayout) convertView.findViewById(R.id.ll_like);
                        holder.likeText = (TextView) convertView.findViewById(R.id.like_text);
                        holder.contentView = (TextView) convertView.findViewById(R.id.content);
                        holder.contentView.setOnTouchListener(new FeedContentView.TextOnTouchListener());
                        holder.attachment = (ContentWithMutliAttachmentView) convertView.findViewById(R.id.attachment);
                        holder.clientType = (TextView) convertView.findViewById(R.id.client_type);
                        holder.footerDivider = convertView.findViewById(R.id.footer_divider);
                        convertView.setTag(holder);
                    } else {
                        holder = (CommonViewHolder) convertView.getTag();
                    }

                    Object replyObject = getItem(position);

                    if (replyObject != null) {
                        holder.avatarIv.setVisibility(View.VISIBLE);
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.contentView.setVisibility(View.VISIBLE);
                        holder.attachment.setVisibility(View.VISIBLE);
                        holder.footerDivider.setVisibility(View.VISIBLE);
                        holder.llLike.setVisibility(View.VISIBLE);

                        final ReplyData reply = (ReplyData) replyObject;
                        if (reply.getPraise() == 1) {
                            holder.like.setImageResource(R.drawable.liked);
                        } else {
                            // 点赞
                            holder.like.setImageResource(R.drawable.like);
                        }

                        holder.likeText.setText(String.valueOf(reply.getPraiseNum()));

                        holder.like.setTag(String.valueOf(position));
                        holder.like.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (reply.getId() == 0) {
                                    MLog.showToast(FeedDetailActivity.this, "该评论尚未发表成功");
                                } else {

                                    // The row position is read back from the tag set at bind time,
                                    // because the listener's view may be a recycled row. The tag
                                    // is rewritten on every getView call, so it always matches the
                                    // current row.
                                    int pos = Integer.parseInt(String.valueOf(v.getTag()));

                                    int opType;
                                    // The row updates before the request is sent: praise flag,
                                    // icon and count change locally, then praiseFeedReplyInfo
                                    // reports the new state. opType is 1 to like and 0 to unlike.
                                    if (replies.get(pos).getPraise() == 0) {
                                        opType = 1;
                                        replies.get(pos).setPraise(1);
                                        View view = (View) v.getParent();
                                        ((ImageView) v).setImageResource(R.drawable.liked);
                                        replies.get(pos).setPraiseNum(replies.get(pos).getPraiseNum() + 1);
                                        TextView likeTv = (TextView) view.findViewById(R.id.like_text);
                                        likeTv.setText(String.valueOf(replies.get(pos).getPraiseNum()));

                                    } else {
                                        opType = 0;
                                        View view = (View) v.getParent();
                                        replies.get(pos).setPraise(0);
                                        ((ImageView) v).setImageResource(R.drawable.like);

                                        TextView likeTv = (TextView) view.findViewById(R.id.like_text);
                                        // The count never goes below zero. For example, unliking
                                        // at 0 stays at 0 instead of showing -1.
                                        if (replies.get(pos).getPraiseNum() > 0) {
                                            replies.get(pos).setPraiseNum(replies.get(pos).getPraiseNum() - 1);
                                        } else {
                                            replies.get(pos).setPraiseNum(0);
                                        }

                                        likeTv.setText(String.valueOf(replies.get(pos).getPraiseNum()));
                                    }

                                    praiseFeedReplyInfo(reply.getId(), opType);
                                }
                            }
                        });

                        holder.avatarIv.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        });

                        ImageLoader.getInstance().displayImage(reply.getAvatar(), holder.avatarIv);

                        holder.nameView.setText(reply.getUname());
                        holder.timeView.setText(reply.getCreateSg());
                        // This shows the praise count next to the like icon.
                        holder.likeText.setText(String.valueOf(reply.getPraiseNum()));

                        ContentParser smileyParser = ContentParser.getInstance();

                        CharSequence contentCharSequence = smileyParser.parsorContent(reply.getContent(), FeedDetailActivity.this, true,
                                new ContentParser.AtOnTextClcikedListener(), null, new ContentParser.RULClickedListener());

                        holder.contentView.setText(contentCharSequence);
                        holder.attachment.setAllFile(reply.getFiles());
                        holder.clientType.setText(clientTypeText(reply.getClientType()));
                    } else {
                        holder.avatarIv.setVisibility(View.INVISIBLE);
                        holder.nameView.setVisibility(View.INVISIBLE);
                        holder.llLike.setVisibility(View.INVISIBLE);
                        holder.timeView.setVisibility(View.INVISIBLE);
                        holder.contentView.setVisibility(View.INVISIBLE);
                        holder.attachment.setVisibility(View.GONE);
                        holder.footerDivider.setVisibility(View.INVISIBLE);
                    }
                    break;

                case RECEIPT_TYPE:
                    LikeViewHolder receiptViewHolder;
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.feed_detail_receipt_item, parent, false);
                        receiptViewHolder = new LikeViewHolder();
                        receiptViewHolder.avatarIv = (ImageView) convertView.findViewById(R.id.avatar);
                        receiptViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                        receiptViewHolder.clientType = (TextView) convertView.findViewById(R.id.client_type);
                        receiptViewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
                        convertView.setTag(receiptViewHolder);
                    } else {
                        receiptViewHolder = (LikeViewHolder) convertView.getTag();
                    }
                    // This reuses the local variable declared in the like case, since all cases
                    // share one switch scope.
                    object = getItem(position);

                    if (object != null) {
                        receiptViewHolder.avatarIv.setVisibility(View.VISIBLE);
                        receiptViewHolder.nameView.setVisibility(View.VISIBLE);

                        UserInfo receiptObject = (UserInfo) object;
                        String imgurl;
                        imgurl = receiptObject.avatar;
                        ImageLoader.getInstance().displayImage(imgurl, receiptViewHolder.avatarIv);
                        receiptViewHolder.nameView.setText(receiptObject.uname);
                        if (receiptObject.isRead == 0) {
                            receiptViewHolder.timeText.setText("未回执");
                            receiptViewHolder.clientType.setText("");
                        } else {
                            receiptViewHolder.timeText.setText(receiptObject.time);
                            try {
                                int platform = Integer.parseInt(receiptObject.client_type);
                                // The range check keeps an out-of-range client_type from indexing
                                // past strs. A non-numeric value is caught below, and the label is
                                // left unchanged.
                                if ((platform >= 0) && (platform < strs.length)) {
                                    receiptViewHolder.clientType.setText("来自" + strs[platform]);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        receiptViewHolder.avatarIv.setVisibility(View.INVISIBLE);
                        receiptViewHolder.nameView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    // Unknown view types return null. currentViewType is only ever set to one of
                    // the four constants.
                    return null;
            }
            return convertView;
        }

        class CommonViewHolder {
            public LinearLayout llLike;
            public TextView clientType;
            public TextView nameView;
            public ContentWithMutliAttachmentView attachment;
            public TextView contentView;
            public TextView timeView;
            public ImageView avatarIv;
            public TextView likeText;
            public ImageView like;
            public View footerDivider;
        }

        class LikeViewHolder {
            public TextView nameView;
            public TextView clientType;
            public ImageView avatarIv;
            public View footerDivider;
            public TextView timeText;
        }
    }

    private void sendUpdateListEvent() {
        FeedEvent event = new FeedEvent();
        event.action = "updateLike";
        // event.data is set only once a like list has loaded. Receivers otherwise get the action
        // without a feed.
        if (likeUsers != null) {
            // 目前刷新状态，不需要likeUsers，只需将标志位更新即可刷新状态
            event.data = mFeed;
        }
        BusProvider.getInstance().post(event);
    }

    private void sendUpdateListCommentEvent(int commentNum) {
        FeedEvent event = new FeedEvent();
        event.action = "updateComment";

        // mFeed is updated in place with the new comment count before it is posted, so any holder
        // of the same object sees the change.
        mFeed.setRNum(commentNum);
        event.data = mFeed;
        BusProvider.getInstance().post(event);
    }

    private void sendUpdateListRelayEvent(int relayNum) {
        FeedEvent event = new FeedEvent();
        event.action = "updateRelay";
        // The share count from the returned list is written into mFeed before the event is posted.
        mFeed.setSNum(relayNum);

        event.data = mFeed;
        BusProvider.getInstance().post(event);
    }


    @Override
    public void onSuccess(String responce, RequestStatus status) {
        if (!TextUtils.isEmpty(responce)) {
            switch (status) {
                case FEED_LIKE_LIST:
                    likeUsers = GsonUtils.JsonToObject(responce, new TypeToken<List<LikeObject>>() {
                    }.getType());
                    mAdapter.setLikeUsers(new ArrayList<>(likeUsers));
                    // The like count is taken from the returned list size, and mFeed is updated to
                    // match so the timeline event carries it.
                    likeRadioBt.setText("喜欢 " + likeUsers.size());
                    // 更新本地内容
                    mFeed.setLikeNum(likeUsers.size());
                    if ("1".equals(mFeed.like)) {
                        likeIv.setImageResource(R.drawable.feed_like_highlight);
                    } else {
                        likeIv.setImageResource(R.drawable.feed_like);
                    }
                    sendUpdateListEvent();
                    break;
                case FEED_SHARE_LIST:
                    List<FeedShareData> shareFeeds = GsonUtils.JsonToObject(responce, new TypeToken<List<FeedShareData>>() {
                    }.getType());
                    mAdapter.setFeedShares(shareFeeds);
                    shareRadioBt.setText("转发 " + shareFeeds.size());
                    sendUpdateListRelayEvent(shareFeeds.size());
                    break;
            }

            // List responses for likes and shares are parsed as a whole array above. Every
            // response is then parsed as an object, and the cases below act only when error_code
            // is present and equals 0, reading their payload from "data".
            try {
                JSONObject obj = new JSONObject(responce);
                if (obj.has("error_code")) {
                    int result = obj.getInt("error_code");
                    if (result == 0) {
                        switch (status) {
                            case FEED_LIKE:
                                // this.status is the field set in requestLikeData. The parameter
                                // named status shadows it. The like list is then reloaded so the
                                // count and icon follow the server.
                                mFeed.like = this.status; // 1--点赞；0--取消点赞
                                requestFeedLikeInfo();
                                break;
                            case FEED_DETAIL:
                                String data = obj.getString("data");
                                // The detail response replaces any FeedData passed in the intent,
                                // so every later request is built from the server copy. The views
                                // are set up only after this point.
                                mFeed = GsonUtils.JsonToObject(data, FeedData.class);
                                // setupViews runs only here, after a successful detail load. Until
                                // then the tab buttons, adapter and like icon are null.
                                setupViews();
                                break;
                            case FEED_DELETE_REPLY:
                                requestFeedReplyInfo();
                                break;
                            case FEED_REPLY_LIST:
                                List<ReplyData> replyFeeds = GsonUtils.JsonToObject(obj.getString("data"), new TypeToken<List<ReplyData>>() {
                                }.getType());
                                mAdapter.setReplies(replyFeeds);
                                replyRadioBt.setText("评论 " + replyFeeds.size());
                                sendUpdateListCommentEvent(replyFeeds.size());
                                break;
                            case FEED_RECEIPT_LIST:
                                List<UserInfo> receiptObjectList = GsonUtils.JsonToObject(obj.getString("data"),
                                        new TypeToken<List<UserInfo>>() {
                                        }.getType());
                                mAdapter.receiptReceiptInfo(receiptObjectList);
                                // The label reads as read-count/total. For example, 3 read of 10
                                // recipients shows "回执 3/10".
                                receiptRadioBt.setText("回执 " + (TextUtils.isEmpty(mFeed.receiptReadNum) ? "0" : mFeed.receiptReadNum) + "/" + receiptObjectList.size());
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String t, RequestStatus status) {
        // Every failure message is shown as a toast. Only a failed detail load closes the screen,
        // since there is nothing to display without it.
        System.out.print(t);
        Toast.showToast(this, t);
        switch (status) {
            case FEED_DETAIL:
                if (NotificationHandle.class.getName().equals(mWhereFrom)) {
                    IntentUtils.towardToCommunicateFragment(FeedDetailActivity.this);
                }
                finish();
                break;
        }
    }
}
