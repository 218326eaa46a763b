package com.selrivo.youpu.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.view.BindView;
import com.galnovex.cysatec.base.esn.view.NavBar;

/**
 * Picks one of three layouts from the arguments: no phone, bound, or phone present but not
 * verified.
 */
public class BindPhoneStatusFrag extends BindPhoneBaseFragment {
    private boolean is_phone_bind = false;
    private String phone = "";
    private String action="";
    private BIND_STATE state;

    @Override
    public View initView(LayoutInflater inflater) {
        Bundle bundle = getArguments();
        is_phone_bind = bundle.getBoolean(BindPhoneActivity.IS_PHONE_BIND);
        phone = bundle.getString(BindPhoneActivity.PHONE_NUMBER);
        action = bundle.getString(BindPhoneActivity.ACTION);

        int layoutid;
        String bindViewText="";
        // An empty phone wins over the bind flag, so the state is NOT_BIND even if is_phone_bind
        // is true.
        if (TextUtils.isEmpty(phone)) {
            state = BIND_STATE.NOT_BIND;
            layoutid = R.layout.layout_phone_not_bind;
        } else if (is_phone_bind) {
            state = BIND_STATE.BIND;
            layoutid = R.layout.layout_phone_bound;
            bindViewText = String.format(getString(R.string.phone_bound), phone);
        } else {
            state = BIND_STATE.NOT_VERIFY;
            layoutid = R.layout.layout_phone_not_verify;
            bindViewText = String.format(getString(R.string.phone_verify),phone);
        }
        View contentView = inflater.inflate(layoutid, null);
        BindView bindView = (BindView)contentView.findViewById(R.id.bind_view);
        bindView.getActionBtn1().setOnClickListener(this);
        if(state != BIND_STATE.NOT_BIND){
            bindView.setBindState(bindViewText);
        }
        // Only NOT_VERIFY gets a second button. Its phone is never empty here, so the button reads
        // "修改手机号".
        if(state == BIND_STATE.NOT_VERIFY){
            if(!TextUtils.isEmpty(phone)){
                bindView.setActionText2("修改手机号");
            }else{
                bindView.setActionText2("删除");
            }
            bindView.getActionBtn2().setOnClickListener(this);
        }
        NavBar navBar = (NavBar)contentView.findViewById(R.id.nav_bar);
        String title;
        // The call action only changes the title; the rest of the screen is the same.
        if(BindPhoneActivity.ACTION_CALL.equals(action)){
            title = getString(R.string.call);
        }else{
            title = getString(R.string.bind_phone);
        }
        navBar.setTitle(title);
        return contentView;
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.bind_action_btn1:
                if (state == BIND_STATE.BIND) {
                    mCallback.onUpdatePhoneClicked(phone);
                } else if(state == BIND_STATE.NOT_BIND){
                    mCallback.onBindPhoneClicked();
                }else{
                    // EDIT_PHONE_TYPE_NULL skips the same-number check in verifyPhone, so the
                    // current unverified number can be resent.
                    mCallback.onSendVerifyCode(BindPhoneActivity.EDIT_PHONE_TYPE_NULL,phone);
                }
                break;
            case R.id.bind_action_btn2:
                // An empty phone leads to the delete path.
                if(!TextUtils.isEmpty(phone)){
                    mCallback.onChangePhone();
                }else{
                    mCallback.onPhoneDelete();
                }
                break;
            default:
                break;
        }
    }


}
