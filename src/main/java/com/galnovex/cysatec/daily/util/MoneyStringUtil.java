package com.galnovex.cysatec.daily.util;

import java.text.DecimalFormat;

/**
 * 数钱相关的工具类
 */
public class MoneyStringUtil {

    private static final String COMMA = ",";
    private static final String DOLLAR = "$";
    private static final String RMB = "￥";
    private static final String FORMAT_STRING = "#,##0.00";

    /**
     * 金额转换:三位用逗号分隔
     */
    public static String addSeparatorMoney(String modMoneyString) {
        // Input that already has a comma is returned as is, on the assumption it is formatted;
        // null input throws here.
        if (!modMoneyString.contains(COMMA)) {
            String temp = modMoneyString;
            if (temp.startsWith(DOLLAR) || temp.startsWith(RMB)) {
                // Only one leading symbol is dropped, so "$1234.5" parses as 1234.5.
                temp = modMoneyString.substring(1);
            }
            double number = 0d;
            try {
                number = Double.parseDouble(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Unparseable text, such as "abc", comes back unchanged rather than as an error.
                return modMoneyString;
            }
            // "#,##0.00" groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50"
            // and 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat(FORMAT_STRING);
            if (modMoneyString.startsWith(DOLLAR)) {
                modMoneyString = DOLLAR + df.format(number);
            } else if (modMoneyString.startsWith(RMB)) {
                modMoneyString = RMB + df.format(number);
            } else {
                modMoneyString = df.format(number);
            }
        }

        return modMoneyString;
    }
}
