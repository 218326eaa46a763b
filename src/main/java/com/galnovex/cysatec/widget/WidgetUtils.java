package com.galnovex.cysatec.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * @Description: widget 工具类
 */
public class WidgetUtils {
    private WidgetUtils() {

    }

    /**
     * 返回 StateListDrawable
     * @param stateDefault      普遍状态
     * @param statePressed      按下状态
     * @param stateDisabled     禁用状态
     * @param stateSelected     选中状态
     * @param stateChecked     复选框选中状态
     */
    public static StateListDrawable createStateListDrawable(Drawable stateDefault, Drawable statePressed, Drawable stateDisabled, Drawable stateSelected, Drawable stateChecked) {
        // A StateListDrawable picks the first entry whose states all match, so the specific
        // combinations must come before the plain enabled entry.
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is listed before selected and checked, so a pressed, selected or checked view
        // shows the pressed drawable.
        drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, statePressed);
        drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_selected }, stateSelected);

        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, stateChecked);

        // If this entry came earlier, every enabled view would match it and the pressed, selected
        // and checked drawables would never show.
        drawable.addState(new int[] { android.R.attr.state_enabled }, stateDefault);
        drawable.addState(new int[] { -android.R.attr.state_enabled }, stateDisabled);
        // The empty state set matches anything, so it is kept last as the fallback.
        drawable.addState(new int[] {}, stateDefault);
        return drawable;
    }

    /**
     * 返回 StateListDrawable
     * @param stateDefault      普遍状态
     * @param statePressed      按下状态
     * @param stateDisabled     禁用状态
     * @param stateSelected     选中状态
     */
    public static StateListDrawable createStateListDrawable(Drawable stateDefault, Drawable statePressed, Drawable stateDisabled, Drawable stateSelected) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, statePressed);
        drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_selected }, stateSelected);
        drawable.addState(new int[] { android.R.attr.state_enabled}, stateDefault);
        drawable.addState(new int[] { -android.R.attr.state_enabled }, stateDisabled);
        drawable.addState(new int[] {}, stateDefault);
        return drawable;
    }

    /**
     * Colors and states are paired by index; both arrays must keep the same length and order, with
     * the empty set last as the fallback.
     */
    public static ColorStateList createColorStateList(int stateDefault, int statePressed, int stateDisabled, int stateSelected) {
        int colors[] = new int[] { statePressed, stateSelected, stateDefault, stateDisabled, stateDefault };
        int states[][] = new int[][] { { android.R.attr.state_enabled, android.R.attr.state_pressed },
                { android.R.attr.state_enabled, android.R.attr.state_selected }, { android.R.attr.state_enabled },
                { -android.R.attr.state_enabled }, {}

        };
        return new ColorStateList(states, colors);
    }

}
