package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.TalkMember;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.PhoneConferenceAdapter;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * 电话会议界面
 */
public class PhoneConferenceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final int REQUEST_CODE_CALL = 0x404;

    @ViewInject(R.id.leftimg)
    private ImageView btnBack;

    @ViewInject(R.id.middle)
    private TextView midTtile;

    @ViewInject(R.id.mailListView)
    private PullToRefreshListView mailListView;

    @ViewInject(R.id.dialog)
    private TextView letterDialog;

    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;

    private PhoneConferenceAdapter mailAdapter;

    @ViewInject(R.id.okButton)
    private Button okButton;

    @ViewInject(R.id.mail_ok_layout)
    private LinearLayout mailOkLayout;

    private List<MailObject> mailObjects;

    List<MailObject> okMailList = new ArrayList<MailObject>();

    private int ownerId;

    public static int ITEM_HEIGHT;
    public static int ITEM_WIDTH;
    private int mailNum = 0;

    @ViewInject(R.id.tv_numlimit)
    private TextView tvNumlimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_select_list);

        mailObjects = (List<MailObject>) getIntent().getSerializableExtra("list");

        Dip dip = new Dip(getResources());
        ITEM_HEIGHT = (int) (dip.dip4 * 10);
        ITEM_WIDTH = (int) (dip.dip4 * 10);

        ownerId = Preferences.getInstance(this).getUserId();
        CircleImageView imguser = new CircleImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        imguser.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(Preferences.getInstance(this).getUserAvatar(), imguser, BaseApplication.getInstance().options_persion);
        mailOkLayout.addView(imguser);
        initView();
        initList();
    }

    private void initView() {
        midTtile.setText(R.string.businessCallMeet);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (ownerId != 0) {
            // The current user counts as the first participant, so the count starts at 1 and their
            // avatar is added in onCreate.
            mailNum = 1;
            tvNumlimit.setText(String.format("%d/9", mailNum));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okMailList.isEmpty()) {
                    com.galnovex.cysatec.common.Toast.showToast(PhoneConferenceActivity.this, getResources().getString(R.string.you_can_not_talk_to_yourself));
                } else {
                    ArrayList<TalkMember> members = new ArrayList<TalkMember>();
                    for (MailObject mailObject : okMailList) {
                        TalkMember member = new TalkMember();
                        // Contacts pass if either the mobile or the phone number is valid, and
                        // the valid one is sent to the call, the mobile number first.
                        if (Util.isMobileNum(mailObject.mobile) || Util.isTelNum(mailObject.phone)) {
                            member.setId(mailObject.id);
                            member.setName(mailObject.name);
                            member.setAvatar(mailObject.avatar);
                            member.setPhone(Util.isMobileNum(mailObject.mobile) ? mailObject.mobile : mailObject.phone);
                            member.setMemberType(0);

                            members.add(member);
                        }
                    }
                    // If no chosen contact has a usable number, nothing happens and no message is
                    // shown.
                    if (members.size() == 0) {
                        return;
                    }
                    Intent i = new Intent(PhoneConferenceActivity.this, TalkActivity.class);

                    i.putExtra("model", 1);
                    i.putParcelableArrayListExtra("members", members);
                    startActivityForResult(i, REQUEST_CODE_CALL);
                }
            }
        });
    }

    private void initList() {
        sideBar.setTextView(letterDialog);

        mailListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mailAdapter = new PhoneConferenceAdapter(this);
        mailListView.setAdapter(mailAdapter);
        mailListView.setOnItemClickListener(this);
        if (mailObjects != null && mailObjects.size() > 0) {
            for (MailObject obj : mailObjects) {
                // The full pinyin, upper-cased, is both the sort key and the source of the section
                // letter.
                String pinyin = PinyinHelper.convertToPinyinString(obj.name, " ", PinyinFormat.WITHOUT_TONE).toUpperCase();
                String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    obj.section = sortString;
                    obj.nameStr = pinyin;
                } else {
                    obj.section = "#";
                    obj.nameStr = "~";
                }
            }
            Collections.sort(mailObjects, new Comparator<MailObject>() {
                @Override
                public int compare(MailObject lhs, MailObject rhs) {
                    // 全拼排序，升序排列
                    return lhs.nameStr.compareTo(rhs.nameStr);
                }
            });
            mailAdapter.updateList(mailObjects);
        }
        // The owner's row is marked as not clickable, whether or not a list was passed in.
        mailAdapter.setUnClickItem(ownerId);
        // 设置右侧字母滑动, 显示所在字母列表的位置
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = mailAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mailListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Picking is allowed only from 1 to 8 selected, so at most 9 people including the owner,
        // while a chosen contact can always be removed; if ownerId is 0 the count stays 0 and no
        // tap is accepted.
        if (mailNum >= 1 && (mailNum < 9 || ((MailObject) mailAdapter.getItem((int) id)).isCheck)) {
            // The row id is used as the adapter index, not the list position, so the
            // pull-to-refresh header needs no offset.
            MailObject mailObject = (MailObject) mailAdapter.getItem((int) id);
            // Contacts with no mobile number cannot be checked or unchecked.
            if (!TextUtils.isEmpty(mailObject.mobile)) {
                if (mailObject.isCheck) {
                    mailObject.isCheck = false;
                    removeImageView(mailObject);
                    for (int i = 0; i < okMailList.size(); i++) {
                        if (okMailList.get(i).id == mailObject.id) {
                            okMailList.remove(i);
                            break;
                        }
                    }
                    mailNum--;
                } else {
                    // The owner cannot be picked a second time as a participant.
                    if (ownerId != mailObject.id) {
                        mailObject.isCheck = true;
                        addImageView(mailObject);
                        okMailList.add(mailObject);
                        mailNum++;
                    }
                }
                tvNumlimit.setText(String.format("%d/9", mailNum));
                mailAdapter.notifyDataSetChanged();
            }
        } else {
            // The limit message shows only at 9; a count under 1 fails silently.
            if (mailNum >= 9) {
                com.galnovex.cysatec.common.Toast.showToast(this, getString(R.string.max_nine));
            }
        }
    }

    private void removeImageView(MailObject mailObject) {
        // Each chosen avatar takes the contact id as its view id, which lets it be found and
        // removed here.
        ImageView removeImageView = (ImageView) mailOkLayout.findViewById(mailObject.id);
        mailOkLayout.removeView(removeImageView);
    }

    private void addImageView(MailObject mailObject) {
        CircleImageView imgUser = new CircleImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        imgUser.setLayoutParams(layoutParams);
        imgUser.setId(mailObject.id);
        ImageLoader.getInstance().displayImage(mailObject.avatar, imgUser, BaseApplication.getInstance().options);
        mailOkLayout.addView(imgUser);
    }
}
