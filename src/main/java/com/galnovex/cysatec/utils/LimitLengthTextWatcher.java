/*
 * Truncates an Editable that grows past maxLength and shows a toast. Otherwise it passes the
 * edited text, along with the EditText given at construction, to an optional listener.
 */
package com.galnovex.cysatec.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.common.Toast;

/**
 * 限制输入框的字数:超出 maxLength 时截掉多出的部分并提示;每次变化后交给 TextWatcherListener 继续处理
 */
public class LimitLengthTextWatcher implements TextWatcher {

    public interface TextWatcherListener {
        void handleAction(EditText editText, CharSequence s);
    }

    private final Context mContext;
    private final int maxLength;
    private final EditText editText;
    private TextWatcherListener watcherListener;

    public LimitLengthTextWatcher(Context context, int maxLength, EditText editText) {
        this.mContext = context;
        this.maxLength = maxLength;
        this.editText = editText;
    }

    public void setWatcherListener(TextWatcherListener watcherListener) {
        this.watcherListener = watcherListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting from the Editable fires the watchers again. That nested call sees exactly
            // maxLength characters and reaches the listener, so the return below avoids handling
            // the text twice. E.g. with maxLength 10, a paste that reaches 12 removes the last 2.
            s.delete(maxLength, s.length());
            Toast.showToast(mContext, R.string.text_limit);
            return;
        }
        if (watcherListener != null) {
            watcherListener.handleAction(editText, s);
        }
    }
}
