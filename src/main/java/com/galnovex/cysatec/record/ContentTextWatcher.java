package com.galnovex.cysatec.record;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Toast;

class ContentTextWatcher implements TextWatcher {
    final PhotoFragment temp;

    ContentTextWatcher(PhotoFragment temp) {
        this.temp = temp;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is computed from the trimmed text. Ideographs count 2, listed ASCII
        // characters count 1, and anything else counts 0.
        Editable editable = temp.contentEditText.getText();
        String txt = editable.toString().trim();
        char[] chars = txt.toCharArray();
        int len = 0;
        int defindexback = 0;
        for (int i = 0; i < chars.length; i++) {
            if (temp.patternE.matcher(chars[i] + "").matches()) {
                len++;
                if (len == temp.maxLen) {
                    // defindexback is the cut point just after the character where the count
                    // reaches maxLen.
                    defindexback = i + 1;
                }
            } else if (temp.patternH.matcher(chars[i] + "").matches()) {
                len += 2;
                // An ideograph can jump past maxLen, so reaching maxLen-1 also records a cut
                // point. For example, 1000 ideographs reach 2000 at i=999, giving a cut at 1000.
                if (len == temp.maxLen || len + 1 == temp.maxLen) {
                    defindexback = i + 1;
                }
            }
        }
        // Over the limit, the text is cut at defindexback and the cursor is clamped to the new
        // end.
        if (len > temp.maxLen) {
            Toast.showToast(BaseApplication.getContext(), R.string.contentMaxLength);
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0, str.indexOf(txt) + defindexback);
            temp.contentEditText.setText(newStr);
            editable = temp.contentEditText.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This follows only the text, so it can disable release after photos enabled it.
        String txt = temp.contentEditText.getText().toString().trim();
        if (temp.configListener != null) {
            temp.configListener.configChanged(!TextUtils.isEmpty(txt));
        }
    }
}
