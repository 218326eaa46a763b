package com.galnovex.cysatec.record;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.base.YYFragment;
import com.galnovex.cysatec.utils.BusProvider;
import com.galnovex.cysatec.utils.SelectorUtil;
import com.galnovex.cysatec.utils.VoiceRecognize;
import com.galnovex.cysatec.view.iAlertDialog;

public class RecordAddActivity extends BaseActivity implements
		YYFragment.TextViewConfigListener, VoiceRecognize.VoiceRecognizeListener {

	@ViewInject(R.id.record_add_cancel)
	private TextView cancelTextView;

	@ViewInject(R.id.record_add_send)
	private TextView sendTextView;

	@ViewInject(R.id.voice_raidobutton)
	private RadioButton voice_button;

	@ViewInject(R.id.photo_raidobutton)
	private RadioButton photo_button;
	@ViewInject(R.id.record_add_raidogroup)
	RadioGroup raidoGroup;
	/**
	 * Public request code for photo results; nothing in this class reads it.
	 */
	public static int IS_PHOTO = 1000;
	String customerId;
	int type;
	ReleaseRecordListener currentFragment;
	@ViewInject(R.id.iv_record_change_voice2text)
	private ImageView ivChangeVoice2Text;

	@ViewInject(R.id.rl_change_voice2text)
	RelativeLayout rlChangeVoice2Text;

	VoiceRecognize voiceRecognize;
	/**
	 * Tracks the mode shown, either "photo" or "voice"; the tab handlers compare against these
	 * exact strings.
	 */
	String page = "photo";
	boolean enable = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_add_layout);
		// customerId may be null and type defaults to 0 when the starter leaves them out; both are
		// passed unchanged to every fragment created here.
		customerId = getIntent().getStringExtra("customerId");
		type = getIntent().getIntExtra("type", 0);
		RadioButton button = (RadioButton) raidoGroup
				.findViewById(R.id.photo_raidobutton);
		// The screen always opens in photo mode, so the checked tab, its background and page =
		// "photo" must stay in step.
		button.setChecked(true);
		raidoGroup.setBackgroundResource(R.drawable.bg_img_3);
		PhotoFragment fragment = PhotoFragment.newInstance(customerId, type);
		// The check only decides whether the send button has a target; when it fails,
		// currentFragment stays null and the send click does nothing.
		if (fragment instanceof ReleaseRecordListener) {
			currentFragment = (ReleaseRecordListener) fragment;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.record_add_frame, fragment).commit();
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sendTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentFragment != null) {
					currentFragment.sendRecord();
				}
			}
		});
		photo_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"photo".equals(page)) {
					// enable means the current mode has reported sendable content, so switching
					// asks before discarding it.
					if (enable) {
						// keep the voice tab selected until the user confirms the switch
						raidoGroup.setBackgroundResource(R.drawable.bg_img_4);
						RadioButton button = (RadioButton) raidoGroup
								.findViewById(R.id.voice_raidobutton);
						button.setChecked(true);
						iAlertDialog
								.showAlertDialog(
										RecordAddActivity.this,
										"提示",
										"确认放弃语音模式已输入的内容，切换到图文模式吗？",
										"确认",
										"取消",
										new iAlertDialog.OnClickYesListener() {

											@Override
											public void onClickYes() {
												iAlertDialog.dismissDialog();
												page = "photo";
												RadioButton button = (RadioButton) raidoGroup
														.findViewById(R.id.photo_raidobutton);
												button.setChecked(true);

												raidoGroup
														.setBackgroundResource(R.drawable.bg_img_3);
												PhotoFragment fragment = PhotoFragment
														.newInstance(
																customerId,
																type);
												if (fragment instanceof ReleaseRecordListener) {
													currentFragment = (ReleaseRecordListener) fragment;
												}
												// Cleared together with the swap because the new
												// fragment starts empty and has not reported any
												// content yet.
												enable = false;
												getSupportFragmentManager()
														.beginTransaction()
														.replace(
																R.id.record_add_frame,
																fragment)
														.commit();
												// The voice-to-text control is shown only in photo
												// mode; the voice branches set it to GONE.
												rlChangeVoice2Text
														.setVisibility(View.VISIBLE);
											}
										},
										new iAlertDialog.OnClickNoListener() {
											@Override
											public void onClickNo() {
												// Cancelling restores the voice tab and its
												// background, since the user's tap may have checked
												// the photo button.
												iAlertDialog.dismissDialog();
												raidoGroup
														.setBackgroundResource(R.drawable.bg_img_4);
												RadioButton button = (RadioButton) raidoGroup
														.findViewById(R.id.voice_raidobutton);
												button.setChecked(true);
											}
										}, true);
					} else {
						page = "photo";
						RadioButton button = (RadioButton) raidoGroup
								.findViewById(R.id.photo_raidobutton);
						button.setChecked(true);
						raidoGroup.setBackgroundResource(R.drawable.bg_img_3);
						PhotoFragment fragment = PhotoFragment.newInstance(
								customerId, type);
						if (fragment instanceof ReleaseRecordListener) {
							currentFragment = (ReleaseRecordListener) fragment;
						}
						enable = false;
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.record_add_frame, fragment)
								.commit();
						rlChangeVoice2Text.setVisibility(View.VISIBLE);
					}

				}

			}
		});
		voice_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on the tab already shown does nothing, so its fragment and typed content
				// are kept.
				if (!"voice".equals(page)) {
					if (enable) {
						// keep the photo tab selected until the user confirms the switch
						RadioButton button = (RadioButton) raidoGroup
								.findViewById(R.id.photo_raidobutton);
						button.setChecked(true);
						raidoGroup.setBackgroundResource(R.drawable.bg_img_3);
						iAlertDialog.showAlertDialog(
								RecordAddActivity.this,
								"提示",
								"确认放弃图文模式已输入的内容，切换到语音模式吗？",
								"确认",
								"取消",
								new iAlertDialog.OnClickYesListener() {

									@Override
									public void onClickYes() {
										iAlertDialog.dismissDialog();
										page = "voice";
										raidoGroup
												.setBackgroundResource(R.drawable.bg_img_4);
										RadioButton button = (RadioButton) raidoGroup
												.findViewById(R.id.voice_raidobutton);
										button.setChecked(true);
										VoiceFragment fragment = VoiceFragment
												.newInstance(customerId, type);
										enable = false;
										if (fragment instanceof ReleaseRecordListener) {
											currentFragment = (ReleaseRecordListener) fragment;
										}
										// The photo mode may leave the keyboard open; it is hidden
										// before the voice fragment replaces it, and the voice
										// mode also hides the voice-to-text control.
										InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										m.hideSoftInputFromWindow(
												getWindow().getDecorView()
														.getWindowToken(), 0);
										getSupportFragmentManager()
												.beginTransaction()
												.replace(
														R.id.record_add_frame,
														fragment).commit();
										rlChangeVoice2Text
												.setVisibility(View.GONE);
									}
								}, new iAlertDialog.OnClickNoListener() {
									@Override
									public void onClickNo() {
										iAlertDialog.dismissDialog();
										RadioButton button = (RadioButton) raidoGroup
												.findViewById(R.id.photo_raidobutton);
										button.setChecked(true);
										raidoGroup
												.setBackgroundResource(R.drawable.bg_img_3);
									}
								}, true);
					} else {
						page = "voice";
						raidoGroup.setBackgroundResource(R.drawable.bg_img_4);
						RadioButton button = (RadioButton) raidoGroup
								.findViewById(R.id.voice_raidobutton);
						button.setChecked(true);
						VoiceFragment fragment = VoiceFragment.newInstance(
								customerId, type);
						if (fragment instanceof ReleaseRecordListener) {
							currentFragment = (ReleaseRecordListener) fragment;
						}
						enable = false;
						InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(getWindow().getDecorView()
								.getWindowToken(), 0);
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.record_add_frame, fragment)
								.commit();
						rlChangeVoice2Text.setVisibility(View.GONE);
					}

				}
			}
		});
		voiceRecognize = new VoiceRecognize(this);
		voiceRecognize.setOnRecognizeListener(this);
		ivChangeVoice2Text.setBackgroundDrawable(SelectorUtil.getSelector(
				this, R.drawable.btn_282_h, R.drawable.btn_282_n));
		ivChangeVoice2Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				voiceRecognize.startRecognize();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void configChanged(boolean isEnable) {
		if (isEnable) {
			sendTextView.setTextColor(getResources().getColor(R.color.black));
			sendTextView.setEnabled(true);
			enable = isEnable;
		} else {
			sendTextView.setTextColor(getResources().getColor(
					R.color.color_999999));
			sendTextView.setEnabled(false);
			enable = isEnable;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recognizer is created in onCreate, so it is always present here; stopping it ends
		// any session still running when the screen closes.
		voiceRecognize.stopRecognize();
	}

	/**
	 * Implemented by the mode fragments so the send button can work on whichever one is shown.
	 */
	public interface ReleaseRecordListener {
		public void sendRecord();
	}

	@Override
	public void onRecognize(String result) {
		if (!TextUtils.isEmpty(result)) {
			BusProvider.getInstance().post(result);
		}
	}
}
