package com.galnovex.cysatec.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.contacts.ContactsGroupActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.PullToRefreshTool;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.adapter.MailSelectAdapter;
import com.galnovex.cysatec.newcustomer.MessageFactory;
import com.galnovex.cysatec.service.CustomerService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.MyEditText;
import com.galnovex.cysatec.view.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */

public class MailSelectActivity extends BaseActivity implements YYCallback<List<MailObject>>,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    /**
     * Phone numbers passed in by the caller. They shrink the selection limit and cannot be picked
     * again.
     */
    private String[] phones;

    @ViewInject(R.id.mail_ok_layout)
    private LinearLayout mailOkLayout;
    @ViewInject(R.id.tv_cancel)
    private TextView tvCancel;
    @ViewInject(R.id.sidrbar)
    private SideBar sideBar;
    @ViewInject
    private MyEditText searchEditText;

    @ViewInject(R.id.dialog)
    private TextView letterDialog;
    @ViewInject(R.id.mailListView)
    private PullToRefreshListView mailListView;
    private MailSelectAdapter mailAdapter;
    @ViewInject(R.id.leftimg)
    private ImageView btnBack;
    @ViewInject(R.id.okButton)
    private Button okButton;
    @ViewInject(R.id.department_serch_layout)
    private LinearLayout customerSearchLayout;
    List<MailObject> okMailList = new ArrayList<>();
    @ViewInject(R.id.department_layout)
    private RelativeLayout departmentLayout;
    @ViewInject(R.id.middle)
    private TextView midTtile;
    @ViewInject(R.id.tv_numlimit)
    private TextView tvNumlimit;
    private int mailNum;
    private int mailNumMax;
    private int ownerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_select_list);
        // Avatar size used for the selected-contact thumbnails; width and height are both the same
        // Dip value times ten.
        ITEM_HEIGHT = (int) (new Dip(getResources()).$4 * 10);
        ITEM_WIDTH = (int) (new Dip(getResources()).$4 * 10);
        ownerId = Preferences.getInstance(this).getUserId();
        String sss = getIntent().getStringExtra("phones");
        // With phones given, the current user is not counted. Example: 3 phones give mailNumMax 8
        // - 3 = 5.
        if (!TextUtils.isEmpty(sss)) {
            phones = sss.split(",");
            mailNum = 0;
            mailNumMax = 8 - phones.length;   //最大人数
        }
        // With no phones, the current user's avatar is shown and counts as one of nine, so mailNum
        // starts at 1.
        if (null == phones || phones.length == 0) {
            addCurrentUser();
            mailNum = 1;
            mailNumMax = 9;   //最大人数
        }
        initView();
        initList();
        onRefresh(mailListView);
    }

    private void addCurrentUser() {
        CircleImageView imguser = new CircleImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        imguser.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(Preferences.getInstance(this).getUserAvatar(), imguser, BaseApplication.getInstance().options_persion);
        mailOkLayout.addView(imguser);
    }

    private void initList() {
        sideBar.setTextView(letterDialog);
        mailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mailListView.setOnRefreshListener(this);
        mailAdapter = new MailSelectAdapter(this, phones);
        mailListView.setAdapter(mailAdapter);
        mailListView.setOnItemClickListener(this);

//设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mailAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The +1 offsets the pull-to-refresh header row that sits ahead of adapter
                    // position 0.
                    mailListView.getRefreshableView().setSelection(position + 1);
                }
            }
        });
    }

    private List<MailObject> sourceData = new ArrayList<>();

    private void initView() {
        midTtile.setText(R.string.businessContactsName);
        departmentLayout.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        customerSearchLayout.setVisibility(View.VISIBLE);
        searchEditText.setSelected(false);
        searchEditText.clearFocus();
        searchEditText.addTextChangedListener(new myTextWatcher());
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = searchEditText.getText().toString().trim();
                    List<MailObject> list = new ArrayList<>();
                    // Search is a plain case-sensitive substring match on name over the last
                    // loaded data.
                    for (MailObject m : sourceData) {
                        if (m.name.contains(search)) {
                            list.add(m);
                        }
                    }
                    mailAdapter.updateList(list);
                    bool = true;
                }
                return bool;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEditText.setText("");
                searchEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Cancel restores the full loaded list and hides itself until text is typed again.
                mailAdapter.updateList(sourceData);
                tvCancel.setVisibility(View.GONE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okMailList.isEmpty()) {
                    Toast.showToast(MailSelectActivity.this, getResources().getString(R.string.please_select_a_colleague));
                    //提示请选择负责人
                } else {
                    Intent gIntent = new Intent();
                    // Hands the selected contacts back to the caller under the extra key "IS_P".
                    gIntent.putExtra("IS_P", (Serializable) okMailList);
                    setResult(Activity.RESULT_OK, gIntent);
                    finish();
                }
            }
        });

        departmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("model", 1);
                intent.setClass(MailSelectActivity.this, ContactsGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    CustomerService customerService = new CustomerService();

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        showProgressDialog(this, getResources().getString(R.string.loading));
        PullToRefreshTool.showPullDownToRefresh(refreshView);
        customerService.getMailList(this, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The selection count is bounded to [0, mailNumMax). At the limit, only taps on a
        // selected contact (to deselect) are handled; other taps only toast.
        if (mailNum >= 0 && (mailNum < mailNumMax
                || ((MailObject) mailAdapter.getItem((int) id)).isCheck)) {
            // The item is fetched by row id rather than position, because the header row shifts
            // positions.
            MailObject object = (MailObject) mailAdapter.getItem((int) id);
            if (TextUtils.isEmpty(object.mobile)) {
                MessageFactory.createCustomerSnack(Snackbar.make(view, "该联系人没有填写电话", Snackbar.LENGTH_SHORT)).show();
                return;
            }
            // Contacts whose mobile number is already among the passed phones are silently
            // ignored.
            if (null != phones && phones.length > 0) {
                for (String ph : phones) {
                    if (object.mobile.equals(ph)) {
                        return;
                    }
                }
            }

            if (object.isCheck) {
                object.isCheck = false;
                removeImageView(object);
                for (int i = 0; i < okMailList.size(); i++) {
                    if (okMailList.get(i).id == object.id) {
                        okMailList.remove(i);
                        break;
                    }
                }
                mailNum--;
            } else {
                //不能添加自己
                if (ownerId != object.id) {
                    object.isCheck = true;
                    addImageView(object);
                    okMailList.add(object);
                    mailNum++;
                }
            }
            tvNumlimit.setText(String.format("%d/%d", mailNum, mailNumMax));
            mailAdapter.notifyDataSetChanged();
        } else {
            if (mailNum >= mailNumMax) {
                Toast.showToast(this, getString(R.string.max_nine));
            }
        }
    }

    private void removeImageView(MailObject object) {
        // Thumbnails carry the contact id as their view id (see addImageView), so the contact can
        // be found by that id for removal.
        ImageView img = (ImageView) mailOkLayout.findViewById(object.id);
        mailOkLayout.removeView(img);
    }

    public static int ITEM_HEIGHT;
    public static int ITEM_WIDTH;
    public static final int PARTICIPATES = 1003;

    private void addImageView(MailObject object) {
        CircleImageView img = new CircleImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.rightMargin = ITEM_HEIGHT / 4;
        img.setLayoutParams(layoutParams);
        img.setId(object.id);
        // 显示负责人的头像
        ImageLoader.getInstance().displayImage(object.avatar, img, BaseApplication.getInstance()
                .options_persion);
        mailOkLayout.addView(img);
    }

    @Override
    public void invoke(List<MailObject> result, Throwable t, String vNO) {
        dismissProgressDialog();
        mailListView.onRefreshComplete();
        if (result == null) {
            if (vNO != null) {
                Toast.showToast(this, vNO);
            }
        } else {
            // A reload rebuilds the thumbnail strip and recounts from scratch, so earlier picks
            // are reapplied to the fresh objects.
            mailOkLayout.removeAllViews();

            if (null == phones || phones.length == 0) {
                addCurrentUser();
                mailNum = 1;
            } else {
                mailNum = 0;
            }
            if (null != okMailList && okMailList.size() > 0) {
                List<MailObject> kept = new ArrayList<>();
                for (MailObject m : okMailList) {
                    // Only picks still present in the new result are kept, counted and shown.
                    for (MailObject o : result) {
                        if (m.id == o.id) {
                            o.isCheck = true;
                            mailNum++;
                            kept.add(m);
                            addImageView(m);
                            break;
                        }
                    }
                }
                okMailList.clear();
                okMailList.addAll(kept);
            }
            tvNumlimit.setText(String.format("%d/%d", mailNum, mailNumMax));
            sourceData = result;
            // An empty result leaves the adapter showing its previous list.
            if (sourceData.size() > 0) {
                mailAdapter.updateList(sourceData);
            }
            mailAdapter.setUnClickItem(ownerId);
        }
    }

    private class myTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSeq, int start, int before, int count) {

            // The cancel button is shown while there is text and hidden when the text is empty.
            if (charSeq.length() > 0) {
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvCancel.setVisibility(View.GONE);
            }

        }

    }
}
