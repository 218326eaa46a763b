package com.selrivo.youpu.bind;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * Final screen after a code is verified; its button hands control back to the activity.
 */
public class BindPhoneSuccessFrag extends BindPhoneBaseFragment {

    @Override
    public View initView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.layout_phone_bind_finish, null);
        Button bindSuccessBtn=  (Button)contentView.findViewById(R.id.bind_phone_success);
        TextView bindPhone=  (TextView)contentView.findViewById(R.id.bind_phone);
        String phone =getArguments().getString(BindPhoneActivity.PHONE_NUMBER);
        String action = getArguments().getString(BindPhoneActivity.ACTION);
        // The call action relabels the button as call; otherwise it reads as finishing the bind.
        if (BindPhoneActivity.ACTION_CALL.equals(action)) {
            bindSuccessBtn.setText(getString(R.string.call));
        } else {
            bindSuccessBtn.setText(getString(R.string.bind_phone_finish));
        }
        bindPhone.setText(String.format(getString(R.string.phone_bound), phone));
        bindSuccessBtn.setOnClickListener(this);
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
            case R.id.bind_phone_success:
               // The activity decides the next step, either opening the talk screen or refreshing
               // user info.
               mCallback.onBindPhoneSuccess();
                break;
            default:
                    break;
        }
    }
}
