package com.cysatec.ui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatec.CysatecApi;
import com.cysatec.model.Group;
import com.cysatec.model.GroupMemberList;
import com.galnovex.cysatec.R;
import com.cysatec.ui.adapter.GroupMemberAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.dispatch.DispatchAction;
import com.galnovex.cysatec.base.esn.dispatch.DispatchManager;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.share.SocialShareUtil;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTaskLoader;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.CustomDialog;
import com.galnovex.cysatec.chat.view.ExpandableHeightGridView;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Settings screen for a group or discussion chat: shows admins and members in two grids, handles
 * invite, remove, share and exit, and reports edits or exit back to the caller through activity
 * results.
 */
public class ChatGroupSettingActivity extends ChatBaseActivity
        implements LoaderManager.LoaderCallbacks<GroupMemberList>, View.OnClickListener,
        AdapterView.OnItemClickListener, MAsyncTask.OnTaskListener {
    /**
     * The context must be an Activity, since it is cast to start this screen for a result. The
     * avatar argument travels under the "title" extra, and members is an id string that, when
     * non-empty, is invited as soon as the screen opens.
     */
    public static void start(Context context, int gid, String name, String avatar, int type,
                             String members, int requestCode) {
        Intent intent = new Intent(context, ChatGroupSettingActivity.class);
        intent.putExtra("group_id", gid);
        intent.putExtra("name", name);
        intent.putExtra("title", avatar);
        intent.putExtra("KEY_CHAT_SETTING_TYPE", type);
        intent.putExtra("member_ids", members);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private TextView adminTitleView;
    private ExpandableHeightGridView adminGrid;
    private ExpandableHeightGridView memberGrid;
    View editLayout;
    View shareLayout;

    private Button exitButton;

    private View shareDialogView;
    private Dialog shareDialog;

    private Dialog shareEditDialog;
    private EditText shareContentEdit;

    GroupMemberAdapter adminAdapter;
    GroupMemberAdapter memberAdapter;

    /**
     * The value 2 sends exit through GroupExitAcitivity (request code 3) instead of the confirm
     * dialog; nothing in this class changes it from 1.
     */
    int memberRole = 1;

    /**
     * Lets loader results trigger the network refresh: a null cached list falls back to a full
     * reload, and a non-null one is followed by loading more members.
     */
    boolean autoRefresh = true;

    SubjectData subject;
    String shareUrl;
    int shareType;

    /**
     * Null until a detail or group request returns; the share and QR code actions fetch it first
     * when it is still null.
     */
    Group group;

    private ArrayList<UserData> selectedMembers;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The layout must be set before super.init, so the base class can find its views and set
        // fields such as title and groupId that are used below.
        setContentView(R.layout.activity_group_setting);
        super.init(savedInstanceState);
        NavBar bar = (NavBar) findViewById(R.id.nav_bar);
        if (!TextUtils.isEmpty(title)) {
            bar.setTitle(title);
        }
        adminTitleView = ((TextView) findViewById(R.id.tv_admin_title));
        adminGrid = ((ExpandableHeightGridView) findViewById(R.id.gv_admin));
        memberGrid = ((ExpandableHeightGridView) findViewById(R.id.gv_members));
        editLayout = findViewById(R.id.ll_group_edit);
        shareLayout = findViewById(R.id.ll_group_share);
        shareLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        exitButton = ((Button) findViewById(R.id.btn_exit));
        exitButton.setOnClickListener(this);
        adminAdapter = new GroupMemberAdapter(this, 0);
        memberAdapter = new GroupMemberAdapter(this, 1);
        adminGrid.setExpanded(true);
        adminGrid.setAdapter(adminAdapter);
        adminGrid.setOnItemClickListener(this);
        memberGrid.setExpanded(true);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setOnItemClickListener(this);
        // The invite runs before the loader starts, so its reload of the member list may finish
        // before or after the loader's result.
        String members = getIntent().getStringExtra("member_ids");
        if (!TextUtils.isEmpty(members)) {
            inviteMembers(members);
        }
        initData();

        loadGroupDetail();
    }
    private void initData() {
        startMemberLoader();
    }
    /**
     * Needs group to be non-null; callers either check it or reach here from fetchGroupById once
     * the group has arrived.
     */
    final void openQrCode() {
        Intent intent = new Intent(this, GroupQrCodeActivity.class);
        intent.putExtra("group_name", group.getGroup_name());
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_info", GsonUtils.toJson(group));
        startActivity(intent);
    }
    private void loadGroupDetail() {
        CysatecApi.getInstance().getGroupDetail(new CysatecApi.OnObjectDataListener<Group>() {
            @Override
            public void onSuccess(Group result) {
                group = result;
            }
        });
    }
    /**
     * action 0 shares to WeChat and action 1 copies the link; any other value only stores the URL.
     * The URL is kept, so later taps skip this request.
     */
    private void fetchShareUrl(final int action) {
        CysatecApi.getInstance().getGroupShareUrl(groupId,
                new CysatecApi.OnStringDataListener() {
                    @Override
                    public void onSuccess(String result) {
                        shareUrl = result;
                        switch (action) {
                            case 0:
                                shareToWechat();
                                break;
                            case 1:
                                Util.copy(ChatGroupSettingActivity.this, shareUrl);
                                MLog.showToast(ChatGroupSettingActivity.this, "复制成功");
                                break;
                        }
                    }
                });
    }
    /**
     * Needs subject set by request code 4 and shareContentEdit created by showShareEditDialog; the
     * reply is ignored.
     */
    private void sendShareMessage() {
        CysatecApi.getInstance().shareGroup(subject.getId(), shareType, groupId, shareContentEdit.getText().toString(),
                new CysatecApi.OnStringDataListener() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
    /**
     * Loads the group, then resumes the action that needed it: 0 goes on to the share URL, 1 opens
     * the share edit dialog, 2 opens the QR code.
     */
    private void fetchGroupById(final int action) {
        CysatecApi.getInstance().getGroup(groupId,
                new CysatecApi.OnObjectDataListener<Group>() {
                    @Override
                    public void onSuccess(Group result) {
                        group = result;
                        switch (action) {
                            case 0:
                                fetchShareUrl(0);
                                break;
                            case 1:
                                showShareEditDialog();
                                break;
                            case 2:
                                openQrCode();
                                break;
                        }
                    }
                });
    }
    /**
     * Shows the first page of members, then requests more. The first result is used without a null
     * check, unlike loadMoreMembers.
     */
    private void reloadMembers() {
        CysatecApi.getInstance().getGroupMembers(groupId,
                new CysatecApi.OnObjectDataListener<GroupMemberList>() {
                    @Override
                    public void onSuccess(GroupMemberList result) {
                        showMembers(result);
                        loadMoreMembers();
                    }
                });
    }
    private void loadMoreMembers() {
        CysatecApi.getInstance().getMoreGroupMembers(groupId,
                new CysatecApi.OnObjectDataListener<GroupMemberList>() {
                    @Override
                    public void onSuccess(GroupMemberList result) {
                        if (result != null) {
                            showMembers(result);
                        }
                    }
                }
        );
    }
    /**
     * Uses the same add-members request as inviteMembers; the boolean result is ignored and the
     * list is reloaded either way.
     */
    private void addAdmins(String ids) {
        CysatecApi.getInstance().addGroupMembers(groupId, ids, new CysatecApi.OnBoolDataListener() {
            @Override
            public void onSuccess(boolean result) {
                reloadMembers();
            }
        });
    }
    private void inviteMembers(String ids) {
        CysatecApi.getInstance().addGroupMembers(groupId, ids, new CysatecApi.OnBoolDataListener() {
            @Override
            public void onSuccess(boolean result) {
                reloadMembers();
            }
        });
    }
    private void removeMember(UserData member) {
        CysatecApi.getInstance().removeGroupMember(groupId, member.getId(), new CysatecApi.OnBoolDataListener() {
            @Override
            public void onSuccess(boolean result) {
                reloadMembers();
            }
        });
    }
    /**
     * Role 2 goes through a separate exit screen, whose OK result (request code 3) finishes this
     * screen with result 4.
     */
    private void exitGroup() {
        if (memberRole == 2) {
            Intent intent = new Intent(this, GroupExitAcitivity.class);
            intent.putExtra("gid", groupId);
            startActivityForResult(intent, 3);
        } else {
            showExitDialog();
        }
    }
    private void viewContactProfile(UserData user) {
        Bundle args = new Bundle();
        args.putInt("member_id", user.getId());
        DispatchManager.getInstance().dispatchEvent(DispatchAction.VIEW_CONTACT, this, args, new DispatchManager.IActionResultListenner() {
            @Override
            public void onActionSuccess(int actionId, String action, Object resultData) {
            }
            @Override
            public void onActionFail(int actionId, String action, Object resultData) {
            }
            @Override
            public void onActionCancel(int actionId, String action, Object resultData) {
            }
        });
    }
    /**
     * The positive button's listener is empty, so confirming only closes the dialog.
     */
    private void showExitDialog() {
        new CustomDialog.Builder(context).setDialogLocation(Gravity.BOTTOM)
                .setMessage(getString(R.string.group_exit_tip)).setGrivty(Gravity.LEFT)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.gv_admin) {
            // Show types 0 and 1 put an add tile at position 0, and type 0 also puts a delete-mode
            // toggle at position 1; in type 2 every cell is a user.
            int mode = adminAdapter.getShowType();
            switch (mode) {
                case 0:
                case 1:
                    if (position == 0) {
                        Bundle args = new Bundle();
                        args.putInt("model", 1);
                        args.putString("nav_title", getString(R.string.group_add_admin));
                        args.putInt("groupid", groupId);
                        args.putInt("group_show_mode", 1);
                        DispatchManager.getInstance().dispatchEvent(DispatchAction.SELECT_CONTACTS, this, args, new DispatchManager.IActionResultListenner() {
                            public void onActionSuccess(int actionId, String action, Object resultData) {
                                if (resultData != null) {
                                    String result = (String) resultData;
                                    addAdmins(result);
                                }
                            }

                            @Override
                            public void onActionFail(int actionId, String action, Object resultData) {
                            }

                            @Override
                            public void onActionCancel(int actionId, String action, Object resultData) {
                            }
                        });
                    } else if (mode == 0 && position == 1) {
                        if (adminAdapter.getMemberMode() == GroupMemberAdapter.MemberMode.NORMAL) {
                            adminAdapter.setMemberMode(GroupMemberAdapter.MemberMode.DELETE);
                        } else {
                            adminAdapter.setMemberMode(GroupMemberAdapter.MemberMode.NORMAL);
                        }
                    } else {
                        // The item comes from the grid's own adapter, so the position lines up
                        // with the tiles it shows.
                        UserData admin = (UserData) adminGrid.getAdapter().getItem(position);

                        if (adminAdapter.getMemberMode() == GroupMemberAdapter.MemberMode.NORMAL) {
                            viewContactProfile(admin);
                        } else {
                            // In delete mode, tapping your own tile does nothing, so you cannot
                            // remove yourself here.
                            if (admin.getId() != UserInfoManager.getInstance().getMuserId()) {
                                removeMember(admin);
                            }

                        }
                    }
                    break;
                case 2:
                    UserData user = (UserData) adminAdapter.getItem(position);
                    viewContactProfile(user);
            }

        } else if (parentId == R.id.gv_members) {
            // Types 3 and 4 mirror the admin grid: position 0 invites, and only type 3 has the
            // delete toggle at position 1. Other show types do nothing on tap.
            int mode = memberAdapter.getShowType();
            switch (mode) {
                case 3:
                case 4:
                    if (position == 0) {
                        // Current admins and members are passed to the picker both as ids and as
                        // their toString forms, so they show as already selected;
                        // "extra_selected_del" false keeps them from being unselected.
                        selectedMembers = new ArrayList<>();
                        selectedMembers.addAll(adminAdapter.getUsers());
                        selectedMembers.addAll(memberAdapter.getUsers());
                        Bundle args = new Bundle();
                        args.putString("nav_title", getString(R.string.group_invite));
                        args.putInt("model", 1);
                        args.putIntegerArrayList("ids", collectMemberIds());
                        args.putString("right_text", getString(R.string.cancel));
                        args.putBoolean("extra_selected_del", false);
                        // The list is always non-null here, so this only skips an empty group.
                        if(selectedMembers != null && selectedMembers.size() !=0) {
                            ArrayList<String> selected = new ArrayList<>();
                            for(UserData user : selectedMembers) {
                                selected.add(user.toString());
                            }
                            args.putStringArrayList("extra_selected_list", selected);
                        }
                        DispatchManager.getInstance().dispatchEvent(DispatchAction.SELECT_CONTACTS, this, args, new DispatchManager.IActionResultListenner() {
                            public void onActionSuccess(int actionId, String action, Object resultData) {
                                if (resultData != null) {
                                    String result = (String) resultData;
                                    inviteMembers(result);
                                }
                            }

                            @Override
                            public void onActionFail(int actionId, String action, Object resultData) {
                            }

                            @Override
                            public void onActionCancel(int actionId, String action, Object resultData) {
                            }
                        });
                    } else if (mode == 3 && position == 1) {
                        if (memberAdapter.getMemberMode() == GroupMemberAdapter.MemberMode.NORMAL) {
                            memberAdapter.setMemberMode(GroupMemberAdapter.MemberMode.DELETE);
                        } else {
                            memberAdapter.setMemberMode(GroupMemberAdapter.MemberMode.NORMAL);
                        }
                    } else {
                        UserData user = (UserData) memberGrid.getAdapter().getItem(position);

                        if (memberAdapter.getMemberMode() == GroupMemberAdapter.MemberMode.NORMAL) {
                            viewContactProfile(user);
                        } else {
                            if (user.getId() != UserInfoManager.getInstance().getMuserId()) {
                                removeMember(user);
                            }

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles clicks first; views handled there may also match none of the
        // branches below.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_group_edit) {
            Intent intent = new Intent(this, GroupEditActivity.class);
            intent.putExtra("gid", groupId);
            startActivityForResult(intent, 0);
        } else if (id == R.id.ll_group_share) {
            showShareDialog();
        } else if (id == R.id.btn_exit) {
            exitGroup();
        } else if (id == R.id.group_share_app) {
            // Share dialog buttons go through this same listener, so shareDialog is non-null
            // whenever these ids arrive.
            shareDialog.dismiss();
            DispatchManager.getInstance().dispatchEvent(DispatchAction.SELECT_CONTACTS, this, null, new DispatchManager.IActionResultListenner() {
                public void onActionSuccess(int actionId, String action, Object resultData) {
                }

                @Override
                public void onActionFail(int actionId, String action, Object resultData) {
                }

                @Override
                public void onActionCancel(int actionId, String action, Object resultData) {
                }
            });


        } else if (id == R.id.group_share_wechat) {
            shareDialog.dismiss();
            // Sharing to WeChat needs both the group (name, description, logo) and the share URL,
            // so each missing piece is fetched in turn before sharing.
            if (group == null) {
                fetchGroupById(0);
            } else {
                if (TextUtils.isEmpty(shareUrl)) {
                    fetchShareUrl(0);
                } else {
                    shareToWechat();
                }
            }
        } else if (id == R.id.group_share_copy_link) {
            shareDialog.dismiss();
            if (TextUtils.isEmpty(shareUrl)) {
                fetchShareUrl(1);
            } else {
                Util.copy(ChatGroupSettingActivity.this, shareUrl);
                MLog.showToast(ChatGroupSettingActivity.this, "复制成功");
            }
        } else if (id == R.id.group_share_qrcode) {
            shareDialog.dismiss();
            if (group == null) {
                fetchGroupById(2);
            } else {
                openQrCode();
            }
        } else if (id == R.id.tv_cancle) {
            shareDialog.dismiss();
        } else if (id == R.id.cancel_btn) {
            shareEditDialog.dismiss();
        } else if (id == R.id.confirm_btn) {
            // Sends the text before dismissing; the dialog's views outlive the dismiss, so the
            // read is still valid.
            sendShareMessage();
            shareEditDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request codes: 0 edit (passes the data back as result 2 and closes), 1 add admins, 2
            // invite, 3 exit (result 4 with gid), 4 share target picked.
            switch (requestCode) {
                case 0:
                    setResult(2, data);
                    finish();
                    break;
                case 1:
                    if (data != null) {
                        String result = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(result)) {
                            addAdmins(result);
                        }
                    }
                    break;
                case 2:
                    if (data != null) {
                        String result = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(result)) {
                            inviteMembers(result);
                        }
                    }
                    break;
                case 3:
                    Intent intent = new Intent();
                    intent.putExtra("gid", groupId);
                    setResult(4, intent);
                    finish();
                    break;
                case 4:
                    if (data != null) {
                        String res = data.getStringExtra("result_name");
                        int type = data.getIntExtra("result_type", -1);
                        String subjectData = data.getStringExtra("result_subjectData");
                        shareType = type;
                        // A result_type other than 0–2 leaves subject unchanged, and a JSON parse
                        // error is ignored, so subject may be stale or null when the message is
                        // sent.
                        try {
                            switch (type) {
                                case 0:
                                    subject = new UserData(subjectData);
                                    break;
                                case 1:
                                    subject = new QunzuData(subjectData);
                                    break;
                                case 2:
                                    subject = new DiscussionGData(subjectData);
                                    break;
                            }
                        } catch (JSONException e) {
                        }
                        if (group == null) {
                            fetchGroupById(1);
                        } else {
                            showShareEditDialog();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Needs group to be non-null. A new dialog and EditText are built on each call, replacing the
     * earlier ones.
     */
    final void showShareEditDialog() {
        View shareEditView = LayoutInflater.from(this).inflate(R.layout.dialog_group_share_edit, null);
        shareEditDialog = new Dialog(this, R.style.alert_gray_dialog);
        ImageView logoView = (ImageView) shareEditView.findViewById(R.id.group_logo);
        TextView nameView = (TextView) shareEditView.findViewById(R.id.tv_group_name);
        TextView descView = (TextView) shareEditView.findViewById(R.id.tv_group_desc);
        shareContentEdit = (EditText) shareEditView.findViewById(R.id.et_group_share_content);
        nameView.setText(group.getGroup_name());
        descView.setText(group.getDescription());
        ImageLoader.getInstance().displayImage(group.getGroup_logo(), logoView, ImageLoaderUtil.getCommonSimpleDisplayImageOptions());
        shareEditView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        shareEditView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        shareEditDialog.setContentView(shareEditView);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = shareEditDialog.getWindow().getAttributes();
        // Dialog width is the screen width minus 20dp, e.g. 1080px at 3x density gives 1080 - 60 =
        // 1020px.
        params.width = display.getWidth() - Util.dip2px(this, 20);
        shareEditDialog.getWindow().setAttributes(params);
        shareEditDialog.getWindow().setGravity(Gravity.CENTER);
        shareEditDialog.setCanceledOnTouchOutside(false);
        shareEditDialog.show();
    }

    private void showShareDialog() {
        shareDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_group_share, null);
        shareDialogView.findViewById(R.id.group_share_app).setOnClickListener(this);
        shareDialogView.findViewById(R.id.group_share_wechat).setOnClickListener(this);
        shareDialogView.findViewById(R.id.group_share_copy_link).setOnClickListener(this);
        shareDialogView.findViewById(R.id.group_share_qrcode).setOnClickListener(this);
        shareDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        shareDialog = new Dialog(this, R.style.action_sheet);
        shareDialog.setContentView(shareDialogView);
        shareDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        params.width = display.getWidth();
        dialogWindow.setAttributes(params);
        // Changes the attributes object after setAttributes; whether the animation takes effect
        // depends on the platform's window handling.
        dialogWindow.getAttributes().windowAnimations = R.style.action_sheet_animation;
        dialogWindow.setGravity(Gravity.BOTTOM);
        shareDialog.show();

    }

    final void shareToWechat() {
        // WeChat sharing is given two spaces when the description is empty, so the description
        // argument is never empty.
        SocialShareUtil.openShare(this, 1, group.getGroup_name(),
                TextUtils.isEmpty(group.getDescription())? "  ":group.getDescription(),
                shareUrl, group.getGroup_logo());
    }

    /**
     * Loader id 0, with the group id passed in the bundle to GroupMemberLoader.
     */
    private void startMemberLoader() {
        Bundle bundle = new Bundle();
        bundle.putInt("gid", groupId);
        getSupportLoaderManager().initLoader(0, bundle, this);
    }
    @Override
    public Loader<GroupMemberList> onCreateLoader(int i, Bundle bundle) {
        return new GroupMemberLoader(this, bundle);
    }

    @Override
    public void onLoadFinished(Loader<GroupMemberList> loader, GroupMemberList members) {
        deliverMembers(loader, members);
    }

    public void deliverMembers(Loader<GroupMemberList> loader, GroupMemberList members) {
        if (members == null) {
            if (autoRefresh) {
                reloadMembers();
            }
        } else {
            showMembers(members);
            if (autoRefresh) {
                loadMoreMembers();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<GroupMemberList> loader) {
        // Clears both grids when the loader is reset, so no stale data stays tied to a loader that
        // is gone.
        adminAdapter.setUsers(null,memberRole);
        memberAdapter.setUsers(null,memberRole);
    }

    /**
     * members must be non-null, and its admin and member lists are used without null checks.
     */
    private void showMembers(GroupMemberList members) {
        List<UserData> admins = members.getAdmins();
        List<UserData> list = members.getMembers();

        adminAdapter.setUsers(admins,memberRole);
        memberAdapter.setUsers(list,memberRole);

        adminTitleView.setText(String.format(getString(R.string.group_admin), admins.size()));

        // The exit button is hidden when the group holds just one admin and no other members.
        if (admins.size() == 1 && list.size() == 0) {
            exitButton.setVisibility(View.GONE);
        } else {
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<Integer> collectMemberIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        List<UserData> admins = adminAdapter.getUsers();
        List<UserData> members = memberAdapter.getUsers();
        for (UserData user : admins) {
            ids.add(user.getId());
        }
        for (UserData user : members) {
            ids.add(user.getId());
        }
        return ids;
    }
    static class GroupMemberLoader extends MAsyncTaskLoader<GroupMemberList> {
        private int groupId;

        public GroupMemberLoader(Context context, Bundle bundle) {
            super(context);
            groupId = bundle.getInt("gid");
            // Marks the content as changed at construction, so the first start loads without
            // waiting for a separate forceLoad.
            onContentChanged();
        }

        @Override
        public GroupMemberList loadInBackground() {
            return loadMembers();
        }

        public GroupMemberList loadMembers() {
            return CysatecApi.getInstance().loadGroupMembers(groupId);
        }
    }
}
