package com.galnovex.cysatec.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.CardMessageObject;
import com.galnovex.cysatec.bean.ContactDetail;
import com.galnovex.cysatec.bean.ContactDetailInfo;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.PhoneContact;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.message.ContactDetailMessage;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.home.MainActivity;
import com.galnovex.cysatec.sdk.RequestStatus;
import com.galnovex.cysatec.sdk.net.CKEncryptRequestBody;
import com.galnovex.cysatec.sdk.net.CKRequest;
import com.galnovex.cysatec.sdk.net.RequestCallBack;
import com.galnovex.cysatec.sdk.param.BusinessAddContactParam;
import com.galnovex.cysatec.sdk.requestparams.business.BusinessAddContactRequestParams;
import com.galnovex.cysatec.sdk.requestparams.parent.ICKRequestParams;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.AppUtil;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.DateDialog.DatePickerDialog1;
import com.galnovex.cysatec.utils.FileUtils;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ImageCompress;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.PhoneBookUtil;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class ContactAddActivity extends BaseActivity implements FDialog.OndialogSelectedListener, YYCallback<ContactDetail>, RequestCallBack {
    private static final String TAG = "ContactAddActivity";
    public static final String PICTRUE_SAVE_PATH = Environment.getExternalStorageDirectory() + "/galnovex/photo/";

    private static final int PHOTO = 1;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int TAKE_PHOTO = 4;
    private static final int ALBUM = 5;
    private static final int INTIMACY = 6;
    private static final int GENDER = 2;
    @ViewInject(R.id.contact_add_name)
    private EditText contactName;

    @ViewInject(R.id.contact_add_telphone)
    private EditText contactPhone;

    @ViewInject(R.id.contact_add_department)
    private EditText contactDept;

    @ViewInject(R.id.contact_add_phone)
    private EditText contactMobile;

    @ViewInject(R.id.contact_add_duty)
    private EditText contactDuty;

    @ViewInject(R.id.contact_add_email)
    private EditText contactEmail;

    @ViewInject(R.id.contact_add_gender)
    private TextView gender;

    @ViewInject(R.id.contact_add_weixin)
    private EditText contactWechat;

    @ViewInject(R.id.contact_add_birthday)
    private TextView birthday;

    @ViewInject(R.id.contact_add_qq)
    private EditText contactQQ;

    @ViewInject(R.id.contact_add_interest)
    private EditText contactInterest;

    @ViewInject(R.id.contact_add_address)
    private EditText contactAddress;

    @ViewInject(R.id.contact_add_customer_name)
    private TextView customerNameTV;

    @ViewInject(R.id.contact_add_creater_photo)
    private CircleImageView contactCreaterPhoto;

    @ViewInject(R.id.contact_add_participates_list)
    private LinearLayout participantsListLayout;

    @ViewInject(R.id.tv_contact_add_participates)
    private TextView tvContactAddParticipates;

    @ViewInject(R.id.contact_add_creater_layout)
    private RelativeLayout contactCreaterLayout;

    @ViewInject(R.id.contact_add_participates_layout)
    private RelativeLayout contactParticipate;

    @ViewInject(R.id.contact_add_relationship)
    private TextView relationship;

    @ViewInject(R.id.contact_add_photo)
    private CircleImageView photo;

    @ViewInject(R.id.contact_add_intimacy)
    private TextView intimacy;

    @ViewInject(R.id.iv_card)
    private ImageView ivCard;

    @ViewInject(R.id.charge_name)
    private TextView chargeName;

    @ViewInject(R.id.left)
    private TextView cancel;

    @ViewInject(R.id.right)
    private TextView ensure;

    @ViewInject(R.id.middle)
    private TextView midTitle;

    private ContactDetail contactDetail;
    private String imgPath;

    private Uri imgUri;

    private static final int CUSTOMER = 71;

    private static final int RELATIONSHIP = 13;

    private DatePickerDialog1 dialog;
    private String fromType;
    private String type;
    private int customerId = 0;
    private String businessId;
    private String importCustomerName;// 根据手机通讯录导入客户名
    private int relationNum = 0;// 关系反馈数值
    private int intimacyNum = 0;// 亲密度反馈
    private int genderNum = 0;// 性别反馈
    private static final int INCHARGE = 1002;//负责人
    private static final int PARTICIPATES = 1003;//参与人
    List<MailObject> pList = new ArrayList<>();
    List<MailObject> cList = new ArrayList<>();
    private static final int REQUEST_CONTACT = 100;//导入通讯录的返回
    private int contactId = 0;// 联系人id
    private ContactService contactService = new ContactService();
    private ContactDetailInfo detailInfo = new ContactDetailInfo();
    private int ensureFlag = 0;// 1添加联系人 2 修改联系人
    private static final int REQUEST_TAKE_PHOTO = 10086; // 拍电子名片
    public static int ITEM_HEIGHT = 0;
    public static int ITEM_WIDTH = 0;
    public static int ITEM_HEIGHT_CROP = 0;
    private String mCurrentPhotoPath;//电子名片照片路径

    private int[] roles = {R.string.normal_person, R.string.judge_person, R.string.project_judge_person,
            R.string.business_judge_person, R.string.project_judge_person, R.string.financial_judge_person,
            R.string.project_use_perosn, R.string.Opinion_person};

    private int[] rolesIcon = {R.drawable.list_img_42, R.drawable.list_img_45, R.drawable.list_img_46,
            R.drawable.list_img_47, R.drawable.list_img_48, R.drawable.list_img_49,
            R.drawable.list_img_50, R.drawable.list_img_51, R.drawable.list_img_52};

    private String[] genderArray = new String[]{"", "男", "女"};
    private int[] relations = {R.string.none, R.string.intimacy_low, R.string.intimacy_normal, R.string.intimacy_friend,
            R.string.intimacy_high};

    private int[] relationsIcon = {R.drawable.list_img_37, R.drawable.list_img_23, R.drawable.list_img_53, R.drawable.list_img_54,
            R.drawable.list_img_55, R.drawable.list_img_56};
    private String createWay;// create_way:新建联系人方式
    private boolean permission = false;// 是否有参与权限
    private boolean toPhoneBook = false;// 确认保存后是否写入通讯录

    private int currentUserId;//当前登录用户id
    private String checkpermission = Manifest.permission.READ_CONTACTS;

    private String person_in_charge = "负责人：%s";


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_add);
        BusProvider.register(this);
        // These sizes are static and reset on every onCreate. They size the participant avatars
        // (dip4 * 10 each side) and the crop output.
        ITEM_HEIGHT = (int) (new Dip(getResources()).dip4 * 10);
        ITEM_WIDTH = (int) (new Dip(getResources()).dip4 * 10);
        ITEM_HEIGHT_CROP = (int) (new Dip(getResources()).dip2 * 50);

        currentUserId = Preferences.getInstance(this).getUserId();

        ImageLoader.getInstance().displayImage(Preferences.getInstance(this).getUserAvatar(),
                contactCreaterPhoto, BaseApplication.getInstance().options_persion);

        getIntentData();

        // Camera, album and crop all write to this one temp file. Each new photo overwrites the
        // previous one, and imgPath is later pointed at the same path.
        imgUri = Uri.fromFile(FileUtils.createNewFile(PICTRUE_SAVE_PATH,
                "temp.jpg"));

        initTitle();
        initDialog();

        birthday.setOnClickListener(listener);
        photo.setOnClickListener(listener);
        gender.setOnClickListener(listener);
        relationship.setOnClickListener(listener);
        intimacy.setOnClickListener(listener);
        customerNameTV.setOnClickListener(listener);
        contactCreaterLayout.setOnClickListener(listener);
        contactParticipate.setOnClickListener(listener);

        setTextWatcher();
    }

    /**
     * 将传递过来的值进行拿取并处理
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getStringExtra("typeFrom");
            type = intent.getStringExtra("type");
            contactId = intent.getIntExtra("contactDetail", 0);
            CustomerDetail customerDetail = (CustomerDetail) intent
                    .getSerializableExtra(CustomerDetail.class.getName());
            createWay = intent.getStringExtra("create_way");
            //如果是电子名片，并直接打开相机
            if (!TextUtils.isEmpty(createWay) && createWay.equals("scanCard")) {
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (mIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = FileUtils.createNewFile(FileUtils.IMAGE_FILE_PATH, "card.jpg");
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The path is kept in a field because the camera result carries no data
                        // when EXTRA_OUTPUT is given; BeableScan reads this path later.
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
                        mIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                        startActivityForResult(mIntent, REQUEST_TAKE_PHOTO);
                    }
                }
            } else if (!TextUtils.isEmpty(createWay) && createWay.equals("phoneBook")) {//直接打开通讯录
                // Picking from the phone book needs READ_CONTACTS. Without it only a toast is
                // shown and the form stays empty.
                if (AppUtil.CheckPermission(this, checkpermission)){
                    Intent in = new Intent(Intent.ACTION_PICK);
                    in.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(in, REQUEST_CONTACT);
                } else{
                    Toast.showToast(this, getResources().getString(R.string.please_open_read_contact));
                }
            }

            // When an id is passed, the existing contact is loaded and the form is filled
            // asynchronously through initView. Until that completes, contactDetail stays null.
            if (contactId != 0) {
                contactService.getContactInfo(new YYCallback<ContactDetail>() {

                    @Override
                    public void invoke(ContactDetail result, Throwable t, String errMsg) {
                        if (result == null) {
                            if (!TextUtils.isEmpty(errMsg)) {
                                Toast.showToast(ContactAddActivity.this, errMsg);
                            }
                        } else {
                            contactDetail = result;
                            initView(contactDetail);
                        }
                    }
                }, contactId);
            }

            // A customer passed as a serialized object forces type to "new", which overrides the
            // "type" extra.
            if (customerDetail != null) {
                customerNameTV.setText(customerDetail.name);
                this.customerId = customerDetail.id;
                type = "new";
            }

            String customerName = intent.getStringExtra("key_customer_name");
            businessId = intent.getStringExtra("key_business_id");
            String customerId = intent.getStringExtra("key_customer_id");

            // The string customer id extra is applied after the CustomerDetail object, so it wins
            // when both are given. A value that is not a number throws from parseInt.
            if (!TextUtils.isEmpty(customerId))
                this.customerId = Integer.parseInt(customerId);

            if (!TextUtils.isEmpty(customerName))
                customerNameTV.setText(customerName);
        }
    }

    /**
     * 判断是否开了电子名片权限
     */
    private void BeableScan() {
        contactService.addScanNum(new YYCallback<String>() {

            @Override
            public void invoke(String result, Throwable t, String errMsg) {
                if (result == null) {
                    if (!TextUtils.isEmpty(errMsg)) {
                        Toast.showToast(ContactAddActivity.this, errMsg);
                    }
                } else {
                    // The server answers "1" when the user may scan business cards; any other
                    // value only shows the no-right toast.
                    if (result.equals("1")) {
                        //压缩图片
                        File cardf = new File(mCurrentPhotoPath);
                        // The photo is scaled to 768 x 1024 and written back over card.jpg before
                        // upload, so the file length sent is the compressed size.
                        Bitmap bmp = ImageCompress.ScaledImageSize(mCurrentPhotoPath, 768, 1024);
                        ImageCompress.compressBmpToFile(bmp, cardf);
                        ivCard.setImageBitmap(bmp);
                        showProgressDialog(ContactAddActivity.this);
                        // The device id is sent with the card request as the pin parameter.
                        TelephonyManager tm = (TelephonyManager) getBaseContext()
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        String pin = tm.getDeviceId();
                        contactService.getCardMsgInfo(new YYCallback<CardMessageObject>() {
                            @Override
                            public void invoke(CardMessageObject result, Throwable t, String errMsg) {
                                dismissProgressDialog();
                                if (result == null) {
                                    if (!TextUtils.isEmpty(errMsg))
                                        Toast.showToast(ContactAddActivity.this, errMsg);
                                } else {
                                    initViewByCard(result);
                                }
                            }
                        }, pin, "user@example.com", "YOUR_CARD_API_KEY", cardf.length(), cardf);
                    } else {
                        Toast.showToast(ContactAddActivity.this, getResources().getString(R.string.you_have_no_right_to_scan));
                    }
                }
            }
        });
    }

    /**
     * 电子名片转换实体
     */
    private void initViewByCard(CardMessageObject cardMessageObject) {
        // From each list field of the card only the first entry with text is used, except e-mail
        // and telephone, where every entry is kept.
        if (cardMessageObject.formatted_name != null && cardMessageObject.formatted_name.size() > 0) {
            for (CardMessageObject.FormattedNameEntity name : cardMessageObject.formatted_name) {
                if (name != null && !TextUtils.isEmpty(name.item)) {
                    contactName.setText(name.item);
                    break;
                }
            }
        }
        if (cardMessageObject.email != null && cardMessageObject.email.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (CardMessageObject.EmailEntity em : cardMessageObject.email) {
                if (em != null && !TextUtils.isEmpty(em.item)) {
                    // Several e-mails are joined with ";" and the trailing separator is removed;
                    // for example "a@x;b@y". The same ";" is split on when saving to the phone
                    // book.
                    sb.append(em.item + ";");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.deleteCharAt(sb.length() - 1);
                contactEmail.setText(sb.toString());
            }
        }

        if (cardMessageObject.im != null && cardMessageObject.im.size() > 0) {
            for (CardMessageObject.ImEntity i : cardMessageObject.im) {
                if (i != null && !TextUtils.isEmpty(i.item)) {
                    // Only IM entries of the form "QQ:number" are used; anything with more or
                    // fewer than one colon is skipped.
                    String[] strs = i.item.split(":");
                    if (strs.length == 2 && strs[0].equals("QQ")) {
                        contactQQ.setText(strs[1]);
                        break;
                    }
                }
            }
        }

        if (cardMessageObject.label != null && cardMessageObject.label.size() > 0) {
            for (CardMessageObject.LabelEntity labelEntity : cardMessageObject.label) {
                if (labelEntity != null && !TextUtils.isEmpty(labelEntity.item.address)) {
                    contactAddress.setText(labelEntity.item.address);
                    break;
                }
            }
        }

        if (cardMessageObject.title != null && cardMessageObject.title.size() > 0) {
            for (CardMessageObject.TitleEntity titleEntity : cardMessageObject.title) {
                if (titleEntity != null && !TextUtils.isEmpty(titleEntity.item)) {
                    contactDuty.setText(titleEntity.item);
                    break;
                }
            }
        }
        if (cardMessageObject.organization != null && cardMessageObject.organization.size() > 0) {
            // The two flags let the first non-empty organisation name and the first non-empty unit
            // come from different entries.
            boolean nameFlag = false;
            boolean unitFlag = false;
            for (CardMessageObject.OrganizationEntity organizationEntity : cardMessageObject.organization) {
                if (!TextUtils.isEmpty(organizationEntity.item.name) && !nameFlag) {
                    // The organisation name is not written to the form. It is kept and passed as
                    // "companyName" when the customer picker opens, to help match a customer.
                    importCustomerName = organizationEntity.item.name;
                    nameFlag = true;
                }
                if (!TextUtils.isEmpty(organizationEntity.item.unit) && !unitFlag) {
                    contactDept.setText(organizationEntity.item.unit);
                    unitFlag = true;
                }
            }
        }

        if (cardMessageObject.telephone != null && cardMessageObject.telephone.size() > 0) {
            StringBuffer phoneStr = new StringBuffer();
            StringBuffer mobileStr = new StringBuffer();
            // A number counts as a mobile when it is 11 digits starting with 1 and a second digit
            // from 3, 4, 5, 7 or 8, with an optional leading 0. Note that the class also matches
            // the comma character.
            Pattern pattern = Pattern.compile("^0?1[3,4,5,7,8]\\d{9}$");
            for (CardMessageObject.TelephoneEntity telephoneEntity : cardMessageObject.telephone) {
                if (!TextUtils.isEmpty(telephoneEntity.item.number)) {
                    StringBuilder num = new StringBuilder(telephoneEntity.item.number);
                    // The country prefix is removed before matching, so "+8613800000000" becomes
                    // "13800000000" and goes to the mobile field. The second check strips a bare
                    // "86" left at the start only when a mobile number follows it.
                    if (num.toString().startsWith("+86"))
                        num.delete(0, 3);
                    if (num.toString().startsWith("86") && pattern.matcher(num.substring(2)).matches())
                        num.delete(0, 2);
                    if (pattern.matcher(num.toString()).matches()) {
                        mobileStr.append(num.toString() + ";");
                    } else {
                        phoneStr.append(num.toString() + ";");
                    }
                }
            }
            // The number lists are joined with ";" just like the e-mails. addContact counts the
            // parts to enforce the limit of five numbers in total.
            if (!TextUtils.isEmpty(mobileStr.toString())) {
                mobileStr.deleteCharAt(mobileStr.length() - 1);
                contactMobile.setText(mobileStr);
            }
            if (!TextUtils.isEmpty(phoneStr.toString())) {
                phoneStr.deleteCharAt(phoneStr.length() - 1);
                contactPhone.setText(phoneStr);
            }
        }
    }

    /**
     * 从通讯录回来之后显示联系人
     */
    private void initViewByPhoneBook(PhoneContact phoneContact) {
        if (!TextUtils.isEmpty(phoneContact.company)) {
            importCustomerName = phoneContact.company;
        }
        contactName.setText(phoneContact.name);
        if (!TextUtils.isEmpty(phoneContact.phone))
            contactPhone.setText(phoneContact.phone.trim());
        if (!TextUtils.isEmpty(phoneContact.mobile))
            contactMobile.setText(phoneContact.mobile.trim());
        contactEmail.setText(phoneContact.email);
        contactAddress.setText(phoneContact.address);
        birthday.setText(phoneContact.birthday);
        contactQQ.setText(phoneContact.qq);
        // The picked contact's photo is also saved to the shared temp file, so it is uploaded with
        // the contact and counts as a change in CheckModify.
        if (!TextUtils.isEmpty(phoneContact.photoUrl)) {
            Uri uri = Uri.parse(phoneContact.photoUrl);
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                photo.setImageBitmap(bitmap);
                imgPath = PICTRUE_SAVE_PATH + "temp.jpg";
                FileUtils.SaveBitmap(bitmap, imgPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            photo.setImageURI(uri);
        }
    }

    /**
     * 文字展示进行控制
     */
    private void setTextWatcher() {
        contactName.addTextChangedListener(new MaxLengthWatcher(20, contactName, getResources().getString(R.string.text_limit)
                , true));

        contactDept.addTextChangedListener(new MaxLengthWatcher(30, contactDept));

        contactDuty.addTextChangedListener(new MaxLengthWatcher(30, contactDuty));

        contactInterest.addTextChangedListener(new MaxLengthWatcher(36, contactInterest));

        contactAddress.addTextChangedListener(new MaxLengthWatcher(68, contactAddress));

        contactQQ.addTextChangedListener(new MaxLengthWatcher(20, contactQQ));

        contactWechat.addTextChangedListener(new MaxLengthWatcher(40, contactWechat));
    }

    /**
     * 用已有联系人的信息填充页面
     */
    private void initView(ContactDetail contactDetail) {
        // This requires thumbPath to be non-null; an empty string means there is no photo.
        if (!contactDetail.thumbPath.equals("")) {
            ImageLoader.getInstance().displayImage(contactDetail.thumbPath, photo, BaseApplication.getInstance().options);
        }
        contactName.setText(contactDetail.name);
        contactDuty.setText(contactDetail.title);
        contactDept.setText(contactDetail.dept);
        customerNameTV.setText(contactDetail.account.name);
        if (contactDetail.gender == 0) {
            gender.setHint(getResources().getString(R.string.genderStr));
        } else {
            // genderArray maps 1 and 2 to the two gender labels; index 0 is the empty string for
            // "not set".
            gender.setText(genderArray[contactDetail.gender]);
        }
        if (TextUtils.isEmpty(contactDetail.birthDate)) {
            birthday.setHint(getResources().getString(R.string.birthdayStr));
        } else {
            birthday.setText(contactDetail.birthDate);
        }
        contactInterest.setText(contactDetail.interest);
        if (contactDetail.role != 0) {
            // The label and icon arrays are indexed differently. The label uses role - 1, while
            // rolesIcon is read with the raw value, and its slot 0 is the icon for the "none"
            // state used by submitInfo.
            relationship.setText(roles[contactDetail.role - 1]);
            Drawable drawableR = ContextCompat.getDrawable(this, rolesIcon[contactDetail.role]);
            drawableR.setBounds(0, 0, drawableR.getMinimumWidth(),
                    drawableR.getMinimumHeight());
            relationship.setCompoundDrawables(drawableR, null, null, null);
        }
        if (contactDetail.relation != 0) {
            // As with role, the relation text uses relation - 1 and the icon uses relation
            // directly, so relationsIcon has one more entry than relations.
            intimacy.setText(relations[contactDetail.relation - 1]);
            Drawable drawableI = ContextCompat.getDrawable(this, relationsIcon[contactDetail.relation]);
            drawableI.setBounds(0, 0, drawableI.getMinimumWidth(),
                    drawableI.getMinimumHeight());
            intimacy.setCompoundDrawables(drawableI, null, null, null);
        }
        contactMobile.setText(contactDetail.mobile);
        contactPhone.setText(contactDetail.phone);
        contactEmail.setText(contactDetail.email);
        contactWechat.setText(contactDetail.weChat);
        contactQQ.setText(contactDetail.qq);
        contactAddress.setText(contactDetail.address);
        ImageLoader.getInstance().displayImage(contactDetail.owner.avatar, contactCreaterPhoto, BaseApplication.getInstance().options_persion);
        initRelUsersView(contactDetail.relUsers);
        customerId = contactDetail.account.id;
        genderNum = contactDetail.gender;
        detailInfo.birthDate = contactDetail.birthDate;
        // The owner becomes the single entry of cList. Index 0 of cList is treated as the person
        // in charge everywhere else.
        if (contactDetail.owner != null) {
            cList.clear();
            cList.add(contactDetail.owner);
        }
        if (contactDetail.relUsers != null && contactDetail.relUsers.size() > 0) {
            // pList now shares the detail's list object, so later removals in onActivityResult
            // also change contactDetail.relUsers.
            pList = contactDetail.relUsers;
            tvContactAddParticipates.setVisibility(View.GONE);
        }
        relationNum = contactDetail.role;
        intimacyNum = contactDetail.relation;
    }

    /**
     * 初始化生日选择框
     */
    private void initDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's month and day. It shows "M月D日" in the field, while the
        // display name returned by the dialog is what gets stored in birthDate.
        dialog = new DatePickerDialog1(this, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                new DatePickerDialog1.OnSelectListener() {
                    @Override
                    public void onSelect(int[] values, String displayName) {
                        birthday.setText(String.format("%d月%d日", values[0], values[1]));
                        detailInfo.birthDate = displayName;
                    }
                });
    }

    /**
     * 页面内交互时间处理
     */
    private View.OnClickListener listener = new OnClickListener() {
        // One intent instance is reused for every click, so extras from an earlier click (for
        // example "companyName" or "list") stay on later launches.
        Intent intent = new Intent();

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.contact_add_photo:
                    showDialog(PHOTO, getResources().getString(R.string.photograph), getResources().getString(R.string.albums));
                    break;
                case R.id.contact_add_customer_name:
                    intent.setClass(ContactAddActivity.this, BusinessSelectCustomerActivity.class);
                    intent.putExtra("activity", "contact");
                    if (!TextUtils.isEmpty(importCustomerName)) {
                        intent.putExtra("companyName", importCustomerName);
                    }
                    startActivityForResult(intent, CUSTOMER);
                    break;

                case R.id.contact_add_gender:
                    showDialog(GENDER, getResources().getString(R.string.gender1), getResources().getString(R.string.gender2));
                    break;

                case R.id.contact_add_birthday:
                    dialog.show();
                    break;
                case R.id.contact_add_creater_layout:
                    intent.setClass(ContactAddActivity.this, CommonMailListActivity.class);
                    intent.putExtra("list", (Serializable) cList);
                    intent.putExtra("owner", currentUserId);
                    intent.putExtra("type", INCHARGE);
                    startActivityForResult(intent, INCHARGE);
                    break;
                case R.id.contact_add_participates_layout:
                    intent.setClass(ContactAddActivity.this, CommonMailListActivity.class);
                    intent.putExtra("list", (Serializable) pList);
                    intent.putExtra("owner", currentUserId);
                    intent.putExtra("type", PARTICIPATES);
                    startActivityForResult(intent, PARTICIPATES);
                    break;

                case R.id.contact_add_relationship:
                    intent.setClass(ContactAddActivity.this, RelationshipActivity.class);
                    intent.putExtra("relation", relationNum);
                    startActivityForResult(intent, RELATIONSHIP);
                    break;

                case R.id.contact_add_intimacy:
                    intent.setClass(ContactAddActivity.this,
                            IntimacyActivity.class);
                    intent.putExtra("intimacy", intimacyNum);
                    startActivityForResult(
                            intent, INTIMACY);
                    break;
                default:
                    break;
            }
        }

    };

    @Subscribe
    public void refreshCustomerDetail(CustomerDetailMessage message) {
        // Another screen may post customer changes. The customer is taken over only when the
        // logged-in user is its owner or one of its related users.
        if (message != null) {
            int curId = Preferences.getInstance(this).getUserId();
            boolean pm = false;
            if (curId == message.getCustomerDetail().owner.id)
                pm = true;
            if (message.getCustomerDetail().relUsersList != null) {
                for (CustomerDetail.RelUsers m : message.getCustomerDetail().relUsersList) {
                    if (m.id == curId) {
                        pm = true;
                        break;
                    }
                }
            }

            if (pm) {
                customerId = message.getCustomerDetail().id;
                customerNameTV.setText(message.getCustomerDetail().name);
            }
        }
    }

    /**
     * 显示所有dialog
     *
     * @param flag PHOTO：显示照片
     *             GENDER：性别
     */
    private void showDialog(int flag, String one, String two) {
        // Any dialog already showing under the tag "dialog" is removed first, so only one chooser
        // is shown at a time.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // The flag passed here comes back in onSelected: 1 (PHOTO) chooses camera or album, and 2
        // (GENDER) chooses a gender. Positions start at 1.
        FDialog dialog = FDialog.newInstance(flag, one, two, 0);
        dialog.show(ft, "dialog");
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // type must be non-null here, because equals is called on it; it comes from the "type"
        // extra or is forced by a passed customer.
        if (type.equals("new")) {
            midTitle.setText(getResources().getString(R.string.create_contact));
        } else if (type.equals("modify")) {
            midTitle.setText(getResources().getString(R.string.modify_contact));
        }
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        ensure.setText(R.string.ensure);
        ensure.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean hadModify;
                if (contactDetail != null) {
                    hadModify = CheckModify(type);
                } else {
                    hadModify = !type.equals("modify") && CheckModify(type);
                }

                if (hadModify) {
                    // A phone-book import with no customer chosen gets its own leave warning,
                    // because the contact cannot be saved without a customer.
                    if (!TextUtils.isEmpty(createWay) && createWay.equals("phoneBook") && customerId == 0) {
                        iAlertDialog.showAlertDialog(ContactAddActivity.this, getString(R.string.phone_contact_note),
                                new iAlertDialog.OnClickYesListener() {

                                    @Override
                                    public void onClickYes() {
                                        ContactAddActivity.this.finish();
                                    }
                                }, new iAlertDialog.OnClickNoListener() {

                                    @Override
                                    public void onClickNo() {
                                        iAlertDialog.dismissDialog();
                                    }
                                });
                    } else {
                        iAlertDialog.showAlertDialog(ContactAddActivity.this,
                                getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {

                                    @Override
                                    public void onClickYes() {
                                        ContactAddActivity.this.finish();
                                    }
                                }, new iAlertDialog.OnClickNoListener() {

                                    @Override
                                    public void onClickNo() {
                                        iAlertDialog.dismissDialog();
                                    }
                                });
                    }
                } else {
                    ContactAddActivity.this.finish();
                }
            }
        });
        ensure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Phone-book imports are saved without the offer to copy into the phone book,
                // since they came from there.
                if (!TextUtils.isEmpty(createWay) && createWay.equals("phoneBook")) {
                    addContact();
                } else {
                    if (type.equals("new")) {
                        iAlertDialog.showAlertDialog(ContactAddActivity.this,
                                getResources().getString(R.string.hintTitle),
                                getString(R.string.save_phone_book),
                                getResources().getString(R.string.contact_nead),
                                getResources().getString(R.string.contact_only_create),
                                new iAlertDialog.OnClickYesListener() {
                                    @Override
                                    public void onClickYes() {
                                        // The phone-book copy is written only when a save is
                                        // started, here or after the confirmation dialog.
                                        toPhoneBook = true;
                                        if (addContact()) {
                                            addContact2PhoneBook();
                                        }
                                    }
                                }, new iAlertDialog.OnClickNoListener() {

                                    @Override
                                    public void onClickNo() {
                                        toPhoneBook = false;
                                        addContact();
                                    }
                                });
                    } else {
                        addContact();
                    }
                }
            }
        });
    }

    /**
     * 将输入的联系人信息保存到通讯录
     */
    private void addContact2PhoneBook() {
        String Name = contactName.getText().toString().trim();
        String mobileStr = contactMobile.getText().toString().trim();
        String phoneStr = contactPhone.getText().toString().trim();
        String email = contactEmail.getText().toString().trim();
        String address = contactAddress.getText().toString().trim();
        String qq = contactQQ.getText().toString().trim();
        String customerName = customerNameTV.getText().toString().trim();
        String birth = birthday.getText().toString().trim();
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        }
        // Every data row refers back to the raw contact inserted first, by back-reference index 0.
        // That insert must stay first in ops.
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // A null account type and name create a device-local raw contact.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        if (!TextUtils.isEmpty(Name)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            Name)
                    .build());
        }
        String[] mobiles;
        String[] phones;
        String[] emails;
        if (!TextUtils.isEmpty(mobileStr)) {
            // The ";"-joined fields become one phone or e-mail row per part. Mobiles are typed as
            // mobile numbers; the plain phone field and the e-mails are typed as work.
            mobiles = mobileStr.split(";");
            for (String str : mobiles)
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                str)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
        }

        if (!TextUtils.isEmpty(phoneStr)) {
            phones = phoneStr.split(";");
            for (String str : phones)
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                str)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                        .build());
        }
        if (!TextUtils.isEmpty(email)) {
            emails = email.split(";");
            for (String str : emails)
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                                ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                        .withValue(ContactsContract.CommonDataKinds.Email.DATA, str
                        ).build());
        }
        if (!TextUtils.isEmpty(customerName)) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, customerName
                    )
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, "")
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK
                    ).build());
        }
        // The IM, postal and event rows are added even when their fields are empty. A later
        // MIMETYPE value on the same builder replaces the earlier one.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, qq)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, "4").build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address)
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "2").build());
        // The birthday is written as the text shown in the field, for example "3月5日".
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Event.START_DATE, birth)
                .withValue(ContactsContract.CommonDataKinds.Event.MIMETYPE,
                        ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Event.TYPE, "3").build());
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The photo is stored as PNG bytes at full quality, decoded from the temp file that
            // imgPath points to.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID,
                            0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
                            byteArray).build());
        }

        // applyBatch runs all the operations in one call. Any failure is only printed, and the
        // save to the server goes ahead regardless.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 新建联系人
     */
    private boolean addContact() {
        boolean res = false;
        // Validation order: the name is required, a customer is required, and then mobiles plus
        // phones may total at most 5; for example "a;b;c" and "d;e;f" give 6 and are refused.
        if (TextUtils.isEmpty(contactName.getText().toString().trim())) {
            Toast.showToast(this, R.string.nameNotNull);
        } else if (customerId == 0) {
            Toast.showToast(this, R.string.pleseSelectCustomer);
        } else {
            int mLen = 0;
            int pLen = 0;
            if (!TextUtils.isEmpty(contactMobile.getText().toString().trim()))
                mLen = contactMobile.getText().toString().trim().split(";").length;
            if (!TextUtils.isEmpty(contactPhone.getText().toString().trim()))
                pLen = contactPhone.getText().toString().trim().split(";").length;
            if (mLen + pLen > 5)
                Toast.showToast(this, getString(R.string.max_five_phone_notice));
            else {
                // A user who will not be the person in charge or a participant is asked to confirm
                // before saving, since they lose access to the contact afterwards.
                permission = checkHadPermission(Preferences.getInstance(this).getUserId());
                if (permission) {
                    res = true;
                    submitInfo();
                    if (type.equals("new")) {
                        ensureFlag = 1;
                    } else if (type.equals("modify")) {
                        ensureFlag = 2;
                    }
                    showProgressDialog(ContactAddActivity.this, getResources().getString(R.string.saveIng));
                } else {
                    iAlertDialog.showAlertDialog(ContactAddActivity.this,
                            getResources().getString(R.string.contentDialog),
                            new iAlertDialog.OnClickYesListener() {

                                @Override
                                public void onClickYes() {
                                    submitInfo();
                                    if (type.equals("new")) {
                                        ensureFlag = 1;
                                    } else if (type.equals("modify")) {
                                        ensureFlag = 2;
                                    }
                                    showProgressDialog(ContactAddActivity.this, getResources().getString(R.string.saveIng));
                                    if (toPhoneBook) {
                                        addContact2PhoneBook();
                                    }
                                }
                            }, new iAlertDialog.OnClickNoListener() {

                                @Override
                                public void onClickNo() {
                                    iAlertDialog.dismissDialog();
                                }
                            });
                }
                // true means the save was started here; a save that waits for the
                // confirmation dialog returns false.
            }
        }
        return res;
    }

    /**
     * 判断是否具有参与权限
     *
     * @param currentUserId 当前用户的id
     */
    private boolean checkHadPermission(int currentUserId) {
        boolean hadPermission = false;
        // With no person in charge chosen, the current user becomes the owner in submitInfo, so
        // access is granted. Being in pList also grants access.
        if (cList == null || cList.size() == 0) {
            hadPermission = true;
        } else {
            if (currentUserId == cList.get(0).id)
                hadPermission = true;
        }
        for (MailObject m : pList) {
            if (m.id == currentUserId)
                hadPermission = true;
        }
        return hadPermission;
    }

    /**
     * 判断内容是否更改过
     *
     * @param type modify或者new分别代表修改或者新建联系人
     */
    private boolean CheckModify(String type) {

        // The modify branch requires contactDetail to be loaded and every compared field to be
        // non-null. Fields are compared in order, and the first difference returns.
        if (type.equals("modify")) {
            if (!(contactDetail.name.equals(contactName.getText().toString()
                    .trim())))
                return true;
            else if (!(contactDetail.dept.equals(contactDept.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.title.equals(contactDuty.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.account.id == customerId))
                return true;
            else if (!(genderArray[contactDetail.gender]
                    .equals(gender.getText())))
                return true;
            else if (!(contactDetail.birthDate.equals(birthday.getText()
                    .toString())))
                return true;
            else if (!(contactDetail.interest.equals(contactInterest.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.owner.id == cList.get(0).id))
                return true;
            else if (contactDetail.relUsers != null) {
                // Participants are compared by id and in order, so the same people in a different
                // order count as a change.
                if (contactDetail.relUsers.size() != pList.size()) {
                    return true;
                } else {
                    for (int i = 0; i < contactDetail.relUsers.size(); i++) {
                        if (contactDetail.relUsers.get(i).id != pList.get(i).id)
                            return true;
                    }
                }
            }
            if (!(contactDetail.role == relationNum))
                return true;
            else if (!(contactDetail.relation == intimacyNum))
                return true;
            else if (!(contactDetail.mobile.equals(contactMobile.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.phone.equals(contactPhone.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.email.equals(contactEmail.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.weChat.equals(contactWechat.getText()
                    .toString().trim())))
                return true;
            else if (!(contactDetail.qq.equals(contactQQ.getText().toString()
                    .trim())))
                return true;
            else if (!(contactDetail.address.equals(contactAddress.getText()
                    .toString().trim())))
                return true;
        } else if (type.equals("new")) {
            if (!("".equals(contactName.getText().toString().trim())))
                return true;
            else if (!("".equals(contactDept.getText().toString().trim())))
                return true;
            else if (!("".equals(contactDuty.getText().toString().trim())))
                return true;
            else if (customerId != 0)
                return true;
            else if (!(getResources().getString(R.string.genderStr).equals(gender
                    .getText())))
                return true;
            else if (!(getResources().getString(R.string.birthdayStr).equals(birthday
                    .getText().toString())))
                return true;
            else if (!("".equals(contactInterest.getText().toString().trim())))
                return true;
            else if (cList != null && cList.size() > 0)
                return true;
            else if (pList != null && pList.size() > 0)
                return true;
            else if (relationNum != 0)
                return true;
            else if (intimacyNum != 0)
                return true;
            else if (!("".equals(contactMobile.getText().toString().trim())))
                return true;
            else if (!("".equals(contactPhone.getText().toString().trim())))
                return true;
            else if (!("".equals(contactEmail.getText().toString().trim())))
                return true;
            else if (!("".equals(contactWechat.getText().toString().trim())))
                return true;
            else if (!("".equals(contactQQ.getText().toString().trim())))
                return true;
            else if (!("".equals(contactAddress.getText().toString().trim())))
                return true;
            else if (!TextUtils.isEmpty(imgPath))
                return true;
        }
        return false;
    }

    /**
     * 添加或者修改联系人
     */
    private void submitInfo() {
        String Name = contactName.getText().toString().trim();

        // Both icon lookups need relationNum and intimacyNum inside the icon arrays; 0 gives the
        // "none" icon.
        Drawable drawableR = ContextCompat.getDrawable(this,
                rolesIcon[relationNum]);
        drawableR.setBounds(0, 0, drawableR.getMinimumWidth(),
                drawableR.getMinimumHeight());
        relationship.setCompoundDrawables(drawableR, null, null, null);

        Drawable drawableI = ContextCompat.getDrawable(this,
                relationsIcon[intimacyNum]);
        drawableI.setBounds(0, 0, drawableI.getMinimumWidth(),
                drawableI.getMinimumHeight());
        intimacy.setCompoundDrawables(drawableI, null, null, null);

        // A contactId of 0 leaves detailInfo.id unset, so the request creates a new contact
        // instead of modifying one.
        if (contactId != 0)
            detailInfo.id = contactId;
        detailInfo.name = Name;
        detailInfo.accountId = customerId;
        detailInfo.title = contactDuty.getText().toString().trim();
        detailInfo.dept = contactDept.getText().toString().trim();
        detailInfo.interest = contactInterest.getText().toString().trim();
        detailInfo.phone = contactPhone.getText().toString().trim();
        detailInfo.mobile = contactMobile.getText().toString().trim();
        detailInfo.email = contactEmail.getText().toString().trim();
        detailInfo.weChat = contactWechat.getText().toString().trim();
        detailInfo.qq = contactQQ.getText().toString().trim();
        detailInfo.address = contactAddress.getText().toString().trim();
        detailInfo.gender = genderNum;
        detailInfo.role = relationNum;
        detailInfo.relation = intimacyNum;
        // Without a chosen person in charge, the owner falls back to currentUserId. That is the
        // logged-in user unless an owner was picked earlier.
        detailInfo.ownerId = cList != null && cList.size() > 0 ? cList.get(0).id : currentUserId;
        // detailInfo is reused across saves, so the participant ids are cleared before being
        // refilled from pList.
        detailInfo.relUsersList.clear();

        for (MailObject m : pList) {
            detailInfo.relUsersList.add(m.id);
        }
        // With a business id the contact is saved through the business add-contact request and
        // answered in onSuccess; otherwise ContactService calls back into invoke.
        if (TextUtils.isEmpty(businessId)) {
            contactService.addOrModifyContact(this, detailInfo, imgPath);
        } else {
            addContactToBusiness();
        }
    }

    /**
     * 通过选择照片和拍照两种途径获得图片
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TAKE_PHOTO writes the picture to imgUri, so that URI is cropped. ALBUM returns the
        // picked image's URI in the result data.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                startPhotoZoom(imgUri);
            }
        } else if (requestCode == ALBUM) {
            if (resultCode == RESULT_OK) {
                startPhotoZoom(data.getData());
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (resultCode == RESULT_OK) {
                // The crop writes its output to imgUri, which points at PICTRUE_SAVE_PATH +
                // "temp.jpg". Setting imgPath marks that a photo exists to upload and to save into
                // the phone book.
                imgPath = PICTRUE_SAVE_PATH + "temp.jpg";
                photo.setImageBitmap(BitmapFactory.decodeFile(imgPath));
            }
        } else if (requestCode == CUSTOMER) {
            // intentRspCode is accepted as well as RESULT_OK; both deliver the customer id and
            // name as string extras. A missing id clears the customer, and addContact will then
            // refuse to save.
            if (resultCode == Activity.RESULT_OK || resultCode == BusinessSelectCustomerActivity.intentRspCode) {
                String customerIdStr = data.getStringExtra("key_customer_id");
                if (!TextUtils.isEmpty(customerIdStr)) {
                    customerId = Integer.parseInt(customerIdStr);
                    String str = data.getStringExtra("key_customer_name");
                    customerNameTV.setText(str);
                } else {
                    customerId = 0;
                    customerNameTV.setText("");
                }
            }
        } else if (requestCode == RELATIONSHIP) {
            if (resultCode == RESULT_OK) {
                relationNum = data.getIntExtra("relation", 0);
                relationship.setText(data.getStringExtra("text"));
            }
        } else if (requestCode == INTIMACY) {
            if (resultCode == RESULT_OK) {
                intimacyNum = data.getIntExtra("intimacy", 0);
                intimacy.setText(data.getStringExtra("text"));
            }
        } else if (requestCode == INCHARGE && resultCode == INCHARGE) {
            cList = (List<MailObject>) data.getSerializableExtra("IS_G");
            if (cList != null && !cList.isEmpty()) {
                ImageLoader.getInstance().displayImage(cList.get(0).avatar, contactCreaterPhoto, BaseApplication.getInstance().options_persion);
                // From here on, currentUserId holds the chosen person in charge rather than the
                // logged-in user. It is sent as "owner" to the next mail-list request and used as
                // the fallback ownerId in submitInfo.
                currentUserId = cList.get(0).id;
                chargeName.setText(String.format(person_in_charge, cList.get(0).name));
                // The new person in charge is dropped from the participants so that nobody appears
                // in both roles. The participant avatars are rebuilt after each removal.
                for (int i = 0; i < pList.size(); i++) {
                    if (pList.get(i).id == currentUserId) {
                        pList.remove(i);
                        initRelUsersView(pList);
                    }
                }
            }
        } else if (requestCode == PARTICIPATES && resultCode == PARTICIPATES) {
            pList = (List<MailObject>) data.getSerializableExtra("IS_P");
            initRelUsersView(pList);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // On the scan-card path the camera is opened straight from onCreate, so cancelling it
            // closes this screen. With no photo there is nothing to fill the form from.
            if (resultCode == RESULT_OK) {
                BeableScan();
            } else{
                finish();
            }
        } else if (requestCode == REQUEST_CONTACT) {
            if (resultCode == RESULT_OK) {
                Uri result = data.getData();
                PhoneContact phoneContact = PhoneBookUtil.getPhoneContact(this, result);
                if (phoneContact != null) {
                    initViewByPhoneBook(phoneContact);
                }
            } else{
                finish();
            }
        }
    }

    /**
     * 添加联系人是主要关联人
     */
    private void initRelUsersView(List<MailObject> list) {
        // A null list leaves the current avatars as they are. An empty list clears them and shows
        // the "no participants" hint again.
        if (list != null) {
            participantsListLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                CircleImageView img = new CircleImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
                // 右间距
                layoutParams.rightMargin = ITEM_HEIGHT / 4;
                img.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(list.get(i).avatar, img, BaseApplication.getInstance().options_persion);
                participantsListLayout.addView(img);
            }

            if (list.size() > 0)
                tvContactAddParticipates.setVisibility(View.GONE);
            else
                tvContactAddParticipates.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected(int flag, int position, String content, int id) {
        // The flags are the PHOTO (1) and GENDER (2) values given to showDialog. genderNum uses
        // the same 1 and 2 as the indexes of genderArray.
        if (flag == 1) {
            if (position == 1) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent, TAKE_PHOTO);
            } else if (position == 2) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                // The album picker is given imgUri as well, but its result is read from the
                // returned data in onActivityResult.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                intent.setType("image/*");
                startActivityForResult(intent, ALBUM);
            }
        } else if (flag == 2) {
            if (position == 1) {
                gender.setText(R.string.gender1);
                genderNum = 1;
            } else if (position == 2) {
                gender.setText(R.string.gender2);
                genderNum = 2;
            }
        }
    }

    //修改图片时可用
    private void startPhotoZoom(Uri uri) {
        // This starts a square crop (aspect 1:1) of ITEM_HEIGHT_CROP pixels each side. The output
        // is written to imgUri instead of being returned in the intent, because "return-data" is
        // false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // ITEM_HEIGHT_CROP is dip2 * 50, set in onCreate, so the crop size follows screen density.
        intent.putExtra("outputX", ITEM_HEIGHT_CROP);
        intent.putExtra("outputY", ITEM_HEIGHT_CROP);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 添加或者修改的返回
     */
    @Override
    public void invoke(ContactDetail result, Throwable t, String msg) {
        dismissProgressDialog();
        if (result == null) {
            if (msg != null) {
                Toast.showToast(this, msg);
            }
        } else {
            // permission was worked out in addContact before submitting. A user who is neither the
            // person in charge nor a participant can still save after confirming the dialog, but
            // is then sent to the main page instead of the detail page.
            if (permission) {

                // 如果有权限，直接跳到联系人详情页
                initView(result);
                // ensureFlag is set by addContact only after submitInfo has started the request,
                // so by the time this callback runs it is 1 for a new contact and 2 for an edited
                // one; any other type leaves it at 0 and neither branch runs.
                if (ensureFlag == 1) {
                    Toast.showToast(this, R.string.saveSuccess);
                    Intent intent = new Intent(this, ContactDetailActivity.class);
                    intent.putExtra("contactId", result.id);
                    startActivity(intent);
                    // The list screen is told to refresh only when it opened this screen. The new
                    // contact's detail page has already been started, so finishing here returns to
                    // whatever is below it.
                    if (ConstantsStr.isNotEmty(fromType) && fromType.equals("MyContactListActivity")) {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (ensureFlag == 2) {
                    Intent intentM = new Intent();
                    intentM.putExtra("contactDetail", result);
                    setResult(RESULT_OK, intentM);
                    Toast.showToast(this, R.string.savePersonelSuccess);
                }
                // Both the new and the edit paths post the saved contact on the bus so that other
                // screens showing it can update, and then this screen finishes.
                ContactDetailMessage message = new ContactDetailMessage();
                message.setContactDetail(result);
                BusProvider.getInstance().post(message);
                finish();
            } else {
                //如果没有权限，直接跳到主页面
                ContactAddActivity.this.startActivity(new Intent(ContactAddActivity.this, MainActivity.class));
                finish();
            }
        }


    }

    /**
     * 添加联系人到商机中
     */
    private void addContactToBusiness() {
        showProgressDialog(this);

        BusinessAddContactParam param = new BusinessAddContactParam();
        // businessId must be numeric text; it arrives as the string extra "key_business_id".
        param.id = Integer.parseInt(businessId);
        param.contactDetailInfo = detailInfo;
        String json = GsonUtils.ObjectToJson(param);
        Map<String, String> requestBody = new CKEncryptRequestBody().add("param", json).getParamMap();

        ICKRequestParams requestParams = new BusinessAddContactRequestParams.Builder(this).setRequestParams(requestBody).build();
        // The request is rebuilt with the photo attached only when a photo was taken, picked or
        // imported.
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            requestParams = new BusinessAddContactRequestParams.Builder(this).setRequestParams(requestBody).
                    setUploadFileList(Collections.singletonList(file)).build();
        }
        new CKRequest.Builder(requestParams, this).build().requestAsync(this, RequestStatus.BUSINESS_ADD_CONTACT);
    }

    @Override
    protected void onDestroy() {
        // This unregisters the bus subscriber set up in onCreate, so CustomerDetailMessage posts
        // no longer reach a destroyed screen.
        BusProvider.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String responce, RequestStatus mStatus) {
        // The business add-contact request answers with the same contact JSON as the contact
        // service, so it is parsed and sent through the shared invoke callback. That way both save
        // paths end with the same toasts, navigation and bus message.
        invoke(GsonUtils.JsonToObject(responce, ContactDetail.class), null, null);
    }

    @Override
    public void onFailure(String error, RequestStatus mStatus) {
        // The progress dialog opened by addContactToBusiness has to be closed here as well,
        // because invoke is not called on failure.
        dismissProgressDialog();
        showMsg(error);
    }
}
