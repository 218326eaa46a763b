package com.galnovex.cysatec.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class SelectorUtil {

    /**
     * Builds a drawable that uses pressId when the view is pressed or focused and normalId
     * otherwise.
     */
    public static Drawable getSelector(@NonNull Context context, int pressId, int normalId) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressId));
        drawable.addState(new int[]{android.R.attr.state_focused}, ContextCompat.getDrawable(context, pressId));
        // The empty state set matches every state, so it must be added last, because the first
        // matching entry wins.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalId));
        return drawable;
    }

}
