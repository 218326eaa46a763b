package com.selrivo.youpu.user;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.bind.BindEmailActivity;
import com.selrivo.youpu.bind.BindPhoneActivity;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.BitmapUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.ActionSheet;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile editor for avatar, sex, email and phone. Each save posts INVOKE_USER_SELF_INFO,
 * refetches the profile, then sets RESULT_OK so the caller reloads.
 */
public class UserManagerActivity extends MFragmentActivity2 implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener  {
	private final String TAG = UserManagerActivity.class.getSimpleName();

	/** 请求码相册 **/
	private final int REQUEST_CODE_SELECT_PICTURE = 0x6610;

	/** 请求码拍照 **/
	private final int REQUEST_CODE_TAKE_PICTURE = 0x6611;

	/** 请求码修改资料 **/
	private final int REQUEST_CODE_MODIFY = 0x6612;

	
    private ImageView avatarIv;
    private TextView loginNameTv;//登录名
    private TextView emailTv;//邮箱
	private TextView userNameTv;//名称
	private RadioGroup sexRg;
	private TextView companyTv;//公司
	private TextView deptTv;//部门
	private TextView dutyTv;//职务
	private TextView phoneTv;//电话
	private TextView telTv;//电话

	private UserData user;

	/**
	 * Set when email is tapped so the email screen opens with fresh data once the refetch returns;
	 * cleared after it opens.
	 */
	private boolean startBindEmail;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.user_manager);
		NavBar navBar = (NavBar) findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		findViewById(R.id.avatar_rl).setOnClickListener(this);
		avatarIv = (ImageView) findViewById(R.id.avatar_iv);
		loginNameTv = (TextView) findViewById(R.id.name);
		findViewById(R.id.email_rl).setOnClickListener(this);
		emailTv = (TextView) findViewById(R.id.email_tv);
		findViewById(R.id.modify_password_rl).setOnClickListener(this);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		sexRg = (RadioGroup) findViewById(R.id.sex_rg);
		findViewById(R.id.male_rb).setOnClickListener(this);
		findViewById(R.id.femal_rb).setOnClickListener(this);
		companyTv = (TextView) findViewById(R.id.company_tv);
		deptTv = (TextView) findViewById(R.id.dept_tv);
		dutyTv = (TextView) findViewById(R.id.duty_tv);
		findViewById(R.id.phone_rl).setOnClickListener(this);
		phoneTv = (TextView) findViewById(R.id.phone_tv);
		findViewById(R.id.tel_rl).setOnClickListener(this);
		telTv = (TextView) findViewById(R.id.tel_tv);
	
		int qzId = UserInfoManager.getInstance().getQzId();
		int muserId = UserInfoManager.getInstance().getMuserId();
		user = DataManager.getInstance().getUserInfo(qzId, muserId);

		// Safe with a null user because updateViews returns early; requestUserInfo fills the
		// screen later.
		updateViews();
		if (this.user == null) {
			requestUserInfo();
		} 
	}

	private void updateViews() {
		if(user == null)
			return;				
		// getAvatars()[0] assumes the array is not empty.
		ImageLoader.getInstance().displayImage(user.getAvatars()[0], avatarIv);
        loginNameTv.setText(UserInfoManager.getInstance().getLoginName());
        emailTv.setText(getUserEmailText());
        phoneTv.setText(getUserPhoneText());
        userNameTv.setText(user.getName());
        companyTv.setText(user.getCompany());
		// The server gives sex as text; anything but "男" selects the female button, including an
		// empty value.
		if (user.getSex().equals("男")) {
			sexRg.check(R.id.male_rb);
		} else {
			sexRg.check(R.id.femal_rb);
		}

		deptTv.setText(user.getDeptName());
		dutyTv.setText(user.getDuty());
		telTv.setText(user.getTelPhone());
	}
	
    private String getUserEmailText(){
        // An empty value shows "not bound"; a value that is present but unverified is put into the
        // not_verify_hint format string.
        if(TextUtils.isEmpty(user.getEmail())){
            return getString(R.string.not_bind_hint);
        }else if(user.isEmailBind()){
            return user.getEmail();
        }else{
            return String.format(getString(R.string.not_verify_hint),user.getEmail());
        }
    }
    
    private String getUserPhoneText(){
        if(TextUtils.isEmpty(user.getMobilePhone())){
            return getString(R.string.not_bind_hint);
        }else if(user.isPhoneBind()){
            return user.getMobilePhone();
        }else{
            return String.format(getString(R.string.not_verify_hint),user.getMobilePhone());
        }
    }


	/**
	 * Local path of the chosen or captured avatar image; saved across recreation because the
	 * camera writes to it after this activity may have been killed.
	 */
	private String mAvatarString;

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the camera target path; without it, a capture result after process death would
		// have no file to upload.
		mAvatarString = savedInstanceState.getString("picture");
		String userStr = savedInstanceState.getString("userInfo");
		if (userStr != null) {
			try {
				user = new UserData(userStr);
				DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(),
						user);
				updateViews();
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.nav_right_tv:
			modifyUserAvatar();
			break;
		case R.id.avatar_rl:
			showActionSheet();
			break;
		case R.id.email_rl:
           // Fetches a fresh profile before the email screen opens, so it gets the current bind
           // state.
           startBindEmail = true;
           requestUserInfo();
			break;
		case R.id.male_rb:
			modifyUserSex(true);
			break;
		case R.id.femal_rb:
			modifyUserSex(false);
			break;
		case R.id.phone_rl:
			// Ignored until the first fetch has loaded the user.
			if (user != null)
				BindPhoneActivity.acitonStartBindPhoneActivity(this, user.isPhoneBind(), user.getMobilePhone(),
						"user_info");
			break;

		default:
			break;
		}
	}

	private void modifyUserAvatar() {
		MLog.e(TAG, mAvatarString);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// An empty path sends only the access token, with no avatar field.
		if (!TextUtils.isEmpty(mAvatarString))
			pairs.add(new BasicNameValuePair("avatar", mAvatarString));
		pairs.add(new BasicNameValuePair("access_token",
				UserInfoManager.getInstance().getAccessToken()));
		MAsyncTask.mutilsInvokeApi(ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_SELF_INFO, listener,
				this, pairs.toArray(new NameValuePair[0]));
	}

    private void requestUserInfo(){
        Map<String,String> maps = new HashMap<String, String>();
        maps.put("qzid", String.valueOf(UserInfoManager.getInstance().getQzId()));
        maps.put("id", String.valueOf(UserInfoManager.getInstance().getMuserId()));
        maps.put("idtype", "id");
        MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER, ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ, maps, listener);
    }

	/**
	 * Shared by saves and fetches; the action enum tells which request finished.
	 */
	MAsyncTask.OnTaskListener listener = new MAsyncTask.OnTaskListener() {

		@Override
		public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {
			switch (action) {
			case INVOKE_USER_SELF_INFO:
				break;
			default:
				break;
			}
		}

		@Override
		public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action,
				String result) {
			try {
				switch (action) {
				case INVOKE_USER_SELF_INFO:
					MLog.e(TAG, result);
					JSONObject json = new JSONObject(result);

					// A missing error_code counts as -1, so only an explicit 0 is a success.
					int code = json.optInt("error_code", -1);
					if (code == 0) {
						//请求个人信息		
						MLog.showToast(UserManagerActivity.this, "保存成功");
						// A successful save is followed by a refetch, and that fetch's reply sets
						// RESULT_OK.
						requestUserInfo();
					}else{
						dismissProgressDialog();
	                    Toast.makeText(UserManagerActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
					}
					break;
                case INVOKE_USER_GET_USER_INFO_IN_QZ:
                	dismissProgressDialog();
                    user = new UserData(result);
                    DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), user);
                    updateViews();
                    if(startBindEmail){
                        BindEmailActivity.acitonStartBindEmailActivity(UserManagerActivity.this,user.isEmailBind(),user.getEmail());
                    	startBindEmail = false;
                    }else{
                        // Setting RESULT_OK here makes UserFragment reload when the user leaves
                        // this screen.
                        setResult(RESULT_OK);                    
                    }
                    break;
				default:
					break;
				}
			} catch (JSONException e) {
				// A parse failure in either the save or the fetch reply shows "save failed" as
				// well.
				MLog.e(TAG, result);
				dismissProgressDialog();
                Toast.makeText(UserManagerActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void modifyUserSex(boolean isMale) {
		Map<String, String> maps = new HashMap<String, String>();
		if (isMale) {
			// The server codes sex as 1 for male and 2 for female.
			maps.put("sex", "1");
		} else {
			maps.put("sex", "2");
		}
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_SELF_INFO, maps, listener);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Map<String, String> maps = new HashMap<String, String>();
		switch (checkedId) {
		case R.id.male_rb:
			maps.put("sex", "1");
			break;
		case R.id.femal_rb:
			maps.put("sex", "2");
			break;
		default:
			break;
		}

		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.USER,
				ESNConstants.RequestInterface.INVOKE_USER_SELF_INFO, maps, listener);
	}

	/** 显示popWindow **/
	private void showActionSheet() {
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("相册", "相机").setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onOtherButtonClick(final ActionSheet actionSheet,
							final int index) {
						switch (index) {
						case 0:
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							Intent wrapperIntent = Intent.createChooser(intent, null);

							startActivityForResult(wrapperIntent,
									REQUEST_CODE_SELECT_PICTURE);
							break;
						case 1:
							File file;
							try {
								// A random 16-character name in the pictures cache dir keeps
								// repeated captures from overwriting each other. If the file
								// cannot be created, nothing is launched.
								file = File.createTempFile(Util.createRandomStr(16),
										".jpg",
										Util.getCacheDir(UserManagerActivity.this,
												Environment.DIRECTORY_PICTURES));
								mAvatarString = file.getAbsolutePath();
								if (mAvatarString != null) {
									intent = new Intent(
											android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
									// The camera writes the full image to this file, so the result
									// intent carries no data and mAvatarString is what gets read
									// back.
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(file));
									startActivityForResult(
											Intent.createChooser(intent,
													"Select Picture"),
											REQUEST_CODE_TAKE_PICTURE);
								}
							} catch (IOException e) {
								MLog.e(TAG, String.valueOf(e));
								Toast.makeText(UserManagerActivity.this, "无法创建图片文件",
										Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
						}
					}

					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}
				}).show();
	}

	private void startUserInfoActivity(int mode) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_TAKE_PICTURE:
				ImageLoader.getInstance().displayImage("file://" + mAvatarString,
						avatarIv);
				MediaScannerConnection.scanFile(this,
						new String[] { mAvatarString }, null, null);
				modifyUserAvatar();
				break;
			case REQUEST_CODE_SELECT_PICTURE:
				if (data != null) {
					Uri uri = data.getData();
					// The content URI is turned into a filesystem path for upload, while the URI
					// itself is used for display.
					mAvatarString = BitmapUtils.getRealPathFromURI(this, uri);
					ImageLoader.getInstance().displayImage(uri.toString(), avatarIv);
					modifyUserAvatar();
				}
				break;
			case REQUEST_CODE_MODIFY:
				// Falls through into default, which only breaks.
				updateViews();
				setResult(RESULT_OK);
			default:
				break;
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null user is not saved; after a restore the screen then keeps whatever init loaded.
		outState.putString("picture", mAvatarString);
		if (user != null) {
			outState.putString("userInfo", user.toString());
		}
	}

	public static void startNewInstance(Activity activity) {
		Intent intent = new Intent(activity, UserManagerActivity.class);
		activity.startActivity(intent);
	}
}
