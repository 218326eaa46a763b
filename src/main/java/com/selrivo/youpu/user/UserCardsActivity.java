package com.selrivo.youpu.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrivo.youpu.app.talk.TalkActivity;
import com.selrivo.youpu.bind.BindPhoneActivity;
import com.selrivo.youpu.contacts.util.ContactsClickListenerUtil;
import com.selrivo.youpu.manager.DataManager;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity2;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.vo.TalkMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名片
 */

public class UserCardsActivity extends MFragmentActivity2 implements View.OnClickListener, MAsyncTask.OnTaskListener {

    public static final String EXTRA_USER_INFO = "user_info";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NEED_REQUEST_USER_INFO = "request_user_info";

    private ImageView avatarIv;
    private TextView nameTv, companyTv, deptTv, dutyTv, emailTv, phoneTv, telTv;
    private UserData mUserData;
    private TextView msgTv;
    private TextView duduTv;
    private View actionLL;
  
    private int memberId;

    @Override
    protected void init(final Bundle savedInstanceState) {
        setContentView(R.layout.user_info);
        findViewById(R.id.nav_bar).setOnClickListener(this);
        findViewById(R.id.email_send).setOnClickListener(this);
        avatarIv = (ImageView) findViewById(R.id.avatar);
        avatarIv.setOnClickListener(this);
        nameTv = (TextView) findViewById(R.id.name_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        deptTv = (TextView) findViewById(R.id.dept_tv);
        dutyTv = (TextView) findViewById(R.id.duty_tv);
        emailTv = (TextView) findViewById(R.id.email_tv);
        findViewById(R.id.phone_lt).setOnClickListener(this);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        findViewById(R.id.tel_lt).setOnClickListener(this);
        telTv = (TextView) findViewById(R.id.tel_tv);

        actionLL = findViewById(R.id.action_ll);
        msgTv = (TextView) findViewById(R.id.msg_tv);
        duduTv = (TextView) findViewById(R.id.dudu_tv);
        msgTv.setOnClickListener(this);
        duduTv.setOnClickListener(this);

        try {
			// A JSON user string takes priority over EXTRA_USER_ID; without it the id defaults to
			// 0 and a fetch is always made.
			String userStr = getIntent().getStringExtra(EXTRA_USER_INFO);
			boolean requestUserInfo = getIntent().getBooleanExtra(EXTRA_NEED_REQUEST_USER_INFO, true);
			if (userStr != null) {
			    mUserData = new UserData(userStr);
			    memberId = mUserData.getId();
			    // When the user string is given, refetching is the default; callers pass false to
			    // show the parsed data as is.
			    if(!requestUserInfo) {
			    	updateViews();
			    } else {
			    	requestUserInfo();
			    }
			} else {
			    memberId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
			    requestUserInfo();
			}
		} catch (JSONException e) {
			/* ignore */
		}
    }
   
    private void updateViews() {
		if (mUserData != null) {
			// Index 1 of the avatar array is used for the large image here, while index 0 is used
			// for the talk member.
			ImageLoader.getInstance().displayImage(mUserData.getAvatars()[1], avatarIv,
					ImageLoaderUtil.getSquareRoundedDisplayImageOptions(UserCardsActivity.this,
			                R.drawable.avatar_default, R.dimen.user_info_avatar_width));
			nameTv.setText(mUserData.getName());
			companyTv.setText(mUserData.getCompany());
			deptTv.setText(mUserData.getDeptName());
			dutyTv.setText(mUserData.getDuty());
			emailTv.setText(mUserData.getEmail());
			// A missing number is shown as empty text, so the empty check on tap catches it.
			phoneTv.setText(mUserData.getMobilePhone() == null ? "" : String.valueOf(mUserData.getMobilePhone()));
			telTv.setText(mUserData.getTelPhone() == null ? "" : String.valueOf(mUserData.getTelPhone()));
			
			// The action row is hidden only on the user's own card.
			if (mUserData.getId() == UserInfoManager.getInstance().getMuserId()) {
				actionLL.setVisibility(View.GONE);
			}
		} 
	}

    private void requestUserInfo() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", String.valueOf(memberId));
        // Asks for the user by numeric id within the current qz.
        maps.put("idtype", "id");
        MAsyncTask.invokeApi(
                ESNConstants.InvokeRequestCategory.USER,
                ESNConstants.RequestInterface.INVOKE_USER_GET_USER_INFO_IN_QZ,
                maps, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.avatar:
        	if (mUserData != null) {
        		Intent intent = new Intent(this, UserActivity.class);
        		intent.putExtra(UserActivity.EXTRA_USER_ID, mUserData.getId());
        		startActivity(intent);
        	}
            break;
        case R.id.nav_left_bt:
            onBackPressed();
            break;
        case R.id.email_send:
            if(mUserData != null) {
            }
            break;
        case R.id.phone_lt:
            if (mUserData != null) {
                // The number is read back from the shown text rather than from mUserData.
                final String phone = phoneTv.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    MLog.showToast(this, "手机号为空");
                    return;
                }
                new AlertDialog.Builder(this).setTitle("拨打电话").setMessage("确定给" + mUserData.getName() + "拨打电话？")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }
                        }).show();
            }
            break;
        case R.id.tel_lt:
            if(mUserData != null) {
                final String tel = telTv.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    MLog.showToast(this, "座机号为空");
                    return;
                }
                new AlertDialog.Builder(this).setTitle("拨打电话")
                        .setMessage("确定给" + mUserData.getName() + "拨打电话？").setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        }).show();
            }
            break;
        case R.id.msg_tv:
            if (mUserData != null) {
                ContactsClickListenerUtil.chatUser(this, mUserData);
            }
            break;
        case R.id.dudu_tv:
            if (mUserData != null) {
                if(TextUtils.isEmpty(mUserData.getMobilePhone())) {
                    MLog.showToast(this, "该用户还没有录入手机号!");
                    return;
                }
                int qzId = UserInfoManager.getInstance().getQzId();
				int userId = UserInfoManager.getInstance().getMuserId();
				// Phone binding is checked for the signed-in user from the cache, not for the
				// viewed user.
				UserData user = DataManager.getInstance().getUserInfo(qzId, userId);
				if (user != null && user.isPhoneBind()) {
					ArrayList<TalkMember> members = new ArrayList<TalkMember>();
					TalkMember member = new TalkMember();
                    member.setId(mUserData.getMuid());
					member.setName(mUserData.getName());
					member.setAvatar(mUserData.getAvatars()[0]);
                    member.setPhone(mUserData.getMobilePhone());
					member.setMemberType(1);
					members.add(member);
					
					Intent intent = new Intent(this, TalkActivity.class);
					intent.putParcelableArrayListExtra("members", members);
					startActivity(intent);
				} else {
					// Also reached when user is null, which is treated as not bound and without a phone.
					BindPhoneActivity.acitonStartBindPhoneActivity(this, user != null && user.isPhoneBind(),
							user != null ? user.getMobilePhone() : null, "dudu");
				}
            }
            break;
        }
    }

    @Override
    public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

    }

    @Override
    public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing error_code also reads as 0 and is treated as success.
            if (jsonObject.optInt("error_code") == 0) {
                mUserData = new UserData(result);
                // Caches the fetched user under the current qz so later getUserInfo lookups find
                // it.
                DataManager.getInstance().addUserInfo(UserInfoManager.getInstance().getQzId(), mUserData);
            } else {
                MLog.showToast(context, jsonObject.optString("error_description"));
            }
            // Runs after an error too, showing whatever mUserData was already set from the intent,
            // if any.
            updateViews();
        } catch (Exception e) {
            /* ignore */
        }
    }
}
