package com.galnovex.cysatec.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the user-picker fragment and mirrors each pick as a row of avatar views in mailOkLayout;
 * the fragment calls back through OnSelectedListener.
 */
public class UserAddressBookActivity extends BaseActivity implements BaseAddressBookFragment.OnSelectedListener {

    @Bind(R.id.leftimg)
    ImageView leftimg;
    @Bind(R.id.middle)
    TextView middle;
    @Bind(R.id.mail_ok_layout)
    LinearLayout mailOkLayout;
    @Bind(R.id.tv_numlimit)
    TextView tvNumlimit;
    @Bind(R.id.okButton)
    Button okButton;
    @Bind(R.id.oklayout)
    RelativeLayout oklayout;
    @Bind(R.id.fl_useraddress_content)
    FrameLayout flUseraddressContent;
    private List<MailObject> haveChoosedList;
    private List<MailObject> unableChoosedList;
    private String title;

    public int ITEM_HEIGHT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_address_book);
        ButterKnife.bind(this);
        // Avatar side length in pixels, ten times the Dip scale value; also used for the right
        // margin, a quarter of it (for example 80 gives 20).
        ITEM_HEIGHT = (int) (new Dip(this.getResources()).$4 * 10.0F);
        // Must run before init(), which passes the title and both lists to the fragment.
        getIntentData();
        init();
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("title");
        // Either extra may be absent, leaving the list null; selection callbacks create the list
        // on demand.
        haveChoosedList = (List<MailObject>) getIntent().getSerializableExtra("mail_list");
        unableChoosedList = (List<MailObject>) getIntent().getSerializableExtra("unable_checked");
    }

    private void init() {
        leftimg.setImageResource(R.drawable.btn_back);
        leftimg.setVisibility(View.VISIBLE);
        middle.setText(title);
        UserAddressBookFragment mailFragment = UserAddressBookFragment.newInstance(haveChoosedList, unableChoosedList);
        // The container id must match the one bound to flUseraddressContent so the fragment fills
        // that frame.
        getSupportFragmentManager().beginTransaction()
                .b(R.id.fl_useraddress_content, mailFragment)
                .b();
    }

    @Override
    public void onMenuItemSelected(int position) {

    }

    /**
     * Appends without a duplicate check, then redraws every avatar from the full list.
     */
    @Override
    public void onUserSelected(MailObject useObj) {
        if (haveChoosedList == null) {
            haveChoosedList = new ArrayList<>();
        }
        haveChoosedList.add(useObj);
        initUserPhoto(haveChoosedList);
    }

    @Override
    public void onUserUnSelected(MailObject user) {
        if (haveChoosedList == null) {
            haveChoosedList = new ArrayList<>();
        }
        // Removes one matching entry by equals(); if the user was never added, the list is
        // unchanged but still redrawn.
        haveChoosedList.remove(user);
        initUserPhoto(haveChoosedList);
    }

    /**
     * Rebuilds the whole row each time, so the row always matches selectedUsers in order; an empty
     * list leaves the row empty.
     */
    private void initUserPhoto(List<MailObject> selectedUsers){
        //显示已选择的成员的头像
        mailOkLayout.removeAllViews();
        for (int i =0;i<selectedUsers.size();i++) {
            CircleImageView iv = new CircleImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
            params.rightMargin = ITEM_HEIGHT / 4;
            iv.setLayoutParams(params);
            //icon 圆形头像加载
            ImageLoader.getInstance().displayImage(selectedUsers.get(i).avatar, iv, BaseApplication.getInstance().options);
            mailOkLayout.addView(iv);
        }

    }
}
