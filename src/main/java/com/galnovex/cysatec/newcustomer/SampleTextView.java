package com.galnovex.cysatec.newcustomer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovex.cysatec.R;

/**
 * TextView whose text colour switches between a normal colour and a selected colour.
 */
public class SampleTextView extends TextView {

    ColorStateList mTextColors;//文本颜色

    public SampleTextView(Context context) {
        super(context);
    }

    public SampleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.SampleTextView);
        // Index 1 of the styleable is the normal colour list and index 0 is the selected colour,
        // which defaults to 0. If index 1 is absent, the view's current text colours are used.
        mTextColors = ta.getColorStateList(1);
        if (mTextColors == null) {
            mTextColors = getTextColors();
        }
        int selectedColor = ta.getColor(0, 0);

        mTextColors = createColorStateList(mTextColors.getDefaultColor(), selectedColor);
        setTextColor(mTextColors);
        ta.recycle();

    }

    public SampleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SampleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置文本颜色
     *
     * @param defaultColor
     * @param selectedColor
     */
    public void setTextSelector(int defaultColor, int selectedColor) {
        setTextColor(createColorStateList(defaultColor, selectedColor));
    }


    //创建文本颜色-selected
    private static ColorStateList createColorStateList(int normal, int selected) {
        // SELECTED_STATE_SET must come first. ColorStateList takes the first matching entry, and
        // EMPTY_STATE_SET matches every state.
        int[][] states = new int[2][];
        int[] colors = new int[2];
        int i = 0;
        states[i] = SELECTED_STATE_SET;
        colors[i] = selected;
        i++;
        states[i] = EMPTY_STATE_SET;
        colors[i] = normal;
        i++;
        return new ColorStateList(states, colors);
    }
}
