package com.galnovex.cysatec.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseAppcompatActivity;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.adapter.ChatSettingAdapter;
import com.galnovex.cysatec.chat.interfaces.OpenSelectMailInterface;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.Topbar;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Chat settings screen for one conversation: pin and do-not-disturb toggles, history search, and a
 * member grid whose add entry starts a new group chat.
 */
public class ChatSettingActivity extends BaseAppcompatActivity implements View.OnClickListener, OpenSelectMailInterface {
    @Bind(R.id.gv_admin)
    ExpandableHeightGridView gv_admin;
    @Bind(R.id.top_setting_iv)
    ImageView top_setting_iv;
    @Bind(R.id.message_no_disturb_iv)
    ImageView message_no_disturb_iv;
    @Bind(R.id.find_chat_message_ll)
    LinearLayout find_chat_message_ll;
    @Bind(R.id.topbar)
    Topbar topbar;

    public Activity activity;
    private boolean isTop, isDisturb;
    private static final int REQUEST_CODE_NEW_CHAT = 111;
    private static final int IS_P = 1003;
    private String groupId;
    private List<YYUser> users = new ArrayList<>();
    private List<MailObject> mailObjects = new ArrayList<>();

    /**
     * The extra key is spelled "CHAT_GROUO_ID" and must match the key the launching screen uses;
     * the same key is passed on to history search.
     */
    private String getChatGroupId() {
        return getIntent().getStringExtra("CHAT_GROUO_ID");
    }

    @Override
    protected void initView() {
        initTopBar();
        initRegister();

        // groupId must be set before loadUser and the pin and do-not-disturb queries, since all of
        // them read it.
        groupId = getChatGroupId();
        loadUser();
        // Must run after loadUser, because it reads users.get(0).
        addUser2MailObject();
        isTop = YYIMChatManager.getInstance().IsChatMsgTop(groupId);
        setTopSettingIV();
        isDisturb = YYIMChatManager.getInstance().IsChatMsgNoDistub(groupId);
        setMessageNoDisturb();
        top_setting_iv.setOnClickListener(this);
        message_no_disturb_iv.setOnClickListener(this);
        find_chat_message_ll.setOnClickListener(this);

        ChatSettingAdapter adapter = new ChatSettingAdapter(this);
        gv_admin.setAdapter(adapter);
        // The adapter gets the users list itself, so it also shows the trailing "AddMark" entry.
        adapter.setData(users);
    }

    private void initTopBar() {
        topbar.showConfig("聊天信息", 0, new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View view) {
                ChatSettingActivity.this.finish();
            }

            @Override
            public void onButton2Click(View view) {
            }

            @Override
            public void onButton3Click(View view) {
            }
        });
    }

    private void initRegister() {
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_chat_setting;
    }

    /**
     * Builds a two-entry list: the queried user first, then a placeholder with id "AddMark".
     * Anything that reads index 0 as the real user relies on this order.
     */
    private void loadUser() {
        YYUser yyUser = YYIMChatManager.getInstance().queryUser(groupId);
        users.add(yyUser);
        YYUser user1 = new YYUser();
        user1.setUserId("AddMark");
        users.add(user1);
    }

    /**
     * Seeds mailObjects with the current chat partner so the picker can show it and keep it fixed.
     */
    private void addUser2MailObject() {
        MailObject mailObject = new MailObject();
        YYUser yyUser = users.get(0);
        // Ids that are not numeric, including null, fall back to -1 instead of failing the screen.
        try {
            mailObject.id = Integer.parseInt(yyUser.getId());
        } catch (Exception e) {
            mailObject.id = -1;
        }
        mailObject.name = yyUser.getName();
        mailObjects.add(mailObject);

    }



    /**
     * 设置置顶状态
     */
    private void setTopSettingIV() {
        top_setting_iv.setImageResource(isTop ? R.drawable.setting_open : R.drawable.setting_close);
    }

    /**
     * 设置消息免打扰状态
     */
    private void setMessageNoDisturb() {
        message_no_disturb_iv.setImageResource(isDisturb ? R.drawable.setting_open : R.drawable.setting_close);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_setting_iv:
                // The flag is flipped before the call so the new state is the one sent. onError
                // flips it back and redraws on the UI thread.
                YYIMChatManager.getInstance().setChatMsgTop(groupId, isTop = !isTop, new YYIMCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTopSettingIV();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(s);
                                isTop = !isTop;
                                setTopSettingIV();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                break;
            case R.id.message_no_disturb_iv:
                // Same optimistic toggle as pinning: flip, send, and revert on error. onSuccess
                // redraws on the UI thread.
                YYIMChatManager.getInstance().setChatMsgDistub(groupId, isDisturb = !isDisturb, new YYIMCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setMessageNoDisturb();
                            }
                        });
                    }

                    @Override
                    public void onError(int i, final String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(s);
                                isDisturb = !isDisturb;
                                setMessageNoDisturb();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                break;
            case R.id.find_chat_message_ll:
                Intent intent = new Intent(this,SearchChatHistoryActivity.class);
                intent.putExtra("CHAT_GROUO_ID",getChatGroupId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void  openSelectMail() {
        Intent mailIntent;
        mailIntent = new Intent(context, CommonMailListActivity.class);
        // IS_P is both the picker type and the request code, and the result is matched on
        // resultCode equal to IS_P.
        mailIntent.putExtra("type", IS_P);
        mailIntent.putExtra("owner",
                Preferences.getInstance(context).getUserId());
        // The same list goes out as the preselected list and as the list that cannot be changed,
        // so the current partner stays selected.
        mailIntent.putExtra("list",(Serializable) mailObjects);
        mailIntent.putExtra("key_cant_modify_list",(Serializable) mailObjects);
        mailIntent.putExtra("FromCustomerWhere", "FromDepartment");
        startActivityForResult(mailIntent, IS_P);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. The picker must return IS_P as its result code
        // for a group to be created.
        switch (resultCode) {
            case IS_P:
                if (data != null) {
                    // The result list is read without a null check; a missing "IS_P" extra would
                    // throw in the loop below.
                    List<MailObject> list = (List<MailObject>) data.getSerializableExtra("IS_P");
                    List<String> members = new ArrayList<>();
                    for (MailObject object : list) {
                        members.add(String.valueOf(object.getId()));
                    }
                    // The existing partner's ids are appended after the picked ones, so duplicates
                    // are possible if the picker also returns the partner.
                    for (MailObject object : mailObjects) {
                        members.add(String.valueOf(object.getId()));
                    }

                    // An empty name is passed. When the new group id comes back, the app posts
                    // "chatActivity" on the bus, opens the group chat and closes this screen.
                    YYIMChatManager.getInstance().createChatGroupAndInvite("", members,
                            new YYIMCallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    // A null result skips navigation silently; onError shows the
                                    // error.
                                    if (o != null) {
                                        final String chatgroupId = o.toString();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                BusProvider.getInstance().post("chatActivity");
                                                Intent chatIntent = new Intent(ChatSettingActivity.this, ChatActivity.class);
                                                chatIntent.putExtra("EXTRA_CHAT_GROUP_ID",
                                                        chatgroupId);
                                                chatIntent.putExtra("EXTRA_CHAT_GROUP_TYPE",
                                                        "groupchat");
                                                startActivity(chatIntent);
                                                ChatSettingActivity.this.finish();
                                            }
                                        });


                                    }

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

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });

                }
                break;

            default:
                break;
        }
    }

    /**
     * Bus handler: only the "chatSetting" event closes this screen. It overloads finish() by
     * parameter, and the inner call is the framework's no-argument finish().
     */
    @Subscribe
    public void finish(String action) {
        if (action != null) {
            if ("chatSetting".equals(action))
                finish();
        }
    }
}
