// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version shows the image with an ImageView. The hierarchy holds the placeholder and
// the scale type.
package com.facebook.drawee.generic;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {

    private final Drawable placeholder;
    private final ScalingUtils.ScaleType actualImageScaleType;

    GenericDraweeHierarchy(Drawable placeholder, ScalingUtils.ScaleType actualImageScaleType) {
        this.placeholder = placeholder;
        this.actualImageScaleType = actualImageScaleType;
    }

    public Drawable getPlaceholderImage() {
        return placeholder;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }
}
