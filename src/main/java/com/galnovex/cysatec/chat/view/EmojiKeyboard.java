package com.galnovex.cysatec.chat.view;

import android.text.Editable;
import android.view.KeyEvent;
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
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		Editable editable = editText.getText();
		editable.replace(Math.min(start, end), Math.max(start, end), emoji);
		int cursor = Math.min(start, end) + emoji.length();
		editText.setText(EmojiUtil.convertNormalStringToSpannableString(editText.getContext(), editable.toString()));
		editText.setSelection(Math.min(cursor, editText.getText().length()));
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
			int open = editable.toString().lastIndexOf("[", cursor - 1);
			if (open >= 0 && EmojiUtil.getInstance().getFaceMap().containsKey(editable.subSequence(open, cursor).toString())) {
				editable.delete(open, cursor);
				return;
			}
		}
		editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
	}
}
