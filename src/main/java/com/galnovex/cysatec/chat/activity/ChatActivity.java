/*
 * Runs one chat conversation screen: the conversation id and type come from the launching Intent,
 * and a bottom bar switches between the keyboard, an emoji panel, a hold-to-record voice button
 * and an attachment grid. Message pages are read from the local store on a five-thread pool, or
 * fetched from the server when the store is empty. Results go back to the UI through the
 * weak-referenced ChatHandler, or through runOnUiThread. Broadcasts from the IM layer trigger
 * reloads, title refreshes and single-message appends. Panel visibility is driven by four boolean
 * flags that onClick sets and the root layout listener turns into shown or hidden views once the
 * keyboard has settled.
 */
package com.galnovex.cysatec.chat.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.dispatch.IJumpCallBack;
import com.galnovex.cysatec.base.esn.helper.RedirectHelper;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.avatar.IUser;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.chat.adapter.ChatAdapter;
import com.galnovex.cysatec.chat.entity.FileItem;
import com.galnovex.cysatec.chat.entity.YYPhotoItem;
import com.galnovex.cysatec.chat.mp3.Mp3Recorder;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.chat.util.IMHelper;
import com.galnovex.cysatec.chat.util.RecordManager;
import com.galnovex.cysatec.chat.view.EmojiKeyboard;
import com.galnovex.cysatec.chat.view.EmojiLinearLayout;
import com.galnovex.cysatec.chat.view.EventListener;
import com.galnovex.cysatec.chat.view.MsgListView;
import com.galnovex.cysatec.newcustomer.create.NaviAddressActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Utility;
import com.galnovex.cysatec.workField.view.NavigationActivity;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYRoster;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.CommonConstants;
import com.galnovex.sns.im.util.CommonThreadPoolExecutor;
import com.galnovex.sns.im.util.common.ToastUtil;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.sns.im.util.common.YMStringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天窗口
 */

public class ChatActivity extends AppCompatActivity implements View.OnTouchListener, ChatAdapter.ChatAdapterOpertionListener,
        MsgListView.IXListViewListener, View.OnClickListener {
    private static final String TAG = Utility.getTAG(ChatActivity.class);

    public static final String EXTRA_CHAT_GROUP_ID = "EXTRA_CHAT_GROUP_ID";
    /**
     * The value is compared against "chat", "groupchat", "systemchat" and "pubaccountchat"
     * throughout the class, and getChatType reads it from the current Intent each time, so
     * replacing the Intent in onNewIntent changes the type too.
     */
    public static final String EXTRA_CHAT_GROUP_TYPE = "EXTRA_CHAT_GROUP_TYPE";             // 单聊/群聊/系统/公众号
    /**
     * A long extra; when it is missing, getChatGroupDate returns -1 and the screen loads the
     * newest page instead of jumping to a point in the history.
     */
    public static final String EXTRA_INIT_MESSAGE_DATE = "EXTRA_INIT_MESSAGE_DATE";        // 初始消息时间

    /**
     * Request codes are matched in onActivityResult. REQUEST_CHATGROUP_MEMBER is used both by the
     * @-mention picker and by the group settings screen, so both return through the same branch,
     * which expects a SELECT_GROUP_MEMBER_ITEM extra on RESULT_OK.
     */
    public static final int REQUEST_IMAGE = 0;
    public static final int REQUEST_LOCAL_FILE = 2;
    public static final int REQUEST_LOCATION = 3;
    public static final int REQUEST_FORWORD = 7;
    private static final int RESULT_CODE_BIND_PHONE = 6;
    private static final int RESULT_CODE_SELECT_CONTACTS = 263;
    public static final int REQUEST_CHATGROUP_MEMBER = 8; // 讨论组成员

    /**
     * 处理聊天message
     */
    private static final int MSGWHAT_MESSAGE_ADD = 1;                // 消息接收
    /**
     * The what-codes below are dispatched by ChatHandler.handleMessage on the thread that created
     * the handler, which is the UI thread because onCreate builds it.
     */
    private static final int MSGWHAT_MESSAGE_UPDATE = 2;             // 消息变更
    private static final int MSGWHAT_CLOSESORT = 3;
    private static final int CREATE_MULTI_CALL_SUCCESS = 4;          // 发起多人语音成功
    private static final int CREATE_MULTI_CALL_FAILED = 5;           // 发起多人语音失败
    private static final int LOCATION_MESSAGE = 6;                   // 定位到某条聊天记录
    private static final int MSGWHAT_MESSAGE_DISSOLUTION = 257;      // 群聊解散

    /**
     * Page size for every local query and server history fetch; onloadMore uses the adapter's
     * current count as the offset, so the second page reads rows 15 to 29.
     */
    private static final int MAX_PAGE_SIZE = 15;

    /**
     * Also used as a handler what-code: sendAudioMessage posts it with a toast text, and
     * ChatHandler shows that text.
     */
    public static final int RECORED_FAILED = 0;

    /**
     * Milliseconds, so a recording is stopped automatically after 60 seconds by the timer
     * scheduled on ACTION_DOWN of the record button.
     */
    private static final long DEFAULT_MAX_RECORD_TIME = 60 * 1000;

    public static final String SELECT_GROUP_MEMBER_ITEM = "SELECT_GROUP_MEMBER_IMTE";

    /**
     * Kept in sync with the Intent extra by onCreate and onNewIntent; getChatGroupId turns null or
     * empty into "" so the string comparisons and queries never see null.
     */
    private String chatgroupId = "";
    /**
     * Set while the finger is dragged above the record button; stopVoice reads it to decide
     * whether the finished recording is sent or discarded.
     */
    private boolean isCancelRecord = false;
    /**
     * Y position of the finger at ACTION_DOWN on the record button, the reference for the upward
     * drag distance that cancels a recording.
     */
    private float recordStartY = 0;
    /**
     * Tracks whether the window is in pan mode, so the layout listener can switch back to resize
     * mode once the keyboard is gone.
     */
    private boolean isADJUST_PAN = false;
    private WindowManager.LayoutParams windowParams;
    /**
     * These four flags describe which input area should be showing; at most one is set true by
     * each branch of onClick, and the layout listener turns them into visible or hidden views.
     */
    private boolean mIsFaceShow = false;
    private boolean mIsAppShow = false;
    private boolean mIsRecordAudioShow = false;
    private boolean mIsSoftInputShow = false;

    /**
     * Holds the first non-zero root height seen by the layout listener; any later smaller height
     * is taken to mean the soft keyboard is covering part of the window.
     */
    private int msgGapFromContainer = 0;
    protected Context mContext;
    private EditText mChatEditText;
    private ImageButton mSwitchBtn;
    private ImageButton mEmojiBtn;
    private ImageButton mSendBtn;
    private ImageButton mExtendBtn;
    private GridView mExtendView;
    private FrameLayout mRecordView;
    private Button mRecordBtn;
    private EmojiLinearLayout mEmojiView;
    private InputMethodManager inputMethodManager;
    private RelativeLayout mRecordProcess;
    private ImageView mRecordWave;
    private TextView recordText;
    private TranslateAnimation exitAnimation;
    private TranslateAnimation enterAnimation;
    private View messageInputView;
    private boolean isRecordStart;
    private ImageView chat_back;
    private ImageView chat_right_img;
    private TextView chat_toolbar_title;
    private MsgListView messageListView;
    private ChatAdapter adapter;
    private View root;
    private PointF scrollDownTouch, scrollMoveTouch;
    private String audioFilePath;

    private ChatReceiver receiver = new ChatReceiver();
    private YYMessage opMessage = null;
    /**
     * Background pool for local message queries and group existence checks; onDestroy shuts it
     * down, and ChatReceiver checks isShutdown before doing any work.
     */
    private ExecutorService updateChatTask = Executors.newFixedThreadPool(5);
    private Mp3Recorder recorder;

    private Timer timer;
    Dialog progress;
    /**
     * Maps each inserted mention text ("@" plus the member's name) to that member's id;
     * sendTextMessage sends the ids with the message and then empties the map.
     */
    private Map<String, String> atUser = new HashMap<>();

    /**
     * True until the first MSGWHAT_MESSAGE_UPDATE has scrolled the list to its last row; a jump to
     * an initial date clears it in initView so that scroll does not happen.
     */
    private boolean isNewCreate = true;

    private ChatHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before initView and the first load, because the title, the
        // right-hand icon and every query depend on it.
        chatgroupId = getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
        setContentView(R.layout.activity_chat);
        BusProvider.register(this);
        handler = new ChatHandler(this);
        mContext = this;
        initView();
        // The adapter has to exist before updateChat or locationChat runs, because their results
        // are posted to it and onloadMore reads its count.
        setChatWindowAdapter();
        // System and public-account conversations hide the input bar entirely and do not attach
        // the touch listener that closes panels when the list is touched.
        if (!isSystemChat() && !isPubAccountChat()) {
            messageInputView.setVisibility(View.VISIBLE);
            messageListView.setOnTouchListener(this);
        } else {
            messageInputView.setVisibility(View.GONE);
        }

        // A negative date, including the -1 default, loads the newest page; any other value,
        // including 0, jumps to that date through locationChat, while initView only disables
        // bottom scrolling for values above 0.
        if (getChatGroupDate() < 0) {
            this.updateChat(MAX_PAGE_SIZE);
        } else {
            locationChat(getChatGroupDate());
        }
        updateTitle();
        registerChatReceiver();
    }

    private void initView() {
        chat_toolbar_title = (TextView) findViewById(R.id.chat_toolbar_title);
        chat_right_img = (ImageView) findViewById(R.id.chat_right_img);
        if (isMultiChat()) {
            chat_right_img.setImageResource(R.drawable.selector_groupchat_btn);
        } else {
            chat_right_img.setImageResource(R.drawable.selector_userchat_btn);
        }
        chat_back = (ImageView) findViewById(R.id.chat_back);
        chat_back.setOnClickListener(this);
        chat_right_img.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        windowParams = getWindow().getAttributes();
        root = findViewById(R.id.root);
        // The global layout listener is how the screen notices the soft keyboard appearing or
        // disappearing, since the root view shrinks while the keyboard is up.
        root.getViewTreeObserver().addOnGlobalLayoutListener(rootViewGlobleListener);

        messageListView = (MsgListView) findViewById(R.id.chat_message_list);
        // Pulling at the list edge calls onloadMore for older messages; refresh is disabled, so
        // onFlash is never the path for loading.
        messageListView.setPullLoadEnable(true);
        messageListView.setRefreshEnable(false);
        messageListView.setXListViewListener(this);
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            }
        });
        // When opened at a specific date the list must not jump to the bottom on new data, so
        // transcript mode is off; otherwise normal transcript mode follows new rows if the list is
        // already at the bottom.
        if (getChatGroupDate() > 0) {
            isNewCreate = false;
            messageListView.setScrollToBottom(false);
            messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        } else {
            messageListView.setScrollToBottom(true);
            messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        }
        messageInputView = findViewById(R.id.chat_option_view);
        mSwitchBtn = (ImageButton) findViewById(R.id.chat_switch_btn);
        mSwitchBtn.setOnClickListener(this);
        initInputView();
        initEmojiView();
        initRecordView();
        mSendBtn = (ImageButton) findViewById(R.id.chat_send_btn);
        mSendBtn.setOnClickListener(this);
        initExtendView();
    }


    private void initInputView() {
        mChatEditText = (EditText) findViewById(R.id.chat_edit_text);
        mChatEditText.setOnTouchListener(this);
        mChatEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back while the emoji panel is open closes only the panel and consumes the key,
                // so the first Back does not leave the screen.
                if (keyCode == KeyEvent.KEYCODE_BACK && (windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE || mIsFaceShow)) {
                    mEmojiView.setVisibility(View.GONE);
                    mIsFaceShow = false;
                    mEmojiBtn.setImageResource(R.drawable.icon_emoticon);
                    return true;
                }
                return false;
            }
        });
        mChatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In a group chat, typing a single "@" at the start of the text or after a
                // character that is not a letter or digit opens the member picker. Example: in "hi
                // @" the "@" at index 3 follows a space, so the picker opens; in "a@" it follows a
                // letter, so nothing happens.
                if ((before <= 0) && (start < s.length()) && String.valueOf(s.charAt(start)).equals("@") && (getChatType().equals("groupchat"))){
                    if (start > 0) {
                        String preString = String.valueOf(s.charAt(start - 1));
                        if (YMStringUtils.notNumberOrLetter(preString)) {
                            openAtChatGroupMemberPage();
                        }
                    } else {
                        openAtChatGroupMemberPage();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Deleting a space that ends a mention removes the whole mention text in one step.
                // It looks back for the last "@" at or before the deleted position and acts only
                // when the text from that "@" up to the space is a key in atUser.
                if ((after <= 0) && (start < s.length()) && (String.valueOf(s.charAt(start)).equals(" ")) && (getChatType().equals("groupchat"))) {
                    String target = String.valueOf(s);
                    int index = String.valueOf(s).lastIndexOf("@", start);
                    if (index >= 0 && atUser.containsKey(target.substring(index, start))) {
                        String key = target.substring(index, (start + count));
                        atUser.remove(key);//删除筛选的数据
                        String curString;
                        int i;
                        // Example: text "@Ann hi" (length 7), deleting the space at index 4 gives
                        // index 0 and a key of length 5; 5 < 6, so the remainder "hi" is kept and
                        // the cursor goes to 0. When the mention is at the very end, only the text
                        // before the "@" remains.
                        if (((key.length() + index) < (target.length() - 1))) {
                            curString = target.substring(0, index);
                            i = curString.length();
                            curString += target.substring(key.length() + index);
                        } else {
                            curString = target.substring(0, index);
                            i = curString.length();
                        }
                        mChatEditText.setText(curString);
                        mChatEditText.setSelection(i);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button and the extend button share a slot: any text shows send, empty
                // text shows extend.
                if (s.length() > 0) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    mExtendBtn.setVisibility(View.GONE);
                } else {
                    mSendBtn.setVisibility(View.GONE);
                    mExtendBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void openAtChatGroupMemberPage() {
        Intent intent = new Intent(mContext, SelectGroupMemberActivity.class);
        // The picker's result returns through REQUEST_CHATGROUP_MEMBER in onActivityResult, where
        // the chosen name is inserted after the "@" already typed.
        intent.putExtra("CHAT_GROUO_ID", getChatGroupId());
        startActivityForResult(intent, REQUEST_CHATGROUP_MEMBER);
    }

    private void initEmojiView() {
        mEmojiBtn = (ImageButton) findViewById(R.id.chat_emoji_btn);
        mEmojiBtn.setOnClickListener(this);
        mEmojiView = (EmojiLinearLayout) findViewById(R.id.chat_emoji_view);
        mEmojiView.setVisibility(View.GONE);
        mEmojiView.setEventListener(new EventListener() {
            @Override
            public void onEmojiSelected(String res) {
                EmojiKeyboard.input(mChatEditText, res);
            }

            @Override
            public void onBackspace() {
                EmojiKeyboard.backspace(mChatEditText);
            }
        });
    }

    private void initRecordView() {
        mRecordProcess = (RelativeLayout) findViewById(R.id.chat_record_pop);
        mRecordWave = (ImageView) mRecordProcess.findViewById(R.id.chat_record_pop_wave);
        recordText = (TextView) mRecordProcess.findViewById(R.id.point_text);
        mRecordView = (FrameLayout) findViewById(R.id.chat_record_view);
        mRecordBtn = (Button) findViewById(R.id.chat_record_btn);
        mRecordBtn.setOnTouchListener(this);
        // Hover events only set or clear isCancelRecord; the main recording flow is driven by the
        // touch listener in onTouch.
        mRecordBtn.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        ToastUtil.showShort(mContext, "in");
                        isCancelRecord = false;
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        ToastUtil.showShort(mContext, "out");
                        isCancelRecord = true;
                        break;
                }
                return true;
            }
        });
    }

    /**
     * One receiver instance is registered once per action; onDestroy unregisters it with a single
     * call.
     */
    private void registerChatReceiver() {
        registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.MESSAGE_UPDATE));
        registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.MESSAGE_ADD));
        registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.USER_CHANGE));
        registerReceiver(receiver, new IntentFilter(YYIMDBNotifier.CHAT_GROUP_CHANGE));
        registerReceiver(receiver, new IntentFilter(CommonConstants.CONNECTION_CONFLICT));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a different conversation id replaces the Intent and reloads; a repeat Intent for
        // the same id keeps the old Intent and its extras. isNewCreate is set again so the new
        // conversation scrolls to its last message after loading.
        if (!getChatGroupId().equals(intent.getStringExtra(EXTRA_CHAT_GROUP_ID))) {
            setIntent(intent);
            chatgroupId = intent.getStringExtra(EXTRA_CHAT_GROUP_ID);
            updateChat(MAX_PAGE_SIZE);
            updateTitle();
            isNewCreate = true;
        }
    }

    private void initExtendView() {
        mExtendBtn = (ImageButton) findViewById(R.id.chat_extend_btn);
        mExtendBtn.setOnClickListener(this);
        mExtendView = (GridView) findViewById(R.id.chat_extend_view);
        mExtendView.setVisibility(View.GONE);

        // The click handler below selects by position, so the order of these three entries (album,
        // location, phone call) must match its cases 0, 1 and 2.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("chat_extend_icon", R.drawable.chat_application_album);
        map.put("chat_extend_name", getResources().getString(R.string.chat_extend_image));
        lstImageItem.add(map);

        HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("chat_extend_icon", R.drawable.chat_application_location);
        map1.put("chat_extend_name", getResources().getString(R.string.chat_extend_location));
        lstImageItem.add(map1);

        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("chat_extend_icon", R.drawable.chat_application_phone);
        map4.put("chat_extend_name", getResources().getString(R.string.talk_dudu));
        lstImageItem.add(map4);

        SimpleAdapter saImageItems = new SimpleAdapter(mContext,
                lstImageItem,
                R.layout.view_chat_extend_item,
                new String[]{"chat_extend_icon", "chat_extend_name"},
                new int[]{R.id.chat_extend_icon, R.id.chat_extend_name});

        mExtendView.setAdapter(saImageItems);
        mExtendView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent photoIntent = new Intent(mContext, AlbumPhotoActivity.class);
                        startActivityForResult(photoIntent, REQUEST_IMAGE);
                        break;
                    case 1:
                        Intent location = new Intent(mContext, NaviAddressActivity.class);
                        location.putExtra("SHOW_TAB", 1);
                        location.putExtra("isfromnavi", NavigationActivity.class.getName());
                        startActivityForResult(location, REQUEST_LOCATION);
                        break;
                    case 2:
                        // The call option needs a bound phone: with one, it goes straight to
                        // onBoundPhone; without one, it opens the binding screen, whose result
                        // re-enters onBoundPhone; with no user data, nothing happens.
                        UserData userData = UserInfoManager.getInstance().getUserInfo();
                        // 判断手机是否绑定
                        if (userData != null && userData.isPhoneBind()) {
                            onBoundPhone();
                        } else if (userData != null) {
                            // 跳转至绑定界面
                            RedirectHelper.startBindPhoneForResult((Activity) mContext, userData.isPhoneBind(), userData.getMobilePhone(), RESULT_CODE_BIND_PHONE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 处理已绑定手机号的逻辑
     */
    private void onBoundPhone() {
        // 群聊
        if (isMultiChat()) {
            // 跳转
            selectUsers(RESULT_CODE_SELECT_CONTACTS);

        } else {
            // 单聊，构造TalkMember对象
            YYUser yyUser = YYIMChatManager.getInstance().queryUser(getChatGroupId());
            // A single chat builds a one-member call list from the locally stored user. If the id
            // is not numeric, the parse error is swallowed and the member keeps its default id,
            // while name, avatar and phone are still set.
            if (yyUser != null) {
                ArrayList<TalkMember> members = new ArrayList<>();
                TalkMember talkMember = new TalkMember();
                try {
                    talkMember.setId(Integer.parseInt(yyUser.getId()));
                } catch (NumberFormatException e) {
                }
                talkMember.setName(yyUser.getName());
                talkMember.setAvatar(yyUser.getAvatar());
                talkMember.setPhone(yyUser.getMobile());
                talkMember.setMemberType(0);
                members.add(talkMember);
                // 跳转
                RedirectHelper.startTalkCall(mContext, 1, members);
            }
        }
    }

    /**
     * 选择语音的成员
     *
     * @param requestCode
     */
    private void selectUsers(final int requestCode) {
        // Only group chats start a contact selection; the chosen members come back under
        // RESULT_CODE_SELECT_CONTACTS and start the call there.
        if (isMultiChat()) {
            Bundle bundle = new Bundle();
            bundle.putString("departmentId", chatgroupId);
            bundle.putInt("type", 1003);
            bundle.putBoolean("disableWithMobile", true);
            bundle.putString("from", ChatActivity.class.getSimpleName());
            // The dispatcher supplies the Intent through the callback, and the Activity starts it
            // for a result so the selected members return to onActivityResult.
            DispatchManager.getInstance().dispatchEvent(DispatchAction.SELECT_CONTACTS, mContext, bundle, new IJumpCallBack() {
                @Override
                public void onJump(Intent intent) {
                    startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        // Stops any playback or recording held by RecordManager, and marks this conversation's
        // messages with state 2 through the decorator each time the screen leaves the foreground.
        RecordManager.getInstance().stop();
        IMChatManagerDecorator.getInstance().batchUpdateMessageState(getChatGroupId(), 2);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the pool is shut down, and ChatReceiver also returns
        // early once the pool is shut down.
        unregisterReceiver(receiver);
        updateChatTask.shutdown();
        // 取消订阅
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void setChatWindowAdapter() {
        adapter = new ChatAdapter(this);
        messageListView.setAdapter(adapter);
        adapter.setChatAdapterOpertionListener(this);
    }

    /**
     * Pan mode is set just before the keyboard is hidden for a panel, so the window is panned
     * rather than resized; the layout listener switches back to resize once the root height
     * returns.
     */
    private void setADJUST_PAN() {
        isADJUST_PAN = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void setADJUST_RESIZE() {
        isADJUST_PAN = false;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showFace() {
        // The emoji grid is built lazily on first display, so screens where the panel is never
        // opened skip that setup.
        if (!mEmojiView.isInit()) {
            mEmojiView.initEmoji();
        }
        mEmojiView.setVisibility(View.VISIBLE);
        mEmojiBtn.setImageResource(R.drawable.im_blue_face_btn);
        // Each show method hides the other two areas, so only one of emoji, extend grid and record
        // button is visible at a time.
        hideAppExtend();
        hideRecored();
    }

    private void hideFace() {
        mEmojiView.setVisibility(View.GONE);
        mEmojiBtn.setImageResource(R.drawable.icon_emoticon);
    }

    private void showAppExtend() {
        mExtendView.setVisibility(View.VISIBLE);
        mExtendBtn.setBackgroundResource(R.drawable.im_plus_btn_pressed);
        hideFace();
        hideRecored();
    }

    private void hideAppExtend() {
        mExtendBtn.setBackgroundResource(R.drawable.im_plus_btn_normal);
        mExtendView.setVisibility(View.GONE);
    }

    private void showRecored() {
        mRecordView.setVisibility(View.VISIBLE);
        mSwitchBtn.setImageResource(R.drawable.im_keyboard_btn);
        mChatEditText.setVisibility(View.GONE);
        hideFace();
        hideAppExtend();
    }

    private void hideRecored() {
        mRecordView.setVisibility(View.GONE);
        mChatEditText.setVisibility(View.VISIBLE);
        mSwitchBtn.setImageResource(R.drawable.icon_record);
    }

    /**
     * Clears all four flags as well as the views; called after an attachment is sent, so the next
     * layout pass does not bring a panel back.
     */
    private void hideExtendField() {
        mIsSoftInputShow = false;
        mIsRecordAudioShow = false;
        mIsFaceShow = false;
        mIsAppShow = false;

        hideFace();
        hideAppExtend();
        hideRecored();
    }

    private ViewTreeObserver.OnGlobalLayoutListener rootViewGlobleListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The first layout records the full root height; this assumes the keyboard is not yet
            // showing on that pass.
            if (msgGapFromContainer == 0) {
                msgGapFromContainer = root.getHeight();
            }
            // A shorter root means the keyboard is up: any open panel is closed, resize mode is
            // restored and only mIsSoftInputShow stays true. A full-height root with pan mode
            // still set restores resize.
            if (root.getHeight() < msgGapFromContainer) {
                if (mIsFaceShow) {
                    setADJUST_RESIZE();
                    hideFace();
                    mIsFaceShow = false;
                } else if (mIsAppShow) {
                    setADJUST_RESIZE();
                    hideAppExtend();
                    mIsAppShow = false;
                } else if (mIsRecordAudioShow) {
                    setADJUST_RESIZE();
                    hideRecored();
                    mIsRecordAudioShow = false;
                }
                mIsSoftInputShow = true;
            } else {
                mIsSoftInputShow = false;
                if (isADJUST_PAN)
                    setADJUST_RESIZE();
            }

            // With the keyboard down, a panel is shown only when exactly one of the three flags is
            // set; any other combination hides all three. With the keyboard up, all panels stay
            // hidden.
            if (!mIsSoftInputShow) {
                if (mIsFaceShow && !mIsAppShow && !mIsRecordAudioShow) {
                    showFace();
                } else if (!mIsFaceShow && mIsAppShow && !mIsRecordAudioShow) {
                    showAppExtend();
                } else if (!mIsFaceShow && !mIsAppShow && mIsRecordAudioShow) {
                    showRecored();
                } else {
                    hideFace();
                    hideAppExtend();
                    hideRecored();
                }
            } else {
                hideFace();
                hideAppExtend();
                hideRecored();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_back:
                onBackPressed();
                break;
            case R.id.chat_right_img:
                if ("groupchat".equals(getChatType())) {
                    Intent intent = new Intent(mContext, ChatGroupSettingActivity.class);
                    intent.putExtra("CHAT_GROUO_ID", getChatGroupId());
                    intent.putExtra(EXTRA_CHAT_GROUP_TYPE, getChatType());
                    startActivityForResult(intent, REQUEST_CHATGROUP_MEMBER);
                } else if ("chat".equals(getChatType())) {
                    Intent intent = new Intent(this, ChatSettingActivity.class);
                    intent.putExtra("CHAT_GROUO_ID", getChatGroupId());
                    intent.putExtra(EXTRA_CHAT_GROUP_TYPE, getChatType());
                    startActivity(intent);
                }
                break;
            case R.id.chat_switch_btn:
                // Each toggle button has three cases. With the keyboard up, it hides the keyboard
                // and sets its flag, and the layout listener shows the panel. With its panel up,
                // it brings the keyboard back. With neither showing, it shows the panel directly.
                // The emoji and extend buttons follow the same pattern below.
                if (!mIsRecordAudioShow && mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_PAN();
                    mIsSoftInputShow = false;
                    mIsRecordAudioShow = true;
                    mIsFaceShow = false;
                    mIsAppShow = false;
                } else if (mIsRecordAudioShow && !mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_RESIZE();
                    mIsSoftInputShow = true;
                    mIsRecordAudioShow = false;
                    mIsAppShow = false;
                    mIsFaceShow = false;
                } else if (!mIsRecordAudioShow && !mIsSoftInputShow) {
                    setADJUST_PAN();
                    showRecored();
                    mIsSoftInputShow = false;
                    mIsRecordAudioShow = true;
                    mIsAppShow = false;
                    mIsFaceShow = false;
                }
                break;
            case R.id.chat_emoji_btn:
                if (!mIsFaceShow && mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_PAN();
                    mIsSoftInputShow = false;
                    mIsFaceShow = true;
                    mIsRecordAudioShow = false;
                    mIsAppShow = false;
                } else if (mIsFaceShow && !mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_RESIZE();
                    mIsSoftInputShow = true;
                    mIsFaceShow = false;
                    mIsAppShow = false;
                    mIsRecordAudioShow = false;
                } else if (!mIsFaceShow && !mIsSoftInputShow) {
                    setADJUST_PAN();
                    showFace();
                    mIsSoftInputShow = false;
                    mIsFaceShow = true;
                    mIsAppShow = false;
                    mIsRecordAudioShow = false;
                }
                break;
            case R.id.chat_send_btn:
                sendTextMessage();
                break;
            case R.id.chat_extend_btn:
                if (!mIsAppShow && mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_PAN();
                    mIsSoftInputShow = false;
                    mIsRecordAudioShow = false;
                    mIsFaceShow = false;
                    mIsAppShow = true;
                } else if (mIsAppShow && !mIsSoftInputShow) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setADJUST_RESIZE();
                    mIsSoftInputShow = true;
                    mIsRecordAudioShow = false;
                    mIsAppShow = false;
                    mIsFaceShow = false;
                } else if (!mIsAppShow && !mIsSoftInputShow) {
                    setADJUST_PAN();
                    showAppExtend();
                    mIsSoftInputShow = false;
                    mIsRecordAudioShow = false;
                    mIsAppShow = true;
                    mIsFaceShow = false;
                }
                break;
        }
    }

    private void sendTextMessage() {
        String message = mChatEditText.getText().toString();
        // Whitespace-only text is not sent. With mentions present, the ids (the map's values)
        // travel with the message, and the map is emptied so the next message carries none.
        if (!TextUtils.isEmpty(message.trim())) {
            if (atUser.size() > 0) {
                List<String> list = new ArrayList<String>();
                for (String key : atUser.keySet()) {
                    list.add(atUser.get(key));
                }
                YYIMChatManager.getInstance().sendTextMessage(getChatGroupId(), message, getChatType(), list, null);
                atUser.clear();
            } else {
                YYIMChatManager.getInstance().sendTextMessage(getChatGroupId(), message, getChatType(), null);
            }
            // Clearing the text also fires afterTextChanged, but the buttons are reset here as
            // well.
            mChatEditText.setText("");
            mSendBtn.setVisibility(View.GONE);
            mExtendBtn.setVisibility(View.VISIBLE);
        }
    }

    public boolean isMultiChat() {
        return "groupchat".equals(getChatType());
    }

    public boolean isSystemChat() {
        return "systemchat".equals(getChatType());
    }

    public boolean isPubAccountChat() {
        return "pubaccountchat".equals(getChatType());
    }

    public String getChatGroupId() {
        // Returns "" for a null or empty id, so callers can call equals or pass it to queries
        // without a null check.
        return TextUtils.isEmpty(chatgroupId) ? "" : chatgroupId;
    }

    public long getChatGroupDate() {
        // Reads the current Intent each time, so after onNewIntent replaces the Intent this
        // reflects the new extras.
        return getIntent().getLongExtra(EXTRA_INIT_MESSAGE_DATE, -1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the message list closes the emoji and extend panels and hides the keyboard;
        // returning false at the end lets the list still handle the touch and scroll.
        if (v.getId() == R.id.chat_message_list) {
            if (mIsFaceShow) {
                mEmojiView.setVisibility(View.GONE);
                mIsFaceShow = false;
                mEmojiBtn.setImageResource(R.drawable.icon_emoticon);
            }
            if (mIsAppShow) {
                mExtendView.setVisibility(View.GONE);
                mIsAppShow = false;
            }
            inputMethodManager.hideSoftInputFromWindow(mChatEditText.getWindowToken(), 0);
            mEmojiView.setVisibility(View.GONE);
            mIsFaceShow = false;
            mEmojiBtn.setImageResource(R.drawable.icon_emoticon);

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    scrollMoveTouch = new PointF(event.getX(), event.getY());
                    if (scrollDownTouch == null) {
                    }
                    break;
            }
        } else if (v.getId() == R.id.chat_edit_text) {
            if (mIsFaceShow) {
                mEmojiView.setVisibility(View.GONE);
                mIsFaceShow = false;
                mEmojiBtn.setImageResource(R.drawable.icon_emoticon);
            }
            if (mIsAppShow) {
                mExtendView.setVisibility(View.GONE);
                mIsAppShow = false;
            }
            inputMethodManager.showSoftInput(mChatEditText, 0);
            mIsFaceShow = false;
            mEmojiBtn.setImageResource(R.drawable.icon_emoticon);
        } else if (v.getId() == R.id.chat_record_btn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The isRecordStart guard ignores a second ACTION_DOWN while recording.
                    // Playback is stopped first, then the recording starts, and a 60-second timer
                    // stops it on the UI thread if the finger is still down.
                    if (!isRecordStart) {
                        RecordManager.getInstance().stop();
                        recordText.setText(getResources().getString(R.string.record_move_up));
                        recordStartY = event.getY();
                        isRecordStart = true;
                        startVoice();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopVoice();
                                        isRecordStart = false;
                                        isCancelRecord = false;
                                    }
                                });
                            }
                        }, DEFAULT_MAX_RECORD_TIME);
                    }
                    break;
                case MotionEvent.ACTION_UP://松开，语音消息发送
                case MotionEvent.ACTION_CANCEL:
                    // Releasing the finger stops the recording and sends it unless it was
                    // cancelled, then cancels the timer so it does not stop a later recording.
                    if (isRecordStart) {
                        stopVoice();
                        isRecordStart = false;
                        isCancelRecord = false;
                        timer.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isRecordStart) {
                        // Dragging upward by more than the button's own height marks the recording
                        // as cancelled. Example: with a 120 px button pressed at y = 50, a move to
                        // y = -80 gives 130 > 120, so cancel; dragging back down clears it.
                        if (recordStartY - event.getY() > v.getMeasuredHeight()) {
                            recordText.setText(getResources().getString(R.string.record_move_down));
                            isCancelRecord = true;
                        } else {
                            recordText.setText(getResources().getString(R.string.record_move_up));
                            isCancelRecord = false;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent return here, so every branch below,
        // including the phone-binding return, runs only when the result carries data.
        if ((data == null) || (resultCode == Activity.RESULT_CANCELED)) {
            return;
        }
        switch (requestCode) {
            // 选择图片之后，直接发送图片消息
            case REQUEST_IMAGE:
                if (data != null) {
                    // Result code 99 takes the branch that sends the single file named by
                    // CAMERA_FILE_PATH; any other code reads the album list and sends all its
                    // paths in one call.
                    if (99 == resultCode) {
                        boolean isOriginal = data.getBooleanExtra("IS_ORIGINAL", false);
                        String cameraFilePath = data.getStringExtra("CAMERA_FILE_PATH");
                        YYIMChatManager.getInstance().sendImageMessage(getChatGroupId(), new String[]{cameraFilePath}, getChatType(),isOriginal,null);
                    } else {
                        ArrayList<YYPhotoItem> photoList = (ArrayList<YYPhotoItem>) data.getSerializableExtra("ALBUM_PHOTOS");
                        boolean isOriginal = data.getBooleanExtra("IS_ORIGANL", false);
                        List<String> pathList = new ArrayList<>();
                        for (YYPhotoItem photo : photoList) {
                            pathList.add(photo.getPhotoPath());
                        }
                        YYIMChatManager.getInstance().sendImageMessage(getChatGroupId(), pathList.toArray(new String[pathList.size()]), getChatType(),isOriginal,null);
                    }
                    hideExtendField();
                }
                break;
            // 选择文件之后，直接发送文件消息
            case REQUEST_LOCAL_FILE:
                if (data != null) {
                    List<FileItem> list = (List<FileItem>) data.getSerializableExtra("LOCAL_FILE_LIST");
                    for (FileItem item : list) {
                        YYIMChatManager.getInstance().sendFileMessage(getChatGroupId(), item.getFilePath(), getChatType());
                    }
                    hideExtendField();
                }
                break;
            // 选择位置之后，发送位置消息
            case REQUEST_LOCATION:
                if (data != null) {
                    AddressObject addressObject = (AddressObject) data.getSerializableExtra(AddressObject.class.getName());
                    if (addressObject != null) {
                        String address = addressObject.address;
                        // The coordinates arrive as strings and are sent only when both are
                        // non-empty; a non-numeric value would throw from parseDouble.
                        if (!TextUtils.isEmpty(addressObject.lat) && !TextUtils.isEmpty(addressObject.lng)) {
                            double lat = Double.parseDouble(addressObject.lat);
                            double lng = Double.parseDouble(addressObject.lng);
                            String string = null;
                            YYIMChatManager.getInstance().sendLocationMessage(getChatGroupId(), string, address, lat, lng, 16,getChatType());
                            hideExtendField();
                        }
                    }
                }
                break;
            // 转发文本消息
            case REQUEST_FORWORD:
                if (resultCode == RESULT_OK) {
                    ToastUtil.showShort(mContext, R.string.forward_speak_success);
                }
                break;
            // 绑定手机之后返回
            case RESULT_CODE_BIND_PHONE:
                onBoundPhone();
                break;
            case REQUEST_CHATGROUP_MEMBER:
                if (resultCode == Activity.RESULT_OK) {
                    IUser at_user = (IUser) data.getSerializableExtra(SELECT_GROUP_MEMBER_ITEM);
                    // Inserts the chosen name and a trailing space at the cursor, after the "@"
                    // typed before the picker opened, and records "@name" to the id. Example: text
                    // "@" with the cursor at 1 and name "Ann" gives "@Ann " with the cursor at 5
                    // and atUser holding "@Ann".
                    StringBuilder stringBuilder = new StringBuilder(mChatEditText.getText());
                    String uName =  at_user.getName() + " ";
                    int currentCursorIndex = mChatEditText.getSelectionStart();
                    stringBuilder.insert(currentCursorIndex, uName);
                    mChatEditText.setText(stringBuilder);
                    mChatEditText.setSelection(currentCursorIndex + uName.length());
                    atUser.put("@" + at_user.getName(), at_user.getId());
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case RESULT_CODE_SELECT_CONTACTS:
                // 获取返回的members
                ArrayList<TalkMember> members = (ArrayList<TalkMember>) data.getSerializableExtra("members");
                // 如果返回值不为空
                if (CollectionsUtil.isNotEmpty(members)) {
                    // 直接进入通话
                    RedirectHelper.startTalkCall(this, 1, members);
                }
                break;
        }
    }

    private void startVoice() {
        // Each recording gets a fresh random file name under the app's audio directory, and
        // audioFilePath keeps it for sendAudioMessage after the recording stops.
        audioFilePath = YMStorageUtil.getAudioPath(this) + File.separator + UUID.randomUUID().toString() + ".mp3";
        try {
            recorder = new Mp3Recorder(audioFilePath);
            recorder.setRecordListener(new Mp3Recorder.IRecordListener() {
                @Override
                public void recordFailed() {
                    mRecordProcess.setVisibility(View.GONE);
                    AnimationDrawable anim = (AnimationDrawable) mRecordWave.getDrawable();
                    anim.stop();
                }

                @Override
                public void recordSuccess() {
                    mRecordProcess.setVisibility(View.VISIBLE);
                    AnimationDrawable anim = (AnimationDrawable) mRecordWave.getDrawable();
                    anim.start();
                }
            });
            recorder.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed start leaves recorder null, so a later stopVoice returns early and nothing
            // is sent.
            recorder = null;
        }
    }

    private void stopVoice() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mRecordProcess.setVisibility(View.GONE);
        AnimationDrawable anim = (AnimationDrawable) mRecordWave.getDrawable();
        anim.stop();
        // The send is posted 200 ms later on the main handler, and a cancelled recording is
        // stopped but never sent.
        if (!isCancelRecord) {
            BaseApplication.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendAudioMessage();
                }
            }, 200);
        }
    }

    private void sendAudioMessage() {
        YYIMChatManager.getInstance().sendAudioMessage(getChatGroupId(), audioFilePath, getChatType(), new YYIMCallBack() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onProgress(int progress, String msg) {

            }

            @Override
            public void onError(int code, String msg) {
                // 1002: 录音时间过短
                if (1002 == code)
                    handler.obtainMessage(RECORED_FAILED, getResources().getString(R.string.chat_audio_too_short)).sendToTarget();
            }
        });
    }

    @Override
    public void resendMessage(int pid) {
        YYIMChatManager.getInstance().resendMessage(pid);
    }

    @Override
    public void onloadMore() {
        // The volatile flag stops overlapping page loads; it is cleared only on the UI thread once
        // a load has finished or failed.
        if (isLoadingMessage) {
            return;
        } else {
            isLoadingMessage = true;
            CommonThreadPoolExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    isLoadingMessage = true;
                    // Local messages are read with the adapter's current count as the offset, so
                    // each call asks for the 15 rows just past those already shown.
                    final List<YYMessage> messages = YYIMChatManager.getInstance().getMessage(getChatGroupId(), getChatType(),
                            adapter.getCount(), MAX_PAGE_SIZE);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (messages != null && messages.size() > 0) {
                                adapter.loadMessage(messages);
                                // After the older page is loaded, the list selects row size + 1;
                                // for a full page of 15 that is row 16.
                                messageListView.setSelection(messages.size() + 1);
                                messageListView.stopRefresh();
                                isLoadingMessage = false;
                            } else {
                                // With no more local rows, the server is asked for history older
                                // than the first message in the list that has a positive session
                                // version. Example: a first version of 120 requests up to 119; if
                                // none is found, version stays 0 and -1 is sent.
                                long version = 0;
                                if (adapter.getChatList() != null && adapter.getChatList().size() > 0) {
                                    for (YYMessage message : adapter.getChatList()) {
                                        if (message.getSessionVersion() > 0) {
                                            version = message.getSessionVersion();
                                            break;
                                        }
                                    }

                                }
                                YYIMChatManager.getInstance().getMessageHistoryMessage(getChatGroupId(), getChatType(), 0, version - 1, 0,
                                        MAX_PAGE_SIZE, new YYIMCallBack<List<YYMessage>>() {
                                            @Override
                                            public void onSuccess(List<YYMessage> object) {
                                                // The server result itself is not used: the fetched
                                                // history is expected in the local store, so the
                                                // same offset query is read again and shown.
                                                final List<YYMessage> list = YYIMChatManager.getInstance().getMessage(getChatGroupId(), getChatType(),
                                                        adapter.getCount(), MAX_PAGE_SIZE);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        adapter.loadMessage(list);
                                                        messageListView.setSelection(list.size() + 1);
                                                        messageListView.stopRefresh();
                                                        isLoadingMessage = false;
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onProgress(int progress, String msg) {

                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        messageListView.stopRefresh();
                                                        isLoadingMessage = false;
                                                    }
                                                });
                                            }
                                        });
                            }
                        }
                    });

                }
            });
        }
    }

    @Override
    public void onFlash() {

    }

    /**
     * Static with a weak reference, so queued messages do not keep a finished Activity alive;
     * every case returns early once the Activity has been collected.
     */
    private static class ChatHandler extends Handler {

        WeakReference<ChatActivity> refActivity;

        private ChatHandler(ChatActivity activity) {
            this.refActivity = new WeakReference<ChatActivity>(activity);
        }

        private ChatActivity getActivity() {
            return refActivity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSGWHAT_MESSAGE_ADD:
                    // Appends a broadcast message only when its pid is not already in the list.
                    // The list follows the new row only when it was already at the bottom.
                    // Example: with 20 rows, a last visible position of 20 or more scrolls to row
                    // 19 after 200 ms.
                    if (!getActivity().checkDupMessage((YYMessage) msg.obj)) {
                        boolean flag;
                        if (getActivity().adapter.getCount() > getActivity().messageListView.getLastVisiblePosition()) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        final YYMessage message = (YYMessage) msg.obj;
                        getActivity().adapter.addToData(message);
                        final int count = getActivity().adapter.getCount();
                        if (flag) {
                            getActivity().messageListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().messageListView.setSelection(count - 1);
                                }
                            }, 200);
                        }
                        getActivity().updateTitle();
                    }
                    break;
                case MSGWHAT_MESSAGE_DISSOLUTION:
                    // The group no longer exists: the screen closes and the string event
                    // "chatGroupSetting" is posted on the bus for other subscribers.
                    getActivity().finish();
                    BusProvider.getInstance().post("chatGroupSetting");
                    break;
                case MSGWHAT_MESSAGE_UPDATE:
                    final List<YYMessage> list = (List<YYMessage>) msg.obj;
                    // Replaces the list with a fresh page; only the first update after creation or
                    // after a new conversation scrolls to the last row, 200 ms later so the list
                    // has laid out.
                    getActivity().adapter.updateData(list);
                    if (getActivity().isNewCreate) {
                        getActivity().isNewCreate = false;
                        getActivity().messageListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().messageListView.setSelection(getActivity().adapter.getCount() - 1);
                            }
                        }, 200);
                    }
                    break;
                case CREATE_MULTI_CALL_SUCCESS:
                    if (getActivity().progress.isShowing()) {
                        getActivity().progress.dismiss();
                    }
                    ToastUtil.showLong(getActivity(), R.string.start_a_meeting_success);
                    break;
                case CREATE_MULTI_CALL_FAILED:
                    if (getActivity().progress.isShowing()) {
                        getActivity().progress.dismiss();
                    }
                    ToastUtil.showLong(getActivity(), msg.obj.toString());
                    break;
                case LOCATION_MESSAGE:
                    // Shows the page found around the initial date and turns bottom scrolling back
                    // on, so later new messages are followed again.
                    getActivity().adapter.updateData((List<YYMessage>) msg.obj);
                    getActivity().messageListView.setScrollToBottom(true);
                    break;
                case RECORED_FAILED:
                    ToastUtil.showLong(getActivity(), msg.obj.toString());
                    break;
            }

        }
    }

    /**
     * Written by both the pool threads and the UI thread, hence volatile.
     */
    private volatile boolean isLoadingMessage;
    private boolean isFirstLoadMessage = true;

    private void updateChat(final int count) {
        updateChatTask.submit(new Runnable() {
            @Override
            public void run() {
                // Reads the newest count messages on a pool thread. count is the page size at
                // start and the adapter's size on MESSAGE_UPDATE broadcasts, so a refresh covers
                // everything already shown.
                final List<YYMessage> chatList = IMChatManagerDecorator.getInstance().getMessage(getChatGroupId(), getChatType(), 0, count);
                // Only the first empty read goes to the server; a later empty result falls back to
                // onloadMore, which also ends at a server fetch when nothing is stored locally.
                if (isFirstLoadMessage && chatList.size() <= 0) {
                    loadHistoryMessage();
                    isFirstLoadMessage = false;
                } else {
                    if (CollectionsUtil.isNotEmpty(chatList)) {
                        handler.obtainMessage(MSGWHAT_MESSAGE_UPDATE, chatList).sendToTarget();
                    } else {
                        onloadMore();
                    }
                }

            }
        });
    }

    private void loadHistoryMessage() {
        // Requests the newest page from the server with -1 as the upper bound, then reads the
        // first local page again and shows it on the UI thread; errors leave the list as it is.
        IMChatManagerDecorator.getInstance().getMessageHistoryMessage(getChatGroupId(), getChatType(),
                0, -1, 0, MAX_PAGE_SIZE, new IMCallBack<List<YYMessage>>() {
                    @Override
                    public void onSuccess(final List<YYMessage> object) {
                        final List<YYMessage> list = YYIMChatManager.getInstance().getMessage(getChatGroupId(), getChatType(),
                                0, MAX_PAGE_SIZE);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                adapter.updateData(list);
                                messageListView.setSelection(list.size() + 1);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress, String msg) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    private void locationChat(final long version) {
        updateChatTask.submit(new Runnable() {
            @Override
            public void run() {
                // Looks up messages by the initial date from the Intent and posts them as
                // LOCATION_MESSAGE for ChatHandler to show.
                List<YYMessage> chatList = YYIMChatManager.getInstance().getMessage(getChatGroupId(), getChatType(),
                        getChatGroupDate());
                handler.obtainMessage(LOCATION_MESSAGE, chatList).sendToTarget();
            }
        });
    }

    public String getChatType() {
        return getIntent().getStringExtra(EXTRA_CHAT_GROUP_TYPE);
    }

    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast queued before onDestroy may still come; the pool is shut down by then.
            if (updateChatTask.isShutdown()) {
                return;
            }
            // Every broadcast, of any action, first checks on the pool whether a group chat still
            // exists.
            isChatGroupExist();
            String action = intent.getAction();
            if (action.equals(YYIMDBNotifier.MESSAGE_UPDATE)) {
                // A message change refreshes as many rows as are already shown, so older pages
                // loaded by scrolling stay in the list.
                updateChat(adapter.getCount());
            } else if (action.equals(YYIMDBNotifier.USER_CHANGE)) {
                updateTitle();
                adapter.notifyDataSetChanged();
            } else if (action.equals(YYIMDBNotifier.CHAT_GROUP_CHANGE)) {
                updateTitle();
            } else if (action.equals(YYIMDBNotifier.MESSAGE_ADD) && intent.getSerializableExtra(getChatGroupId()) != null) {
                final YYMessage message = (YYMessage) intent.getSerializableExtra(getChatGroupId());
                handler.obtainMessage(MSGWHAT_MESSAGE_ADD, message).sendToTarget();
                IMChatManagerDecorator.getInstance().sendReceiptReaded(message);
            }

            // Checked separately from the chain above, so a connection conflict always reports
            // error code 10001 to the application and closes the screen.
            if (intent.getAction().equals(CommonConstants.CONNECTION_CONFLICT)) {
                BaseApplication.getInstance().handleErrorCode(10001, "");
                finish();
            }
        }
    }

    public void setOpMessage(YYMessage opMessage) {
        this.opMessage = opMessage;
    }

    public YYMessage getOpMessage() {
        return this.opMessage;
    }

    private void updateTitle() {
        String title = "";
        if (isMultiChat()) {
            YYChatGroup chatGroup = YYIMChatManager.getInstance().getChatGroupById(getChatGroupId());
            if (chatGroup != null) {
                title = chatGroup.getName();
                // A group whose name is one fixed value gets a fixed replacement title; the
                // callback below applies the same rule, also to an empty name.
                if ("群组".equals(title)) {
                    title = "讨论组";
                }
            }
            // The local name is only a first guess: the callback may set the title again once
            // dynamicLoadName resolves it.
            YYChatGroup.dynamicLoadName(title, getChatGroupId(), new YYIMCallBack<String>() {
                @Override
                public void onSuccess(String object) {
                    String str = (TextUtils.isEmpty(object) || "群组".equals(object)) ? "讨论组" : object;
                    chat_toolbar_title.setText(str);
                }

                @Override
                public void onProgress(int progress, String msg) {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });

        } else if (isPubAccountChat()) {
            YYPubAccount pubaccount = YYIMChatManager.getInstance().queryPubAccount(getChatGroupId());
            if (pubaccount != null) {
                title = pubaccount.getName();
            }
        } else if (isSystemChat()) {
            title = "系统消息";
        } else if (IMHelper.isOwn(getChatGroupId())) {
            // A conversation with the user's own id takes its title from a string resource.
            title = getResources().getString(R.string.me_func_protocal);
        } else {
            YYUser user = YYIMChatManager.getInstance().queryUser(getChatGroupId());
            if (user != null) {
                title = user.getName();
            }
            // For a single chat, a non-empty roster name replaces the stored user's name.
            YYRoster roster = YYIMRosterManager.getInstance().getRosterById(getChatGroupId());
            if (roster != null && !TextUtils.isEmpty(roster.getName())) {
                title = roster.getName();
            }
        }
        // An empty title leaves the toolbar text unchanged, so a failed lookup keeps whatever
        // title was shown before.
        if (!TextUtils.isEmpty(title)) {
            chat_toolbar_title.setText(title);
        }
    }

    public void isChatGroupExist() {
        if ("groupchat".equals(getChatType())) {
            // Runs on the pool; a missing group sends MSGWHAT_MESSAGE_DISSOLUTION, which closes
            // the screen on the UI thread.
            updateChatTask.submit(new Runnable() {
                @Override
                public void run() {
                    YYChatGroup group = IMChatManagerDecorator.getInstance().getChatGroupById(getChatGroupId());
                    if (group == null) {
                        handler.sendEmptyMessage(MSGWHAT_MESSAGE_DISSOLUTION);
                    }
                }
            });

        }
    }

    private boolean checkDupMessage(final YYMessage yyMessage) {
        final List<YYMessage> targetList = adapter.getChatList();
        boolean isDup = false;
        // A linear scan over the adapter's list comparing pid values, so the cost grows with the
        // number of loaded messages.
        for (final YYMessage targetMessage : targetList) {
            if (yyMessage.getPid().equals(targetMessage.getPid())) {
                isDup = true;
                break;
            }
        }
        return isDup;
    }

    @Subscribe
    public void finish(String msg) {
        // Bus subscriber: only the exact string event "chatActivity" closes the screen; any other
        // string event posted on the bus is ignored.
        if (msg != null && "chatActivity".equals(msg)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
