/*
 * A single static test that treats null, empty and whitespace-only strings as blank.
 */
package com.galnovex.cysatec.commonlib.util;

/**
 * 字符串判断。
 */
public class Util {

    /** null、空串或全是空白时为 true */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
