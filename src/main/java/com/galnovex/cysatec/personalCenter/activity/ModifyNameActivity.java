/*
 * Prefills the editor with the incoming name. On confirm, the input is trimmed and one of three
 * paths follows: an empty name shows a hint, an unchanged name closes with no result, and a new
 * name is wrapped in SavaPersonal, turned into JSON and sent through TrackService. TrackService
 * answers through invoke, which parses a non-null result as PersonelGetBean and returns its Name
 * with RESULT_OK.
 */
package com.galnovex.cysatec.personalCenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseActivity;
import com.galnovex.cysatec.base.ViewInject;
import com.galnovex.cysatec.personalCenter.baen.PersonelGetBean;
import com.galnovex.cysatec.personalCenter.baen.SavaPersonal;
import com.galnovex.cysatec.service.TrackService;
import com.galnovex.cysatec.service.YYCallback;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.cysatec.utils.ToastCustom;

/**
 * Screen for editing the user's name. The name passed in under "Name" is shown first; the saved
 * name, as the server echoes it, goes back to the caller under "Name".
 */
public class ModifyNameActivity extends BaseActivity implements OnClickListener, YYCallback<String> {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.back_linear)
	private LinearLayout backBtn;
	@ViewInject(R.id.right_txt)
	private TextView right_txt;
	@ViewInject(R.id.edittext)
	private EditText edittext;
	/**
	 * Created with the activity; the activity itself is the YYCallback passed with each save
	 * request.
	 */
	private TrackService service = new TrackService();

	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);
		name = getIntent().getStringExtra("Name");
		title.setText(R.string.modifyName);
		right_txt.setText(R.string.ensure);
		if (ConstantsStr.isNotEmty(name)) {
			edittext.setText(name);
			// Puts the cursor after the prefilled text.
			edittext.setSelection(edittext.getText().length());
		}
		backBtn.setOnClickListener(this);
		right_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_linear:
			finish();
			break;
		case R.id.right_txt:
			String content = edittext.getText().toString().trim();
			if (content.length() == 0) {
				ToastCustom.showToast(mContext, getResources().getString(R.string.nameHint));
			} else if (content.equals(name)) {
				finish();
			} else {
				SavaPersonal personal = new SavaPersonal();
				personal.Name = content;
				service.getResultSave(this, GsonUtils.ObjectToJson(personal));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void invoke(String result, Throwable t, String msg) {
		// A null result means the save failed; the screen stays open so the user can try again.
		if (result == null) {
			ToastCustom.showToast(mContext, getResources().getString(R.string.changeError));
		} else {
			PersonelGetBean personelGetBean = GsonUtils.JsonToObject(result, PersonelGetBean.class);
			Intent intent = new Intent();
			// The name echoed by the server is returned, not the typed text, so the caller shows
			// what was actually stored.
			intent.putExtra("Name", personelGetBean.Name);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
