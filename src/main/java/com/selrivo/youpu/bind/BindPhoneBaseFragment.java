package com.selrivo.youpu.bind;

import android.app.Activity;

/**
 * Base for bind screens; mCallback is the host activity, set on attach.
 */
public abstract class BindPhoneBaseFragment extends BindBaseFragment {

    public interface OnBindPhoneViewClickListener {
        void onBindPhoneClicked();
        void onUpdatePhoneClicked(String phone);
        void onChooseCountry();
        void verifyCode(String phoneNumber, String code);

        void onBindPhoneSuccess();

        void onSendVerifyCode(int type,String phoneNumber);

        void onPhoneDelete();

        void onNotVerifyPhone();

        void onChangePhone();

        void onPhoneChanged(String s);
    }

    protected OnBindPhoneViewClickListener mCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attaching early with a clear message when the host does not implement the
            // callbacks.
            mCallback = (OnBindPhoneViewClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnBindPhoneViewClickListener");
        }
    }
}
