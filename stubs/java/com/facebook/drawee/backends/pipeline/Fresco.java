// Stand-in for Fresco's drawee (com.facebook.drawee): the served AARs are not on the class path and need the native
// image pipeline, so this plain version shows the image with an ImageView. There is no pipeline to start.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
