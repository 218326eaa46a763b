package com.selrivo.youpu.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.selrivo.youpu.ReplyAdapter;
import com.selrivo.youpu.attachment.AttachmentDeletableAdapter;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.selrivo.youpu.data.AnnounceData;
import com.selrivo.youpu.data.ReplyData;
import com.selrivo.youpu.feed.FeedOperateActivity;
import com.selrivo.youpu.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.ActionSheet.ActionSheetListener;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.Announce;
import com.selrivo.youpu.vo.MemailFile;
import com.galnovex.cysatec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceDetailActivity extends MFragmentActivity2 implements OnClickListener,
        OnItemClickListener, OnCheckedChangeListener, TabContentFactory, ActionSheetListener {

    final String TAG = AnnounceDetailActivity.class.getSimpleName();

    public static final String EXTRA_ANNOUNCE_ID = "announce_id";

    // 回复请求码
    private final int REQUEST_CODE_REPLY = 1041;

    private TextView announceNameTv, announceDeptTv, announceReleaseTimeTv;
    private TabHost tabHost;
    RadioButton replyRb;
    WebView webView;
    ListView attachmentLv;
    AttachmentDeletableAdapter attachmentAdapter;
    PullToRefreshListView refreshLv;
    ReplyAdapter replyAdapter;

    // 公告对象
    Announce mAnnounce;

    // tabhost相关标识
    private final String TABHOST_TAG_DETAIL = "announce_detail";
    private final String TABHOST_TAG_REPLY_LIST = "announce_reply_list";

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.app_announce_detail);
        Intent intent = getIntent();
        // -1 marks a missing id.
        int announceID = intent.getIntExtra(EXTRA_ANNOUNCE_ID, -1);
        // finish() does not return from init, so init returns straight after it.
        if (announceID == -1) {
            finish();
            return;
        }

        initViews();

        // 请求公告详情
        requestAnnounceDetail(announceID);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ((NavBar) findViewById(R.id.nav_bar)).setOnClickListener(this);
        announceNameTv = (TextView) findViewById(R.id.announce_name);
        announceDeptTv = (TextView) findViewById(R.id.announce_dept);
        announceReleaseTimeTv = (TextView) findViewById(R.id.announce_release_time);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.announce_radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        replyRb = (RadioButton) findViewById(R.id.share_button);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        // Both tabs take their content from createTabContent on this activity. The reply list and
        // its first request are made only when that method runs for the reply tag.
        TabSpec tabSpec = tabHost.newTabSpec(TABHOST_TAG_DETAIL).setIndicator(TABHOST_TAG_DETAIL)
                .setContent(this);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec(TABHOST_TAG_REPLY_LIST)
                .setIndicator(TABHOST_TAG_REPLY_LIST).setContent(this);
        tabHost.addTab(tabSpec);

        findViewById(R.id.reply_button).setOnClickListener(this);
    }

    /**
     * 更新界面数据
     */
    final void updateViews() {
        if (mAnnounce != null) {
            announceNameTv.setText(mAnnounce.getTitle());
            // A null department name is shown as empty text rather than the word "null".
            announceDeptTv.setText("发布部门: "
                    + (mAnnounce.getDept_name() == null ? "" : mAnnounce.getDept_name()));
            announceReleaseTimeTv.setText("发布时间: "
                    + Util.getAnnounceDate(mAnnounce.getCreated()));
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.reply_button:
                // 添加回复
                Intent intent = new Intent(this, FeedOperateActivity.class);
                // View mode 4 together with the announce serialised as KEY_SHARE_INFO is what the
                // reply screen is given. Replies to a particular reply also pass "rid".
                intent.putExtra("KEY_VIEW_MODE", 4);
                // mAnnounce is still null if the detail request has not returned, so nothing is
                // opened until it has.
                if (mAnnounce == null)
                    break;
                intent.putExtra("KEY_SHARE_INFO", GsonUtils.toJson(mAnnounce));
                startActivityForResult(intent, REQUEST_CODE_REPLY);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.like_button:
                tabHost.setCurrentTabByTag(TABHOST_TAG_DETAIL);
                break;
            case R.id.share_button:
                tabHost.setCurrentTabByTag(TABHOST_TAG_REPLY_LIST);
                break;
        }
    }

    @Override
    public View createTabContent(String tag) {
        View view = null;
        if (tag.equals(TABHOST_TAG_DETAIL)) {
            view = LayoutInflater.from(this).inflate(R.layout.app_announce_info, null);
            webView = (WebView) view.findViewById(R.id.web_view);
            // The content may be loaded as raw HTML through loadDataWithBaseURL, so UTF-8 is set
            // as the default encoding.
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
            webView.getSettings().setSupportZoom(true);// 可以缩放

            attachmentLv = (ListView) view.findViewById(R.id.attachment_lv);
            attachmentAdapter = new AttachmentDeletableAdapter(this);
            attachmentLv.setAdapter(attachmentAdapter);
            attachmentLv.setOnItemClickListener(this);
        } else if (tag.equals(TABHOST_TAG_REPLY_LIST)) {
            view = LayoutInflater.from(this).inflate(R.layout.refresh_listview, null);
            refreshLv = (PullToRefreshListView) view.findViewById(R.id.list);

            refreshLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(AnnounceDetailActivity.this,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    // Do work to refresh the list here.
                    requestAnnounceReplies(0, true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(AnnounceDetailActivity.this,
                            System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    // Update the LastUpdatedLabel
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                    // Do work to refresh the list here.
                    requestAnnounceReplies(replyAdapter.getCount(), true);
                }

            });

            replyAdapter = new ReplyAdapter(this);
            refreshLv.setAdapter(replyAdapter);
            refreshLv.setOnItemClickListener(this);

            // This first load is sent without the refresh flag, so it shows the progress dialog.
            // It sends nothing if the announce has not loaded yet.
            requestAnnounceReplies(0, false);
        }
        return view;
    }

    /**
     * 请求公告数据
     */
    private void requestAnnounceDetail(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
        // 发送网络请求
        MAsyncTask.invokeApi(InvokeRequestCategory.ANNOUNCE,
                RequestInterface.INVOKE_ANNOUNCE_GET_ANNOUNCE_INFO_BY_ID, params, listener);
    }

    /**
     * 请求公告回复列表
     * 
     * @param pos 开始位置
     * @param isRefresh 是否下拉刷新
     */
    final void requestAnnounceReplies(int pos, boolean isRefresh) {
        // Without the announce there is no feed id, so nothing is requested.
        if (mAnnounce != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("fid", String.valueOf(mAnnounce.getFeed_id()));
            // The page size of 50 must match the 50f divisor used on the next line.
            params.put("count", String.valueOf(50));
            // Page numbers are 1-based and a page holds 50 replies, so pos 0 asks for page 1 and
            // pos 50 for page 2. Math.ceil rounds a partial page up, so pos 51 also asks for page
            // 3 and skips the rest of page 2. The value is a double, so it is sent as "1.0", "2.0"
            // and so on.
            double page = Math.ceil(pos / 50f);
            params.put("page", String.valueOf(page + 1));
            MAsyncTask.invokeApi(new TaskMessage(pos, isRefresh), InvokeRequestCategory.FEED,
                    RequestInterface.INVOKE_FEED_GET_FEED_REPLY_LIST_IN_QZ, params, listener);
        }
    }

    /**
     * 请求公告回复数量
     * 
     * @param fid 公告对应的动态id
     */
    final void requestAnnounceReplyNum(int fid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("fid", String.valueOf(fid));
        MAsyncTask.invokeApi(InvokeRequestCategory.FEED,
                RequestInterface.INVOKE_FEED_GET_REPLY_COUNT, params, listener);
    }

    /**
     * Takes the announce id from the given data and fetches the body as HTML. The result is shown
     * by the INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID case in the listener.
     */
    private void requestAnnounceContent(AnnounceData data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(data.getId()));
        MAsyncTask.invokeApi(InvokeRequestCategory.ANNOUNCE,
                RequestInterface.INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID, params, listener);
    }

    /**
     * One listener serves every request on this screen and tells them apart by action. Callbacks
     * touch the views, so the tabs they use must already exist.
     */
    private OnTaskListener listener = new OnTaskListener() {
        @Override
        public void onPreExecute(TaskMessage taskMessage, RequestInterface action) {
            switch (action) {
                case INVOKE_ANNOUNCE_GET_ANNOUNCE_INFO_BY_ID:
                    showProgressDialog(R.string.load_data);
                    break;
                case INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID:
                    showProgressDialog(R.string.load_data);
                    break;
                case INVOKE_FEED_GET_FEED_REPLY_LIST_IN_QZ:
                    // For this request the task message carries the refresh flag in obj, so it
                    // must be built with a TaskMessage whose obj is a Boolean. A request sent
                    // without one would fail here on the unboxing.
                    boolean isRefresh = (Boolean) taskMessage.obj;
                    // Pull-to-refresh already shows its own spinner, so the progress dialog is
                    // shown only for the first load and for reloads after returning from a reply.
                    if (!isRefresh)
                        showProgressDialog(R.string.load_data);
                    break;
            }
        }

        @Override
        public void onPostExecute(TaskMessage taskMessage, RequestInterface action, String data) {
            // This runs for every action, so the dialog and the pull spinner are cleared even for
            // requests that never showed them.
            dismissProgressDialog();
            if (refreshLv != null)
                refreshLv.onRefreshComplete();
            try {
                switch (action) {
                    case INVOKE_ANNOUNCE_GET_ANNOUNCE_INFO_BY_ID:
                        // Everything below in this case needs mAnnounce and the views from the
                        // detail tab. webView and attachmentAdapter exist only once
                        // createTabContent has built that tab.
                        mAnnounce = (Announce) GsonUtils.toObject(data, Announce.class);
                        updateViews();
                        // 初始化公告内容
                        StringBuffer sb = new StringBuffer();
                        // The web view loads the content endpoint directly, with the access token
                        // in the query string. The INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID case
                        // below handles the same content only when it comes back through
                        // requestAnnounceContent.
                        sb.append("https://api.service.example/rest/")
                                .append(InvokeRequestCategory.ANNOUNCE.getValue()).append("/")
                                .append(RequestInterface.INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID
                                        .getValue()).append(".json?").append("&access_token=")
                                .append(UserInfoManager.getInstance().getAccessToken())
                                .append("&id=").append(mAnnounce.getAnnounce_id());
                        webView.loadUrl(sb.toString());

                        List<MemailFile> attachments = mAnnounce.getFiles();
                        if (attachments != null && attachments.size() > 0) {
                            for (MemailFile item : attachments) {
                                // Each attachment is rebuilt from its string fields.
                                // Integer.valueOf and Long.valueOf throw NumberFormatException on
                                // a non-numeric id, size or ext, and the JSONException catch below
                                // does not catch that.
                                attachmentAdapter
                                        .addItem(new MemailFile(Integer.valueOf(item.getId()), item
                                                .getName(), item.getFilepath(), Long
                                                .valueOf(item.getFilesize()), Integer.valueOf(item
                                                .getExt())));
                            }
                        }
                        // The attachment list sits inside the detail layout, so it is given a
                        // fixed height for all its rows rather than scrolling on its own.
                        if (attachmentAdapter.getCount() > 0)
                            Util.setListViewHeightBasedOnChildren(attachmentLv);

                        // The reply count is asked for only after the announce has loaded, because
                        // it needs the feed id.
                        requestAnnounceReplyNum(mAnnounce.getFeed_id());
                        // A reply tab built before the announce arrived sent nothing, so its
                        // first load is made now.
                        if (refreshLv != null)
                            requestAnnounceReplies(0, false);
                        break;
                    case INVOKE_ANNOUNCE_GET_ANNOUNCE_CONTENT_BY_ID:
                        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        break;
                    case INVOKE_FEED_GET_REPLY_COUNT:
                        // 解析评论数目
                        JSONObject jsonObj = NBSJSONObjectInstrumentation.init(data);
                        int number = jsonObj.optInt("count");
                        replyRb.setText("评论(" + number + ")");
                        break;
                    case INVOKE_FEED_GET_FEED_REPLY_LIST_IN_QZ:
                        // The task message's what holds the start position the request was made
                        // with. Position 0 replaces the list; any other position appends a further
                        // page.
                        int pos = taskMessage.what;
                        List<ReplyData> replyDatas = new ArrayList<ReplyData>();
                        // A reply list that is not a JSON array ends up in the empty catch below,
                        // so the list is left as it was with no message shown.
                        JSONArray repliesJsonArry = NBSJSONArrayInstrumentation.init(data);
                        for (int i = 0; i < repliesJsonArry.length(); i++) {
                            JSONObject obj = repliesJsonArry.optJSONObject(i);
                            ReplyData replyData = new ReplyData(obj);
                            replyDatas.add(replyData);
                        }
                        if (pos == 0) {
                            replyAdapter.setData(replyDatas);
                        } else {
                            replyAdapter.addData(replyDatas);
                        }
                        break;
                    // 删除回复
                    case INVOKE_FEED_DELETE_REPLY:

                        // 显示删除成功
                        MLog.showToast(context, "删除成功");
                        // 刷新回复列表
                        requestAnnounceReplies(0, true);
                        // 重新计算评论数目
                        requestAnnounceReplyNum(mAnnounce.getFeed_id());
                        break;
                }
            } catch (JSONException e) {
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View convertView, int pos, long id) {
        // Any list other than the attachment list is treated as the reply list. Its items must be
        // ReplyData, or the cast below fails.
        switch (adapterView.getId()) {
            case R.id.attachment_lv:
                MemailFile file = (MemailFile) adapterView.getAdapter().getItem(pos);
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The stored file path is opened as a URI with ACTION_VIEW. If no installed app
                // handles it, a message is shown instead.
                intent.setData(Uri.parse(file.getFilepath()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MLog.showToast(context, "没有可以打开此附件的应用");
                }
                break;
            default:
                ReplyData data = (ReplyData) adapterView.getAdapter().getItem(pos);
                if (data != null) {
                    // Admins get a choice to reply or delete. Everyone else goes straight to
                    // replying to the tapped reply.
                    if (UserInfoManager.getInstance().isAdmin()) {
                        // rid keeps the tapped reply until the action sheet calls back into
                        // onOtherButtonClick.
                        rid = data.getId();
                        List<String> items = new ArrayList<String>();
                        items.add("评论");
                        items.add("删除");

                        ActionSheet.createBuilder(context, getSupportFragmentManager())
                                .setCancelButtonTitle("取消")
                                .setOtherButtonTitles(items.toArray(new String[]{}))
                                .setCancelableOnTouchOutside(true).setListener(this)
                                .show();
                    } else {
                        Intent intentR = new Intent(this, FeedOperateActivity.class);
                        intentR.putExtra("KEY_SHARE_INFO", GsonUtils.toJson(mAnnounce));
                        intentR.putExtra("rid", data.getId());
                        intentR.putExtra("KEY_VIEW_MODE", 4);
                        startActivityForResult(intentR, REQUEST_CODE_REPLY);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Zero is RESULT_CANCELED, so any other result from the reply screen reloads replies and
        // the count. The reply list is reloaded only if its tab has been built, because refreshLv
        // exists only after that. requestCode is not checked, so any result that comes back with a
        // non-zero code does this.
        if (resultCode != 0) {
            if (refreshLv != null)
                requestAnnounceReplies(0, false);
            // The count needs the feed id, so it is asked for only once the announce has loaded.
            if (mAnnounce != null)
                requestAnnounceReplyNum(mAnnounce.getFeed_id());
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    private int rid;

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // These indexes follow the order of the items added in onItemClick: 0 is "评论" and 1 is
        // "删除".
        switch (index) {
            case 0:
                Intent intentR = new Intent(this, FeedOperateActivity.class);
                intentR.putExtra("KEY_SHARE_INFO", GsonUtils.toJson(mAnnounce));
                intentR.putExtra("rid", rid);
                intentR.putExtra("KEY_VIEW_MODE", 4);
                startActivityForResult(intentR, REQUEST_CODE_REPLY);
                break;
            case 1:
                Map<String, String> params = new HashMap<String, String>();
                params.put("rid", String.valueOf(rid));
                MAsyncTask.invokeApi(InvokeRequestCategory.FEED,
                        RequestInterface.INVOKE_FEED_DELETE_REPLY, params, listener);
                break;
            case 2:
                break;
        }
    }
}
