/*
 * Sidebar for the contact list that adds nothing to SideBar. Its three constructors pass context,
 * attributes and style straight to the parent.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 联系人列表右侧的字母索引条，即 SideBar：按住或滑过字母时把字母告诉 OnTouchingLetterChangedListener。
 */
public class ContactSideBar extends SideBar {

    public ContactSideBar(Context context) {
        super(context);
    }

    public ContactSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
