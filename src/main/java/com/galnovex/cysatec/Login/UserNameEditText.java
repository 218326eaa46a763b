package com.galnovex.cysatec.Login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The login screen's user name box; the search icon it may carry at its start can be hidden.
 */
public class UserNameEditText extends EditText {

    private Drawable serchIcon;

    public UserNameEditText(Context context) {
        this(context, null);
    }

    public UserNameEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public UserNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        serchIcon = getCompoundDrawables()[0];
    }

    public void setSerchIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(visible ? serchIcon : null, drawables[1], drawables[2], drawables[3]);
    }
}
