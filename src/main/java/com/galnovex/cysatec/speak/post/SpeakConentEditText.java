package com.galnovex.cysatec.speak.post;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that notifies a listener after the system paste action runs.
 */
public class SpeakConentEditText extends EditText {
    private OnPasteClick onPasteClick;

    public SpeakConentEditText(Context context) {
        super(context);
    }

    public SpeakConentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeakConentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpeakConentEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first, so the pasted text is already in the field when onPaste fires; the
        // return value is passed through unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.paste:
                // Fires only for paste, and only if a listener is set.
                if (onPasteClick != null) onPasteClick.onPaste();
                break;
        }
        return consumed;
    }

    interface OnPasteClick {
        void onPaste();
    }

    public void setOnPasteClick(OnPasteClick onPasteClick) {
        this.onPasteClick = onPasteClick;
    }
}
