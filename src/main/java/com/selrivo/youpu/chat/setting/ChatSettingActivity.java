package com.selrivo.youpu.chat.setting;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.PushService;
import com.selrivo.youpu.chat.ChatActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.data.DiscussionGData;
import com.selrivo.youpu.data.SubjectData;
import com.selrivo.youpu.data.UserData;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.manager.DatabaseManager;
import com.selrivo.youpu.manager.UserInfoManager;
import com.selrivo.youpu.task.ChatTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.selrivo.youpu.vo.ImInitWinInfo;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.MailListActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A settings activity.
 */
public class ChatSettingActivity extends MFragmentActivity2 implements View.OnClickListener, MAsyncTask.OnTaskListener, ActionSheet.ActionSheetListener {

    private static final String TAG = ChatSettingActivity.class.getSimpleName();
    public static final String KEY_CHAT_SETTING_TYPE = "KEY_CHAT_SETTING_TYPE";
    public final static String KEY_CHAT_SETTING_INFO = "KEY_CHAT_SETTING_INFO";

    private int chatterType;
    private int chatterId;
    private String chatterName;

    private VoiceHandler handler;
    private ImageView setTopBt;
    private ImageView notifyNewBt;
    private ImageView saveContactsBt;
    private TextView tvGroupName;
    private LinearLayout llGroupName;
    private View divideLine;
    ChatSettingGridviewAdapter mMemberAdapter;
    private LinearLayout setGroupNameLt;
    private RelativeLayout saveGroupLt;
    private ExpandableHeightGridView mMembersGridView;

    private boolean isTopConversation;
    private boolean isNotifyNewMsg;
    private boolean isSaveContacts;

    private boolean isWaitExit;// 删除讨论组后 立即退出此页面
    private DisplayImageOptions options;

    public static final String EXTRA_ID = "group_id";
    public static final String EXTRA_NAME = "name";
    public static final int REQUEST_CODE_SELECT_USERS = 1;
    public final static int REQUEST_CODE_RENAMEUSERS = 2;

    private boolean hasClear = false;
    private boolean hasChangeName = false;
    /**
     * Bit flags OR'd together in onBackPressed; exit is a separate result.
     */
    public static final int RESULT_CODE_CLEAR = 1;
    public static final int RESULT_CODE_CHANGE_NAME = 1 << 1;
    public static final int RESULT_CODE_EXIT = 1 << 2;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
        chatterType = getIntent().getIntExtra(KEY_CHAT_SETTING_TYPE, 0);
        chatterId = getIntent().getIntExtra(EXTRA_ID, -1);
        chatterName = getIntent().getStringExtra(EXTRA_NAME);

        handler = new VoiceHandler(this);
        options = BitmapUtils
                .getDisplayImageOptions(context, R.drawable.avatar_default, R.dimen.avatar_width);

        // Settings are read before setupViews so the switches start with the cached state.
        initSettingRecord();

        setupViews();

        // Must follow setupViews: getMembers uses the adapter and views created there.
        getMembers();
    }

    /**
     * Chat types: 0 one-to-one, 1 group, 2 discussion group; only discussion groups show the name
     * row.
     */
    private void getMembers() {
        switch (chatterType) {
            case 0:
                divideLine.setVisibility(View.GONE);
                llGroupName.setVisibility(View.GONE);
                // Uses the cached user when present; otherwise asks the server and fills the grid
                // in onPostExecute.
                UserData userData = DataManager.getInstance().getUserInfo(
                        UserInfoManager.getInstance().getQzId(), chatterId);
                if (userData == null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
                    params.put("id", String.valueOf(chatterId));
                    params.put("idtype", "id");
                    MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
                            ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, params, this);
                } else {
                    List<UserData> list = new ArrayList<>();
                    list.add(userData);
                    mMemberAdapter.setData(list);
                }
                break;
            case 1:
                requestGetGroupMember();
                divideLine.setVisibility(View.GONE);
                llGroupName.setVisibility(View.GONE);
                break;
            case 2:
                MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                        ESNConstants.RequestInterface.ACTION_GET_DISCUSSION_GROUP_INFO, true,
                        false, this, new BasicNameValuePair("groupId", String.valueOf(chatterId)),
                        new BasicNameValuePair("needMemberList", String.valueOf(1)));
                divideLine.setVisibility(View.VISIBLE);
                llGroupName.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the cached top, notify and save flags for this chat, keyed by current user, qz,
     * chatter id and type, with at most one row.
     */
    private void initSettingRecord() {
        SQLiteDatabase db = DatabaseManager.getInstance()
                .getChatCacheDb();
        Cursor cursor = db.query(
                "recent_table",
                new String[]{
                        "zd",
                        "notice_newmsg",
                        "save_chat_history"},
                "memberid =? AND qzid =? AND chatter_id =? AND chatter_type =?",
                new String[]{String.valueOf(UserInfoManager.getInstance().getMuserId()),
                        String.valueOf(UserInfoManager.getInstance().getQzId()),
                        String.valueOf(chatterId), String.valueOf(chatterType)}, null, null, null, String.valueOf(1)
        );
        MLog.i(TAG, DatabaseUtils.dumpCursorToString(cursor));
        try {
            // With no cached row the flags are fetched from the server and filled in when the
            // replies arrive in onPostExecute.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                isTopConversation = cursor.getInt(cursor.getColumnIndex("zd")) > 0;
                isNotifyNewMsg = cursor.getInt(cursor.getColumnIndex("notice_newmsg")) > 0;
                isSaveContacts = cursor.getInt(cursor.getColumnIndex("save_chat_history")) > 0;
            } else {
                MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                        ESNConstants.RequestInterface.ACTION_GET_TOP_CONVERSATION, true,
                        false,
                        this,
                        new BasicNameValuePair("objId",
                                String.valueOf(chatterId)),
                        new BasicNameValuePair("objType",
                                String.valueOf(chatterType)));
                isPushNotice();
            }
        } finally {
            // The cursor is closed without a null check, so query must return a cursor here.
            cursor.close();
        }
    }

    /**
     * init view
     */
    private void setupViews() {
        ((NavBar) findViewById(R.id.nav_bar)).setOnClickListener(this);
        setTopBt = (ImageView) findViewById(R.id.set_top_button);
        if (isTopConversation) {
            setTopBt.setImageResource(R.drawable.setting_open);
        }
        setTopBt.setOnClickListener(this);
        notifyNewBt = (ImageView) findViewById(R.id.notification_button);
        if (isNotifyNewMsg) {
            notifyNewBt.setImageResource(R.drawable.setting_open);
        } else {
            notifyNewBt.setImageResource(R.drawable.setting_close);
        }
        notifyNewBt.setOnClickListener(this);
        saveContactsBt = (ImageView) findViewById(R.id.save_contacts_button);
        if (isSaveContacts) {
            saveContactsBt.setImageResource(R.drawable.setting_open);
        }
        saveContactsBt.setOnClickListener(this);

        tvGroupName = (TextView) findViewById(R.id.tv_groupname);
        llGroupName = (LinearLayout) findViewById(R.id.set_group_name);
        divideLine = findViewById(R.id.divide_line);
        findViewById(R.id.clear_history).setOnClickListener(this);
        Button deleteBt = (Button) findViewById(R.id.delete_bt);
        deleteBt.setOnClickListener(this);
        switch (chatterType) {
            case 0:
                mMemberAdapter = new ChatSettingGridviewAdapter(ChatSettingActivity.this, false,
                        false);
                break;
            case 1:
                findViewById(R.id.label_member).setVisibility(View.GONE);
                mMemberAdapter = new ChatSettingGridviewAdapter(ChatSettingActivity.this, false,
                        true);
                break;
            case 2:
                setGroupNameLt= (LinearLayout) findViewById(R.id.set_group_name);
                setGroupNameLt.setVisibility(View.VISIBLE);
                setGroupNameLt.setOnClickListener(this);
                findViewById(R.id.set_group_name_line).setVisibility(View.VISIBLE);
                deleteBt.setVisibility(View.VISIBLE);
                mMemberAdapter = new ChatSettingGridviewAdapter(ChatSettingActivity.this, false,
                        false);
                break;
            default:
                break;
        }

        mMembersGridView = (ExpandableHeightGridView) findViewById(R.id.members_gridview);
        mMembersGridView.setExpanded(true);
        mMembersGridView.setAdapter(mMemberAdapter);

        mMembersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int subjectCount = mMemberAdapter.getSubjectCount();
                final ChatSettingGridviewAdapter adapter = (ChatSettingGridviewAdapter) parent.getAdapter();
                // Positions below the member count are members; equal to it is the add cell;
                // anything after is the remove cell, which toggles edit mode.
                if (position < subjectCount) {
                    SubjectData item = (SubjectData) adapter.getItem(position);
                    // Only in edit mode with delete rights does a tap remove a member; tapping
                    // yourself still opens your own profile.
                    if (mMemberAdapter.hasAccess() && adapter.getState() == ChatSettingGridviewAdapter.STATE_EDIT) {
                        if (item.getId() == UserInfoManager.getInstance().getMuserId()) {
                            Intent intent = new Intent(ChatSettingActivity.this, PersonelDetailActivity.class);
                            intent.putExtra("userId", "" + item.getId());
                            startActivity(intent);
                        } else
                            requestDelDiscussionGroupMember(item);
                    } else {
                        Intent intent = new Intent(ChatSettingActivity.this, PersonelDetailActivity.class);
                        intent.putExtra("userId", "" + item.getId());
                        startActivity(intent);
                    }
                } else if (position == subjectCount) {
                    // The current member ids are passed as preselected so the picker shows who is
                    // already in the chat.
                    ArrayList<Integer> members = new ArrayList<>();
                    List<? extends SubjectData> dataList = mMemberAdapter.getDat();
                    for (SubjectData user : dataList) {
                        members.add(user.getId());
                    }
                    // Edit mode is left before opening the picker so the grid returns in normal
                    // state.
                    adapter.setState(ChatSettingGridviewAdapter.STATE_NORMAL);
                    Intent intent = new Intent(ChatSettingActivity.this, MailListActivity.class);
                    intent.putExtra("title", getString(R.string.choose_user));
                    intent.putExtra("type", 1003);
                    intent.putIntegerArrayListExtra("selectIds", members);
                    startActivityForResult(intent, REQUEST_CODE_SELECT_USERS);


                } else {
                    if (adapter.getState() == ChatSettingGridviewAdapter.STATE_EDIT) {
                        adapter.setState(ChatSettingGridviewAdapter.STATE_NORMAL);
                    } else {
                        adapter.setState(ChatSettingGridviewAdapter.STATE_EDIT);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound in onStart and released in onStop so the push service is only held while visible.
        mBindRequested = bindService(new Intent(ChatSettingActivity.this, PushService.class), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind from the service
        if (mBindRequested) {
            unbindService(mConnection);
            mBindRequested = false;
            mBound = false;
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.set_group_name:
                Intent intent = new Intent(this, ChatSettingNameActivity.class);
                intent.putExtra("id", chatterId);
                intent.putExtra(EXTRA_NAME, tvGroupName.getText().toString());
                this.startActivityForResult(intent, REQUEST_CODE_RENAMEUSERS);
                break;
            case R.id.set_top_button:
                if (isTopConversation) {
                    MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                            ESNConstants.RequestInterface.ACTION_UNTOP_CONVERSATION, true, false,
                            this, new BasicNameValuePair("objId", String.valueOf(chatterId)),
                            new BasicNameValuePair("objType", String.valueOf(chatterType)));
                } else {
                    MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                            ESNConstants.RequestInterface.ACTION_TOP_CONVERSATION, true, false,
                            this, new BasicNameValuePair("objId", String.valueOf(chatterId)),
                            new BasicNameValuePair("objType", String.valueOf(chatterType)));
                }
                break;
            case R.id.notification_button:
                // 推送提醒
                excutePushNotice();
                break;
            case R.id.clear_history:
                ActionSheet
                        .createBuilder(ChatSettingActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("清除历史")
                        .setCancelableOnTouchOutside(true).setListener(this).show();
                break;
            case R.id.delete_bt:
                delete();
                break;
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Sets isWaitExit first so the member-delete reply knows this is the user leaving, not an
     * admin removing someone.
     */
    private void delete() {
        isWaitExit = true;
        switch (chatterType) {
            case 1:
                Map<String, String> params = new HashMap<>();
                params.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
                params.put("gid", String.valueOf(chatterId));
                params.put("flag", String.valueOf(0));
                MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GROUP, params, this);
                break;
            case 2:
                // Leaving a discussion group is sent as removing the current user; taskMessage
                // carries the group id.
                MAsyncTask.actionApi(new MAsyncTask.TaskMessage(chatterId, null), ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_DELETE_DISCUSSION_GROUP_MEMBER,
                        true, false, this, new BasicNameValuePair("groupId", String.valueOf(chatterId)),
                        new BasicNameValuePair("memberId",
                                String.valueOf(UserInfoManager.getInstance().getMuserId()))
                );
                break;
            default:
                break;
        }
    }

    private void requestGetDiscussionMember() {
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_GET_DISCUSSION_GROUP_MEMBER,
                true, false, this, new BasicNameValuePair("groupId", String.valueOf(chatterId)));
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                MAsyncTask.actionApi(ESNConstants.RequestInterface.ACTION_CLEAR_CHAT_MSG,
                        true, this, new BasicNameValuePair("obj_id", String.valueOf(chatterId)),
                        new BasicNameValuePair("obj_type",
                                String.valueOf(chatterType)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    private void requestGetGroupMember() {
        HashMap<String, String> param = new HashMap<>();
        param.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        param.put("gid", String.valueOf(chatterId));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP, param, (MAsyncTask.OnTaskListener) this);
    }

    final void requestDelDiscussionGroupMember(SubjectData user) {
        MAsyncTask.actionApi(new MAsyncTask.TaskMessage(user.getId(), null), ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_DELETE_DISCUSSION_GROUP_MEMBER
                , true, false, this, new BasicNameValuePair("groupId", String.valueOf(chatterId)), new BasicNameValuePair("memberId",
                        String.valueOf(user.getId())));
    }

    /**
     * The request chosen depends on the current flag; the reply handler flips isNotifyNewMsg, so
     * the flag must not change before the reply.
     */
    private void excutePushNotice() {
        ESNConstants.RequestInterface ri = isNotifyNewMsg ? ESNConstants.RequestInterface.ACTION_SET_NO_REMIND_WIN
                : ESNConstants.RequestInterface.ACTION_DEL_NO_REMIND_WIN;
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                ri, true, false, this, new BasicNameValuePair("fid",
                        String.valueOf(chatterId)),
                new BasicNameValuePair("ftype",
                        String.valueOf(chatterType)));

    }

    /**
     * Asks the server for the no-remind flag; the reply sets isNotifyNewMsg.
     */
    private void isPushNotice() {
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_IS_NO_REMIND_WIN, true, false, this,
                new BasicNameValuePair("fid", String.valueOf(chatterId)),
                new BasicNameValuePair("ftype", String.valueOf(chatterType)));

    }

    private void excuteSetPushNotice() {
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_IS_NO_REMIND_WIN, true, false, this,
                new BasicNameValuePair("fid", String.valueOf(chatterId)), new BasicNameValuePair(
                        "ftype", String.valueOf(chatterType)));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker may return 1003 instead of RESULT_OK, so both count as success.
        if (resultCode == RESULT_OK || resultCode == 1003) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_USERS:
                    if (data != null) {
                        List<MailObject> users = (List<MailObject>) data.getSerializableExtra("IS_P");
                        if (users.isEmpty()) {
                            break;
                        }
                        StringBuffer members = new StringBuffer();
                        for (MailObject user : users) {
                            members.append(user.id).append(",");
                        }
                        // Drops the trailing comma; an empty selection has already returned.
                        members = members.deleteCharAt(members.length() - 1);
                        String memberStr = members.toString();
                        // In a one-to-one chat, adding people creates a new discussion group that
                        // also includes the current partner; in a discussion group the picked ids
                        // are added to it.
                        if (chatterType == 0) {
                            createDiscussionGroup(memberStr + "," + chatterId);
                        } else if (chatterType == 2) {
                            requestAddUsersToDiscussionGroup(memberStr);
                        }
                    }
                    break;
                case REQUEST_CODE_RENAMEUSERS:
                    hasChangeName = true;
                    // The rename screen must return its new name under "name"; data is not checked
                    // for null here.
                    chatterName = data.getStringExtra("name");
                    tvGroupName.setText(chatterName);
                    break;
                default:
                    break;

            }
        }

    }

    private void createDiscussionGroup(String memberIds) {
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_SET_DISCUSSION_GROUP,
                true, false, this, new BasicNameValuePair("memberIds", memberIds));
    }

    private void requestAddUsersToDiscussionGroup(String memberIds) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        MAsyncTask.actionApi(null, ESNConstants.InvokeRequestCategory.IM, ESNConstants.RequestInterface.ACTION_ADD_DISCUSSION_GROUP_MEMBER,
                true, false, this, new BasicNameValuePair("groupId", String.valueOf(chatterId)), new BasicNameValuePair("memberIds", memberIds));
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface ri) {
        switch (ri) {
            case INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP:
            case ACTION_GET_DISCUSSION_GROUP_MEMBER:
            case INVOKE_USER_GET_USER_INFO_IN_QZ:
                showProgressDialog(R.string.load_data);
                break;
            case ACTION_SET_DISCUSSION_GROUP:
                showProgressDialog(R.string.create_discussiong_group);
                break;
            case ACTION_DELETE_DISCUSSION_GROUP_MEMBER:
                showProgressDialog(R.string.processing);
                break;
            case ACTION_CLEAR_CHAT_MSG:
                showProgressDialog(R.string.clear_chat);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage taskMessage, ESNConstants.RequestInterface ri, String data) {
        try {
            switch (ri) {
                case INVOKE_USER_GET_USER_BASE_INFO_LIST_IN_GROUP:
                    dismissProgressDialog();
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    String members = jsonObject.optString("data");
                    JSONArray array = NBSJSONArrayInstrumentation.init(members);

                    StringBuilder ids = new StringBuilder();

                    List<UserData> datas = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        UserData userData = new UserData(object);
                        datas.add(userData);
                        if (i == 0) {
                            ids.append(userData.getId());
                        } else {
                            ids.append(",").append(userData.getId());
                        }
                    }

                    mMemberAdapter.setData(datas);
                    break;
                case ACTION_GET_DISCUSSION_GROUP_MEMBER:
                    dismissProgressDialog();
                    if ("0".equals(GsonUtils.getJmodel(data, null).getError_code())) {
                        String membString = NBSJSONObjectInstrumentation.init(data).optString("data");
                        JSONArray membs = NBSJSONArrayInstrumentation.init(membString);

                        List<SubjectData> datass = new ArrayList<>();
                        for (int i = 0; i < membs.length(); i++) {
                            JSONObject object = membs.getJSONObject(i);
                            SubjectData member = new SubjectData(object);
                            datass.add(member);
                        }
                        mMemberAdapter.setData(datass);
                    }
                    break;
                case INVOKE_USER_GET_USER_INFO_IN_QZ:
                    dismissProgressDialog();
                    UserData userData = new UserData(data);
                    List<UserData> datas2 = new ArrayList<>();
                    datas2.add(userData);
                    mMemberAdapter.setData(datas2);
                    break;
                case ACTION_GET_TOP_CONVERSATION:
                    JSONObject object = NBSJSONObjectInstrumentation.init(data);
                    int errorCode = object.optInt("error_code", -1);
                    if (errorCode == 0) {
                        isTopConversation = object.optInt("data") > 0;
                        updateTopConversation(isTopConversation);
                        if (isTopConversation) {
                            setTopBt.setImageResource(R.drawable.setting_open);
                        } else {
                            setTopBt.setImageResource(R.drawable.setting_close);
                        }
                    }
                    break;
                case ACTION_TOP_CONVERSATION:
                    dismissProgressDialog();
                    JSONObject topRsl = NBSJSONObjectInstrumentation.init(data);
                    if (topRsl.optInt("error_code", -1) == 0) {
                        isTopConversation = true;
                        setTopBt.setImageResource(R.drawable.setting_open);
                        updateTopConversation(true);
                    }
                    break;
                case ACTION_UNTOP_CONVERSATION:
                    dismissProgressDialog();
                    JSONObject unTopRsl = NBSJSONObjectInstrumentation.init(data);
                    if (unTopRsl.optInt("error_code", -1) == 0) {
                        isTopConversation = false;
                        setTopBt.setImageResource(R.drawable.setting_close);
                        updateTopConversation(false);
                    }
                    break;
                case ACTION_CLEAR_CHAT_MSG:
                    dismissProgressDialog();
                    JSONObject clearRsl = NBSJSONObjectInstrumentation.init(data);
                    if (clearRsl.optInt("errcode", -1) == 0) {
                        MLog.showToast(getApplicationContext(), "清空成功！");
                        hasClear = true;
                    }
                    break;
                case ACTION_DEL_NO_REMIND_WIN:
                case ACTION_SET_NO_REMIND_WIN:
                    dismissProgressDialog();
                    Jmodel jm = GsonUtils.getJmodel(data, new TypeToken<Integer>() {
                    }.getType());
                    if (jm.getError_code().equals("0")) {
                        // Toggles rather than reading the server value, so each successful reply
                        // reverses the switch once.
                        isNotifyNewMsg = !isNotifyNewMsg;
                        if (isNotifyNewMsg) {
                            notifyNewBt.setImageResource(R.drawable.setting_open);
                        } else {
                            notifyNewBt.setImageResource(R.drawable.setting_close);
                        }
                        ContentValues cv = new ContentValues();
                        cv.put("notice_newmsg",
                                String.valueOf(isNotifyNewMsg ? 1 : 0));
                        SQLiteDatabase db = DatabaseManager.getInstance()
                                .getChatCacheDb();
                        final String selection = "memberid =? AND qzid =? AND chatter_id =? AND chatter_type =?";
                        db.update("recent_table", cv, selection,
                                new String[]{
                                        String.valueOf(UserInfoManager.getInstance().getMuserId()),
                                        String.valueOf(UserInfoManager.getInstance().getQzId()),
                                        String.valueOf(chatterId),
                                        String.valueOf(chatterType)});
                    }
                    break;
                case ACTION_IS_NO_REMIND_WIN:
                    Jmodel jm1 = GsonUtils.getJmodel(data, null);
                    if (jm1.getError_code().equals("0")) {
                        JSONObject object1 = NBSJSONObjectInstrumentation.init(data);
                        // The server reports a no-remind flag; 0 means new messages do notify.
                        isNotifyNewMsg = object1.optInt("data") == 0;
                        if (isNotifyNewMsg) {
                            notifyNewBt.setImageResource(R.drawable.setting_open);
                        } else {
                            notifyNewBt.setImageResource(R.drawable.setting_close);
                        }
                        ContentValues cv = new ContentValues();
                        cv.put("notice_newmsg",
                                String.valueOf(isNotifyNewMsg ? 1 : 0));
                        SQLiteDatabase db = DatabaseManager.getInstance()
                                .getChatCacheDb();
                        String selection = "memberid =? AND qzid =? AND chatter_id =? AND chatter_type =?";
                        db.update("recent_table", cv,
                                selection, new String[]{
                                        String.valueOf(UserInfoManager.getInstance().getMuserId()),
                                        String.valueOf(UserInfoManager.getInstance().getQzId()),
                                        String.valueOf(chatterId),
                                        String.valueOf(chatterType)});
                    } else {
                        MLog.showErrorByTipLevel(this, jm1);
                    }
                    break;
                case ACTION_DELETE_DISCUSSION_GROUP:
                    dismissProgressDialog();
                    // An empty reply body counts as success here.
                    if (TextUtils.isEmpty(data)) {
                        ChatSettingActivity.this.setResult(RESULT_CODE_EXIT, new Intent());
                        ChatSettingActivity.this.finish();
                    } else {
                        MLog.showToast(getApplicationContext(), "删除失败！");
                    }
                break;
                case ACTION_DELETE_DISCUSSION_GROUP_MEMBER:
                    dismissProgressDialog();
                    Jmodel jm2 = GsonUtils.getJmodel(data, null);
                    if ("0".equals(jm2.getError_code())) {
                        // Leaving the group: init the window to get a vc code, then send an exit
                        // notice before finishing.
                        if (isWaitExit) {
                            initWin(chatterId);
                        } else {
                            dismissProgressDialog();
                            // Removing another member: taskMessage.what holds that member's id,
                            // set in requestDelDiscussionGroupMember.
                            mMemberAdapter.removeUser(taskMessage.what);
                        }
                    } else {
                        isWaitExit = false;
                        Toast.makeText(this, jm2.getError_description(), Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                case INVOKE_USER_GROUP:
                    JSONObject joqzjt = NBSJSONObjectInstrumentation.init(data);
                    int errorCode2 = joqzjt.optInt("error_code", -1);
                    if (errorCode2 == 0) {
                        setResult(RESULT_CODE_EXIT);
                        finish();
                    } else {
                        Toast.makeText(this, "删除群失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_SET_DISCUSSION_GROUP:
                    dismissProgressDialog();
                    JSONObject json = NBSJSONObjectInstrumentation.init(data);
                    if (json.optInt("error_code", -1) == 0) {
                        Toast.makeText(this, "创建讨论组成功", Toast.LENGTH_SHORT).show();
                        int tId;
                        String tName;
                        JSONObject jsonTemp = json.optJSONObject("data");
                        tId = jsonTemp.optInt("id");
                        tName = jsonTemp.optString("name");
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("sender_mode", 2);
                        intent.putExtra("sender_id", tId);
                        intent.putExtra("sender_name", tName);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "创建讨论组失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_INIT_WIN:
                    Jmodel jmodel = GsonUtils.getJmodel(data, ImInitWinInfo.class);
                    if (jmodel.getError_code().equals("0")) {
                        // The vc code must be stored before sendMsg, which returns without sending
                        // when it is null.
                        mVCCode = ((ImInitWinInfo) jmodel.getData()).getImvc();
                        JSONObject object1 = new JSONObject();
                        object1.put("action", ESNConstants.SystemMsgAction.ACTION_DISCUSS_EXIT.getValue());
                        JSONObject dta = new JSONObject();
                        int userId = UserInfoManager.getInstance().getMuserId();
                        String userName = UserInfoManager.getInstance().getUserName();
                        dta.put("memberId", userId);
                        dta.put("memberName", userName);
                        object1.put("data", dta);
                        object1.put("msg", "您退出了讨论组");
                        // Message type 255 carries the exit notice; the reply goes to
                        // VoiceHandler, which pushes it and closes the screen.
                        sendMsg(object1 instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(((JSONObject) object1)) : object1.toString(), 255, false, 0,chatterId);
                    } else {
                        MLog.showToast(this, "网络请求失败");
                    }
                    break;
                case ACTION_GET_DISCUSSION_GROUP_LIST:
                    JSONObject jo = NBSJSONObjectInstrumentation.init(data);
                    int code = jo.getInt("errcode");
                    if (code == 0) {
                        JSONArray jsonArray = jo.getJSONArray("data");
                        DiscussionGData saveG = null;
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<DiscussionGData> qList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                DiscussionGData qGroup = new DiscussionGData(jsonObject1);
                                qList.add(qGroup);
                                // Compares the group name with the int chatterId; equals between a
                                // string and an Integer never matches.
                                if (qGroup.getName().equals(chatterId)) {
                                    saveG = qGroup;
                                }
                            }
                            // 保存
                            DataManager.getInstance()
                                    .setDiscussionGroups(UserInfoManager.getInstance().getQzId(), qList);
                        }

                        if (isWaitExit) {
                            // 退出
                            Intent intent1 = new Intent();
                            intent1.putExtra("del_discussion", chatterId);
                            ChatSettingActivity.this.setResult(RESULT_CODE_EXIT, intent1);
                            finish();
                        } else if (saveG != null) {
                            Intent intent = new Intent(this, ChatSettingNameActivity.class);
                            intent.putExtra("id", saveG.getId());
                            startActivity(intent);
                        }
                    }
                    break;
                case ACTION_GET_DISCUSSION_GROUP_INFO:
                    try {
                        JSONObject ja = NBSJSONObjectInstrumentation.init(data);
                        int dataCode = ja.optInt("error_code", -1);
                        if (dataCode == 0) {
                            ja = ja.optJSONObject("data");
                            DiscussionGData disGroupData = new DiscussionGData(ja);
                            // Only the creator may remove members.
                            if (disGroupData.getCreatorId() == UserInfoManager.getInstance().getMuserId()) {
                                mMemberAdapter.setDeletable(true);
                            }
                            mMemberAdapter.setData(disGroupData.getMemberList());
                            tvGroupName.setText(disGroupData.getName());
                        }
                    } catch (JSONException e) {

                    }
                    break;
                case ACTION_ADD_DISCUSSION_GROUP_MEMBER:
                    dismissProgressDialog();
                    requestGetDiscussionMember();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Writes the top flag to the local cache for this chat, then logs the whole table.
     */
    private void updateTopConversation(boolean isTop) {
        ContentValues cv = new ContentValues();
        cv.put("zd", String.valueOf(isTop ? 1 : 0));
        SQLiteDatabase db = DatabaseManager.getInstance().getChatCacheDb();
        String selection = "memberid =? AND qzid =? AND chatter_id =? AND chatter_type =?";
        db.update("recent_table", cv, selection,
                new String[]{String.valueOf(UserInfoManager.getInstance().getMuserId()),
                        String.valueOf(UserInfoManager.getInstance().getQzId()),
                        String.valueOf(chatterId), String.valueOf(chatterType)});
        Cursor cursor = DatabaseManager.getInstance().getChatCacheDb()
                .query("recent_table", null, null, null, null, null, null);
        try {
            MLog.i(TAG,DatabaseUtils.dumpCursorToString(cursor));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    class ChatSettingGridviewAdapter extends BaseAdapter {
        public static final int STATE_NORMAL = 0;
        public static final int STATE_EDIT = 1;
        private List<? extends SubjectData> mArrayList;
        private LayoutInflater mInflater = null;
        private boolean hasAccess;
        private final boolean isQunzu;
        private int mState = STATE_NORMAL;

        public ChatSettingGridviewAdapter(Context context, boolean hasAccess, boolean isQunzu) {
            this.mInflater = LayoutInflater.from(context);
            this.hasAccess = hasAccess;
            this.isQunzu = isQunzu;
        }

        public boolean hasAccess() {
            return this.hasAccess;
        }

        public void setDeletable(boolean deletable) {
            this.hasAccess = deletable;
        }

        public void setState(int state) {
            this.mState = state;
            notifyDataSetChanged();
        }

        public int getState() {
            return this.mState;
        }

        public void removeUser(int id) {
            for (SubjectData user : mArrayList) {
                if (user.getId() == id) {
                    mArrayList.remove(user);
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Grid cells: group chats (isQunzu) show only members; otherwise one extra "add" cell,
            // plus a "remove" cell when hasAccess and more than one member. Example: 3 members
            // with access gives 5 cells, without access 4; 1 member with access gives 2.
            return mArrayList == null ? 0 : isQunzu ? mArrayList.size() : hasAccess ? mArrayList
                    .size() > 1 ? mArrayList.size() + 2 : mArrayList.size() + 1 : mArrayList.size() + 1;
        }

        public int getSubjectCount() {
            return mArrayList == null ? 0 : mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(position);
        }

        public List<? extends SubjectData> getDat() {
            return mArrayList;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setData(List<? extends SubjectData> arrayList) {
            mArrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            RecordHolder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.chat_setting_gridview_item, parent, false);
                holder = new RecordHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.reduceIcon = (ImageView) convertView.findViewById(R.id.redicon);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder) convertView.getTag();
            }

            // Cell order must match getCount: members first, then the add cell at index size, then
            // the remove cell after it. The click listener relies on the same order.
            if (position < mArrayList.size()) {
                SubjectData subject = mArrayList.get(position);
                holder.title.setText(subject.getName());
                holder.title.setTextColor(ChatSettingActivity.this.getResources().getColor(
                        R.color.color_black));
                // One-to-one chats show the second avatar entry as is; other types use the first
                // entry with ".middle.jpg" appended, so both array slots must be filled for the
                // matching type.
                if (chatterType == 0) {
                    ImageLoader
                            .getInstance().displayImage(subject.getAvatars()[1],
                            holder.avatar, options);
                } else {
                    ImageLoader
                            .getInstance().displayImage(subject.getAvatars()[0] + ".middle.jpg",
                            holder.avatar, options);
                }
                // In edit mode the minus badge appears on every member except the current user and
                // ids of 1 or less, matching the click handler that opens the current user's
                // profile instead of removing them.
                if (mState == STATE_EDIT && subject.getId() > 1) {
                    if (subject.getId() == UserInfoManager.getInstance().getMuserId()) {
                        holder.reduceIcon.setVisibility(View.INVISIBLE);
                    } else {
                        holder.reduceIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.reduceIcon.setVisibility(View.INVISIBLE);
                }
            } else if (position == mArrayList.size()) {
                holder.title.setText(null);
                // The image loader call on the view comes before the fixed drawable so a recycled
                // cell's pending avatar load cannot overwrite the add/remove icon.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setImageResource(R.drawable.add_chat_user);
                holder.title.setText("添加");
                holder.title.setTextColor(ChatSettingActivity.this.getResources().getColor(
                        R.color.color_black_light));
                holder.reduceIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.title.setText(null);
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setImageResource(R.drawable.delete_chat_user);
                holder.title.setText("移除");
                holder.title.setTextColor(ChatSettingActivity.this.getResources().getColor(
                        R.color.color_black_light));
                holder.reduceIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class RecordHolder {
            TextView title;
            ImageView avatar;
            ImageView reduceIcon;
        }
    }

    private String mVCCode;

    /**
     * The window id is "tg_" plus the group id, the same form sendMsg uses.
     */
    void initWin(int  groupId) {// 群组初始化窗口
        Map<String, String> params = new HashMap<>();
        params.put("fid", "tg_" + groupId);
        params.put("do", "0");
        params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.IM,
                ESNConstants.RequestInterface.ACTION_INIT_WIN, params, this);
    }

    private void sendMsg(String msg, int mtype, boolean isVoice, int duration,int groupId) {

        if (TextUtils.isEmpty(msg) || mVCCode == null) {
            return;
        }
        // A random id tags the outgoing message for the send task.
        int messageId = new Random().nextInt();
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("access_token", String
                .valueOf(UserInfoManager.getInstance().getAccessToken())));
        list.add(new BasicNameValuePair("qz_id", String.valueOf(UserInfoManager.getInstance()
                .getQzId())));
        list.add(new BasicNameValuePair("fid", "tg_" + groupId));
        list.add(new BasicNameValuePair("v", msg));
        list.add(new BasicNameValuePair("mtype", String.valueOf(mtype)));
        list.add(new BasicNameValuePair("duration", String.valueOf(duration)));
        list.add(new BasicNameValuePair("vc", mVCCode));
        ChatTask task = new ChatTask(messageId, ESNConstants.RequestInterface.ACTION_SEND_MSG,
                isVoice, list, handler);
        task.start();
    }

    /**
     * Does nothing unless the push service is bound.
     */
    private void sendMsgPush(int id, String vc, String v, String time, String mtype) {
        if (mBound) {
            String userName = UserInfoManager.getInstance().getUserName();
            String topic = "tg_" + chatterId;
            String groupName = chatterName;
            pushService.sendChatMsg(UserInfoManager.getInstance().getMuserId(), chatterId, topic,
                    id, vc, "msg", UserInfoManager.getInstance().getQzId(),
                    groupName, v, time, mtype);
        }

    }

    /**
     * Holds the activity weakly so pending messages do not keep a finished activity alive.
     */
    public static class VoiceHandler extends Handler {
        public static final int MSG_START_RECORD = 16;
        public static final int MSG_STOP_RECORD = 17;
        public static final int MSG_INDICTOR = 18;

        public static final int MSG_SENDING = 20;
        public static final int MSG_SENDED = 21;
        public static final int MSG_SEND_FAIL = 22;
        WeakReference<ChatSettingActivity> activityReference;

        public VoiceHandler(ChatSettingActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference can be empty once the activity is gone; the message is then ignored.
            ChatSettingActivity activity = activityReference.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SENDED:
                    String json = String.valueOf(msg.obj);
                    try {
                        JSONObject j = NBSJSONObjectInstrumentation.init(json);
                        JSONObject data = j.optJSONObject("data");
                        JSONObject content = data.optJSONObject("content");
                        String msg2 = content.optString("msg");
                        String contentStr = msg2;
                        // After the exit notice is sent, it is pushed, then the screen closes with
                        // RESULT_CODE_EXIT and the group id.
                        activity.sendMsgPush(data.optInt("id"),
                                data.optString("vc"), contentStr, data.optString("time"),
                                data.optString("mtype"));
                        Intent i = new Intent();
                        i.putExtra("del_discussion", activity.chatterId);
                        activity.setResult(RESULT_CODE_EXIT, i);
                        activity.finish();
                    } catch (JSONException e) {

                    }
                    break;

                default:
                    break;
            }

        }
    }

    PushService pushService;
    boolean mBound;
    private boolean mBindRequested;

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get
            // LocalService instance
            PushService.PushBinder binder = (PushService.PushBinder) service;
            pushService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        int result = 0;
        // Result bits combine: clear 1, rename 2, so both give 3; the name goes back under
        // EXTRA_NAME.
        if (hasClear) {
            result |= RESULT_CODE_CLEAR;
        }
        if (hasChangeName) {
            result |= RESULT_CODE_CHANGE_NAME;
            intent.putExtra(EXTRA_NAME, chatterName);
        }
        // With no changes the default back handling runs alone and the result is not set.
        if (result != 0) {
        	setResult(result, intent);
            finish();
        }
        super.onBackPressed();
    }
}
