/*
 * A CircleImageView subclass that adds only the three standard view constructors, each passed
 * unchanged to the superclass.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图标注上的圆形头像（即 CircleImageView）。
 */
public class MapCircleView extends CircleImageView {

    public MapCircleView(Context context) {
        super(context);
    }

    public MapCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
