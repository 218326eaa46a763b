/*
 * Static helpers for the chat screens: id checks passed through to JUMPHelper, copying text to the
 * clipboard, and full-width to half-width conversion.
 */
package com.galnovex.cysatec.chat.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.galnovex.sns.im.util.JUMPHelper;

/**
 * 聊天界面用到的IM小工具
 */
public class IMHelper {

	/**
	 * 是否是自己（自己的其它端）
	 */
	public static boolean isOwn(String id) {
		return JUMPHelper.isOwn(id);
	}

	/**
	 * 是否是系统消息
	 */
	public static boolean isSystemChat(String id) {
		return JUMPHelper.isSystemChat(id);
	}

	/**
	 * 复制文本到剪贴板
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label and holds the content as plain text.
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}

	/**
	 * 全角转半角
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// U+3000 becomes an ordinary space; U+FF01..U+FF5E shift down by 65248 (0xFEE0) onto
			// ASCII 0x21..0x7E, so 'Ａ' U+FF21 becomes 'A' U+0041; all other characters stay as
			// they are.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
}
