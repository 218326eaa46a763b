/*
 * Text helpers for log output, highlighting a keyword and testing for ASCII letters and digits.
 */
package com.galnovex.sns.im.util.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 文本工具
 */
public class YMStringUtils {

	/**
	 * 日志用的文本;异常为其堆栈
	 */
	public static String toString(Object obj) {
		// Throwables print their full stack trace; anything else, null included, goes through
		// String.valueOf.
		if (obj instanceof Throwable) {
			StringWriter sw = new StringWriter();
			((Throwable) obj).printStackTrace(new PrintWriter(sw));
			return sw.toString();
		}
		return String.valueOf(obj);
	}

	/**
	 * 把text中第一次出现的key标成color色
	 */
	public static CharSequence initStyle(String text, String key, int color) {
		SpannableString span = new SpannableString(text);
		// A null or absent key leaves the text unstyled.
		int start = key == null ? -1 : text.indexOf(key);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/**
	 * 文本不是数字也不是字母(如空格、标点、汉字)
	 */
	public static boolean notNumberOrLetter(String s) {
		// True for null and for any string with a character outside ASCII letters and digits, so
		// "ab 1" gives true and "ab1" gives false.
		return s == null || !s.matches("[0-9A-Za-z]+");
	}
}
