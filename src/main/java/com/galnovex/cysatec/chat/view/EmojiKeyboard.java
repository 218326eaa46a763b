/*
 * Edits an EditText for the emoji panel: input inserts an emoji code and covers it with an image
 * span, and backspace removes a whole code when the cursor sits right after one.
 */
package com.galnovex.cysatec.chat.view;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.galnovex.cysatec.chat.util.EmojiUtil;

/**
 * 表情键盘的输入和删除
 */
public class EmojiKeyboard {

	/**
	 * 在光标处插入表情（[:xx]），并显示成表情图
	 */
	public static void input(EditText editText, String emoji) {
		if (editText == null || emoji == null) {
			return;
		}
		// Selection ends can be -1 or reversed, so they are clamped and ordered, and any selected
		// text is replaced.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		int from = Math.min(start, end);
		Editable editable = editText.getText();
		editable.replace(from, Math.max(start, end), emoji);
		ImageSpan span = EmojiUtil.getImageSpan(editText.getContext(), emoji, editText.getTextSize());
		if (span != null) {
			// The span covers exactly the inserted code: a 5-character code inserted at 2 spans
			// 2..7 and the cursor moves to 7. With no span the code stays plain text.
			editable.setSpan(span, from, from + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		editText.setSelection(from + emoji.length());
	}

	/**
	 * 删除光标前的一个字符；光标前是整个表情时删除整个表情
	 */
	public static void backspace(EditText editText) {
		if (editText == null) {
			return;
		}
		int cursor = editText.getSelectionStart();
		Editable editable = editText.getText();
		if (cursor > 0 && editable.charAt(cursor - 1) == ']') {
			// Only a complete face-map key counts; a lone "]" or an unknown bracketed code loses
			// just its last character.
			int open = editable.toString().lastIndexOf("[", cursor - 1);
			if (open >= 0 && EmojiUtil.getInstance().getFaceMap().containsKey(editable.subSequence(open, cursor).toString())) {
				editable.delete(open, cursor);
				return;
			}
		}
		// Uses the selection start only, so with a selection just the character before it is
		// deleted.
		if (cursor > 0) {
			editable.delete(cursor - 1, cursor);
		}
	}
}
