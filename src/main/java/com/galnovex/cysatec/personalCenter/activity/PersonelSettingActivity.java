package com.galnovex.cysatec.personalCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.common.Dip;
import com.galnovex.cysatec.common.Toast;
import com.galnovex.cysatec.contact.FDialog;
import com.galnovex.cysatec.home.MeFragment;
import com.galnovex.cysatec.personalCenter.baen.PersonelGetBean;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.FileUtils;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.Logger;
import com.galnovex.cysatec.utils.Preferences;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYUser;

/**
 * Shows one person's profile. With no "userId" extra it is the signed-in user's own, editable
 * profile; with one it is a read-only view of that user.
 */
public class PersonelSettingActivity extends BaseActivity implements View.OnClickListener,YYCallback<String>,FDialog.OndialogSelectedListener{
    private Context context;
    //文件存储
    public static final String PICTRUE_SAVE_PATH = Environment.getExternalStorageDirectory()+"/galnovex/photo/";

    @ViewInject(R.id.back_linear)
    private LinearLayout backBtn;
    @ViewInject(R.id.title)
    private TextView title;
    private TrackService service = new TrackService();

    /**
     * Static, so every instance shares these values; they are set again in each onCreate from the
     * current display density.
     */
    public static int ITEM_HEIGHT;
    //剪切头像专用
    public static int ITEM_HEIGHT_CROP;
    /**
     * One file Uri reused as the camera output, the album pick output and the crop output. The
     * crop result is read back from the same path.
     */
    private Uri imgUri;
    //头像
    @ViewInject(R.id.head_img)
    private ImageView head_img;
    @ViewInject(R.id.name_txt)
    private TextView name_txt;
    @ViewInject(R.id.gender_txt)
    private TextView gender_txt;
    //公司
    @ViewInject(R.id.company_rel)
    private RelativeLayout company_rel;
    @ViewInject(R.id.company_txt)
    private TextView company_txt;
    //所属部门
    @ViewInject(R.id.department_rel)
    private RelativeLayout department_rel;
    @ViewInject(R.id.department_txt)
    private TextView department_txt;
    @ViewInject(R.id.img_right2)
    private ImageView img_right2;
    //职务
    @ViewInject(R.id.post_rel)
    private RelativeLayout post_rel;
    @ViewInject(R.id.post_txt)
    private TextView post_txt;
    @ViewInject(R.id.img_right3)
    private ImageView img_right3;
    //上级
    @ViewInject(R.id.superior_rel)
    private RelativeLayout superior_rel;
    @ViewInject(R.id.superior_txt)
    private TextView superior_txt;
    //联系电话 
    @ViewInject(R.id.phone_rel)
    private RelativeLayout phone_rel;
    @ViewInject(R.id.phone_txt)
    private TextView phone_txt;
    //邮箱
    @ViewInject(R.id.email_rel)
    private RelativeLayout email_rel;
    @ViewInject(R.id.email_txt)
    private TextView email_txt;
    @ViewInject(R.id.img_right9)
    private ImageView img_right9;
    @ViewInject(R.id.qm_txt)
    private TextView qm_txt;

    @ViewInject(R.id.headimg_rel)
    private RelativeLayout headimg_rel;
    @ViewInject(R.id.name_rel)
    private RelativeLayout name_rel;
    @ViewInject(R.id.gender_rel)
    private RelativeLayout gender_rel;
    @ViewInject(R.id.qianming_rel)
    private RelativeLayout qianming_rel;

    /**
     * Request codes and dialog flags. 101 and 102, used for the name and signature screens, must
     * not clash with these values.
     */
    private static final int PHOTO = 1;
    private static final int GENDER = 2;
    private static final int  PHOTO_REQUEST_CUT= 3;//截图
    private static final int TAKE_PHOTO = 4;//拍摄
    private static final int ALBUM = 5;//相册
    private PersonelGetBean personelGetBean;
    private String userId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personel_setting);
        // The progress dialog is dismissed in both data callbacks, including the error branch, so
        // it cannot be left on screen.
        showProgressDialog(this, getResources().getString(R.string.loading));
        ITEM_HEIGHT = (int)(new Dip(getResources()).dip4 * 10);
        // Crop output edge in pixels, for example 100 px if dip2 is 2 dp worth of pixels at a
        // density of 1.0.
        ITEM_HEIGHT_CROP = (int)(new Dip(getResources()).dip2 * 50);//图片裁剪尺寸大小
        // Must run before initView, which chooses the title and the click handlers from userId.
        getIntentData();
        // Must run before any camera, album or crop intent, because they all write through imgUri.
        imgUri = Uri.fromFile(FileUtils.createNewFile(PICTRUE_SAVE_PATH,"headimg.jpg"));
        context = this;
        initView();
        // An empty userId loads the signed-in user's own details. Otherwise this activity is the
        // callback and invoke() fills in the other user's details.
        if(!ConstantsStr.isNotEmty(userId)){
            getUserContent(false);
        } else {
            service.getResultPersonSet(this, userId);
        }
    }

    //获取数据
    public void getUserContent(final boolean changeIMHead){
        service.getPersonelDetail(new YYCallback<String>() {
            @Override
            public void invoke(String result, Throwable error, String msg) {
                dismissProgressDialog();
                if(result == null ){
                    if(msg!=null){
                        Toast.showToast(mContext, msg);
                    }
                }else {
                    // personelGetBean is set only here, so edits that write into it rely on this
                    // load having finished.
                    personelGetBean = GsonUtils.JsonToObject(result,PersonelGetBean.class);
                    if(!changeIMHead){
                        setPersonelDetail(personelGetBean);
                    }else{
                        updateIMUserInfo(null,personelGetBean.Avatar);
                    }
                }
            }
        });
    }

    public void setPersonelDetail(PersonelGetBean personelGet){
        if(personelGet != null){
            ImageLoader.getInstance().displayImage(personelGet.Avatar,head_img,
                    ConstantsStr.initDisplayImageOptionsOriginal(mContext, R.drawable.tu_img_4));
            name_txt.setText(personelGet.Name);
            setGander(personelGet.Gender);

            // Concatenating with "" shows a null Company as the text "null" rather than passing
            // null to setText.
            company_txt.setText(personelGet.Company+"");
            department_txt.setText(personelGet.Dept);
            post_txt.setText(personelGet.Title);
            // The superior text is left at its layout default when the field is empty.
            if(ConstantsStr.isNotEmty(personelGet.Superior)){
                superior_txt.setText(personelGet.Superior);
            }
            phone_txt.setText(personelGet.Mobile);
            qm_txt.setText(personelGet.Signature);
        }
    }

    public void getIntentData(){
        userId = getIntent().getStringExtra("userId");
        type=getIntent().getStringExtra("type");
    }

    public void initView() {
        // Title and click wiring below both use the empty check, so an empty "userId" extra is
        // treated as the user's own profile.
        if(!ConstantsStr.isNotEmty(userId)){
            title.setText(R.string.personelDatailMe);
        }else{
            title.setText(R.string.personelDatail);
        }
        backBtn.setOnClickListener(this);
        // Only the user's own profile is editable. For others, the arrow icons are hidden and no
        // edit clicks are wired.
        if(!ConstantsStr.isNotEmty(userId)){
            name_rel.setOnClickListener(this);
            qm_txt.setOnClickListener(this);
            gender_rel.setOnClickListener(this);
            headimg_rel.setOnClickListener(this);
        }else {
            img_right2.setVisibility(View.INVISIBLE);
            img_right3.setVisibility(View.INVISIBLE);
            img_right9.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void invoke(String result, Throwable error, String msg) {
        dismissProgressDialog();
        if(result == null){
            if(msg!=null){
                Toast.showToast(mContext, msg);
            }
        }else {
            PersonelGetBean personelGet = GsonUtils.JsonToObject(result,PersonelGetBean.class);
            setPersonelDetail(personelGet);
        }
    }

    /**
     * updateUserInfoOnFinish sets the result before the base class handles Back, so the caller
     * receives it.
     */
    @Override
    public void onBackPressed() {
        updateUserInfoOnFinish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_linear:
                updateUserInfoOnFinish();
                break;
            case R.id.headimg_rel:
                showDialog(PHOTO,getResources().getString(R.string.photograph),getResources().getString(R.string.albums));
                break;
            case R.id.name_rel:
                intent.setClass(mContext, ModifyNameActivity.class);
                if(personelGetBean!=null){
                    intent.putExtra("Name", personelGetBean.Name);
                }
                startActivityForResult(intent,101);
                break;
            case R.id.gender_rel:
                showDialog(GENDER, getResources().getString(R.string.gender1),getResources().getString(R.string.gender2));
                break;
            case R.id.qm_txt:
                intent.setClass(mContext, ChangeSignatureActivity.class);
                if(personelGetBean!=null){
                    intent.putExtra("Signature", personelGetBean.Signature);
                }
                startActivityForResult(intent,102);
                break;
            default:
                break;
        }
    }

    private String nameStr;
    private String genderStr;
    private String singatrueStr;
    /**
     * The edited fields stay null unless the user changed them on this screen. The caller sees
     * only what changed.
     */
    private void updateUserInfoOnFinish() {
        if(ConstantsStr.isNotEmty(type)){
            // A "me" caller gets every edit through MeFragment. A "personel" caller also gets
            // result code 97 carrying only the non-empty fields, and no head image is passed to
            // MeFragment.
            if(type.equals("me")){
                MeFragment.setSavePersonel(nameStr, genderStr, singatrueStr, headImg);
            }else if(type.equals("personel")){
                MeFragment.setSavePersonel(nameStr, genderStr, singatrueStr, null);
                Intent intent = new Intent();
                if(ConstantsStr.isNotEmty(genderStr))
                    intent.putExtra("gender", genderStr);
                if(ConstantsStr.isNotEmty(singatrueStr))
                    intent.putExtra("signature", singatrueStr);
                if(ConstantsStr.isNotEmty(nameStr))
                    intent.putExtra("name", nameStr);
                if(ConstantsStr.isNotEmty(headImg))
                    intent.putExtra("headImg", headImg);
                setResult(97, intent);
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode==101){
                // Both edit screens are reached only from the own profile, after personelGetBean
                // has loaded. If they return before it loads, the cached bean is not updated.
                if (data.getExtras() != null) {
                    String name = data.getExtras().getString("Name");
                    if (ConstantsStr.isNotEmty(name)) {
                        Toast.showToast(context, R.string.savePersonelSuccess);
                        name_txt.setText(name);
                        nameStr = name;
                        if (personelGetBean != null) {
                            personelGetBean.Name = name;
                        }
                        // Only the name change is mirrored to the IM profile; a signature change
                        // is not.
                        updateIMUserInfo(name,null);
                    }
                }
            }else if(requestCode==102){
                if (data.getExtras() != null) {
                    String Signature = data.getExtras().getString("Signature");
                    if (ConstantsStr.isNotEmty(Signature)) {
                        Toast.showToast(context, R.string.savePersonelSuccess);
                        qm_txt.setText(Signature);
                        singatrueStr = Signature;
                        if (personelGetBean != null) {
                            personelGetBean.Signature = Signature;
                        }
                    }
                }
            }else if (requestCode == TAKE_PHOTO) {
                startPhotoZoom(imgUri);
            }else if (requestCode == ALBUM) {
                // Album results give a content Uri, which is cropped into imgUri like a camera
                // photo.
                startPhotoZoom(data.getData());
            }else if (requestCode == PHOTO_REQUEST_CUT) {
                // The path is always non-empty here, so the upload runs on every successful crop.
                this.imgPath = PICTRUE_SAVE_PATH+ "headimg.jpg";
                if(ConstantsStr.isNotEmty(this.imgPath)){//已选取图片
                    showProgressDialog(this, getResources().getString(R.string.loading));
                    service.saveHeadImgService(new YYCallback<Boolean>() {
                        @Override
                        public void invoke(Boolean result, Throwable error, String errMsg) {
                            dismissProgressDialog();
                            // Success is judged only by the absence of an error message; the
                            // Boolean result is not checked.
                            if (errMsg != null && errMsg.length() > 0) {
                                Toast.showToast(mContext, errMsg);
                            } else {
                                Toast.showToast(mContext, R.string.savePersonelSuccess);
                                head_img.setImageBitmap(BitmapFactory.decodeFile(imgPath));
                                headImg = imgPath;
                                if(!ConstantsStr.isNotEmty(userId)){
                                    // The profile is fetched again so the server's avatar URL, not
                                    // the local file path, goes to the IM user.
                                    getUserContent(true);
                                }
                            }
                        }
                    },this.imgPath);
                }
            }
        }
    }

    /**
     * Null arguments leave that IM field unchanged. The user is looked up by the IM id stored in
     * Preferences, not by the screen's userId.
     */
    private void updateIMUserInfo(String name,String imagePath){
        String userId = Preferences.getInstance().getMuId();
        YYUser yourUser = YYIMChatManager.getInstance().queryUser(userId);
        if(name!=null){
            yourUser.setName(name);
        }
        if(imagePath!=null){
            yourUser.setAvatar(imagePath);
        }
        YYIMChatManager.getInstance().updateUser(yourUser,
                new YYIMCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Logger.e("imsync","修改IM用户信息中的本人名字成功");
                    }
                    @Override
                    public void onError(int code, String err) {
                        Logger.e("imsync","修改IM用户信息中的本人名字失败");
                    }
                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
    }

    public void setHeadImg(String image){
        ImageLoader.getInstance().displayImage(image, head_img, BaseApplication.getInstance().options);
    }

    /**
     * 截取头像
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", ITEM_HEIGHT_CROP);
        intent.putExtra("outputY", ITEM_HEIGHT_CROP);
        // No bitmap comes back in the Intent; the crop is written to the file at "output".
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", imgUri);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private String imgPath;
    private String headImg;

    @Override
    public void onSelected(int flag, int position, String msgString, int tag) {
        if(flag == GENDER){
            if(position == 1){
                SavaPersonalGender gender = new SavaPersonalGender();
                gender.Gender=1;
                String content = GsonUtils.ObjectToJson(gender);
                // Both branches post {"Gender": n} and show the gender value the server echoes
                // back.
                service.getResultSave(new YYCallback<String>() {
                    @Override
                    public void invoke(String result, Throwable error, String msg) {
                        // This branch treats an empty result as a failure; the female branch below
                        // checks only for null.
                        if(TextUtils.isEmpty(result)) {
                            if(msg!=null){
                                Toast.showToast(context, msg);
                            }
                        }else{
                            Toast.showToast(context, R.string.savePersonelSuccess);
                            PersonelGetBean personelGet =GsonUtils.JsonToObject(result, PersonelGetBean.class);
                            if(personelGetBean!=null){
                                personelGetBean.Gender = personelGet.Gender;
                            }
                            setGander(personelGet.Gender);
                            genderStr = personelGet.Gender+"";
                        }
                    }
                },content);
            }else if(position == 2){
                SavaPersonalGender gender = new SavaPersonalGender();
                gender.Gender=2;
                String content = GsonUtils.ObjectToJson(gender);
                service.getResultSave(new YYCallback<String>() {
                    @Override
                    public void invoke(String result, Throwable error, String msg) {
                        if(result == null){
                            if(msg!=null){
                                Toast.showToast(context, msg);
                            }
                        }else{
                            Toast.showToast(context, R.string.savePersonelSuccess);
                            PersonelGetBean personelGet =GsonUtils.JsonToObject(result, PersonelGetBean.class);
                            if(personelGetBean!=null){
                                personelGetBean.Gender = personelGet.Gender;
                            }
                            setGander(personelGet.Gender);
                            genderStr = personelGet.Gender+"";
                        }
                    }
                },content);
            }
        }else if(flag == PHOTO){
            if(position == 1){
                //拍照赋予一个临时的地址
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);//拍摄的照片保存到传入的Uri中
                startActivityForResult(intent2, TAKE_PHOTO);
            }else if(position == 2){//选取相册
                Intent intent3 = new Intent();
                intent3.setAction(Intent.ACTION_PICK);
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                intent3.setType("image/*");
                startActivityForResult(intent3, ALBUM);
            }
        }
    }

    public void setGander(int gander){
        // Any code other than 0, 1 or 2 leaves the previous text unchanged.
        if(gander==1){
            gender_txt.setText(R.string.gender1);
        }else if(gander==2){
            gender_txt.setText(R.string.gender2);
        }else if(gander == 0){
            gender_txt.setText(R.string.gender0);
        }
    }

    private void showDialog(int flag,String one,String two) {
        // Any existing dialog is removed first so only one FDialog tagged "dialog" is shown.
        // Adding to the back stack lets Back close the dialog before the activity.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        FDialog newFragment = FDialog.newInstance(flag,one,two,0);
        newFragment.show(ft, "dialog");
    }

    /**
     * Only Gender is serialised, so the save request never sends other profile fields.
     */
    public class SavaPersonalGender {
        @SerializedName("Gender")
        public int Gender;
    }
}
