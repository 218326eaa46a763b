package com.galnovex.cysatec.contact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.view.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 联系人详细信息界面
 */
public class ContactDetailInfoActivity extends BaseActivity implements YYCallback<ContactDetail> {
    @ViewInject(R.id.contact_detailinfo_photo)
    private CircleImageView photo;
    @ViewInject(R.id.contact_detailinfo_name)
    private TextView contactName;
    @ViewInject(R.id.contact_detailinfo_duty)
    private TextView contactDuty;
    @ViewInject(R.id.contact_detailinfo_phone)
    private TextView contactMobile;
    @ViewInject(R.id.contact_detailinfo_telphone)
    private TextView contactPhone;
    @ViewInject(R.id.contact_detailinfo_department)
    private TextView contactDepartment;
    @ViewInject(R.id.contact_detailinfo_relationship)
    private TextView contactRole;
    @ViewInject(R.id.contact_detailinfo_intimacy)
    private TextView contactRelation;
    @ViewInject(R.id.contact_detailinfo_gender)
    private TextView contactGender;
    @ViewInject(R.id.contact_detail_email)
    private TextView contactEmail;
    @ViewInject(R.id.contact_detailinfo_address)
    private TextView contactAddress;
    @ViewInject(R.id.contact_detailinfo_weixin)
    private TextView contactWechat;
    @ViewInject(R.id.contact_detailinfo_qq)
    private TextView contactQQ;
    @ViewInject(R.id.contact_detailinfo_birthday)
    private TextView contactBirth;
    @ViewInject(R.id.contact_detailinfo_interest)
    private TextView contactInterest;
    @ViewInject(R.id.contact_detailinfo_creater_photo)
    private CircleImageView createrPhoto;
    @ViewInject(R.id.charge_name)
    private TextView chargeName;
    @ViewInject(R.id.middle)
    private TextView midTitle;
    @ViewInject(R.id.leftimg)
    private ImageView cancel;
    @ViewInject(R.id.rightimg)
    private ImageView ensure;
    @ViewInject(R.id.contact_detailinfo_participates_list)
    private LinearLayout participantsListLayout;
    @ViewInject(R.id.tv_contact_add_participates)
    private TextView contactAddParticipates;

    @ViewInject(R.id.contact_detailinfo_customer_name)
    private TextView customerName;

    private ContactDetail contactDetail;
    private ContactService contactService = new ContactService();
    private int[] roles = new int[]{R.string.normal_person, R.string.judge_person, R.string.project_judge_person,
            R.string.business_judge_person, R.string.project_judge_person, R.string.financial_judge_person,
            R.string.project_use_perosn, R.string.Opinion_person};
    private String[] gender = new String[]{"", "男", "女"};
    private int[] relations = new int[]{R.string.none, R.string.intimacy_low, R.string.intimacy_normal, R.string.intimacy_friend, R.string.intimacy_high};
    private boolean isEditable = false;

    private int[] rolesIcon = new int[]{
            R.drawable.list_img_42,
            R.drawable.list_img_45,
            R.drawable.list_img_46,
            R.drawable.list_img_47,
            R.drawable.list_img_48,
            R.drawable.list_img_49,
            R.drawable.list_img_50,
            R.drawable.list_img_51,
            R.drawable.list_img_52
    };

    private int[] relationsIcon = new int[]{
            R.drawable.list_img_37,
            R.drawable.list_img_23,
            R.drawable.list_img_53,
            R.drawable.list_img_54,
            R.drawable.list_img_55,
            R.drawable.list_img_56
    };

    private String person_in_charge = "负责人：%s";
    public static int ITEM_HEIGHT = 0;
    public static int ITEM_WIDTH = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_info);
        BusProvider.register(this);
        // The avatar size is ten Dip units, applied to both sides so the avatars are square. These
        // values are static, so the last created instance sets them for everyone.
        ITEM_HEIGHT = (int) (new Dip(this.getResources()).$4 * 10);
        ITEM_WIDTH = (int) (new Dip(this.getResources()).$4 * 10);
        int contactId = this.getIntent().getIntExtra("contact_id", 0);
        isEditable = this.getIntent().getBooleanExtra("isEditable", false);
        // The result comes back through invoke(), which fills the views. Until then, contactDetail
        // is null and the edit click does nothing.
        contactService.getContactInfo(this, contactId);
        initTitle();
    }

    private void initView(ContactDetail contactDetail) {
        // thumbPath must be non-null. An empty path skips loading the image and keeps the default
        // photo.
        if (!contactDetail.thumbPath.equals("")) {
            ImageLoader.getInstance().displayImage(contactDetail.thumbPath, photo, BaseApplication.getInstance().options);
        }
        contactName.setText(contactDetail.name);
        contactDuty.setText(contactDetail.title);
        contactDepartment.setText(contactDetail.dept);
        customerName.setText(contactDetail.account.name);
        // The gender index maps as 0 to blank, 1 to 男 and 2 to 女. Any other value throws.
        contactGender.setText(gender[contactDetail.gender]);
        contactBirth.setText(contactDetail.birthDate);
        contactInterest.setText(contactDetail.interest);

        if(contactDetail.role != 0) {
            // The text uses role-1 but the icon uses role, so role 1 shows roles[0] with
            // rolesIcon[1]. rolesIcon has one more entry than roles, so role can go up to 8.
            contactRole.setText(roles[contactDetail.role - 1]);
            Drawable drawableR = ContextCompat.getDrawable(this, rolesIcon[contactDetail.role]);
            drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
            contactRole.setCompoundDrawables(drawableR, null, null, null);
        }

        if(contactDetail.relation != 0) {
            // This uses the same offset as roles: relation 1 shows relations[0] with
            // relationsIcon[1]. The valid range is 1 to 5.
            contactRelation.setText(relations[contactDetail.relation - 1]);
            Drawable drawableI = ContextCompat.getDrawable(this, relationsIcon[contactDetail.relation]);
            drawableI.setBounds(0, 0, drawableI.getMinimumWidth(), drawableI.getMinimumHeight());
            contactRelation.setCompoundDrawables(drawableI, null, null, null);
        }

        contactMobile.setText(contactDetail.mobile);
        contactPhone.setText(contactDetail.phone);
        contactEmail.setText(contactDetail.email);
        contactWechat.setText(contactDetail.weChat);
        contactQQ.setText(contactDetail.qq);
        contactAddress.setText(contactDetail.address);
        // The owner's name appears whenever there is an owner; the photo only when the owner has a
        // non-empty avatar. Without an owner the owner line stays unset.
        if (contactDetail.owner != null) {
            chargeName.setText(String.format(person_in_charge, contactDetail.owner.name));
            if (!contactDetail.owner.avatar.equals("")) {
                ImageLoader.getInstance().displayImage(contactDetail.owner.avatar, createrPhoto, BaseApplication.getInstance().options);
            }
        }
        initRelUsersView(contactDetail.relUsers);
    }

    private void initTitle() {
        midTitle.setText(this.getString(R.string.detail_info));
        cancel.setImageResource(R.drawable.btn_back);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactDetailInfoActivity.this.finish();
            }
        });
        ensure.setImageResource(R.drawable.nav_img_12);

        if(isEditable) {
            ensure.setVisibility(View.VISIBLE);
        }
        else {
            ensure.setVisibility(View.GONE);
        }

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactDetail != null) {
                    Intent intent = new Intent(ContactDetailInfoActivity.this, ContactAddActivity.class);
                    intent.putExtra("type", "modify");
                    intent.putExtra("contactDetail", contactDetail.id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Subscribe
    public void refreshContactDetail(ContactDetailMessage message) {
        contactDetail = message.getContactDetail();
        if (contactDetail != null) {
            // Once an edit publishes a new detail, this screen closes instead of redrawing, so the
            // caller can show fresh data.
            finish();
        }
    }

    private void initRelUsersView(List<MailObject> userList) {
        if(userList != null) {
            // Old avatars are cleared first, so calling this again does not duplicate them. A null
            // list leaves the previous views and the add hint as they are.
            participantsListLayout.removeAllViews();
            CircleImageView img = null;
            LinearLayout.LayoutParams layoutParams = null;
            String url = "";
            for (int i = 0; i < userList.size(); i++) {
                img = new CircleImageView(this);
                layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
                // The gap between avatars is a quarter of their height. For example, 40 px avatars
                // get 10 px of spacing.
                layoutParams.rightMargin = ITEM_HEIGHT / 4;
                img.setLayoutParams(layoutParams);
                url = userList.get(i).avatar;
                ImageLoader.getInstance().displayImage(url, img, BaseApplication.getInstance().options);
                participantsListLayout.addView(img);
            }
            // The "add participants" hint shows only when the list is empty.
            if (userList.size() > 0) {
                contactAddParticipates.setVisibility(View.GONE);
            } else {
                contactAddParticipates.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void invoke(ContactDetail result, Throwable tr, String errorMsg) {
        // With a null result, only a non-empty error message is shown. Otherwise the failure is
        // silent and the views stay blank.
        if (result == null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.showToast(this, errorMsg);
            }
        } else {
            contactDetail = result;
            initView(contactDetail);
        }
    }
}
