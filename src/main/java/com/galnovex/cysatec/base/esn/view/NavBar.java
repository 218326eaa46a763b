/*
 * Inflates the shared nav bar layout into this RelativeLayout and keeps four of its child views,
 * with every constructor ending in the same init. The right side shows at most one of the text and
 * the image button: setRightMode toggles both, and setRightText and setRightDrawable switch the
 * mode as they set content. Pages tell the back button from the right controls by the clicked
 * view's id, and the title gets its own listener. The layout must contain all four looked-up ids,
 * since the methods use the views without null checks.
 */
package com.galnovex.cysatec.base.esn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * 页面顶部导航栏：左侧返回（R.id.nav_left_bt）、中间标题（R.id.nav_tv）、
 * 右侧文字（R.id.nav_right_tv）或图片按钮（R.id.nav_right_bt）。
 * {@link #setOnClickListener(OnClickListener)} 把点击交给各按钮，页面按 id 区分。
 */
public class NavBar extends RelativeLayout {

    /** 右侧显示：不显示、文字、图片按钮 */
    public enum RightMode {
        DISABLED, TEXT, BUTTON
    }

    private ImageButton leftBt;
    private TextView centerTv;
    private TextView rightTv;
    private ImageButton rightBt;

    public NavBar(Context context) {
        super(context);
        init(context);
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view puts the layout's views directly under the bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.esn_nav_bar, this, true);
        leftBt = (ImageButton) findViewById(R.id.nav_left_bt);
        centerTv = (TextView) findViewById(R.id.nav_tv);
        rightTv = (TextView) findViewById(R.id.nav_right_tv);
        rightBt = (ImageButton) findViewById(R.id.nav_right_bt);
        // Starts with both right controls GONE until a page sets text or an image.
        setRightMode(RightMode.DISABLED);
    }

    /**
     * Does not call super, so the bar background itself gets no listener; the title is left out
     * and handled by setTitleOnClickListener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        leftBt.setOnClickListener(l);
        rightTv.setOnClickListener(l);
        rightBt.setOnClickListener(l);
    }

    public void setTitleOnClickListener(OnClickListener l) {
        centerTv.setOnClickListener(l);
    }

    public void setTitle(CharSequence title) {
        centerTv.setText(title);
    }

    public void setTitle(int resId) {
        centerTv.setText(resId);
    }

    public void setTitleColor(int color) {
        centerTv.setTextColor(color);
    }

    /** 标题右侧的小图 */
    public void setTitleImg(int resId) {
        // Places the drawable in the right slot of the title text at its intrinsic size; 0 for a
        // slot leaves it empty, which is how hideTitleIndicator clears it.
        centerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /** 标题右侧显示下拉箭头 */
    public void showTitleIndicator() {
        setTitleImg(R.drawable.icon_dropdown);
    }

    public void hideTitleIndicator() {
        centerTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Unlike setTitleColor, also colours the right text; the image buttons are untouched.
     */
    public void setAllTextColor(int color) {
        centerTv.setTextColor(color);
        rightTv.setTextColor(color);
    }

    public void setRightMode(RightMode mode) {
        rightTv.setVisibility(mode == RightMode.TEXT ? View.VISIBLE : View.GONE);
        rightBt.setVisibility(mode == RightMode.BUTTON ? View.VISIBLE : View.GONE);
    }

    /** 设置右侧文字并显示文字 */
    public void setRightText(CharSequence text) {
        rightTv.setText(text);
        setRightMode(RightMode.TEXT);
    }

    /**
     * Returns the stored text even while the right side is in another mode.
     */
    public String getRightText() {
        return rightTv.getText().toString();
    }

    /** 设置右侧按钮图片并显示按钮 */
    public void setRightDrawable(int resId) {
        rightBt.setImageResource(resId);
        setRightMode(RightMode.BUTTON);
    }

    public View getRightBt() {
        return rightBt;
    }

    public TextView getCenterTv() {
        return centerTv;
    }
}
