// Stand-in for JPinyin in its old package (opensource.jpinyin): the pinyin output format, handing on to the served
// com.github.stuxuhai:jpinyin 1.0 (same API, package com.github.stuxuhai.jpinyin).
package opensource.jpinyin;

public final class PinyinFormat {

    public static final PinyinFormat WITHOUT_TONE =
            new PinyinFormat(com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);

    final com.github.stuxuhai.jpinyin.PinyinFormat format;

    private PinyinFormat(com.github.stuxuhai.jpinyin.PinyinFormat format) {
        this.format = format;
    }
}
