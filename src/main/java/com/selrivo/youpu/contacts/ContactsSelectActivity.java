package com.selrivo.youpu.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.contacts.adapter.ContactsSelectableAdapter;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.data.DeptData;
import com.selrivo.youpu.data.DiscussionGData;
import com.galnovex.cysatec.base.esn.data.FollowData;
import com.galnovex.cysatec.base.esn.data.QunzuData;
import com.galnovex.cysatec.base.esn.data.SubjectData;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class ContactsSelectActivity extends MFragmentActivity2 implements
        View.OnClickListener, AdapterView.OnItemClickListener, SelectedIndexer {
    public static final String EXTRA_NAV_TILTE = "nav_title";
    public static final String EXTRA_NAV_BG = "nav_bg";
    public static final String EXTRA_MODEL = "model";
    public static final String EXTRA_MAX_NUM = "max_num";
    public static final String EXTRA_SELECTED_NUM = "selected_num";
    public static final String EXTRA_IDS = "ids"; // 固化选项的ID集合
    public static final String EXTRA_RESULT_USER_AVATAR = "result_avatar";
    public static final String EXTRA_RESULT_USER_NAME = "result_name";
    public static final String EXTRA_RESULT_USER_ID = "result_id";
    public static final String EXTRA_GROUPID = "groupid";
    public static final String KEY_VIEW_MODE = "KEY_VIEW_MODE";
    public static final String KEY_USERS_INFO = "KEY_USERS_INFO";

    private LinearLayout contactsSelectedLt;
    private View btnOk,divider;

    private int mModel, mMaxNum, mSelectedNum, groupId;

    private TextView mTvSelectedCount;

    private String mAction;

    public static final String ACTION_DEPT = "intent.action.dept";
    public static final String ACTION_FOLLOW = "intent.action.follow";
    public static final String ACTION_GROUP = "intent.action.group";
    public static final String ACTION_ALL = "intent.action.all";
    public static final String ACTION_TALK = "intent.action.talk";
    // model:选择对象为多选
    public static final int MODEL_MULTI_SELECT = 0x01;
    // model:model选择对象为电话号码薄的联系人
    public static final int MODEL_PHONE_CONTACT = 0x10;
    // model:选择群组,先选择部门
    public static final int MODEL_SELECT_GROUP = 0x100;

    private List<Integer> mIds;
    private List<UserData> mSelectedUsers = new ArrayList<UserData>();
    private String phones;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_group_chat);
        String navTitle = getIntent().getStringExtra(EXTRA_NAV_TILTE);
        int navColor = getIntent().getIntExtra(EXTRA_NAV_BG, 0);
        mAction = getIntent().getAction();
        if(TextUtils.isEmpty(mAction)) {
            mAction = ACTION_ALL;
        }
        mModel = getIntent().getIntExtra(EXTRA_MODEL, 0);
        mSelectedNum = getIntent().getIntExtra(EXTRA_SELECTED_NUM, 0);
        // No max means no limit; the counter text is only set up front when a limit was given.
        mMaxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, Integer.MAX_VALUE);
        mIds = getIntent().getIntegerArrayListExtra(EXTRA_IDS);
        phones = getIntent().getStringExtra("phones");
        groupId = getIntent().getIntExtra(EXTRA_GROUPID, 0);

        NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setOnClickListener(this);
        if (!TextUtils.isEmpty(navTitle)) {
            navBar.setTitle(navTitle);
        }
        if (navColor != 0) {
            navBar.setBackgroundColor(navColor);
        }
        contactsSelectedLt = (LinearLayout) findViewById(R.id.ll_add_contact);
        // With more than one already selected, those seats are taken from the limit and counting
        // restarts at zero: max 10 with 3 selected leaves 7 more picks, shown as "0/7". Otherwise
        // the caller's own avatar is put first in the strip instead.
        if (mSelectedNum > 1) {
            if (mMaxNum != Integer.MAX_VALUE) {
                mMaxNum -= mSelectedNum;
            }
            mSelectedNum = 0;
        } else {
            try {
                addContactView(UserData.newInstance(0, "", "", UserInfoManager.getInstance().getAvatar()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        btnOk = findViewById(R.id.btn_ok);
        divider =  findViewById(R.id.divider);
        mTvSelectedCount = (TextView) findViewById(R.id.start);
        LinearLayout selectLt = (LinearLayout) findViewById(R.id.select_ll);
        selectLt.setOnClickListener(this);
        if (mMaxNum != Integer.MAX_VALUE) {
            // The phone-contact multi-select talk mode (model 0x11, action ACTION_TALK) shows a
            // bare "n/max" counter with an OK button and white background; every other mode
            // appends the start label to the counter.
            if(mModel == (MODEL_PHONE_CONTACT + MODEL_MULTI_SELECT) && mAction.equals(ACTION_TALK)) {
                mTvSelectedCount.setTextColor(getResources().getColor(R.color.color_black));
                mTvSelectedCount.setText(mSelectedNum + "/" + mMaxNum);
                btnOk.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                selectLt.setBackgroundColor(getResources().getColor(R.color.color_white));
            }else {
                mTvSelectedCount.setText(mSelectedNum + "/" + mMaxNum + " "
                        + getResources().getString(R.string.start));
            }
        }

        // Model is a bit set: 0x01 multi-select, 0x10 phone book, 0x100 department pick. Only the
        // multi-select bit shows the confirm bar.
        if ((mModel & MODEL_MULTI_SELECT) != 0) {
            selectLt.setVisibility(View.VISIBLE);
        }
        // Without the phone-book bit the action picks the first list; an unknown or missing action
        // falls back to all contacts. For ACTION_GROUP a group id of 0 leaves the container empty.
        if ((mModel & MODEL_PHONE_CONTACT) == 0) {
            if (mAction.equals(ACTION_DEPT)) {
                replaceFragment(ContactsGDeptFragment.newInstance(0), false, null);
            } else if (mAction.equals(ACTION_GROUP)) {
                if (groupId != 0) {
                    replaceFragment(ContactsFragment.newInstance(1,
                            1, groupId, getSelectedUserIds()), false, null);
                }

            } else if (mAction.equals(ACTION_FOLLOW)) {
                // 关注人列表
                replaceFragment(ContactsGFollowFragment.newInstance(2), false, null);
            } else {
                // 联系人列表
                ContactsAllFragment fragment = ContactsAllFragment.newInstance(1, getSelectedUserIds());
                replaceFragment(fragment, false, null);
            }
        } else {
            //避免传进来null
            if (phones == null) phones = "";
            // 手机通讯录
            replaceFragment(PhoneContactFragment.newInstance(phones), false, null);
        }
    }

    /**
     * The first list is committed without the back stack so Back leaves the activity; drill-down
     * lists pass addToStack true so Back returns to the previous level.
     */
    private void replaceFragment(Fragment fragment, boolean addToStack, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.contacts_select_fragment, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_left_bt:
                onBackPressed();
                break;
            case R.id.nav_right_tv:
                finish();
                break;
            // Returns selected ids joined by commas in selection order, e.g. "12,7,30", under
            // "data", and each user's toString under "data2". With nothing selected "data" is an
            // empty string.
            case R.id.select_ll: {
                // 返回逗号分隔的ID串及用户列表
                Intent mintent = new Intent();
                StringBuilder strBuilder = new StringBuilder();
                ArrayList<String> users = new ArrayList<String>();
                for (Iterator<UserData> iterator = mSelectedUsers.iterator(); iterator
                        .hasNext(); ) {
                    SubjectData user = iterator.next();
                    strBuilder.append(user.getId());
                    if (iterator.hasNext()) {
                        strBuilder.append(",");
                    }
                    users.add(user.toString());
                }
                mintent.putExtra("data", strBuilder.toString());
                mintent.putStringArrayListExtra("data2", users);
                setResult(RESULT_OK, mintent);
                finish();
            }
            break;
            case R.id.tab_dept:
                replaceFragment(ContactsGDeptFragment.newInstance(0), true, null);
                break;
            case R.id.tab_group:
                replaceFragment(new ContactsGQunzuFragment(), true, null);
                break;
            case R.id.tab_discussion:
                replaceFragment(new ContactsGDiscussionFragment(), true, null);
                break;
            case R.id.tab_follow:
                replaceFragment(ContactsGFollowFragment.newInstance(0), true, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatch by item type: departments with children drill down, leaf departments either finish
     * with id and name (department-pick bit) or open their members; groups, discussions and
     * follows open member lists with source types 1, 2 and 3, departments use 4.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof DeptData) {
            DeptData deptData = (DeptData) obj;
            if (deptData.hasSub()) {
                // 添加子部门
                replaceFragment(ContactsGDeptFragment.newInstance(deptData.getId()), true, null);
            } else {
                if ((mModel & MODEL_SELECT_GROUP) != 0) {
                    // 选择某部门
                    Intent intent = new Intent();
                    intent.putExtra("id", deptData.getId());
                    intent.putExtra("name", deptData.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // 添加成员列表
                    replaceFragment(ContactsFragment.newInstance(1,
                            4, deptData.getId(), getSelectedUserIds()), true, null);
                }
            }
        } else if (obj instanceof QunzuData) {
            QunzuData qunzuData = (QunzuData) obj;
            replaceFragment(ContactsFragment.newInstance(1,
                    1, qunzuData.getId(), getSelectedUserIds()), true, null);
        } else if (obj instanceof DiscussionGData) {
            DiscussionGData discussionGData = (DiscussionGData) obj;
            replaceFragment(ContactsFragment.newInstance(1,
                    2, discussionGData.getId(), getSelectedUserIds()), true, null);
        } else if (obj instanceof FollowData) {
            FollowData followData = (FollowData) obj;
            replaceFragment(ContactsFragment.newInstance(1,
                    3, followData.getId(), getSelectedUserIds()), true, null);
        } else if (obj instanceof UserData) {
            selectContact(parent, view, position);
        }
    }

    /**
     * Negative adapter ids are ignored, such as header rows.
     */
    private void selectContact(AdapterView<?> parent, View view, int position) {
        long id = parent.getAdapter().getItemId(position);
        UserData user;
        int index;
        if (id >= 0) {
            user = (UserData) parent.getAdapter().getItem(position);
            if ((mModel & MODEL_MULTI_SELECT) != 0) {
                // In talk mode a contact counts only with a phone value that passes the mobile or
                // landline check; others are refused with a toast and never selected.
                if (mAction !=null && mAction.equals(ACTION_TALK) && (TextUtils.isEmpty(user.getMobilePhone()) ||
                        !Util.isMobileNum(user.getMobilePhone()) && !Util.isTelNum(user.getMobilePhone()))) {
                    MLog.showToast(ContactsSelectActivity.this,"此联系人没有录入电话信息");
                } else {
                    // Ids passed in as fixed choices can't be toggled; tapping one only shows a
                    // toast.
                    if (mIds != null) {
                        for (int eid : mIds) {
                            if (eid == user.getId()) {
                                MLog.showToast(ContactsSelectActivity.this, "此用户已选择!");
                                return;
                            }
                        }
                    }
                    index = isUserSelected(user);
                    // Assumes the list has header views, so the adapter is a HeaderViewListAdapter
                    // wrapping the selectable adapter.
                    ContactsSelectableAdapter adapter = (ContactsSelectableAdapter) ((HeaderViewListAdapter) parent
                            .getAdapter()).getWrappedAdapter();
                    // A second tap on a selected user deselects it, so tapping toggles.
                    if (index != -1) {
                        // 取消选择
                        adapter.setIndex((int) id, view, false);
                        if (contactsSelectedLt != null) {
                            // The strip's child 0 is the current user's avatar added in init when
                            // no selected count above 1 is passed, so list index i maps to child i
                            // + 1. When that avatar was skipped the offset is 0, so it is taken
                            // from the child count.
                            contactsSelectedLt.removeViewAt(index + contactsSelectedLt.getChildCount()
                                    - mSelectedUsers.size());
                            mSelectedUsers.remove(index);
                            mSelectedNum--;
                        }
                    } else {
                        // 进行选择
                        if (mSelectedNum >= mMaxNum) {
                            MLog.showToast(ContactsSelectActivity.this, "可选择人数最多为:" + mMaxNum);
                            return;
                        }
                        adapter.setIndex((int) id, view, true);
                        addContactView(user);
                        mSelectedUsers.add(user);
                        mSelectedNum++;
                    }
                    // Counter refresh follows the same mode split as in init; with no limit both
                    // forms show the selected total instead of n/max.
                    if (mMaxNum == Integer.MAX_VALUE) {
                        if(mModel == (MODEL_PHONE_CONTACT + MODEL_MULTI_SELECT) && mAction.equals(ACTION_TALK)) {
                            mTvSelectedCount.setText(String.valueOf(mSelectedNum));
                        }else {
                            mTvSelectedCount.setText("(" + mSelectedUsers.size() + ") "
                                    + getResources().getString(R.string.contacts_select_finish));
                        }
                    } else {
                        if(mModel == (MODEL_PHONE_CONTACT + MODEL_MULTI_SELECT) && mAction.equals(ACTION_TALK)) {
                            mTvSelectedCount.setText(mSelectedNum + "/" + mMaxNum);
                        }else {
                            mTvSelectedCount.setText(mSelectedNum + "/" + mMaxNum + " "
                                    + getResources().getString(R.string.start));
                        }
                    }
                }
            } else {
                // Single-select returns the tapped user at once, with the first avatar entry as
                // its picture.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT_USER_ID, user.getId());
                intent.putExtra(EXTRA_RESULT_USER_NAME, user.getName());
                intent.putExtra(EXTRA_RESULT_USER_AVATAR, user.getAvatars()[0]);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Matches by id, not by object, since list rows and held users can be different instances.
     * Returns the position in the selected list or -1.
     */
    private int isUserSelected(SubjectData contacts) {
        for (int i = 0; i < mSelectedUsers.size(); i++) {
            if (contacts.getId() == mSelectedUsers.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Each avatar is 20 px wider than the avatar dimension, with 10 px padding per side, so images
     * are spaced apart in the strip.
     */
    private void addContactView(SubjectData user) {
        DisplayImageOptions options = ImageLoaderUtil.getSquareRoundedDisplayImageOptions(context, R.drawable.avatar_default, R.dimen.avatar_width);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        float width = getResources().getDimension(R.dimen.avatar_width);
        view.setLayoutParams(new AbsListView.LayoutParams((int) width + 20,
                (int) width));
        view.setPadding(10, 0, 10, 0);
        ImageLoader.getInstance().displayImage(user.getAvatars()[0], view,
                options);

        contactsSelectedLt.addView(view);
    }

    /**
     * Ids follow selection order; fragments use them to mark already chosen rows when lists are
     * rebuilt.
     */
    public int[] getSelectedUserIds() {
        if (mSelectedUsers == null) {
            return null;
        }
        int[] arr = new int[mSelectedUsers.size()];
        for (int i = 0; i < mSelectedUsers.size(); i++) {
            arr[i] = mSelectedUsers.get(i).getId();
        }
        return arr;
    }

    @Override
    public int[] getSelectedIndex() {
        return getSelectedUserIds();
    }
}
