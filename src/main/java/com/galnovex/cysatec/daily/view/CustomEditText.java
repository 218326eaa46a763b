/*
 * Subclasses the platform EditText for report content input and adds only the three standard
 * constructors, each passing its arguments straight to the matching super constructor.
 */
package com.galnovex.cysatec.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 简报内容输入框。
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
