package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.BindView;

/**
 * Shows one of three layouts depending on the email address and the bind flag passed in the
 * arguments.
 */
public class BindEmailStatusFrag extends BindEmailBaseFragment {

	private BIND_STATE state;
	private boolean is_email_bind = false;
	private String email = "";

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		int layoutid = 0;

		Bundle bundle = getArguments();
		is_email_bind = bundle.getBoolean(BindEmailActivity.IS_EMAIL_BIND);
		email = bundle.getString(BindEmailActivity.EMAIL_ADDRESS);
		String bindViewText = "";
		// An empty email means not bound, whatever the flag says; a set email plus the flag means
		// bound; otherwise it is not verified.
		if (TextUtils.isEmpty(email)) {//未绑定
			state = BIND_STATE.NOT_BIND;
			layoutid = R.layout.layout_email_not_bind;
		}else if (is_email_bind) {//已绑定
			state = BIND_STATE.BIND;
			layoutid = R.layout.layout_email_bound;
			bindViewText = String.format(getString(R.string.email_bound),
					email);
		}else {//未验证
			state = BIND_STATE.NOT_VERIFY;
			layoutid = R.layout.layout_email_not_verify;
			bindViewText = String.format(getString(R.string.email_verify),
					email);
		}

		View contentView = inflater.inflate(layoutid, null);

		BindView bindView = (BindView) contentView.findViewById(R.id.bind_view);

		bindView.getActionBtn1().setOnClickListener(this);
		// Only the bound and not-verified layouts show the bound-state text.
		if (state != BIND_STATE.NOT_BIND) {
			bindView.setBindState(bindViewText);
		}
		if (state == BIND_STATE.NOT_VERIFY) {
			// Reached only when state is NOT_VERIFY, which requires a non-empty email, so the
			// label is always 修改邮箱 here.
			if (!TextUtils.isEmpty(email)) {
				bindView.setActionText2("修改邮箱");
			}else {
				bindView.setActionText2("删除");
			}
			bindView.getActionBtn2().setOnClickListener(this);
		}

		return contentView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.bind_action_btn1:
			if (state == BIND_STATE.BIND) {
				mCallback.onUpdateEmailClicked(email);
				
			}else if (state == BIND_STATE.NOT_BIND) {
				mCallback.onBindEmailClicked();
			}else {
				// For an unverified address, button 1 resends verification as a bind, which skips
				// the 60-second check used for updates.
				mCallback.onSendVerifyEmail(BindEmailActivity.EDIT_EMAIL_TYPE_BIND, email);
			}
			break;
		case R.id.bind_action_btn2:
			if (!TextUtils.isEmpty(email)) {//已绑定，未验证，点击修改
				mCallback.onChangeEmail();
			}else {
				mCallback.onEmailDelete();
			}
			break;
		default:
			break;
		}
	}

}
