package com.selrivo.youpu.chat;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.uraroji.garage.android.lame.LameEngine;
import com.uraroji.garage.android.lame.RecordThread;
import com.selrivo.youpu.ESNApplication;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.PushService;
import com.selrivo.youpu.attachment.MoreOptionClickListener;
import com.selrivo.youpu.chat.setting.ChatSettingActivity;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.InitData;
import com.selrivo.youpu.data.MessageData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.feed.ExpressPagerAdapter;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.DatabaseManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.selrivo.youpu.task.ChatTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.task.SendMsgThread;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.ContentParser;
import com.galnovex.cysatec.base.esn.util.FileUtil;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.selrivo.youpu.view.ContentWithAttachmentView;
import com.selrivo.youpu.view.KeyboardAwareLinearLayout;
import com.galnovex.cysatec.base.esn.view.MoreOptionContainerView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.view.VoicePanelView;
import com.selrivo.youpu.vo.FileInfo;
import com.selrivo.youpu.vo.ImInitWinInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.home.MainActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends MFragmentActivity2 implements
        LoaderManager.LoaderCallbacks<Map<String, Object>>, TextWatcher, View.OnClickListener,
        ExpressPagerAdapter.OnExpressionSelectListener, MAsyncTask.OnTaskListener,
        ContentWithAttachmentView.OnContentChangeWatcher {

    private static final String TAG = "ChatActivity";

    private static final int REQUEST_CODE_SETTING = 4;

    public static final String EXTRA_CHAT_MODE = "sender_mode";

    public static final String EXTRA_CHAT_SENDER_ID = "sender_id";

    public static final String EXTRA_CHAT_SENDER_NAME = "sender_name";

    public static final String EXTRA_CHAT_SENDER_AVATAR = "sender_avatar";

    public static final String MSG_DEL = "msg_del";

    public static final String PREFS_RECORD_PREFIX = "chat_prefs_record_";
    private final String PREFS_ICON_PREFIX = "chat_prefs_icon_";

    private Context mContext;

    enum ChatState {
        LOADING_NOT, LOADING_REFRESE, LODING_INSERT, SENDING_MSG, REFPARE_SEND_MSG, REFPARE_SEND_FILE
    }

    PullToRefreshListView mListView;// 消息列表

    PushService pushService;

    boolean mBound;

    boolean isRefresh;

    public boolean stopRecord;

    public boolean cancelSend;

    ChatAdapter mAdapter;

    int chatterType = 0;

    int chatterId;

    private String chatterName;

    private String[] chatterAvatars;

    private String prefsIconName;

    TextView mTVVoiceIndicator;

    private ImageView mVoiceIndicator;

    private NavBar navBar;

    private LinearLayout mLLVoiceIndicator;

    private ImageView[] recentlyIconIvs = new ImageView[4];

    private HashMap<String, Integer> voiceTimes = new HashMap<>();

    EditText mEditTextContent; // 输入框

    private RelativeLayout mExpressContainer; // 表情布局

    private VoicePanelView voicePanleView;

    private MoreOptionContainerView moreOptionContainerView; // 更多选项布局

    private VoicePanelListener mVoiceListener;

    private ViewPager mExpressionViewPager;

    private ExpressPagerAdapter mExpressPagerAdapter;

    private List<View> dots;// 表情页面标题

    ChatState mLoadingMode = ChatState.LOADING_NOT;

    Button sendBt;

    ImageView moreOptionIv;

    private ImageButton mSendVoiceButton;

    private ImageView mEnableVoiceModeButton;

    private final int MAX_ICONS_NUMBER = 4;

    @SuppressWarnings("serial")
    private final HashMap<String, String> recentlyIconMap = new LinkedHashMap<String, String>(MAX_ICONS_NUMBER, 0.75f, true) {
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_ICONS_NUMBER; // 超过上限时，put方法会去除链表中的头节点(近期最少访问到的)，这样就保证了size <=4
        }
    };

    int pushCount; // 推送数量

    ClipboardManager clipboardManager;

    // 获取消息的vc码
    private String mVCCode;

    /**
     * 启动聊天详情界面
     *
     * @param context
     * @param userData
     */
    public static void startNewInstance(Context context, UserData userData) {
        // Extras are read back in init(); the mode is always 0 here, so this entry point only
        // opens one-to-one chats.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_CHAT_MODE, 0);
        intent.putExtra(EXTRA_CHAT_SENDER_ID, userData.getId());
        intent.putExtra(EXTRA_CHAT_SENDER_NAME, userData.getName());
        intent.putExtra(EXTRA_CHAT_SENDER_AVATAR, userData.getAvatars());
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.chat);
        mContext = ChatActivity.this;
        Intent intent = getIntent();
        chatterType = intent.getIntExtra(EXTRA_CHAT_MODE, 0);
        chatterId = intent.getIntExtra(EXTRA_CHAT_SENDER_ID, -1);
        chatterName = intent.getStringExtra(EXTRA_CHAT_SENDER_NAME);
        chatterAvatars = intent.getStringArrayExtra(EXTRA_CHAT_SENDER_AVATAR);
        prefsIconName = PREFS_ICON_PREFIX + UserInfoManager.getInstance().getMuserId();
        if (chatterId == -1) {
            finish();
            return;
        }
        // The handler must exist before initViews(), because VoicePanelListener is built with it
        // there.
        handler = new VoiceHandler(this);
        initViews();

        // Without a circle id or cached recent data the app logs in first. Otherwise it goes
        // straight to initWin(), whose reply supplies the vc code that sendMsg() needs.
        if (UserInfoManager.getInstance().getQzId() == -1 ||
                DataManager.getInstance().getRecently(UserInfoManager.getInstance().getQzId()) == null) {
            MAsyncTask.login(this, this);
        } else {
            initWin();
        }
    }

    /**
     * Exposes chatterId under the fid name used by the request parameters.
     */
    public int getFid() {
        return chatterId;
    }

    public int getFtype() {
        return chatterType;
    }

    /**
     * Binds the views and listeners. The list is filled from the local cache at the end, through
     * loadCacheMsgData(Integer.MAX_VALUE, ...), so the first load starts from the newest cached
     * message.
     */
    private void initViews() {
        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        // Type 0 gets the single-chatter icon. Types 1 and 2 share the group icon. Any other value
        // leaves the default.
        switch (chatterType) {
            case 0:
                navBar.setRightDrawable(R.drawable.nav_chatter);
                break;
            case 1:
            case 2:
                navBar.setRightDrawable(R.drawable.nav_group_chatter);
                break;
        }
        navBar.setTitle(chatterName);

        KeyboardAwareLinearLayout keyboardAwareLinearLayout = (KeyboardAwareLinearLayout) findViewById(R.id.chat_lt);
        keyboardAwareLinearLayout.setOnKeyboardChangedListener(new KeyboardAwareLinearLayout.OnKeyboardChangedListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Keeps the newest message in view when the keyboard shrinks the layout.
                mListView.getRefreshableView().setSelection(mAdapter.getCount());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
            }
        });

        mLLVoiceIndicator = (LinearLayout) findViewById(R.id.ll_chat_voice_indicator);
        mVoiceIndicator = (ImageView) findViewById(R.id.chat_voice_indicator);
        mTVVoiceIndicator = (TextView) findViewById(R.id.tv_chat_voice_indicator);

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new ChatAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.getRefreshableView().setSelection(mAdapter.getCount());

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Starts a pull-down refresh when the top row is reached while the list view
                // reports fewer rows than the total item count.
                if (firstVisibleItem == 0 && mListView.getRefreshableView().getCount() < totalItemCount) {
                    mListView.setRefreshing();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新进来
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh stops later server results from jumping the list back to the bottom
                // while older history is being read.
                isRefresh = true;
                // 下拉从数据库加载更早的消息
                loadCacheMsgData(mAdapter.getMinId(), chatterId, chatterType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        // 输入框获得焦点时
        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mListView.getRefreshableView().setSelection(mAdapter.getCount());// 定位到列表底部
                    dimissFunctionPanel();
                }
            }
        });
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dimissFunctionPanel();
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.GONE);
                }
                return false;
            }
        });
        mEditTextContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        // The text passes through ContentParser.atToStr with the stored @-member
                        // ids before sending, so picked contacts go out in their encoded form.
                        sendMsg(ContentParser.atToStr(mEditTextContent.getText().toString(), mAtMemberIds).toString(), 0, false, 0);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only type 1 gets the @ and # handling in this class's TextWatcher methods. Other types
        // only swap the send and more buttons.
        if (chatterType == 1) {
            mEditTextContent.addTextChangedListener(this);
        } else {
            mEditTextContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A non-empty input shows the send button in place of the attachment button,
                    // and an empty input does the reverse.
                    if (editable.toString().length() > 0) {
                        moreOptionIv.setVisibility(View.INVISIBLE);
                        sendBt.setVisibility(View.VISIBLE);
                    } else {
                        moreOptionIv.setVisibility(View.VISIBLE);
                        sendBt.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }


        findViewById(R.id.express_iv).setOnClickListener(this);
        moreOptionIv = (ImageView) findViewById(R.id.btn_add_attachment);
        moreOptionIv.setOnClickListener(this);
        sendBt = (Button) findViewById(R.id.btn_send);
        sendBt.setOnClickListener(this);

        mEnableVoiceModeButton = (ImageView) findViewById(R.id.btn_voice);
        mEnableVoiceModeButton.setOnClickListener(this);
        mSendVoiceButton = (ImageButton) findViewById(R.id.send_voice_message);
        mSendVoiceButton.setOnClickListener(this);
        mExpressContainer = (RelativeLayout) findViewById(R.id.express_layout_id);
        mExpressionViewPager = (ViewPager) findViewById(R.id.expression_image_id);

        // 表情布局PagerAdapter
        mExpressPagerAdapter = new ExpressPagerAdapter(this);
        mExpressPagerAdapter.SetOnExpressionSelectListener(this);
        // 表情页面标题
        dots = new ArrayList<>();

        dots.add(findViewById(R.id.v_dot0));
        dots.add(findViewById(R.id.v_dot1));
        dots.add(findViewById(R.id.v_dot2));

        mExpressionViewPager.setAdapter(mExpressPagerAdapter);
        mExpressionViewPager.setOnPageChangeListener(new MyPageChangeListener());


        moreOptionContainerView = (MoreOptionContainerView) findViewById(R.id.more_option_container);
        moreOptionClickListener = new MoreOptionClickListener(this, moreOptionContainerView.getOptionMode());
        moreOptionContainerView.setOnMoreOptionClickListener(moreOptionClickListener);
        voicePanleView = (VoicePanelView) findViewById(R.id.voice_panel);
        mVoiceListener = new VoicePanelListener(voicePanleView, this, handler);
        voicePanleView.setClickListener(mVoiceListener);
        recentlyIconIvs[0] = (ImageView) findViewById(R.id.chat_detail_recently_icon_1);
        recentlyIconIvs[1] = (ImageView) findViewById(R.id.chat_detail_recently_icon_2);
        recentlyIconIvs[2] = (ImageView) findViewById(R.id.chat_detail_recently_icon_3);
        recentlyIconIvs[3] = (ImageView) findViewById(R.id.chat_detail_recently_icon_4);
        initRecentlyIcon();
        // Integer.MAX_VALUE as the start id means "from the newest cached message".
        loadCacheMsgData(Integer.MAX_VALUE, chatterId, chatterType);

        findViewById(R.id.chat_detail_icon_send_bt).setOnClickListener(this);
    }

    /**
     * Restores the four recent-expression slots from prefs keys "key0".."key3" and
     * "values0".."values3", written by onDestroy(). A slot with either value missing keeps its
     * default image.
     */
    private void initRecentlyIcon() {
        SharedPreferences sharedPreferences = getSharedPreferences(prefsIconName, Context.MODE_PRIVATE);
        for (int i = 0; i < MAX_ICONS_NUMBER; i++) {
            recentlyIconIvs[i].setOnClickListener(this);
            String key = sharedPreferences.getString("key" + i, null);
            String value = sharedPreferences.getString("values" + i, null);
            if (key != null && value != null) {
                // Putting the entries in stored order rebuilds the map's access order, least
                // recent first, as it was saved.
                recentlyIconMap.put(key, value);
                recentlyIconIvs[i].setTag(key);
                // The stored value is a drawable resource name, resolved at runtime. An unknown
                // name yields 0.
                int resId = mContext.getResources().getIdentifier(value, "drawable", mContext.getPackageName());
                recentlyIconIvs[i].setImageResource(resId);
            }
        }
    }

    /**
     * 加载缓存的消息数据
     */
    final void loadCacheMsgData(int msgId, int chatterId, int chatterType) {
        Bundle args = new Bundle();
        args.putInt("msg_id", msgId);
        args.putInt("chatter_id", chatterId);
        args.putInt("chatter_type", chatterType);
        getSupportLoaderManager().restartLoader(0, args, this);
    }

    /**
     * *查看之前更新通知服务未读消息数量为0
     */
    void upNoReadmsg() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", String.valueOf(chatterId));
        params.put("ftype", String.valueOf(chatterType));
        params.put("qz_id", UserInfoManager.getInstance().getQzId() + "");
        MAsyncTask.invokeApi(
                null,
                ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_UP_NO_READ_MSG,
                params, this);
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to PushService, cast the IBinder and get
            // the PushService instance
            PushService.LocalBinder binder = (PushService.LocalBinder) service;
            // The service is started through the binding. mBound gates sendMsgPush(), so pushes
            // are skipped until this runs.
            pushService = binder.getService();
            pushService.startService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * Defined but not attached by any code in this class.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideInputMethod();
            dimissFunctionPanel();
            return false;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to PushService
        Intent intent = new Intent(this, PushService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000 lets this receiver see push broadcasts first, so it can abort them while
        // the chat is open.
        intentFilter.addAction("android.intent.action.PUSH_MSG");
        intentFilter.addAction("android.intent.action.PUSH_MSG_FAIL");
        intentFilter.setPriority(1000);
        registerReceiver(chatBroadcastReceiver, intentFilter,
                ESNApplication.getInstance().getPermissionPush(), null);

    }

    /**
     * Opens the chat window on the server. The fid carries a prefix by type: type 2 gives "tg_42",
     * type 1 gives "g_42", and anything else gives the bare "42". The reply gives the vc code and
     * then starts the first message fetch.
     */
    void initWin() {
        Map<String, String> params = new HashMap<>();
        if (chatterType == 2) {
            params.put("fid", "tg_" + chatterId);
        } else {
            if (chatterType == 1)
                params.put("fid", "g_" + chatterId);
            else
                params.put("fid", String.valueOf(chatterId));
        }
        params.put("do", "0");
        params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_INIT_WIN,
                params, this);
    }

    /**
     * Fetches chat messages starting at msgId. A start of 0 or below sends num=countNumber, so
     * (-1, 10) asks for 10. A positive start sends a negative count, so (500, 10) sends num=-10.
     * msgId and pmoreId travel in the TaskMessage and return as message.what and message.obj.
     */
    final void requestChatMsg(int msgId, int countNumber, int pmoreId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fid", String.valueOf(chatterId)));
        params.add(new BasicNameValuePair("start", String.valueOf(msgId)));
        // The sign of num is derived from the start id, as described above.
        params.add(new BasicNameValuePair("num", String.valueOf(msgId <= 0 ? countNumber : -countNumber)));
        params.add(new BasicNameValuePair("access_token", String.valueOf(UserInfoManager.getInstance().getAccessToken())));
        // This request sends the bare chatterId plus an explicit ftype, unlike the prefixed fid
        // that initWin() and sendMsg() use.
        if (chatterType == 2) {
            params.add(new BasicNameValuePair("ftype", String.valueOf(2)));
        } else {
            if (chatterType == 1)
                params.add(new BasicNameValuePair("ftype", String.valueOf(1)));
            else
                params.add(new BasicNameValuePair("ftype", String.valueOf(0)));
        }
        MAsyncTask.actionApi(new MAsyncTask.TaskMessage(msgId, pmoreId), ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_GET_CHAT_MSG, true, false, this,
                params.toArray(new NameValuePair[params.size()]));
    }

    /**
     * 消息大于onCreate加载的数据
     *
     * @param msgId
     */
    final void requestMsgBigger(int msgId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("fid", String.valueOf(chatterId)));
        if (chatterType == 2) {
            params.add(new BasicNameValuePair("ftype", String.valueOf(2)));
        } else {
            if (chatterType == 1)
                params.add(new BasicNameValuePair("ftype", String.valueOf(1)));
        }
        params.add(new BasicNameValuePair("start", String.valueOf(msgId)));
        params.add(new BasicNameValuePair("access_token", String.valueOf(UserInfoManager.getInstance().getAccessToken())));
        params.add(new BasicNameValuePair("num", String.valueOf(100)));
        // A null obj makes ACTION_GETMSGLIST treat the lower bound as 0, so every returned message
        // counts as new.
        MAsyncTask.actionApi(new MAsyncTask.TaskMessage(msgId, null), ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_GETMSGLIST, true, false, this,
                params.toArray(new NameValuePair[params.size()]));
    }

    /**
     * 显示表情面板
     */
    void showSmileyPanel() {
        // Each panel method hides the keyboard and the other panels, so that only one input
        // surface shows at a time.
        hideInputMethod();
        moreOptionContainerView.setVisibility(View.GONE);
        mSendVoiceButton.setVisibility(View.GONE);
        mExpressContainer.setVisibility(View.VISIBLE);
        voicePanleView.setVisibility(View.GONE);
    }

    /**
     * 显示附件面板
     */
    void showAttachmentPanel() {
        hideInputMethod();
        moreOptionContainerView.setVisibility(View.VISIBLE);
        mExpressContainer.setVisibility(View.GONE);
        voicePanleView.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有功能面板
     */
    void dimissFunctionPanel() {
        moreOptionContainerView.setVisibility(View.GONE);
        mExpressContainer.setVisibility(View.GONE);
        voicePanleView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The three send paths (the send button, the icon send button, and the IME send action)
        // build the same content.
        switch (v.getId()) {
            case R.id.nav_left_bt:
                // Back in the nav bar returns to MainActivity at position 1 and broadcasts
                // "receiver_action" before finishing. This differs from the system back key, which
                // only stops audio and sets RESULT_OK.
                Intent intentmain = new Intent(ChatActivity.this, MainActivity.class);
                intentmain.putExtra("key_mainactivity_position", 1);
                startActivity(intentmain);
                Intent intent = new Intent();
                intent.setAction("receiver_action");
                sendBroadcast(intent);

                finish();
                break;
            case R.id.nav_right_bt:
                if (chatterId != -1) {
                    Intent intent1 = new Intent(this, ChatSettingActivity.class);
                    intent1.putExtra("group_id", chatterId);
                    intent1.putExtra("name", chatterName);
                    switch (chatterType) {
                        case 0:
                            intent1.putExtra("KEY_CHAT_SETTING_TYPE", 0);
                            break;
                        case 1:
                            intent1.putExtra("KEY_CHAT_SETTING_TYPE", 1);
                            break;
                        case 2:
                            intent1.putExtra("KEY_CHAT_SETTING_TYPE", 2);
                            break;
                        default:
                            break;
                    }
                    ChatActivity.this.startActivityForResult(intent1, REQUEST_CODE_SETTING);
                }
                break;
            case R.id.btn_voice:
                hideInputMethod();
                dimissFunctionPanel();
                // This toggles voice mode. Leaving voice mode makes the input focusable again.
                // Entering it clears typed text and makes the input unfocusable, so the keyboard
                // cannot reopen over the voice panel.
                if (mSendVoiceButton.getVisibility() == View.VISIBLE) {
                    mSendVoiceButton.setVisibility(View.GONE);
                    mEnableVoiceModeButton.setImageResource(R.drawable.chat_voice);
                    voicePanleView.setVisibility(View.GONE);
                    mEditTextContent.setBackgroundResource(R.drawable.login_edit_normal);
                    mEditTextContent.setFocusableInTouchMode(true);
                    mEditTextContent.setFocusable(true);
                    mEditTextContent.requestFocus();
                } else {
                    mEditTextContent.setText("");
                    mSendVoiceButton.setVisibility(View.VISIBLE);
                    mEnableVoiceModeButton.setImageResource(R.drawable.chat_keyboard);
                    voicePanleView.setVisibility(View.VISIBLE);
                    mSendVoiceButton.setImageResource(R.drawable.feed_menu);
                    mSendVoiceButton.setBackgroundColor(
                            getResources().getColor(
                                    android.R.color.transparent));
                    mEditTextContent.setBackgroundColor(
                            getResources().getColor(
                                    android.R.color.transparent));
                    mEditTextContent.setFocusable(false);
                    mEditTextContent.setFocusableInTouchMode(
                            false);
                }
                break;
            case R.id.express_iv:
                // The input is made focusable first, so the expression picked next goes in at the
                // cursor.
                mEditTextContent.setBackgroundResource(R.drawable.login_edit_normal);
                mEditTextContent.setFocusableInTouchMode(true);
                mEditTextContent.setFocusable(true);
                mEditTextContent.requestFocus();
                if (mExpressContainer.getVisibility() == View.VISIBLE) {
                    mExpressContainer.setVisibility(View.GONE);
                } else {
                    showSmileyPanel();
                }
                break;
            case R.id.send_voice_message:
                showVoicePanel();
                break;
            case R.id.chat_detail_recently_icon_1:
                recentlyInsert(v);
                break;
            case R.id.chat_detail_recently_icon_2:
                recentlyInsert(v);
                break;
            case R.id.chat_detail_recently_icon_3:
                recentlyInsert(v);
                break;
            case R.id.chat_detail_recently_icon_4:
                recentlyInsert(v);
                break;
            case R.id.btn_add_attachment:
                if (moreOptionContainerView.getVisibility() == View.VISIBLE) {
                    moreOptionContainerView
                            .setVisibility(View.GONE);
                } else {
                    showAttachmentPanel();
                }
                break;
            case R.id.btn_send:
                sendMsg(ContentParser.atToStr(
                        mEditTextContent.getText().toString(), mAtMemberIds).toString(),
                        0, false, 0);
                break;
            case R.id.chat_detail_icon_send_bt:
                sendMsg(ContentParser.atToStr(
                        mEditTextContent.getText().toString(), mAtMemberIds).toString(),
                        0, false, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The slot's tag holds the expression code. The map get also moves that entry to most recent,
     * but the slot images are only redrawn on the next updataRecentlyView().
     */
    private void recentlyInsert(View v) {
        String key = (String) v.getTag();
        String value = recentlyIconMap.get(key);
        insertExpress(key, value);
    }

    /**
     * The last cell of each expression page is the delete key, so it removes text instead of
     * inserting.
     */
    @Override
    public void onExpressionSelected(int position, int childCount, String code, String resName) {
        if (position != childCount - 1) {
            updataRecentlyView(code, resName);
            insertExpress(code, resName);
        } else {
            deleteEditTextCharSequence();
        }
    }

    /**
     * The map is access-ordered with at most MAX_ICONS_NUMBER entries, so a fifth new code evicts
     * the least recently used one. Slots are then redrawn least recent first. With fewer than four
     * entries, the trailing slots keep their old image and tag.
     */
    private void updataRecentlyView(String code, String resName) {
        recentlyIconMap.put(code, resName);
        int index = 0;
        for (Map.Entry<String, String> entry : recentlyIconMap.entrySet()) {
            recentlyIconIvs[index].setTag(entry.getKey());
            int resId = mContext.getResources().getIdentifier(entry.getValue(), "drawable", mContext.getPackageName());
            recentlyIconIvs[index].setImageResource(resId);
            index++;
        }
    }

    /**
     * Inserts the code text covered by an ImageSpan of the drawable. The text keeps the code, so
     * sending transmits the code, not the image.
     */
    private void insertExpress(String code, String resName) {
        int resId = this.getResources().getIdentifier(resName, "drawable", this.getPackageName());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(code);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.getResources(), resId);
        int size = code.length();
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        spannableStringBuilder.setSpan(imageSpan, 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = this.mEditTextContent.getText();
        int position = this.mEditTextContent.getSelectionStart();
        // A cursor at 0, or -1 with no selection, appends to the end of the text instead of
        // inserting.
        if (position > 0) {
            editable.insert(position, spannableStringBuilder);
        } else {
            position = editable.length();
            editable.append(spannableStringBuilder);
        }
        this.mEditTextContent.setSelection(position + spannableStringBuilder.length());
        MLog.d(TAG, "mEditText.text.toString=" + mEditTextContent.getText().toString());
    }

    /**
     * 删除输入算框的表情或文字
     */
    private void deleteEditTextCharSequence() {
        Editable editable = this.mEditTextContent.getText();
        int position = this.mEditTextContent.getSelectionStart();
        if (position > 0) {
            String content = editable.toString();
            if (!TextUtils.isEmpty(content)) {
                int startIndex = content.lastIndexOf("[", position - 1);
                if ((position - 1) == content.lastIndexOf("]")) {
                    editable.delete(startIndex, position);
                } else {
                    editable.delete(position - 1, position);
                }
            }
        }
    }

    private MoreOptionClickListener moreOptionClickListener;

    BroadcastReceiver chatBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.PUSH_MSG".equals(intent.getAction())) {
                // Aborting an ordered push keeps lower-priority receivers from getting it while
                // this chat is open. Only the count is kept here.
                if (isOrderedBroadcast()) {
                    abortBroadcast();
                    setResultExtras(new Bundle());
                }

                // 更新未读消息数量
                pushCount++;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Playback and recording are stopped before leaving, so neither continues after the screen
        // closes.
        mAdapter.stopPlaying();
        LameEngine.getInstance().stopRecording();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private static final int CONTACT_AT_SELECT_CODE = 4372;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Every non-cancelled result closes the function panels afterward, except the early
        // returns for a missing photo path or an empty file path.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 37120: // 选择图片
                    String[] paths = data.getStringArrayExtra("all_path");
                    for (String path : paths) {
                        // Each picked image is uploaded separately. Each gets its own placeholder
                        // row and label.
                        uploadFile(path, 1);
                    }
                    break;
                case 37121: // 拍照
                    if (moreOptionClickListener.mCurrentPhotoPath != null) {
                        BitmapUtils.insertImageFileToMedia(this,
                                moreOptionClickListener.mCurrentPhotoPath,
                                "image/jpeg");
                        uploadFile(moreOptionClickListener.mCurrentPhotoPath, 1);
                    } else {
                        return;
                    }
                    break;
                case 37122: // 选择文件
                    String s = data.getExtras().getString("filePath");
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(this, "解析文件路径出错", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    uploadFile(s, 4);
                    break;
                case 37123:
                    String[] zhaoPianpaths = data.getStringArrayExtra("all_path");
                    for (String path : zhaoPianpaths) {
                        uploadFile(path, 3);
                    }
                    break;
                case 37124: // 位置
                    if (data != null) {
                        // The location goes out as mtype 5, a JSON text with the address,
                        // coordinates and zoom (15 if the extra is absent), and no upload.
                        AddressObject addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
                        String addrstr = addressObject.name + addressObject.address;
                        double latitude = Double.valueOf(addressObject.lat);
                        double longitude = Double.valueOf(addressObject.lng);
                        int zoom = data.getIntExtra("zoom", 15);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("addrstr", addrstr);
                            object.put("latitude", latitude);
                            object.put("longitude", longitude);
                            object.put("zoom", zoom);
                            object.put("mapType", 1);
                            sendMsg(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object), 5, false, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                // The setting screen packs flags into resultCode: bit 1 clears the list and bit 2
                // renames. Example: 3 does both. Exactly 4 passes the result on and closes the
                // chat.
                case REQUEST_CODE_SETTING:
                    // 清空消息
                    if ((resultCode & 1) == 1) {
                        mAdapter.removeAll();
                    }

                    // 修改名称
                    if ((resultCode & 2) == 2) {
                        navBar.setTitle(data.getStringExtra("name"));
                    }
                    // 退出
                    if (resultCode == 4) {
                        setResult(resultCode, data);
                        finish();
                    }
                    break;

                case CONTACT_AT_SELECT_CODE:
                    String atName = data.getStringExtra("result_name");
                    if (mAtMemberIds == null) {
                        mAtMemberIds = new ArrayList<>();
                    }
                    // The stored form is "@<id>@@<name> " with a trailing space.
                    // ContentParser.atToStr uses it when sending, and atDelete removes it by
                    // index.
                    mAtMemberIds.add("@" + data.getIntExtra("result_id", -1) + "@@" + atName + " ");
                    insertTextInEditor("@" + atName + " ");
                    break;
                default:
                    break;
            }
            dimissFunctionPanel();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 语音和图片直接发送，不用输入框去输入
     *
     * @param content
     * @param mtype
     * @param isfile
     */
    public void sendMsg(String content, int mtype, boolean isfile,
                        int duration) {
        // @ ids are cleared before the empty check, so even a dropped send forgets the selected
        // members.
        if (mAtMemberIds != null && mAtMemberIds.size() > 0) {
            mAtMemberIds.clear();
        }
        // Nothing is sent until initWin() has stored the vc code, or when content is empty.
        if (TextUtils.isEmpty(content) || mVCCode == null)
            return;

        int id = new Random().nextInt();
        String filePath = "";
        // 取出filePath
        if (mtype == 1 || mtype == 2 || mtype == 4) {
            try {
                JSONObject objec = NBSJSONObjectInstrumentation.init(content);
                id = objec.optInt("lable");
                filePath = objec.optString("fileId");
                String fileIdTmp = objec.optString("filePath");
                if (mtype == 4) {
                    String localPath = objec.optString("localPath");
                    JSONObject object = new JSONObject();
                    object.put("name", objec.optString("name"));
                    object.put("size", FileUtil.getFileSize(localPath));
                    object.put("ext_num", FileUtil.getFileExtByPath(fileIdTmp));
                    object.put("filepath", fileIdTmp);
                    // Type 4 rewrites the content into the file-card JSON (name, size, extension,
                    // server path). Types 1 and 2 send only the server path. A parse failure turns
                    // the content into "".
                    content = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object);
                } else {
                    content = fileIdTmp;
                }
            } catch (JSONException ex) {
                content = "";
            }
        } else {
            insertMsg(id, content, mtype, duration);
        }
        // The input is cleared only for text sends, which took their content from it.
        if (mtype == 0) {
            mEditTextContent.getText().clear();
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("access_token", String
                .valueOf(UserInfoManager.getInstance().getAccessToken())));
        params.add(new BasicNameValuePair("qz_id", String
                .valueOf(UserInfoManager.getInstance().getQzId())));
        if (chatterType == 2) {
            params.add(new BasicNameValuePair("fid", "tg_" + chatterId));
        } else {
            if (chatterType == 1) {
                params.add(new BasicNameValuePair("fid", "g_" + chatterId));
            } else {
                params.add(new BasicNameValuePair("fid", String.valueOf(chatterId)));
            }
        }
        // File types send the fileId. Everything else sends its text in "v".
        if (mtype == 1 || mtype == 2 || mtype == 4) {
            params.add(new BasicNameValuePair("fileId", filePath));
        } else {
            params.add(new BasicNameValuePair("v", content));
        }

        params.add(new BasicNameValuePair("mtype", String.valueOf(mtype)));
        params.add(new BasicNameValuePair("duration", String.valueOf(duration)));
        params.add(new BasicNameValuePair("vc", mVCCode));
        // ChatTask reports to the VoiceHandler. Its replies arrive as MSG_SEND_MESSAGE, MSG_SENDED
        // or MSG_SEND_FAIL.
        new ChatTask(id, (isfile ? ESNConstants.RequestInterface.ACTION_SEND_FILE_MSG : ESNConstants.RequestInterface.ACTION_SEND_MSG),
                isfile, params, handler).start();
    }

    /**
     * Adds a local sending row right away, then uploads. The label and local path ride in the
     * TaskMessage bundle, so ACTION_UPLOAD_FILE can send the message that points at the uploaded
     * file.
     */
    private void uploadFile(String filePath, int mtype) {
        if (!TextUtils.isEmpty(filePath)) {
            List<NameValuePair> params = new ArrayList<>();
            if (chatterType == 2) {
                params.add(new BasicNameValuePair("fid", "tg_" + chatterId));
            } else {
                if (chatterType == 1) {
                    params.add(new BasicNameValuePair("fid", "g_" + chatterId));
                } else {
                    params.add(new BasicNameValuePair("fid", String.valueOf(chatterId)));
                }
            }
            params.add(new BasicNameValuePair("file_upload", filePath));
            int id = new Random().nextInt();
            // For voice (mtype 2) the duration comes from voiceTimes, which the recorder fills by
            // file name when recording ends.
            insertFileMsg(id, mtype, filePath, mtype == 2 ? voiceTimes.get(new File(filePath).getName()) : 0);
            Bundle args = new Bundle();
            args.putString("localpath", filePath);
            args.putInt("lable", id);
            MAsyncTask.mutilsInvokeApi(new MAsyncTask.TaskMessage(mtype, args),
                    "https://api.chatservice.example/rest/",
                    ESNConstants.InvokeRequestCategory.FILESYS,
                    ESNConstants.RequestInterface.ACTION_UPLOAD_FILE, this,
                    params.toArray(new BasicNameValuePair[params.size()]));
        }
    }

    /**
     * Builds the placeholder content. Types 1 and 2 show the local path. Type 4 shows a file-card
     * JSON from local file data. Other types pass the path through.
     */
    private void insertFileMsg(int id, int mtype, String filePath, int duration) {
        if (mtype == 1 || mtype == 2 || mtype == 4) {
            if (mtype == 4) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("name", new File(filePath).getName());
                    object.put("size", FileUtil.getFileSize(filePath));
                    object.put("ext_num", FileUtil.getFileExtByPath(filePath));
                    object.put("filepath", filePath);
                    filePath = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object);
                } catch (JSONException e) {
                    filePath = "";
                }
            }
        }
        insertMsg(id, filePath, mtype, duration);
    }

    /**
     * Any send or upload marks the screen as busy sending. The matching replies reset it to
     * LOADING_NOT.
     */
    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface ri) {
        switch (ri) {
            case ACTION_SEND_MSG:
            case ACTION_UPLOAD_FILE:
            case ACTION_SEND_FILE_MSG:
                mLoadingMode = ChatState.SENDING_MSG;
                break;
        }

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage message,
                              ESNConstants.RequestInterface ri, String result) {
        // A JSON error anywhere in the outer try ends handling silently, for every request kind.
        try {
            switch (ri) {
                case ACTION_IM_INIT_NEW:
                    try {
                        String error = GsonUtils.getJmodel(result, null)
                                .getError_code();
                        // Any error code other than "-1" is treated as a success, and the recent
                        // data is cached.
                        if (!"-1".equals(error)) {
                            String resultText = NBSJSONObjectInstrumentation.init(result).optString("data");
                            InitData initData = new InitData(resultText);
                            DataManager.getInstance().putRecently(initData);
                        }
                    } catch (JSONException ex) {

                    }
                    break;
                // The vc code is stored only on error code "0". The first fetch and the unread
                // reset go out either way.
                case ACTION_INIT_WIN:
                    Jmodel<ImInitWinInfo> jmodel = GsonUtils.getJmodel(result, ImInitWinInfo.class);
                    if (jmodel != null) {
                        if (jmodel.getError_code().equals("0")) {
                            ImInitWinInfo win = jmodel.getData();
                            mVCCode = win.getImvc();
                        } else {
                            MLog.showToast(this, "网络请求失败");
                        }
                    }
                    mLoadingMode = ChatState.LOADING_REFRESE;
                    requestChatMsg(-1, 10, -1);
                    upNoReadmsg();
                    break;
                case ACTION_GET_CHAT_MSG:
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    // Both load modes store only messages newer than a bound, then stop at the
                    // first one that is not. If the loop finishes without stopping, the last
                    // message's id is recorded as its own more-id, which marks where fetching left
                    // off.
                    Jmodel<?> model = GsonUtils.getJmodel(result, null);
                    if ("0".equals(model.getError_code())) {
                        String json = NBSJSONObjectInstrumentation.init(result).optString("data");
                        List<MessageData> msgList = new ArrayList<>();
                        JSONArray objs = NBSJSONArrayInstrumentation.init(json);
                        MessageData msg2 = null;

                        // The bound is the highest cached id for this chat.
                        if (mLoadingMode == ChatState.LOADING_REFRESE) {
                            int msgId = DatabaseManager.getInstance().queryChatMaxId(chatterId, chatterType);
                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject jo = objs.optJSONObject(i);
                                msg2 = new MessageData(jo);
                                if (msg2.getId() > msgId) {
                                    DatabaseManager.getInstance().insertRecord(
                                            msg2.getUid(),
                                            chatterId,
                                            chatterType,
                                            msg2.getId(),
                                            msg2.getMsg(),
                                            msg2.getDuration(),
                                            msg2.getMtype(),
                                            msg2.getSendTime(),
                                            0, 0,
                                            UserInfoManager.getInstance().getMuserId(),
                                            UserInfoManager.getInstance().getQzId());

                                    msgList.add(msg2);
                                    // Type 255 entries are delete notices. msgDel() marks the
                                    // target message as deleted.
                                    if (msg2.getMtype() == 255) {
                                        msgDel(msg2);
                                    }
                                } else {
                                    msg2 = null;
                                    break;
                                }
                            }
                        } else if (mLoadingMode == ChatState.LODING_INSERT) {
                            // In insert mode, message.what is the start id and message.obj is the
                            // pmoreId from queryMaxMoreId. The old more-id mark on the start id is
                            // cleared first.
                            int oldMoredId = message.what;
                            int parseInt = Integer.valueOf(String.valueOf(message.obj));
                            if (oldMoredId > 0) {
                                DatabaseManager.getInstance().updateMsgMoreId(oldMoredId, -1);
                            }
                            for (int i = 0; i < objs.length(); i++) {
                                JSONObject jo = objs.optJSONObject(i);
                                msg2 = new MessageData(jo);
                                if (msg2.getId() > parseInt) {
                                    DatabaseManager.getInstance().insertRecord(
                                            msg2.getUid(),
                                            chatterId,
                                            chatterType,
                                            msg2.getId(),
                                            msg2.getMsg(),
                                            msg2.getDuration(),
                                            msg2.getMtype(),
                                            msg2.getSendTime(),
                                            0, 0,
                                            UserInfoManager.getInstance().getMuserId(),
                                            UserInfoManager.getInstance().getQzId());

                                    msgList.add(msg2);
                                    if (msg2.getMtype() == 255) {
                                        msgDel(msg2);
                                    }
                                } else {
                                    DatabaseManager.getInstance().updateMsgMoreId(parseInt, -1);
                                    msg2 = null;
                                    break;
                                }
                            }
                        }
                        if (msg2 != null) {
                            DatabaseManager.getInstance().updateMsgMoreId(msg2.getId(), msg2.getId());
                        }
                        if (mLoadingMode == ChatState.LOADING_REFRESE) {
                            mAdapter.appendData(msgList);
                            // sel and top are computed but not used. Only the jump to the bottom
                            // applies, and only when no pull refresh is active.
                            int sel = mListView.getRefreshableView().getFirstVisiblePosition() + msgList.size();
                            if (!isRefresh) {
                                mListView.getRefreshableView().setSelection(mAdapter.getCount());
                            }
                        } else if (mLoadingMode == ChatState.LODING_INSERT) {
                            int sel = mListView.getRefreshableView().getFirstVisiblePosition() + msgList.size();
                            View v = mListView.getChildAt(mListView.getRefreshableView().getHeaderViewsCount());
                            int top = (v == null) ? 0 : v.getTop();
                            mAdapter.insertData(msgList);
                            if (!isRefresh) {
                                mListView.getRefreshableView().setSelection(mAdapter.getCount());
                            }
                        }
                        mLoadingMode = ChatState.LOADING_NOT;
                    }
                    break;
                case ACTION_UP_NO_READ_MSG:
                    requestIm();
                    break;
                case ACTION_GETMSGLIST:
                    try {
                        // The same store-until-not-newer loop as above. Then paging continues from
                        // the last adapter item while hasMore > 0. On the last page the unread
                        // count is reset.
                        int oldMoredId = message.what;
                        int parseInt = (message.obj == null) ? 0
                                : Integer.valueOf(String.valueOf(message.obj));
                        if (oldMoredId > 0) {
                            DatabaseManager.getInstance().updateMsgMoreId(
                                    oldMoredId, -1);
                        }
                        JSONObject jo = NBSJSONObjectInstrumentation.init(result).optJSONObject("data");
                        boolean isMore = (jo.optInt("hasMore") > 0);
                        List<MessageData> msgList = new ArrayList<>();
                        JSONArray objs = jo.optJSONArray("list");
                        MessageData msg2 = null;
                        for (int i = 0; i < objs.length(); i++) {
                            JSONObject j = objs.optJSONObject(i);
                            msg2 = new MessageData(j);
                            if (msg2.getId() > parseInt) {
                                DatabaseManager.getInstance().insertRecord(
                                        msg2.getUid(),
                                        chatterId,
                                        chatterType,
                                        msg2.getId(),
                                        msg2.getMsg(),
                                        msg2.getDuration(),
                                        msg2.getMtype(),
                                        msg2.getSendTime(),
                                        0, 0,
                                        UserInfoManager.getInstance().getMuserId(),
                                        UserInfoManager.getInstance().getQzId()
                                );

                                msgList.add(msg2);
                                if (msg2.getMtype() == 255) {
                                    msgDel(msg2);
                                }
                            } else {
                                DatabaseManager.getInstance().updateMsgMoreId(
                                        parseInt, -1);
                                msg2 = null;
                                break;
                            }
                        }
                        if (msg2 != null) {
                            DatabaseManager.getInstance().updateMsgMoreId(
                                    msg2.getId(), msg2.getId());
                        }
                        mAdapter.appendData(msgList);
                        if (isMore) {
                            requestMsgBigger(mAdapter.getItem(
                                    mAdapter.getCount() - 1).getId());
                        } else {
                            pushCount = 0;
                            upNoReadmsg();
                        }

                    } catch (JSONException e) {
                        // A parse failure retries from the same start id.
                        requestMsgBigger(message.what);
                    }
                    break;
                case ACTION_SEND_MSG:

                    MLog.e(TAG, String.valueOf(message.what));
                    mLoadingMode = ChatState.LOADING_NOT;
                    try {
                        JSONObject jo = NBSJSONObjectInstrumentation.init(result);
                        sendMsgPush(jo.optInt("id"), jo.optString("vc"), jo.optString("content"), jo.optString("time"), jo.optString("mtype"));
                        mAdapter.updateItem(message.what, true, jo);
                    } catch (JSONException e) {
                        mAdapter.updateItem(message.what, false, null);
                    }
                    break;
                case ACTION_UPLOAD_FILE:
                    // The returned file name picks the type. Images become 1. mp3 files with a
                    // recorded duration become 2. Everything else becomes 4, including an mp3 with
                    // no voiceTimes entry.
                    Jmodel<FileInfo> fi = GsonUtils.getJmodel(result, FileInfo.class);
                    if (fi.getError_code().equals("0")) {
                        FileInfo data = fi.getData();
                        int mtype = message.what;
                        Bundle paramars = (Bundle) message.obj;
                        String filePath = paramars.getString("localpath");
                        int lable = paramars.getInt("lable");
                        JSONObject object = new JSONObject();
                        int msgType = -1;
                        int duration = 0;
                        if (FileUtil.isImage(data.getFname())) {
                            msgType = 1;
                            object.put("filePath", data.getPath());
                            object.put("fileId", data.getFid());
                            object.put("lable", lable);
                        } else if (FileUtil.isMp3(data.getFname())
                                && voiceTimes != null
                                && voiceTimes.get(data.getFname()) != null) {
                            msgType = 2;
                            duration = voiceTimes.get(data.getFname()).intValue();
                            object.put("filePath", data.getPath());
                            object.put("fileId", data.getFid());
                            object.put("lable", lable);
                        } else {
                            msgType = 4;
                            object.put("filePath", data.getPath());
                            object.put("fileId", data.getFid());
                            object.put("localPath", filePath);
                            object.put("name", data.getFname());
                            object.put("lable", lable);
                        }
                        if (msgType != -1) {
                            sendMsg(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) object), msgType, false, duration);
                        }

                    } else {
                        MLog.showErrorByTipLevel(this, fi);
                    }
                    break;
                case ACTION_SEND_FILE_MSG:
                    try {
                        MLog.i(TAG, "send file" + result);
                        mLoadingMode = ChatState.LOADING_NOT;
                        JSONObject jo = NBSJSONObjectInstrumentation.init(result);
                        sendMsgPush(jo.optInt("id"), jo.optString("vc"), jo.optString("content"), jo.optString("time"), jo.optString("mtype"));
                        mAdapter.updateItem(message.what, true, jo);
                    } catch (JSONException e) {
                        mAdapter.updateItem(message.what, false, null);
                    }
                    break;
                default:
                    break;

            }
        } catch (JSONException ex) {

        }
    }

    private void requestIm() {
        Map<String, String> data = new HashMap<>();
        data.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        MAsyncTask.invokeApi(null,
                "https://api.chatservice.example/rest/",
                ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_IM_INIT_NEW,
                UserInfoManager.getInstance().getAccessToken(), data, this);
    }

    /**
     * 插入即将发送的消息
     *
     * @param msg // 消息内容
     */
    private void insertMsg(int label, String msg, int mtype, int duration) {
        try {
            MLog.e(TAG, label + " " + msg);
            JSONObject sendObj = new JSONObject();
            sendObj.put("fid", String.valueOf(this.chatterId));
            sendObj.put("uid", UserInfoManager.getInstance().getMuserId());
            switch (chatterType) {
                case 0:
                    sendObj.put("ftype", 0);
                    break;
                case 1:
                    sendObj.put("ftype", 1);
                    break;
                case 2:
                    sendObj.put("ftype", 2);
                    break;
            }

            sendObj.put("qz_id", UserInfoManager.getInstance().getQzId());
            sendObj.put("msg", msg);
            sendObj.put("mtype", mtype);
            sendObj.put("duration", duration);
            sendObj.put("sendtime", System.currentTimeMillis() / 1000);
            MessageData data = new MessageData(sendObj, MessageData.SendStatus.sending);
            mAdapter.appendData(label, data);
            mListView.getRefreshableView().setSelection(mAdapter.getCount());
        } catch (JSONException e) {
        }
    }

    /**
     * 聊天消息推送
     *
     * @param id
     * @param vc
     * @param msg
     * @param sendTime
     * @param mtype
     */
    private void sendMsgPush(int id, String vc, String msg, String sendTime, String mtype) {
        String gId = "";
        String fName = UserInfoManager.getInstance().getUserName();
        if (mBound) {
            if (chatterType == 2) {
                gId = "tg_" + chatterId;
                fName = chatterName;
            } else if (chatterType == 1) {
                fName = chatterName;
                gId = "g_" + chatterId;
            }
            pushService.sendChatMsg(UserInfoManager.getInstance().getMuserId(), chatterId, gId, id, vc, "msg", UserInfoManager.getInstance().getQzId(), fName, msg, sendTime, mtype);
        }
    }

    /**
     * 收缩输入框
     */
    final void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = ChatActivity.this.getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    static class ChatAsyncTaskLoader extends AsyncTaskLoader<Map<String, Object>> {

        private int msgId;
        private int chatterId;
        private int chatterType;

        /**
         * onContentChanged() marks the loader dirty, so the first onStartLoading forces a load.
         * Later restarts without new changes keep the last result.
         */
        public ChatAsyncTaskLoader(Context context, int msgId, int chatterId, int chatterType) {
            super(context);
            this.msgId = msgId;
            this.chatterId = chatterId;
            this.chatterType = chatterType;
            onContentChanged();
        }

        @Override
        public Map<String, Object> loadInBackground() {

            Map<String, Object> data = new HashMap<>();
            data.put("msg_id", msgId);
            // A null list from the cache makes onLoadFinished fetch from the server instead.
            List<MessageData> msgList = DatabaseManager.getInstance().loadCacheMsgData(msgId, chatterId, chatterType);
            data.put("msg_list", msgList);
            return data;
        }

        @Override
        protected void onStartLoading() {
            if (takeContentChanged()) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }
    }

    VoiceHandler handler;

    /**
     * A static class with a weak reference, so queued messages do not keep a finished activity
     * alive. Messages arriving after it is collected are ignored. It handles recorder events, with
     * the small ids 0, 1, 4 and 9 coming from RecordThread, and send results.
     */
    public static class VoiceHandler extends Handler {

        public static final int MSG_START_RECORD = 16;

        public static final int MSG_STOP_RECORD = 17;

        public static final int MSG_INDICTOR = 18;

        public static final int MSG_SEND_MESSAGE = 19;

        public static final int MSG_SENDING = 20;

        public static final int MSG_SENDED = 21;

        public static final int MSG_SEND_FAIL = 22;

        public static final int MSG_CANCEL = 23;

        public static final int UPDATE_PROGRESS = 24;

        public static final int UPDATE_PROGRESS_FINISH = 25;

        public static final int MSG_FINISH_RECORD_TO_LISTEN = 33;

        public static final int MSG_SEND_VOICE = 32;

        WeakReference<ChatActivity> activityReference;

        RecordThread thread;

        private String mVoiceFileName = null;

        public VoiceHandler(ChatActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        long lastTime;

        @Override
        public void handleMessage(Message msg) {
            final ChatActivity activity = activityReference.get();
            if (activity != null) {

                super.handleMessage(msg);
                switch (msg.what) {
                    case VoiceHandler.UPDATE_PROGRESS:
                        int mSecond = msg.arg1;
                        int maxSecond = msg.arg2;
                        activity.voicePanleView
                                .setTime(Util.convertMilliSecondToMinute2(mSecond));
                        activity.voicePanleView.updateProgress(maxSecond);
                        break;
                    case VoiceHandler.UPDATE_PROGRESS_FINISH:
                        int timeFinish = msg.arg1;
                        activity.voicePanleView
                                .setTime(Util.convertMilliSecondToMinute2(timeFinish));
                        activity.voicePanleView.setState(VoicePanelView.STATE.PAUSE);
                        break;
                    case VoiceHandler.MSG_SEND_VOICE:
                        activity.stopRecord = false;
                        activity.cancelSend = false;
                        String voiceFilePath = (String) msg.obj;
                        if (TextUtils.isEmpty(voiceFilePath)) {
                            MLog.showToast(activity, R.string.record_later);
                            activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                            return;
                        }
                        // The duration was stored under the file name by the recording-finished
                        // case. Under one second is rejected.
                        int voiceTime = activity.voiceTimes.get(new File(voiceFilePath).getName()).intValue();

                        if (voiceTime >= 1) {
                            activity.uploadFile(voiceFilePath, 2);
                        } else {
                            MLog.showToast(activity,
                                    R.string.record_short_tip);
                            activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                        }
                        break;
                    case VoiceHandler.MSG_STOP_RECORD:
                        activity.stopRecord = false;
                        activity.cancelSend = false;
                        removeCallbacks(activity.mVoiceListener.runnable);
                        activity.mVoiceListener.runnable = null;
                        removeMessages(MSG_START_RECORD);
                        if (thread != null) {
                            thread.stopRecording();
                        }
                        break;
                    case VoiceHandler.MSG_INDICTOR:
                        MLog.i(TAG, "recorder amplitude " + getAmplitude());
                        // Maximum amplitude divided by 10000, truncated, selects the mic image.
                        // Example: 45000 gives 4 and chat_mic03, and 80000 or more gives
                        // chat_mic05. The update repeats every 300 ms until case 1 removes it.
                        updateDisplay(activity.mVoiceIndicator, getAmplitude() / 10000.0);
                        sendEmptyMessageDelayed(MSG_INDICTOR, 300);
                        break;
                    case VoiceHandler.MSG_SENDED: {
                        activity.mLoadingMode = ChatState.LOADING_NOT;
                        int sendId = msg.arg1;
                        String sendResult = String.valueOf(msg.obj);
                        try {
                            JSONObject jo = NBSJSONObjectInstrumentation.init(sendResult).optJSONObject("data");
                            activity.sendMsgPush(jo.optInt("id"), jo.optString("vc"), jo.optString("content"), jo.optString("time"), jo.optString("mtype"));
                            activity.mAdapter.updateItem(sendId, true, jo);
                        } catch (JSONException e) {
                            activity.mAdapter.updateItem(sendId, false, null);
                        }
                        break;
                    }
                    case VoiceHandler.MSG_FINISH_RECORD_TO_LISTEN:
                        if (activity.mVoiceListener.getTime() >= 1) {
                            activity.voicePanleView
                                    .setState(VoicePanelView.STATE.PAUSE);
                            activity.stopRecord = true;
                            activity.cancelSend = false;
                            removeMessages(MSG_START_RECORD);
                            if (thread != null) {
                                thread.stopRecording();
                            }
                        } else {
                            MLog.showToast(activity, R.string.record_short_tip);
                            activity.stopRecord = false;
                            stopTimer();
                            activity.mVoiceListener.onCancleSend();
                        }
                        break;
                    case VoiceHandler.MSG_CANCEL:
                        removeMessages(MSG_START_RECORD);
                        activity.cancelSend = true;
                        if (thread != null) {
                            thread.stopRecording();
                        }
                        activity.stopRecord = false;
                        stopTimer();
                        break;
                    case MSG_SEND_MESSAGE:
                        // Only one SendMsgThread runs at a time. A newer send stops the previous
                        // one.
                        if (sendMsgThread != null) {
                            sendMsgThread.stopThread();
                            sendMsgThread = null;
                        }
                        // arg2 nonzero means a file send, and arg1 is the row label.
                        boolean isFile = (msg.arg2 != 0);
                        int id = msg.arg1;
                        ESNConstants.RequestInterface ri = (isFile ? ESNConstants.RequestInterface.ACTION_SEND_FILE_MSG : ESNConstants.RequestInterface.ACTION_SEND_MSG);
                        sendMsgThread = new SendMsgThread(id, ri, isFile, (List<NameValuePair>) msg.obj, this);
                        sendMsgThread.start();
                        break;
                    case VoiceHandler.MSG_SEND_FAIL:
                        activity.mAdapter.updateItem(msg.arg1, false, null);
                        break;
                    case VoiceHandler.MSG_START_RECORD:
                        ((ListView) activity.mListView.getRefreshableView()).setSelection(activity.mAdapter.getCount());
                        removeMessages(MSG_START_RECORD);
                        // Integer seconds since the last start must exceed 1, so 1999 ms is
                        // rejected and 2000 ms passes. lastTime moves on every attempt, so rapid
                        // taps keep being refused.
                        if (((System.currentTimeMillis() - lastTime) / 1000) > 1) {
                            if (thread != null) {
                                thread.stopRecording();
                                thread = null;
                            }
                            mVoiceFileName = Util.getCacheDir(activity,
                                    Environment.DIRECTORY_ALARMS)
                                    + File.separator
                                    + Util.createRandomStr(16)
                                    + ".mp3";
                            // Each recording goes to a new random 16-character .mp3 in the alarms
                            // cache directory, recorded at 8000.
                            thread = new RecordThread(mVoiceFileName, 8000);
                            thread.setHandler(this);
                            thread.start();
                        } else {
                            MLog.showToast(activity, R.string.record_later);
                            activity.stopRecord = false;
                            stopTimer();
                        }
                        lastTime = System.currentTimeMillis();
                        break;
                    case 1: // 录音线程通知：停止音量指示
                        removeMessages(MSG_INDICTOR);
                        break;
                    case 0: // 录音线程通知：开始计时
                        activity.mVoiceListener.startTimer(activity, mVoiceFileName);
                        break;
                    case 4: // 录音线程通知：没有录音权限
                        stopTimer();
                        MLog.showToast(activity,
                                R.string.record_no_permission);
                        activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
                        break;
                    // Finished recordings take one of three paths. With stopRecord set, the file
                    // is kept for listening and tagged on the play and send buttons. With
                    // cancelSend set, it is deleted. Otherwise it is uploaded if it lasted at
                    // least one second.
                    case 9: // 录音线程通知：录音完成
                        activity.dismissProgressDialog();
                        stopTimer();
                        String path = (String) msg.obj;
                        activity.voiceTimes.put(new File(path).getName(), activity.mVoiceListener.getTime());
                        if (activity.stopRecord) {
                            int mSec = activity.mVoiceListener.getTime() * 1000;
                            activity.voicePanleView.setTime(Util
                                    .convertMilliSecondToMinute2(mSec));
                            View playbtn = activity.voicePanleView.getPlayBtn();
                            View sendView = activity.voicePanleView.getSendBtn();

                            if (playbtn != null) {
                                playbtn.setTag(R.id.voice_path, path);
                                playbtn.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
                            }
                            if (sendView != null) {
                                sendView.setTag(R.id.voice_path, path);
                                sendView.setTag(R.id.voice_time, activity.mVoiceListener.getTime());
                            }
                        } else if (activity.cancelSend) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {
                            if (activity.mVoiceListener.getTime() >= 1) {
                                activity.uploadFile(path, 2);
                            } else {
                                MLog.showToast(activity,
                                        R.string.record_short_tip);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The panel returns to IDLE unless a recording is being kept for listening, and the timer
         * runnable is removed.
         */
        public void stopTimer() {
            ChatActivity activity = activityReference.get();
            if (!activity.stopRecord) {
                activity.voicePanleView.setState(VoicePanelView.STATE.IDLE);
            }
            removeCallbacks(activity.mVoiceListener.runnable);
            activity.mVoiceListener.runnable = null;
        }

        SendMsgThread sendMsgThread;

        public int getAmplitude() {
            if (thread != null) {
                return (thread.getMaxAmplitude());
            } else {
                return 0;
            }

        }

        /**
         * db is the scaled amplitude. Pairs of values share an image (0 to 1, 2 to 3, 4 to 5, 6 to
         * 7), and 8 or more uses the loudest one.
         */
        void updateDisplay(ImageView vTIP, double db) {
            switch ((int) db) {
                case 0:

                case 1:
                    vTIP.setImageResource(R.drawable.chat_mic01);
                    break;
                case 2:

                case 3:
                    vTIP.setImageResource(R.drawable.chat_mic02);
                    break;
                case 4:

                case 5:
                    vTIP.setImageResource(R.drawable.chat_mic03);
                    break;
                case 6:

                case 7:
                    vTIP.setImageResource(R.drawable.chat_mic04);
                    break;
                default:
                    vTIP.setImageResource(R.drawable.chat_mic05);
                    break;
            }
        }
    }

    /**
     * Moves the focused dot to the selected expression page. It assumes no more pages than the
     * three dots.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int newPosition) {
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(newPosition).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = newPosition;
        }
    }

    @Override
    public Loader<Map<String, Object>> onCreateLoader(int id, Bundle args) {
        return new ChatAsyncTaskLoader(ChatActivity.this,
                args.getInt("msg_id"), args.getInt("chatter_id"),
                args.getInt("chatter_type"));
    }

    /**
     * Toggles the recording panel and shows the matching arrow. The input stays unfocusable in
     * both states.
     */
    private void showVoicePanel() {
        if (voicePanleView.getVisibility() == View.GONE) {
            voicePanleView.setVisibility(View.VISIBLE);
            moreOptionContainerView.setVisibility(View.GONE);
            mSendVoiceButton.setImageResource(R.drawable.feed_menu);
        } else {
            voicePanleView.setVisibility(View.GONE);
            mSendVoiceButton.setImageResource(R.drawable.up_arrow);
        }
        mEditTextContent.setFocusable(false);
        mEditTextContent.setFocusableInTouchMode(false);
        mEditTextContent.setBackgroundColor(
                getResources().getColor(
                        android.R.color.transparent));
        mSendVoiceButton.setBackgroundColor(
                getResources().getColor(
                        android.R.color.transparent));
    }

    @Override
    public void onLoadFinished(Loader<Map<String, Object>> loader,
                               Map<String, Object> data) {
        mListView.onRefreshComplete();
        int msgId = (Integer) data.get("msg_id");
        List<MessageData> list = (List<MessageData>) data.get("msg_list");

        // A cache miss switches to LODING_INSERT, so the server reply is merged as older history.
        if (list == null) {
            mLoadingMode = ChatState.LODING_INSERT;
            requestChatMsg(msgId, 10, DatabaseManager.getInstance()
                    .queryMaxMoreId(msgId, this.chatterId, this.chatterType));
        } else {
            int sel = mListView.getRefreshableView().getFirstVisiblePosition() + list.size();
            View v = mListView.getChildAt(mListView.getRefreshableView().getHeaderViewsCount());
            int top = (v == null) ? 0 : v.getTop();
            mAdapter.insertData(list);
            // Selecting list.size() keeps the previously first row in place after older rows are
            // inserted above it.
            mListView.getRefreshableView().setSelection(list.size());
        }

    }

    @Override
    public void onLoaderReset(Loader<Map<String, Object>> loader) {
        // Clears the list when the loader is reset.
        mAdapter.setData(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(chatBroadcastReceiver);
        // On leaving, cached records are marked read, and the recent-chat entry is updated from
        // the last shown message.
        DatabaseManager.getInstance().updateCacheRecordReadStatus(this.chatterId, this.chatterType);
        MessageData msg = mAdapter.getLastItem();

        if (msg != null) {
            DatabaseManager.getInstance().updateRecentCache(this.chatterId, this.chatterType, this.chatterName, this.chatterAvatars, msg);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind from the service
        unbindService(mConnection);
        mBound = false;
    }

    /**
     * Saves the recent expressions in access order, least recent first. initRecentlyIcon() reloads
     * them in that order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences = getSharedPreferences(prefsIconName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int index = 0;
        for (Map.Entry<String, String> entry : recentlyIconMap.entrySet()) {
            editor.putString("key" + index, entry.getKey());
            editor.putString("values" + index, entry.getValue());
            index++;
        }
        editor.commit();
    }

    /**
     * 处理删除消息的通知，将对应消息标记为已删除
     *
     * @param msg
     */
    public void msgDel(MessageData msg) {
        try {
            if (msg.getMtype() == 255) {
                JSONObject json = NBSJSONObjectInstrumentation.init(msg.getMsg());
                if (!TextUtils.isEmpty(json.optString("data"))) {
                    JSONObject data = NBSJSONObjectInstrumentation.init(json.optString("data"));
                    if (MSG_DEL.equals(json.optString("action"))) {
                        int mid = data.optInt("msgId");
                        DatabaseManager.getInstance().updataRecordToDel(mid);
                        mAdapter.updateData(mid);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @ 有关处理
     */
    @Override
    public void processAt() {

        Intent intent = new Intent(ChatActivity.this,
                ContactsSelectActivity.class);
        intent.setAction("intent.action.group");
        intent.putExtra("groupid", chatterId);
        startActivityForResult(intent, CONTACT_AT_SELECT_CODE);
    }

    @Override
    public void atDelete(int place) {
        // place indexes mAtMemberIds, so it must match the order the members were added.
        mAtMemberIds.remove(place);
    }

    List<String> mAtMemberIds;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        String a = s.toString();
        if (after == 0) {
            String editStr = a.substring(start, start + count);
            if (editStr.equals(" ")) {
                int atIndex = a.lastIndexOf("@");
                if (atIndex != -1) {
                    int lastNoDeleteAtIndex = a.indexOf(" ", atIndex);
                    if (lastNoDeleteAtIndex != -1
                            && lastNoDeleteAtIndex == start) {
                        mEditTextContent.post(new AtRunable(atIndex, start));
                    }
                }
            } else if (editStr.equals("#")) {
                String t = a.substring(0, start);
                int j = t.indexOf("#");
                if (j != -1) {
                    mEditTextContent.post(new TopicRunable(j, start));
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            moreOptionIv.setVisibility(View.INVISIBLE);
            sendBt.setVisibility(View.VISIBLE);
        } else {
            moreOptionIv.setVisibility(View.VISIBLE);
            sendBt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions matter. The check matches only when the inserted '@' or '#' is the final
        // character of the text.
        if (count == 0)
            return;
        String editStr = s.toString().substring(start);
        if (editStr.equals("@")) {
            mEditTextContent.post(new OnRunable(start));

            processAt();
        } else if (editStr.equals("#")) {
            mEditTextContent.post(new OnTopicRunable(start));

            processTopic();
        }
    }

    /**
     * The typed '@' is removed. The chosen name is inserted later by insertTextInEditor().
     */
    private class OnRunable implements Runnable {

        private int start;

        public OnRunable(int start) {
            this.start = start;
        }

        @Override
        public void run() {
            if (mEditTextContent != null) {
                // 去掉输入的@，选择联系人后再插入"@名字 "
                mEditTextContent.getText().delete(start, start + 1);
            }
        }
    }

    /**
     * Inserts at the cursor, then re-parses the whole text so @ mentions render. setText()
     * replaces the content, which is why the cursor is set again afterward.
     */
    public void insertTextInEditor(String text) {
        Editable editable = mEditTextContent.getText();
        int place = mEditTextContent.getSelectionStart();
        editable.insert(place, text);
        CharSequence sequence = ContentParser.getInstance().parsorContent(editable.toString(), this, false, null, null, null);
        mEditTextContent.setText(sequence);
        mEditTextContent.setSelection(place + text.length());
    }

    private class AtRunable implements Runnable {

        int atIndex;

        int start;

        public AtRunable(int atIndex, int start) {
            this.atIndex = atIndex;
            this.start = start;
        }

        /**
         * Deletes atIndex..start, up to the space being deleted, and drops any image span left at
         * atIndex.
         */
        public void run() {
            // 删除@名字后的空格时，整段删除@名字
            mEditTextContent.getText().delete(atIndex, start);
            ImageSpan[] spans = mEditTextContent
                    .getText()
                    .getSpans(atIndex, atIndex,
                            ImageSpan.class);
            for (ImageSpan span : spans) {
                mEditTextContent.getText().removeSpan(span);
            }
        }
    }

    private class TopicRunable implements Runnable {
        int atIndex, lastNoDeleteAtIndex;

        public TopicRunable(int atIndex, int i) {
            this.atIndex = atIndex;
            this.lastNoDeleteAtIndex = i;
        }

        public void run() {
            // 删除话题结尾的#时，整段删除话题
            int b = atIndex;
            int start = lastNoDeleteAtIndex;
            mEditTextContent.getText().delete(b, start);
            ImageSpan[] spans = mEditTextContent
                    .getText()
                    .getSpans(b, b,
                            ImageSpan.class);
            for (ImageSpan span : spans) {
                mEditTextContent.getText().removeSpan(span);
            }
        }
    }


    private class OnTopicRunable implements Runnable {

        private int start;

        public OnTopicRunable(int start) {
            this.start = start;
        }

        /**
         * Moves the cursor just past the '#', capped at the text length.
         */
        @Override
        public void run() {
            if (mEditTextContent != null) {
                mEditTextContent.setSelection(Math.min(start + 1, mEditTextContent.length()));
            }
        }
    }

    @Override
    public void processTopic() {
    }

    @Override
    public void topicDelete(int place) {

    }


}
