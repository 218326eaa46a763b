package com.galnovex.cysatec.chat.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseListActivity;
import com.galnovex.cysatec.base.BaseRefreshAdapter;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.chat.adapter.ChatGroupMembersListAdapter;
import com.galnovex.cysatec.chat.entity.ChatBeanTransition;
import com.galnovex.cysatec.chat.sdk.IMCallBack;
import com.galnovex.cysatec.chat.sdk.IMChatManagerDecorator;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.PersonelDetailActivity;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;
import com.galnovex.sns.im.entity.YYChatGroupMember;

import java.io.Serializable;
import java.util.List;

//群成员列表
public class ChatGroupMemberListActivity extends BaseListActivity implements BaseRefreshAdapter.OnItemClickListener, BaseRefreshAdapter.OnItemLongClickListener, Toolbar.OnMenuItemClickListener {
    String chatGroupId;
    ChatGroupMembersListAdapter adapter;
    List<YYChatGroupMember> data;
    List<MailObject> mailObjects;
    boolean isMainGroup;
    private static final int IS_P = 1003;
    private String titleStr;

    @Override
    protected int getCustomThemeResId() {
        return R.style.MenuTextColorBlackTheme;
    }

    @Override
    protected void getReceiveData(Intent intent) {
        // The extra key is read exactly as spelled; the caller must use the same spelling or the
        // group id is null.
        chatGroupId = intent.getStringExtra("CHAT_GROUO_ID");
        titleStr = intent.getStringExtra("title");
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter = new ChatGroupMembersListAdapter(this));
    }

    @Override
    public void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        // The member list is read locally in requestData, so pull-to-refresh is turned off.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setCollapsible(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the toolbar reports RESULT_OK, the same as the hardware back key in
                // dispatchKeyEvent.
                setResult(RESULT_OK);
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(this);
        IMChatManagerDecorator.getInstance().getChatGroupById(chatGroupId);
        // A missing or empty title shows a placeholder instead.
        if (!TextUtils.isEmpty(titleStr)) {
            showTitle(titleStr);
        }else {
            showTitle("---");
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        intent.setClass(mContext, PersonelDetailActivity.class);
        // position indexes data, so data must be the same list the adapter was last given.
        intent.putExtra("userId", data.get(position).getMemberId());
        startActivity(intent);
    }

    @Override
    protected void requestData(boolean isrefresh) {
        data = IMChatManagerDecorator.getInstance().getChatGroupMemberByid(chatGroupId);
        adapter.setNewData(data);
        // The current user counts as creator only when listed first and the group has more than
        // one member; with a single member nobody can remove others.
        if (data.size() > 1 && data.get(0).getMemberId().equals(Preferences.getUserInfo(this).muid)) {
            isMainGroup = true;
            adapter.setOnItemLongClickListener(this);//只有创建者才可以长按删除人员。
        } else {
            isMainGroup = false;
            adapter.setOnItemLongClickListener(null);
        }

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemLongClick(View itemView, final int position) {
        // Long-press on your own entry does nothing, so the creator cannot remove themselves.
        if (!data.get(position).getMemberId().equals(Preferences.getUserInfo(this).muid)) {
            final YYChatGroupMember member = data.get(position);
            iAlertDialog.showAlertDialog(this, getString(R.string.delele_member_from_chat_group),
                    new iAlertDialog.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            IMChatManagerDecorator.getInstance().kickMember(chatGroupId, member.getMemberId(), new IMCallBack() {
                                @Override
                                public void onSuccess(Object bean) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastCustom.showToast(ChatGroupMemberListActivity.this, R.string.delTrackSuccess);
                                            // The member was captured at the long press and is
                                            // removed by identity, so earlier removals that shift
                                            // the list do not affect which entry goes.
                                            data.remove(member);
                                            adapter.setNewData(data);
                                            adapter.notifyDataSetChanged();
                                            setTitleStr();
                                        }
                                    });
                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }

                                // On failure the list and title are left unchanged and the error
                                // is shown.
                                @Override
                                public void onError(int desc, final String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastCustom.showToast(ChatGroupMemberListActivity.this, error);
                                        }
                                    });
                                }

                            });
                        }
                    }, new iAlertDialog.OnClickNoListener() {

                        @Override
                        public void onClickNo() {
                            iAlertDialog.dismissDialog();
                        }
                    });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so the matching key-up never reaches the default back
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat_group_member_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false for other items leaves them to the default handling.
        boolean handler = false;
        switch (item.getItemId()) {
            case R.id.menu_add:
                addYYChatGroupMember();
                handler = true;
                break;
        }
        return handler;
    }

    private void addYYChatGroupMember() {

        Intent goto_contact = new Intent(context, CommonMailListActivity.class);
        goto_contact.putExtra("type", IS_P);
        goto_contact.putExtra("owner", Preferences.getInstance(context).getUserId());
        // mailObjects keeps the current members; onActivityResult later subtracts them from the
        // picked list.
        mailObjects = ChatBeanTransition.getInstance().yYChatGroupMemberTransitionMailObject(data);
        goto_contact.putExtra("list", (Serializable) mailObjects);
        goto_contact.putExtra("FromCustomerWhere", "FromDepartment");
        goto_contact.putExtra("key_cant_modify_list",
                (Serializable) (mailObjects = ChatBeanTransition.getInstance().yYChatGroupMemberTransitionMailObject(data)));
        startActivityForResult(goto_contact, IS_P);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // This switch is on resultCode, not requestCode, so the picker has to finish with IS_P as
        // its result code.
        switch (resultCode) {
            case IS_P:

                if (data != null) {
                    final List<MailObject> is_p = (List<MailObject>) data.getSerializableExtra("IS_P");
                    // removeAll depends on MailObject equality; only newly picked people are left
                    // to invite.
                    is_p.removeAll(mailObjects);
                    final List<YYChatGroupMember> members = ChatBeanTransition.getInstance().mailObjectTransitionYYChatGroupMember(is_p);
                    List<String> idList = ChatBeanTransition.getInstance().getIdStringList(members);
                    IMChatManagerDecorator.getInstance().invitationUser(chatGroupId, idList, new IMCallBack() {
                        @Override
                        public void onSuccess(Object bean) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // isMainGroup controls how the adapter adds the new members.
                                    adapter.addData(isMainGroup, members);
                                    ToastCustom.showToast(ChatGroupMemberListActivity.this, R.string.add_success);
                                    setTitleStr();
                                }
                            });

                        }

                        @Override
                        public void onError(int desc, final String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastCustom.showToast(ChatGroupMemberListActivity.this, error);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
                break;


        }

    }

    public  void setTitleStr(){
        // The count comes from the adapter's list after the add or remove, so the title follows
        // the adapter's data.
        titleStr = "全部讨论组成员" + "(" + adapter.getData().size() + ")";
        if (!TextUtils.isEmpty(titleStr)) {
            showTitle(titleStr);
        }else {
            showTitle("---");
        }
    }

}
