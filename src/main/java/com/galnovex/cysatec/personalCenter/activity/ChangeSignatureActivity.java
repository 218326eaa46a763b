package com.galnovex.cysatec.personalCenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.personalCenter.baen.PersonelGetBean;
import com.galnovex.cysatec.personalCenter.baen.SavaPersonal;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.EditTextCount;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;
import com.galnovex.cysatec.view.iAlertDialog;

/**
 * Screen for editing the user's signature; the value passed in under "Signature" is the baseline
 * for both the unsaved-changes check and the save-skip check.
 */
public class ChangeSignatureActivity extends BaseActivity implements OnClickListener, YYCallback<String> {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.right_txt)
	private TextView right_txt;
	@ViewInject(R.id.edit_count)
	private TextView edit_count;
	@ViewInject(R.id.edittext)
	private EditText edittext;
	private TrackService service = new TrackService();

	private Context context;
	/**
	 * Original signature from the caller; may be null, in which case any non-empty input counts as
	 * changed.
	 */
	private String signature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_signature);

		context = this;
		getIntentData();
		initView();
	}

	public void getIntentData() {
		signature = getIntent().getStringExtra("Signature");

	}

	public void initView() {
		title.setText(R.string.changeSignature);
		right_txt.setText(R.string.ensure);
		// Only prefill when a non-empty signature was passed, so the box starts empty otherwise.
		if (ConstantsStr.isNotEmty(signature)) {
			edittext.setText(signature);
			// Put the cursor at the end of the existing signature
			CharSequence text = edittext.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
		int maxCount = 50;
		// Binds a live character counter to the edit box with a limit of 50.
		EditTextCount editTextCount =new EditTextCount(edittext, edit_count, maxCount, null, true);
		editTextCount.setTextCount();
		backBtn.setOnClickListener(this);
		right_txt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back_linear:
			// Input is trimmed before comparing, so adding only surrounding whitespace does not
			// count as a change.
			String contentStr = edittext.getText().toString().trim();
			if (ConstantsStr.isNotEmty(contentStr)) {
				// Only edited, non-empty text prompts before leaving; cleared text leaves without
				// asking.
				if (!contentStr.equals(signature)) {
					iAlertDialog.showAlertDialog(
							this,
							getResources().getString(R.string.finishContent),
							new iAlertDialog.OnClickYesListener() {
								@Override
								public void onClickYes() {
									finish();
								}
							},
							new iAlertDialog.OnClickNoListener() {
								@Override
								public void onClickNo() {
									iAlertDialog.dismissDialog();
								}
							});
				} else {
					finish();
				}
			} else {
				finish();
			}
			break;
		case R.id.right_txt:
			String edit_content = edittext.getText().toString().trim();
			// The null test can never fail after toString(); the length test is what rejects blank
			// input.
			if (edit_content != null && edit_content.length() > 0) {
				// Saving unchanged text is refused with a toast instead of a request.
				if (!edit_content.equals(signature)) {
					SavaPersonal personal = new SavaPersonal();
					personal.Signature = edit_content;
					String aa = GsonUtils.ObjectToJson(personal);
					// The result arrives in invoke(); the screen stays open until then.
					service.getResultSave(this, aa);

				} else {
					ToastCustom.showToast(mContext,
							getResources()
									.getString(R.string.contentSignature));
				}
			} else {
				ToastCustom.showToast(mContext,
						getResources().getString(R.string.contentHint));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {
		// A null result means the save failed; the screen stays open so the user can retry.
		if (result == null) {
			Toast.makeText(mContext,
					getResources().getString(R.string.changeError),
					Toast.LENGTH_SHORT).show();
		} else {
			PersonelGetBean personelGetBean = GsonUtils.JsonToObject(result,
					PersonelGetBean.class);
			Intent intent4 = new Intent();
			// The signature handed back is the one echoed by the server, not the local text.
			intent4.putExtra("Signature", personelGetBean.Signature);
			setResult(Activity.RESULT_OK, intent4);
			finish();
		}

	}

	/**
	 * Mirrors the back-button logic in onClick so the system back key gets the same
	 * unsaved-changes prompt.
	 */
	@Override
	public void onBackPressed() {
		String contentStr = edittext.getText().toString().trim();
		if (ConstantsStr.isNotEmty(contentStr)) {
			if (!contentStr.equals(signature)) {
				iAlertDialog.showAlertDialog(
						ChangeSignatureActivity.this,
						getResources().getString(R.string.finishContent),
						new iAlertDialog.OnClickYesListener() {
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
				finish();
			}
		} else {
			// Only the empty-input path uses the default back handling; the others call finish()
			// directly.
			super.onBackPressed();
		}

	}
}
