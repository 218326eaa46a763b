package com.galnovex.cysatec.chat.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.base.esn.util.DialogUtil;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.adapter.GroupMemberAdapter;
import com.galnovex.cysatec.chat.entity.ChatBeanTransition;
import com.galnovex.cysatec.chat.interfaces.ChatSettingListener;
import com.galnovex.cysatec.chat.interfaces.DeleteGroupMemberInterface;
import com.galnovex.cysatec.chat.interfaces.OpenSelectMailInterface;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.chat.util.CustomDialog;
import com.galnovex.cysatec.chat.view.ChatSettingView;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.CollectionsUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYChatGroup;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类/接口描述：群设置页面
 */
public class ChatGroupSettingActivity extends BaseAppcompatActivity implements View.OnClickListener, ChatSettingListener, OpenSelectMailInterface, DeleteGroupMemberInterface {
    @Override
    protected int getInflateLayout() {
        return R.layout.activity_group_setting;
    }

    /**
     * 群聊id
     */
    public static final String CHAT_GROUO_ID = "CHAT_GROUO_ID";
    private ChatSettingView chatSettingView;
    private ExpandableHeightGridView expandableHeightGridView;
    private boolean isTop;
    private boolean isPushNewMsg;
    private GroupMemberAdapter adapter;
    private String chatgroupName;
    private static final int REQUEST_CODE_SHOW_MEMBERS = 0x111;
    private boolean isMainGroup;
    private List<YYChatGroupMember> chatGroupMembers;

    @Override
    protected void initView() {
        chatGroupMembers = loadGroupMembers();
        // A missing group closes the page before any view is set up. The later steps all assume
        // the group exists.
        if(loadGroup() == null){
            finish();
            return;
        }
        chatgroupName = loadGroup().getChatGroupName();

        // 当前用户是群主时才有管理权限
        if (CollectionsUtil.isNotEmpty(chatGroupMembers)) {
            for (YYChatGroupMember gm : chatGroupMembers) {
                // Compares against the logged-in user's muid. groupMemberTransformationMailList
                // compares against getUserId instead.
                if (gm.isOwner() && gm.getMemberId().equals(Preferences.getUserInfo(this).muid)) {
                    isMainGroup = true;
                    break;
                }
            }
        }
        initInfo();
        setUpViews();
        initAdapter();
        initChatSettingView();
    }

    @Override
    public void registerComponent() {
        // Registration is needed for the bus finish subscriber below. It is paired with
        // unregistration so the bus releases this activity.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void unRegisterComponent() {
        BusProvider.getInstance().unregister(this);
    }

    public String getChatGroupId() {
        return getIntent().getStringExtra(CHAT_GROUO_ID);
    }

    /**
     * Converts the current members into MailObjects for the contact picker, leaving out the
     * logged-in user. Member ids must be numeric strings, because Integer.valueOf throws
     * otherwise.
     */
    private List<MailObject> groupMemberTransformationMailList() {
        List<YYChatGroupMember> chatGroupMembers = loadGroupMembers();
        List<MailObject> mailObjects = new ArrayList<MailObject>();
        for (YYChatGroupMember gm : chatGroupMembers) {
            if (!gm.getMemberId().equals(String.valueOf(Preferences.getInstance(context).getUserId()))) {
                MailObject mo = new MailObject();
                mo.id = Integer.valueOf(gm.getMemberId());
                mo.name = gm.getMemberName();
                mo.avatar = gm.getMemebrPhoto();
                mailObjects.add(mo);
            }
        }
        return mailObjects;
    }

    /**
     * 刷新群聊数据
     */
    private void refreshData() {
        chatGroupMembers = loadGroupMembers();
    }

    /**
     * 初始化重要信息
     */
    private void initInfo() {
        isTop = YYIMChatManager.getInstance().IsChatGroupMsgTop(getChatGroupId());
        isPushNewMsg = YYIMChatManager.getInstance().IsChatGroupMsgNoDistub(getChatGroupId());
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new GroupMemberAdapter(this, getChatGroupId(), isMainGroup);
        expandableHeightGridView.setAdapter(adapter);
        measureAndRedrawByData();

        expandableHeightGridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere on the grid leaves member-delete mode. Returning false lets the
                // grid still handle the touch normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adapter.isClickMember()) {
                        adapter.setIsClickMember(false);
                        adapter.notifyDataSetChanged();
                    }

                }
                return false;
            }
        });
    }

    /**
     * Posts to the grid so getNumColumns is read after layout. Before layout the column count may
     * not yet be known. The adapter receives whatever chatGroupMembers holds when the post runs.
     */
    private void measureAndRedrawByData() {
        expandableHeightGridView.post(new Runnable() {

            @Override
            public void run() {
                int numColumns = expandableHeightGridView.getNumColumns();
                if (adapter != null)
                    adapter.setAllData(chatGroupMembers, numColumns);
            }
        });
    }

    private void setUpViews() {
        initTopbar();
        chatSettingView = (ChatSettingView) findViewById(R.id.user_private_setting);
        expandableHeightGridView = (ExpandableHeightGridView) findViewById(R.id.gv_admin);
        Button btn_sign_out = (Button) findViewById(R.id.btn_sign_out);
        Button btn_dissolution = (Button) findViewById(R.id.btn_dissolution);
        if (isMainGroup)
            btn_dissolution.setVisibility(View.VISIBLE);
        btn_sign_out.setVisibility(View.VISIBLE);// 离开群
        chatSettingView.setChatSettingListener(this);
        btn_sign_out.setOnClickListener(this);
        btn_dissolution.setOnClickListener(this);
    }

    private void initTopbar() {
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.showConfig("聊天信息", 0, new Topbar.TopBarListener() {

            @Override
            public void onButton1Click(View v) {
                finish();
            }

            @Override
            public void onButton2Click(View v) {

            }


            @Override
            public void onButton3Click(View v) {

            }
        });
    }

    private void initChatSettingView() {
        if (isMainGroup)
            chatSettingView.setRenameVisible();
        chatSettingView.setIsTop(isTop);
        chatSettingView.setIsPushNewMsg(isPushNewMsg);
        // Counts freshly loaded members, not chatGroupMembers. Both come from the same source at
        // start-up.
        chatSettingView.setChatGroupNumber(loadGroupMembers().size());
    }

    private List<YYChatGroupMember> loadGroupMembers() {

        return IMChatManagerDecorator.getInstance().getChatGroupMemberByid(getChatGroupId());
    }

    private YYChatGroup loadGroup() {
        return IMChatManagerDecorator.getInstance().getChatGroupById(getChatGroupId());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_out:
                leaveGroup();// 离开群
                break;
            case R.id.btn_dissolution:
                dissolutionGroup();// 解散群
                break;
            default:
                break;
        }
    }

    private void leaveGroup() {
        DialogUtil.showCustomDialog(this, getResStr(R.string.exit), getResStr(R.string.is_exit_chat_group), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 群聊退群
                YYIMChatManager.getInstance().leaveChatGroup(getChatGroupId(), new YYIMCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Posts a "chatActivity" event so the chat window subscribed on the bus
                        // closes too, after the user leaves the group.
                        BusProvider.getInstance().post("chatActivity");// 结束聊天窗
                        ChatGroupSettingActivity.this.finish();
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onError(int i, final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(s);
                            }
                        });
                    }
                });
            }
        }, false);
    }

    private void dissolutionGroup() {
        DialogUtil.showCustomDialog(this, getResStr(R.string.group_dismiss), getResStr(R.string.is_group_dismiss), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IMChatManagerDecorator.getInstance().dissolutionChatGroup(getChatGroupId(), new IMCallBack() {

                    @Override
                    public void onError(final int errno, final String errmsg) {
                        showToast(errmsg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Switches to the UI thread before finishing. This suggests the IMCallBack
                        // result may arrive off the main thread.
                        ChatGroupSettingActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                BusProvider.getInstance().post("chatActivity");// 结束聊天窗
                                ChatGroupSettingActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }
        }, false);
    }

    @Override
    public void onTopConvertion() {
        // Flips isTop before the call and sends the new value. On error the field and the switch
        // are set back to the value before the tap.
        YYIMChatManager.getInstance().setChatGroupMsgTop(getChatGroupId(), isTop = !isTop, new YYIMCallBack() {

            @Override
            public void onError(final int errno, final String errmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errmsg);
                        isTop = !isTop;
                        chatSettingView.setIsTop(isTop);
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                // The callback comes on a worker thread, so the switch is redrawn on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatSettingView.setIsTop(isTop);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    @Override
    public void onPushNewMsg() {
        // Same flip-then-send pattern as onTopConvertion. Note that isPushNewMsg holds the
        // no-disturb flag read in initInfo, not a push-enabled flag.
        YYIMChatManager.getInstance().setChatGroupMsgDistub(getChatGroupId(), isPushNewMsg = !isPushNewMsg, new YYIMCallBack() {

            @Override
            public void onError(final int errno, final String errmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errmsg);
                        isPushNewMsg = !isPushNewMsg;
                        chatSettingView.setIsPushNewMsg(isPushNewMsg);
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chatSettingView.setIsPushNewMsg(isPushNewMsg);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    @Override
    public void clearChatMsg() {
        DialogUtil.showCustomDialog(this, getResStr(R.string.clear), getResStr(R.string.is_clear_record), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false);
    }

    @Override
    public void renameChat() {
        editTextDialog(chatgroupName);
    }

    private void editTextDialog(String chatgroupName) {
        final LayoutInflater inflater = getLayoutInflater();
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.edit_the_group_name);
        builder.setEditView(inflater, chatgroupName);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String name = builder.getInput();
                // Calls rename only when the text differs from the current name. Empty input is
                // filtered out in reName.
                if (!name.equals(ChatGroupSettingActivity.this.chatgroupName)) {
                    // 修改群名
                    reName(name);
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.create().show();
    }

    private void reName(final String name) {
        if (name.length() != 0) {
            YYIMChatManager.getInstance().renameChatGroup(getChatGroupId(), name, new YYIMCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The cached name changes only after the server confirms, so reopening the
                    // dialog shows the confirmed name.
                    ChatGroupSettingActivity.this.chatgroupName = name;
                    ChatGroupSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.edit_group_name_success);
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {
                }

                @Override
                public void onError(int i, final String s) {
                    ChatGroupSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(s);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void findChatHistory() {
        Intent intent = new Intent(this, SearchChatHistoryActivity.class);
        intent.putExtra(CHAT_GROUO_ID, getChatGroupId());
        startActivity(intent);
    }

    @Override
    public void showMembersOfChatGroup() {
        Intent intent = new Intent(this, ChatGroupMemberListActivity.class);
        intent.putExtra(CHAT_GROUO_ID, getChatGroupId());
        // The member list page uses the member-count label text as its title.
        intent.putExtra("title", chatSettingView.memberNumTV.getText().toString().trim());
        startActivityForResult(intent, REQUEST_CODE_SHOW_MEMBERS);
    }

    private static final int IS_P = 1003;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode: the member picker returns the custom code IS_P
        // as its result code. Any other unrecognized result code goes to super and returns, so the
        // member-list refresh below runs only after RESULT_OK or IS_P.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            // 添加群成员后返回
            case IS_P:
                if (data != null) {
                    List<MailObject> pList = (List<MailObject>) data.getSerializableExtra("IS_P");
                    // Drops people already in the group so only new members are invited (by id:
                    // MailObject has no equals, and the server refuses a member invited again).
                    for (YYChatGroupMember gm : loadGroupMembers()) {
                        for (int i = pList.size() - 1; i >= 0; i--) {
                            if (gm.getMemberId().equals(String.valueOf(pList.get(i).id))) pList.remove(i);
                        }
                    }
                    final List<YYChatGroupMember> members = ChatBeanTransition.getInstance().mailObjectTransitionYYChatGroupMember(pList);
                    List<String> ids = ChatBeanTransition.getInstance().getIdStringList(members);
                    IMChatManagerDecorator.getInstance().invitationUser(getChatGroupId(), ids, new IMCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            ChatGroupSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends to the local list instead of reloading, so the grid
                                    // and the count show the new members at once after the invite
                                    // succeeds.
                                    chatGroupMembers.addAll(members);
                                    measureAndRedrawByData();
                                    chatSettingView.setChatGroupNumber(chatGroupMembers.size());
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }

                        @Override
                        public void onError(int i, final String s) {
                            ChatGroupSettingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(s);
                                }
                            });
                        }
                    });
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
        switch (requestCode) {
            // Returning from the member list reloads members from the manager, because members may
            // have been removed there.
            case REQUEST_CODE_SHOW_MEMBERS:
                refreshData();
                measureAndRedrawByData();
                chatSettingView.setChatGroupNumber(loadGroupMembers().size());
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void openSelectMail() {
        Intent intent = new Intent(context, CommonMailListActivity.class);
        intent.putExtra("type", IS_P);
        // The owner id and the current members are handed to the picker. The same list is also
        // passed as non-removable, so existing members stay selected.
        intent.putExtra("owner", Preferences.getInstance(context).getUserId());
        List<MailObject> groupMemberTransformationMailList = groupMemberTransformationMailList();
        intent.putExtra("list", (Serializable) groupMemberTransformationMailList);
        intent.putExtra("FromCustomerWhere", "FromDepartment");
        // 已在群内的成员不能被取消选择
        intent.putExtra("key_cant_modify_list", (Serializable) groupMemberTransformationMailList);
        startActivityForResult(intent, IS_P);
    }

    @Override
    public void deleteGroupMemberNotice(YYChatGroupMember chatGroupMember) {
        // Called by the adapter after a member is deleted. It updates the local list, the grid and
        // the count without reloading.
        chatGroupMembers.remove(chatGroupMember);
        measureAndRedrawByData();
        chatSettingView.setChatGroupNumber(chatGroupMembers.size());
    }

    /**
     * Bus subscriber: a "chatGroupSetting" event closes this page. A null or any other string is
     * ignored.
     */
    @Subscribe
    public void finish(String str) {
        if (str != null) {
            if ("chatGroupSetting".equals(str)) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also leaves member-delete mode first and consumes the key. The page closes only on
        // a back press when delete mode is off.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter != null && adapter.isClickMember()) {
                adapter.setIsClickMember(false);
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
