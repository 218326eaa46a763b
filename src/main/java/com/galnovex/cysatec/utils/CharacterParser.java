/*
 * Holds one shared instance that turns Chinese text into toneless pinyin through the jpinyin
 * `PinyinHelper`.
 */
package com.galnovex.cysatec.utils;

import opensource.jpinyin.PinyinFormat;
import opensource.jpinyin.PinyinHelper;

/**
 * 汉字转拼音(用于按拼音排序、取首字母)
 */
public class CharacterParser {

    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 把汉字转成不带声调的拼音,各字拼音直接相连,非汉字原样保留,如 "张三a" → "zhangsana"
     */
    public String getSelling(String chs) {
        // Null input returns an empty string instead of reaching the library, so callers can sort
        // or take first letters without a null check.
        if (chs == null) {
            return "";
        }
        return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
    }
}
