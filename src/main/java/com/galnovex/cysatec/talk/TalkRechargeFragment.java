package com.galnovex.cysatec.talk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.galnovex.cysatec.base.esn.events.PushEvent;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.galnovex.cysatec.base.esn.util.EncryptUtil;
import com.galnovex.cysatec.base.esn.util.ImageLoaderUtil;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.view.NavBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嘟嘟卡充值页面
 */
public class TalkRechargeFragment extends Fragment implements View.OnClickListener {
	private TextView changeTV, wrongPwdTV;
	private EditText pwdET, codeET;
	private Button activeBtn;
	private ImageView codeIV;
	private TalkRechargeActivity rechargeActivity;
	private String uuid;
	private Map<String, String> params;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Left null when hosted elsewhere; a successful recharge response then fails on
		// rechargeActivity.
		if (activity instanceof TalkRechargeActivity)
			rechargeActivity = (TalkRechargeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_talk_recharge, container,
				false);
		initView(view);
		requestImgCode();
		return view;
	}

	private void initView(View view) {
		pwdET = (EditText) view.findViewById(R.id.talk_recharge_card);
		codeET = (EditText) view.findViewById(R.id.talk_recharge_code);
		codeIV = (ImageView) view.findViewById(R.id.talk_recharge_code_img);
		changeTV = (TextView) view.findViewById(R.id.talk_recharge_code_change);
		wrongPwdTV = (TextView) view.findViewById(R.id.talk_recharge_pwd_wrong);
		activeBtn = (Button) view.findViewById(R.id.talk_active_btn);

		NavBar navBar = (NavBar) view.findViewById(R.id.nav_bar);
		navBar.setOnClickListener(this);

		activeBtn.setOnClickListener(this);
		changeTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_left_bt:
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
			break;
		case R.id.talk_recharge_code_change:
			requestImgCode();
			break;
		case R.id.talk_active_btn:
			checkPwdAndCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 校验嘟嘟卡密码和图形验证码是否已输入，并提交充值请求
	 */
	private void checkPwdAndCode() {
		wrongPwdTV.setText("");
		// Without an id there is no captcha to check against, so submission is silently skipped.
		if (TextUtils.isEmpty(uuid)) {
			return;
		}
		if (TextUtils.isEmpty(pwdET.getText().toString())) {
			MLog.showToast(getActivity(), "请输入嘟嘟卡密码");
			return;
		}
		if (TextUtils.isEmpty(codeET.getText().toString())) {
			MLog.showToast(getActivity(), "请输入图形验证码");
			return;
		}
		params = new HashMap<String, String>();
		params.put("cardPwd", pwdET.getText().toString());
		params.put("verifyCode", codeET.getText().toString());
		params.put("uuid", uuid);
		MAsyncTask.invokeApi(ESNConstants.InvokeRequestCategory.TALK,
				ESNConstants.RequestInterface.INVOKE_TALK_CHECK_CARD_NUM, params,
				taskListener);
	}

	private void requestImgCode() {
		Map<String, String> params = new HashMap<String, String>();
		// Every new captcha image gets a fresh uuid; the server pairs the typed code with this id,
		// so a submit must use the id of the image on screen.
		uuid = UUID.randomUUID().toString();
		params.put("uuid", uuid);
		String imgUrl = MAsyncTask.createInvokeUrlNoQz(
				ESNConstants.InvokeRequestCategory.TALK,
				ESNConstants.RequestInterface.INVOKE_TALK_GET_VERIFY_CODE, params);
		// The captcha is fetched as an image URL that carries the uuid rather than through the
		// task listener.
		ImageLoader.getInstance().displayImage(
				EncryptUtil.sortUrlWithKT(imgUrl, true), codeIV,
				ImageLoaderUtil.getSimpleNoLoadingDisplayImageOptions());
	}

	MAsyncTask.OnTaskListener taskListener = new MAsyncTask.OnTaskListener() {

		@Override
		public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action) {

		}

		@Override
		public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface action,
				String result) {
			try {
				switch (action) {
				case INVOKE_TALK_CHECK_CARD_NUM:
					JSONObject jsonObject = new JSONObject(result);
					// On success the fragment switches to the success page, hides the keyboard and
					// posts a PushEvent so a registered coupon list reloads page one.
					if("0".equals(jsonObject.optString("error_code"))){
						rechargeActivity.showMFragment(TalkRechargeActivity.RECHARGE_SUCCESS_TAG);
						Util.hideInputMethod(getActivity());
						EventBus.getDefault().post(new PushEvent());
						break;
					}else if("400000".equals(jsonObject.optString("error_code"))||"400001".equals(jsonObject.optString("error_code"))){
						wrongPwdTV.setText(jsonObject.optString("error_description"));
					}else{
						wrongPwdTV.setText("");
					}
					// After any failed attempt the typed code is cleared and a new captcha with a
					// new uuid is loaded, so each code is used only once.
					codeET.setText("");
					requestImgCode();
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MLog.showToast(getActivity(), "充值失败，请重试");
				codeET.setText("");
				requestImgCode();
			}
			
		}
	};
}
