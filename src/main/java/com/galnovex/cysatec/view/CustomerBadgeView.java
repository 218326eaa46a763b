/*
 * Small badge built entirely in code: white centred text on a red rounded background. It stays
 * hidden until setBadgeCount gets a value that is not empty and not "0". The target view is only
 * stored and returned; nothing here places the badge on it.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 红色圆角的数字角标，为 0 时隐藏。
 */
public class CustomerBadgeView extends TextView {

    private View targetView;

    public CustomerBadgeView(Context context) {
        super(context);
        // Converts dp sizes to pixels. At density 2, the badge gets a 32 px minimum width, 8 px
        // side padding and a 16 px corner radius.
        float density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        setVisibility(GONE);
    }

    /** 角标所标注的控件 */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public View getTargetView() {
        return targetView;
    }

    /** 角标文字；空或 "0" 时隐藏 */
    public void setBadgeCount(String count) {
        // Only null, empty and exactly "0" hide the badge; "00" or " 0" is shown as text.
        if (count == null || count.length() == 0 || "0".equals(count)) {
            setVisibility(GONE);
            return;
        }
        setText(count);
        setVisibility(VISIBLE);
    }
}
