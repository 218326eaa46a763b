package com.galnovex.cysatec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.galnovex.cysatec.R;

/**
 * @Description: 实现有复选框状态的CheckBox，更改背景，而不是drawableLeft或者Right
 */
public class StateCheckBox extends CheckBox {

    public StateCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The styleable indexes used below map to the checked, default, disabled, pressed and
        // selected drawables; the order passed to the helper must follow its parameter list, not
        // the index order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StageWidget);
        Drawable stateDefault = ta.getDrawable(1);
        Drawable stateDiable = ta.getDrawable(2);
        Drawable statePressed = ta.getDrawable(3);
        Drawable stateSelected = ta.getDrawable(4);
        Drawable stateChecked = ta.getDrawable(0);
        StateListDrawable drawable = WidgetUtils.createStateListDrawable(stateDefault, statePressed, stateDiable, stateSelected, stateChecked);
        // The states go on the background, not on a compound drawable, so the whole view changes
        // with them.
        setBackgroundDrawable(drawable);
        // The TypedArray is recycled only after every drawable has been read from it.
        ta.recycle();
        setClickable(true);
    }
}
