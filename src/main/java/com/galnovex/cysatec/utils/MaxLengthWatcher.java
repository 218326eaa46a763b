package com.galnovex.cysatec.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 限制输入框的字数:超出 maxLen 时截掉多出的部分,并提示 message
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;
    private final String message;
    private final boolean showMessage;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this(maxLen, editText, null, false);
    }

    public MaxLengthWatcher(int maxLen, EditText editText, String message) {
        this(maxLen, editText, message, true);
    }

    /**
     * @param showMessage 超出时是否提示 message
     */
    public MaxLengthWatcher(int maxLen, EditText editText, String message, boolean showMessage) {
        this.maxLen = maxLen;
        this.editText = editText;
        this.message = message;
        this.showMessage = showMessage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= maxLen) {
            return;
        }
        int selection = Selection.getSelectionEnd(s);
        s.delete(maxLen, s.length());
        editText.setSelection(Math.min(selection, s.length()));
        if (showMessage && !TextUtils.isEmpty(message)) {
            Toast.makeText(editText.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
