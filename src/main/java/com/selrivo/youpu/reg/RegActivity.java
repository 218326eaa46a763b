package com.selrivo.youpu.reg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.e_2;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.selrivo.youpu.attachment.WebBrowserActivity;
import com.galnovex.cysatec.base.esn.contants.ESNConstants;
import com.selrivo.youpu.reg.countrycode.CountryCodeActivity;
import com.galnovex.cysatec.base.esn.task.MAsyncTask;
import com.selrivo.youpu.util.GsonUtils;
import com.galnovex.cysatec.base.esn.util.MLog;
import com.galnovex.cysatec.base.esn.util.Util;
import com.galnovex.cysatec.base.esn.vo.Jmodel;
import com.galnovex.cysatec.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * Registration step one: takes a phone number and country code, asks the server for an SMS code
 * and opens MsgVerifyActivity.
 */
public class RegActivity extends MFragmentActivity implements TextWatcher, View.OnClickListener,
        MAsyncTask.OnTaskListener
{
	public static final String PHONE_NUM = "phone_num";
	public static final int COUNTRY_CODE_REQUEST_CODE = 0;
	public static final String COUNTRY_CODE = "countryCode";
	private static final String REG_AGREEMENT_HTML = "http://m.reg-service.example/html/regAgreement.html";
	/** 上次发送验证码的电话号码 **/
	public static final String LAST_PHONE = "lastPhone";
	private EditText etPhoneNum;
	private boolean isPhoneNum;
	private TextView tvAgreeDeal;
	private Button btnNext;
	private String phoneNum;
	private String mCountryCode;
	private TextView tvCountryCode;
	private String mCountryName;
	private int startWaitTime;
	private String systemClockStr;
	private String timeString;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init(savedInstanceState);

	}

	protected void init(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_reg);
		tvCountryCode = (TextView) findViewById(R.id.country_code);
		etPhoneNum = (EditText) findViewById(R.id.phone);
		tvAgreeDeal = (TextView) findViewById(R.id.agree_deal);
		btnNext = (Button) findViewById(R.id.btn_next);
		tvAgreeDeal.setText(getClickableSpan());
		tvAgreeDeal.setMovementMethod(LinkMovementMethod.getInstance());
		etPhoneNum.addTextChangedListener(this);
		tvAgreeDeal.setOnClickListener(this);
		tvCountryCode.setOnClickListener(this);
		findViewById(R.id.nav_bar).setOnClickListener(this);
		btnNext.setOnClickListener(this);
		mCountryName = e_2.a(this, "countryName", "中国");
		// Country name and code default to China and 86 when nothing has been chosen before.
		mCountryCode = e_2.a(this, "countryCode", "86");
		tvCountryCode.setText("+" + mCountryCode);
		btnNext.setEnabled(isPhoneNum);

	}

	/**
	 * Colours the agreement text: the first 18 characters grey and from index 17 to the end
	 * clickable and highlighted, overlapping on character 17; the indexes assume the layout text
	 * has at least 18 characters.
	 */
	private SpannableString getClickableSpan()
	{
		View.OnClickListener l = new View.OnClickListener() {
			@Override
			public void onClick(View widget)
			{
				NBSEventTrace.onClickEvent(widget);
				startDetailActivity();
			}
		};
		String textSapnable = tvAgreeDeal.getText().toString();
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(getResources().getColor(R.color.font_email_grey_content));
		ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.color_agree_deal));
		SpannableStringBuilder builder = new SpannableStringBuilder(textSapnable);
		builder.setSpan(fcs1, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString spannableString = new SpannableString(builder);
		int length = spannableString.length();
		spannableString.setSpan(new Clickable(l), 17, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(fcs2, 17, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight keeps the clickable part from flashing a background colour when
		// pressed.
		tvAgreeDeal.setHighlightColor(getResources().getColor(android.R.color.transparent));
		return spannableString;
	}

	private class Clickable extends ClickableSpan implements View.OnClickListener
	{
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l)
		{
			mListener = l;
		}

		/**
		 * 重写父类绘制状态
		 */
		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setUnderlineText(false); // 去除超链接的下划线
		}

		/**
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v)
		{
			NBSEventTrace.onClickEvent(v);
			mListener.onClick(v);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		phoneNum = etPhoneNum.getText().toString();
		isPhoneNum = Util.isMobileNum(phoneNum);
		btnNext.setEnabled(isPhoneNum);
	}

	@Override
	public void onClick(View widget)
	{
		NBSEventTrace.onClickEvent(widget);
		switch (widget.getId())
		{
		case R.id.nav_left_bt:
			onBackPressed();
			break;
		case R.id.country_code:
			startActivityForResult(new Intent(this, CountryCodeActivity.class), COUNTRY_CODE_REQUEST_CODE);
			break;
		// If a countdown from an earlier request is still running, no new SMS is requested and the
		// verify screen opens at once; otherwise a new code is requested.
		case R.id.btn_next:
			Util.hideInputMethod(this);
			showProgressDialog("正在发送短信");
			ESNConstants.RequestInterface ri = ESNConstants.RequestInterface.INVOKE_REQUEST_VERIFY_CODE;
			timeString = e_2.a(this, MsgVerifyActivity.START_WAIT_TIME, "");
			systemClockStr = e_2.a(this, MsgVerifyActivity.SYSTEM_CLOCK, "");
			if (!TextUtils.isEmpty(timeString) && !TextUtils.isEmpty(systemClockStr)
					&& !timeString.equals(getResources().getString(R.string.resend_msg)))
			{
				// Same elapsed-time arithmetic as MsgVerifyActivity.startWait: stored seconds
				// minus whole seconds of elapsed realtime since they were saved.
				long systemClock = (long) (SystemClock.elapsedRealtime() - Long.parseLong(systemClockStr));
				int totalTime = (int) (systemClock / 1000);
				startWaitTime = Integer.parseInt(timeString) - totalTime;
				if (startWaitTime < 1)
				{
					MAsyncTask.doPost(ri, "https://api.reg-service.example/rest/NLUser/requestVerifyCode", this,
							new BasicNameValuePair("phone", etPhoneNum.getText().toString()),
							new BasicNameValuePair("type", "1"));
				}
				else
				{
					dismissProgressDialog();
					startNextActivity(MsgVerifyActivity.class);
				}
			}
			else
			{
				MAsyncTask.doPost(ri, "https://api.reg-service.example/rest/NLUser/requestVerifyCode", this,
						new BasicNameValuePair("phone", etPhoneNum.getText().toString()),
						new BasicNameValuePair("type", "1"));
			}
			break;
		default:
			break;
		}
	}

	final void startDetailActivity()
	{
		Intent intent = new Intent(this, WebBrowserActivity.class);
		intent.putExtra("url", REG_AGREEMENT_HTML);
		intent.putExtra("nav_title", "注册协议");
		intent.putExtra("nav_bg", getResources().getColor(R.color.app_color));
		startActivity(intent);
	}

	private void showMsgDialog()
	{
		dismissProgressDialog();
		Util.hideInputMethod(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("该号码已绑定其他企业空间帐号,请更换其他号码。");
		builder.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog)
			{
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * When another phone number still has a running wait, the verify screen gets the earlier
	 * number and a toast shows the seconds left; otherwise the typed number is passed and
	 * remembered as the last one.
	 */
	protected void startNextActivity(Class<?> cls)
	{
		Intent intent = new Intent(this, cls);
		String lastPhone = e_2.a(this, LAST_PHONE, "");
		phoneNum = etPhoneNum.getText().toString();
		if (!TextUtils.isEmpty(lastPhone) && !lastPhone.equals(phoneNum))
		{
			// startWaitTime is only meaningful right after the click or response handlers set it,
			// because onResume resets it to 0.
			if (startWaitTime >= 1)
			{
				intent.putExtra(PHONE_NUM, lastPhone);
				MLog.showToast(this, "您需要等待" + startWaitTime + "秒后才能操作");
			}
			else
			{
				intent.putExtra(PHONE_NUM, phoneNum);
				e_2.b(this, LAST_PHONE, phoneNum);
			}
		}
		else
		{
			intent.putExtra(PHONE_NUM, phoneNum);
			e_2.b(this, LAST_PHONE, phoneNum);
		}

		intent.putExtra(COUNTRY_CODE, mCountryCode);
		startActivity(intent);
	}

	@Override
	public void onPreExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface ri)
	{

	}

	@Override
	public void onPostExecute(MAsyncTask.TaskMessage msg, ESNConstants.RequestInterface ri, String result)
	{
		dismissProgressDialog();
		System.out.println("result" + result);
		switch (ri)
		{
		case INVOKE_REQUEST_VERIFY_CODE:
			// Returns after the progress dialog has already been dismissed, so the sentinel leaves
			// the user on this screen with no message.
			if (result.equals("API METHOD ERROR"))
			{
				return;
			}
			Jmodel jModel = GsonUtils.getJmodel(result, new TypeToken<Object>() {
			}.getType());
			if (!"0".equals(jModel.getError_code()))
			{
				batchError(jModel);
			}
			else
			{

				timeString = e_2.a(this, MsgVerifyActivity.START_WAIT_TIME, "");
				systemClockStr = e_2.a(this, MsgVerifyActivity.SYSTEM_CLOCK, "");
				if (!TextUtils.isEmpty(timeString) && !TextUtils.isEmpty(systemClockStr)
						&& !timeString.equals(getResources().getString(R.string.resend_msg)))
				{
					long systemClock = (long) (SystemClock.elapsedRealtime() - Long.parseLong(systemClockStr));
					int totalTime = (int) (systemClock / 1000);
					// Recomputed so startNextActivity can decide which phone number to pass on.
					startWaitTime = Integer.parseInt(timeString) - totalTime;
				}
				startNextActivity(MsgVerifyActivity.class);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void batchError(Jmodel jModel)
	{
		if ("-1".equals(jModel.getError_code()))
		{
			MLog.showToast(this, jModel.getError_description());
		}
		else
		{
			switch (jModel.getTip_level())
			{
			case 2:
			case 1:
				MLog.showToast(this, jModel.getError_description());
				break;
			case -1:
				MLog.showToast(this, getString(R.string.tip_level_fail));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Cleared on each return to this screen so a stale wait value cannot block switching
		// numbers.
		startWaitTime = 0;
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case COUNTRY_CODE_REQUEST_CODE:
			// Only result code 0 is accepted; the chosen country arrives in a nested bundle under
			// "bundle".
			if (resultCode == 0)
			{
				if (data != null)
				{
					Bundle bundle = data.getBundleExtra("bundle");
					if (bundle != null)
					{
						String countryName = bundle.getString("countryName");
						String countryCode = bundle.getString("countryCode");
						// After a pick the label shows name and code, while at start-up it shows
						// only the code.
						tvCountryCode.setText(countryName + "  +" + countryCode);
						mCountryCode = countryCode;
						e_2.b(this, "countryCode", mCountryCode);
						e_2.b(this, "countryName", countryName);
					}
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
