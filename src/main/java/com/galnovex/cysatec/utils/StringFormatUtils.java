package com.galnovex.cysatec.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * function:文字颜色设置
 */
public class StringFormatUtils {


    //最后一个字符标红
    public static SpannableString getSpanerStringFormat(String lable) {
        SpannableString mSpanableString = null;
        if(TextUtils.isEmpty(lable)){
            // Returns null for null or empty input. Callers must handle null.
            return mSpanableString;
        }
        int textLength = lable.length();
        mSpanableString = new SpannableString(lable);
        ForegroundColorSpan fgs = new ForegroundColorSpan(0xffff0000);
        // Colours only the final character red, for example the asterisk in "Name*".
        mSpanableString.setSpan(fgs, textLength-1, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpanableString;
    }
}
