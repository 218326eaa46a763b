package com.galnovex.cysatec.clue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.Login.model.DefaultUser;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.bean.CardMessageObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.clinet.TrackClient;
import com.galnovex.cysatec.clue.data.RequstCreateClue;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.service.ContactService;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.EditTextCount;
import com.galnovex.cysatec.utils.FileUtils;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ImageCompress;
import com.galnovex.cysatec.utils.MaxLengthWatcher;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.cysatec.view.CircleImageView;
import com.galnovex.cysatec.view.iAlertDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建线索
 */
public class CreateClueActivity extends BaseActivity implements View.OnClickListener, YYCallback<String> {
    /**
     * Request code for the camera; onActivityResult checks it only after the 1002 and 1111 result
     * codes.
     */
    private static final int REQUEST_TAKE_PHOTO = 10086;

    @ViewInject(R.id.btn_back)
    private TextView backTextView;

    @ViewInject(R.id.btn_ok)
    private TextView okTextView;

    @ViewInject(R.id.titleTextView)
    private TextView titleTextView;

    @ViewInject(R.id.copanyName)
    private EditText copanyName;
    private String copanyNameStr;

    public static final int QZ_ID_NEED = 108574;
    public static final int PREVIEW_QZ_ID_NEED = 108574;


    @ViewInject(R.id.relatedName)
    private EditText relatedName;
    private String relatedNameStr;

    @ViewInject(R.id.clueInport)
    private TextView clueInport;

    @ViewInject(R.id.clue_from_rel)
    private RelativeLayout clue_from_rel;

    @ViewInject(R.id.clueFrom)
    private TextView clueFrom;
    private String clueFromStr;

    @ViewInject(R.id.clueInport_rel)
    private RelativeLayout clueInport_rel;
    private String clueInportStr;

    @ViewInject(R.id.copanyPhone)
    private EditText copanyPhone;
    private String copanyPhoneStr;

    @ViewInject(R.id.copanyMobile)
    private EditText copanyMobile;

    @ViewInject(R.id.ownerName)
    private TextView ownerName;

    @ViewInject(R.id.ownerImage)
    private CircleImageView ownerImage;

    @ViewInject(R.id.select_owner_rel)
    private RelativeLayout select_owner_rel;

    @ViewInject(R.id.email)
    private EditText email;
    private String emailStr;

    @ViewInject(R.id.qq)
    private EditText qq;
    private String qqStr;

    @ViewInject(R.id.weixin)
    private EditText weixin;
    private String weixinStr;

    @ViewInject(R.id.Describe)
    private EditText Describe;
    private String describeStr;

    @ViewInject(R.id.recordName)
    private TextView recordName;

    @ViewInject(R.id.feedback)
    private EditText feedback;

    @ViewInject(R.id.requirement_Describe)
    private EditText requirement_Describe;

    private ImageView ivCard;

    private int importType;
    private String WCKname;
    private String WCKphone;
    private String emailIntent;
    private String ImportSourceDescriptionStr;

    @ViewInject(R.id.create_webView)
    private WebView webView;

    private String ownerID;
    public static int IS_G = 1002;
    List<MailObject> cList = new ArrayList<MailObject>();

    private int ownerId = 0;
    /**
     * -1 means no source chosen; it is sent to the server as source 0.
     */
    private int type = -1;
    private ContactService contactService = new ContactService();
    private TrackService trackService = new TrackService();
    private TrackClient trackClient = new TrackClient();
    private RequstCreateClue requstCreateClue = new RequstCreateClue();

    private String fromType;
    private String recordId;
    private String titlestr1 = "创建线索";
    private String titlestr2 = "导入线索";
    private String wckUserId;
    private String compangname;
    private String descriptioncktt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_create_activity);
        // Length limits are attached before any import text is placed in the fields.
        countNum();
        getIntentData();
        initView();
        // Runs after initView, so the default owner is the current user until the picker returns a
        // different one.
        setOwner();

    }

    public void countNum() {
        //默认计数类，还可以自己设定计数格式

        new EditTextCount(copanyName, null, 50, null, true).setTextCount();
        // The contact name is limited to 5 characters, the company name to 50, and the description
        // to 840.
        new EditTextCount(relatedName, null, 5, null, true).setTextCount();

        Describe.addTextChangedListener(new MaxLengthWatcher(840, Describe, "", true));
    }

    /**
     * 得到启动页面的intent并解析
     */
    public void getIntentData() {
        fromType = this.getIntent().getStringExtra("type");
        //1代表手机通讯录导入。
        //2代表名片导入。
        //3代表wck导入。
        //4代表cktt导入。
        // -1代表默认值。没有主动添加。
        importType = this.getIntent().getIntExtra("importType", -1);
        WCKname = this.getIntent().getStringExtra("name");
        WCKphone = this.getIntent().getStringExtra("phone");
        emailIntent = this.getIntent().getStringExtra("email");
        ImportSourceDescriptionStr = this.getIntent().getStringExtra("description");
        wckUserId = this.getIntent().getStringExtra("wckUserId");
        descriptioncktt = this.getIntent().getStringExtra("descriptioncktt");
        compangname = this.getIntent().getStringExtra("compangname");
    }

    /**
     * 初始化页面的控件
     */
    public void initView() {
        String url = Preferences.getInstance(this).getUserAvatar();
        DefaultUser defaultUser = Preferences.getInstance(this).getDefaultUser();
        if (defaultUser != null) {
            // The extra feedback and requirement fields are shown only for users whose qzId equals
            // QZ_ID_NEED.
            if (defaultUser.qzId == QZ_ID_NEED) {
                requirement_Describe.setVisibility(View.VISIBLE);
                feedback.setVisibility(View.VISIBLE);
            }
        }
        ImageLoader.getInstance().displayImage(url, ownerImage, BaseApplication.getInstance().options_persion);
        // The same user name fills both owner and recorder, with "---" when it is null.
        if (Preferences.getInstance(this).getUserName() != null) {
            ownerName.setText(Preferences.getInstance(this).getUserName());
            recordName.setText(Preferences.getInstance(this).getUserName());
        } else {
            ownerName.setText("---");
            recordName.setText("---");
        }

        // A non-empty "type" extra means manual creation, and importType is then ignored. A null
        // or empty extra means import mode, chosen by importType.
        if (ConstantsStr.isNotEmty(fromType)) {
            titleTextView.setText(titlestr1);
            if (!(fromType.equals("create"))) {
                clueInport_rel.setVisibility(View.VISIBLE);
            }
        } else {
            //导入线索
            titleTextView.setText(titlestr2);
            // Each import type maps to a local source type: 1 to 9, 2 to 10, 3 to 11, 4 to 12. The
            // same numbers are cases in getClueFrom.
            if (importType != -1 && importType == 1) {
                //跳转到导入线索，说明从手机导入数据。
                type = 9;
                clueFrom.setText(getClueFrom(type));
                clueInport_rel.setVisibility(View.GONE);
                setUserData();
            } else if (importType != -1 && importType == 2) {
                //拍照扫描名片。
                type = 10;
                clueFrom.setText(getClueFrom(type));
                clueInport_rel.setVisibility(View.GONE);
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (mIntent.resolveActivity(getPackageManager()) != null) {
                    // Always uses "card.jpg", so a new capture overwrites the previous photo.
                    // Without a camera app or a file, nothing is started and the form stays empty.
                    File photoFile = FileUtils.createNewFile(FileUtils.IMAGE_FILE_PATH, "card.jpg");
                    if (photoFile != null) {
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
                        Uri imageUri = Uri.fromFile(photoFile);
                        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(mIntent, REQUEST_TAKE_PHOTO);
                    }
                }
            } else if (importType != -1 && importType == 3) {
                //这里通过wck的导入。
                type = 11;
                clueFrom.setText(getClueFrom(type));
                clueInport_rel.setVisibility(View.VISIBLE);
                clueInport.setText(getResources().getString(R.string.wck_str) + ImportSourceDescriptionStr);
                relatedName.setText(WCKname == null ? "" : WCKname);
                copanyPhone.setText(WCKphone == null ? "" : WCKphone);
            } else if (importType != -1 && importType == 4) {
                type = 12;
                clueFrom.setText(getClueFrom(type));
                clueInport_rel.setVisibility(View.VISIBLE);
                clueInport.setText(getResources().getString(R.string.cktt_str));
                relatedName.setText(WCKname == null ? "" : WCKname);
                copanyPhone.setText(WCKphone == null ? "" : WCKphone);
                Describe.setText(descriptioncktt == null ? "" : descriptioncktt);
                copanyName.setText(compangname == null ? "" : compangname);
            }
        }


        backTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
        select_owner_rel.setOnClickListener(this);
        clue_from_rel.setOnClickListener(this);
    }

    /**
     * 当拉取导入数据时候。直接初始化数据。
     */
    public void setUserData() {
        relatedName.setText(WCKname == null ? "" : WCKname);
        copanyPhone.setText(WCKphone == null ? "" : WCKphone);
        email.setText(emailIntent == null ? "" : emailIntent);
    }

    /**
     * 默认线索持有人为自己。
     */
    public void setOwner() {
        ownerId = Preferences.getInstance(mContext).getUserId();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                getTxtString();
                // A clue is submitted when either the company name or the contact name is present;
                // every other field is optional.
                if (ConstantsStr.isNotEmty(copanyNameStr) || ConstantsStr.isNotEmty(relatedNameStr)) {
                    showProgressDialog(this);
                    String data = GsonUtils.ObjectToJson(requstCreateClue);
                    trackService.createClueData(this, data);
                } else {
                    Toast.showToast(mContext, getResources().getString(R.string.name_or_conpany_enter));
                }
                break;
            case R.id.btn_back:
                getTxtString();
                // clueFromStr counts as entered data, so an import that pre-fills the source label
                // always asks for confirmation before leaving.
                if (ConstantsStr.isNotEmty(copanyNameStr) || ConstantsStr.isNotEmty(relatedNameStr) || ConstantsStr.isNotEmty(clueFromStr)
                        || ConstantsStr.isNotEmty(copanyPhoneStr) || ConstantsStr.isNotEmty(emailStr) || ConstantsStr.isNotEmty(qqStr)
                        || ConstantsStr.isNotEmty(weixinStr) || ConstantsStr.isNotEmty(describeStr)) {
                    iAlertDialog.showAlertDialog(CreateClueActivity.this, getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {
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
                } else
                    finish();
                break;
            case R.id.select_owner_rel:
                Intent intent = new Intent(mContext, MyDepartUserActivity.class);
                intent.putExtra("type", IS_G);
                intent.putExtra("list", (Serializable) cList);
                startActivityForResult(intent, IS_G);
                break;
            case R.id.clue_from_rel:
                Intent intent2 = new Intent(mContext, ClueFromActivity.class);
                intent2.putExtra("type", type);
                startActivityForResult(intent2, 1111);
                break;
        }
    }

    @Override
    public void invoke(String result, Throwable t, String errMsg) {
        this.dismissProgressDialog();
        // A non-null errMsg is the only failure test; on failure the screen stays open so the user
        // can retry.
        if (errMsg != null) {
            Toast.showToast(this, errMsg);
        } else {
            // On success, only a WCK import (type 3) shows the web view; every path then reports
            // success, returns result code 200 and closes.
            if (ConstantsStr.isNotEmty(fromType)) {
                if (fromType.equals("create")) {
                } else {
                }
            } else {
                if (importType != -1 && importType == 1) {

                } else if (importType != -1 && importType == 2) {

                } else if (importType != -1 && importType == 3) {
                    TrackClient.getWckUrl(wckUserId);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(wckUserId);
                }
            }
            Toast.showToast(this, getResources().getString(R.string.clue_create_success));
            this.setResult(200);
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches test resultCode, not requestCode. The owner picker must answer with 1002
        // and the source picker with 1111; any other result falls through to the photo check.
        if (resultCode == 1002) {
            // The selected list replaces cList, and it is sent back to the picker on the next
            // open. Only the first entry becomes the owner.
            cList = (List<MailObject>) data.getSerializableExtra("IS_G");
            if (cList != null && !cList.isEmpty()) {
                ImageLoader.getInstance().displayImage(cList.get(0).avatar, ownerImage, BaseApplication.getInstance().options_persion);
                ownerName.setText(cList.get(0).name);
                ownerId = cList.get(0).id;
            }
        } else if (resultCode == 1111) {
            // If "type" is missing, -1 is stored, getClueFrom returns "", and the source sent
            // later becomes 0.
            type = data.getIntExtra("type", -1);
            String from = getClueFrom(type);
            clueFrom.setText("" + from);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                BeableScan();
            } else {
                // Cancelling the camera closes the screen, because a card import has nothing to
                // show without a photo.
                this.finish();
            }
        }
    }


    /**
     * Maps a source type to its label; -1 and unknown values return an empty string.
     */
    public String getClueFrom(int type) {
        String str = "";
        switch (type) {
            case 0:
                //营销活动
                str = getResources().getString(R.string.marketing_activities);
                break;
            case 1:
                //搜索引擎
                str = getResources().getString(R.string.search_engines);
                break;
            case 2:
                //广告
                str = getResources().getString(R.string.advertisement);
                break;
            case 3:
                //会展销售
                str = getResources().getString(R.string.conference_sales);
                break;
            case 4:
                //客户介绍
                str = getResources().getString(R.string.customer_interduce);
                break;
            case 5:
                //朋友介绍
                str = getResources().getString(R.string.frined_introduce);
                break;
            case 6:
                // 电话拜访
                str = getResources().getString(R.string.visit_phone);
                break;
            case 7:
                //上门拜访
                str = getResources().getString(R.string.visit_door);
                break;
            case 8:
                //商业资讯
                str = getResources().getString(R.string.business_information);
                break;
            case 9:
                //手机通讯录
                str = getResources().getString(R.string.mobile_phone_address_book);
                break;
            case 10:
                //名片扫描
                str = getResources().getString(R.string.business_card);
                break;
            case 11:

                str = getResources().getString(R.string.wck_str);
                break;
            case 12:
                str = getResources().getString(R.string.chaokett);
                break;
            case 13:
                //超客线索-高端
                str = getResources().getString(R.string.xiansuo_gaoduan);
                break;
            case 14:
                //超客线索-中端
                str = getResources().getString(R.string.xiansuo_zhongduan);
                break;
            case 15:
                //超客线索-头条
                str = getResources().getString(R.string.xiansuo_toutiao);
                break;
            case 16:
                //超客线索-EDM
                str = getResources().getString(R.string.xiansuo_edm);
                break;
            case 17:
                //超客线索-全部
                str = getResources().getString(R.string.xiansuo_quanbu);
                break;
            default:
                break;
        }
        return str;
    }


    //得到界面上输入的数据
    public void getTxtString() {
        // Reads every field into the request object and the cached strings. It must run before the
        // request is serialised and before the unsaved-data checks, which read these strings.
        copanyNameStr = copanyName.getText().toString().trim();
        requstCreateClue.company = copanyNameStr;

        relatedNameStr = relatedName.getText().toString().trim();
        requstCreateClue.name = relatedNameStr;

        clueFromStr = clueFrom.getText().toString().trim();
        // The server source code is the local type plus one. Example: a phone-book import has type
        // 9 and sends 10; no source chosen (-1) sends 0.
        requstCreateClue.source = type + 1;

        // Only WCK (3) and CKTT (4) imports set importSource; other imports leave the fields as
        // they were.
        if (importType != -1 && importType == 3) {
            requstCreateClue.importSource = "1";
            requstCreateClue.importSourceDescription = ImportSourceDescriptionStr;

        } else if (importType != -1 && importType == 4) {
            requstCreateClue.importSource = "2";
            requstCreateClue.importSourceDescription = "";

        }

        // ownerId starts as the current user from setOwner and changes only when an owner is
        // picked.
        requstCreateClue.ownerID = ownerId;

        copanyPhoneStr = copanyPhone.getText().toString().trim();
        requstCreateClue.phone = copanyPhoneStr;

        emailStr = email.getText().toString().trim();
        requstCreateClue.email = emailStr;

        qqStr = qq.getText().toString().trim();
        requstCreateClue.qq = qqStr;

        weixinStr = weixin.getText().toString().trim();
        requstCreateClue.wechat = weixinStr;

        describeStr = Describe.getText().toString().trim();
        requstCreateClue.description = describeStr;

        requstCreateClue.mobile = copanyMobile.getText().toString().trim();
        requstCreateClue.feedback = feedback.getText().toString().trim();
        requstCreateClue.requirementDescription = requirement_Describe.getText().toString().trim();
    }

    @Override
    public void onBackPressed() {
        getTxtString();
        if (ConstantsStr.isNotEmty(copanyNameStr) || ConstantsStr.isNotEmty(relatedNameStr) || ConstantsStr.isNotEmty(clueFromStr)
                || ConstantsStr.isNotEmty(copanyPhoneStr) || ConstantsStr.isNotEmty(emailStr) || ConstantsStr.isNotEmty(qqStr)
                || ConstantsStr.isNotEmty(weixinStr) || ConstantsStr.isNotEmty(describeStr)) {
            iAlertDialog.showAlertDialog(CreateClueActivity.this, getResources().getString(R.string.finishContent), new iAlertDialog.OnClickYesListener() {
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
        } else {
            super.onBackPressed();
        }
    }
    private String mCurrentPhotoPath;
    /**
     * 开始名片识别
     */
    private void BeableScan() {
        // The captured photo is scaled to fit 768x1024 and written back over the same file before
        // upload, so the size sent is the length after compression.
        File cardf = new File(mCurrentPhotoPath);
        Bitmap bmp = ImageCompress.ScaledImageSize(mCurrentPhotoPath, 768, 1024);
        ImageCompress.compressBmpToFile(bmp, cardf);
        showProgressDialog(this);

        // The device ID read here is passed to the card recognition call as its first identifying
        // argument.
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String pin = tm.getDeviceId();
        contactService.getCardMsgInfo(new YYCallback<CardMessageObject>() {
            @Override
            public void invoke(CardMessageObject result, Throwable t, String errMsg) {
                dismissProgressDialog();
                // A null result with an empty message closes the progress dialog without telling
                // the user anything.
                if (result == null) {
                    if (!TextUtils.isEmpty(errMsg))
                        Toast.showToast(CreateClueActivity.this, errMsg);
                } else {
                    initViewByCard(result);
                }
            }
        }, pin, "account@example.com", "YOUR_CARD_API_KEY", cardf.length(), cardf);

    }

    /**
     * Fills the form from a recognised business card. Fields with no usable data keep whatever
     * they held before.
     */
    private void initViewByCard(CardMessageObject cardMessageObject) {
        // Only the first non-empty formatted name is used as the contact name.
        if (cardMessageObject.formatted_name != null && cardMessageObject.formatted_name.size() > 0) {
            for (CardMessageObject.FormattedNameEntity name : cardMessageObject.formatted_name) {
                if (name != null && !TextUtils.isEmpty(name.item)) {
                    relatedName.setText(name.item);
                    break;
                }
            }
        }
        if (cardMessageObject.email != null && cardMessageObject.email.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (CardMessageObject.EmailEntity em : cardMessageObject.email) {
                if (em != null && !TextUtils.isEmpty(em.item)) {
                    // Every non-empty email is appended with a trailing ";", which is stripped
                    // once the loop ends. Example: two entries give "a@x;b@x".
                    sb.append(em.item + ";");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.deleteCharAt(sb.length() - 1);
                email.setText(sb.toString());
            }
        }
        if (cardMessageObject.im != null && cardMessageObject.im.size() > 0) {
            for (CardMessageObject.ImEntity i : cardMessageObject.im) {
                if (i != null && !TextUtils.isEmpty(i.item)) {
                    // Only an item of the form "QQ:<number>" fills the QQ field; splitting must
                    // give exactly two parts, so a value with another colon is skipped. The first
                    // match wins.
                    String[] strs = i.item.split(":");
                    if (strs.length == 2 && strs[0].equals("QQ")) {
                        qq.setText(strs[1]);
                        break;
                    }
                }
            }
        }

        if (cardMessageObject.telephone != null && cardMessageObject.telephone.size() > 0) {

            StringBuffer phoneStr = new StringBuffer();
            StringBuffer mobileStr = new StringBuffer();
            // A number counts as a mobile when it is eleven digits starting with 1 and a second
            // digit from 3, 4, 5, 7 or 8, with one optional leading 0; the comma inside the
            // brackets is also accepted as a second digit. Example: "13812345678" and
            // "013812345678" match, "010-12345678" does not.
            Pattern pattern = Pattern.compile("^0?1[3,4,5,7,8]\\d{9}$");
            for (CardMessageObject.TelephoneEntity telephoneEntity : cardMessageObject.telephone) {
                // Each telephone entry is classified on its own; mobiles and landlines are
                // gathered into separate lists joined by ";".
                if (!TextUtils.isEmpty(telephoneEntity.item.number)) {
                    //处理+86这种情况
                    StringBuffer num = new StringBuffer(telephoneEntity.item.number);
                    //有可能是+86173修改成173
                    if (num.toString().startsWith("+86")) {
                        // The "+86" prefix is removed before the "86" check, so "+8613812345678"
                        // loses exactly three characters and becomes "13812345678".
                        num.delete(0, 3);
                    }
                    // This also runs on numbers that never had a plus sign; the leading digits 86
                    // are removed only when what follows them is a mobile number.
                    if (num.toString().startsWith("86") && pattern.matcher(num.substring(2)).matches()) {
                        num.delete(0, 2);
                    }

                    Matcher matcher = pattern.matcher(num.toString());
                    if (matcher.matches()) {
                        mobileStr.append(num.toString() + ";");
                    } else
                        phoneStr.append(num.toString() + ";");
                }
            }

            // The trailing ";" is removed only when at least one number was collected, so an empty
            // list leaves the phone field unchanged.
            if (!TextUtils.isEmpty(phoneStr.toString())) {
                phoneStr.deleteCharAt(phoneStr.length() - 1);
                copanyPhone.setText(phoneStr);
            }
            if (!TextUtils.isEmpty(mobileStr.toString())) {
                mobileStr.deleteCharAt(mobileStr.length() - 1);
                copanyMobile.setText(mobileStr);
            }
        }
    }
}
