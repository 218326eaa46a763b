package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人
 */
public class ParticipatesChooseActivity extends BaseActivity implements YYCallback<List<ContactObject>>, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    @ViewInject(R.id.leftimg)
    private ImageView btnBack;

    @ViewInject(R.id.title_bg)
    private RelativeLayout relativeLayout;

    @ViewInject(R.id.title_bg)
    private RelativeLayout titleLayout;

    @ViewInject(R.id.middle)
    private TextView midTtile;

    @ViewInject(R.id.contactListView)
    private PullToRefreshListView contactListView;

    @ViewInject(R.id.dialog)
    private TextView letterDialog;

    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;

    private PopupWindow popContact;

    private ContactSelectAdapter contactAdapter;
    private ContactService contactService;

    private String scope;
    // 切换时联系人的类型

    @ViewInject(R.id.iv_item_none)
    private ImageView bgNone;

    @ViewInject(R.id.okButton)
    private Button okButton;

    @ViewInject(R.id.mail_ok_layout)
    private LinearLayout mailOkLayout;

    public static int ITEM_HEIGHT;
    public static int ITEM_WIDTH;

    // 已选联系人
    private int contactNum;
    private List<ContactObject> contactSelectList;

    @ViewInject(R.id.tv_numlimit)
    private TextView tvNumLimit;

    public ParticipatesChooseActivity() {
        contactService = new ContactService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_choose_list);
        ButterKnife.bind(this);

        Dip dip = new Dip(getResources());
        // Avatar size is forty 4dp steps square, and the right margin in initRelUsersView is a
        // quarter of that.
        ITEM_HEIGHT = (int) (dip.dip4 * 10);
        ITEM_WIDTH = (int) (dip.dip4 * 10);
        contactNum = 0;
        contactSelectList = new ArrayList<ContactObject>();

        // "7" is the scope sent with the first load and matches the all-contacts choice in the
        // popup, so the title and the data agree.
        scope = "7";

        initTitle();
        initPop();
        initList();

        // The first load goes through onRefresh so the list shows its refresh state; invoke later
        // ends both that and the progress dialog.
        onRefresh(contactListView);
        showProgressDialog(this, getResources().getString(R.string.loading));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The cast works because ArrayList is Serializable; the result holds the contacts
                // in the order they were picked.
                intent.putExtra("contactList", (Serializable) contactSelectList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initList() {
        sideBar.setTextView(letterDialog);
        contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contactListView.setOnRefreshListener(this);
        contactAdapter = new ContactSelectAdapter(this, null);
        contactListView.setAdapter(contactAdapter);

        contactListView.setOnItemClickListener(this);

        // 设置右侧字母滑动, 显示所在字母列表的位置
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used to find a section; -1
                // means no contact starts with it.
                int position = contactAdapter.getPositionForSection(s.charAt(0));
                // One is added to skip the refresh header, matching the position - 1 offset in
                // onItemClick.
                if (position != -1) {
                    contactListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    private void initPop() {
        View view = View.inflate(this, R.layout.pop_contact, null);
        RadioGroup rg_contact = (RadioGroup) view.findViewById(R.id.rg_contact);
        rg_contact.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_my_contact:
                        midTtile.setText(R.string.charge_contact);
                        scope = "1";
                        break;

                    case R.id.rb_participate_contact:
                        midTtile.setText(R.string.participate_contact);
                        scope = "4";
                        break;

                    case R.id.rb_charge_contact:
                        midTtile.setText(R.string.under_contact);
                        scope = "2";
                        break;

                    case R.id.rb_all_contact:
                        midTtile.setText(R.string.all_contact);
                        scope = "7";
                        break;
                }
                showProgressDialog(ParticipatesChooseActivity.this, getResources().getString(R.string.loading));
                // Changing scope reloads the list without clearing contactSelectList, so picks
                // made under the old scope are kept.
                contactService.getContactList(ParticipatesChooseActivity.this, scope, null);
                popContact.dismiss();
            }
        });

        // PopupWindow浮动下拉框布局
        popContact = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popContact.setTouchable(true);
        popContact.setOutsideTouchable(true);
        // PopupWindow弹出框背景
        popContact.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Dismissing by any path puts the title back to black with the normal arrow, undoing what
        // the title tap set.
        popContact.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                midTtile.setTextColor(Color.BLACK);
                Drawable d = ContextCompat.getDrawable(ParticipatesChooseActivity.this, R.drawable.nav_img_2_n);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                midTtile.setCompoundDrawables(null, null, d, null);
            }
        });
    }

    private void initTitle() {
        midTtile.setText(getString(R.string.all_contact));
        Drawable d = ContextCompat.getDrawable(this, R.drawable.nav_img_2_n);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        midTtile.setCompoundDrawables(null, null, d, null);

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
                if (popContact.isShowing()) {
                    popContact.dismiss();
                } else {
                    // PopupWindow父容器
                    popContact.showAsDropDown(relativeLayout);
                    midTtile.setTextColor(ContextCompat.getColor(ParticipatesChooseActivity.this, R.color.green));
                    Drawable d = ContextCompat.getDrawable(ParticipatesChooseActivity.this, R.drawable.nav_img_2_h);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    midTtile.setCompoundDrawables(null, null, d, null);
                }
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the title bar reloads with the current scope and jumps to the first row
                // after the header.
                onRefresh(contactListView);
                contactListView.getRefreshableView().setSelection(1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is only changed while the count is 0 to 9; once nine are picked a new pick
        // is refused, but an uncheck still works.
        if (contactNum >= 0 && contactNum <= 9) {
            ContactObject contact = (ContactObject) contactAdapter.getItem(position - 1);
            // The list view puts a pull-to-refresh header at position 0, so the adapter index is
            // position - 1.
            CheckBox cb = (CheckBox) view.findViewById(R.id.mailCheckBox);
            if (cb.isChecked()) {
                cb.setChecked(false);
                for (int i = 0; i < contactSelectList.size(); i++) {
                    // Contacts are matched by id, so a second object for the same contact is still
                    // removed; the loop keeps going after a match.
                    if (contactSelectList.get(i).id == contact.id) {
                        contactSelectList.remove(i);
                    }
                }
                // The count is changed here and not derived from contactSelectList, so the two
                // must be updated together.
                contactNum--;
            } else {
                if (contactNum >= 9) {
                    return;
                }
                cb.setChecked(true);
                contactSelectList.add(contact);
                contactNum++;
            }

            tvNumLimit.setText(String.format("%d/9", contactNum));
            // The avatar strip is rebuilt in full from the selection list on every tap, so its
            // order always follows the order of selection.
            initRelUsersView(contactSelectList);
        }
    }

    private void initRelUsersView(List<ContactObject> list) {
        mailOkLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CircleImageView imgUser = new CircleImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
            layoutParams.rightMargin = ITEM_HEIGHT / 4;
            imgUser.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(list.get(i).thumbPath, imgUser, BaseApplication.getInstance().options);
            mailOkLayout.addView(imgUser);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        contactService.getContactList(this, scope, null);
    }

    @Override
    public void invoke(List<ContactObject> retVal, Throwable error, String errMsg) {
        // 刷新完成
        contactListView.onRefreshComplete();
        dismissProgressDialog();
        // A null result means the load failed; the old list stays and a message is shown only if
        // there is one.
        if (retVal == null) {
            if (errMsg != null) {
                com.galnovex.cysatec.common.Toast.showToast(this, errMsg);
            }
        } else {
            if (retVal.size() > 0) {
                bgNone.setVisibility(View.GONE);
            } else {
                bgNone.setVisibility(View.VISIBLE);
            }
            contactAdapter.updateList(retVal);
        }
    }

}
