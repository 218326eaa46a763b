package com.galnovex.cysatec.newcustomer.create.custom;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.galnovex.cysatec.utils.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filters keystrokes so the field holds only digits and at most one decimal point, within the
 * digit limits set at construction.
 */
public class CashierInputFilter implements InputFilter {

    /**
     * 最大数字
     */
    private final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * 指定小数点后的位数
     */
    private int POINTER_AFTER_LENGTH;
    private final String POINTER = ".";
    private static final String MORE_ZERO = "000000";
    private static final String ZERO = "0";
    /**
     * 指定小数点前的位数
     */
    private int POINTER_BEFORE_LENGTH;

    private Pattern mPattern;

    /**
     * 限定只能输入数字和小数点
     */
    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * @param maxLength   数字的总长度
     * @param afterLength 数字的小数点后的位数
     */
    public CashierInputFilter(int maxLength, int afterLength) {
        this.POINTER_AFTER_LENGTH = afterLength;
        if (afterLength > 0) {
            mPattern = Pattern.compile("([0-9]|\\.)*");
            // One slot of maxLength goes to the point, so maxLength 10 with 2 decimals leaves 7
            // digits before it.
            this.POINTER_BEFORE_LENGTH = maxLength - POINTER_AFTER_LENGTH - 1;
        } else {//限定为整数
            mPattern = Pattern.compile("([0-9])*");
            this.POINTER_BEFORE_LENGTH = maxLength - POINTER_AFTER_LENGTH;
        }
        Logger.d("位数的控制-------->>>>：", (POINTER_AFTER_LENGTH + "***************" + POINTER_BEFORE_LENGTH));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        /**
         * 验证输入的字符
         */
        Matcher matcher = mPattern.matcher(source);

        /**
         * 已经有小数点的情况
         */
        if (destText.contains(POINTER)) {
            /**
             * 当前指定字符串不是数字的时候
             */
            if (!matcher.matches()) {
                return "";
            }
            /**
             * 当小数点的时候就不输入
             */
            if (POINTER.equals(source)) {       //已经输入小数点的情况下，只能输入数字
                return "";
            }

            //验证小数点后位数
            int index = destText.indexOf(POINTER);
            // Counts characters from the point to the end of the replaced range, so it includes
            // the point itself.
            int length = dend - index;

            // Rejects typing at the last integer position when the point already sits there,
            // keeping the integer part at its limit.
            if (dstart == POINTER_BEFORE_LENGTH && index == POINTER_BEFORE_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
            // Returning the replaced slice of dest keeps the old text, which rejects the edit.
            if (length > POINTER_AFTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            /**
             * 输入非数字的时候
             */
            if (!matcher.matches()) {
                return "";
            }
            /**
             * 小数点前的位数已满时，只接受含小数点的输入
             */
            if (dstart == POINTER_BEFORE_LENGTH) {
                // With the integer part full, only input carrying a point can be appended.
                if (sourceText.contains(POINTER)) {
                    return dest.subSequence(dstart, dend) + sourceText;
                }
                return dest.subSequence(dstart, dend);
            }
            /**
             * 输入小数点的时候
             */
            if (POINTER.equals(sourceText)) {
                return POINTER;
            }
        }


        /**
         * 当拼接后的字符串大于最大值时
         */
        double ra;
        try {
            ra = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        // Anything at or above Integer.MAX_VALUE is refused, even when the digit counts would
        // allow it.
        if (ra >= MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
