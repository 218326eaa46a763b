package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.ContactSelectAdapter;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:选择联系人
 */
public class ContactChooseActivity extends BaseActivity implements YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener{

    public static int ITEM_HEIGHT;
    public static int ITEM_WIDTH;

    @ViewInject(R.id.leftimg)
    private ImageView btnBack;
    @ViewInject(R.id.middle)
    private TextView midTtile;
    @ViewInject(R.id.contactListView)
    private PullToRefreshListView contactListView;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject(R.id.dialog)
    private TextView letterDialog;
    @ViewInject(R.id.iv_item_none)
    private ImageView bgNone;
    @ViewInject(R.id.okButton)
    private Button okButton;
    @ViewInject(R.id.title_bg)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.title_bg)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.mail_ok_layout)
    private LinearLayout mailOkLayout;
    @ViewInject(R.id.tv_numlimit)
    private TextView tvNumLimit;
    private ContactSelectAdapter contactAdapter;
    private ContactService contactService = new ContactService();

    private List<ContactObject> contactSelectList;
    private String scope;//权限(1-我负责人的 2-我下属负责 4-我的参与 7-全部)
    private PopupWindow popContact;
    private TextView tvAllContact, tvMyContact, tvParticipateContact, tvChargeContact;
    private String phones[];//已经选择的联系人
    private int contactNum = 0;//已经选择的数量
    private int contactNumMax = 0;//可以选择的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_choose_list);
        ButterKnife.bind(this);

        // These sizes must be set before addCurrentUser and initRelUsersView run, because both use
        // them for avatar layout params. They are static, so every instance shares the latest
        // value.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10.0F);
        ITEM_WIDTH = (int) (new Dip(getResources()).$4 * 10.0F);

        contactSelectList = new ArrayList<>();
        scope = "7";
        // "phones" is a comma-separated list of numbers that were already chosen. For example,
        // "a,b,c" becomes three entries, and those contacts are locked out of selection.
        String strphones = getIntent().getStringExtra("phones");
        if (!TextUtils.isEmpty(strphones)) {
            phones = strphones.split(",");
            contactNum = 0;
            // The chosen numbers use up part of a total of 8. With 3 given numbers, the limit
            // becomes 8 - 3 = 5 and the count starts at 0.
            contactNumMax = 8 - phones.length;
        }
        // This also runs when the extra is missing or empty. The logged-in user then takes one
        // slot, so the counter starts at 1/9.
        if (phones == null || phones.length == 0) {
            addCurrentUser();
            contactNum = 1;
            contactNumMax = 9;
        }
        // The counter shows "selected/limit", for example "1/9".
        tvNumLimit.setText(String.format("%d/%d", contactNum, contactNumMax));

        initTitle();
        initPop();
        initList();
        // The first load and every scope switch go through ContactService, with this activity as
        // the callback. Results arrive in invoke.
        onRefresh(contactListView);
        // This dialog is dismissed in invoke, whether or not the load succeeds.
        showProgressDialog(this, getResources().getString(R.string.loading));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This cast works because contactSelectList is always the ArrayList created in
                // onCreate.
                intent.putExtra("contactList", (Serializable) contactSelectList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 将登陆用户添加到列表中
     */
    private void addCurrentUser() {
        CircleImageView imguser = new CircleImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        imguser.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(Preferences.getInstance(this).getUserAvatar(), imguser, BaseApplication.getInstance().options_persion);
        mailOkLayout.addView(imguser);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        sideBar.setTextView(letterDialog);
        contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contactListView.setOnRefreshListener(this);
        contactListView.setAdapter(contactAdapter = new ContactSelectAdapter(this, phones));
        contactListView.setOnItemClickListener(this);
        // 设置字母导航触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Section positions are adapter indexes. The list view puts one header row ahead
                // of them, so the view position is index + 1.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    /**
     * 初始化popWindow
     */
    private void initPop() {
        View picView = View.inflate(this, R.layout.pop_contact, null);
        tvAllContact = (TextView) picView.findViewById(R.id.rb_all_contact);
        tvMyContact = (TextView) picView.findViewById(R.id.rb_my_contact);
        tvParticipateContact = (TextView) picView.findViewById(R.id.rb_participate_contact);
        tvChargeContact = (TextView) picView.findViewById(R.id.rb_charge_contact);
        initTvChecked(scope);

        tvAllContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                midTtile.setText(R.string.all_contact);
                scope = "7";
                showProgressDialog(ContactChooseActivity.this, getResources().getString(R.string.loading));
                // Changing the scope reloads the list. contactSelectList is kept, and invoke marks
                // those contacts as checked again.
                contactService.getContactList(ContactChooseActivity.this, scope, null);
                popContact.dismiss();
                initTvChecked(scope);
            }
        });

        tvMyContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                midTtile.setText(R.string.charge_contact);
                scope = "1";
                showProgressDialog(ContactChooseActivity.this, getResources().getString(R.string.loading));
                contactService.getContactList(ContactChooseActivity.this, scope, null);
                popContact.dismiss();
                initTvChecked(scope);
            }
        });

        tvParticipateContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                midTtile.setText(R.string.participate_contact);
                scope = "4";
                showProgressDialog(ContactChooseActivity.this, getResources().getString(R.string.loading));
                contactService.getContactList(ContactChooseActivity.this, scope, null);
                popContact.dismiss();
                initTvChecked(scope);
            }
        });

        tvChargeContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                midTtile.setText(R.string.under_contact);
                scope = "2";
                showProgressDialog(ContactChooseActivity.this, getResources().getString(R.string.loading));
                contactService.getContactList(ContactChooseActivity.this, scope, null);
                popContact.dismiss();
                initTvChecked(scope);
            }
        });
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popContact = new PopupWindow(picView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popContact.setTouchable(true);
        popContact.setOutsideTouchable(true);
        // The popup is given a background drawable so that touches outside it and the back key
        // dismiss it.
        popContact.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Every way of closing the popup ends here. The title goes back to black with the
        // collapsed arrow icon.
        popContact.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                midTtile.setTextColor(Color.BLACK);
                Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.nav_img_2_n);
                if (rightDrawable != null) {
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                }
                midTtile.setCompoundDrawables(null, null, rightDrawable, null);
            }
        });
    }

    /**
     * 设置popWindow中选中项的颜色
     */
    private void initTvChecked(String scopeNew) {
        tvAllContact.setTextColor(ContextCompat.getColor(mContext, R.color.black_font));
        tvMyContact.setTextColor(ContextCompat.getColor(mContext, R.color.black_font));
        tvParticipateContact.setTextColor(ContextCompat.getColor(mContext, R.color.black_font));
        tvChargeContact.setTextColor(ContextCompat.getColor(mContext, R.color.black_font));
        // The scope codes match the field note. 7 means all, 1 means mine, 4 means participated
        // and 2 means my subordinates'. Any other value leaves every item black.
        switch (scopeNew) {
            case "7"://(全部--默认的)
                tvAllContact.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;
            case "1"://(我负责的)
                tvMyContact.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;
            case "4"://(我参与的)
                tvParticipateContact.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;
            case "2"://(我下属负责的)
                tvChargeContact.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {

        midTtile.setText(getString(R.string.all_contact));
        Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.nav_img_2_n);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        midTtile.setCompoundDrawables(null, null, rightDrawable, null);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(R.drawable.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        midTtile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title toggles the popup. Opening it turns the title green and swaps in the
                // expanded arrow icon.
                if (popContact.isShowing()) {
                    popContact.dismiss();
                } else {
                    popContact.showAsDropDown(relativeLayout);
                    midTtile.setTextColor(ContextCompat.getColor(mContext, R.color.green));
                    Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.nav_img_2_h);
                    if (rightDrawable != null) {
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    }
                    midTtile.setCompoundDrawables(null, null, rightDrawable, null);
                }
            }
        });

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title bar reloads the current scope. It then jumps to position 1,
                // which is the first row after the list header.
                onRefresh(contactListView);
                contactListView.getRefreshableView().setSelection(1);
            }
        });
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only changes the selection while the count is under the limit. Once the limit is
        // reached, only a checked contact can be tapped to uncheck it; other taps show a toast.
        View tappedBox = view.findViewById(R.id.mailCheckBox);
        if (contactNum >= 0 && (contactNum < contactNumMax
                || (tappedBox instanceof CheckBox && ((CheckBox) tappedBox).isChecked()))) {
            // Item click positions include the list's leading header row, so the adapter index is
            // position - 1.
            ContactObject contactObject = (ContactObject) contactAdapter.getItem(position - 1);
            // Contacts without a mobile number cannot be selected. Tapping them does nothing.
            if (!TextUtils.isEmpty(contactObject.mobile)) {
                //手机号码已经添加的不在添加
                if (phones != null && phones.length > 0) {
                    for (String phone : phones) {
                        if (contactObject.mobile.equals(phone)) {
                            return;
                        }
                    }
                }
                CheckBox mailCheckBox = (CheckBox) view.findViewById(R.id.mailCheckBox);
                // The row's checkbox shows the current state, and the tap flips it. isCheck on the
                // contact is kept in step so the adapter redraws the row correctly.
                if (mailCheckBox.isChecked()) {
                    mailCheckBox.setChecked(false);
                    contactObject.isCheck = false;
                    for (int i = 0; i < contactSelectList.size(); i++) {
                        // Selected contacts are matched by id, not by object identity. A reloaded
                        // list holds new objects for the same contacts.
                        if (contactSelectList.get(i).id == contactObject.id) {
                            contactSelectList.remove(i);
                        }
                    }
                    contactNum--;
                } else {
                    mailCheckBox.setChecked(true);
                    contactObject.isCheck = true;
                    contactSelectList.add(contactObject);
                    contactNum++;
                }
                tvNumLimit.setText(String.format("%d/%d", contactNum, contactNumMax));
                // After every change, the avatar strip is rebuilt from the current selection.
                initRelUsersView(contactSelectList);
            }
        } else if (contactNum >= contactNumMax) {
            Toast.showToast(this, getString(R.string.max_nine));
        }

    }

    /**
     * 设置匹配好的联系人头像
     */
    private void initRelUsersView(List<ContactObject> mailList) {

        // The strip is cleared and rebuilt on each call, not patched. When no numbers were passed
        // in, the logged-in user's avatar always comes first.
        mailOkLayout.removeAllViews();
        tvNumLimit.setText(String.format("%d/%d", contactNum, contactNumMax));
        if (phones == null || phones.length == 0) {
            addCurrentUser();
        }
        // A single LayoutParams object is shared by all avatars. It uses the same size and a
        // quarter-height right margin as the user's avatar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        for (int i = 0; i < mailList.size(); i++) {
            CircleImageView img = new CircleImageView(this);
            img.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(mailList.get(i).thumbPath, img, BaseApplication.getInstance().options);
            mailOkLayout.addView(img);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // This serves pull-to-refresh, the first load and the title-bar reload. All of them fetch
        // with the current scope.
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        contactService.getContactList(this, scope, null);
    }

    @Override
    public void invoke(List<ContactObject> objectList, Throwable error, String msg) {

        // Both loading indicators are cleared before the result is checked, so a failure does not
        // leave them showing.
        contactListView.onRefreshComplete();
        dismissProgressDialog();
        // A null list means the load failed. The toast appears only when a message came with the
        // failure.
        if (objectList == null) {
            if (msg != null) Toast.showToast(this, msg);
        } else {
            // An empty but non-null list shows the "none" background instead of the list.
            if (objectList.size() > 0) {
                bgNone.setVisibility(View.GONE);
            } else {
                bgNone.setVisibility(View.VISIBLE);
            }
            // The chosen contacts are checked again in the fresh list by id. This lets a selection
            // survive refreshes and scope switches.
            for (ContactObject choose : contactSelectList) {
                for (ContactObject list : objectList) {
                    if (choose.id == list.id) {
                        list.isCheck = true;
                        break;
                    }
                }
            }
            contactAdapter.updateList(objectList);
        }
    }
}
