package com.selrivo.youpu.app.talk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selrivo.youpu.ESNApplication;
import com.selrivo.youpu.contacts.ContactsSelectActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.CommonAdapter;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.ViewHolder;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.NetWorkUtils;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.base.esn.vo.TalkLogRecord;
import com.galnovex.cysatec.base.esn.vo.TalkLogRecord.TalkLog;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.base.esn.vo.TalkRecord;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.contact.ContactChooseActivity;
import com.galnovex.cysatec.contact.MailSelectActivity;
import com.galnovex.cysatec.home.MainActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkActivity extends MFragmentActivity2 implements OnTaskListener, OnItemClickListener {

    public static final int    MODEL_CALL                     = 1;
    public static final int    MODEL_RECALL                   = 2;
    public static final int    MODEL_REVERT                   = 3; // 从拨号页触发通话

    public static final String TALK_PRE_NAME                  = "talk";                 // 保存通话记录key
    public static final String TALK_PRE_RECORD_KEY            = "talk_record";
    public static final String TALK_PRE_START_TIME_KEY        = "talk_start_time";
    public static final String TALK_PRE_START_CREATED_TIME_KEY = "talk_start_time";
    /**
     * 模式：模式为拨打时，传递存储通话对象的list;模式为回拨或再拨时，为当前用户对象的list
     */
    public static final String EXTRA_TALK_MODEL               = "model";
    public static final String EXTRA_MEMBERS                  = "members";
    /**
     * 通话编号：当模式为回拨或再拨时传递
     */
    public static final String EXTRA_TALK_ID                  = "talk_id";
    public static final String EXTRA_TALK_SESSION_ID          = "session_id";
    public static final String EXTRA_TALK_CALLER_PHONE        = "caller_phone";
    public static final String EXTRA_START_TIME               = "start_time";
    public static final String EXTRA_START_CREATED_TIME       = "created_time";

    private NavBar             navBar;
    private GridView           gridView;
    private TalkAdapter        mAdapter;
    private EditText           logEt;
    private LinearLayout       operationLt;
    private Dialog             dialog;
    private MAsyncTask         task;
    private TimerHandler       timerHandler;

    private String             sessionId;
    private String             callerPhone;
    private boolean            callerConnected;
    private long               startTime;
    private long               createTime;

    private AudioManager       mAudioManager;
    private TelephonyManager   telephonyManager;
    private CallListener       mCallListener;
    private List<TalkMember>   members;
    private boolean            isResult;
    private int                mModel;
    private Dialog             talkDialog;

    private  final int REQUEST_CODE_ADD_CONTACTS = 1121;
    private  final int REQUEST_CODE_ADD_PHONE_CONTACTS = 1122;
    private  final int REQUEST_CODE_CUSTOMER_CONTACTS = 1123;
    
    @SuppressWarnings("unchecked")
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.app_talk);

        mModel = getIntent().getIntExtra(EXTRA_TALK_MODEL, MODEL_CALL);
        members = (List<TalkMember>) getIntent().getSerializableExtra(EXTRA_MEMBERS);
        int talkId = getIntent().getIntExtra(EXTRA_TALK_ID, 0);

        sessionId = getIntent().getStringExtra(EXTRA_TALK_SESSION_ID);
        callerPhone = getIntent().getStringExtra(EXTRA_TALK_CALLER_PHONE);
        startTime = getIntent().getLongExtra(EXTRA_START_TIME, 0);
        createTime = getIntent().getLongExtra(EXTRA_START_CREATED_TIME, 0);
        // A missing created time falls back to now, so the log header and the saved record always
        // have a timestamp.
        if (createTime == 0) createTime = System.currentTimeMillis();

        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setTitleColor(R.color.white);

        gridView = (GridView) findViewById(R.id.grid_view);
        mAdapter = new TalkAdapter(this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        gridView.post(new Runnable() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                // Pads the log area so its edges line up with the avatars inside the three grid
                // columns. With a 720 px grid and a 120 px avatar, each cell is 240 px and the
                // padding is (240-120)/2 = 60 px.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    int width = gridView.getWidth();
                    int itemSize = width / 3;
                    int padding = (int) (itemSize - getResources().getDimension(R.dimen.app_talking_avatar_width)) / 2;
                    findViewById(R.id.log_lt).setPadding(padding, 0, padding, 0);
                }
            }
        });

        logEt = (EditText) findViewById(R.id.log_et);
        // Seeds the log with the creation time; getTalkLog later rebuilds the whole text and ends
        // it with the same line.
        logEt.getText().append(new SimpleDateFormat("HH:mm", Locale.CHINA).format(createTime)).append("  请注意接听来电");

        operationLt = (LinearLayout) findViewById(R.id.operation_lt);
        findViewById(R.id.talk_hands_free_lt).setOnClickListener(this);
        findViewById(R.id.talk_close_lt).setOnClickListener(this);
        findViewById(R.id.talk_silent_lt).setOnClickListener(this);

        switch (mModel) {
            case MODEL_CALL:
                call(members);
                // Copies the list before adding the current user, because call() has already sent
                // the original list, and this keeps the caller out of the request parameters.
                members = new ArrayList<TalkMember>(members);
                TalkMember member = new TalkMember();
                member.setId(UserInfoManager.getInstance().getMuserId());
                member.setName(UserInfoManager.getInstance().getUserName());
                member.setAvatar(UserInfoManager.getInstance().getAvatar());
                member.setIsCaller(1);
                // The current user is put at index 0 and marked as caller; the adapter labels
                // position 0 as the caller and opens the hang-up dialog when it is tapped.
                members.add(0, member);
                break;
            case MODEL_RECALL:
                recall(talkId);
                // With a single member, the recall list holds only the other party, so the current
                // user is added as caller to match the call case.
                if (members.size() == 1) {
                    member = new TalkMember();
                    member.setId(UserInfoManager.getInstance().getMuserId());
                    member.setName(UserInfoManager.getInstance().getUserName());
                    member.setAvatar(UserInfoManager.getInstance().getAvatar());
                    member.setIsCaller(1);
                    members.add(0, member);
                }
                break;
            case MODEL_REVERT:
                operationLt.setVisibility(View.VISIBLE);
                callerConnected = true;
                break;
        }
        mAdapter.setData(members);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mCallListener = new CallListener();
        telephonyManager.listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        timerHandler = new TimerHandler(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sessionId = savedInstanceState.getString(EXTRA_TALK_SESSION_ID);
        callerPhone = savedInstanceState.getString(EXTRA_TALK_CALLER_PHONE);
        createTime = savedInstanceState.getLong("create_time");
        startTime = savedInstanceState.getLong(EXTRA_START_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter msgIntentFilter = new IntentFilter("android.intent.action.PUSH_TALK");
        // A priority of 900 together with abortBroadcast in the receiver makes this screen consume
        // talk pushes ahead of lower-priority receivers while it is resumed.
        msgIntentFilter.setPriority(900);
        registerReceiver(msgBroadcastReceiver, msgIntentFilter,
                ESNApplication.getESNInstance().getPermissionPush(), null);
        // Polling restarts only when a session exists and the resume is not returning from a
        // contact picker; isResult is set in onActivityResult for that case and is reset here.
        if (!TextUtils.isEmpty(sessionId) && !isResult) {
            getTalkLog();
            timerHandler.sendEmptyMessage(TimerHandler.TIMER);
        }
        isResult = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is always the caller, and tapping it offers to hang up the call. Other cells
        // only work once a session exists and the caller leg is connected.
        if (position == 0) {
            showDroppedDialog();
        } else if (!TextUtils.isEmpty(sessionId) && callerConnected) {
            if (position < mAdapter.getData().size()) {
                TalkMember member = (TalkMember) parent.getAdapter().getItem(position);
                if (member != null) {
                    showMemberOperationDialog(position, member);
                }
            } else if (position == mAdapter.getData().size()) {
                if (parent.getAdapter().getItem(position) == null) {
                    showAddContactsDialog();
                }
            }
        } else {
            MLog.showToast(this, "通话尚未接通");
        }
    }

    private void call(List<TalkMember> members) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        for (TalkMember member : members) {
            // Members with type 0 and an id are sent under their user id; the rest are sent by
            // display name. Two people with the same name or id overwrite each other in the map.
            if (member.getMemberType() == 0 && member.getId() != 0) {
                params.put("members[" + member.getId() + "]", member.getPhone());
            } else {
                params.put("phones[" + member.getName() + "]", member.getPhone());
            }
        }
        MAsyncTask.invokeApi(InvokeRequestCategory.TALK, RequestInterface.INVOKE_TALK_CALL, params, this);
    }

    private void recall(int talkId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("talk_id", String.valueOf(talkId));
        MAsyncTask.invokeApi(InvokeRequestCategory.TALK, RequestInterface.INVOKE_TALK_RECALL, params, this);
    }

    private void getTalkLog() {
        if (!TextUtils.isEmpty(sessionId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
            params.put("session_id", sessionId);
            MAsyncTask.invokeApi(InvokeRequestCategory.TALK, RequestInterface.INVOKE_TALK_GET_TALK_LOG, params, this);
        }
    }

    @Override
    public void onPreExecute(TaskMessage msg, RequestInterface requestInterface) {

    }

    @Override
    public void onPostExecute(TaskMessage msg, RequestInterface requestInterface, String result) {
        switch (requestInterface) {
            case INVOKE_TALK_CALL:
            case INVOKE_TALK_RECALL: {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("error_code") == 0) {
                        callerConnected = true;
                        JSONObject object2 = object.optJSONObject("data");
                        sessionId = object2.optString("session_id");
                        callerPhone = object2.optString("callerphone");
                        showDialog();

                        // The delayed UPDATE_VIEW hides the "please answer" dialog and reveals the
                        // call controls; TIMER starts the duration display right away.
                        timerHandler.sendEmptyMessageDelayed(TimerHandler.UPDATE_VIEW, 2000);
                        timerHandler.sendEmptyMessage(TimerHandler.TIMER);
                        // startTime is set after TIMER is queued; the first tick may run before
                        // this line and use the previous or default value.
                        startTime = System.currentTimeMillis();
                        updateTalkRecord();
                        setResult(RESULT_OK);
                    } else {
                        MLog.showToast(this, object.optString("error_description"));
                        finish();
                    }
                } catch (JSONException e) {
                    MLog.showToast(this, "请求失败!");
                    finish();
                    e.printStackTrace();
                }
                break;
            }

            case INVOKE_TALK_CLOSE_TALK: {
                Jmodel mode = GsonUtils.getJmodel(result, null);
                if (mode.getError_code().equals("0")) {
                    clearTalkRecord();
                    timerHandler.removeMessages(TimerHandler.TIMER);
                    setResult(RESULT_OK);
                    Intent it = new Intent(context, MainActivity.class);
                    it.putExtra("key_mainactivity_position", 1);
                    it.putExtra("talk", 1);
                    startActivity(it);

                    Intent it1 = new Intent();
                    it1.setAction("receiver_action");
                    sendBroadcast(it1);
                    finish();
                } else {
                    MLog.showToast(this, mode.getError_description());
                }
                break;
            }

            case INVOKE_TALK_GET_TALK_LOG: {
                Jmodel mode = GsonUtils.getJmodel(result, TalkLogRecord.class);

                if (mode.getError_code().equals("0")) {
                    TalkLogRecord record = (TalkLogRecord) mode.getData();
                    if (record.getTalkStatus() == 1) {
                        // Status 1 from the server means the session is over, so the screen closes
                        // without rendering the log.
                        finishTalk();
                        return;
                    } else {
                        List<TalkMember> members = record.getLinker();
                        for (TalkMember tmpMember : members) {
                            if (tmpMember.isCaller()) {
                                // For the caller leg, type 1 means connected and types 2 or 3 mean
                                // the caller hung up or was not reached, either of which ends the
                                // whole talk.
                                if (tmpMember.getType() == 1) {
                                    callerConnected = true;
                                } else if (tmpMember.getType() == 2 || tmpMember.getType() == 3) {
                                    finishTalk();
                                    return;
                                }
                            }
                        }

                        mAdapter.updateItems(record.getLinker());
                        List<TalkLog> logs = record.getRecord();
                        // Drops entries with no name and collapses runs of consecutive "not
                        // connected" (type 3) entries for the same name and phone into the first
                        // one of the run.
                        Iterator<TalkLog> iterator = logs.iterator();
                        TalkLog prelog = null;
                        while (iterator.hasNext()) {
                            TalkLog log = iterator.next();
                            if (TextUtils.isEmpty(log.getName())) {
                                iterator.remove();
                                continue;
                            }
                            if (prelog != null && prelog.getName().equals(log.getName())
                                    && prelog.getTel().equals(log.getTel()) && prelog.getType() == 3
                                    && log.getType() == 3) {
                                iterator.remove();
                            } else {
                                prelog = log;
                            }
                        }

                        StringBuilder strBuilder = new StringBuilder();
                        for (int i = 0; i < logs.size(); i++) {
                            TalkLog log = logs.get(i);
                            // Server log times are in seconds and are multiplied by 1000 into
                            // milliseconds for the formatter.
                            strBuilder.append(new SimpleDateFormat("HH:mm", Locale.CHINA).format(log.getTime() * 1000L))
                                    .append("  ").append(log.getName());
                            switch (log.getType()) {
                                case 1:
                                    strBuilder.append(" 加入了通话");
                                    break;

                                case 2:
                                    strBuilder.append(" 挂断了通话");
                                    break;

                                case 3:
                                    strBuilder.append(" 未接通");
                                    break;
                            }
                            strBuilder.append("\n");
                        }
                        // The local "please answer" line is always appended last, after the server
                        // entries.
                        strBuilder.append(new SimpleDateFormat("HH:mm", Locale.CHINA).format(createTime)).append("  ")
                                .append("请注意接听来电\n");
                        logEt.setText(strBuilder.toString());
                    }
                }
                break;
            }

            case INVOKE_TALK_ADD_TALK_USERS: {
                Jmodel mode = GsonUtils.getJmodel(result, null);
                if (!mode.getError_code().equals("0")) {
                    // Error 27012 rolls back the members added optimistically; the members travel
                    // in msg.obj from the TaskMessage built in addCallMembers.
                    if (mode.getError_code().equals("27012")) {
                        @SuppressWarnings("unchecked")
                        List<TalkMember> tmpMembers = (List<TalkMember>) msg.obj;
                        mAdapter.deleteItems(tmpMembers);
                    } else {
                        MLog.showToast(this, mode.getError_description());
                    }
                }
                break;
            }

            case INVOKE_TALK_DELETE_TALK_USERS: {
                Jmodel mode = GsonUtils.getJmodel(result, null);

                if (mode.getError_code().equals("0")) {
                    // msg.what holds the deleted member's memberId from deleteMembers; the screen
                    // closes only when the current user removed themself.
                    if (msg.what == UserInfoManager.getInstance().getMuserId()) {
                        clearTalkRecord();
                        timerHandler.removeMessages(TimerHandler.TIMER);
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    MLog.showToast(this, mode.getError_description());
                }
                break;
            }
        }
    }

    private void showDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.app_talk_alert_dialog, null);
        TextView alertTv = (TextView) view.findViewById(R.id.alert);
        String alertStr = getString(R.string.app_talk_dialog);
        alertTv.setText(alertStr);
        showDialog(view, Gravity.CENTER);
    }

    private void showAddContactsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_talk_add_contacts_dialog, null);
        view.findViewById(R.id.select_contacts).setOnClickListener(this);
        view.findViewById(R.id.select_phone_contacts).setOnClickListener(this);
        view.findViewById(R.id.select_phone_custum).setOnClickListener(this);
        showDialog(view, Gravity.BOTTOM);
    }

    private void showMemberOperationDialog(int position, TalkMember member) {
        View view = LayoutInflater.from(this).inflate(R.layout.app_talk_delete_dialog, null);

        View recallView = view.findViewById(R.id.talk_recall);
        recallView.setTag(R.id.app_talk_opr_position, position);
        recallView.setTag(R.id.app_talk_opr_member, member);
        recallView.setOnClickListener(this);

        View delView = view.findViewById(R.id.talk_delete);
        delView.setTag(member);
        delView.setOnClickListener(this);
        view.findViewById(R.id.talk_cancel).setOnClickListener(this);

        if (dialog != null) {
            dialog.cancel();
        }

        switch (member.getType()) {
            case 2:
            case 3:
                recallView.setVisibility(View.VISIBLE);
                break;
        }
        showDialog(view, Gravity.BOTTOM);
    }

    private void showDroppedDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.app_talk_dropped_dialog, null);

        View delView = view.findViewById(R.id.talk_dropped);
        delView.setOnClickListener(this);
        view.findViewById(R.id.talk_cancel).setOnClickListener(this);

        if (dialog != null) {
            dialog.cancel();
        }
        showDialog(view, Gravity.BOTTOM);
    }

    private void showLeaveDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle(R.string.app_talk_leave_title)
                .setMessage(R.string.app_talk_leave_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        clearTalkRecord();
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showDialog(View view, int gravity) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (!isFinishing()) {
            dialog = new Dialog(this, R.style.action_sheet);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);

            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.action_sheet_animation;
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(sessionId)) {
            showLeaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Collects the phones of all members, comma-separated, to pass to the pickers. The
        // trailing comma is removed with deleteCharAt, which needs at least one member; the list
        // always holds at least the caller.
        StringBuilder phones = new StringBuilder();
        for (TalkMember _mem : members) {
            phones.append(_mem.getPhone()).append(",");
        }
        phones.deleteCharAt(phones.length() - 1);
        switch (v.getId()) {
            case R.id.talk_cancel:
                if (dialog != null) {
                    dialog.cancel();
                }
                break;
            case R.id.talk_hands_free_lt:
                if (!callerConnected) {
                    MLog.showToast(this, "未在此手机检测到通话，主叫手机卡可能未安装在此手机");
                }
                // Toggles the speaker even when no call is detected; the toast only warns that the
                // call may be on another phone.
                mAudioManager.setSpeakerphoneOn(!mAudioManager.isSpeakerphoneOn());
                if (mAudioManager.isSpeakerphoneOn()) {
                    ((ImageView) findViewById(R.id.talk_hands_free_iv)).setImageResource(R.drawable.btn_talk_speaker_h);
                } else {
                    ((ImageView) findViewById(R.id.talk_hands_free_iv)).setImageResource(R.drawable.btn_talk_speaker_n);
                }
                break;
            case R.id.talk_silent_lt:
                if (!callerConnected) {
                    MLog.showToast(TalkActivity.this, "未在此手机检测到通话，主叫手机卡可能未安装在此手机");
                }

                // The icon is set for the new state first, and the audio mode is switched along
                // with the mute toggle.
                boolean isMute = mAudioManager.isMicrophoneMute();
                if (isMute) {
                    ((ImageView) findViewById(R.id.talk_silent_iv)).setImageResource(R.drawable.btn_talk_silent_h);
                    mAudioManager.setMicrophoneMute(false);
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                } else {
                    ((ImageView) findViewById(R.id.talk_silent_iv))
                            .setImageResource(R.drawable.btn_talk_silent_selector);
                    mAudioManager.setMicrophoneMute(true);
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                }
                break;
                
            case R.id.select_phone_custum:{
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent _intent2=new Intent(this,ContactChooseActivity.class);
                _intent2.putExtra("phones", phones.toString());
                startActivityForResult(_intent2, REQUEST_CODE_CUSTOMER_CONTACTS);
            }break;
            case R.id.select_contacts:
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(this, MailSelectActivity.class);
                intent.putExtra("phones", phones.toString());
                startActivityForResult(intent, REQUEST_CODE_ADD_CONTACTS);
                break;

            case R.id.select_phone_contacts:
                if (dialog != null) {
                    dialog.dismiss();
                }
                intent = new Intent(this, ContactsSelectActivity.class);
                intent.putExtra("phones", phones.toString());
                intent.setAction("intent.action.talk");
                intent.putExtra("nav_title", "手机通讯录");
                intent.putExtra("model", 17);
                intent.putExtra("selected_num", mAdapter.getData().size());
                intent.putExtra("max_num", 9);
                ArrayList<Integer> ids = new ArrayList<Integer>();
                intent.putExtra("phones", phones.toString());
                for (TalkMember _mem : mAdapter.getData()) {
                    if (_mem.getMemberType() == 1) {
                        ids.add(_mem.getId());
                    }
                }
                intent.putIntegerArrayListExtra("ids", ids);
                startActivityForResult(intent, REQUEST_CODE_ADD_PHONE_CONTACTS);
                break;

            case R.id.talk_recall: {
                if (dialog != null) {
                    dialog.cancel();
                }
                // Position and member come from the tags set in showMemberOperationDialog; the
                // cell is reset to "dialing" before the member is re-added to the call.
                int position = (Integer) v.getTag(R.id.app_talk_opr_position);
                TalkMember member = (TalkMember) v.getTag(R.id.app_talk_opr_member);

                mAdapter.updateItem(position);
                ArrayList<TalkMember> tmpMember = new ArrayList<TalkMember>();
                tmpMember.add(member);
                addCallMembers(tmpMember);
                break;
            }

            case R.id.talk_dropped: {
                closeTalk();
                break;
            }
            case R.id.talk_close_lt: {
                closeTalk();
                break;
            }

            case R.id.talk_delete: {
                if (dialog != null) {
                    dialog.cancel();
                }
                TalkMember member = (TalkMember) v.getTag();
                // Members without a phone cannot be removed, because the server request identifies
                // them by phone.
                if (!TextUtils.isEmpty(member.getPhone())) deleteMembers(member);
                break;
            }
        }
    }

    private void closeTalk() {
        // Cancels a close request that is still pending, so repeated taps send only one.
        if (task != null) {
            task.cancel();
        }
        if (NetWorkUtils.isConnectivity(this)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
            params.put("session_id", sessionId);
            task = MAsyncTask.invokeApi(InvokeRequestCategory.TALK, RequestInterface.INVOKE_TALK_CLOSE_TALK, params,
                    this);
        } else {
            MLog.showToast(this, "当前网络不可用,请到手机系统通话界面结束通话");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TALK_SESSION_ID, sessionId);
        outState.putString(EXTRA_TALK_CALLER_PHONE, callerPhone);
        outState.putLong("create_time", createTime);
        outState.putLong(EXTRA_START_TIME, startTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(msgBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(TimerHandler.TIMER);
        timerHandler.removeMessages(TimerHandler.UPDATE_VIEW);
        if (telephonyManager != null && mCallListener != null) {
            telephonyManager.listen(mCallListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data may be null when cancelled, so the method returns early.
        if (resultCode == RESULT_CANCELED) return;
        if (requestCode == REQUEST_CODE_ADD_CONTACTS) { // 来自通信录
            @SuppressWarnings("unchecked")
            List<MailObject> pList = (List<MailObject>) data.getSerializableExtra("IS_P");
            if (pList != null && pList.size() != 0) {
                ArrayList<TalkMember> tmpMembers = new ArrayList<TalkMember>();
                for (MailObject tmpObj : pList) {
                    TalkMember member = new TalkMember();
                    if (Util.isMobileNum(tmpObj.mobile) || Util.isTelNum(tmpObj.phone)) {
                        member.setId(tmpObj.id);
                        member.setName(tmpObj.name);
                        member.setAvatar(tmpObj.avatar);
                        member.setPhone(Util.isMobileNum(tmpObj.mobile) ? tmpObj.mobile : tmpObj.phone);
                        member.setMemberType(0);
                        tmpMembers.add(member);
                    }
                }
                if (tmpMembers.size() != 0) {
                    // The list is updated both here and in the adapter, because onClick builds the
                    // picker phone list from members.
                    members.addAll(tmpMembers);
                    mAdapter.addData(tmpMembers);
                    isResult = true;
                    addCallMembers(tmpMembers);
                }
            }
        } else if (requestCode == REQUEST_CODE_CUSTOMER_CONTACTS) { // 来自客户通信录
            @SuppressWarnings("unchecked")
            List<ContactObject> contactList = (List<ContactObject>) data.getSerializableExtra("contactList");
            if (contactList != null && contactList.size() != 0) {
                ArrayList<TalkMember> tmpMembers = new ArrayList<TalkMember>();
                for (ContactObject tmpObj : contactList) {
                    TalkMember member = new TalkMember();
                    if (Util.isMobileNum(tmpObj.mobile) || Util.isTelNum(tmpObj.phone)) {
                        member.setName(tmpObj.name);
                        member.setAvatar(tmpObj.thumbPath);
                        member.setPhone(Util.isMobileNum(tmpObj.mobile) ? tmpObj.mobile : tmpObj.phone);
                        member.setMemberType(1);
                        tmpMembers.add(member);
                    }
                }
                if (tmpMembers.size() != 0) {
                    members.addAll(tmpMembers);
                    mAdapter.addData(tmpMembers);
                    isResult = true;
                    addCallMembers(tmpMembers);
                }
            }

        } else { // 来自通讯录
            List<String> userList = data.getStringArrayListExtra("data2");
            if (userList != null && userList.size() != 0) {
                try {
                    ArrayList<TalkMember> tmpMembers = new ArrayList<TalkMember>();
                    for (String user : userList) {
                        UserData userData = new UserData(user);
                        if (!TextUtils.isEmpty(userData.getMobilePhone())) {
                            TalkMember member = new TalkMember();
                            member.setId(userData.getId());
                            member.setName(userData.getName());
                            member.setAvatar(userData.getAvatars()[0]);
                            member.setPhone(userData.getMobilePhone());
                            // requestCode can never be REQUEST_CODE_ADD_CONTACTS on this branch,
                            // so these users always get member type 1.
                            if(requestCode == REQUEST_CODE_ADD_CONTACTS){
                                member.setMemberType(0);  
                            }else{
                                member.setMemberType(1);
                            }
                            tmpMembers.add(member);
                        }
                    }
                    if (tmpMembers.size() != 0) {
                        members.addAll(tmpMembers);
                        mAdapter.addData(tmpMembers);
                        isResult = true;
                        addCallMembers(tmpMembers);
                    }
                } catch (JSONException e) {

                }
            }
        }
    }

    /**
     * 添加通话成员
     * 
     * @param members
     */
    private void addCallMembers(List<TalkMember> members) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        for (TalkMember member : members) {
            // A member without a phone aborts the whole request, including the valid members
            // before it.
            if (TextUtils.isEmpty(member.getPhone())) return;

            if (member.getMemberType() == 0) {
                params.put("members[" + member.getId() + "]", member.getPhone());
            } else {
                params.put("phones[" + member.getName() + "]", member.getPhone());
            }
        }
        params.put("session_id", sessionId);
        MAsyncTask.invokeApi(new TaskMessage(0, members), InvokeRequestCategory.TALK,
                RequestInterface.INVOKE_TALK_ADD_TALK_USERS, params, this);
    }

    /**
     * 删除通话成员
     * 
     * @param member
     */
    private void deleteMembers(TalkMember member) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qz_id", String.valueOf(UserInfoManager.getInstance().getQzId()));
        params.put("tel[]", member.getPhone());
        params.put("session_id", sessionId);
        // memberId is passed as msg.what, and onPostExecute compares it with the current user's
        // id.
        MAsyncTask.invokeApi(new TaskMessage(member.getMemberId(), member.getPhone()), InvokeRequestCategory.TALK,
                RequestInterface.INVOKE_TALK_DELETE_TALK_USERS, params, this);
    }

    private void updateTalkRecord() {
        /** 保存通话信息 */
        TalkRecord mRecord = new TalkRecord();
        mRecord.setSessionId(sessionId);
        mRecord.setTel(callerPhone);
        mRecord.setMembers(mAdapter.getData());
        SharedPreferences share = getSharedPreferences(TALK_PRE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Clears the store first, so it only ever holds the latest talk record.
        edit.clear();
        edit.putString(TALK_PRE_RECORD_KEY, GsonUtils.toJson(mRecord));
        edit.putLong(TALK_PRE_START_TIME_KEY, startTime);
        edit.putLong(TALK_PRE_START_TIME_KEY, createTime);
        edit.commit();
    }

    class TalkAdapter extends CommonAdapter<TalkMember> {
        DisplayImageOptions options;

        public TalkAdapter(Context context) {
            super(context, R.layout.app_talk_item);
            options = ImageLoaderUtil.getSquareRoundedDisplayImageOptions(mContext, R.drawable.avatar_default,
                    R.dimen.app_talking_avatar_width);
        }

        public void updateItems(List<TalkMember> ts) {
            for (TalkMember t1 : mDatas) {
                Iterator<TalkMember> iterator = ts.iterator();
                while (iterator.hasNext()) {
                    TalkMember t2 = iterator.next();
                    if (!TextUtils.isEmpty(t2.getPhone())) {
                        if (!TextUtils.isEmpty(t1.getPhone())) {
                            // Matching uses contains, so a server number with a prefix such as a
                            // country code still matches the local number.
                            if (t2.getPhone().contains(t1.getPhone())) {
                                // The server state is copied onto the local cell unless the cell
                                // is still dialing (type 0) and the server reports hung up (type
                                // 2); this keeps a just-recalled member showing as dialing.
                                // Matched server entries are removed so no entry updates two
                                // cells.
                                if (t1.getType() != 0 || t2.getType() != 2) t1.setType(t2.getType());
                                iterator.remove();
                                break;
                            }
                        } else {
                            if (t2.getName().equals(t1.getName())) {
                                if (t1.getType() != 0 || t2.getType() != 2) t1.setType(t2.getType());
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

        public void updateItem(int position) {

            TalkMember t1 = getItem(position);
            // Only hung-up (2) or unreached (3) members are reset to dialing (0).
            if (t1 != null && (t1.getType() == 2 || t1.getType() == 3)) {
                t1.setType(0);
                notifyDataSetChanged();
            }
        }

        public void updateCaller(int type) {
            for (TalkMember t1 : mDatas) {
                if (t1.isCaller() && t1.getType() != type) {
                    t1.setType(type);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        public void updateItem(String phone, int type) {
            for (TalkMember member : mDatas) {
                if (!TextUtils.isEmpty(member.getPhone()) && member.getPhone().equals(phone)
                        && member.getType() != type) {
                    member.setType(type);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        @Override
        public void setData(List<TalkMember> data) {
            List<TalkMember> tmp = new ArrayList<TalkMember>();
            Iterator<TalkMember> it = data.iterator();
            if (it != null) {
                while (it.hasNext()) {
                    TalkMember talkMember = it.next();
                    // Moves entries whose id equals the current user to the front so the caller is
                    // at position 0. Entries are removed from the list passed in, which changes
                    // that list.
                    if (UserInfoManager.getInstance().getMuserId() == talkMember.getId()) {
                        tmp.add(talkMember);
                        it.remove();
                    }
                }
                tmp.addAll(data);
                super.setData(tmp);
            }
        }

        @Override
        public void addData(List<TalkMember> members) {
            if (mDatas == null) {
                mDatas = new ArrayList<TalkMember>();
            }

            if (members != null) {
                List<TalkMember> ms = new ArrayList<TalkMember>(members);
                Iterator<TalkMember> iterator = ms.iterator();
                while (iterator.hasNext()) {
                    TalkMember member = iterator.next();
                    for (TalkMember _mem : mDatas) {
                        // Someone already listed with the same phone and name is reset to dialing
                        // instead of being added again.
                        if (!TextUtils.isEmpty(_mem.getPhone()) && _mem.getPhone().equals(member.getPhone())
                                && _mem.getName().equals(member.getName())) {
                            _mem.setType(0);
                            iterator.remove();
                            break;
                        }
                    }
                }
                mDatas.addAll(ms);
                notifyDataSetChanged();
            }
        }

        /**
         * 获取有效通话成员
         * 
         * @return
         */
        public List<TalkMember> getEffectiveData() {
            if (mDatas == null) {
                return null;
            } else {
                List<TalkMember> effectiveMembers = new ArrayList<TalkMember>(mDatas);
                Iterator<TalkMember> iterator = effectiveMembers.iterator();
                while (iterator.hasNext()) {
                    TalkMember member = iterator.next();
                    // Members who hung up (2) or were not reached (3) are excluded; the copy
                    // leaves the adapter's own list unchanged.
                    if (member.getType() == 2 || member.getType() == 3) iterator.remove();
                }
                return effectiveMembers;
            }
        }

        public void deleteItems(List<TalkMember> members) {
            for (TalkMember member : members) {
                String phone = member.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    deleteItem(phone);
                }
            }
        }

        public void deleteItem(String phone) {
            Iterator<TalkMember> it = mDatas.iterator();
            while (it.hasNext()) {
                TalkMember member = it.next();
                if (!TextUtils.isEmpty(member.getPhone()) && member.getPhone().equals(phone)) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Always reports 9 cells while data is set: real members first, then one "add" cell at
            // index mDatas.size(), then blank cells; this caps the call at 9 slots including the
            // add cell when it is visible.
            return mDatas == null ? 0 : 9;
        }

        @Override
        public void convert(ViewHolder helper, TalkMember item, int position) {
            if (position < mDatas.size()) {
                helper.setVisibility(R.id.lt_container, View.VISIBLE);
                helper.getView(R.id.avatar_ft).setBackgroundResource(R.drawable.app_talk_item_oval);
                switch (item.getType()) {
                    case 0:
                        helper.getView(R.id.avatar).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.calling_tv).setVisibility(View.VISIBLE);
                        helper.setText(R.id.calling_tv, "拨通中\n...");
                        break;

                    case 1:
                        helper.getView(R.id.avatar).setVisibility(View.VISIBLE);
                        helper.setImageByUrl(R.id.avatar, item.getAvatar(), options);
                        helper.setVisibility(R.id.calling_tv, View.GONE);
                        break;

                    case 2:
                        helper.getView(R.id.avatar).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.calling_tv).setVisibility(View.VISIBLE);
                        helper.setText(R.id.calling_tv, "已挂机");
                        break;

                    case 3:
                        helper.getView(R.id.avatar).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.calling_tv).setVisibility(View.VISIBLE);
                        helper.setText(R.id.calling_tv, "未接通");
                        break;
                }
                // Position 0 is the caller by the ordering from setData and init, so it gets the
                // "caller" suffix.
                if (position == 0) {
                    helper.setText(R.id.name, Html.fromHtml(item.getName() + "<font size='7px'>(主叫)</font>"));
                } else {
                    helper.setText(R.id.name, item.getName());
                }
            } else if (position == mDatas.size()) {
                helper.setVisibility(R.id.lt_container, View.VISIBLE);

                helper.getView(R.id.avatar_ft).setBackgroundColor(
                        getResources().getColor(android.R.color.transparent));
                helper.getView(R.id.avatar_ft).setPadding(0, 0, 0, 0);
                helper.getView(R.id.calling_tv).setVisibility(View.GONE);
                helper.setImageResource(R.id.avatar, R.drawable.btn_talk_add);
                helper.getView(R.id.avatar).setVisibility(View.VISIBLE);
                helper.setText(R.id.name, "添加人员");
            } else {
                helper.setVisibility(R.id.lt_container, View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // While a session exists, Back asks for confirmation before leaving; leaving clears the
        // saved record without closing the talk on the server.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(sessionId)) {
            showLeaveDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    private BroadcastReceiver msgBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	MLog.i("talk_receiver","talkActivity");
        	MLog.showDebugToast(context, "talk broadcast onReceive");
            if (intent.getAction().equals("android.intent.action.PUSH_TALK")) {
                abortBroadcast();
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra("data"));
                    JSONObject object = jsonObject.optJSONObject("data");
                    String phone = object.optString("mobile");
                    int type = object.optInt("type");

                    if (!TextUtils.isEmpty(phone)) {

                        // Pushes about the caller's number decide the whole session: type 1 means
                        // connected, and type 2 or 3 ends the screen. Pushes for other numbers
                        // update that member's cell only.
                        if (!TextUtils.isEmpty(callerPhone) && callerPhone.contains(phone)) {
                            if (type == 1) {
                                callerConnected = true;
                            } else if (type == 2 || type == 3) {
                                finishTalk();
                                return;
                            }
                            mAdapter.updateCaller(type);
                        } else {
                            mAdapter.updateItem(phone, type);
                        }
                    }
                    // Every push also refetches the full log so the text and the states stay
                    // consistent with the server.
                    getTalkLog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void finishTalk() {
        clearTalkRecord();
        timerHandler.removeMessages(TimerHandler.TIMER);
        setResult(RESULT_OK);
        finish();
    }

    private void clearTalkRecord() {
        SharedPreferences share = getSharedPreferences(TALK_PRE_NAME, MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        // Clears every key in the talk store, so no record is left to restore.
        edit.clear().commit();
    }

    public static class TimerHandler extends Handler {
        public static final int TIMER       = 0;
        public static final int UPDATE_VIEW = 1;

        WeakReference<TalkActivity> activityReference;

        public TimerHandler(TalkActivity activity) {
            super();
            activityReference = new WeakReference<TalkActivity>(activity);
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public void handleMessage(Message msg) {

            // Holds the activity only weakly so queued timer messages do not keep a finished
            // activity alive; messages that arrive after it is collected are dropped.
            TalkActivity activity = activityReference.get();
            if (activity != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TIMER:
                        // Elapsed time since startTime is formatted as mm:ss, so for example 75000
                        // ms shows as 01:15; the pattern has no hour field, so the display wraps
                        // after 60 minutes.
                        long time = System.currentTimeMillis() - activity.startTime;
                        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        activity.navBar.setTitle("通话中..." + format.format(time));
                        // Reschedules itself each second; callers must remove pending TIMER
                        // messages when stopping, or the ticks keep going.
                        sendEmptyMessageDelayed(TIMER, 1000);
                        break;

                    case UPDATE_VIEW:
                        if (activity.dialog != null) {
                            activity.dialog.dismiss();
                        }
                        // Runs 2 seconds after a successful call or recall: hides the notice
                        // dialog, shows the controls and saves the record again with the member
                        // list as it stands then.
                        activity.operationLt.setVisibility(View.VISIBLE);
                        activity.updateTalkRecord();
                        break;

                }
            }
        }
    }

    class CallListener extends PhoneStateListener {
        private int lastState  = 0;
        private Date callStartTime;
        private boolean isIncoming;

        @Override
        public void onCallStateChanged(int state, String incomingNumberr) {
            super.onCallStateChanged(state, incomingNumberr);
            // Telephony can report the same state repeatedly; only real transitions are handled,
            // and lastState is updated after the switch so the cases can compare with the previous
            // state.
            if (lastState != state) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        isIncoming = true;
                        callStartTime = new Date();
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // RINGING followed by OFFHOOK means this phone answered the incoming call
                        // from the conference service, so the caller leg is marked connected;
                        // OFFHOOK without ringing is treated as an outgoing call.
                        if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                            callerConnected = true;
                            mAdapter.updateCaller(1);

                            Intent intent = new Intent(TalkActivity.this, TalkActivity.class);
                            intent.putExtra(EXTRA_TALK_MODEL, TalkActivity.MODEL_REVERT);
                            intent.putExtra(EXTRA_TALK_SESSION_ID, sessionId);
                            intent.putExtra(EXTRA_TALK_CALLER_PHONE, callerPhone);
                            // Copies the adapter's current list so the relaunched activity gets
                            // the members with their latest call states.
                            ArrayList<TalkMember> members = new ArrayList<TalkMember>(mAdapter.getData());
                            intent.putParcelableArrayListExtra(TalkActivity.EXTRA_MEMBERS, members);
                            intent.putExtra(EXTRA_START_TIME, startTime);
                            intent.putExtra(EXTRA_START_CREATED_TIME, createTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            
                            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
                                    intent, PendingIntent.FLAG_CANCEL_CURRENT);

                            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                            // Relaunches this activity in revert mode 3 seconds after an incoming
                            // ring is answered; FLAG_ACTIVITY_CLEAR_TOP brings it back on top of
                            // the phone's call screen, and FLAG_CANCEL_CURRENT replaces any
                            // earlier pending relaunch.
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3 * 1000, mPendingIntent);
                        } else {
                            isIncoming = false;
                            callStartTime = new Date();
                        }
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        // The timer is stopped only for a call that rang and was then taken off
                        // hook; the record is cleared and the screen closes on any return to idle
                        // after a state change.
                        if (lastState != TelephonyManager.CALL_STATE_RINGING && isIncoming) {
                            timerHandler.removeMessages(TimerHandler.TIMER);
                        }
                        clearTalkRecord();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (telephonyManager == null) {
                            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        }
                        // Stops listening before finishing so no further state changes reach this
                        // finished activity.
                        telephonyManager.listen(mCallListener, PhoneStateListener.LISTEN_NONE);
                        finish();
                        break;
                }
                lastState = state;
            }
        }
    }
}
