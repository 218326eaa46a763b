package com.galnovex.cysatec.clue;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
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
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.business.BusinessSelectCustomerActivity;
import com.galnovex.cysatec.clue.data.ClueChangeStatus;
import com.galnovex.cysatec.clue.data.ClueDetailObj;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.CommonMailListActivity;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.contact.IntimacyActivity;
import com.galnovex.cysatec.contact.RelationshipActivity;
import com.galnovex.cysatec.contact.message.CustomerDetailMessage;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.DateDialog.DatePickerDialog1;
import com.galnovex.cysatec.utils.FileUtils;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class NewContactAddActivity extends BaseActivity implements FDialog.OndialogSelectedListener,YYCallback<ContactDetail>{
    private static final String TAG = "ContactAddActivity";
    
    private static final int PHOTO = 1;
    private static final int GENDER= 2;
    private static final int ALBUM = 5;
    private static final int TAKE_PHOTO = 4;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int CUSTOMER = 71;
    private static final int RELATIONSHIP=13;
    private static final int INTIMACY=6;
    
    public static final String PICTRUE_SAVE_PATH = Environment.getExternalStorageDirectory()+ "/galnovex/photo/";
    private static final int INCHARGE = 1002;
    private static final int PARTICIPATES = 1003;
    
    public static int ITEM_HEIGHT ;
    public static int ITEM_HEIGHT_CROP ;
    
    @ViewInject(R.id.contact_add_photo)
    private CircleImageView photo;
    
    @ViewInject(R.id.contact_add_name)
    private EditText contactName;
    
    @ViewInject(R.id.contact_add_customer_name)
    private TextView customerNameTV;

    @ViewInject(R.id.contact_add_gender)
    private TextView gender;

    @ViewInject(R.id.contact_add_birthday)
    private TextView birthday;

    @ViewInject(R.id.contact_add_duty)
    private EditText contactDuty;

    @ViewInject(R.id.contact_add_department)
    private EditText contactDept;

    @ViewInject(R.id.contact_add_interest)
    private EditText contactInterest;

    @ViewInject(R.id.contact_add_telphone)
    private EditText contactPhone;

    @ViewInject(R.id.contact_add_phone)
    private EditText contactMobile;

    @ViewInject(R.id.contact_add_email)
    private EditText contactEmail;

    @ViewInject(R.id.contact_add_weixin)
    private EditText contactWechat;

    @ViewInject(R.id.contact_add_qq)
    private EditText contactQQ;

    @ViewInject(R.id.contact_add_address)
    private EditText contactAddress;

    @ViewInject(R.id.contact_add_relationship)
    private TextView relationship;

    @ViewInject(R.id.contact_add_intimacy)
    private TextView intimacy;

    @ViewInject(R.id.tv_contact_add_participates)
    private TextView tvContactAddParticipates;
    private Preferences preferences;
    private int currentUserId;

    @ViewInject(R.id.contact_add_participates_list)
    private LinearLayout participantsListLayout;
    
    @ViewInject(R.id.contact_add_creater_photo)
    private CircleImageView contactCreaterPhoto;

    @ViewInject(R.id.contact_add_creater_layout)
    private RelativeLayout contactCreaterLayout;

    @ViewInject(R.id.contact_add_participates_layout)
    private RelativeLayout contactParticipate;
    
    private Uri imgUri;
    private String imgPath;
    private DatePickerDialog1 dialog;
    
    @ViewInject(R.id.middle)
    private TextView midTitle;
    
    @ViewInject(R.id.left)
    private TextView cancel;

    @ViewInject(R.id.right)
    private TextView ensure;
    
    @ViewInject(R.id.recordName)
    private TextView recordName;
    
    @ViewInject(R.id.clueFrom)
    private TextView clueFrom;

    @ViewInject(R.id.iv_card)
    private ImageView ivCard;
    
    private int type=-1;
    private int customerId = 0;
    private int relationNum = 0;
    private int intimacyNum = 0;
    private int genderNum = 0;
    List<MailObject> pList = new ArrayList<MailObject>();
    List<MailObject> cList = new ArrayList<MailObject>();
    private int contactId = 0;
    private ContactService contactService = new ContactService();
    private ContactDetailInfo detailInfo = new ContactDetailInfo();
    private boolean permission = false;
    private boolean saveToPhoneBook = false;
    private String birthDateValue;
    private ClueDetailObj clueDetailObj;
    private int[] roles = {R.string.normal_person,R.string.judge_person,
            R.string.project_judge_person,R.string.business_judge_person,
            R.string.project_judge_person,R.string.financial_judge_person,
            R.string.project_use_perosn,R.string.Opinion_person};
    private int[] rolesIcon = {R.drawable.list_img_42,R.drawable.list_img_45,
            R.drawable.list_img_46,R.drawable.list_img_47,
            R.drawable.list_img_48,R.drawable.list_img_49,
            R.drawable.list_img_50,R.drawable.list_img_51,R.drawable.list_img_52};
    private String[] genderArray = {"", "男", "女"};
    
    private int[] relations = {R.string.none,R.string.intimacy_low,R.string.intimacy_normal,
    R.string.intimacy_friend,R.string.intimacy_high};
    
    private int[] relationsIcon = {R.drawable.list_img_37,R.drawable.list_img_23,R.drawable.list_img_53,
        R.drawable.list_img_54,R.drawable.list_img_55,R.drawable.list_img_56};
    private CardMessageObject cardMessageObject;

    private String importCustomerName;
    
    @ViewInject(R.id.clue_from_rel)
    private RelativeLayout clue_from_rel;

    private String transed_contact = "转为联系人";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_contact_add);
        BusProvider.register(this);
        // These are static sizes set on each create, based on the screen's density helper. They
        // are used for the avatar sizes and the crop output size.
        ITEM_HEIGHT = (int) (10f * new Dip(getResources()).$4);
        ITEM_HEIGHT_CROP = (int) (50f * new Dip(getResources()).$2);
        
        currentUserId = Preferences.getInstance(this).getUserId();
        ImageLoader.getInstance().displayImage(Preferences.getInstance(this).getUserAvatar(), contactCreaterPhoto, BaseApplication.getInstance().options_persion);

        
        getIntentData();
        
        // A single temp file is shared by the camera, album and crop outputs, so each new photo
        // overwrites the previous one.
        imgUri = Uri.fromFile(FileUtils.createNewFile(PICTRUE_SAVE_PATH, "temp.jpg"));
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
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAlertDialog.showAlertDialog(NewContactAddActivity.this,
                getResources().getString(R.string.hintTitle), getString(R.string.save_phone_book),
                        getResources().getString(R.string.contact_nead),
                        getResources().getString(R.string.contact_only_create),
                        new iAlertDialog.OnClickYesListener() {

                            @Override
                            public void onClickYes() {
                                // The phone-book copy is written only when validation passes in
                                // addContact.
                                saveToPhoneBook = true;
                                if (addContact()) {
                                    addContact2PhoneBook();
                                }
                            }
                        }, new iAlertDialog.OnClickNoListener() {

                            @Override
                            public void onClickNo() {
                                saveToPhoneBook = false;
                                if (addContact()) {
                                }
                            }
                        });


            }
        });

        Preferences.getInstance(this);
        if(Preferences.getUserName()!=null){
            Preferences.getInstance(this);
            recordName.setText(Preferences.getUserName());
        }else{
            recordName.setText("---");
        }
        setData(clueDetailObj);
        
    }

    /**
     * Fills the form from the clue passed in the intent. Without a clue the screen cannot work: it
     * shows an error and closes. A null field leaves its box empty.
     */
    public void setData(ClueDetailObj clueDetailObj) {
        if (clueDetailObj != null) {
            contactName.setText(clueDetailObj.name);
            // The clue's source is 1-based, while getClueFrom uses 0-based cases. For example,
            // source 1 maps to case 0. Out-of-range values fall to the "none" text.
            clueFrom.setText(""+getClueFrom(clueDetailObj.source-1));
            recordName.setText(""+clueDetailObj.createdByID.name);
            contactPhone.setText(clueDetailObj.phone);
            contactEmail.setText(clueDetailObj.email);
            contactWechat.setText(clueDetailObj.wechat);
            contactQQ.setText(clueDetailObj.qq);
            // A clue that has already been turned into an account fixes the customer. The customer
            // picker click then does nothing, because of the transedAccountID check in the
            // listener.
            if(clueDetailObj.transedAccountID!=null){
                customerNameTV.setText(clueDetailObj.transedAccountID.name);
                customerId = clueDetailObj.transedAccountID.id;
            }
          }else{
          Toast.showToast(this, getResources().getString(R.string.dataErro));
          finish();
        }
    }
    
    private void addContact2PhoneBook() {
        String Name = contactName.getText().toString().trim();
        String mobileStr = contactMobile.getText().toString().trim();
        String phoneStr = contactPhone.getText().toString().trim();
        String email = contactEmail.getText().toString().trim();
        String address = contactAddress.getText().toString().trim();
        String qq = contactQQ.getText().toString().trim();
        String customerName = customerNameTV.getText().toString().trim();
        String birth = birthDateValue;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            bitmap = BitmapFactory.decodeFile(imgPath);
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // This first operation creates the raw contact. Every later row uses
        // withValueBackReference(..., 0) to take its id, so this insert must stay at index 0 of
        // ops.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());

        if (!TextUtils.isEmpty(Name)) {
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            Name).build());
        }

        if (!TextUtils.isEmpty(mobileStr)) {
            String mobiles[] = mobileStr.split(";");
            for (String str : mobiles) {
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER,
                                str).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
            }
        }

        if (!TextUtils.isEmpty(phoneStr)) {
            String phones[] = phoneStr.split(";");
            for (String str : phones) {
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER,
                                str).withValue(Phone.TYPE, Phone.TYPE_WORK).build());
            }
        }

        if (!TextUtils.isEmpty(email)) {
            String emails[] = email.split(";");
            for (String s : emails) {
                ops.add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                CommonDataKinds.Email.CONTENT_ITEM_TYPE).withValue(
                                CommonDataKinds.Email.DATA, s)
                        .withValue(CommonDataKinds.Email.TYPE,
                                CommonDataKinds.Email.TYPE_WORK).build());
            }
        }

        if (!TextUtils.isEmpty(customerName)) {
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE,
                            Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY,
                                    customerName)
                    .withValue(Organization.TYPE, Organization.TYPE_WORK)
                    .withValue(Organization.TITLE, "")
                    .withValue(Organization.TYPE, Organization.TYPE_WORK)
                    .build());
        }

        // MIMETYPE is set twice, and the later value, Im.CONTENT_ITEM_TYPE, wins. This row is
        // added only when the QQ field is not empty.
        if (!TextUtils.isEmpty(qq)) {
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        Im.PROTOCOL_QQ)
                .withValue(Im.DATA, qq)
                .withValue(ContactsContract.Data.MIMETYPE,
                        Im.CONTENT_ITEM_TYPE)
                .withValue(Im.PROTOCOL,
                        "4").build());
        }
        
        // The later MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE, replaces the first one. The
        // address goes into the CITY column. This row is added only when the address is not empty.
        if (!TextUtils.isEmpty(address)) {
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredPostal.CITY)
                .withValue(StructuredPostal.CITY, address)
                .withValue(ContactsContract.Data.MIMETYPE,
                        StructuredPostal.CONTENT_ITEM_TYPE)
                        .withValue(StructuredPostal.TYPE,
                                "2").build());
        }
        
        // The birthday is stored as "--MM-dd", the form for a date without a year. This row is
        // added only when a birthday was picked.
        if (!TextUtils.isEmpty(birth)) {
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Event.START_DATE, birth)
                .withValue(ContactsContract.Data.MIMETYPE,
                        CommonDataKinds.Event.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.Event.TYPE,
                        "3").build());
        }
        
        // The photo is re-encoded as PNG at quality 100. The quality value has no effect for PNG.
        // The bytes are stored on the contact's photo row.
        if (null != bitmap) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photo = baos.toByteArray();
            ops.add(ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                            ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, 0)
                    .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                    .build());
        }

        // All rows go in as one batch. Any failure is printed and shown to the user.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.showToast(this, getResources().getString(R.string.dataErro));
        }
    }
    
    private boolean addContact() {
        if (TextUtils.isEmpty(contactName.getText().toString().trim())) {
            Toast.showToast(this, R.string.nameNotNull);
            return false;
        } else if (customerId == 0) {
            Toast.showToast(this, R.string.pleseSelectCustomer);
            return false;
        } else {

            // Numbers in one field are separated by ";". addContact2PhoneBook splits the same way,
            // so the limit checked here matches the rows written there.
            String mobiles[] = contactMobile.getText().toString().trim().split(";");
            String phones [] = contactPhone.getText().toString().trim().split(";");

            // An empty field counts as no entry. More than five numbers in total are rejected.
            int total = (mobiles.length == 1 && mobiles[0].isEmpty() ? 0 : mobiles.length)
                    + (phones.length == 1 && phones[0].isEmpty() ? 0 : phones.length);
            if(total > 5){
                Toast.showToast(NewContactAddActivity.this, getString(R.string.max_five_phone_notice));
            }else{
                permission = checkHadPermission(Preferences.getInstance(this).getUserId());
                if (permission == true) {
                    submitInfo();
                    showProgressDialog(this,
                            getResources().getString(R.string.saveIng));
                } else {
                    iAlertDialog.showAlertDialog(this, getResources().getString(R.string.contentDialog),
                            new iAlertDialog.OnClickYesListener() {
                                @Override
                                public void onClickYes() {
                                    submitInfo();
                                    showProgressDialog(NewContactAddActivity.this,
                                            getResources().getString(R.string.saveIng));
                                    if (saveToPhoneBook) {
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
                return permission;
            }

            return false;
        }
    }

    /**
     * Permission rules: with no in-charge person chosen, everyone may save. Otherwise only the
     * first in-charge entry may save, or any participant.
     */
    private boolean checkHadPermission(int currentUserId) {
        boolean permission = false;
        if (cList == null || cList.size()==0) {
            permission = true;
        } else {
            if (currentUserId == cList.get(0).id) {
                permission = true;
            }
        }

        for (MailObject m : pList) {
            if (m.id == currentUserId) {
                permission = true;
            }
        }

        return permission;
    }
    
    /**
     * One Intent is shared across clicks, so extras from an earlier click stay on it for later
     * launches.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        Intent intent = new Intent();
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.contact_add_photo:
                    showDialog(PHOTO, getResources().getString(R.string.photograph), getResources()
                            .getString(R.string.albums));
                    break;
                case R.id.contact_add_customer_name:
                    // Assumes clueDetailObj is non-null. setData already closes the screen when it
                    // is null.
                    if(clueDetailObj.transedAccountID==null) {
                        intent.setClass(NewContactAddActivity.this,BusinessSelectCustomerActivity.class);
                        intent.putExtra("activity", "contact");
                        if(!TextUtils.isEmpty(importCustomerName)){
                            intent.putExtra("companyName",importCustomerName);
                        }
                        startActivityForResult(intent, CUSTOMER);
                    }
                    break;
                case R.id.contact_add_gender:
                    showDialog(GENDER, getResources().getString(R.string.gender1), getResources()
                            .getString(R.string.gender2));
                    break;
                case R.id.contact_add_birthday:
                    dialog.show();
                    break;
                case R.id.contact_add_creater_layout:
                    intent.setClass(NewContactAddActivity.this, CommonMailListActivity.class);
                    intent.putExtra("list",(Serializable)cList);
                    intent.putExtra("owner",currentUserId);
                    intent.putExtra("type", INCHARGE);
                    startActivityForResult(intent, INCHARGE);
                    break;
                case R.id.contact_add_participates_layout:
                    intent.setClass(NewContactAddActivity.this, CommonMailListActivity.class);
                    intent.putExtra("list",(Serializable)pList);
                    intent.putExtra("owner",currentUserId);
                    intent.putExtra("type", PARTICIPATES);
                    startActivityForResult(intent, PARTICIPATES);
                    break;
                case R.id.contact_add_relationship:
                    intent.setClass(NewContactAddActivity.this, RelationshipActivity.class);
                    intent.putExtra("relation",relationNum);
                    startActivityForResult(intent, RELATIONSHIP);
                    break;
                case R.id.contact_add_intimacy:
                    intent.setClass(NewContactAddActivity.this, IntimacyActivity.class);
                    intent.putExtra("intimacy",intimacyNum);
                    startActivityForResult(intent, INTIMACY);
                    break;
                // This case declares its own local Intent, which hides the shared one.
                case R.id.clue_from_rel:
                    Intent intent=new Intent(mContext,ClueFromActivity.class);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 1111);
                    break;
                default:
                    break;
            }
        }
    };

    private void initDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's month, 1-based, and today's day. displayName is what gets
        // sent to the server. The label shows month and day only.
        dialog = new DatePickerDialog1(this, calendar.get(Calendar.MONTH)+1,
                calendar.get(Calendar.DATE),
                new DatePickerDialog1.OnSelectListener() {
                    @Override
                    public void onSelect(int[] values, String displayName) {
                        birthday.setText(String.format("%d月%d日", values[0], values[1]));
                        birthDateValue = String.format(Locale.US, "--%02d-%02d", values[0], values[1]);
                        detailInfo.birthDate = displayName;
                    }
                });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if(intent!=null){
            clueDetailObj = (ClueDetailObj) getIntent().getSerializableExtra("obj");
        }
    }
    
    private void setTextWatcher() {
        contactName.addTextChangedListener(new MaxLengthWatcher(20,contactName,getResources().getString(R.string.text_limit),true));
        contactDept.addTextChangedListener(new MaxLengthWatcher(30,contactDept));
        contactDuty.addTextChangedListener(new MaxLengthWatcher(30,contactDuty));
        contactInterest.addTextChangedListener(new MaxLengthWatcher(36,contactInterest));
        contactAddress.addTextChangedListener(new MaxLengthWatcher(68,contactAddress));
        contactQQ.addTextChangedListener(new MaxLengthWatcher(20,contactQQ));
        contactWechat.addTextChangedListener(new MaxLengthWatcher(40,contactWechat));
    }
    
    /**
     * Reacts to a customer detail posted on the bus. It takes that customer only if the current
     * user owns it or is one of its related users.
     */
    @Subscribe
    public void refreshCustomerDetail(CustomerDetailMessage message) {
    	if(message != null){
    		boolean permission = false;
    		
    		int currentUserId = Preferences.getInstance(this).getUserId();
    		if(currentUserId == message.getCustomerDetail().owner.id){
    			permission = true;
    		}
    		
    		if (message.getCustomerDetail().relUsersList != null) {
    			List<CustomerDetail.RelUsers> rList = message.getCustomerDetail().relUsersList;
    			for (CustomerDetail.RelUsers m : rList) {
    			    if (m.id== currentUserId) {
    			        permission = true;
    			    }
    			}
    		}
    		if(permission == true){
    			customerId = message.getCustomerDetail().id;
    			customerNameTV.setText(message.getCustomerDetail().name);
    		}
    	}
    }
    
    /**
     * Any dialog already on screen is removed first, so at most one FDialog is showing at a time.
     */
    private void showDialog(int flag,String one,String two){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment fragment= FDialog.newInstance(flag,one,two,0);
        fragment.show(ft, "dialog");
    }
    
    private void initTitle() {
        midTitle.setText(transed_contact);
        cancel.setText(R.string.cancel);
        cancel.setVisibility(View.VISIBLE);
        ensure.setText(R.string.ensure);
        ensure.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iAlertDialog.showAlertDialog(NewContactAddActivity.this, getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        finish();
                    }

                }, new iAlertDialog.OnClickNoListener() {

                    @Override
                    public void onClickNo() {
                        iAlertDialog.dismissDialog();
                    }
                });
            }
        });
    }
    
    /**
     * Builds the request from the form and sends it. The result comes back through invoke.
     */
    private void submitInfo() {
        String Name = contactName.getText().toString().trim();
        // relationNum indexes rolesIcon and intimacyNum indexes relationsIcon. The values returned
        // by the chooser screens must stay inside those arrays.
        Drawable drawableR = getResources().getDrawable(rolesIcon[relationNum]);
        drawableR.setBounds(0, 0, drawableR.getMinimumWidth(), drawableR.getMinimumHeight());
        relationship.setCompoundDrawables(drawableR, null, null, null);
        
        Drawable drawableI = getResources().getDrawable(relationsIcon[intimacyNum]);
        drawableI.setBounds(0, 0, drawableI.getMinimumWidth(), drawableI.getMinimumHeight());
        intimacy.setCompoundDrawables(drawableI, null, null, null);
        
        if (contactId != 0) {
            detailInfo.id = contactId;
        }

        if(clueDetailObj.id!=0){
            detailInfo.leadID=clueDetailObj.id+"";
        }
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

        // The owner is the first in-charge entry. If none was chosen, it is currentUserId. That
        // value changes to the chosen in-charge person once one is picked.
        detailInfo.ownerId = cList != null && cList.size() > 0 ? cList.get(0).id : currentUserId;
        // Cleared first so a repeated submit does not send the participants twice.
        detailInfo.relUsersList.clear();
        for (MailObject m : pList) {
            detailInfo.relUsersList.add(m.id);
        }
        contactService.addOrModifyContact(this,detailInfo, imgPath);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            startPhotoZoom(imgUri);
        } else if (requestCode == ALBUM && resultCode == RESULT_OK) {
            startPhotoZoom(data.getData());
        } else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
            // The crop writes to imgUri, which is this same temp.jpg file. Setting imgPath is what
            // marks that a photo exists.
            imgPath = PICTRUE_SAVE_PATH + "temp.jpg";
            photo.setImageBitmap(BitmapFactory.decodeFile(imgPath));
        } else if (requestCode == CUSTOMER && (resultCode == RESULT_OK || resultCode == BusinessSelectCustomerActivity.intentRspCode)) {
            String customerIdStr = data.getStringExtra("key_customer_id");
            if (!TextUtils.isEmpty(customerIdStr)) {
                customerId = Integer.parseInt(customerIdStr);
                String str = data.getStringExtra("key_customer_name");
                customerNameTV.setText(str);
            } else {
                customerId = 0;
                customerNameTV.setText("");
            }
        } else if (requestCode == RELATIONSHIP && resultCode == RESULT_OK) {
            relationNum = data.getIntExtra("relation", 0);
            relationship.setText(data.getStringExtra("text"));
        } else if (requestCode == INTIMACY && resultCode == RESULT_OK) {
            intimacyNum = data.getIntExtra("intimacy", 0);
            intimacy.setText(data.getStringExtra("text"));
        } else if (requestCode == INCHARGE && resultCode == INCHARGE) {
            cList = (List<MailObject>)data.getSerializableExtra("IS_G");
            if(cList!=null){
                if(cList.isEmpty()) {
                }else {
                    ImageLoader.getInstance().displayImage(cList.get(0).avatar, contactCreaterPhoto, BaseApplication.getInstance().options_persion);
                    currentUserId = cList.get(0).id;
                    
                    // This removes the new in-charge person from the participants. It does not
                    // step back after remove(i), so the entry right after a removed one is
                    // skipped.
                    for(int i=0;i<pList.size();i++){
                        if(pList.get(i).id==currentUserId){
                            pList.remove(i);
                            initRelUsersView(pList);
                        }
                    }
                }
            }
        } else if (requestCode == PARTICIPATES && resultCode == PARTICIPATES) {
            pList = (List<MailObject>)data.getSerializableExtra("IS_P");
            initRelUsersView(pList);
        }else if(requestCode == 1111 && resultCode ==1111){
            int fromType = data.getIntExtra("type", -1);
            type=fromType;
            String from = getClueFrom(fromType);
            clueFrom.setText(""+from);
        }
    }

    /**
     * Rebuilds the participant avatar row. The placeholder text shows only when the list is empty.
     * A null list leaves the view unchanged.
     */
    private void initRelUsersView(List<MailObject> list){
        if(list!=null){
            participantsListLayout.removeAllViews();

            for(int i=0;i<list.size();i++){
                CircleImageView img = new CircleImageView(this);
                // Each avatar is ITEM_HEIGHT square, with a gap of a quarter of that size. For
                // example, 40 px gives a 10 px gap.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_HEIGHT, ITEM_HEIGHT);
                layoutParams.rightMargin=ITEM_HEIGHT/4;
                img.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(list.get(i).avatar, img, BaseApplication.getInstance().options_persion);
                participantsListLayout.addView(img);
            }
            if(list.size()>0){
                tvContactAddParticipates.setVisibility(View.GONE);
            }else{
                tvContactAddParticipates.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void onSelected(int flag,int poistion, String content,int id) {
        // For PHOTO, position 1 is the camera and 2 is the album. For GENDER, positions 1 and 2
        // map directly to genderNum 1 and 2, which index genderArray.
        if(flag == PHOTO){
            if (poistion == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent, TAKE_PHOTO);
            } else if (poistion == 2) {
                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */
                intent.setAction(Intent.ACTION_PICK);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                intent.setType("image/*");
                startActivityForResult(intent, ALBUM);
            }
        }else if(flag == GENDER){
            if (poistion == 1) {
                gender.setText(R.string.gender1);
                genderNum = 1;
            } else if(poistion == 2){
                gender.setText(R.string.gender2);
                genderNum = 2;
            }
        }
    }
    
    /**
     * Asks for a square crop of ITEM_HEIGHT_CROP per side, written to imgUri rather than returned
     * in the intent.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", ITEM_HEIGHT_CROP);
        intent.putExtra("outputY", ITEM_HEIGHT_CROP);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Callback for addOrModifyContact. On success it tells bus listeners that the clue moved to
     * status 2.
     */
    @Override
    public void invoke(ContactDetail result, Throwable t, String msg) {
        dismissProgressDialog();

        if(result == null){
            if(msg != null){
                Toast.showToast(this, msg);
            }
        }else{				
            finish();
            Toast.showToast(this, getResources().getString(R.string.havetransed_contact_success));
            ClueChangeStatus message = new ClueChangeStatus();
            message.clueStatus=2;
            BusProvider.getInstance().post(message);
        }
    }
    
    @Override
	protected void onDestroy()
	{
		// Unregisters from the bus registered in onCreate, so events stop reaching a finished
		// screen.
		BusProvider.unRegister(this);
		super.onDestroy();
	}
    /**
     * Maps a 0-based source index to its label. For example, 0 gives the marketing activities text
     * and 17 the last listed source. Any other value, including -1, gives "none".
     */
    public String getClueFrom(int type){
        String from;
        switch (type) {
        
        case 0:
            from = getResources().getString(R.string.marketing_activities);
            break;
        case 1:
            from = getResources().getString(R.string.search_engines);
            break;
        case 2:
            from = getResources().getString(R.string.advertisement);
            break;
        case 3:
            from = getResources().getString(R.string.conference_sales);
            break;
        case 4:
            from = getResources().getString(R.string.customer_interduce);
            break;
        case 5:
            from = getResources().getString(R.string.frined_introduce);
            break;
        case 6:
            from = getResources().getString(R.string.visit_phone);
            break;
        case 7:
            from = getResources().getString(R.string.visit_door);
            break;
        case 8:
            from = getResources().getString(R.string.business_information);
            break;
        case 9:
            from = getResources().getString(R.string.mobile_phone_address_book);
            break;
        case 10:
            from = getResources().getString(R.string.business_card);
            break;
        case 11:
            from = getResources().getString(R.string.wck_str);
            break;
        case 12:
            from = getResources().getString(R.string.chaokett);
            break;
        case 13:
            from = getResources().getString(R.string.xiansuo_gaoduan);
            break;
        case 14:
            from = getResources().getString(R.string.xiansuo_zhongduan);
            break;
        case 15:
            from = getResources().getString(R.string.xiansuo_toutiao);
            break;
        case 16:
            from = getResources().getString(R.string.xiansuo_edm);
            break;
        case 17:
            from = getResources().getString(R.string.xiansuo_quanbu);
            break;
        default:
            from = mContext.getResources().getString(R.string.none);
            break;
        }
        return from;
    }
}
