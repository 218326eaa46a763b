package com.galnovex.cysatec.base.esn.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * Appends text and moves the cursor to the end. Does nothing if editText is null or text is
     * empty.
     */
    public static void appendText(EditText editText, String text) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            Editable editable = editText.getText();
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                String inputText = editable.toString() + text;
                editText.setText(inputText);
                editText.setSelection(inputText.length());
            } else {
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * 在输入框中插入表情
     *
     * @param text
     */
    public static void insertExpressionText(Context context, EditText et_editor, String text) {
        // Inserts text at the cursor, then re-parses the whole content so expression codes render.
        // The cursor is put back just after the inserted text. If the re-parse changes the length
        // before the cursor, that position can be off.
        if (et_editor != null && !TextUtils.isEmpty(text)) {
            Editable et = et_editor.getText();
            int start = et_editor.getSelectionStart();
            et.insert(start, text);
            // 转义表情字符串
            CharSequence charSequence = ContentParser.getInstance().parsorContent(et.toString(), context, false, null, null, null);
            et_editor.setText(charSequence);
            et_editor.setSelection(start + text.length());
        }
    }

    public static void setExpressionContent(Context context, EditText editText, final String descText) {
        // The cast picks the CharSequence overload instead of calling this method again.
        setExpressionContent(context, editText, (CharSequence) descText);
    }

    /**
     * 设置带有表情内容的内容
     *
     * @param context
     * @param editText
     * @param descText
     */
    public static void setExpressionContent(Context context, EditText editText, final CharSequence descText) {
        // editText must not be null, because there is no check here.
        CharSequence charSequence = ContentParser.getInstance().parsorContent(descText, context, false,null,null,null);
        editText.setText(charSequence);
    }
}
