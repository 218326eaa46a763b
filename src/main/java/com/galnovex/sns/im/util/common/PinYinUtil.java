/*
 * Converts Chinese text to toneless pinyin with jpinyin for sorting and search.
 */
package com.galnovex.sns.im.util.common;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 汉字转拼音(用于排序与搜索)
 */
public class PinYinUtil {

	/**
	 * 全拼,无声调,无分隔;非汉字原样保留。例如"张三"得到"zhangsan"
	 */
	public static String getSelling(String chs) {
		// Null input yields an empty string instead of reaching the library.
		if (chs == null) {
			return "";
		}
		return PinyinHelper.convertToPinyinString(chs, "", PinyinFormat.WITHOUT_TONE);
	}
}
