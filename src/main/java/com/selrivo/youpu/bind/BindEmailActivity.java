package com.selrivo.youpu.bind;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selrivo.youpu.bind.BindEmailBaseFragment.OnBindEmailViewClickListener;
import com.selrivo.youpu.manager.DataManager;
import com.selrivo.youpu.user.UserManagerActivity;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.InvokeRequestCategory;
import com.galnovex.cysatec.base.esn.contants.ESNConstants.RequestInterface;
import com.galnovex.cysatec.base.esn.data.UserData;
import com.galnovex.cysatec.base.esn.manager.UserInfoManager;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.OnTaskListener;
import com.galnovex.cysatec.base.esn.task.MAsyncTask.TaskMessage;
import com.galnovex.cysatec.base.esn.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Hosts the email bind flow: swaps the status, edit and verify fragments and owns the 60-second
 * resend countdown.
 */
public class BindEmailActivity extends BindBaseActivity implements
		OnBindEmailViewClickListener {
	
	public static final String IS_EMAIL_BIND = "is_email_bind";
	public static final String EMAIL_ADDRESS = "email_address";
	public static final String EDIT_EMAIL_BOUND = "bound_email";
	public static final String EDIT_EMAIL_LAST = "last_email";
	public static final String SEND_EMAIL_FINISH_TITLE = "send_email_finish_data";
	
	public static final String ACTION_EMAIL = "action";
	public static final int ACTION_BIND_EMAIL = 0x00000000;
	public static final int ACTION_UPDATE_EMAIL = 0x00000001;

	public static final String EDIT_EMAIL_TYPE = "edit_email_type";
	public static final int EDIT_EMAIL_TYPE_NULL = -1;
	public static final int EDIT_EMAIL_TYPE_BIND = 0x00000001;
	public static final int EDIT_EMAIL_TYPE_UPDATE = 0x00000002;
	public static final int EDIT_EMAIL_TYPE_CHANGE = 0x00000003;
	
	public static final int COUNT_DOWN_END = 0x00000000;
	public static final int COUNT_DOWNING = 0x00000001;
	
	/**
	 * Countdown length in seconds; COUNT_DOWN_TIME is the tick interval in milliseconds.
	 */
	private static final int COUNT_DOWN_TOTAL_TIME = 60;
	private static final int COUNT_DOWN_TIME = 1000;
	
	private Timer countDownTimer;
	private int mCountDown;
	
	private String editEmailFragTitle;
	
	private String email;
	
	public static final String EMAIL_DATA = "email_extras";
	private SharedPreferences sp;
	/**
	 * Built from member id and qz id, so the stored last email is kept per user and space.
	 */
	private String sp_prefix;
	
	
	/**
	 * esn 打开本页面
	 * @param context
	 * @param is_email_bind 是否已绑定
	 * @param email 已绑定的邮箱
	 */
	public static void acitonStartBindEmailActivity(Context context,boolean is_email_bind,String email) {
		Intent intent = new Intent(context, BindEmailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_EMAIL_BIND, is_email_bind);
		bundle.putString(EMAIL_ADDRESS, email);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_bind);
		// sp_prefix must be set before any fragment can trigger a read of the per-user last email.
		sp_prefix= UserInfoManager.getInstance().getMuserId()+"_"+UserInfoManager.getInstance().getQzId();
		initView();
	}

	private void initView() {
		Bundle args = getIntent().getExtras();
		showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_STATUS, args));
	}

	@Override
	public void onBindEmailClicked() {
		Bundle bundle = new Bundle();
		bundle.putInt(EDIT_EMAIL_TYPE, EDIT_EMAIL_TYPE_BIND);
		showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_EDIT, bundle));
	}

	@Override
	public void onUpdateEmailClicked(String email) {
		sp = getSharedPreferences("bind_config", Context.MODE_PRIVATE);
		// The last email is read with sp_prefix, but the time key below has no prefix and is
		// shared across users.
		String curEmail = sp.getString(sp_prefix+"last_bind_email", "");
		String showEmail = "";
		// The last sent email is passed on only when it exists and differs from the bound one;
		// otherwise an empty string is passed.
		if (!TextUtils.isEmpty(curEmail) && !TextUtils.equals(email, curEmail)) {
			showEmail = curEmail;
		}
		Bundle bundle = new Bundle();
		bundle.putInt(EDIT_EMAIL_TYPE, EDIT_EMAIL_TYPE_UPDATE);
		bundle.putString(EDIT_EMAIL_LAST, showEmail);
		bundle.putString(EDIT_EMAIL_BOUND, email);
		showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_EDIT, bundle));
		
		Long time = sp.getLong("last_bind_email_time", 0L);
		// Example: the last send was 25 s ago, so 25 < 60 and the countdown resumes with 35 s
		// left.
		if ((System.currentTimeMillis() - time) / 1000 < COUNT_DOWN_TOTAL_TIME) {
			startCountDown();
		}
	}

	@Override
	public void onChangeEmail() {
		Bundle bundle = new Bundle();
		bundle.putInt(EDIT_EMAIL_TYPE, EDIT_EMAIL_TYPE_CHANGE);
		showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_EDIT, bundle));
	}

	@Override
	public void onEmailChanged(String email) {
		Map<String, String> maps = new HashMap<String, String>();
		// Requests go out only after the local checks pass; a failed check has already shown a
		// toast.
		if (verifyEmail(EDIT_EMAIL_TYPE_UPDATE, email)) {
			maps.put("email", email);
			MAsyncTask.invokeApi(InvokeRequestCategory.USER,
					RequestInterface.INVOKE_UPDATE_USER_EMAIL, maps,
					listener);
		}
	}

	@Override
	public void onEmailDelete() {
		Bundle args = new Bundle();
		args.putBoolean(BindEmailActivity.IS_EMAIL_BIND, false);
		args.putString(BindEmailActivity.EMAIL_ADDRESS, null);
		showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_STATUS, args));
	}

	@Override
	public void onSendVerifyEmail(int type,String email) {
		if (verifyEmail(type, email)) {
			
			if (type == EDIT_EMAIL_TYPE_BIND) {
				editEmailFragTitle = getString(R.string.bind_email);
			}else {
				editEmailFragTitle = getString(R.string.update_email);
				SharedPreferences sp = getSharedPreferences("bind_config", Context.MODE_PRIVATE);
				String curEmail = sp.getString(sp_prefix+"last_bind_email", "");
				Long time = sp.getLong("last_bind_email_time", 0L);
				long interTime = (System.currentTimeMillis()-time)/1000;
				// Inside the 60-second window another send is refused and the toast shows the
				// seconds left, e.g. 60 - 42 = 18.
				if (interTime < COUNT_DOWN_TOTAL_TIME) {
					long second = COUNT_DOWN_TOTAL_TIME - interTime;
					if (TextUtils.equals(email, curEmail)) {
						MLog.showToast(this, String.format(getString(R.string.resend_email_tip), second));
						return;
					}
					MLog.showToast(this, String.format(getString(R.string.resend_email_tip), second));
					return;
				}
			}
			// Kept so the success handler and startCountDown can use the address once the response
			// arrives.
			this.email = email;
			String url = ESNConstants.URL_INVOKE
					+ InvokeRequestCategory.USER.getValue() + "/"
					+ RequestInterface.SEND_VERIFY_EMAIL.getValue();
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("access_token",
					UserInfoManager.getInstance().getAccessToken()));
			postParams.add(new BasicNameValuePair("email", email));
			MAsyncTask.doPost(RequestInterface.SEND_VERIFY_EMAIL, url,
					listener,
					postParams.toArray(new NameValuePair[0]));
		}
	}
	

	@Override
	public void onBindEmailFinish() {
		Intent intent = new Intent(this, UserManagerActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void showFrag(Fragment frag) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, frag);
		transaction.commit();
	}
	
	/**
	 * 验证邮箱合法性
	 */
	private boolean verifyEmail(int type,String email) {
		
		// Order matters: the empty check comes before the format check, and the comparison with
		// the current user email runs only for update.
		if (TextUtils.isEmpty(email)) {
			MLog.showToast(this, "邮箱不能为空");
		}else if (!Util.isEmail(email)) {
			MLog.showToast(this, "邮箱格式错误");
		}else {
			
			if (type == EDIT_EMAIL_TYPE_UPDATE) {
				int qzId = UserInfoManager.getInstance().getQzId();
				int userId = UserInfoManager.getInstance().getMuserId();
				// Reads the cached user for the current qz and user ids; the equality check
				// depends on that cache.
				UserData user = DataManager.getInstance().getUserInfo(qzId, userId);
				String userEmail = user.getEmail();
				if (TextUtils.equals(email, userEmail)) {
					MLog.showToast(this, "输入的邮箱与当前邮箱相同");
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	MAsyncTask.OnTaskListener listener = new OnTaskListener() {

		@Override
		public void onPreExecute(TaskMessage msg, RequestInterface action) {
			switch (action) {
			case SEND_VERIFY_EMAIL:
				showProgressDialog(R.string.send_email_toast);
				break;
			default:
				showProgressDialog(R.string.processing);
				break;
			}
		}

		@Override
		public void onPostExecute(TaskMessage msg, RequestInterface action,
				String result) {
			dismissProgressDialog();
			
			Type jmodelType = new TypeToken<Object>() {
			}.getType();

			// Parsed before the switch; every branch except INVOKE_USER_GET_USER_INFO_IN_QZ reads
			// error_code from it.
			Jmodel jmodel = GsonUtils.getJmodel(result, jmodelType);
			try {
				switch (action) {
				case INVOKE_USER_GET_USER_INFO_IN_QZ:
					UserData mUserInfo = new UserData(result);
					DataManager.getInstance().addUserInfo(
							UserInfoManager.getInstance().getQzId(), mUserInfo);
					Intent intent = new Intent(BindEmailActivity.this,
							UserManagerActivity.class);
					// CLEAR_TOP returns to an existing UserManagerActivity instance instead of
					// stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					break;
				case SEND_VERIFY_EMAIL:
					if (jmodel.getError_code().equals("0")) {
						
						MLog.showToast(BindEmailActivity.this, "发送成功");
						Bundle data = new Bundle();
						data.putString(BindEmailActivity.SEND_EMAIL_FINISH_TITLE, editEmailFragTitle);
						data.putString(BindEmailActivity.EMAIL_ADDRESS, email);
						showFrag(BindBaseFragment.newInstance(BindBaseFragment.TYPE_EMAIL_VERIFY, data));
						// The countdown starts only after a successful send; this writes the send
						// time that the window checks read.
						startCountDown();
					} else {
						MLog.showErrorByTipLevel(BindEmailActivity.this,
								jmodel);
					}

					break;
				case INVOKE_UPDATE_USER_EMAIL:
					if (jmodel.getError_code().equals("0")) {
						
						MLog.showToast(BindEmailActivity.this, "修改成功");
						requestUserInfo(this);
					}
					MLog.showErrorByTipLevel(BindEmailActivity.this, jmodel);
					break;
				case INVOKE_USER_SELF_INFO:
					if (jmodel.getError_code().equals("0")) {
						MLog.showToast(BindEmailActivity.this, "修改成功");
						requestUserInfo(this);
					}
					MLog.showErrorByTipLevel(BindEmailActivity.this, jmodel);
					break;
				default:
					break;
				}
			} catch (JSONException e) {

			}

		}

	};
	
	/**
	 * 启动倒计时
	 */
	private void startCountDown() {
		sp = getSharedPreferences("bind_config", Context.MODE_PRIVATE);
		Long time = sp.getLong("last_bind_email_time", 0L);
		long interTime = (System.currentTimeMillis()-time)/1000;
		if (interTime<COUNT_DOWN_TOTAL_TIME) {
			// A resumed countdown keeps the stored timestamp, so reopening the screen does not
			// extend the window.
			mCountDown = (int) (COUNT_DOWN_TOTAL_TIME-interTime);
		}else {
			// A new window: the current email and send time are stored, and the full 60 seconds
			// are used.
			mCountDown = COUNT_DOWN_TOTAL_TIME;
			Editor editor = sp.edit();
			editor.putString(sp_prefix+"last_bind_email", email);
			editor.putLong("last_bind_email_time", System.currentTimeMillis());
			editor.putInt("memberid", UserInfoManager.getInstance().getMuserId());
			editor.commit();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		final Timer timer = new Timer();
		countDownTimer = timer;
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				mCountDown--;
				// The counter ticks one below zero so the last shown value is 0 before END is sent
				// and the timer stops.
				if (mCountDown < 0) {
					// Timer ticks run on a background thread, so UI updates go through the
					// handler.
					Message message = new Message();
					message.what = COUNT_DOWN_END;
					countDownHandler.sendMessage(message);
					timer.cancel();
					if (countDownTimer == timer) {
						countDownTimer = null;
					}
				} else {
					Message message = new Message();
					message.what = COUNT_DOWNING;
					message.arg1 = mCountDown;
					countDownHandler.sendMessage(message);
				}
			}
		};
		timer.schedule(timerTask, 0, COUNT_DOWN_TIME);
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private Handler countDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks are only drawn while the edit fragment is current and added; other ticks are
			// dropped.
			if (getCurFragment() instanceof EditEmailFrag) {
				EditEmailFrag curFragment = (EditEmailFrag) getCurFragment();
				if (curFragment.isAdded()) {
					curFragment.updateUI(msg);
				}
				
			}
		};
	};
}
