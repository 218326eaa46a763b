package com.galnovex.cysatec.utils;

/**
 * 类型转换
 */
public class TypeParseUtil {

    private TypeParseUtil() {
    }

    /** 转为整数,不是整数时返回 0 */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
