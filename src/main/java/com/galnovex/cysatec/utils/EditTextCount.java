package com.galnovex.cysatec.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.common.Toast;

/**
 * 用于在EditText下面提示剩余输入字数的工具类
 */
public class EditTextCount {

    EditText content;// 输入框content
    TextView text_count;// 显示剩余字数的控件
    private int max_count;// 最大输入值
    private ImageButton imageButton;
    /**
     * When true, a Chinese character counts as one unit and any other character as half, rounded.
     */
    private boolean isEngDouble = false;// 为true时汉字按一个字、其他字符按半个字计算

    public EditTextCount(EditText content, TextView text_count, int max_count) {
        this.content = content;
        this.text_count = text_count;
        this.max_count = max_count;
    }

    public EditTextCount(EditText content, TextView text_count, int max_count,
                         ImageButton imageButton, boolean isEngDouble) {
        this.content = content;
        this.text_count = text_count;
        this.max_count = max_count;
        this.imageButton = imageButton;
        this.isEngDouble = isEngDouble;
    }

    public void setTextCount() {
        content.addTextChangedListener(mTextWatcher);
        // Puts the cursor at the end before the first count so typing continues from there.
        content.setSelection(content.length());
        setLeftCount();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            Editable editable = content.getText();
            if (imageButton != null) {
                if (ConstantsStr.isNotEmty(s.toString().trim())) {
                    imageButton.setVisibility(View.VISIBLE);

                } else {
                    imageButton.setVisibility(View.GONE);

                }
            }
            // 将光标移到末尾
            CharSequence text = content.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
            String contentSTR = content.getText().toString().trim();
            if (containsEmoji(contentSTR)) {
                // Drops the last character of the trimmed text, on the assumption that the emoji
                // was just typed at the end; a two-char emoji takes two passes.
                content.setText(contentSTR.substring(0, contentSTR.length() - 1));

                Selection.setSelection(editable, content.getText().toString()
                        .trim().length());
                Toast.showToast(BaseApplication.getContext(), "不能输入表情");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            try {
                editStart = content.getSelectionStart();
                editEnd = content.getSelectionEnd();
                // The listener is removed while trimming so that the deletions below do not fire
                // it again.
                content.removeTextChangedListener(mTextWatcher);

                // Deletes characters just before the cursor until the length fits; at the start of
                // the text the indices still fall, so a later delete can throw and is caught
                // below.
                while (calculateLength(s.toString()) > max_count) {
                    if (editStart != 0) {
                        s.delete(editStart - 1, editEnd);
                    }
                    editStart--;
                    editEnd--;
                }
                content.setSelection(editStart);
                content.addTextChangedListener(mTextWatcher);
                /** 更新剩余字数 */
                setLeftCount();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    // 判断是否含有emojicon表情符号

    public boolean containsEmoji(String source) {
        // Works on UTF-16 chars, so an emoji outside the basic plane shows up as surrogate chars,
        // which fail the check below.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * @param codePoint
     *            比较的单个字符
     * @return 不是Emoji表情字符时返回true
     */
    private boolean isEmojiCharacter(char codePoint) {
        // True for characters allowed in XML text; surrogates 0xD800 to 0xDFFF fall outside every
        // range, and a char can never reach 0x10000.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 计算输入字数
     */
    private long calculateLength(String content) {
        double len = 0;
        if (isEngDouble) {
            for (int i = 0; i < content.length(); i++) {
                String retContent = content.substring(i, i + 1);
                // Only CJK Unified Ideographs 0x4E00 to 0x9FA5 weigh 2; capitals and everything
                // else weigh 1.
                boolean isChina = retContent.matches("[\u4e00-\u9fa5]");
                boolean isCapital = retContent.matches("[A-Z]");
                if (isChina) {
                    len += 2;
                } else if (isCapital) {
                    len += 1;
                } else {
                    len += 1;
                }

            }

            // Half-units are rounded: three Latin letters give 3 / 2 = 1.5, which rounds to 2.
            return Math.round(len / 2);
        } else {
            for (int i = 0; i < content.length(); i++) {
                len += 1;
            }
            return Math.round(len);
        }
    }

    /**
     * 计算剩余可以输入字数
     */
    private void setLeftCount() {
        if (text_count != null) {
            text_count.setText(String.valueOf(max_count - getInputCount()));
        }

    }

    /**
     * 获取当前以输入字数
     */
    private long getInputCount() {
        return calculateLength(content.getText().toString());
    }
}
