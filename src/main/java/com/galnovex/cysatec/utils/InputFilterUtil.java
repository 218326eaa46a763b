/*
 * Supplies an InputFilter that keeps only CJK Unified Ideographs from each inserted text.
 */
package com.galnovex.cysatec.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤
 */
public class InputFilterUtil {

    private InputFilterUtil() {
    }

    /** 只允许输入汉字 */
    public static InputFilter[] getChineseFilter() {
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        sb.append(c);
                    }
                }
                // 全部是汉字时保持原输入
                return sb.length() == end - start ? null : sb.toString();
            }
        }};
    }
}
