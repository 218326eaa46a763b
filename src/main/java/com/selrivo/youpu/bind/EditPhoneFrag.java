package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Screen for entering a phone number; "edit_phone_type" 1 binds, 2 updates, other values change
 * the number directly.
 */
public class EditPhoneFrag extends BindPhoneBaseFragment {
	
	private Button nextStepBtn;
	private TextView countryCodeTV;
	private EditText phoneET;
	private NavBar navBar;
	private String boundPhone;
	private int type;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_phone_edit, null);
		countryCodeTV = (TextView) view.findViewById(R.id.country_code);
		nextStepBtn = (Button) view.findViewById(R.id.next_step);
		phoneET = (EditText) view.findViewById(R.id.phone);
		navBar = (NavBar) view.findViewById(R.id.nav_bar);
		nextStepBtn.setOnClickListener(this);
		Bundle bundle = getArguments();
		TextView editTipTV = (TextView) view.findViewById(R.id.edit_phone_tip);
		boundPhone = bundle.getString("edit_phone_bound");
		// Absent arguments yield type 0 and the change-phone branch.
		type = bundle.getInt("edit_phone_type");
		String title;
		if(type == 1){
			title = getString(R.string.bind_phone);
			nextStepBtn.setText(R.string.next_step);
			editTipTV.setText(R.string.bind_phone_tip2);
		}else if(type == 2){
			title = getString(R.string.update_phone);
			nextStepBtn.setText(R.string.next_step);
			editTipTV.setText(String.format(getString(R.string.update_phone_tip2), boundPhone));
		}else{
			title = getString(R.string.change_phone);
			// No tip text is set in this branch, so the layout's default remains.
			nextStepBtn.setText(R.string.bind_phone_finish);
		}
		navBar.setTitle(title);
		phoneET.addTextChangedListener(watcher);
		return view;
	}
	
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 手机号为11位
			nextStepBtn.setEnabled(s.length() == 11);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) { }
	};

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_step:
			//下一步
			if(type != 1 && type != 2){
				mCallback.onPhoneChanged(phoneET.getText().toString());
			}else{
				mCallback.onSendVerifyCode(type, phoneET.getText().toString());
			}
			break;
		}
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}
}
