// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version shows the image with an ImageView. ScaleType names how the image fits.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public final class ScalingUtils {

    private ScalingUtils() {
    }

    public enum ScaleType {
        FIT_CENTER(ImageView.ScaleType.FIT_CENTER);

        public final ImageView.ScaleType imageViewScaleType;

        ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }
    }
}
