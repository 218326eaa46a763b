/*
 * TextView that passes every non-empty text through EmojiUtil before TextView stores it, so emoji
 * markers in the string are displayed as images; the three constructors only forward to TextView.
 */
package com.galnovex.cysatec.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovex.cysatec.chat.util.EmojiUtil;

/**
 * 能显示表情的文本控件：文字中的 [:xx] 换成表情图
 */
public class EmojiTextView extends TextView {

	public EmojiTextView(Context context) {
		super(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null or empty text, and any text while the layout editor renders the view, goes to
		// TextView unchanged without calling EmojiUtil.
		if (text != null && text.length() > 0 && !isInEditMode()) {
			text = EmojiUtil.convertNormalStringToSpannableString(getContext(), text.toString());
			// The type is forced to SPANNABLE whatever the caller asked for, so the converted text
			// is kept as spannable.
			type = BufferType.SPANNABLE;
		}
		super.setText(text, type);
	}
}
