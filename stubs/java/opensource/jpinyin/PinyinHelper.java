// Stand-in for JPinyin in its old package (opensource.jpinyin): Chinese text to pinyin, handing on to the served
// com.github.stuxuhai:jpinyin 1.0 (same API, package com.github.stuxuhai.jpinyin).
package opensource.jpinyin;

public final class PinyinHelper {

    private PinyinHelper() {
    }

    public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
        return com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(str, separator, format.format);
    }
}
