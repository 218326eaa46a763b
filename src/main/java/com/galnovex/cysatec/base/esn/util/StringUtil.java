/*
 * Joins mapped collection items with a separator and trims one trailing separator; callers supply
 * the mapping through the Function interface.
 */
package com.galnovex.cysatec.base.esn.util;

import java.util.Collection;

/**
 * 字符串拼接工具。
 */
public class StringUtil {

    /** 从一项中取出要拼接的值 */
    public interface Function<T, R> {
        R apply(T t);
    }

    /**
     * 用 separator 拼接 list 中每一项经 function 得到的值（值为 null 的项跳过），如 [3, 7] 与 "," 得到 "3,7"。
     * list 为 null 时得到空串。
     */
    public static <T, R> String combineString(Collection<T> list, Function<T, R> function, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (T item : list) {
                R value = function.apply(item);
                if (value == null) {
                    continue;
                }
                // The separator is added only once sb has text, so a value that appends as "" does
                // not count: the values "" then "a" give "a", not ",a".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /** 去掉末尾的一个 separator */
    public static String cutLastSeparator(String str, String separator) {
        if (str != null && separator != null && str.endsWith(separator)) {
            // Exactly one trailing occurrence is removed: "a,," with "," gives "a,".
            return str.substring(0, str.length() - separator.length());
        }
        return str;
    }
}
